/*
 * Common base for screens: it locks portrait, sets the layout that requestLayout names, injects a
 * StateView, creates the presenter, binds views with ButterKnife, then calls init and initToolbar.
 * Two static stacks track the screens. One holds every created screen, for finishAll and
 * finishAllExceptCurrentActivity. The other holds resumed screens, most recent on top. onDestroy
 * undoes the setup: it detaches and nulls the presenter, unregisters from EventBus if registered,
 * unbinds views, and removes the screen from both stacks.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.state.StateView;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * 页面栈
     */
    private static Stack<Activity> activityStack = new Stack<>();
    /**
     * Screens in the order they were last resumed, most recent on top.
     */
    private static Stack<Activity> activeActivityStack = new Stack<>();
    private Unbinder unbinder;
    public StateView mStateView;
    public P presenter;
    public CustomToolbarHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A layout id of 0 means no content view is set here.
        if (requestLayout() != 0)
            setContentView(requestLayout());
        mStateView = StateView.inject(this);
        activityStack.add(this);
        setStatusBar();
        // Order matters here. The content view is set before StateView and ButterKnife bind, and
        // the presenter exists before init(). init() runs before initToolbar(), so both can use
        // bound views and the presenter.
        presenter = initPresenter();
        unbinder = ButterKnife.bind(this);
        init();
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and nulled after super.onDestroy, so a subclass that needs it
        // must use it before calling super.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the view fields that ButterKnife bound in onCreate.
        unbinder.unbind();
        activityStack.remove(this);
        activeActivityStack.remove(this);
    }

    protected abstract P initPresenter();

    protected abstract int requestLayout();

    protected abstract void init();

    protected void initToolbar() {

    }


    @Override
    protected void onResume() {
        // Kept once, on top: a screen resumed again moves up instead of being added twice.
        activeActivityStack.remove(this);
        activeActivityStack.add(this);
        super.onResume();
    }

    public static void finishAll() {
        // Pops and finishes from the most recently created screen down, leaving the stack empty.
        while (!activityStack.empty()) {
            activityStack.pop().finish();
        }
    }


    /**
     * 获取Activity栈中Activity的个数
     */
    public static int getActivitySize() {
        return activityStack.size();
    }

    /**
     * 关闭除当前Activity外所有的Activity
     */
    public void finishAllExceptCurrentActivity() {
        // Takes the top of the stack, the most recently created live screen, finishes all others,
        // then puts it back as the only entry.
        if (getActivitySize() != 0) {
            Activity exceptActivity = activityStack.pop();
            finishAll();
            activityStack.push(exceptActivity);
        }
    }

    /**
     * 设置状态栏
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
    }


}
