/*
 * Shows the driver's in-transit waybills as a paged list. OrderListPresenter reads the list type
 * and the current page back through getType and getPage. Pull-to-refresh resets the page to 0, and
 * reaching the list footer moves to the next page; both then ask the presenter to load. onSucceed
 * replaces the list on page 0 and appends on later pages, and a batch of fewer than 10 items ends
 * paging. Tapping a row opens OnRouteOrderDetailActivity with that order's id, and tapping the
 * phone icon gets call permission, then asks the driver to confirm before dialing.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.WaitOrderListAdapter;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderListView;
import driver.tom.com.chemabanglogistics.presenter.OrderListPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 在途库——运单列表
 */
public class OnRouteListActivity extends BaseActivity<OrderListPresenter> implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in init over beanList, so the adapter and this field share the same list object.
     */
    private WaitOrderListAdapter mAdapter;
    private List<OrderListBean> beanList = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Zero-based page index that the presenter reads through getPage; refresh sets it to 0, each
     * load-more adds 1 and a failed load-more takes it back.
     */
    private int page = 0;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
        // Every failure, whether it came from the first load, a refresh or a load-more, ends with
        // the retry state.
        mStateView.showRetry();
    }

    @Override
    public void showStateLoadView() {
        mStateView.showLoading();
    }

    @Override
    public int getType() {
        // Fixed list type that the presenter reads when it builds the request, so this screen
        // always asks for the same kind of list.
        return 7;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSucceed(List<OrderListBean> beans) {
        // Null and empty results are handled the same way: on page 0 the list is cleared and the
        // empty layout is shown, and on a later page only the footer is told there is no more. For
        // example, if page 2 returns nothing, loadMoreEnd stops further load-more requests.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                beanList.clear();
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.notifyDataSetChanged();
            } else
                mAdapter.loadMoreEnd();
        }
    }

    /**
     * Example: page 0 returns 10 items, so the list is cleared and holds 10, and loadMoreComplete
     * lets the footer ask for page 1. Page 1 then returns 4 items, so the list holds 14 and
     * loadMoreEnd stops paging.
     */
    private void handleLoadMore(List<OrderListBean> tmp_list) {
        if (page == 0)
            beanList.clear();
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // A short batch counts as the last page. If the last page holds exactly 10 items, one more
        // request is made and returns empty, and onSucceed ends paging there.
        if (tmp_list.size() < 10)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
    }


    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }


    @Override
    protected OrderListPresenter initPresenter() {
        presenter = new OrderListPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_toorbar_refresh_recycler;
    }

    @Override
    protected void init() {
        mAdapter = new WaitOrderListAdapter(beanList,this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView binds it to the adapter, and the adapter calls
        // onLoadMoreRequested when the footer comes into view.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OnRouteListActivity.this, OnRouteOrderDetailActivity.class);
                // The clicked position is used directly as an index into beanList, the list the
                // adapter shows.
                intent.putExtra("id", beanList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mobile_iv:
                        // Runtime permissions only exist from Android 6.0 (M), so older versions
                        // dial without asking.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionUtils.isGranted("android.permission.CALL_PHONE")) {
                                call(beanList.get(position).getMobile());
                            } else {
                                PermissionUtils.permission("android.permission.CALL_PHONE")
                                        .callback(new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                call(beanList.get(position).getMobile());
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtils.showShort("请允许拨打电话权限!");
                                            }
                                        }).request();
                            }
                        } else {
                            call(beanList.get(position).getMobile());
                        }
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 before the reload makes onSucceed replace the list instead
                // of appending to it.
                page = 0;
                presenter.order_list(false);
            }
        });
        // The first load is the only call that passes true; refresh and load-more pass false.
        presenter.order_list(true);
    }

    /**
     * Dials only after the driver presses the right-hand confirm button in a dialog that shows the
     * number. Every call site gets here only after permission is granted or on versions below M.
     */
    private void call(String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("在途订单");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the presenter's getPage already returns the page being
        // asked for.
        page++;
        presenter.order_list(false);
    }
}
