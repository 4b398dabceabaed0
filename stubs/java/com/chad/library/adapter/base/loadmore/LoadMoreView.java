/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's LoadMoreView (com.github.CymChad
 * BaseRecyclerViewAdapterHelper; the library is not served here). Written from the app's calls.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The footer row BaseQuickAdapter shows under its items while paging. A subclass names the
 * footer layout and its three state views (loading, load failed, no more data); this class keeps
 * the paging state and shows the one view that belongs to it.
 */
public abstract class LoadMoreView {

    /** Waiting: the next page is asked for as soon as the footer is shown. */
    public static final int STATUS_DEFAULT = 1;
    /** A page has been asked for and has not come back yet. */
    public static final int STATUS_LOADING = 2;
    /** The page asked for did not come; a tap on the footer asks again. */
    public static final int STATUS_FAIL = 3;
    /** Every page has been loaded. */
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    /** The footer layout. */
    public abstract int getLayoutId();

    /** The view shown while a page is loading. */
    protected abstract int getLoadingViewId();

    /** The view shown when a page failed to load. */
    protected abstract int getLoadFailViewId();

    /** The view shown when there is no more data. */
    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Makes the footer row view. By default the layout from getLayoutId is inflated.
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the state view for the current status and hides the others.
     */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
