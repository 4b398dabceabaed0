/*
 * Shows a modal loading dialog whose image spins one full turn per second, linearly and without
 * end, from the moment the dialog is built. Touches outside and the standard cancel path are both
 * turned off. The back key is handled in onKeyDown instead, which dismisses the dialog and
 * swallows every other key.
 */
package driver.tom.com.chemabanglogistics.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import driver.tom.com.chemabanglogistics.R;

public class LoadingWaitDialog extends Dialog {
    private ImageView iv;
    private ObjectAnimator animator;
    private String content;

    public LoadingWaitDialog(Context context, String content) {
        super(context, R.style.CustomLoadingDialog);
        this.content = content;
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
        return true;
    }

    private void initView() {
        setContentView(R.layout.dialog_loading_layout);
        // Must follow setContentView, and must come before showAnimation, which animates this
        // view.
        iv = (ImageView) findViewById(R.id.loading_bg_iv);
        showAnimation();
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the whole dialog window 90% opaque.
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        setCancelable(false);
    }

    @SuppressLint("WrongConstant")
    private void showAnimation() {
        // Rotation runs 0 to 360 degrees over 1000 ms and restarts from 0, so each second is one
        // smooth turn; it starts now, before show.
        animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * A dismissed dialog is never shown again, so its spinner stops for good and lets the view go.
     */
    @Override
    protected void onStop() {
        super.onStop();
        animator.cancel();
    }
}
