package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for android-pickerview's OptionsPickerView (the library is not served here): a bottom
 * panel with a wheel of the options given to {@link #setPicker(List)}; "确定" hands the chosen
 * position to the listener and closes it. Built by
 * {@link com.bigkoo.pickerview.builder.OptionsPickerBuilder}.
 */
public class OptionsPickerView<T> {

    private final PickerPanel panel;
    private final WheelView options1Wheel;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        panel = new PickerPanel(context);
        options1Wheel = new WheelView(context);
        options1Wheel.setCyclic(false);
        panel.getWheelRow().addView(options1Wheel,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        panel.setOnSubmit(new Runnable() {
            @Override
            public void run() {
                listener.onOptionsSelect(options1Wheel.getCurrentItem(), 0, 0, panel.getSubmitView());
            }
        });
    }

    /** Shows these options (each by its toString()) with the first one selected. */
    public void setPicker(List<T> options1Items) {
        options1Wheel.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        options1Wheel.setCurrentItem(0);
    }

    public void show() {
        panel.show();
    }
}
