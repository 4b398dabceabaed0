/*
 * Shows provinces in a three-column grid as the first step of picking a route end point; the kind
 * of end point is carried in the "flag" extra. init reads flag, builds the grid and asks
 * ProvincePresenter for get_district_route, whose result reaches onSuccess. Tapping a row marks it
 * as the only checked one. It then either posts a nationwide RouteEvent and closes, or opens
 * CityRecyclerActivity with the same flag plus the province id and name to continue the pick. The
 * screen registers itself with App under the name "ProvinceRecyclerActivity".
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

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

public class ProvinceRecyclerActivity extends BaseActivity<ProvincePresenter> implements IProvinceView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<ProvinceBean> list = new ArrayList<>();
    private ProvinceRecyclerAdapter mAdapter;
    /**
     * Stays 0 until the intent's "flag" extra is read in init. The value is passed unchanged to
     * the city screen or into the RouteEvent.
     */
    private int flag = 0;//1.发货地，2目的地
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
    public String getId() {
        return "0";
    }

    @Override
    public void onSuccess(List<ProvinceBean> beans) {
        list = beans;
        // For flag 3 or 4, an entry named 全国 with id 0 is put first. beans and list are the same
        // list object here, so setNewData shows the inserted entry too.
        if(flag==3 ||flag==4){//首位加入“全国”选项
            ProvinceBean bean2 = new ProvinceBean();
            bean2.setCheck(false);
            bean2.setId(0);
            bean2.setName("全国");
            list.add(0, bean2);
        }
        mAdapter.setNewData(beans);
    }

    @Override
    protected ProvincePresenter initPresenter() {
        presenter = new ProvincePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_province;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
           flag = getIntent().getIntExtra("flag", flag);

        }
        App.addDestroyActivity(this, "ProvinceRecyclerActivity");
        mAdapter = new ProvinceRecyclerAdapter(list);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 3));
        recycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every check before setting the tapped one keeps at most one province
                // highlighted, and notifyDataSetChanged redraws all cells.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
                // Id 0 is the 全国 entry, which needs no city step. A RouteBean with province and
                // city both 0 is posted with the flag, and the screen closes.
                if(list.get(position).getId()==0){
                    RouteBean routeBean = new RouteBean();
                    routeBean.setCity(0);
                    routeBean.setProvince(0);
                    routeBean.setName("全国");
                    EventBus.getDefault().post(new EventClass.RouteEvent(routeBean, flag));
                    finish();
                }else{
                    // Any other province continues to CityRecyclerActivity, passing the flag, the
                    // id as a string and the province name.
                    Intent intent = new Intent(ProvinceRecyclerActivity.this, CityRecyclerActivity.class);
                    intent.putExtra("flag", flag);
                    intent.putExtra("id", String.valueOf(list.get(position).getId()));
                    intent.putExtra("provinceName", list.get(position).getName());
                    startActivity(intent);
                }

            }
        });
        presenter.get_district_route();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only flag 1 gets the departure title; every other value, including 3 and 4, gets the
        // destination title.
        helper.showToolBarTitle(flag == 1 ? "选择出发地" : "选择目的地");
    }
}
