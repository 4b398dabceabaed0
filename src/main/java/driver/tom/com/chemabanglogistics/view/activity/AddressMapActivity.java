/*
 * Lets the user choose an address, either by panning the map under a fixed marker or by typing a
 * keyword, and hands the choice back by posting an EventClass.LocationEvent on EventBus and
 * finishing. The LocationPresenter reads the view getters (getLat, getCity, getKeyword,
 * getAddress) and answers through the ILocationView callbacks. location centres the map on the
 * device fix, addressList fills the nearby-address list, and poiList fills the keyword search
 * list. The acStateIsMap flag records which of the two panels is visible and drives what both back
 * buttons do. While the map moves, one shared Timer cycles a loading text in tv until the pan ends
 * and a new lookup is requested.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.GeoCoderAdapter;
import driver.tom.com.chemabanglogistics.adapter.PoiInfoAdapter;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ILocationView;
import driver.tom.com.chemabanglogistics.presenter.LocationPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AddressMapActivity extends BaseActivity<LocationPresenter> implements ILocationView {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_site_marker)
    ImageView ivSiteMarker;
    @BindView(R.id.iv_site_shadow)
    ImageView ivSiteShadow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ed)
    EditText ed;

    /**
     * Backing data for the nearby-address list. addressList replaces it, so item clicks always
     * index the list the adapter last received.
     */
    private List<PoiInfo> list = new ArrayList<>();
    private GeoCoderAdapter mAdapter;
    private BaiduMap mBaiduMap;
    /**
     * Last device fix. It stays null until location(BDLocation) arrives, and until then getLat
     * returns null and finished pans request no geocode.
     */
    private BDLocation bdLocation;
    /**
     * The point that lookups are made for. It starts as the device position and is replaced by the
     * map centre after every pan.
     */
    private LatLng latLng;
    /**
     * True while the map panel is shown and false while the search results list is shown.
     */
    private boolean acStateIsMap= true;
    @BindView(R.id.map_ll)
    LinearLayout mapLl;
    @BindView(R.id.city_name_tv)
    TextView cityNameTv;
    private PoiInfoAdapter infoAdapter;
    private List<PoiInfo> infos = new ArrayList<>();
    /**
     * The four texts that the timer cycles through in tv while the map is moving.
     */
    private String[] loadingTexts = {"正在获取地理位置", "正在获取地理位置.", "正在获取地理位置..", "正在获取地理位置..."};
    /**
     * The task currently cycling the loading text, if any. It is replaced on each pan start.
     */
    private TimerTask timerTask;
    /**
     * A single timer shared by all pans. onDestroy cancels it, after which it cannot schedule
     * again.
     */
    private Timer timer = new Timer();
    /**
     * Index of the next loading text, from 0 to 3. It is never reset, so a new pan continues from
     * wherever the last one stopped.
     */
    private int loadingIndex = 0;
    /**
     * City from the launching intent's "city" extra. When it is empty, getCity falls back to the
     * city of the device fix.
     */
    private String city;

    @Override
    protected LocationPresenter initPresenter() {
        // The presenter is stored in the inherited field here, and BaseActivity assigns the
        // returned value to the same field again.
        presenter = new LocationPresenter(this);
        return presenter;
    }

    @Override
    public void addressList(List<PoiInfo> poiInfos) {
        // Expects a non-empty list, since the first entry's name replaces the loading text in tv.
        // The same object is given to the adapter, so click positions match.
        list = poiInfos;
        tv.setText(poiInfos.get(0).name);
        mAdapter.setNewData(poiInfos);
    }

    @Override
    public void location(BDLocation location) {
        // Stores the fix and resets the lookup point to the device position, then animates the map
        // there at zoom 15.
        bdLocation = location;
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        cityNameTv.setText(location.getCity());
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void poiList(List<PoiInfo> poiInfos) {
        // A null result clears infos in place, so the adapter that holds that same list shows its
        // empty view. Otherwise both infos and the adapter data are replaced, so clicks index the
        // new list.
        if (poiInfos == null) {
            infos.clear();
            infoAdapter.notifyDataSetChanged();
        } else {
            infos = poiInfos;
            infoAdapter.setNewData(infos);

        }
    }

    @Override
    public String getKeyword() {
        return ed.getText().toString().trim();
    }

    @Override
    public LatLng getLat() {
        // The lookup point is handed out only after a fix exists, so the presenter gets null
        // rather than an unset point.
        return bdLocation == null ? null : latLng;
    }

    @Override
    public String getCity() {
        // The intent's city takes priority. The fallback reads bdLocation, so it needs a fix once
        // no city was passed in.
        return TextUtils.isEmpty(city)?bdLocation.getCity():city;
    }

    @Override
    public String getAddress() {
        // Needs a fix, because the address is read from bdLocation.
        return bdLocation.getAddress().address;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_address_map;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        // Toolbar back while search results are shown returns to the map panel without leaving. On
        // the map panel it finishes the screen with RESULT_CANCELED, the same rule that onKeyDown
        // applies.
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!acStateIsMap){
                    mapLl.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.GONE);
                    acStateIsMap = true;
                }else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        helper.showToolBarTitle("确认地址");
    }

    @Override
    protected void init() {
        // Both adapters are built before location() starts locating. location(BDLocation) and
        // onDestroy use mBaiduMap, which initMap assigns. The text watcher is attached last.
        if(getIntent()!=null){
            city = getIntent().getStringExtra("city");
        }
        initGeoSearchRecycler();
        initSearchRecycler();
        location();
        initMap();
        ed.addTextChangedListener(watcher);
    }

    @OnClick({R.id.back_iv, R.id.location_this_img})
    public void onViewClicked(View view) {
        // Only location_this_img does anything here. back_iv reaches the default case and is
        // ignored.
        switch (view.getId()) {
            case R.id.location_this_img:
                //是否要重新定位
                presenter.setFirstLoc(true);
                break;
            default:
                break;
        }
    }

    private void location() {
        // Below Android M there are no runtime permissions, so locating starts at once. From M on,
        // coarse location and external storage write are requested if either one is missing, and a
        // denial shows only a toast and no location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                presenter.location();
            } else {
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                presenter.location();
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showShort("请允许权限!");
                            }
                        })
                        .request();
            }
        } else {
            presenter.location();
        }
    }

    private void initGeoSearchRecycler() {
        // The adapter starts on the same list object as the field, so the first click positions
        // line up.
        mAdapter = new GeoCoderAdapter(list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // The adapter is bound to the RecyclerView before setEmptyView, because BaseQuickAdapter
        // inflates the empty layout into the bound RecyclerView.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the screen and delivers the tapped entry's location and address through
                // EventBus, not through setResult.
                finish();
                EventBus.getDefault().post(new EventClass.LocationEvent(list.get(position).location, list.get(position).address));
            }
        });
    }

    private void initSearchRecycler() {
        // Same setup as the nearby list, but backed by infos, which holds keyword search results.
        infoAdapter = new PoiInfoAdapter(infos);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        searchRecycler.setAdapter(infoAdapter);
        infoAdapter.bindToRecyclerView(searchRecycler);
        infoAdapter.setEmptyView(R.layout.empty_view);
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A keyword result is returned the same way as a nearby address, through a
                // LocationEvent built from the tapped entry.
                finish();
                EventBus.getDefault().post(new EventClass.LocationEvent(infos.get(position).location, infos.get(position).address));
            }
        });
    }

    private void initMap() {
        mapView.removeViewAt(1);
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // The map opens at zoom 15 before any fix arrives. location(BDLocation) keeps that zoom
        // when it centres.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(15)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // At pan start the marker rises 30 px and its shadow doubles in size around its
                // centre. fillAfter holds both in place until onMapStatusChangeFinish reverses
                // them.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -30);
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(true);
                ivSiteMarker.startAnimation(translateAnimation);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2f, 1, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                ivSiteShadow.startAnimation(scaleAnimation);
                // A new task is created on each pan start and cancelled on pan finish, or when the
                // next pan starts first. At a 250 ms period the four texts cycle once per second.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv.setText(loadingTexts[loadingIndex]);
                            }
                        });
                        // Wraps the index back after the last text, so the sequence is 0, 1, 2, 3,
                        // 0, and so on.
                        if (loadingIndex == loadingTexts.length - 1) {
                            loadingIndex = 0;
                        } else {
                            loadingIndex++;
                        }
                    }
                };
                // Starts at once, then runs every 250 ms until the pan finishes or the next pan
                // starts.
                timer.scheduleAtFixedRate(timerTask, 0, 250);

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //动画
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -30, 0);
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(true);
                ivSiteMarker.startAnimation(translateAnimation);

                ScaleAnimation scaleAnimation = new ScaleAnimation(2f, 1, 2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                ivSiteShadow.startAnimation(scaleAnimation);
                // Stops the cycling. tv keeps the last text shown until addressList sets a new
                // one.
                if(timerTask!=null){
                    timerTask.cancel();
                }
                // The map centre where the pan stopped becomes the point that getLat returns.
                latLng = mapStatus.target;
                // A geocode is requested only once a fix exists. Pans made before then only play
                // the animations.
                if (presenter != null&&bdLocation!=null) {
                    presenter.geoCode();
                }
            }
        });

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only text does nothing, so the current panel and list stay as
            // they are. Non-blank text switches to the search panel once, then searches again on
            // every change.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (acStateIsMap) {
                    searchRecycler.setVisibility(View.VISIBLE);
                    mapLl.setVisibility(View.GONE);
                    acStateIsMap = false;
                }
                presenter.poi_search();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Must run before super.onDestroy(), which detaches the presenter and sets it to null.
        // Cancelling the timer also stops any loading text still cycling. The location layer and
        // the map are released with the screen.
        presenter.clean();
        timer.cancel();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on ACTION_DOWN in search mode only switches to the map panel, and handled stays
        // false. On the map panel it cancels and finishes. Any other back action skips the inner
        // break, falls through to default, and goes to super.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(!acStateIsMap){
                        mapLl.setVisibility(View.VISIBLE);
                        searchRecycler.setVisibility(View.GONE);
                        acStateIsMap = true;
                    }else {
                        setResult(RESULT_CANCELED);
                        finish();
                        handled = true;
                    }
                    break;
                }
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
