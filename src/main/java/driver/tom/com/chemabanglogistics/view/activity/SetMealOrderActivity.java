/*
 * Shows the user's package orders as a paged list. init sets up the adapter with a custom
 * load-more footer and an empty view, then asks the presenter for the first page; the presenter
 * reads the page number through getPage. onLoadMoreRequested raises page before each further
 * request. onSuccess replaces the rows on page 0 and appends them after that. onFailMsg steps the
 * page back when a load-more fails.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.SetMealOrderAdapter;
import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ISetMealOrderView;
import driver.tom.com.chemabanglogistics.presenter.SetMealOrderPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class SetMealOrderActivity extends BaseActivity<SetMealOrderPresenter> implements ISetMealOrderView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private SetMealOrderAdapter mAdapter;
    /**
     * Zero-based page number; page 0 means a fresh list that replaces the old rows.
     */
    private int page = 0;
    private List<SetMealOrderListBean> beans = new ArrayList<>();

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this, "");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String message) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showLong(message);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSuccess(List<SetMealOrderListBean> list) {
        // An empty or null answer clears the list on page 0, so the empty view shows. On later
        // pages it ends load-more.
        if (list != null && list.size() > 0) {
            handleLoadMore(list);
        } else {
            if (page == 0) {
                beans.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }


    private void handleLoadMore(List<SetMealOrderListBean> tmp_list) {
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        // The same beans list is passed again after clear or addAll, so the adapter always shows
        // the full set of rows.
        mAdapter.setNewData(beans);

        // A page of fewer than 10 rows is taken as the last one. For example, 10 rows lets the
        // footer request more, while 7 ends it.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected SetMealOrderPresenter initPresenter() {
        presenter = new SetMealOrderPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_set_meal_order;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单详情");
    }

    @Override
    protected void init() {
        mAdapter = new SetMealOrderAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        presenter.package_order_list(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so getPage returns the new number, e.g. 0 then 1;
        // onFailMsg undoes this if the load fails.
        page++;
        presenter.package_order_list(false);
    }
}
