package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for android-pickerview's TimePickerView (the library is not served here): a bottom
 * panel with wheels for year (1900-2100), month, day, hour, minute and second, of which only the
 * ones switched on by the builder's type flags are shown. It starts at the time it was built;
 * fields without a wheel keep that time's value. "确定" hands the chosen Date to the listener and
 * closes it. Built by {@link com.bigkoo.pickerview.builder.TimePickerBuilder}.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final PickerPanel panel;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView secondWheel;
    private int dayCount;

    /**
     * @param type which wheels to show: year, month, day, hours, minutes, seconds (missing
     *             entries count as true)
     */
    public TimePickerView(Context context, boolean[] type, final OnTimeSelectListener listener) {
        panel = new PickerPanel(context);
        Calendar now = Calendar.getInstance();

        yearWheel = addWheel(context, numbers(START_YEAR, END_YEAR, "年"), isOn(type, 0));
        monthWheel = addWheel(context, numbers(1, 12, "月"), isOn(type, 1));
        dayWheel = addWheel(context, null, isOn(type, 2));
        hourWheel = addWheel(context, numbers(0, 23, "时"), isOn(type, 3));
        minuteWheel = addWheel(context, numbers(0, 59, "分"), isOn(type, 4));
        secondWheel = addWheel(context, numbers(0, 59, "秒"), isOn(type, 5));

        int year = Math.max(START_YEAR, Math.min(END_YEAR, now.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));
        secondWheel.setCurrentItem(now.get(Calendar.SECOND));

        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        yearWheel.setOnItemSelectedListener(monthChanged);
        monthWheel.setOnItemSelectedListener(monthChanged);

        panel.setOnSubmit(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeSelect(selectedCalendar().getTime(), panel.getSubmitView());
                }
            }
        });
    }

    public void show() {
        panel.show();
    }

    public void dismiss() {
        panel.dismiss();
    }

    public boolean isShowing() {
        return panel.isShowing();
    }

    private Calendar selectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1,
                hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem());
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getCurrentItem() + 1, maxDay));
        return calendar;
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day if it fits. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (days != dayCount) {
            dayCount = days;
            int day = dayWheel.getCurrentItem();
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days, "日")));
            dayWheel.setCurrentItem(Math.min(day, days - 1));
        }
    }

    private WheelView addWheel(Context context, List<String> items, boolean shown) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        if (items != null) {
            wheel.setAdapter(new ArrayWheelAdapter<String>(items));
        }
        if (shown) {
            panel.getWheelRow().addView(wheel,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheel;
    }

    private static boolean isOn(boolean[] type, int index) {
        return type == null || index >= type.length || type[index];
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + label);
        }
        return list;
    }
}
