/*
 * Collects the fields of a new shipment order and submits it. Rows in onViewClicked open picker
 * screens, and the onMainThreadEvent overloads copy each picked value into a private field and its
 * TextView, while a draft from ShipDao can prefill everything at start. The submit button hands
 * off to ShipmentsPresenter, which is built with this fragment as its IShipmentsView and can read
 * the form back through the getter overrides. onSucceed opens the waiting screen and clean() wipes
 * the form for the next order. Event delivery depends on the register call in initView and the
 * unregister call in onDestroy.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;
import driver.tom.com.chemabanglogistics.db.ShipDao;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IShipmentsView;
import driver.tom.com.chemabanglogistics.presenter.ShipmentsPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.view.activity.AddressActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarLengthActivity;
import driver.tom.com.chemabanglogistics.view.activity.CargoTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.HandlingTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.LoadingTabooActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.PackingTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectCompanyActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectTimeActivity;
import driver.tom.com.chemabanglogistics.view.activity.TransportTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitFindCarActivity;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShipmentsFragment extends BaseFragment<ShipmentsPresenter> implements IShipmentsView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logistics_tv)
    TextView logisticsTv;
    @BindView(R.id.consignee_tv)
    TextView consigneeTv;
    @BindView(R.id.pick_up_good_tv)
    TextView pickUpGoodTv;
    @BindView(R.id.un_load_tv)
    TextView unLoadTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.cargo_type_tv)
    TextView cargoTypeTv;
    @BindView(R.id.transport_type_tv)
    TextView transportTypeTv;
    @BindView(R.id.packing_type_tv)
    TextView packingTypeTv;
    @BindView(R.id.handling_type_tv)
    TextView handlingTypeTv;
    @BindView(R.id.loading_taboo_tv)
    TextView loadingTabooTv;
    @BindView(R.id.cargo_num_ed)
    EditText cargoNumEd;
    @BindView(R.id.cargo_weight_ed)
    EditText cargoWeightEd;
    @BindView(R.id.cargo_volume_ed)
    EditText cargoVolumeEd;
    @BindView(R.id.cargo_price_ed)
    EditText cargoPriceEd;

    @BindView(R.id.pick_up_time_tv)
    TextView pickUpTimeTv;
    @BindView(R.id.unload_time_tv)
    TextView unloadTimeTv;
    @BindView(R.id.contract_no_rb)
    RadioButton contractNoRb;
    @BindView(R.id.contract_yes_rb)
    RadioButton contractYesRb;
    @BindView(R.id.contract_rg)
    RadioGroup contractRg;

    private int tag;
    /**
     * Coordinates are kept as strings, cut to at most six decimal digits when they come from an
     * address event, and stored as the draft gives them otherwise.
     */
    private String end_lat;
    private String end_lng;
    private String end_name;
    private String start_lat;
    private String start_lng;
    private String start_name;
    private String companyReceiverName;
    private String sender_company_name;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    private String carLength;
    private String carType;
    private String driver_receive_time;
    private String driver_receive_end_time;
    private String discharge_cargo_time;
    private String discharge_cargo_end_time;
    private String cargoType;
    private String transportWay;
    private String packingWay;
    private String loadingWay;
    private String loadingTaboo;
    /**
     * Ids start at -1, the same value clean() restores, so -1 marks a choice not made yet.
     */
    private int sender_company_id=-1;
    private int sender_uid=-1;
    private int companyId=-1;
    private int companyReceiverId=-1;
    private int start_province=-1;
    private int start_city=-1;
    private int end_province=-1;
    private int end_city=-1;
    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_shipments;
    }

    @Override
    protected ShipmentsPresenter initPresenter() {
        presenter=new ShipmentsPresenter(this);
        return presenter;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(mActivity, toolbar);
        helper.showToolBarTitle("代发货");
    }

    @Override
    protected void initView() {
        // Registers before the draft is read so that results posted later by the picker screens
        // reach the handlers below; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Restores only when ShipDao holds a saved draft; otherwise the form keeps the field
        // defaults, -1 ids and null strings.
        if (ShipDao.getShipments()!=null){
            ShipmentsBean bean=ShipDao.getShipments();
            initDao(bean);
        }
    }

    /**
     * Copies a saved draft into the fields and mirrors the readable parts into the views. The
     * pickup and unload rows show the full address here, whereas an address event shows the place
     * name instead.
     */
    private void initDao(ShipmentsBean bean) {
        sender_uid=bean.getSender_uid();
        sender_company_name=bean.getSender_company_name();
        logisticsTv.setText(sender_company_name);

        sender_company_id=bean.getSender_company_id();
        companyId=bean.getCompanyId();

        companyReceiverId=bean.getCompanyReceiverId();
        companyReceiverName=bean.getCompanyReceiverName();
        consigneeTv.setText(companyReceiverName);

        start_lat=bean.getStart_lat();
        start_lng=bean.getStart_lng();
        start_name=bean.getStart_name();
        start_province=bean.getStart_province();
        start_city=bean.getStart_city();
        receive_cargo_address=bean.getReceive_cargo_address();
        pickUpGoodTv.setText(receive_cargo_address);

        end_lat=bean.getEnd_lat();
        end_lng=bean.getEnd_lng();
        end_name=bean.getEnd_name();
        end_province=bean.getEnd_province();
        end_city=bean.getEnd_city();
        discharge_cargo_address=bean.getDischarge_cargo_address();
        unLoadTv.setText(discharge_cargo_address);

        carType = bean.getCarType();
        carLength = bean.getCarLength();
        // The car row text is type and length joined by a comma, for example type X with length
        // 9.6 gives "X,9.6"; the CarLengthTypeEvent handler builds the same text.
        carTypeTv.setText(carType + "," + carLength);

        cargoType=bean.getCargoType();
        cargoTypeTv.setText(cargoType);
        transportWay = bean.getTransportWay();
        transportTypeTv.setText(transportWay);
        packingWay = bean.getPackingWay();
        packingTypeTv.setText(packingWay);

        loadingWay=bean.getLoadingWay();
        handlingTypeTv.setText(loadingWay);
        loadingTaboo = bean.getLoadingTaboo();
        loadingTabooTv.setText(loadingTaboo);

        // The four input boxes are filled straight from the draft; amount(), weight(), volume()
        // and value() read them back when the order is created.
        cargoNumEd.setText(bean.getAmount());
        cargoWeightEd.setText(bean.getWeight());
        cargoVolumeEd.setText(bean.getVolume());
        cargoPriceEd.setText(bean.getValue());
    }

    /**
     * Type 0 fills the sender side and type 1 the receiver side, matching the type extra that the
     * logistics and consignee rows pass to SelectCompanyActivity; other types change nothing.
     * receiverId becomes sender_uid on one side and companyReceiverId on the other.
     */
    @Subscribe
    public void onMainThreadEvent(EventClass.LogisticsReceiverEvent event) {
        if (event.type == 0) {
            sender_company_id=event.logisticsId;
            sender_company_name=event.logisticsName;
            sender_uid=event.receiverId;
            logisticsTv.setText(sender_company_name);
        }else if (event.type == 1) {
            companyId=event.logisticsId;
            companyReceiverId=event.receiverId;
            companyReceiverName=event.logisticsName;
            consigneeTv.setText(companyReceiverName);
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.CargoAddressEvent event) {
        // Type 2 address events are skipped, while both address rows here send type 1. flag true
        // means pickup and false means unload, as set in the row extras.
        if (event.type != 2 ) {
            if (event.flag) {
                // Latitude and longitude are cut, not rounded, to six decimal digits by splitting
                // the decimal string at the dot: 31.123456789 gives "31.123456", while 31.5 keeps
                // the text "31.5" because its fraction already has six digits or fewer.
                start_lat = String.valueOf(event.latLng.latitude).split("\\.")[1].length()>6?String.valueOf(event.latLng.latitude).split("\\.")[0]+"."+String.valueOf(event.latLng.latitude).split("\\.")[1].substring(0,6):String.valueOf(event.latLng.latitude);
                start_lng = String.valueOf(event.latLng.longitude).split("\\.")[1].length()>6?String.valueOf(event.latLng.longitude).split("\\.")[0]+"."+String.valueOf(event.latLng.longitude).split("\\.")[1].substring(0,6):String.valueOf(event.latLng.longitude);
                start_name=event.name;
                start_city=event.cityId;
                start_province=event.provinceId;
                receive_cargo_address=event.address;
                // The row shows the place name, while receive_cargo_address keeps the full address
                // that the order getter returns.
                pickUpGoodTv.setText(start_name);
            } else {
                end_lat = String.valueOf(event.latLng.latitude).split("\\.")[1].length()>6?String.valueOf(event.latLng.latitude).split("\\.")[0]+"."+String.valueOf(event.latLng.latitude).split("\\.")[1].substring(0,6):String.valueOf(event.latLng.latitude);
                end_lng = String.valueOf(event.latLng.longitude).split("\\.")[1].length()>6?String.valueOf(event.latLng.longitude).split("\\.")[0]+"."+String.valueOf(event.latLng.longitude).split("\\.")[1].substring(0,6):String.valueOf(event.latLng.longitude);
                end_name=event.name;
                end_city=event.cityId;
                end_province=event.provinceId;
                discharge_cargo_address=event.address;
                unLoadTv.setText(end_name);
            }
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.CarLengthTypeEvent event) {
        this.carLength = event.length;
        this.carType = event.type;
        carTypeTv.setText(carType + "," + carLength);
    }



    @Subscribe
    public void onMainThreadEvent(EventClass.TagEvent event) {
        // Tag values map to fields: 3 is cargo type, 2 transport way, 1 packing way, 6 handling
        // (loadingWay) and 7 loading taboo; any other tag changes nothing.
        if (event.tag == 3) {
            cargoType=event.name;
            cargoTypeTv.setText(cargoType);
        }else if (event.tag==2){
            transportWay=event.name;
            transportTypeTv.setText(transportWay);
        }else if (event.tag==1){
            packingWay=event.name;
            packingTypeTv.setText(packingWay);
        }else if (event.tag==6){
            loadingWay=event.name;
            handlingTypeTv.setText(loadingWay);
        }else if (event.tag==7){
            loadingTaboo=event.name;
            loadingTabooTv.setText(loadingTaboo);
        }

    }

    @Subscribe
    public void onMainThreadEvent(EventClass.SelectTimeEvent event) {
        // flag true is the pickup window and false the unload window. The row shows mouthStr,
        // while the start and end strings are stored separately for the order.
        if (event.flag){
            pickUpTimeTv.setText(event.mouthStr);
            driver_receive_time=event.startTimeStr;
            driver_receive_end_time=event.endTimeStr;
            Log.e("tyx",String.valueOf(driver_receive_time));
        }else {
            unloadTimeTv.setText(event.mouthStr);
            discharge_cargo_time=event.startTimeStr;
            discharge_cargo_end_time=event.endTimeStr;
            Log.e("tyx",String.valueOf(discharge_cargo_time));
        }

    }


    @OnClick({R.id.logistics_rl, R.id.consignee_rl, R.id.pick_up_good_rl, R.id.un_load_rl,
            R.id.car_type_rl, R.id.cargo_type_rl, R.id.transport_type_rl, R.id.packing_type_rl, R.id.pick_up_time_rl,
            R.id.btn,R.id.loading_taboo_rl,R.id.handling_type_rl, R.id.unload_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logistics_rl:
                Intent intent = new Intent(mActivity, SelectCompanyActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.consignee_rl:
                Intent intent1 = new Intent(mActivity, SelectCompanyActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.pick_up_good_rl://提货地址
                Intent startIntent = new Intent(mActivity, AddressActivity.class);
                startIntent.putExtra("flag", true);
                startIntent.putExtra("type", 1);
                startActivity(startIntent);
                break;
            case R.id.un_load_rl:
                Intent endIntent = new Intent(mActivity, AddressActivity.class);
                endIntent.putExtra("flag", false);
                endIntent.putExtra("type", 1);
                startActivity(endIntent);
                break;
            case R.id.car_type_rl:
                startActivity(new Intent(mActivity, CarLengthActivity.class));
                break;
            case R.id.cargo_type_rl:
                startActivity(new Intent(mActivity, CargoTypeActivity.class));
                break;
            case R.id.transport_type_rl:
                startActivity(new Intent(mActivity, TransportTypeActivity.class));
                break;
            case R.id.packing_type_rl:
                startActivity(new Intent(mActivity, PackingTypeActivity.class));
                break;
            // Choosing a new pickup time wipes the unload time and its view, so an unload window
            // picked against an older pickup time cannot remain and must be picked again.
            case R.id.pick_up_time_rl:
                unloadTimeTv.setText("");
                discharge_cargo_time="";
                discharge_cargo_end_time="";
                startActivity(new Intent(mActivity, SelectTimeActivity.class).putExtra("flag", true));
                break;
            // When LoginHelper reports code -16, the user is sent to MainActivity with start=1
            // instead of creating the order; otherwise the order is created only if
            // Utils.checkAuth passes for this activity.
            case R.id.btn:
                if (LoginHelper.getCode()==-16){
                    startActivity(new Intent(mActivity, MainActivity.class).putExtra("start", 1));
                }else if(Utils.checkAuth(mActivity))
                presenter.order_create();
                break;
            case R.id.handling_type_rl:
                startActivity(new Intent(mActivity,HandlingTypeActivity.class));
                break;
            case R.id.loading_taboo_rl:
                startActivity(new Intent(mActivity,LoadingTabooActivity.class));
                break;
            case R.id.unload_time_rl:
                // The unload picker requires a pickup window first. driver_receive_end_time is the
                // marker, and it is empty both before any pick and after clean(); the pickup row's
                // displayed text goes along as start_time.
                if (TextUtils.isEmpty(driver_receive_end_time)){
                    ToastUtils.showShort("请先选择提货时间!");
                }else {
                    Intent intent2 = new Intent(mActivity, SelectTimeActivity.class);
                    intent2.putExtra("flag", false);
                    intent2.putExtra("start_time", pickUpTimeTv.getText().toString().trim());
                    startActivity(intent2);
                }

                break;
        }
    }

    @Override
    public int is_contract() {
        return contractYesRb.isChecked() ? 1 : 0;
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
    public String discharge_cargo_time() {
        return discharge_cargo_time;
    }

    @Override
    public String discharge_cargo_end_time() {
        return discharge_cargo_end_time;
    }

    @Override
    public int sender_company_id() {
        return sender_company_id;
    }

    @Override
    public String sender_company_name() {
        return sender_company_name;
    }

    @Override
    public int sender_uid() {
        return sender_uid;
    }

    @Override
    public String receive_cargo_address() {
        return receive_cargo_address;
    }

    @Override
    public String discharge_cargo_address() {
        return discharge_cargo_address;
    }

    /**
     * Receiver company id comes from companyId, and receive_uid below comes from
     * companyReceiverId; both are set by a type 1 company event or by the draft.
     */
    @Override
    public int receive_company_id() {
        return companyId;
    }

    @Override
    public String company_receiver_Name() {
        return companyReceiverName;
    }

    @Override
    public int receive_uid() {
        return companyReceiverId;
    }

    @Override
    public String car_length() {
        return carLength;
    }

    @Override
    public String car_type() {
        return carType;
    }


    @Override
    public String cargo_type() {
        return cargoType;
    }

    @Override
    public String transport_way() {
        return transportWay;
    }

    @Override
    public String packing_way() {
        return packingWay;
    }


    @Override
    public int amount() {
        return TextUtils.isEmpty(cargoNumEd.getText().toString().trim())?-1: Integer.parseInt(cargoNumEd.getText().toString().trim());
    }

    @Override
    public String weight() {
        return TextUtils.isEmpty(cargoWeightEd.getText().toString().trim())?"":cargoWeightEd.getText().toString().trim();
    }

    @Override
    public String volume() {
        return TextUtils.isEmpty(cargoVolumeEd.getText().toString().trim())?"":cargoVolumeEd.getText().toString().trim();
    }

    @Override
    public String value() {
        return TextUtils.isEmpty(cargoPriceEd.getText().toString().trim())?"":cargoPriceEd.getText().toString().trim();
    }

    @Override
    public String loading_way() {
        return loadingWay;
    }

    @Override
    public String loading_taboo() {
        return loadingTaboo;
    }


    @Override
    public String start_name() {
        return start_name;
    }

    @Override
    public String start_lng() {
        return start_lng;
    }

    @Override
    public String start_lat() {
        return start_lat;
    }

    @Override
    public String end_name() {
        return end_name;
    }

    @Override
    public String end_lng() {
        return end_lng;
    }

    @Override
    public String end_lat() {
        return end_lat;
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
    public int end_province() {
        return end_province;
    }

    @Override
    public int end_city() {
        return end_city;
    }

    @Override
    public void showLoading() {
       Utils.showWaitDialog(mActivity,"");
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
    public void onSucceed() {
        startActivity(new Intent(mActivity,WaitFindCarActivity.class));
        clean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets ids to -1 and strings to empty, and blanks the matching views. The contract radio
     * buttons are not touched, so the last contract choice stays.
     */
    private void clean() {
        sender_uid=-1;
        sender_company_id=-1;
        sender_company_name="";
        logisticsTv.setText("");

        companyId=-1;
        companyReceiverName="";
        consigneeTv.setText("");
        companyReceiverId=-1;

        start_name="";
        start_lng="";
        start_lat="";
        end_name="";
        end_lng="";
        end_lat="";

        receive_cargo_address="";
        discharge_cargo_address="";

        start_province=-1;
        start_city=-1;
        end_province=-1;
        end_city=-1;

        carLength="";
        carTypeTv.setText("");

        cargoNumEd.setText("");
        cargoPriceEd.setText("");
        cargoVolumeEd.setText("");
        cargoWeightEd.setText("");

        carType="";
        pickUpGoodTv.setText("");
        unLoadTv.setText("");

        cargoType="";
        cargoTypeTv.setText("");

        transportWay="";
        transportTypeTv.setText("");
        packingWay="";
        packingTypeTv.setText("");

        // Clearing driver_receive_end_time also makes the unload row ask for a pickup time again.
        driver_receive_time="";
        driver_receive_end_time="";
        discharge_cargo_time="";
        discharge_cargo_end_time="";

        pickUpTimeTv.setText("");
        unloadTimeTv.setText("");

        loadingWay="";
        handlingTypeTv.setText("");
        loadingTaboo="";
        loadingTabooTv.setText("");
    }
}
