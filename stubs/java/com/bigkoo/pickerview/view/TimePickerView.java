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
 * panel with wheels for year (1900-2100), month and day, the one type the app asks for. It starts
 * at the day it was built. "确定" hands the chosen Date (at midnight) to the listener and closes
 * it. Built by {@link com.bigkoo.pickerview.builder.TimePickerBuilder}.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;

    private final PickerPanel panel;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private int dayCount;

    public TimePickerView(Context context, final OnTimeSelectListener listener) {
        panel = new PickerPanel(context);
        Calendar now = Calendar.getInstance();

        yearWheel = addWheel(context, numbers(START_YEAR, 2100, "年"));
        monthWheel = addWheel(context, numbers(1, 12, "月"));
        dayWheel = addWheel(context, null);

        yearWheel.setCurrentItem(now.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);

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
                Calendar calendar = firstOfMonth();
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getCurrentItem() + 1, maxDay));
                listener.onTimeSelect(calendar.getTime(), panel.getSubmitView());
            }
        });
    }

    public void show() {
        panel.show();
    }

    /** Midnight on the first of the chosen month. */
    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return calendar;
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day if it fits. */
    private void updateDays() {
        int days = firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
        if (days != dayCount) {
            dayCount = days;
            int day = dayWheel.getCurrentItem();
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days, "日")));
            dayWheel.setCurrentItem(Math.min(day, days - 1));
        }
    }

    private WheelView addWheel(Context context, List<String> items) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(false);
        if (items != null) {
            wheel.setAdapter(new ArrayWheelAdapter<String>(items));
        }
        panel.getWheelRow().addView(wheel,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + label);
        }
        return list;
    }
}
