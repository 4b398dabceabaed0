/*
 * Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android:jpush; the push SDK is not
 * served here, only a server-side client). A plain local stand-in: no push service is contacted.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

/**
 * The push entry points the app calls. The registration id is made once on the device (from a
 * random UUID) and kept in SharedPreferences, so it stays the same across starts, as a real
 * registration id does.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;

    private JPushInterface() {
    }

    /** Logs more when true. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the push client: here it only makes sure the device has its registration id. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /**
     * The device's registration id: 19 hex characters, made on first use and kept.
     */
    public static synchronized String getRegistrationID(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19)
                    .toLowerCase(Locale.ROOT);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
