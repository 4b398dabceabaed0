/*
 * Picks a city inside one province for a route endpoint and hands the result back as a RouteEvent.
 * init reads flag, id and provinceName from the intent, seeds a RouteBean with the province and
 * shows a three-column grid. It then calls presenter.get_district_route, whose results arrive in
 * onSuccess. Tapping a cell checks only that cell and copies its id and name into the RouteBean.
 * The toolbar's right text posts the bean with flag, or the whole province with city 0 when
 * nothing is checked, then asks App to destroy ProvinceRecyclerActivity and finishes.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ProvinceRecyclerAdapter;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.bean.RouteBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IProvinceView;
import driver.tom.com.chemabanglogistics.presenter.ProvincePresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityRecyclerActivity extends BaseActivity<ProvincePresenter> implements IProvinceView {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private String id, provinceName;
    private ProvinceRecyclerAdapter mAdapter;
    /**
     * Defaults to 0; 1 picks the first toolbar title and any other value the second. It is also
     * posted with the RouteEvent.
     */
    private int flag = 0;

    private List<ProvinceBean> list = new ArrayList<>();

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this, "");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * Built up over the screen's life: the province is set in init, the city and name on each tap
     * or at submit.
     */
    private RouteBean routeBean;


    @Override
    public String getId() {
        // Province id from the intent; null if the extra is absent.
        return id;
    }

    @Override
    public void onSuccess(List<ProvinceBean> beans) {
        // Replacing the field keeps list indices aligned with adapter positions for both the click
        // handler and isCheck.
        list = beans;
        mAdapter.setNewData(beans);

    }

    @Override
    protected ProvincePresenter initPresenter() {
        presenter = new ProvincePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_city;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // The toolbar title reads flag, so the title reflects the extra only if this runs
            // before initToolbar().
            flag = getIntent().getIntExtra("flag", flag);
            id = getIntent().getStringExtra("id");
            provinceName = getIntent().getStringExtra("provinceName");

        }
        routeBean = new RouteBean();
        // The id extra must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException for anything else, including null.
        routeBean.setProvince(Integer.valueOf(id));
        // The header shows the province name until a city is tapped.
        cityNameTv.setText(provinceName);
        mAdapter = new ProvinceRecyclerAdapter(list);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 3));
        recycler.setAdapter(mAdapter);
        // Bound before setEmptyView so the empty layout has a RecyclerView to inflate into.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every check first, so exactly one cell is checked after a tap; tapping
                // the checked cell keeps it checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();

                // Overwritten on each tap, so the last tapped city is what gets posted.
                routeBean.setCity(list.get(position).getId());
                routeBean.setName(list.get(position).getName());
                cityNameTv.setText(list.get(position).getName());
            }
        });

        presenter.get_district_route();
    }

    @Override
    protected void initToolbar() {

        helper = new CustomToolbarHelper(this, toolbar);

        helper.showToolBarTitle(flag == 1 ? "选择出发地" : "选择目的地");

        // Cancel finishes without posting, as the back view does.
        helper.showToolBarLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityRecyclerActivity.this.finish();
            }
        });
        helper.showToolBarRightText("完成", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // No city picked: fall back to the whole province
                if (!isCheck()){
                    routeBean.setName(provinceName);
                    routeBean.setCity(0);
                }
                // Posts, for example, flag 1 with either the tapped city's id and name or city 0
                // and the province name.
                EventBus.getDefault().post(new EventClass.RouteEvent(routeBean, flag));
                // Destroys the activity registered in App under that name, then this one.
                App.destroyActivity("ProvinceRecyclerActivity");
                finish();

            }
        });

    }

    /**
     * Returns true at the first checked item and false for an empty list or none checked. The
     * local flag shadows the field, which stays unchanged.
     */
    private boolean isCheck(){
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()){
                flag = true;
                return flag;
            }
        }

        return flag;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.city_name_tv)
    TextView cityNameTv;

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
