/*
 * Shows a paged list of FindCarBean entries for one search tab, loaded through FindCarPresenter.
 * The presenter reads the filters, page and page size from the IFindCarView getters here and
 * answers through onSucceed or onFailMsg. Filter values arrive as RefreshLogisticsEvent over
 * EventBus, while pull-to-refresh and load-more set page before each driver_list call. The beans
 * list is the adapter's data and is indexed by adapter position on clicks. The flag argument
 * decides whether a tap opens DriverActivity or returns the chosen entry and closes the host.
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
import driver.tom.com.chemabanglogistics.adapter.FindCarAdapter;
import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IFindCarView;
import driver.tom.com.chemabanglogistics.presenter.FindCarPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.view.activity.DriverActivity;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc:搜索车主界面的标签页fragment
 */

public class RefreshFindCarFragment extends BaseFragment<FindCarPresenter> implements IFindCarView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private FindCarAdapter mAdapter;
    /**
     * Stays -1 until initData reads the arguments; it is compared with event.type + 1, so an
     * instance without a "type" argument only reacts to an event whose type is -2.
     */
    private int type = -1;
    private int start_province = 0;
    private int start_city = 0;
    private int end_province = 0;
    private int end_city = 0;
    /**
     * Zero-based page index: 0 makes a result replace the list, higher pages append. Load-more
     * raises it before requesting and onFailMsg lowers it again on failure.
     */
    private int page = 0;
    /**
     * The three filter strings stay empty until the first RefreshLogisticsEvent fills them.
     */
    private String carType = "";
    private String carLength = "";
    private String keyword = "";
    /**
     * True opens the driver detail screen on tap, false hands the selection back and finishes the
     * activity.
     */
    private boolean flag;
    /**
     * Same list object the adapter is built with and given in setNewData, so click positions map
     * straight onto it.
     */
    private List<FindCarBean> beans = new ArrayList<>();

    /**
     * 返回一个该Fragment实体对象
     *
     * @param state 当前Fragment的类型
     * @return 当前Fragment实体
     */
    public static RefreshFindCarFragment newInstance(int state, boolean flag) {
        RefreshFindCarFragment fragment = new RefreshFindCarFragment();
        Bundle bundle = new Bundle();
        // The keys "type" and "flag" must match those read in initData.
        bundle.putInt("type", state);
        bundle.putBoolean("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initData(Bundle arguments) {
        // Passing the current value as default keeps -1 when no type was supplied.
        type = arguments.getInt("type", type);
        flag = arguments.getBoolean("flag");
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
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
        // Shown for first-page and load-more failures alike.
        mStateView.showRetry();
        ToastUtils.showShort(message);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int start_province() {
        return start_province;
    }

    @Override
    public int start_city() {
        return start_city;
    }

    @Override
    public int end_province() {
        return end_province;
    }

    @Override
    public int end_city() {
        return end_city;
    }

    @Override
    public int page() {
        return page;
    }

    @Override
    public int count() {
        // Page size; handleLoadMore compares against the same 10, so changing only one makes
        // load-more stop early or never stop.
        return 10;
    }

    @Override
    public String keyword() {
        return keyword;
    }

    @Override
    public String car_type() {
        return carType;
    }

    @Override
    public String car_length() {
        return carLength;
    }

    @Override
    public void onSucceed(List<FindCarBean> beans) {
        // Three cases: rows arrived are merged; no rows on page 0 clear the list and show the
        // empty layout; no rows on a later page end the load-more footer.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else if (page == 0) {
            this.beans.clear();
            mAdapter.setEmptyView(R.layout.empty_view);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }


    private void handleLoadMore(List<FindCarBean> tmp_list) {
        // Example: page 0 returns 10 rows, replacing the list; page 1 returns 4, giving 14 rows
        // and ending load-more.
        if (page == 0) beans.clear();
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);
        // A full page of exactly 10 may still be the last; the next request then comes back empty
        // and onSucceed ends load-more instead.
        if (tmp_list.size() < 10) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.activity_refresh_recycler;
    }

    @Override
    protected FindCarPresenter initPresenter() {
        presenter = new FindCarPresenter(this);
        return presenter;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Registration here lets filter events reach onMainThreadEvent once the views exist.
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void onMainThreadEvent(EventClass.RefreshLogisticsEvent event) {
        this.start_province = event.start_province;
        this.start_city = event.start_city;
        this.end_province = event.end_province;
        this.end_city = event.end_city;
        this.keyword = event.company_name;
        this.carType = event.car_type;
        this.carLength = event.car_length;
        // Every tab stores the new filters, but only the tab whose type is event.type + 1 reloads
        // at once; for example event.type 0 reloads the tab created with state 1. The others use
        // the filters on their next refresh or load-more.
        if (type == event.type + 1) {
            page = 0;
            // Passes true like onLazyLoad, whereas pull-to-refresh and load-more pass false.
            presenter.driver_list(true);
        }
    }

    @Override
    protected void initView() {
        mAdapter = new FindCarAdapter(beans, mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (flag) {
                    Intent intent = new Intent(mActivity, DriverActivity.class);
                    intent.putExtra("driver_id", beans.get(position).getId());
                    startActivity(intent);
                } else {
                    // Sends id and nickname to whoever subscribed, then closes the picker.
                    EventBus.getDefault().post(new EventClass.SelectDriverEvent(beans.get(position).getId(), beans.get(position).getNickname()));
                    mActivity.finish();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Below Android 6.0 CALL_PHONE is granted at install time, so the call dialog
                // opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(beans.get(position).getTel());
                    } else {
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        // position is final so the callback, which runs after the
                                        // asynchronous permission answer, reads the same row.
                                        call(beans.get(position).getTel());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请允许拨打电话权限!");
                                    }
                                }).request();
                    }
                } else {
                    call(beans.get(position).getTel());
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 0 makes the response replace the list rather than append.
                page = 0;
                presenter.driver_list(false);
            }
        });
    }


    private void call(final String mobile) {
        // Confirmation dialog with the number as message; dialing happens only when the right-hand
        // button is pressed.
        Utils.showCommonDialog(mActivity, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            // Lint is silenced because the child-click handler checks or requests CALL_PHONE
            // before call is reached.
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }


    @Override
    protected void onLazyLoad() {
        // First load when the tab becomes visible.
        presenter.driver_list(true);
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the presenter reads the next page through page();
        // onFailMsg undoes it if loading fails.
        page++;
        presenter.driver_list(false);
    }
}
