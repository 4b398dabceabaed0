/*
 * Drives an order detail screen: it loads the detail, passes or sends the order, changes the
 * driver using the current address, and delivers one location fix from the app-wide location
 * service. Each order request first checks the view's id, where -1 means no order. Each builds an
 * Observer that registers its Disposable and shows loading when subscribed, and hides loading on
 * completion or failure. The detail load uses the screen's state views; the other actions use a
 * loading dialog. location() must run before clean(), since it is what assigns locationService.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.CarConditionDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICarConditionDetailModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ICarConditionDetailView;
import driver.tom.com.chemabanglogistics.model.CarConditionDetailModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.service.LocationService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CarConditionDetailPresenter extends BasePresenter<ICarConditionDetailView> {


    private ICarConditionDetailModel model;
    /**
     * Reused across driver_change calls; each call overwrites the same six keys, so nothing from
     * an earlier call survives.
     */
    private Map<String, String> map;
    /**
     * Static, so every instance shares it; each location() call sets it again from App.
     */
    private static LocationService locationService;
    /**
     * Accepts only network, offline or GPS fixes; a null location or any other type is only
     * logged.
     */
    private BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation || bdLocation.getLocType() == BDLocation.TypeGpsLocation)) {
                // Only the first usable fix reaches the view; isFirstLoc is never set back to
                // true, so later fixes are dropped for this presenter's lifetime.
                if (isFirstLoc) {
                    isFirstLoc = !isFirstLoc;
                    view.location(bdLocation);
                }
            } else {
                Log.e("tyx", "定位失败!");
            }
        }
    };
    private boolean isFirstLoc = true;

    public CarConditionDetailPresenter(ICarConditionDetailView view) {
        super(view);
        model = new CarConditionDetailModel();
        map = new HashMap<>();
    }

    public void condition_detail() {
        // With id -1 the request is skipped, and the view only gets an error message.
        if (view.getId() == -1) {
            view.onFailMsg("订单为空");
        } else {
            model.condition_detail(view.getId(), new Observer<CarConditionDetailBean>() {
                @Override
                public void OnSuccess(CarConditionDetailBean carConditionDetailBean, String msg) {
                    view.condition_detail(carConditionDetailBean);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    // On failure the screen switches to its error state instead of just hiding
                    // loading.
                    view.showStateError();
                }

                @Override
                public void OnCompleted() {
                    view.hideStateLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.showStateError();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showStateLoading();
                }
            });
        }
    }


    public void condition_pass() {
        if (view.getId() == -1) {
            view.onFailMsg("订单为空");
        } else {
            // The raw Observer gives an untyped result; only the server message and the pass
            // callback are used.
            model.condition_pass(view.getId(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    // On success the server message is shown through onFailMsg before the view is
                    // told the condition passed.
                    view.onFailMsg(msg);
                    view.condition_pass();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    public void send_order() {
        if (view.getId() == -1) {
            view.onFailMsg("订单为空");
        } else {
            // Same shape as condition_pass: on success the message is shown first, then
            // view.send_order() is called.
            model.order_send(view.getId(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    view.onFailMsg(msg);
                    view.send_order();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    public void driver_change(String addr, String lat, String lng, String reason, int id) {
        // TextUtils.isEmpty is true for null or "", so either one stops the request with a retry
        // message.
        if (TextUtils.isEmpty(addr)) {
            view.onFailMsg("当前位置获取失败,请重试!");
        } else {
            // The order id comes from the view, not the id parameter, which is sent as driver_uid;
            // for example, view id 12 and id 7 give id=12 and driver_uid=7.
            map.put("id", String.valueOf(view.getId()));
            map.put("reason", reason);
            map.put("driver_uid", String.valueOf(id));
            map.put("address", addr);
            map.put("lng", lng);
            map.put("lat", lat);

            // Failures leave the map filled; the next call overwrites every key.
            model.driver_change(map, new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    view.onFailMsg(msg);
                    view.change_car();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }


    public void location() {
        // Each call reads the service from App again and registers the same listener on it before
        // starting.
        locationService = App.getInstance().locationService;
        locationService.registerListener(listener);
        locationService.start();
    }

    public void clean() {
        // Requires location() to have run first, because until then locationService is null.
        locationService.unregisterListener(listener);
        locationService.stop();
    }

}
