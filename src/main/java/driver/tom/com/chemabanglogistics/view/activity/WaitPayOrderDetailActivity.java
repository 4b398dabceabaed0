/*
 * Shows one order's details for a pending-payment step and drives the actions around it. init
 * reads the order id from the launching intent and asks the presenter to load the order. The
 * loaded bean arrives through order_detail(bean), which fills the labels, builds the driver list,
 * and sets the appeal and confirm buttons from the user's auth level and the order state. The
 * click handlers read the stored bean, so they rely on order_detail having run. The route, video
 * and bill screens are reached in two steps: a click sets type and calls presenter.score(), then
 * scoreResult uses that type to pick the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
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
import driver.tom.com.chemabanglogistics.interfaces.view.IWaitPayOrderDetailView;
import driver.tom.com.chemabanglogistics.presenter.WaitPayOrderDetailPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.text.SimpleDateFormat;

public class WaitPayOrderDetailActivity extends BaseActivity<WaitPayOrderDetailPresenter> implements IWaitPayOrderDetailView {

    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.start_name_tv)
    TextView startNameTv;
    @BindView(R.id.end_name_tv)
    TextView endNameTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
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
    @BindView(R.id.start_little_time_tv)
    TextView startLittleTimeTv;
    @BindView(R.id.start_little_end_time_tv)
    TextView startLittleEndTimeTv;
    @BindView(R.id.end_little_time_tv)
    TextView endLittleTimeTv;
    @BindView(R.id.end_little_end_time_tv)
    TextView endLittleEndTimeTv;
    @BindView(R.id.abnormal_name_tv)
    TextView abnormalNameTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.order_appeal_tv)
    TextView orderAppealTv;
    @BindView(R.id.confirm_pay_tv)
    TextView confirmPayTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Which screen startActivity() opens after a score check: 1 is the route screen, 2 the video
     * screen, 3 the bill screen. It stays -1 until one of those three clicks sets it, and it is
     * exposed through getType().
     */
    private int type=-1;
    /**
     * Last bean passed to order_detail; every click handler and startActivity() read their ids
     * from here.
     */
    private OnRouteOrderDetailBean detailBean;
    /**
     * Order id from the launching intent's "id" extra, -1 if absent; handed out through
     * order_id().
     */
    private int id = -1;

    @Override
    protected WaitPayOrderDetailPresenter initPresenter() {
        // Stores the instance into the inherited presenter field as well as returning it, so later
        // calls such as presenter.order_detail() use this instance.
        presenter = new WaitPayOrderDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_wait_pay_order_detail;
    }


    @Override
    protected void init() {
        if (getIntent() != null) {
            // Passing the current value as the default keeps -1 when the extra is missing.
            id = getIntent().getIntExtra("id", id);
        }
        // The load starts after id is set, so anything reading order_id() during the request sees
        // the intent value.
        presenter.order_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单详情");
    }

    @Override
    public void showLoading() {
        // Blocking wait dialog for action requests, separate from the page-level state view used
        // by showStateLoading.
        Utils.showWaitDialog(this,"");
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

    /**
     * Result of presenter.score(). Code 1 goes straight to the screen chosen by type. Any other
     * code shows message in a confirm dialog; pressing the right button continues only for -23,
     * while -22 and every other code just close the dialog.
     */
    @Override
    public void scoreResult(int code, String message) {
        if(code==1){
            startActivity();
        }else{
            Utils.showCommonDialog(this, "提示", message, "取消", "确定", new OnCommonDialogRightClick() {
                @Override
                public void onClick() {
                    if(code==-22){
                        //过期未评定关闭普通弹框
                    }else if(code==-23){
                        //开证未评定服务费
                        startActivity();
                    }
                }
            });
        }
    }

    /**
     * Opens the screen picked by type and passes the bean's order id; the bill screen also gets
     * flag=true. Any other type, including the initial -1, does nothing.
     */
    private void startActivity(){
        if(type==1){
            Intent intent = new Intent(this, OnRouteActivity.class);
            intent.putExtra("id", detailBean.getId());
            startActivity(intent);
        }else if(type==2){
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("id",detailBean.getId());
            startActivity(intent);
        }else if(type==3){
            Intent intent = new Intent(this, OrderBillManagerActivity.class);
            intent.putExtra("id",detailBean.getId());
            intent.putExtra("flag",true);
            startActivity(intent);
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
        // A page-level failure shows the retry view rather than a toast.
        mStateView.showRetry();
    }

    @Override
    public void order_detail(final OnRouteOrderDetailBean detailBean) {
        this.detailBean = detailBean;
        orderNumTv.setText(detailBean.getOrder_num());
        startNameTv.setText(detailBean.getStart_name());
        endNameTv.setText(detailBean.getEnd_name());
        // Timestamps are in seconds. Multiplying by 1000L makes the product a long, so 1600000000
        // becomes 1600000000000 ms without int overflow. Only the date part is shown here; the
        // hour-minute part goes to the small time labels below.
        startTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        endTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
        distanceTv.setText(Utils.distanceFormat(detailBean.getDistance()));
        volumeTv.setText(detailBean.getVolume() + "立方米");
        weightTv.setText(detailBean.getWeight() + "吨");
        amountTv.setText(detailBean.getAmount() + "件");
        packingTypeTv.setText(detailBean.getPacking_way());
        thisAddressTv.setText(detailBean.getRoute_name());
        thisTimeTv.setText(TimeUtils.millis2String(detailBean.getRoute_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Only 2 and 3 set text; 1 and unknown values leave whatever the label already shows.
        switch (detailBean.getAbnormal_user_type()) {
            case 2:
                abnormalUserTypeTv.setText("物流");
                break;
            case 3:
                abnormalUserTypeTv.setText("司机");
                break;
            case 1:
            default:
                break;
        }
        // Formats with date and time, then keeps the piece after the space, so a value rendering
        // with time 14:30 displays just 14:30.
        startLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        startLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        endLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_end_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
        // An abnormal id of 0 means there is no report, so a fixed placeholder replaces the name.
        abnormalNameTv.setText(detailBean.getAbnormal_id() == 0 ? "暂无异常报告" : detailBean.getAbnormal_name());
        // The adapter and the click handler share detailBean.getDriver(), so position indexes the
        // same list the tapped row came from.
        final OnRouteOrderDetailAdapter mAdapter = new OnRouteOrderDetailAdapter(detailBean.getDriver(), this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Runtime permission checks exist from API 23. Below that, CALL_PHONE is granted
                // at install, so the call goes straight to the confirm dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(detailBean.getDriver().get(position).getTel());
                    } else {
                        // Asks for CALL_PHONE and continues to the same call only if it is
                        // granted; a refusal ends with a toast.
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        call(detailBean.getDriver().get(position).getTel());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请允许拨打电话权限!");
                                    }
                                })
                                .request();
                    }
                } else {
                    call(detailBean.getDriver().get(position).getTel());
                }
            }
        });

        // Only auth level 2 can appeal. An appeal_state of 0 enables the button, 1 shows it
        // disabled as in progress, and other values leave it unchanged. Every other auth level
        // sees it disabled.
        if (LoginHelper.getAuth() == 2) {
            if (detailBean.getAppeal_state() == 0) {
                //申诉
                orderAppealTv.setEnabled(true);
                orderAppealTv.setText("订单申诉");
                orderAppealTv.setBackgroundResource(R.drawable.shape_province_off);
            } else if (detailBean.getAppeal_state() == 1) {
                //申诉中
                orderAppealTv.setEnabled(false);
                orderAppealTv.setText("申诉中");
                orderAppealTv.setBackgroundResource(R.drawable.shape_dark);
            }
        } else {
            orderAppealTv.setEnabled(false);
            orderAppealTv.setText("订单申诉");
            orderAppealTv.setBackgroundResource(R.drawable.shape_dark);
        }

        // Each approval state lets one role act: state 10 needs auth 2, 11 needs auth 4, and 12
        // needs auth 5. Other roles see the same text disabled on the dark background. State 13 is
        // always disabled, and unlisted states leave the button untouched.
        switch (detailBean.getState()) {
            case 10:
                //通过审核
                if (LoginHelper.getAuth() == 2) {
                    confirmPayTv.setText("通过审核");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_province_off);
                    confirmPayTv.setEnabled(true);
                } else {
                    confirmPayTv.setText("通过审核");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_dark);
                    confirmPayTv.setEnabled(false);
                }
                break;
            case 11:
                //通过审核
                if (LoginHelper.getAuth() == 4) {
                    confirmPayTv.setText("通过审核");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_province_off);
                    confirmPayTv.setEnabled(true);
                } else {
                    confirmPayTv.setText("通过审核");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_dark);
                    confirmPayTv.setEnabled(false);
                }
                break;
            case 12:
                //确认支付
                if (LoginHelper.getAuth() == 5) {
                    confirmPayTv.setText("确认支付");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_province_off);
                    confirmPayTv.setEnabled(true);
                } else {
                    confirmPayTv.setText("确认支付");
                    confirmPayTv.setBackgroundResource(R.drawable.shape_dark);
                    confirmPayTv.setEnabled(false);
                }
                break;
            case 13:
                confirmPayTv.setText("支付完成");
                confirmPayTv.setBackgroundResource(R.drawable.shape_dark);
                confirmPayTv.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the number in a confirm dialog and dials only after the right button is pressed. The
     * permission check is done by the callers, which reach here only with CALL_PHONE granted or
     * below API 23.
     */
    private void call(final String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    /**
     * Each branch reads detailBean, so it needs order_detail to have run first.
     */
    @OnClick({R.id.copy_tv, R.id.detail_ll, R.id.abnormal_more_rl, R.id.driver_protocol_tv, R.id.order_appeal_tv, R.id.confirm_pay_tv,R.id.location_detail_ll,R.id.vehicle_condition_rl,R.id.sign_video_tv,R.id.look_order_tv,R.id.sign_video_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                Utils.copy(this, detailBean.getOrder_num());
                break;
            case R.id.detail_ll:
                Intent intent = new Intent(this, WaitOrderDetailActivity.class);
                intent.putExtra("id", detailBean.getId());
                startActivity(intent);
                break;
            case R.id.abnormal_more_rl:
                Intent intent1 = new Intent(this, AbnormalReportListActivity.class);
                intent1.putExtra("id", detailBean.getId());
                startActivity(intent1);
                break;
            case R.id.vehicle_condition_rl:
                // With no abnormal report (id 0) the tap does nothing; otherwise the report's own
                // id, not the order id, is passed.
                if (detailBean.getAbnormal_id() != 0) {
                    Intent intent2 = new Intent(this, AbnormalReportDetailActivity.class);
                    intent2.putExtra("id", detailBean.getAbnormal_id());
                    startActivity(intent2);
                }
                break;
            case R.id.driver_protocol_tv:
                Intent intent3 = new Intent(this, DriverProtocolActivity.class);
                intent3.putExtra("id", detailBean.getId());
                startActivity(intent3);
                break;
            case R.id.order_appeal_tv:
                Intent intent4 = new Intent(this, OrderAppealActivity.class);
                intent4.putExtra("id", detailBean.getId());
                startActivity(intent4);
                break;
            // A disabled view delivers no clicks, so this dialog is reachable only for the role
            // that the state switch in order_detail enabled.
            case R.id.confirm_pay_tv:
                Utils.showCommonDialog(this, "提示", "是否确认？", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        // The state is read again when the user confirms. States 10 and 11 call
                        // different presenter actions, 12 opens the payment screen, and any other
                        // state does nothing.
                        switch (detailBean.getState()) {
                            case 10:
                                //通过审核
                                presenter.receiver_order_receive();
                                break;
                            case 11:
                                //通过审核
                                presenter.statistician_order_receive();
                                break;
                            case 12:
                                //确认支付
                                Intent intent = new Intent(WaitPayOrderDetailActivity.this, OrderPayActivity.class);
                                intent.putExtra("id",detailBean.getId());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.location_detail_ll:
                //确认途径点位置
                type=1;
                presenter.score();
                break;
            case R.id.sign_video_tv:
                //点击签约
                type=2;
                presenter.score();
                break;
            case R.id.look_order_tv:
                //查看账单
                type=3;
                presenter.score();
                break;
            default:
                break;
        }
    }

    @Override
    public void receive_succeed() {
        // Closes this detail screen when a receive succeeds, returning to the previous one.
        finish();
    }

}
