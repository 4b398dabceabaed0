/*
 * The constructor creates the client and applies getDefaultLocationClientOption. Listeners are
 * added to or removed from that client, and start and stop switch its periodic fixes on and off
 * under a shared lock. Both test isStarted first, so repeated start or stop calls do nothing.
 */
package driver.tom.com.chemabanglogistics.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the app (held by App): high accuracy, bd09ll coordinates, with
 * address, a fix every 3 s while started. Presenters register a listener, start, and stop again
 * when done.
 */
public class LocationService {
    private final Object objLock = new Object();
    private LocationClient client;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false and nothing is registered.
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    private LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 3000 ms between fixes, applied only while the client is started.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        return option;
    }
}
