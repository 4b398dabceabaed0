/*
 * Shows an order's route as a list of points and as a line drawn on a Baidu map. The order id
 * comes from the launching intent's "id" extra and is read by OnRoutePresenter. The reply to
 * get_order_route arrives in order_route, which stores the bean and route list, fills the adapter,
 * then asks the presenter to draw the line. While drawing, the presenter reads the map, the start
 * and end coordinates and the route points back through the getters.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OnRouteAdapter;
import driver.tom.com.chemabanglogistics.bean.OnRouteBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IOnRouteView;
import driver.tom.com.chemabanglogistics.presenter.OnRoutePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class OnRouteActivity extends BaseActivity<OnRoutePresenter> implements IOnRouteView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private BaiduMap baiduMap;
    private int order_id = -1;
    private OnRouteAdapter mAdapter;
    /**
     * Replaced by the reply's list in order_route, so from then on getRouteBeans returns that list
     * rather than the one given to the adapter at construction.
     */
    private List<OnRouteBean.RouteBean> routeBeans = new ArrayList<>();
    /**
     * Set only in order_route; startLatLng and endLatLng read it, so they depend on a reply having
     * arrived.
     */
    private OnRouteBean onRouteDetailBean;

    @Override
    protected OnRoutePresenter initPresenter() {
        presenter = new OnRoutePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_on_route;
    }

    /**
     * Empty, like hideLoading: this screen shows progress through the state view hooks.
     */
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
    public int order_id() {
        return order_id;
    }

    @Override
    public void order_route(OnRouteBean bean) {
        onRouteDetailBean = bean;
        // Both fields are set before draw_baidu_line, so the presenter reads this reply through
        // the getters.
        routeBeans = bean.getRoute();
        mAdapter.setNewData(bean.getRoute());
        presenter.draw_baidu_line();

    }

    @Override
    public LatLng startLatLng() {
        // Null when the start latitude is empty. Otherwise the latitude and longitude strings are
        // parsed as doubles, so "31.2" and "121.5" give LatLng(31.2, 121.5); endLatLng works the
        // same way with the end fields.
        return TextUtils.isEmpty(onRouteDetailBean.getStart_lat()) ? null : new LatLng(Double.parseDouble(onRouteDetailBean.getStart_lat()), Double.parseDouble(onRouteDetailBean.getStart_lng()));
    }

    @Override
    public LatLng endLatLng() {
        return TextUtils.isEmpty(onRouteDetailBean.getEnd_lat()) ? null : new LatLng(Double.parseDouble(onRouteDetailBean.getEnd_lat()), Double.parseDouble(onRouteDetailBean.getEnd_lng()));
    }

    @Override
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    @Override
    public List<OnRouteBean.RouteBean> getRouteBeans() {
        return routeBeans;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("路途详情");
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // The field's -1 is kept when the intent has no "id" extra.
            order_id = getIntent().getIntExtra("id", order_id);
        }
        initBaiduMap();
        mAdapter = new OnRouteAdapter(routeBeans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        // Binding the adapter to the recycler is what lets setEmptyView take a layout id, which is
        // shown while the route list is empty.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        presenter.get_order_route();
    }

    /**
     * Hides the zoom controls and removes the map view's child at index 1, then sets the normal
     * map type and enables the location layer.
     */
    private void initBaiduMap() {
        baiduMap = map.getMap();
        map.showZoomControls(false);
        map.removeViewAt(1);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleaned before the map is destroyed, and both happen before
        // super.onDestroy.
        presenter.clean();
        map.onDestroy();
        super.onDestroy();
    }
}
