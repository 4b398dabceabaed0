/*
 * Drives a form screen that creates or edits a driver agreement (协议) through AddProtocolPresenter.
 * init reads intent extras to pick a mode. Add mode asks the presenter for order data, which comes
 * back in order_msg. Edit mode asks for the saved agreement, which comes back in protocol_detail.
 * Driver, address and time come from picker activities whose EventBus events are stored in the
 * plain fields here. The text boxes hold the remaining values. The presenter reads both through
 * the IAddProtocolView getters when the toolbar save button calls add or edit, and onSucceed
 * closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.AddProtocolDetailBean;
import driver.tom.com.chemabanglogistics.bean.OrderMsgBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddProtocolView;
import driver.tom.com.chemabanglogistics.presenter.AddProtocolPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//添加协议
public class AddProtocolActivity extends BaseActivity<AddProtocolPresenter> implements IAddProtocolView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.driver_tv)
    TextView driverTv;
    @BindView(R.id.amount_ed)
    EditText amountEd;
    @BindView(R.id.weight_ed)
    EditText weightEd;
    @BindView(R.id.volume_ed)
    EditText volumeEd;
    @BindView(R.id.stacking_ed)
    EditText stackingEd;
    @BindView(R.id.value_ed)
    EditText valueEd;
    @BindView(R.id.start_address_tv)
    TextView startAddressTv;
    @BindView(R.id.end_address_tv)
    TextView endAddressTv;
    @BindView(R.id.driver_receive_time_tv)
    TextView driverReceiveTimeTv;
    @BindView(R.id.discharge_cargo_time_tv)
    TextView dischargeCargoTimeTv;
    @BindView(R.id.receiver_tv)
    TextView receiverTv;
    @BindView(R.id.freight_bill_ed)
    EditText freightBillEd;
    @BindView(R.id.sign_bill_ed)
    EditText signBillEd;
    @BindView(R.id.price_ed)
    EditText priceEd;
    @BindView(R.id.advance_price_ed)
    EditText advancePriceEd;
    @BindView(R.id.receipt_check_box)
    CheckBox receiptCheckBox;
    @BindView(R.id.video_check_box)
    CheckBox videoCheckBox;

    /**
     * Mode flag taken from the "isAdd" extra and false when the extra is absent. It decides which
     * presenter call loads data in init and which one saves in the toolbar click.
     */
    private boolean isAdd;
    /**
     * Stays -1 when the intent has no "id" extra; the presenter reads it through id().
     */
    private int orderId = -1;
    /**
     * Start-side values are written either by protocol_detail or by a CargoAddressEvent with flag
     * true, and are returned unchanged by the matching getters. They stay null until one of those
     * runs.
     */
    private String startName,startLng,startLat,receive_cargo_address,discharge_cargo_address;
    private String endName,endLng,endLat;
    private  int driverId = -1;
    /**
     * The four time strings are "MM-dd HH:mm" when loaded by protocol_detail, otherwise whatever
     * SelectTimeEvent carries. Picking a new pick-up time resets the two discharge strings to "".
     */
    private String driver_receive_time;
    private String discharge_cargo_time;
    private String driver_receive_end_time;
    private String discharge_cargo_end_time;
    /**
     * Starts as a fixed default and is replaced only by protocol_detail; nothing else in this
     * class changes it.
     */
    private String receiver = "收货人A";
    private int end_city;
    private int end_province;
    private int start_city;
    private int start_province;
    /**
     * Stays -1 when the intent has no "protocolId" extra; read by the presenter through
     * protocol_id().
     */
    private int protocolId = -1;

    @Override
    public void showLoading() {
        Utils.showWaitDialog(AddProtocolActivity.this,"");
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
    public void showStateContent() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    //修改主体
    @Override
    public void protocol_detail(AddProtocolDetailBean protocolDetailBean) {
        // Only the driver id comes from the detail, so the label shows a fixed "selected" text
        // rather than a driver name.
        driverId = protocolDetailBean.getDriver_uid();
        driverTv.setText("已选择");
        amountEd.setText(String.valueOf(protocolDetailBean.getAmount()));
        weightEd.setText(protocolDetailBean.getWeight());
        volumeEd.setText(protocolDetailBean.getVolume());
        stackingEd.setText(String.valueOf(protocolDetailBean.getStacking()));
        valueEd.setText(protocolDetailBean.getValue());
        //发货
        startName = protocolDetailBean.getStart_name();
        startAddressTv.setText(protocolDetailBean.getReceive_cargo_address());
        receive_cargo_address = protocolDetailBean.getReceive_cargo_address();
        // Server times are seconds. Multiplying by 1000L makes the product long, so a value like
        // 1600000000 becomes 1600000000000 ms without int overflow.
        driver_receive_time = TimeUtils.millis2String(protocolDetailBean.getDriver_receive_time()*1000L,new SimpleDateFormat("MM-dd HH:mm"));
        driver_receive_end_time = TimeUtils.millis2String(protocolDetailBean.getDriver_receive_end_time()*1000L,new SimpleDateFormat("MM-dd HH:mm"));
        // The label shows only the date part, while the stored string keeps the hour and minute.
        driverReceiveTimeTv.setText(TimeUtils.millis2String(protocolDetailBean.getDriver_receive_time()*1000L,new SimpleDateFormat("MM-dd")));
        start_province = protocolDetailBean.getStart_province();
        start_city = protocolDetailBean.getStart_city();
        startLat = protocolDetailBean.getStart_lat();
        startLng = protocolDetailBean.getStart_lng();
        //收货
        endName = protocolDetailBean.getEnd_name();
        endAddressTv.setText(protocolDetailBean.getDischarge_cargo_address());
        discharge_cargo_address = protocolDetailBean.getDischarge_cargo_address();
        discharge_cargo_time = TimeUtils.millis2String(protocolDetailBean.getDischarge_cargo_time()*1000L,new SimpleDateFormat("MM-dd HH:mm"));
        discharge_cargo_end_time = TimeUtils.millis2String(protocolDetailBean.getDischarge_cargo_end_time()*1000L,new SimpleDateFormat("MM-dd HH:mm"));
        dischargeCargoTimeTv.setText(TimeUtils.millis2String(protocolDetailBean.getDischarge_cargo_time()*1000L,new SimpleDateFormat("MM-dd")));
        end_province = protocolDetailBean.getEnd_province();
        end_city = protocolDetailBean.getEnd_city();
        endLat = protocolDetailBean.getEnd_lat();
        endLng =  protocolDetailBean.getEnd_lng();
        receiver = protocolDetailBean.getReceiver();
        receiverTv.setText(receiver);
        //其他
        freightBillEd.setText(protocolDetailBean.getFreight_bill());
        signBillEd.setText(protocolDetailBean.getSign_bill());
        priceEd.setText(protocolDetailBean.getPrice());
        advancePriceEd.setText(protocolDetailBean.getAdvance_price());
        //签收方式
        if (protocolDetailBean.getSign_way().length() > 1){ //两种都选
            videoCheckBox.setChecked(true);
            receiptCheckBox.setChecked(true);
        }else {
            if (protocolDetailBean.getSign_way().equals("1")){ //只须电子回执
                receiptCheckBox.setChecked(true);
            }else if (protocolDetailBean.getSign_way().equals("2")){ //只须视频签收
                videoCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void onSucceed() {
        // Called by the presenter after a successful save; closing returns to the previous screen.
        finish();
    }
    @Override
    public int id() {
        return orderId;
    }

    @Override
    public int protocol_id() {
        return protocolId;
    }

    @Override
    public int driver_uid() {
        return driverId;
    }

    @Override
    public String amount() {
        // Text getters trim whitespace, so a blank box yields "" rather than spaces.
        return amountEd.getText().toString().trim();
    }

    @Override
    public String weight() {
        return weightEd.getText().toString().trim();
    }

    @Override
    public String volume() {
        return volumeEd.getText().toString().trim();
    }

    @Override
    public String stacking() {
        return stackingEd.getText().toString().trim();
    }

    @Override
    public String value() {
        return valueEd.getText().toString().trim();
    }

    @Override
    public String start_name() {
        return startName;
    }

    @Override
    public String receive_cargo_address() {
        return receive_cargo_address;
    }

    @Override
    public String driver_receive_time() {
        return driver_receive_time;
    }

    @Override
    public String driver_receive_end_time() {
        return driver_receive_end_time;
    }

    @Override
    public int start_province() {
        return start_province;
    }

    @Override
    public int start_city() {
        return start_city;
    }

    @Override
    public String start_lng() {
        return startLng;
    }

    @Override
    public String start_lat() {
        return startLat;
    }

    @Override
    public String end_name() {
        return endName;
    }

    @Override
    public String discharge_cargo_time() {
        return discharge_cargo_time;
    }

    @Override
    public String discharge_cargo_end_time() {
        return discharge_cargo_end_time;
    }

    @Override
    public String discharge_cargo_address() {
        return discharge_cargo_address;
    }

    @Override
    public int end_province() {
        return end_province;
    }

    @Override
    public int end_city() {
        return end_city;
    }

    @Override
    public String end_lng() {
        return endLng;
    }

    @Override
    public String end_lat() {
        return endLat;
    }

    @Override
    public String receiver() {
        return receiver;
    }

    @Override
    public String freight_bill() {
        return freightBillEd.getText().toString().trim();
    }

    @Override
    public String sign_bill() {
        return signBillEd.getText().toString().trim();
    }

    @Override
    public String price() {
        return priceEd.getText().toString().trim();
    }

    @Override
    public String advance_price() {
        return advancePriceEd.getText().toString().trim();
    }

    @Override
    public String sign_way() {
        // Appends "1," for receipt and "2," for video, then drops the trailing comma. Both ticked
        // gives "1,2"; only video gives "2"; neither gives "". This is the format protocol_detail
        // parses.
        StringBuilder stringBuilder = new StringBuilder();
        if (receiptCheckBox.isChecked()){
            stringBuilder.append("1,");
        }if (videoCheckBox.isChecked()){
            stringBuilder.append("2,");
        }
        return TextUtils.isEmpty(stringBuilder.toString()) ? "" : stringBuilder.substring(0,stringBuilder.toString().length() -1);
    }

    //添加主体
    @Override
    public void order_msg(OrderMsgBean orderMsgBean) {
        // Add mode pre-fills only amount, weight, volume and value from the order; the other
        // fields are left for the user.
        amountEd.setText(String.valueOf(orderMsgBean.getAmount()));
        weightEd.setText(orderMsgBean.getWeight());
        volumeEd.setText(orderMsgBean.getVolume());
        valueEd.setText(orderMsgBean.getValue());
    }

    @Override
    protected AddProtocolPresenter initPresenter() {
        // Stores the presenter in the inherited field as well as returning it, since later calls
        // use the field directly.
        presenter = new AddProtocolPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_add_protocol;
    }

    @Override
    protected void init() {
        // Registers the @Subscribe methods below with the default EventBus so selection events
        // update this form's fields.
        EventBus.getDefault().register(this);
        if (getIntent() != null){
            // The current field values act as defaults, so missing extras leave isAdd false and
            // both ids at -1.
            isAdd = getIntent().getBooleanExtra("isAdd",isAdd);
            orderId = getIntent().getIntExtra("id",orderId);
            protocolId = getIntent().getIntExtra("protocolId",protocolId);
        }
        // Edit mode loads the full saved agreement, while add mode loads only the order's cargo
        // data.
        if (!isAdd){
            presenter.driver_agreement_msg();
        }else {
            presenter.order_msg();
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.SelectDriverEvent event){
        // Replaces any driver id loaded by protocol_detail and shows the chosen name in place of
        // the fixed label.
        driverId = event.driverId;
        driverTv.setText(event.driverName);
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.CargoAddressEvent event){
        // flag true fills the start (load) side and false fills the end (unload) side.
        if (event.flag){
            // Cuts the decimal part of the string to at most six digits without rounding. For
            // example, 31.23041678 becomes "31.230416", while 31.5 stays "31.5".
            startLat = (String.valueOf(event.latLng.latitude).split("\\.")[1].length() > 6) ?
                    String.valueOf(event.latLng.latitude).split("\\.")[0]+"."+String.valueOf(event.latLng.latitude).split("\\.")[1].substring(0,6) : String.valueOf(event.latLng.latitude);
            startLng = (String.valueOf(event.latLng.longitude).split("\\.")[1].length() > 6) ?
                    String.valueOf(event.latLng.longitude).split("\\.")[0]+"."+String.valueOf(event.latLng.longitude).split("\\.")[1].substring(0,6) : String.valueOf(event.latLng.longitude);
            startName = event.name;
            start_city = event.cityId;
            start_province = event.provinceId;
            receive_cargo_address = event.address;
            startAddressTv.setText(startName);
        }else {
            // Same six-digit cut as the start side, applied to the end coordinates.
            endLat = (String.valueOf(event.latLng.latitude).split("\\.")[1].length() > 6) ?
                    String.valueOf(event.latLng.latitude).split("\\.")[0]+"."+String.valueOf(event.latLng.latitude).split("\\.")[1].substring(0,6) : String.valueOf(event.latLng.latitude);
            endLng = (String.valueOf(event.latLng.longitude).split("\\.")[1].length() > 6) ?
                    String.valueOf(event.latLng.longitude).split("\\.")[0]+"."+String.valueOf(event.latLng.longitude).split("\\.")[1].substring(0,6) : String.valueOf(event.latLng.longitude);
            endName = event.name;
            end_city = event.cityId;
            end_province = event.provinceId;
            discharge_cargo_address = event.address;
            endAddressTv.setText(endName);
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.SelectTimeEvent event){
        // flag true sets the pick-up label and times, false the discharge ones; mouthStr is only
        // displayed, and the start and end strings are what the presenter reads.
        if (event.flag){
            driverReceiveTimeTv.setText(event.mouthStr);
            driver_receive_time = event.startTimeStr;
            driver_receive_end_time = event.endTimeStr;
            Log.e("tyx", String.valueOf(driver_receive_time));
        }else {
            dischargeCargoTimeTv.setText(event.mouthStr);
            discharge_cargo_time = event.startTimeStr;
            discharge_cargo_end_time = event.endTimeStr;
            Log.e("tyx", String.valueOf(discharge_cargo_time));
        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this,toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("拟定协议");
        // The save button calls add or edit on the presenter according to the mode chosen in init.
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                if (isAdd){
                    presenter.driver_agreement_add();
                }else {
                    presenter.driver_agreement_edit();
                }
            }
        });
    }

    @OnClick({R.id.driver_rl, R.id.start_address_rl, R.id.end_address_rl, R.id.driver_receive_time_rl, R.id.discharge_cargo_time_rl, R.id.receiver_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.driver_rl:
                startActivity(new Intent(AddProtocolActivity.this,SelectDriverActivity.class));
                break;
            case R.id.start_address_rl:
                Intent intent1 = new Intent(AddProtocolActivity.this,AddressActivity.class);
                // flag true tells the address screen to answer with a start-side
                // CargoAddressEvent; intent2 below passes false for the end side.
                intent1.putExtra("flag",true);
                intent1.putExtra("type",2);
                startActivity(intent1);
                break;
            case R.id.end_address_rl:
                Intent intent2 = new Intent(AddProtocolActivity.this,AddressActivity.class);
                intent2.putExtra("flag",false);
                intent2.putExtra("type",2);
                startActivity(intent2);
                break;
            case R.id.driver_receive_time_rl:
                // A new pick-up time invalidates the chosen discharge time, so it is cleared first
                // and must be picked again afterwards.
                dischargeCargoTimeTv.setText("");
                discharge_cargo_time = "";
                discharge_cargo_end_time = "";
                startActivity(new Intent(AddProtocolActivity.this,SelectTimeActivity.class).putExtra("flag",true));
                break;
            case R.id.discharge_cargo_time_rl:
                // Discharge time can be picked only after a pick-up end time exists, either from
                // the event or from protocol_detail in edit mode.
                if (TextUtils.isEmpty(driver_receive_end_time)){
                    ToastUtils.showShort("请先选择提货时间!");
                }else {
                    Intent mIntent = new Intent(AddProtocolActivity.this,SelectTimeActivity.class);
                    mIntent.putExtra("flag",false);
                    // Passes the visible pick-up date label, which is "MM-dd" from the detail or
                    // the event's mouthStr.
                    mIntent.putExtra("start_time",driverReceiveTimeTv.getText().toString().trim());
                    startActivity(mIntent);
                }
                break;
            case R.id.receiver_rl:
                break;
        }
    }
}
