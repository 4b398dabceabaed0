/*
 * Shows one not-yet-accepted order's details and lets the driver accept it, copy its number or
 * phone the contact. init reads the order id from the Intent, prepares the map and asks the
 * presenter for the detail. The presenter then calls order_detail, which stores the bean, fills
 * every view and asks the presenter to draw the route. The presenter reads the route ends and map
 * back through startLatLng, endLatLng and getBaiduMap. Accepting goes through
 * presenter.order_receive, and a success callback to order_receive moves on to
 * WaitFindCarActivity.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.WaitOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IWaitOrderDetailView;
import driver.tom.com.chemabanglogistics.presenter.WaitOrderDetailPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;

/**
 * 待抢订单详情
 */
public class WaitOrderDetailActivity extends BaseActivity<WaitOrderDetailPresenter> implements IWaitOrderDetailView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.head_iv)
    CircleImageView headIv;
    @BindView(R.id.logistics_name_tv)
    TextView logisticsNameTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.start_address_tv)
    TextView startAddressTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_address_tv)
    TextView endAddressTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.volume_tv)
    TextView volumeTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.cargo_type_tv)
    TextView cargoTypeTv;
    @BindView(R.id.packing_type_tv)
    TextView packingTypeTv;
    @BindView(R.id.transport_type_tv)
    TextView transportTypeTv;
    @BindView(R.id.loading_taboo_tv)
    TextView loadingTabooTv;
    @BindView(R.id.car_length_tv)
    TextView carLengthTv;
    @BindView(R.id.receive_name_tv)
    TextView receiveNameTv;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.receive_ll)
    LinearLayout receiveLl;
    @BindView(R.id.confirm_receive_tv)
    TextView confirmReceiveTv;
    @BindView(R.id.start_little_time_tv)
    TextView startLittleTimeTv;
    @BindView(R.id.start_little_end_time_tv)
    TextView startLittleEndTimeTv;
    @BindView(R.id.end_little_time_tv)
    TextView endLittleTimeTv;
    @BindView(R.id.end_little_end_time_tv)
    TextView endLittleEndTimeTv;

    /**
     * Set in initBaiduMap from the bound MapView and handed to the presenter through getBaiduMap
     * for route drawing.
     */
    private BaiduMap baiduMap;
    /**
     * Stays -1 when the launching Intent carries no "id" extra; the presenter reads it through
     * getId when requesting the detail.
     */
    private int id = -1;
    /**
     * Assigned only in order_detail; the route getters and the copy and call click paths read it,
     * so they rely on the detail having loaded first.
     */
    private WaitOrderDetailBean detailBean;

    /**
     * Blocking dialog for short actions, unlike the showState* methods below, which switch the
     * whole page between loading, content and retry views.
     */
    @Override
    public void showLoading() {
        Utils.showWaitDialog(this,"");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void hideStateLoading() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Fills the page from the loaded order; the bean must be stored first because draw_baidu_line,
     * called near the end, reads it back through startLatLng and endLatLng.
     */
    @Override
    public void order_detail(WaitOrderDetailBean result) {
        detailBean = result;
        Glide.with(this).load(result.getLogo()).into(headIv);
        receiverNameTv.setText(result.getOrder_nickname());
        logisticsNameTv.setText(result.getName());
        orderNumTv.setText(result.getOrder_num());
        distanceTv.setText(Utils.distanceFormat(result.getDistance()));
        startAddressTv.setText(result.getReceive_cargo_address());
        endAddressTv.setText(result.getDischarge_cargo_address());
        // Times arrive in seconds; multiplying by 1000L makes the product a long, so a value such
        // as 1,500,000,000 becomes 1,500,000,000,000 ms instead of wrapping around as int
        // arithmetic would.
        startTimeTv.setText(TimeUtils.millis2String(result.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        endTimeTv.setText(TimeUtils.millis2String(result.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        volumeTv.setText(result.getVolume() + "立方米");
        weightTv.setText(result.getWeight() + "吨");
        amountTv.setText(result.getAmount() + "件");
        carTypeTv.setText(result.getCar_type());
        carLengthTv.setText(result.getCar_length() + "米");
        cargoTypeTv.setText(result.getCargo_type());
        packingTypeTv.setText(result.getPacking_way());
        transportTypeTv.setText(result.getTransport_way());
        loadingTabooTv.setText(result.getLoading_taboo());
        // TextUtils.isEmpty is true for null as well as "", so the whole receiver row is hidden
        // when no nickname came back.
        receiveLl.setVisibility(TextUtils.isEmpty(result.getNickname()) ? View.GONE : View.VISIBLE);
        receiveNameTv.setText(TextUtils.isEmpty(result.getNickname()) ? "" : result.getNickname());
        // Formats with date and time, then splits on the single space and keeps index 1, so a
        // value shaped "yyyy-MM-dd 08:30" shows only "08:30" beside the date shown in startTimeTv.
        startLittleTimeTv.setText(TimeUtils.millis2String(result.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        startLittleEndTimeTv.setText(TimeUtils.millis2String(result.getDriver_receive_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleTimeTv.setText(TimeUtils.millis2String(result.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleEndTimeTv.setText(TimeUtils.millis2String(result.getDischarge_cargo_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        // Runs after the text fields are set and after detailBean is stored, since the presenter
        // asks this view for the route's end points.
        presenter.draw_baidu_line();
        // Only state 0 offers the accept button; every other state hides it, so an order already
        // taken cannot be accepted again from here.
        switch (result.getState()) {
            case 0:
                confirmReceiveTv.setVisibility(View.VISIBLE);
                break;
            default:
                confirmReceiveTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void order_receive() {
        // finish only schedules destruction, so startActivity on the next line still runs and the
        // detail page drops out of the back stack.
        finish();
        startActivity(new Intent(this, WaitFindCarActivity.class));
    }

    @Override
    public LatLng startLatLng() {
        // Returns null when the start latitude is empty or null, so the presenter can tell that no
        // start point is known; otherwise both strings are parsed as doubles.
        return TextUtils.isEmpty(detailBean.getStart_lat()) ? null : new LatLng(Double.parseDouble(detailBean.getStart_lat()), Double.parseDouble(detailBean.getStart_lng()));
    }

    @Override
    public LatLng endLatLng() {
        return TextUtils.isEmpty(detailBean.getEnd_lat()) ? null : new LatLng(Double.parseDouble(detailBean.getEnd_lat()), Double.parseDouble(detailBean.getEnd_lng()));
    }

    @Override
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    @Override
    protected WaitOrderDetailPresenter initPresenter() {
        presenter = new WaitOrderDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_wait_order_detail;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // Falls back to the current value, -1, when the extra is absent.
            id = getIntent().getIntExtra("id", id);
        }
        // The map is prepared before the request so baiduMap is set by the time the detail returns
        // and the route is drawn.
        initBaiduMap();
        presenter.order_detail();
    }

    private void initBaiduMap() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.removeViewAt(1);//去掉百度的logo
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
    }


    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单详情");
    }


    @OnClick({R.id.confirm_receive_tv, R.id.copy_tv, R.id.mobile_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_receive_tv://确认接单
                presenter.order_receive();
                break;
            case R.id.copy_tv://复制订单编号
                Utils.copy(this, detailBean.getOrder_num());
                break;
            case R.id.mobile_iv://拨打电话
                // Runtime permission checks exist only from API 23; on older devices CALL_PHONE is
                // granted at install, so the number is offered directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(detailBean.getMobile());
                    } else {
                        // The request is asynchronous; the dial dialog appears only from
                        // onGranted, and a denial just shows a toast.
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        call(detailBean.getMobile());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请允许拨打电话权限!");
                                    }
                                })
                                .request();
                    }
                } else {
                    call(detailBean.getMobile());
                }
                break;
        }
    }

    /**
     * Shows the number in a confirm dialog and dials only when the right-hand button is pressed;
     * the lint suppression stands because onViewClicked checks or requests the permission before
     * reaching here.
     */
    private void call(String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map and presenter are released before super.onDestroy so no map or presenter
        // callback outlives the activity's own teardown.
        mapView.onDestroy();
        presenter.clean();
        super.onDestroy();
    }
}
