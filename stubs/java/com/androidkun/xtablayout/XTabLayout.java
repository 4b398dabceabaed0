/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout; the library is not served here). It is the
 * design library's TabLayout with the members the app calls.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A TabLayout that can split its width evenly among a given number of tabs
 * ({@link #setxTabDisplayNum}). It also reads the xTab* layout attributes (indicator colour,
 * height and width, text colours and size, background, mode, gravity, display number).
 */
public class XTabLayout extends TabLayout {

    /** The xTab* attributes read from layouts, by name. */
    private static final String[] ATTR_NAMES = {
            "xTabIndicatorColor", "xTabIndicatorHeight", "xTabIndicatorWidth", "xTabTextColor",
            "xTabSelectedTextColor", "xTabTextSize", "xTabBackgroundColor", "xTabDisplayNum",
            "xTabMode", "xTabGravity"};

    /** How many tabs share the width; 0 leaves the widths to TabLayout. */
    private int displayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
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

    /**
     * Applies the xTab* attributes. They are looked up by name, as the stand-in has no R class of
     * its own; obtainStyledAttributes wants their ids in ascending order.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int[] ids = new int[ATTR_NAMES.length];
        for (int i = 0; i < ATTR_NAMES.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTR_NAMES[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        if (sorted[sorted.length - 1] == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            int indicatorColor = index(sorted, ids[0]);
            if (indicatorColor >= 0 && a.hasValue(indicatorColor)) {
                setSelectedTabIndicatorColor(a.getColor(indicatorColor, 0));
            }
            int indicatorHeight = index(sorted, ids[1]);
            if (indicatorHeight >= 0 && a.hasValue(indicatorHeight)) {
                setSelectedTabIndicatorHeight(a.getDimensionPixelSize(indicatorHeight, 0));
            }
            int indicatorWidth = index(sorted, ids[2]);
            if (indicatorWidth >= 0 && a.hasValue(indicatorWidth)) {
                // TabLayout has no fixed indicator width: the indicator spans the tab's text.
                setTabIndicatorFullWidth(false);
            }
            int textColor = index(sorted, ids[3]);
            int selectedColor = index(sorted, ids[4]);
            boolean hasText = textColor >= 0 && a.hasValue(textColor);
            boolean hasSelected = selectedColor >= 0 && a.hasValue(selectedColor);
            if (hasText || hasSelected) {
                int normal = hasText ? a.getColor(textColor, 0)
                        : getTabTextColors() != null ? getTabTextColors().getDefaultColor() : 0xFF000000;
                int selected = hasSelected ? a.getColor(selectedColor, 0) : normal;
                setTabTextColors(normal, selected);
            }
            int textSize = index(sorted, ids[5]);
            if (textSize >= 0 && a.hasValue(textSize)) {
                setTabTextSize(a.getDimension(textSize, 0));
            }
            int background = index(sorted, ids[6]);
            if (background >= 0 && a.hasValue(background)) {
                setBackgroundColor(a.getColor(background, 0));
            }
            int mode = index(sorted, ids[8]);
            if (mode >= 0 && a.hasValue(mode)) {
                setTabMode(a.getInt(mode, MODE_FIXED));
            }
            int gravity = index(sorted, ids[9]);
            if (gravity >= 0 && a.hasValue(gravity)) {
                setTabGravity(a.getInt(gravity, GRAVITY_FILL));
            }
            int num = index(sorted, ids[7]);
            if (num >= 0 && a.hasValue(num)) {
                setxTabDisplayNum(a.getInt(num, 0));
            }
        } finally {
            a.recycle();
        }
    }

    private static int index(int[] sorted, int id) {
        return id == 0 ? -1 : Arrays.binarySearch(sorted, id);
    }

    /**
     * TabLayout takes its text size only from a text appearance; its tabs read the size from the
     * package-private field tabTextSize when they measure.
     */
    private void setTabTextSize(float px) {
        try {
            Field field = TabLayout.class.getDeclaredField("tabTextSize");
            field.setAccessible(true);
            field.setFloat(this, px);
            requestLayout();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Without the field the text keeps the appearance's size.
        }
    }
}
