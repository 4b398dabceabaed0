/*
 * Lists the abnormal reports of one order. init reads the order id, builds the adapter on the
 * beans list, and asks the presenter for the reports. abnormal_report_list() replaces the list's
 * contents. Tapping a row opens AbnormalReportDetailActivity with that report's own id, which the
 * detail screen reads as its report id.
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
import driver.tom.com.chemabanglogistics.adapter.AbnormalReportListAdapter;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IAbnormalReportListView;
import driver.tom.com.chemabanglogistics.presenter.AbnormalReportPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常汇报列表: the abnormal reports of one order, whose id arrives in the "id" extra. Tapping a
 * report opens its detail.
 */
public class AbnormalReportListActivity extends BaseActivity<AbnormalReportPresenter> implements IAbnormalReportListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private AbnormalReportListAdapter mAdapter;
    /**
     * The adapter is built on this list and always handed it back, so it holds exactly the rows on
     * screen.
     */
    private List<AbnormalReportListBean> beans = new ArrayList<>();
    /**
     * Stays -1 when the intent has no "id" extra; the presenter then sends no request.
     */
    private int orderId = -1;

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
        ToastUtils.showShort(message);
    }

    @Override
    public int order_id() {
        return orderId;
    }

    @Override
    public void abnormal_report_list(List<AbnormalReportListBean> list) {
        // Each answer replaces the rows rather than adding to them.
        beans.clear();
        // A null answer leaves the list empty, which shows the empty view.
        if (list != null) {
            beans.addAll(list);
        }
        mAdapter.setNewData(beans);
    }

    @Override
    protected AbnormalReportPresenter initPresenter() {
        presenter = new AbnormalReportPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_abnormal_report_list;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("id", orderId);
        }
        mAdapter = new AbnormalReportListAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        // The adapter is bound to the RecyclerView before setEmptyView, because BaseQuickAdapter
        // inflates the empty layout from a layout id into that bound RecyclerView.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AbnormalReportListActivity.this, AbnormalReportDetailActivity.class);
                // The position indexes beans, the list the adapter shows. The report's id goes out
                // as "id", which the detail screen takes as its report id.
                intent.putExtra("id", beans.get(position).getId());
                startActivity(intent);
            }
        });
        presenter.abnormal_report_list();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("异常汇报");
    }
}
