/*
 * Lets the user build a route of up to three departure places and three destination places, shown
 * in two three-column grids, and then submit it. Places arrive as RouteEvent posts on the EventBus
 * after an add button opens ProvinceRecyclerActivity with flag 1 or 2. onMainThreadEvent appends
 * each place to startList or endList according to that flag, and a child click inside a grid cell
 * removes that entry again. On save, getStart and getEnd expose both lists as JSON for the
 * presenter, and onSucceed closes the screen. The bus registration made in init is undone in
 * onDestroy.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.RouteAddAdapter;
import driver.tom.com.chemabanglogistics.bean.RouteBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IRouteAddView;
import driver.tom.com.chemabanglogistics.presenter.RouteAddPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RouteAddActivity extends BaseActivity<RouteAddPresenter> implements IRouteAddView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.start_recycler)
    RecyclerView startRecycler;
    @BindView(R.id.end_recycler)
    RecyclerView endRecycler;
    private RouteAddAdapter mStartAdapter;
    private RouteAddAdapter mEndAdapter;
    private List<RouteBean> startList = new ArrayList<>();
    private List<RouteBean> endList = new ArrayList<>();

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this,"");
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
    public String getStart() {
        // Returns "" when no departure is chosen rather than the JSON text "[]"; otherwise Gson
        // serializes the whole list, in the order the places were added, as a JSON array.
        return startList.isEmpty()?"":new Gson().toJson(startList);
    }

    @Override
    public String getEnd() {
        // Follows the same rule as getStart: an empty destination list gives "" and anything else
        // gives a JSON array.
        return endList.isEmpty()?"":new Gson().toJson(endList);
    }


    @Override
    public void onSucceed() {
        finish();
    }

    @Override
    protected RouteAddPresenter initPresenter() {
        presenter = new RouteAddPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_route_add;
    }

    @Override
    protected void init() {
        // Registration happens before any place can be picked, so a RouteEvent posted from the
        // picker reaches onMainThreadEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 出发地
        mStartAdapter = new RouteAddAdapter(startList);
        // Each grid has three columns, which matches the limit of three places per side that
        // onViewClicked enforces.
        startRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        startRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10),3));
        startRecycler.setAdapter(mStartAdapter);
        mStartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes startList directly, because the adapter was built on this
                // same list and has no header rows; the full refresh re-binds every cell that
                // shifted down.
                startList.remove(position);
                mStartAdapter.notifyDataSetChanged();
            }
        });

        // 目的地
        mEndAdapter = new RouteAddAdapter(endList);
        endRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        endRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(10),3));
        endRecycler.setAdapter(mEndAdapter);
        mEndAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Works the same way as the departure grid but on endList.
                endList.remove(position);
                mEndAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("添加路线");
        helper.showToolBarLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * No thread mode is given, so EventBus runs this on whatever thread posted the event.
     */
    @Subscribe
    public void onMainThreadEvent(EventClass.RouteEvent event) {
        // Flag 1 goes to departures and flag 2 to destinations; any other flag is ignored. There
        // is no size or duplicate check here, so the same place picked twice appears twice.
        if (event.flag==1){
            startList.add(event.routeBean);
            mStartAdapter.notifyDataSetChanged();
        }
        else if (event.flag==2){
            endList.add(event.routeBean);
            mEndAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.save_tv, R.id.add_start_tv, R.id.end_add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                presenter.route_add();
                break;
            case R.id.add_start_tv:
                // The limit is checked only before the picker opens. With three departures already
                // chosen, a toast is shown and the picker stays closed.
                if (startList.size()==3){
                    ToastUtils.showShort("最多选择3个出发地");
                    return;
                }
                startActivity(new Intent(this, ProvinceRecyclerActivity.class).putExtra("flag", 1));
                break;
            case R.id.end_add_tv:
                // Destinations follow the same rule of at most three before the picker opens.
                if (endList.size()==3){
                    ToastUtils.showShort("最多选择3个目的地");
                    return;
                }
                startActivity(new Intent(this, ProvinceRecyclerActivity.class).putExtra("flag", 2));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
