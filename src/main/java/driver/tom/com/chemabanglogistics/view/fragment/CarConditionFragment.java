/*
 * Shows a paged list of orders of one type, fetched by OrderListPresenter, which reads the type
 * and page back through getType and getPage. Pull-to-refresh and the refresh event reset page to
 * 0, while the adapter's load-more footer increments it. onSucceed and onFailMsg then replace the
 * list, append to it, end paging or roll the page back. Tapping a row opens
 * CarConditionDetailActivity with its id, and the phone icon gets CALL_PHONE where needed before a
 * confirm dialog places the call. EventBus registration in initView lets a visible instance reload
 * on RefreshNocationEvent.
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
import driver.tom.com.chemabanglogistics.view.activity.CarConditionDetailActivity;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarConditionFragment extends BaseFragment<OrderListPresenter> implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private WaitOrderListAdapter mAdapter;
    /**
     * Order type taken from the arguments and handed to the presenter through getType.
     */
    private int type = 0;
    /**
     * Zero-based page index; at 0 the next result replaces the list, above 0 it is appended.
     */
    private int page = 0;
    /**
     * Backing list owned here and passed to the adapter; the click handlers index into it by
     * adapter position.
     */
    private List<OrderListBean> beanList = new ArrayList<>();

    /**
     * Stores the state under "type", the key initData reads back once the fragment is set up.
     */
    public static CarConditionFragment newInstance(int state) {
        CarConditionFragment fragment = new CarConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        // Keeps the current value 0 when the key is absent.
        type = arguments.getInt("type", type);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Switches the state view from loading or retry back to the list.
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        mStateView.showRetry();
        ToastUtils.showShort(message);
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
    public void onSucceed(List<OrderListBean> beans) {
        // Empty or null results mean there is no data at all on page 0, or no further pages after
        // it.
        if (null != beans && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            //空view
            if (page == 0) {
                // Clearing the shared list and setting the empty view makes a refresh that returns
                // nothing show the empty layout instead of stale rows.
                beanList.clear();
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty later page closes the footer; page keeps its advanced value.
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Page 0 replaces the rows and later pages append, then the batch size decides whether the
     * footer stays active.
     */
    private void handleLoadMore(List<OrderListBean> tmp_list) {
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // A batch under 10 is taken as the last page: 7 rows ends paging, while exactly 10 keeps
        // the footer, whose next request may come back empty and end it in onSucceed.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();//数据全部加载完毕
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
    protected void initView() {
        // Needed for onMainThreadEvent to receive RefreshNocationEvent posts.
        EventBus.getDefault().register(this);
        // The adapter wraps beanList itself, so changes to that list show up once the adapter is
        // notified.
        mAdapter = new WaitOrderListAdapter(beanList, mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The footer calls onLoadMoreRequested when the user scrolls to the end of recycler.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, CarConditionDetailActivity.class);
                intent.putExtra("id", beanList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mobile_iv:
                        // Below API 23 the permission is granted at install time, so the call path
                        // is taken directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                                call(beanList.get(position).getMobile());
                            } else {
                                // Runtime request; the call only goes ahead from onGranted, and a
                                // denial just shows a toast.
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
                page = 0;
                // Passes false, where onLazyLoad and the event handler pass true; what the flag
                // changes is decided by the presenter.
                presenter.order_list(false);
            }
        });
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.RefreshNocationEvent event) {
        // Only the page the user can see reloads, so hidden sibling pages send no request for the
        // event.
        if (getUserVisibleHint()) {
            page = 0;
            presenter.order_list(true);
        }
    }

    @Override
    protected void onLazyLoad() {
        // First load, run lazily with page still 0.
        presenter.order_list(true);
    }


    /**
     * 调用打电话方法
     */
    private void call(String mobile) {
        // Shows the number in a confirm dialog; dialing happens only when the right button is
        // pressed.
        Utils.showCommonDialog(mActivity, "", mobile, "取消", "确认",
                new OnCommonDialogRightClick() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick() {
                        // The permission was checked, or granted at install, before this dialog
                        // was opened.
                        PhoneUtils.call(mobile);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so getPage returns the new index; onFailMsg steps it back
        // if loading fails.
        page++;
        presenter.order_list(false);
    }

}
