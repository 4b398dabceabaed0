package driver.tom.com.chemabanglogistics.weight.state;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import driver.tom.com.chemabanglogistics.R;

/**
 * Covers a screen's content with a loading or a retry view, and hides itself again on
 * showContent. It starts hidden, so the content shows until the first showLoading/showRetry.
 * <p>
 * It lies over the content, below the toolbar (id toolbar), which stays visible and usable. A root
 * that cannot hold an overlapping child (a LinearLayout, a scroll view, a list...) is wrapped in a
 * FrameLayout holding the root and the state view; that wrapper takes the root's place.
 */
public class StateView extends FrameLayout {

    private View loadingView;
    private View retryView;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Puts a state view over the activity's content view. Call it after setContentView.
     */
    public static StateView inject(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return inject((View) content);
    }

    /**
     * Puts a state view over root, e.g. a fragment's root view before it is returned from
     * onCreateView. Unless root lets children overlap (FrameLayout, RelativeLayout...), it is
     * wrapped first: then root's parent (the wrapper) is the view to use in its place.
     */
    public static StateView inject(View root) {
        if (root == null) {
            throw new IllegalArgumentException("StateView needs a root view");
        }
        StateView stateView = new StateView(root.getContext());
        if (canOverlay(root)) {
            ((ViewGroup) root).addView(stateView, matchParent());
            return stateView;
        }
        FrameLayout wrapper = new FrameLayout(root.getContext());
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        ViewParent viewParent = root.getParent();
        ViewGroup parent = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
        int index = 0;
        if (parent != null) {
            index = parent.indexOfChild(root);
            parent.removeViewAt(index);
        }
        wrapper.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(stateView, matchParent());
        if (parent != null) {
            parent.addView(wrapper, index, rootParams != null ? rootParams : matchParent());
        } else if (rootParams != null) {
            wrapper.setLayoutParams(rootParams);
        }
        return stateView;
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Whether one more match_parent child of view lies over its other children.
     */
    private static boolean canOverlay(View view) {
        return view instanceof ViewGroup && !(view instanceof LinearLayout) && !(view instanceof AdapterView)
                && !(view instanceof RecyclerView) && !(view instanceof ViewPager) && !(view instanceof ScrollView)
                && !(view instanceof HorizontalScrollView) && !(view instanceof NestedScrollView);
    }

    /**
     * Hides the state view and shows the content again.
     */
    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflateState(R.layout.state_loading);
        }
        showState(loadingView);
    }

    public void showRetry() {
        if (retryView == null) {
            retryView = inflateState(R.layout.state_retry);
        }
        showState(retryView);
    }

    private View inflateState(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Taps on a state view must not reach the content underneath it.
        view.setClickable(true);
        addView(view);
        return view;
    }

    private void showState(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int offset = toolbarOffset(height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - offset, MeasureSpec.EXACTLY));
            child.layout(0, offset, width, height);
        }
    }

    /**
     * How far the toolbar's bottom edge reaches into this view, 0 when there is no visible
     * toolbar in the upper half of the parent.
     */
    private int toolbarOffset(int height) {
        ViewParent viewParent = getParent();
        if (!(viewParent instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup parent = (ViewGroup) viewParent;
        View toolbar = parent.findViewById(R.id.toolbar);
        if (toolbar == null || !toolbar.isShown()) {
            return 0;
        }
        int toolbarBottom = toolbar.getBottom();
        ViewParent p = toolbar.getParent();
        while (p != parent) {
            if (!(p instanceof View)) {
                return 0;
            }
            View v = (View) p;
            toolbarBottom += v.getTop() - v.getScrollY();
            p = v.getParent();
        }
        int offset = toolbarBottom - getTop();
        if (offset <= 0 || offset > height / 2) {
            return 0;
        }
        return offset;
    }
}
