/*
 * Shows the bills of one order in a list and opens a photo viewer when a bill's image is tapped.
 * newInstance stores the order id in the arguments, initData reads it back, and order_id() exposes
 * it to SignOrderBillPresenter. The lazy-load hook asks the presenter for the list. bill_list
 * receives it, marks every bill expanded, fills the adapter and rebuilds the photo list in the
 * same order.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OrderBillAdapter;
import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ISignOrderBillView;
import driver.tom.com.chemabanglogistics.presenter.SignOrderBillPresenter;
import driver.tom.com.chemabanglogistics.view.activity.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class SignOrderBillFragment extends BaseFragment<SignOrderBillPresenter> implements ISignOrderBillView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int id = -1;
    private int type = -1;
    private OrderBillAdapter mAdapter;

    private List<BillsBean> beans = new ArrayList<>();

    /**
     * The order id travels in the arguments bundle under "id", so it is still there when the
     * system recreates the fragment.
     */
    public static SignOrderBillFragment newInstance(int id) {
        SignOrderBillFragment fragment = new SignOrderBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        // Falls back to the current -1 when the key is missing.
        id = arguments.getInt("id", id);
    }

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected SignOrderBillPresenter initPresenter() {
        presenter = new SignOrderBillPresenter(this);
        return presenter;
    }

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
    public int getType() {
        return type;
    }

    @Override
    public int order_id() {
        return id;
    }

    @Override
    public void scoreResult(int code, String message) {

    }

    @Override
    public void bill_list(List<BillsBean> beanList) {
        // beans is replaced first because setExpand walks beans, and expansion is set before
        // setNewData so the adapter receives items that are already expanded.
        beans = beanList;
        setExpand(true);
        mAdapter.setNewData(beanList);

        // picList is rebuilt with one picture per bill at the same index, so an adapter position
        // names the matching photo.
        picList.clear();
        for (int i = 0; i < beanList.size(); i++) {
            picList.add(beanList.get(i).getPic());
        }
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    private ArrayList<String> picList = new ArrayList<>();

    @Override
    protected void initView() {
        // The adapter starts on the empty beans list. bindToRecyclerView comes before setEmptyView
        // because inflating the empty view by layout id uses the bound RecyclerView.
        mAdapter = new OrderBillAdapter(beans, mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Passes the tapped adapter position together with picList, whose indexes line
                    // up with the adapter rows.
                    case R.id.iv:
                        Intent intent = new Intent(mActivity, BigPhotoActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("list", picList);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        presenter.order_bill_list();
    }

    private void setExpand(boolean flag) {
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setExpand(flag);
        }
    }
}
