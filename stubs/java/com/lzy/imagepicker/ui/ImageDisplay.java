package com.lzy.imagepicker.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the stand-in for lzy ImagePicker (the library is not served here): the top-bar text and
 * sizes both picker screens use.
 */
final class ImageDisplay {

    /** A white, centred top-bar label or button. */
    static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(context, 14), 0, dp(context, 14), 0);
        return view;
    }

    static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
