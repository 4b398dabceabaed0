/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.github.CymChad
 * BaseRecyclerViewAdapterHelper; the library is not served here, only an AndroidX 3.x+ with
 * another API). Written from the app's calls.
 */
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: every item is shown with one row layout and bound by
 * {@link #convert}. On top of that it reports item and child clicks, shows an empty view while
 * the list is empty, and pages: with a load-more listener, a footer row follows the items and
 * asks for the next page when it comes into view.
 *
 * @param <T> the item type
 * @param <K> the view holder type
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the empty view row. */
    private static final int TYPE_EMPTY = 0x0FFFFFF0;
    /** First view type of the load-more footer; each new LoadMoreView gets the next number. */
    private static final int TYPE_LOAD_MORE = 0x10000000;

    private final int layoutResId;
    private List<T> data;

    /** Read by BaseViewHolder for child clicks. */
    OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private int loadMoreViewType = TYPE_LOAD_MORE;
    private boolean loadMoreEnable = false;
    private Handler handler;

    private View emptyView;
    private int emptyLayoutResId;

    /**
     * @param layoutResId the row layout of every item
     * @param data        the items; this list itself is shown (not a copy), null means empty
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    /** The list shown (the one passed in, not a copy). */
    public List<T> getData() {
        return data;
    }

    /**
     * Shows this list instead (the list itself, not a copy) and starts paging over.
     */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- recycler view

    /**
     * Sets this adapter on the RecyclerView (if it is not its adapter already).
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the empty view and the footer take a whole row.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            if (!(lookup instanceof FullRowSpanSizeLookup)) {
                grid.setSpanSizeLookup(new FullRowSpanSizeLookup(this, grid, lookup));
            }
        }
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    // ---------------------------------------------------------------- empty view

    /**
     * Shows this layout in place of the rows while the list is empty.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        this.emptyLayoutResId = layoutResId;
        this.emptyView = null;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && (emptyView != null || emptyLayoutResId != 0);
    }

    // ---------------------------------------------------------------- load more

    /**
     * Turns paging on: when the footer below the last item is shown, the listener is asked for
     * the next page. It answers with loadMoreComplete or loadMoreEnd. The footer
     * works in whatever RecyclerView the adapter is set on, so {@code recyclerView} is not needed.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int countBefore = getItemCount();
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyLoadMoreChanged(countBefore);
    }

    /** Uses this footer instead of the default one. */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        loadMoreView.setLoadMoreStatus(this.loadMoreView.getLoadMoreStatus());
        this.loadMoreView = loadMoreView;
        // A new view type, so no footer row made from the old view is reused.
        loadMoreViewType++;
        if (loadMoreCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /** The page came in and there may be more: the next one is asked for when the footer shows. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The page did not come: the footer shows its fail view, and a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /** Whether a page has been asked for and has not come back yet. */
    public boolean isLoading() {
        return loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING;
    }

    /** Every page has been loaded: the footer shows its end view. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    private void setLoadMoreStatus(int status) {
        int countBefore = getItemCount();
        loadMoreView.setLoadMoreStatus(status);
        notifyLoadMoreChanged(countBefore);
    }

    private int loadMoreCount() {
        return loadMoreListener == null || !loadMoreEnable || data.isEmpty() ? 0 : 1;
    }

    /** Tells the RecyclerView what happened to the footer row. */
    private void notifyLoadMoreChanged(int countBefore) {
        int countAfter = getItemCount();
        int footerPosition = data.size();
        if (showsEmptyView()) {
            if (countAfter != countBefore) {
                notifyDataSetChanged();
            }
        } else if (countAfter == countBefore) {
            if (loadMoreCount() > 0) {
                notifyItemChanged(footerPosition);
            }
        } else if (countAfter == countBefore + 1 && countAfter == footerPosition + 1) {
            notifyItemInserted(footerPosition);
        } else if (countAfter == countBefore - 1 && countAfter == footerPosition) {
            notifyItemRemoved(footerPosition);
        } else {
            notifyDataSetChanged();
        }
    }

    /** Asks the listener for the next page once the current layout pass is over. */
    private void requestLoadMore() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null && loadMoreCount() > 0
                        && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        if (position >= data.size()) {
            return loadMoreViewType;
        }
        return super.getItemViewType(position);
    }

    private boolean isWholeRowType(int viewType) {
        return viewType == TYPE_EMPTY || viewType >= TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            K holder = createBaseViewHolder(container);
            holder.adapter = this;
            holder.emptyContainer = container;
            return holder;
        }
        if (viewType >= TYPE_LOAD_MORE) {
            K holder = createBaseViewHolder(loadMoreView.createView(parent));
            holder.adapter = this;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    }
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                int position = holder.rowPosition();
                if (position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) {
            // Not itemView: a wrapping adapter (swipe menus) may have put the row into its own.
            bindEmptyView(holder.emptyContainer);
        } else if (viewType >= TYPE_LOAD_MORE) {
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                requestLoadMore();
            }
            loadMoreView.convert(holder);
        } else {
            convert(holder, data.get(position));
        }
    }

    /** Puts the empty view into this row (inflating it the first time). */
    private void bindEmptyView(FrameLayout container) {
        if (emptyView == null && emptyLayoutResId != 0) {
            emptyView = LayoutInflater.from(container.getContext())
                    .inflate(emptyLayoutResId, container, false);
        }
        if (emptyView == null) {
            container.removeAllViews();
            return;
        }
        if (emptyView.getParent() != container) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            container.removeAllViews();
            container.addView(emptyView);
        }
        // The row fills the list if the empty layout asks for the full height.
        ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
        int height = emptyParams != null && emptyParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams rowParams = container.getLayoutParams();
        if (rowParams != null && rowParams.height != height) {
            rowParams.height = height;
            container.setLayoutParams(rowParams);
        }
    }

    /** A holder for this row view (the app's adapters all use BaseViewHolder itself). */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** Gives the empty view and the footer a whole grid row; other rows keep their span size. */
    private static final class FullRowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final BaseQuickAdapter<?, ?> adapter;
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup itemLookup;

        FullRowSpanSizeLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid,
                GridLayoutManager.SpanSizeLookup itemLookup) {
            this.adapter = adapter;
            this.grid = grid;
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.isWholeRowType(adapter.getItemViewType(position))) {
                return grid.getSpanCount();
            }
            return itemLookup == null ? 1 : itemLookup.getSpanSize(position);
        }
    }

    // ---------------------------------------------------------------- listener types

    /** A tap on an item row. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A tap on a child view registered with BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the footer comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
