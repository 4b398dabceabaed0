/*
 * Lists the entries loaded by presenter.get_district for the province id passed in the provinceId
 * intent extra, and returns the tapped one. init reads the extra and builds the adapter with an
 * empty view, then starts the request, whose results arrive in onSuccess. getId returns the stored
 * id under IProvinceView. Tapping a row posts a CityEvent with that row's id as a string and its
 * name, then finishes.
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

public class CityListActivity extends BaseActivity<ProvincePresenter> implements IProvinceView {


    @BindView(R.id.recycler)
    RecyclerView recycler;

    private ProvinceAdapter mAdapter;

    /**
     * Replaced by onSuccess, so the click handler's position lookup matches the rows on screen.
     */
    private List<ProvinceBean> beanList  = new ArrayList<>();


    @Override
    public void showLoading() {
        // The wait dialog stays up until hideLoading dismisses it.
        Utils.showWaitDialog(this,"请稍后...");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String msg) {
        ToastUtils.showLong(msg);
    }

    private String provinceId;
    @Override
    public String getId() {
        return provinceId;
    }

    @Override
    public void onSuccess(List<ProvinceBean> beans) {
        this.beanList = beans;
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
    protected void init() {
        if (getIntent()!=null){
            provinceId = getIntent().getStringExtra("provinceId");
        }

        mAdapter = new ProvinceAdapter(beanList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // bindToRecyclerView comes before setEmptyView, which inflates the empty layout into the
        // attached RecyclerView.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric id is sent as its decimal string, e.g. id 12 becomes "12".
                EventBus.getDefault().post(new EventClass.CityEvent(String.valueOf(beanList.get(position).getId()),beanList.get(position).getName()));
                finish();
            }
        });
       // Requested only after the adapter exists, since onSuccess calls setNewData on it.
       presenter.get_district();

    }

    @Override
    protected void initToolbar() {
        // Only the back arrow is shown; no title is set.
        helper = new CustomToolbarHelper(this,toolbar);
        helper.showToolBarLeftBack();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
}
