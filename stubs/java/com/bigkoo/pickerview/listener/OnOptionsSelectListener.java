package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for android-pickerview's OnOptionsSelectListener (the library is not served here):
 * told the chosen position on each level when the user confirms an options picker. Levels the
 * picker does not have are 0. {@code v} is the confirm button.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
