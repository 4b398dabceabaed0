/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout; the library is not served here). It is the
 * design library's TabLayout with the members the app calls.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


/**
 * A TabLayout that can split its width evenly among a given number of tabs
 * ({@link #setxTabDisplayNum}).
 */
public class XTabLayout extends TabLayout {

    /** How many tabs share the width; 0 leaves the widths to TabLayout. */
    private int displayNum;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes each tab 1/num of the layout's width; more tabs than that scroll.
     */
    public void setxTabDisplayNum(int num) {
        this.displayNum = num;
        if (num > 0) {
            setTabMode(MODE_SCROLLABLE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayNum > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int tabWidth = Math.max(0, width / displayNum);
            ViewGroup strip = (ViewGroup) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                if (tab.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.width = tabWidth;
                    params.weight = 0;
                }
                tab.setMinimumWidth(tabWidth);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
