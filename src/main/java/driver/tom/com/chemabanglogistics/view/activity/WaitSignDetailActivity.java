/*
 * Displays one order's details and lets the user confirm departure, phone the driver, copy the
 * order number or open related screens. init reads the order id from the launching intent and asks
 * the presenter to load the detail. The result arrives in condition_detail, which fills the bound
 * views and keeps the bean for later clicks. Confirming departure calls presenter.send_order, and
 * both send_order and condition_pass post a RefreshNocationEvent(2) over EventBus before closing
 * the screen. Most click branches read detailBean, so they depend on condition_detail having run
 * first.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class WaitSignDetailActivity extends BaseActivity<CarConditionDetailPresenter> implements ICarConditionDetailView{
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

    /**
     * Order id from the intent's "id" extra; stays -1 when no extra is present, and getId returns
     * whatever is held here.
     */
    private int id = -1;

    /**
     * Set only by condition_detail; the detail, phone, protocol and copy click branches read it,
     * so it is null until the detail has loaded.
     */
    private CarConditionDetailBean detailBean;
    @BindView(R.id.car_condition_tv)
    TextView carConditionTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.order_manager_tv)
    TextView orderManagerTv;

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
        ToastUtils.showShort(message);
    }

    @Override
    public int getId() {
        return id;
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
    public void location(BDLocation bdLocation) {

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
           // The bean's times are multiplied by 1000L to turn seconds into the milliseconds
           // TimeUtils expects; the long literal makes the product a long, so a large int seconds
           // value does not overflow.
           startTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time()*1000L,new SimpleDateFormat("yyyy-MM-dd")));
           endTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time()*1000L,new SimpleDateFormat("yyyy-MM-dd")));
           distanceTv.setText(Utils.distanceFormat(detailBean.getDistance()));
           volumeTv.setText(detailBean.getVolume()+"立方米");
           weightTv.setText(detailBean.getWeight()+"吨");
           amountTv.setText(detailBean.getAmount()+"件");
           packingTypeTv.setText(detailBean.getPacking_way());
           Glide.with(this).load(detailBean.getDriver().getHead()).into(iconIv);
           plateNumTv.setText(detailBean.getDriver().getPlate_number());
           nickNameTv.setText(detailBean.getDriver().getNickname());
           carLengthTv.setText("车长"+detailBean.getDriver().getCar_length()+"米");
           carTypeTv.setText("车型"+detailBean.getDriver().getCar_type());
           // Formats as "yyyy-MM-dd HH:mm" and keeps element 1 of the split on the single space,
           // so only the "HH:mm" part is shown; the date itself goes in startTimeTv or endTimeTv.
           startLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_time()*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
           startLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDriver_receive_end_time()*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
           endLittleTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_time()*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
           endLittleEndTimeTv.setText(TimeUtils.millis2String(detailBean.getDischarge_cargo_end_time()*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm")).split(" ")[1]);
          // Codes 0, 1 and 2 map to the labels empty, fully loaded and can take more cargo; any
          // other value leaves the view's previous text in place.
          switch (detailBean.getCar_condition()){
              case 0:
                  carConditionTv.setText("空车");
                  break;
              case 1:
                  carConditionTv.setText("满载");
                  break;
              case 2:
                  carConditionTv.setText("可配货");
                  break;

          }

        // Auth level 2 or 3 shows the depart button and enables the order-manager button with its
        // active background; any other level hides the depart button and greys out and disables
        // order management.
        if (LoginHelper.getAuth()==2||LoginHelper.getAuth()==3){
            confirmTv.setVisibility(View.VISIBLE);
            orderManagerTv.setEnabled(true);
            orderManagerTv.setBackgroundResource(R.drawable.shape_province_off);
        }else {
            confirmTv.setVisibility(View.GONE);
            orderManagerTv.setEnabled(false);
            orderManagerTv.setBackgroundResource(R.drawable.shape_dark);
        }
    }

    @Override
    public void condition_pass() {
        // Notifies other screens with refresh code 2 before this screen closes, so the list it
        // came from can reload.
        EventBus.getDefault().post(new EventClass.RefreshNocationEvent(2));
        finish();
    }

    @Override
    public void change_car() {

    }

    @Override
    public void send_order() {
        // Same refresh event and close as condition_pass, reached after a confirmed departure.
        EventBus.getDefault().post(new EventClass.RefreshNocationEvent(2));
        finish();
    }

    @Override
    protected CarConditionDetailPresenter initPresenter() {
        // Stores the presenter in the base class field as well as returning it, so init and the
        // click handlers can use it.
        presenter = new CarConditionDetailPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_wait_sign_detail;
    }

    @Override
    protected void init() {
        // getIntExtra falls back to the current id, so a missing extra keeps -1.
        if (getIntent()!=null){
            id = getIntent().getIntExtra("id",id);
        }
        // Runs after the id has been read, so the load uses the id from the intent.
        presenter.condition_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this,toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单详情");
    }

    /**
     * Every listener attached for this activity forwards here; the branch is chosen by the clicked
     * view's id.
     */
    @OnClick({R.id.confirm_tv, R.id.detail_ll, R.id.mobile_iv, R.id.driver_protocol_tv, R.id.sign_tv, R.id.order_manager_tv,R.id.copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                // Only the right-hand button's callback is supplied, so the departure is sent only
                // when the user taps the confirm button.
                Utils.showCommonDialog(this, "提示", "确认发车?", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        presenter.send_order();
                    }
                });
                break;
            case R.id.detail_ll:
                Intent intent = new Intent(this,WaitOrderDetailActivity.class);
                // Passes the id taken from the loaded bean, whereas the order-manager branch
                // passes the id field read from the intent.
                intent.putExtra("id",detailBean.getId());
                startActivity(intent);
                break;
            case R.id.mobile_iv:
                // Before Android M, CALL_PHONE is granted at install time, so the call dialog
                // opens at once; from M onward it is checked at runtime and requested if missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) { //已有惹权限，直接执行方法
                        call(detailBean.getDriver().getTel());
                    } else {
                        //没有权限，申请权限
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                call(detailBean.getDriver().getTel());
                            }

                            @Override
                            public void onDenied() {
                                // Shown when the runtime request is refused; no call is placed.
                                ToastUtils.showShort("请允许拨打电话权限!");
                            }
                        }).request();
                    }

                }else {
                    call(detailBean.getDriver().getTel());
                }
                break;
            case R.id.driver_protocol_tv:
                Intent intent1 = new Intent(this,DriverProtocolActivity.class);
                intent1.putExtra("id",detailBean.getId());
                startActivity(intent1);
                break;
            case R.id.order_manager_tv:
                Intent intent3 = new Intent(this, OrderBillManagerActivity.class);
                intent3.putExtra("id", id);
                // Launches the bill manager with the flag extra set to false together with the
                // intent's order id.
                intent3.putExtra("flag", false);
                startActivity(intent3);
                break;
            case R.id.copy_tv:
                Utils.copy(this,detailBean.getOrder_num());
                break;

        }
    }

    /**
     * Shows the number in a confirmation dialog and dials only when the right-hand button is
     * tapped. The lint check is suppressed because each caller has either found CALL_PHONE
     * granted, been granted it, or runs below M.
     */
    private void call(final String mobile) {
        Utils.showCommonDialog(this,"",mobile,"取消", "确认", new OnCommonDialogRightClick() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

}
