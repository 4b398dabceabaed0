/*
 * Shows a list of waybill analysis entries that AnalysisPresenter fetches once, when init runs.
 * init sets up the RecyclerView with spacing and an empty layout, then requests the data, and
 * analysis_list replaces the adapter's contents with each result. The presenter drives the state
 * view through the loading, content and error methods.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OrderAnalysisAdapter;
import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IAnalysisView;
import driver.tom.com.chemabanglogistics.presenter.AnalysisPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单分析
 */
public class OrderAnalysisActivity extends BaseActivity<AnalysisPresenter> implements IAnalysisView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private OrderAnalysisAdapter mAdapter;
    /**
     * Starts as an empty list so the adapter has data before the first result; each result
     * replaces the whole reference.
     */
    private List<AnalysisBean> beans = new ArrayList<>();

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
    public void analysis_list(List<AnalysisBean> beans) {
        this.beans = beans;
        // setNewData swaps in the returned list as a whole; an empty list makes the adapter show
        // the empty layout set in init.
        mAdapter.setNewData(beans);
    }

    @Override
    protected AnalysisPresenter initPresenter() {
        presenter = new AnalysisPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_analysis;
    }

    @Override
    protected void init() {
        mAdapter = new OrderAnalysisAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(10)));
        recycler.setAdapter(mAdapter);
        // Binding has to come before setEmptyView, because the empty layout is inflated against
        // the bound RecyclerView.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        // The only data request; nothing in this screen loads the list again after it starts.
        presenter.order_analysis();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("运单分析");
    }
}
