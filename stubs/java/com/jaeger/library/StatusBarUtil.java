/*
 * Stand-in for StatusBarUtil (com.jaeger.statusbarutil; the library is not served here). Only the
 * member the app calls.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Sets the status bar to this colour, darkened by a black layer of the given alpha
     * (0 = the colour as is, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** The colour seen through a black layer of this alpha. */
    private static int darken(int color, int alpha) {
        int clamped = Math.max(0, Math.min(255, alpha));
        if (clamped == 0) {
            return color;
        }
        float keep = 1f - clamped / 255f;
        int red = Math.round(Color.red(color) * keep);
        int green = Math.round(Color.green(color) * keep);
        int blue = Math.round(Color.blue(color) * keep);
        return Color.argb(255, red, green, blue);
    }
}
