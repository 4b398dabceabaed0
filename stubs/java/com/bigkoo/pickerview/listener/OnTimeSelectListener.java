package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for android-pickerview's OnTimeSelectListener (the library is not served here): told
 * the chosen date when the user confirms a time picker. {@code v} is the confirm button.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
