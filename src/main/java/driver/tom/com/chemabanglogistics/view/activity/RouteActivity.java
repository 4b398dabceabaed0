/*
 * Lists the user's saved transport routes and shows their count. The user can delete one after a
 * confirmation dialog or open RouteAddActivity to add one. RoutePresenter loads the list on each
 * onResume and answers through onSuccess. A delete goes through route_delete with the target
 * exposed through getId, and onDelete reloads the list afterwards. Adding is refused once 10
 * routes exist.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.RouteAdapter;
import driver.tom.com.chemabanglogistics.bean.RouteListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IRouteView;
import driver.tom.com.chemabanglogistics.presenter.RoutePresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends BaseActivity<RoutePresenter> implements IRouteView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private RouteAdapter mAdapter;
    /**
     * Id of the route picked for deletion; stays -1 until a row's delete control is tapped.
     */
    private int id = -1;
    private List<RouteListBean> beans = new ArrayList<>();
    @BindView(R.id.num_tv)
    TextView numTv;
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
        ToastUtils.showLong(message);
    }

    @Override
    public void onSuccess(List<RouteListBean> listBeans) {
        // A null result leaves the previous rows and count on screen. Otherwise the field, the
        // count and the adapter are replaced together, so positions stay aligned.
        if (listBeans != null) {
            beans = listBeans;
            numTv.setText(String.valueOf(beans.size()));
            mAdapter.setNewData(beans);
        }
    }

    @Override
    public void onDelete() {
        presenter.route_list();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    protected RoutePresenter initPresenter() {
        presenter = new RoutePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_route;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("运输路线");
    }

    @Override
    protected void init() {
        mAdapter = new RouteAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is recorded before the dialog appears, so route_delete issued from the
                // confirm button acts on this row. Cancelling leaves the id set but sends nothing.
                id = beans.get(position).getId();
                Utils.showCommonDialog(RouteActivity.this, "提示", "是否删除?", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        presenter.route_delete();
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also shows routes added in RouteAddActivity once it returns.
        presenter.route_list();
    }

    @OnClick(R.id.add_route_tv)
    public void onViewClicked() {
        // The limit check is an exact match on 10: with 10 loaded routes the toast appears, and
        // with 9 the add screen opens.
        if(beans.size() == 10){
            ToastUtils.showShort("最多添加10条常用路线");
        }else{
            startActivity(new Intent(this,RouteAddActivity.class));
        }
    }
}
