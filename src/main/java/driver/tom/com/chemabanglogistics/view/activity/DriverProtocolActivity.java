/*
 * Lists the protocols tied to one order and opens a tapped one in ProtocolWebActivity. init reads
 * the order id from the "id" extra, sets up the list with an empty view and asks the presenter for
 * the protocols, with order_id supplying the id. Results come back through protocol_list, and load
 * progress and errors through the state-view methods.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.DriverProtocolAdapter;
import driver.tom.com.chemabanglogistics.bean.ProtocolBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IProtocolView;
import driver.tom.com.chemabanglogistics.presenter.ProtocolPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机签订的协议
 */

public class DriverProtocolActivity extends BaseActivity<ProtocolPresenter> implements IProtocolView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private DriverProtocolAdapter mAdapter;
    /**
     * -1 remains when no "id" extra was passed, and that is what order_id then reports.
     */
    private int orderId = -1;
    /**
     * Starts empty so the adapter has a list before the first load; protocol_list replaces it.
     */
    private List<ProtocolBean> beans = new ArrayList<>();

    /**
     * Progress on this screen is shown through the state view methods, so the dialog hooks have
     * empty bodies.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void confirm_protocol() {

    }

    @Override
    public void protocol_list(List<ProtocolBean> beans) {
        // Item clicks read from this field, so it is kept pointing at the adapter's current data.
        this.beans = beans;
        mAdapter.setNewData(beans);
    }

    @Override
    public int order_id() {
        return orderId;
    }

    @Override
    public int people_id() {
        return 0;
    }

    @Override
    public int protocol_id() {
        return 0;
    }

    @Override
    public void protocol_delete() {

    }

    @Override
    protected ProtocolPresenter initPresenter() {
        presenter = new ProtocolPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_tab_recycler;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("id", orderId);
        }
        mAdapter = new DriverProtocolAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // Binding lets setEmptyView inflate the empty layout by id into this RecyclerView when the
        // list is empty.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DriverProtocolActivity.this, ProtocolWebActivity.class);
                // The tapped protocol's id is forwarded under the same "id" key this screen read
                // its order id from.
                intent.putExtra("id", beans.get(position).getId());
                startActivity(intent);
            }
        });
        // The load starts only after the adapter exists, because protocol_list writes into it.
        presenter.protocol_list(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("司机协议");
    }
}
