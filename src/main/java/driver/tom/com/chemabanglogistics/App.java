package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.lzy.imagepicker.ImagePicker;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import driver.tom.com.chemabanglogistics.dao.DaoMaster;
import driver.tom.com.chemabanglogistics.dao.DaoSession;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.service.LocationService;
import driver.tom.com.chemabanglogistics.util.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * The application: sets up the SDKs (utilcode, JPush, Baidu map and location, WeChat, ImagePicker)
 * and the greenDAO session, and hands out the Qiniu uploader and the activities kept under a key
 * so a later screen can close them.
 */
public class App extends Application {
    /**
     * WeChat app id the API is registered with.
     */
    public static final String APP_ID = "wx_chemabang_app";
    private static final String DB_NAME = "chemabang.db";

    private static App instance;
    private static DaoSession daoSession;
    private static UploadManager uploadManager;
    /**
     * Activities registered with addDestroyActivity, by key.
     */
    private static final Map<String, WeakReference<Activity>> destroyMap = new HashMap<>();

    public static IWXAPI mWxApi;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.blankj.utilcode.util.Utils.init(this);
        JPushInterface.init(this);
        // Before any MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        locationService = new LocationService(getApplicationContext());
        registerToWX();
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        initGreenDao();
    }

    public static App getInstance() {
        return instance;
    }

    private void registerToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        mWxApi.registerApp(APP_ID);
    }

    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The Qiniu uploader, made on first use. Uploads go to the app's own server (POST
     * &lt;server&gt;upload, see RetrofitManager.getBaseUrl) instead of Qiniu's hosts, over http or
     * https as the server URL says, and always as one form upload (no resumable blocks).
     */
    public static synchronized UploadManager initQiniu() {
        if (uploadManager == null) {
            String base = RetrofitManager.getBaseUrl();
            boolean https = base.startsWith("https://");
            // FixedZone takes host[:port][/path]; the SDK puts "http://" or "https://" in front.
            String upHost = base.substring(base.indexOf("://") + 3) + "upload";
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{upHost}))
                    .useHttps(https)
                    .putThreshhold(Integer.MAX_VALUE)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, new WeakReference<>(activity));
    }

    /**
     * Finishes the activity registered under activityName, if it is still there.
     */
    public static void destroyActivity(String activityName) {
        WeakReference<Activity> reference = destroyMap.remove(activityName);
        Activity activity = reference == null ? null : reference.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
