/*
 * Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android:jpush; the push SDK is not
 * served here, only a server-side client). A plain local stand-in: no push service is contacted.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push entry points the app calls. The registration id is made once on the device (from a
 * random UUID) and kept in SharedPreferences, so it stays the same across starts, as a real
 * registration id does.
 */
public class JPushInterface {

    /** Starts the push client: here it only makes sure the device has its registration id. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * The device's registration id: 19 hex characters, made on first use and kept.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
