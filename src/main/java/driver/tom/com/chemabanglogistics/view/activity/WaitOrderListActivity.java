/*
 * Shows a paged, pull-to-refresh list of orders, where the driver can open an order's detail
 * screen or phone the order's contact. The activity is the IOrderListView of an
 * OrderListPresenter. Every fetch goes through presenter.order_list, and results come back through
 * onSucceed or onFailMsg. getPage and getType report which page and list kind the screen wants.
 * The page counter is shared state: onResume and pull-to-refresh reset it to 0, load-more raises
 * it by one, and a failed load-more lowers it again. A page holds up to ten orders, so a shorter
 * page ends paging.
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

public class WaitOrderListActivity extends BaseActivity<OrderListPresenter> implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list the adapter is built on. The click handlers index into it by adapter position,
     * so its order must match the rows on screen.
     */
    private List<OrderListBean> beanList = new ArrayList<>();
    private WaitOrderListAdapter mAdapter;
    /**
     * Zero-based page index. At 0 the next result replaces the whole list instead of being
     * appended to it.
     */
    private int page = 0;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Swaps the state view's loading or retry layout for the list itself.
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
        mStateView.showRetry();
    }

    @Override
    public void showStateLoadView() {
        // Covers the screen with the state view's loading layout.
        mStateView.showLoading();
    }

    @Override
    public int getType() {
        // Fixed list kind reported through IOrderListView. Unlike the pay screen, it is not read
        // from the launching Intent.
        return 1;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSucceed(List<OrderListBean> beans) {
        // Null and empty results take the same branch. On page 0 the old rows are dropped and the
        // empty layout is shown; on later pages the footer switches to its no-more-data state.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                beanList.clear();
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void handleLoadMore(List<OrderListBean> tmp_list) {
        // Only the first page clears the list, so a refresh or return to the screen replaces stale
        // rows while later pages append.
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // Fewer than ten rows marks the last page. For example, if page 0 returns 10 orders,
        // loadMoreComplete lets scrolling ask for page 1. If page 1 then returns 4, the list holds
        // 14 and loadMoreEnd stops further requests.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh header animation once the presenter is done.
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
        mAdapter = new WaitOrderListAdapter(beanList, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Binding load-more to this RecyclerView makes the adapter call onLoadMoreRequested when
        // the footer scrolls into view.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WaitOrderListActivity.this,WaitOrderDetailActivity.class);
                // Passes the tapped order's id under the "id" key to the detail screen.
                intent.putExtra("id",beanList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Below Android 6.0 CALL_PHONE is granted at install, so only newer versions
                    // need the runtime check and request before dialing.
                    case R.id.mobile_iv:
                        //判断手机版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //判断权限
                            if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                                //拨打电话
                                call(beanList.get(position).getMobile());
                            } else {
                                //申请权限
                                PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        //同意-拨打
                                        call(beanList.get(position).getMobile());
                                    }

                                    @Override
                                    public void onDenied() {
                                        //不同意-不拨打
                                        ToastUtils.showShort("请允许拨打电话权限!");
                                    }
                                }).request();
                            }
                        } else {
                            //系统小于6.0-拨打
                            call(beanList.get(position).getMobile());
                        }
                        break;
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 0 and passes false, whereas onResume passes
                // true.
                page = 0;
                presenter.order_list(false);
            }
        });
    }

    /**
     * Shows a dialog with the number as its message and cancel and confirm buttons. The call is
     * placed only from the confirm button.
     */
    private void call(String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            // The missing-permission lint warning is silenced because every caller reaches call
            // only after the CALL_PHONE check, or on a version below 6.0.
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, so the list is requested again from
        // the first page after returning from the detail screen.
        page = 0;
        presenter.order_list(true);
    }

    @Override
    protected void initToolbar() {
        // Back button plus a fixed title for this list.
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("待接订单");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting it. If the request fails, onFailMsg undoes this
        // step: a failing page 2 leaves page at 1, so the retry asks for 2 again.
        page += 1;
        presenter.order_list(false);
    }
}
