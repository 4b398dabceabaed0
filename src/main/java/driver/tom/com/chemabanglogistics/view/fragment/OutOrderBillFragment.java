/*
 * Lists the bills of one order and opens screens to view their pictures, add a bill or edit one.
 * newInstance stores the order id and a read-only flag as arguments, and initData reads them back.
 * OutOrderBillPresenter reloads on every resume, reads the id through order_id() and returns the
 * list to bill_list(). bill_list keeps beans, the adapter data and picList in step, so a tapped
 * position indexes the same bill in all three. When flag is true, the add button is hidden and
 * title taps do not open the edit screen.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OrderBillAdapter;
import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IOutOrderBillView;
import driver.tom.com.chemabanglogistics.presenter.OutOrderBillPresenter;
import driver.tom.com.chemabanglogistics.view.activity.BigPhotoActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillAddActivity;

import java.util.ArrayList;
import java.util.List;

public class OutOrderBillFragment extends BaseFragment<OutOrderBillPresenter> implements
        IOutOrderBillView {

    /**
     * Stays -1 when the arguments carry no "id".
     */
    private int id = -1;
    private boolean flag;//false可编辑 true不可编辑
    @BindView(R.id.add_order_bill_tv)
    TextView addOrderBillTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private OrderBillAdapter mAdapter;
    private List<BillsBean> beans = new ArrayList<>();
    /**
     * Picture values in list order, passed to BigPhotoActivity together with the tapped position.
     */
    private ArrayList<String> picList=new ArrayList<>();

    public static OutOrderBillFragment newInstance(int id, boolean flag) {
        OutOrderBillFragment fragment = new OutOrderBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putBoolean("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        // The current -1 is used as the default, so a missing key keeps it. A missing flag reads
        // false, which means editable.
        id = arguments.getInt("id", id);
        flag = arguments.getBoolean("flag");
    }


    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_out_order_bill;
    }

    @Override
    protected OutOrderBillPresenter initPresenter() {
        presenter = new OutOrderBillPresenter(this);
        return presenter;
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
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public int order_id() {
        return id;
    }

    @Override
    public void bill_list(List<BillsBean> beanList) {
        this.beans=beanList;
        // Every bill's expand value is set to flag before the adapter receives the list.
        setExpand(flag);
        mAdapter.setNewData(beanList);
        // picList is rebuilt from scratch on each load so its indexes match the list. For three
        // bills it holds three entries, and index 1 is the second bill's picture.
        picList.clear();
        for (int i=0;i<beanList.size();i++){
            picList.add(beanList.get(i).getPic());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a bill added or edited in OrderBillAddActivity appears on
        // return.
        presenter.order_bill_list();
    }

    @Override
    protected void initView() {
        if(flag){
            addOrderBillTv.setVisibility(View.GONE);
        }else {
            addOrderBillTv.setVisibility(View.VISIBLE);
        }

        mAdapter=new OrderBillAdapter(beans,mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(mAdapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so
        // bindToRecyclerView comes first. The empty view then shows while the list has no items.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv:
                        Intent intent=new Intent(mActivity,BigPhotoActivity.class);
                        intent.putExtra("position",position);
                        intent.putExtra("list",picList);
                        startActivity(intent);
                        break;
                    // Title taps open the edit screen only when flag is false, passing the order
                    // id, the bill's id and name, and type "edit".
                    case R.id.title_rl:if(!flag) {
                        Intent intent2 = new Intent(mActivity, OrderBillAddActivity.class);
                        intent2.putExtra("orderId", id);
                        intent2.putExtra("type", "edit");
                        intent2.putExtra("orderBillId", beans.get(position).getId());
                        intent2.putExtra("name", beans.get(position).getName());
                        startActivity(intent2);
                    }
                        break;
                }
            }
        });
    }

    private void setExpand(boolean flag) {
        // Applies one value to every bill in beans; an empty list leaves nothing to change.
        for (int i=0;i<beans.size();i++){
            beans.get(i).setExpand(flag);
        }
    }

    @OnClick(R.id.add_order_bill_tv)
    public void onViewClicked() {
        // Opens the same screen used for editing, but with type "add" and only the order id.
        Intent intent = new Intent(mActivity, OrderBillAddActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("type", "add");
        startActivity(intent);
    }
}
