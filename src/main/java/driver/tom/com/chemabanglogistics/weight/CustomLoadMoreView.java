package driver.tom.com.chemabanglogistics.weight;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import driver.tom.com.chemabanglogistics.R;

/**
 * The footer shown by the paged lists while the next page loads, when it failed, and when there
 * is nothing more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
