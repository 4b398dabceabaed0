/*
 * Shows one page-by-page list of orders waiting to be signed for, with pull-to-refresh, a
 * load-more footer, tap-to-open detail and a tap-to-call icon on each row. The list type comes
 * from the fragment arguments. The page counter is shared with OrderListPresenter through getType
 * and getPage. Page 0 means replace the list, and any higher page means append. The counter goes
 * up before each load-more request and is reset to 0 by pull-to-refresh and by the refresh event.
 * The presenter's results come back through onSucceed and onFailMsg, which fill the same beanList
 * the adapter was built on.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderListView;
import driver.tom.com.chemabanglogistics.presenter.OrderListPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitSignFragment extends BaseFragment<OrderListPresenter> implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Built in initView over beanList, so adapter positions index straight into beanList.
     */
    private WaitOrderListAdapter mAdapter;
    /**
     * Zero-based page of the next or current request; read by onSucceed and handleLoadMore to
     * choose between replace and append.
     */
    private int page = 0;
    private int type = 0;

    private List<OrderListBean> beanList = new ArrayList<>();

    /**
     * The state value is stored under "type" and read back by initData; without it, type stays 0.
     */
    public static WaitSignFragment newInstance(int state) {
        WaitSignFragment waitSignFragment = new WaitSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", state);
        waitSignFragment.setArguments(bundle);
        return waitSignFragment;
    }


    @Override
    protected void initData(Bundle arguments) {
        // Falls back to the current field value, 0, when the bundle lacks "type".
        type = arguments.getInt("type", type);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String msg) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(msg);
        // The retry state view is shown for every failure, load-more failures included.
        mStateView.showRetry();
    }

    @Override
    public void showStateLoadView() {
        mStateView.showLoading();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onSucceed(List<OrderListBean> sList) {
        // A null or empty result on page 0 clears the list and shows the empty layout. On a later
        // page it only ends the footer, and page keeps its raised value.
        if (sList != null && sList.size() > 0) {
            handleLoadMore(sList);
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

    /**
     * Clears first only on page 0, so a refresh replaces old rows while load-more appends.
     * setNewData is handed the same list instance the adapter already holds.
     */
    private void handleLoadMore(List<OrderListBean> tmp_list) {
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // Fewer than 10 rows is taken as the last page: 7 rows ends the footer, while exactly 10
        // leaves it able to request page + 1.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    protected OrderListPresenter initPresenter() {
        presenter = new OrderListPresenter(this);
        return presenter;
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getPage reports the page being fetched; onFailMsg lowers it
        // again if the request fails.
        page++;
        presenter.order_list(false);
    }

    @Override
    protected void initView() {
        // Registration is what lets onMainThreadEvent receive RefreshNocationEvent.
        EventBus.getDefault().register(this);
        mAdapter = new WaitOrderListAdapter(beanList, mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, WaitSignDetailActivity.class);
                // beanList is the adapter's data list, so the clicked position maps to the same
                // order.
                intent.putExtra("id", beanList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.mobile_iv:
                        // Runtime permission checks only exist from API 23. Older devices hold
                        // CALL_PHONE from install and go straight to call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
                            if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                                call(beanList.get(position).getMobile());
                            } else {
                                PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                        .callback(new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                // position is captured as final and looked up again
                                                // when the grant arrives, after the permission
                                                // prompt closes.
                                                call(beanList.get(position).getMobile());
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtils.showShort("请允许拨打电话权限!");
                                            }
                                        })
                                        .request();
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
                // Resetting to 0 makes onSucceed replace rather than append. This passes false, as
                // load-more does, whereas the lazy first load and the refresh event pass true.
                page = 0;
                presenter.order_list(false);
            }
        });
    }

    /**
     * Asks for confirmation in a dialog showing the number, and dials only on the right-hand
     * button.
     */
    private void call(final String mobile) {
        Utils.showCommonDialog(mActivity, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.RefreshNocationEvent event) {
        // Only the fragment the user can currently see reloads, so hidden tabs are not refetched.
        if (getUserVisibleHint()) {
            page = 0;
            presenter.order_list(true);
        }
    }

    @Override
    protected void onLazyLoad() {
        presenter.order_list(true);
    }

}
