/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (com.github.CymChad
 * BaseRecyclerViewAdapterHelper; the library is not served here). Written from the app's calls.
 */
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A view holder that caches the row's child views by id and routes clicks on registered children
 * to its adapter's OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Child views looked up so far, by id. */
    private final SparseArray<View> views = new SparseArray<>();
    /** Set by the adapter that creates this holder; child clicks are reported to it. */
    BaseQuickAdapter adapter;
    /** The empty view's row, when this holder shows the adapter's empty view. */
    FrameLayout emptyContainer;
    /** One listener shared by every child registered with addOnClickListener. */
    private View.OnClickListener childClickListener;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the child view with this id (the row itself if the id is the row's), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Sets the text of the TextView with this id.
     */
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Makes the child with this id clickable; a click is passed on to the adapter's
     * OnItemChildClickListener with this row's position.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (childClickListener == null) {
                childClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseQuickAdapter owner = adapter;
                        if (owner == null || owner.onItemChildClickListener == null) {
                            return;
                        }
                        int position = rowPosition();
                        if (position >= 0) {
                            owner.onItemChildClickListener.onItemChildClick(owner, v, position);
                        }
                    }
                };
            }
            view.setOnClickListener(childClickListener);
        }
        return this;
    }

    /** The row's position in the adapter, or its last laid-out position while that is pending. */
    int rowPosition() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION ? position : getLayoutPosition();
    }
}
