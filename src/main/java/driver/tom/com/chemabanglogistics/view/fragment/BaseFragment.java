package driver.tom.com.chemabanglogistics.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.state.StateView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every fragment, like BaseActivity: inflates the layout, injects the StateView, makes the
 * presenter, binds the views, then runs initData(getArguments()), initView(), initToolbar() and
 * initViewsAndEvents(root). onLazyLoad() runs once the view exists and the fragment is visible
 * to the user (in a ViewPager: when its page is shown), and again after the view is made anew.
 * When the view goes, the presenter is detached, the views unbound and EventBus unregistered.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public P presenter;
    public Activity mActivity;
    public CustomToolbarHelper helper;
    public StateView mStateView;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayoutResourceId();
        View root;
        if (layout instanceof View) {
            root = (View) layout;
        } else {
            root = inflater.inflate((Integer) layout, container, false);
        }
        mStateView = StateView.inject(root);
        // StateView may wrap the root in a new parent; that parent is then the fragment's view.
        View view = root.getParent() instanceof View ? (View) root.getParent() : root;
        presenter = initPresenter();
        unbinder = ButterKnife.bind(this, view);
        initData(getArguments());
        initView();
        initToolbar();
        initViewsAndEvents(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The layout id (R.layout.x), or a ready View.
     */
    protected abstract Object setLayoutResourceId();

    protected abstract P initPresenter();

    protected void initView() {

    }

    protected void initToolbar() {

    }

    /**
     * The fragment's arguments, null when none were set.
     */
    protected void initData(Bundle arguments) {

    }

    protected void initViewsAndEvents(View root) {

    }

    /**
     * First time the fragment is visible with its view made.
     */
    protected void onLazyLoad() {

    }
}
