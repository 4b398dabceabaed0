/*
 * Lists provinces for a single pick and hands the choice back over EventBus. init sets up the
 * adapter first and then calls get_district, whose result reaches onSuccess; getId always answers
 * "0" to the presenter. A tap posts a ProvinceEvent with the province id as a string and its name,
 * then closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ProvinceAdapter;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IProvinceView;
import driver.tom.com.chemabanglogistics.presenter.ProvincePresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProvinceListActivity extends BaseActivity<ProvincePresenter> implements IProvinceView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<ProvinceBean> beanList = new ArrayList<>();
    private ProvinceAdapter mAdapter;

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this, "请稍后...");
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
    public String getId() {
        return "0";
    }

    @Override
    public void onSuccess(List<ProvinceBean> beans) {
        // The field is replaced along with the adapter data, so the click handler reads the row at
        // the same position the user tapped.
        beanList = beans;
        mAdapter.setNewData(beans);
    }

    @Override
    protected ProvincePresenter initPresenter() {
        presenter = new ProvincePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_province_list;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();

    }

    @Override
    protected void init() {
        mAdapter = new ProvinceAdapter(beanList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // Binding to the recycler must come before setEmptyView, because the library inflates the
        // empty layout by its id into the bound RecyclerView.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric id is sent as text; for example, a province with id 12 is posted as
                // "12".
                EventBus.getDefault().post(new EventClass.ProvinceEvent(String.valueOf(beanList.get(position).getId()), beanList.get(position).getName()));
                finish();
            }
        });
        // Loading starts only after the adapter and listener exist, so onSuccess always has
        // mAdapter to fill.
        presenter.get_district();
    }
}
