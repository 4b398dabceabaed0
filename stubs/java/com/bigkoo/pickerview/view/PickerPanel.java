/*
 * Supplies the bottom panel both pickers share. A picker fills getWheelRow and registers
 * setOnSubmit; show then adds the cover to the Activity's content view, and dismiss removes it
 * from whatever parent holds it. Whether the panel is showing is judged only by whether the cover
 * has a parent, so a second show while attached does nothing. The back key is consumed on both
 * down and up, but closes the panel only on up.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the stand-in for android-pickerview (the library is not served here): the bottom panel
 * both pickers show, laid over the content of the Activity it was made with (a dimmed cover with
 * the panel at the bottom; tapping the cover or pressing back closes it). The panel has a "取消" / "确定" header above a row of wheels.
 */
final class PickerPanel {

    private final Context context;
    private final FrameLayout root;
    private final LinearLayout wheelRow;
    private final TextView submitView;
    private Runnable onSubmit;

    PickerPanel(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setClickable(true);
        root.setFocusableInTouchMode(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0xFFF5F5F5);
        panel.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * density)));

        TextView cancelView = headerButton("取消", density);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        submitView = headerButton("确定", density);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.run();
                dismiss();
            }
        });
        header.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * density);
        wheelRow.setPadding(pad, pad, pad, pad);
        panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView headerButton(String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF057DFF);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /** The row the picker adds its wheels to (each with weight 1). */
    LinearLayout getWheelRow() {
        return wheelRow;
    }

    /** The confirm button; handed to the listeners as their View. */
    View getSubmitView() {
        return submitView;
    }

    /** Runs when "确定" is tapped, before the panel closes. */
    void setOnSubmit(Runnable onSubmit) {
        this.onSubmit = onSubmit;
    }

    void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup host = ((Activity) context).findViewById(android.R.id.content);
        host.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
    }

    void dismiss() {
        ViewParent parent = root.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
    }

    boolean isShowing() {
        return root.getParent() != null;
    }
}
