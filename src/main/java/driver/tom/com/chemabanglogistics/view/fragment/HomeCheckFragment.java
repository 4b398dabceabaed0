/*
 * Shows a waiting-for-review screen with a fixed message and an icon that spins without end. The
 * animator is started from initView and cancelled in onDestroyView before the superclass tears the
 * view down.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class HomeCheckFragment extends BaseFragment {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    /** Turns while the view exists; a new view starts a new one in initView. */
    private ObjectAnimator animator;

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_company_check;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(mActivity, toolbar);
        helper.showToolBarLeftText("马货帮");
    }

    @Override
    protected void initView() {
        showAnimation();
        nameTv.setText("当前正在审核中,请耐心等待");
    }

    /**
     * 显示动画
     */
    @SuppressLint("WrongConstant")
    private void showAnimation() {
        // One full turn of iv, from 0 to 360 degrees.
        animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        // With RESTART and INFINITE each cycle jumps back to 0, which looks the same as 360, so
        // the linear spin appears continuous.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // One turn every 10000 ms, that is 10 seconds.
        animator.setDuration(10 * 1000);
        animator.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the endless animation so it does not keep running on a discarded view.
        animator.cancel();
        super.onDestroyView();
    }
}
