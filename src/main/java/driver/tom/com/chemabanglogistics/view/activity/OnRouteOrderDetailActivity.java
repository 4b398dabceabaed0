/*
 * Shows one in-transit order. OnRouteOrderDetailPresenter loads it using the id from the starting
 * intent, which it reads through order_id. init registers with EventBus and requests the details,
 * and each RefreshNocationEvent requests them again. order_detail fills the text fields, keeps the
 * bean and rebuilds the driver list. The order-manager and location buttons first set type and
 * then call presenter.score(); scoreResult uses that type to pick the next screen. The other
 * buttons open related screens with the loaded order's id, so they rely on order_detail having set
 * detailBean.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OnRouteOrderDetailAdapter;
import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IOnRouteOrderDetailView;
import driver.tom.com.chemabanglogistics.presenter.OnRouteOrderDetailPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在途库——订单详情
 */
public class OnRouteOrderDetailActivity extends BaseActivity<OnRouteOrderDetailPresenter> implements IOnRouteOrderDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.start_name_tv)
    TextView startNameTv;
    @BindView(R.id.end_name_tv)
    TextView endNameTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.volume_tv)
    TextView volumeTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.packing_type_tv)
    TextView packingTypeTv;
    @BindView(R.id.this_address_tv)
    TextView thisAddressTv;
    @BindView(R.id.this_time_tv)
    TextView thisTimeTv;
    @BindView(R.id.abnormal_user_type_tv)
    TextView abnormalUserTypeTv;
    @BindView(R.id.abnormal_name_tv)
    TextView abnormalNameTv;
    @BindView(R.id.start_little_time_tv)
    TextView startLittleTimeTv;
    @BindView(R.id.start_little_end_time_tv)
    TextView startLittleEndTimeTv;
    @BindView(R.id.end_little_time_tv)
    TextView endLittleTimeTv;
    @BindView(R.id.end_little_end_time_tv)
    TextView endLittleEndTimeTv;
    /**
     * Set by onViewClicked before each score request: 1 for location, 3 for order manager. It
     * stays -1 until one of them is clicked, and getType and startActivity() both read it.
     */
    private int type = -1;
    /**
     * Order id taken from the "id" intent extra, or -1 when the extra is absent; the presenter
     * reads it through order_id.
     */
    private int id = -1;
    /**
     * The most recently loaded details; null until the first order_detail call.
     */
    private OnRouteOrderDetailBean detailBean;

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
    public int getType() {
        return type;
    }

    @Override
    public int order_id() {
        return id;
    }

    @Override
    public void scoreResult(int code, String message) {
        // Code 1 goes straight on. Any other code shows its message in a dialog, and confirming
        // does this: -22 opens SetMealActivity, -23 goes on as if the code were 1, and any other
        // code does nothing. For example, -23 with type 3 opens OrderBillManagerActivity after
        // confirmation.
        if (code == 1) {
            startActivity();
        } else {
            Utils.showCommonDialog(this, "提示", message, "取消", "确定", new OnCommonDialogRightClick() {
                @Override
                public void onClick() {
                    if (code == -22) {
                        startActivity(new Intent(OnRouteOrderDetailActivity.this, SetMealActivity.class));
                    } else if (code == -23) {
                        startActivity();
                    }
                }
            });
        }

    }

    /**
     * No-argument helper that chooses the screen from type; any type other than 1 or 3 opens
     * nothing.
     */
    private void startActivity() {
        if (type == 1) {
            Intent intent = new Intent(this, OnRouteActivity.class);
            intent.putExtra("id", detailBean.getId());
            startActivity(intent);
        } else if (type == 3) {
            Intent billIntent = new Intent(this, OrderBillManagerActivity.class);
            billIntent.putExtra("id", detailBean.getId());
            billIntent.putExtra("flag", true);
            startActivity(billIntent);
        }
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
    public void order_detail(OnRouteOrderDetailBean detailBean) {
        this.detailBean = detailBean;
        orderNumTv.setText(detailBean.getOrder_num());
        startNameTv.setText(detailBean.getStart_name());
        endNameTv.setText(detailBean.getEnd_name());
        // Times arrive in seconds and are scaled to milliseconds. The 1000L literal keeps the
        // product in long arithmetic, since in int arithmetic any value of seconds above 2,147,483
        // multiplied by 1000 would overflow.
        startTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        endTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        distanceTv.setText(Utils.distanceFormat(detailBean.getDistance()));
        volumeTv.setText(detailBean.getVolume() + "立方米");
        weightTv.setText(detailBean.getWeight() + "吨");
        amountTv.setText(detailBean.getAmount() + "件");
        packingTypeTv.setText(detailBean.getPacking_way());
        thisAddressTv.setText(detailBean.getRoute_name());
        thisTimeTv.setText(TimeUtils.millis2String(detailBean.getRoute_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Only codes 2 and 3 set the text; any other code leaves whatever the field already held.
        switch (detailBean.getAbnormal_user_type()) {
            case 2:
                abnormalUserTypeTv.setText("物流");
                break;
            case 3:
                abnormalUserTypeTv.setText("司机");
                break;
        }
        // Each value is formatted as date plus time and split at the space, and index 1 keeps only
        // the time. For example, a value of the form "yyyy-MM-dd 14:30" shows as "14:30".
        startLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        startLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        // An abnormal id of 0 shows the no-report text instead of a name; the vehicle_condition_rl
        // click applies the same test.
        abnormalNameTv.setText(detailBean.getAbnormal_id() == 0 ? "暂无异常报告" : detailBean.getAbnormal_name());
        // A new adapter is built from this load's driver list each time details arrive, including
        // reloads caused by the refresh event. The spacing is added on the first load only.
        OnRouteOrderDetailAdapter mAdapter = new OnRouteOrderDetailAdapter(detailBean.getDriver(), this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        if (recycler.getItemDecorationCount() == 0) {
            recycler.addItemDecoration(new SimplePaddingDecoration(this));
        }
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(mAdapter);
        // Inside this listener, detailBean is the method parameter, not the field. A click
        // therefore reads the driver list from the same load that built this adapter, and position
        // indexes that list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Below Android 6.0 (M) there is no runtime permission, so the call goes straight
                // to the confirm dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted("android.permission.CALL_PHONE")) {
                        call(detailBean.getDriver().get(position).getTel());
                    } else {
                        PermissionUtils.permission("android.permission.CALL_PHONE")
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        call(detailBean.getDriver().get(position).getTel());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请允许拨打电话权限!");
                                    }
                                }).request();
                    }
                } else {
                    call(detailBean.getDriver().get(position).getTel());
                }
            }
        });
    }

    /**
     * Dials only after the right-hand confirm button in a dialog showing the number; callers reach
     * it only with permission granted or below M.
     */
    private void call(String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    protected OnRouteOrderDetailPresenter initPresenter() {
        presenter = new OnRouteOrderDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_on_roude_order_detail;
    }

    @Override
    protected void init() {
        // Registered so that RefreshNocationEvent reloads the details. Because @Subscribe sets no
        // threadMode, EventBus calls the handler on the thread that posted the event.
        EventBus.getDefault().register(this);
        if (getIntent() != null)
            id = getIntent().getIntExtra("id", id);
        presenter.order_detail();
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.RefreshNocationEvent event) {
        // Each event fetches again; order_detail then overwrites the fields and swaps in a new
        // driver adapter.
        presenter.order_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单详情");
    }

    @OnClick({R.id.vehicle_condition_rl, R.id.error_report_tv, R.id.abnormal_more_rl, R.id.driver_protocol_tv, R.id.order_manager_tv, R.id.location_detail_ll, R.id.detail_ll, R.id.copy_tv, R.id.detail_ll2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_manager_tv:
                // type must be set before score(), because both getType and the later scoreResult
                // read it.
                type = 3;
                presenter.score();
                break;
            case R.id.location_detail_ll:
                type = 1;
                presenter.score();
                break;
            case R.id.copy_tv:
                // Uses the loaded bean, not the text view, as the source of the order number.
                Utils.copy(this, detailBean.getOrder_num());
                break;
            case R.id.error_report_tv:
                Intent intent = new Intent(this, AddAbnormalReportActivity.class);
                intent.putExtra("id", detailBean.getId());
                startActivity(intent);
                break;
            case R.id.abnormal_more_rl:
                Intent reportListIntent = new Intent(this, AbnormalReportListActivity.class);
                reportListIntent.putExtra("id", detailBean.getId());
                startActivity(reportListIntent);
                break;
            case R.id.detail_ll2:
            case R.id.detail_ll:
                Intent intent1 = new Intent(this, WaitOrderDetailActivity.class);
                intent1.putExtra("id", detailBean.getId());
                startActivity(intent1);
                break;
            case R.id.driver_protocol_tv:
                Intent intent2 = new Intent(this, DriverProtocolActivity.class);
                intent2.putExtra("id", detailBean.getId());
                startActivity(intent2);
                break;
            case R.id.vehicle_condition_rl:
                // With no abnormal report (id 0), the click does nothing.
                if (detailBean.getAbnormal_id() != 0) {
                    Intent intent3 = new Intent(this, AbnormalReportDetailActivity.class);
                    intent3.putExtra("id", detailBean.getAbnormal_id());
                    startActivity(intent3);
                }
                break;
        }
    }
}
