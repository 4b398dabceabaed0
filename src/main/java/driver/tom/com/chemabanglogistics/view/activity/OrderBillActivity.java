/*
 * Lists order bills page by page, filtered by a search keyword and a time range, and opens the
 * detail screen that matches each bill's state. OrderBillPresenter loads rows by reading the page,
 * keyword and time range back through the IOrderBillView getters, and it reports through onSucceed
 * or onFailMsg. Page 0 is requested on start, on the search key, and when an
 * OrderBillSelectTimeEvent arrives over EventBus. Scrolling to the end raises the page and asks
 * for the next one, and onSucceed and onFailMsg set the load-more footer's state.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OrderBillListAdapter;
import driver.tom.com.chemabanglogistics.bean.OrderBillBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderBillView;
import driver.tom.com.chemabanglogistics.presenter.OrderBillPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderBillActivity extends BaseActivity<OrderBillPresenter> implements IOrderBillView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private OrderBillListAdapter mAdapter;
    /**
     * Zero-based page index. Every new query resets it to 0 before calling the presenter, and only
     * onLoadMoreRequested raises it.
     */
    private int page = 0;
    private List<OrderBillBean> beans = new ArrayList<>();
    /**
     * Both bounds start empty and change only when a time-selection event arrives.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected OrderBillPresenter initPresenter() {
        presenter = new OrderBillPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_bill;
    }

    @Override
    protected void init() {
        // The screen must be registered for onMainThreadEvent to receive the time range posted by
        // the selection screen.
        EventBus.getDefault().register(this);
        watchSearch();
        mAdapter = new OrderBillListAdapter(beans, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // Binding lets the adapter show the empty view and drive the load-more footer for this
        // list.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bill state picks the screen: 0 is the waiting-order detail, 1-2 the
                // protocol, 3-4 the vehicle condition, 5-7 the waiting-sign detail, 8-9 the
                // on-route detail and 10-13 the waiting-pay detail. Any other state opens nothing.
                // Each screen receives the bill id as the "id" extra.
                switch (beans.get(position).getState()) {
                    case 0:
                        Intent intent = new Intent(OrderBillActivity.this, WaitOrderDetailActivity.class);
                        intent.putExtra("id", beans.get(position).getId());
                        startActivity(intent);
                        break;
                    case 1:
                    case 2:
                        Intent intent1 = new Intent(OrderBillActivity.this, ProtocolActivity.class);
                        intent1.putExtra("id", beans.get(position).getId());
                        startActivity(intent1);
                        break;
                    case 3:
                    case 4:
                        Intent intent2 = new Intent(OrderBillActivity.this, CarConditionDetailActivity.class);
                        intent2.putExtra("id", beans.get(position).getId());
                        startActivity(intent2);
                        break;
                    case 5:
                    case 6:
                    case 7:
                        Intent intent3 = new Intent(OrderBillActivity.this, WaitSignDetailActivity.class);
                        intent3.putExtra("id", beans.get(position).getId());
                        startActivity(intent3);
                        break;
                    case 8:
                    case 9:
                        Intent intent4 = new Intent(OrderBillActivity.this, OnRouteOrderDetailActivity.class);
                        intent4.putExtra("id", beans.get(position).getId());
                        startActivity(intent4);
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        Intent intent5 = new Intent(OrderBillActivity.this, WaitPayOrderDetailActivity.class);
                        intent5.putExtra("id", beans.get(position).getId());
                        startActivity(intent5);
                        break;
                }
            }
        });
        presenter.order_bill_list(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单单据");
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
            // For example, a failed request for page 3 sets page back to 2, so the next scroll
            // asks for page 3 again.
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public String getKeyword() {
        // The keyword is trimmed, so input made only of whitespace searches with an empty string.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public String start_time() {
        return startTime;
    }

    @Override
    public String end_time() {
        return endTime;
    }

    @Override
    public void onSucceed(List<OrderBillBean> billBeans) {
        // Page 0 replaces the whole data set and later pages append to it, so the click handler
        // always indexes the list the adapter is showing. A page under 10 rows ends paging.
        if (page == 0) beans = billBeans; else beans.addAll(billBeans);
        mAdapter.setNewData(beans);
        // Pages hold 10 rows, so a reply of 7 rows marks the end. A reply of exactly 10 keeps the
        // footer ready for another page, even if that next page turns out empty.
        if (billBeans.size() < 10) mAdapter.loadMoreEnd(); else mAdapter.loadMoreComplete();
    }

    @OnClick(R.id.select_ll)
    public void onViewClicked() {
        startActivity(new Intent(this, OrderBillSelectTimeActivity.class));
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the call so the presenter reads the page that is wanted;
        // onFailMsg undoes it if the request fails.
        page++;
        presenter.order_bill_list(false);
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.OrderBillSelectTimeEvent event) {
        // A new time range keeps the current keyword and reloads from the first page.
        startTime = event.startTime;
        endTime = event.endTime;
        page = 0;
        presenter.order_bill_list(true);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search key: hide the keyboard and reload from the first page
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of the currently focused view.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 0;
                    presenter.order_bill_list(true);
                    return true;
                }
                // Returning false for other editor actions leaves them to the default handling.
                return false;
            }
        });
    }
}
