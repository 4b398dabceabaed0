/*
 * Shows one order's car-condition details and lets the user confirm the car or ask for a change of
 * car. init reads the order id from the intent, then asks the presenter for the details and starts
 * location. The presenter answers through the ICarConditionDetailView methods: condition_detail
 * fills the views and caches the bean that later click handlers read, and location stores the
 * address and coordinates that the change-car request sends. Confirming or changing the car posts
 * RefreshNocationEvent(1) on EventBus and closes the screen, and onDestroy has the presenter clean
 * up.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.CarConditionDetailBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ICarConditionDetailView;
import driver.tom.com.chemabanglogistics.presenter.CarConditionDetailPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.OnEditDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class CarConditionDetailActivity extends BaseActivity<CarConditionDetailPresenter> implements ICarConditionDetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.start_name_tv)
    TextView startNameTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.end_name_tv)
    TextView endNameTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.volume_tv)
    TextView volumeTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.packing_type_tv)
    TextView packingTypeTv;
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.plate_num_tv)
    TextView plateNumTv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.car_length_tv)
    TextView carLengthTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.start_little_time_tv)
    TextView startLittleTimeTv;
    @BindView(R.id.start_little_end_time_tv)
    TextView startLittleEndTimeTv;
    @BindView(R.id.end_little_time_tv)
    TextView endLittleTimeTv;
    @BindView(R.id.end_little_end_time_tv)
    TextView endLittleEndTimeTv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.car_condition_tv)
    TextView carConditionTv;
    /**
     * Order id read from the intent's "id" extra in init and returned by getId; it stays -1 when
     * the intent has no such extra.
     */
    private int id = -1;
    /**
     * Set by condition_detail and read by every click branch and by call(), so it is null until
     * the details have loaded.
     */
    private CarConditionDetailBean detailBean;
    /**
     * These three are filled by location() and passed to driver_change when a change of car is
     * confirmed; they stay null until a location has been delivered.
     */
    private String address;
    private String lat;
    private String lng;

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
        ToastUtils.showShort(message);
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Unlike the wait dialog of showLoading, these methods switch the page-level state view
     * between its loading, content and retry layouts.
     */
    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void hideStateLoading() {
        mStateView.showContent();
    }

    @Override
    public void location(BDLocation bdLocation) {
        // Coordinates are kept as strings, the form in which the change-car handler passes them to
        // driver_change.
        address = bdLocation.getAddress().address;
        lat = String.valueOf(bdLocation.getLatitude());
        lng = String.valueOf(bdLocation.getLongitude());
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void condition_detail(CarConditionDetailBean detailBean) {
        this.detailBean = detailBean;
        orderNumTv.setText(detailBean.getOrder_num());
        startNameTv.setText(detailBean.getStart_name());
        endNameTv.setText(detailBean.getEnd_name());
        // Server times are in seconds; multiplying by the long literal 1000L converts to
        // milliseconds in long arithmetic, so 1,600,000 seconds becomes 1,600,000,000 ms.
        startTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        endTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        distanceTv.setText(Utils.distanceFormat(detailBean.getDistance()));
        volumeTv.setText(detailBean.getVolume() + "立方米");
        weightTv.setText(detailBean.getWeight() + "吨");
        amountTv.setText(detailBean.getAmount() + "件");
        packingTypeTv.setText(detailBean.getPacking_way());
        Glide.with(this).load(detailBean.getDriver().getHead()).into(iconIv);
        plateNumTv.setText(detailBean.getDriver().getPlate_number());
        nickNameTv.setText(detailBean.getDriver().getNickname());
        carLengthTv.setText("车长" + detailBean.getDriver().getCar_length() + "米");
        carTypeTv.setText("车型" + detailBean.getDriver().getCar_type());
        // Formats date plus time and keeps the part after the single space, so a "yyyy-MM-dd
        // HH:mm" string yields only its time, such as "08:30".
        startLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        startLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        // State 3 always hides the bottom action bar, and state 4 shows it only for auth levels 2
        // and 3; any other state leaves its visibility as the layout or an earlier call set it.
        if (detailBean.getState() == 3) {
            bottomRl.setVisibility(View.GONE);
        } else if (detailBean.getState() == 4) {
            if (LoginHelper.getAuth() == 3 || LoginHelper.getAuth() == 2) {
                bottomRl.setVisibility(View.VISIBLE);
            } else {
                bottomRl.setVisibility(View.GONE);
            }
        }
        // Codes 0, 1 and 2 map to the empty, fully loaded and can-take-cargo labels; any other
        // code leaves the text unchanged.
        switch (detailBean.getCar_condition()) {
            case 0:
                carConditionTv.setText("空载");
                break;
            case 1:
                carConditionTv.setText("满载");
                break;
            case 2:
                carConditionTv.setText("可配货");
                break;
        }
    }

    @Override
    public void condition_pass() {
        // finish() only schedules teardown, so the startActivity after it still launches
        // WaitSignActivity from this context.
        EventBus.getDefault().post(new EventClass.RefreshNocationEvent(1));
        finish();
        startActivity(new Intent(this, WaitSignActivity.class));
    }

    @Override
    public void change_car() {
        EventBus.getDefault().post(new EventClass.RefreshNocationEvent(1));
        finish();
    }

    @Override
    public void send_order() {

    }

    @Override
    protected CarConditionDetailPresenter initPresenter() {
        presenter = new CarConditionDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_car_condition_detail;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
        }
        // Details and location are requested separately, and their callbacks may arrive in either
        // order.
        presenter.condition_detail();
        initLocation();
    }

    private void initLocation() {
        // Runtime permission checks apply from Android M onward; older versions grant permissions
        // at install, so location is requested directly.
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
                        }).request();
            }
        } else {
            presenter.location();
        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("订单详情");
        helper.showToolBarLeftBack();
    }

    @OnClick({R.id.copy_tv, R.id.detail_ll, R.id.mobile_iv, R.id.change_car_tv, R.id.confirm_car_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                // These branches read detailBean, so they depend on condition_detail having
                // already run.
                Utils.copy(this, detailBean.getOrder_num());
                break;
            case R.id.detail_ll:
                // Opens the order detail screen keyed by the bean's own id, not by the id extra
                // this screen received.
                Intent intent = new Intent(this, WaitOrderDetailActivity.class);
                intent.putExtra("id", detailBean.getId());
                startActivity(intent);
                break;
            case R.id.mobile_iv://拨打电话
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(detailBean.getDriver().getTel());
                    } else {
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                call(detailBean.getDriver().getTel());
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showShort("请允许拨打电话权限!");
                            }
                        }).request();
                    }
                } else {
                    call(detailBean.getDriver().getTel());
                }
                break;
            case R.id.change_car_tv:
                // The text entered in the edit dialog is sent together with the cached address,
                // coordinates and the bean's agreement driver uid.
                Utils.showEditDialog(this, new OnEditDialogRightClick() {
                    @Override
                    public void rightClick(String editStr) {
                        presenter.driver_change(address, lat, lng, editStr, detailBean.getAgreement_driver_uid());
                    }
                });
                break;
            case R.id.confirm_car_tv:
                // The condition is passed to the presenter only after the user presses the
                // right-hand button of this dialog.
                Utils.showCommonDialog(this, "提示", "是否确认车况?", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        presenter.condition_pass();
                    }
                });
                break;
        }
    }

    /**
     * Shows the number in a confirmation dialog and dials only when the right-hand button is
     * pressed.
     */
    private void call(final String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            // The lint warning is suppressed because onViewClicked checks CALL_PHONE on Android M
            // and later before it calls this method.
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass runs its own destroy steps.
        presenter.clean();
        super.onDestroy();
    }
}
