/*
 * Shows the paged list of orders awaiting truck confirmation, with pull-to-refresh, load-more and
 * three buttons on each row. Every load calls presenter.order_list, which reads getType() and
 * getPage() back from this activity and answers through onSucceed, onFailMsg, finishRefresh and
 * the state-view methods. onResume and refresh restart at page 0, while load-more increments page
 * first. beanList is both the adapter's data and what the row handlers index by position. Phone
 * calls need a runtime permission check on Android 6.0 and above and then a confirmation dialog.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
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
import driver.tom.com.chemabanglogistics.adapter.WaitFindCarAdapter;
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

public class WaitFindCarActivity extends BaseActivity<OrderListPresenter> implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private WaitFindCarAdapter mAdapter;
    /**
     * Zero-based page index read through getPage(); it is reset or incremented before each
     * order_list call.
     */
    private int page = 0;
    private List<OrderListBean> beanList = new ArrayList<>();

    @Override
    public void showLoading() {
        //do nothing
    }

    @Override
    public void hideLoading() {
        // Ending the loading phase switches the state view to the content, so the list is shown
        // once a response arrives.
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
        // Any failure, including a failed load-more, also switches the whole state view to its
        // retry page.
        mStateView.showRetry();
    }

    @Override
    public void showStateLoadView() {
        mStateView.showLoading();
    }

    @Override
    public int getType() {
        // A fixed type value that the presenter reads for every order request made from this
        // screen.
        return 2;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSucceed(List<OrderListBean> beans) {
        // Non-empty results go to handleLoadMore. An empty first page clears the list and sets the
        // empty view only at that point. An empty later page just ends paging.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else if (page == 0) {
            beanList.clear();
            mAdapter.setEmptyView(R.layout.empty_view);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Page 0 replaces the list and later pages append. Fewer than 10 rows ends paging: 4 rows
     * gives loadMoreEnd, while 10 gives loadMoreComplete so the next scroll asks for page+1.
     */
    private void handleLoadMore(List<OrderListBean> tmp_list) {
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends the indicator started by the pull-to-refresh gesture.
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
        mAdapter = new WaitFindCarAdapter(beanList, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The spacing is 10 dp converted to pixels for the current screen density.
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.confirm_car_tv:
                        // State 1 opens ProtocolActivity, and every other state opens
                        // DriverProtocolActivity; both receive the order id.
                        switch (beanList.get(position).getState()) {
                            case 1:
                                Intent intent = new Intent(WaitFindCarActivity.this, ProtocolActivity.class);
                                intent.putExtra("id", beanList.get(position).getId());
                                startActivity(intent);
                                break;
                            default:
                                Intent intent1 = new Intent(WaitFindCarActivity.this, DriverProtocolActivity.class);
                                intent1.putExtra("id", beanList.get(position).getId());
                                startActivity(intent1);
                                break;
                        }
                        break;
                    case R.id.look_detail_tv:
                        Intent intent = new Intent(WaitFindCarActivity.this, WaitOrderDetailActivity.class);
                        intent.putExtra("id", beanList.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.mobile_iv:
                        // Below Android 6.0, permissions are granted at install time, so the
                        // dialog is shown straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                                call(beanList.get(position).getMobile());
                            } else {
                                PermissionUtils.permission(Manifest.permission.CALL_PHONE)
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
        // Pull-to-refresh reloads page 0 with false, so handleLoadMore replaces the list rather
        // than appending.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                presenter.order_list(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen resumes, with true instead of the false
        // used by refresh and load-more.
        page = 0;
        presenter.order_list(true);
    }

    private void call(String mobile) {
        // The number is shown in a confirmation dialog and dialed only from its right-hand button
        // callback.
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            // Lint cannot follow the permission check made in the click handler before call() is
            // reached, hence the suppression.
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("待确认货车");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request because the presenter reads getPage(); onFailMsg rolls it
        // back on failure.
        page++;
        presenter.order_list(false);
    }
}
