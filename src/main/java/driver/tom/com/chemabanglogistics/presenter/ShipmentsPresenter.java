/*
 * Creates a new waybill from the shipment form. order_create runs a fixed sequence of checks over
 * the view's inputs, stops at the first failure with a prompt, and otherwise copies every form
 * value into a string map for the model. When the server accepts the order, saveDb writes a
 * ShipmentsBean of the sender, receiver, route and cargo choices to ShipDao, tagged with the
 * logged-in mobile number, and only then is the view told of success. Loading is shown when the
 * request subscribes and hidden on completion or failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;
import driver.tom.com.chemabanglogistics.db.ShipDao;
import driver.tom.com.chemabanglogistics.interfaces.model.IShipmentsModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IShipmentsView;
import driver.tom.com.chemabanglogistics.model.ShipmentsModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShipmentsPresenter extends BasePresenter<IShipmentsView> {

    private IShipmentsModel model;

    /**
     * The parameter map is kept across calls, but every key is put again on each submission, so no
     * value from an earlier order carries into the next.
     */
    private Map<String,String>map=new HashMap<>();

    public ShipmentsPresenter(IShipmentsView view) {
        super(view);
        model=new ShipmentsModel();
    }

    /**
     * 创建运单
     */
    public void order_create(){
        // -1 is the view's value for an unselected id or count. The checks run top to bottom and
        // only the first failing one is reported, so a form missing both the company and the cargo
        // type prompts only for the company.
        if (view.sender_company_id()==-1||view.sender_uid()==-1){
            view.onFailMsg("请选择公司!");
        }else if (TextUtils.isEmpty(view.receive_cargo_address())){
            view.onFailMsg("请选择提货地点!");
        }else if (TextUtils.isEmpty(view.discharge_cargo_address())){
            view.onFailMsg("请选择卸货地点!");
        }else if (view.receive_company_id()==-1||view.receive_uid()==-1){
            // Both the receiving company and its receiver must be chosen; if either is -1, this
            // check fails.
            view.onFailMsg("请选择收货人!");
        }else if (TextUtils.isEmpty(view.car_length())||TextUtils.isEmpty(view.car_type())){
            view.onFailMsg("请选择最长车型!");
        }else if (TextUtils.isEmpty(view.cargo_type())){
            view.onFailMsg("请选择货物类型!");
        }else if (TextUtils.isEmpty(view.transport_way())){
            view.onFailMsg("请选择运输方式!");
        }else if (TextUtils.isEmpty(view.packing_way())){
            view.onFailMsg("请选择包装方式!");
        }else if (view.amount()==-1){
            view.onFailMsg("请输入货物件数!");
        }else if (TextUtils.isEmpty(view.weight())){
            view.onFailMsg("请输入货物总重量!");
        }else if (TextUtils.isEmpty(view.volume())){
            view.onFailMsg("请输入货物总体积!");
        }else if (TextUtils.isEmpty(view.value())){
            view.onFailMsg("请输入货物价值!");
        }else if (TextUtils.isEmpty(view.driver_receive_time())){
            view.onFailMsg("请选择提货时间!");
        }else if (TextUtils.isEmpty(view.discharge_cargo_time())){
            view.onFailMsg("请选择卸货时间!");
        }else if (TextUtils.isEmpty(view.loading_way())){
            view.onFailMsg("请选择装卸方式!");
        }else if (TextUtils.isEmpty(view.loading_taboo())){
            view.onFailMsg("请选择装运禁忌!");
        }else {
            // Only the checked fields are sure to be non-empty; end times, place names,
            // coordinates, province and city are sent as the view returns them. Numbers are turned
            // into strings; for example, amount 12 becomes "12".
            map.put("is_contract",String.valueOf(view.is_contract()));
            map.put("driver_receive_time",view.driver_receive_time());
            map.put("driver_receive_end_time",view.driver_receive_end_time());
            map.put("discharge_cargo_time",view.discharge_cargo_time());
            map.put("discharge_cargo_end_time",view.discharge_cargo_end_time());
            map.put("sender_company_id",String.valueOf(view.sender_company_id()));
            map.put("sender_uid",String.valueOf(view.sender_uid()));
            map.put("receive_cargo_address",view.receive_cargo_address());
            map.put("discharge_cargo_address",view.discharge_cargo_address());
            map.put("receive_company_id",String.valueOf(view.receive_company_id()));
            map.put("receive_uid",String.valueOf(view.receive_uid()));
            map.put("car_length",view.car_length());
            map.put("car_type",view.car_type());
            map.put("cargo_type",view.cargo_type());
            map.put("transport_way",view.transport_way());
            map.put("packing_way",view.packing_way());
            map.put("amount",String.valueOf(view.amount()));
            map.put("weight",view.weight());
            map.put("volume",view.volume());
            map.put("value",view.value());
            map.put("loading_way",view.loading_way());
            map.put("loading_taboo",view.loading_taboo());
            map.put("start_name",view.start_name());
            map.put("start_lng",view.start_lng());
            map.put("start_lat",view.start_lat());
            map.put("end_name",view.end_name());
            map.put("end_lng",view.end_lng());
            map.put("end_lat",view.end_lat());
            map.put("start_province",String.valueOf(view.start_province()));
            map.put("start_city",String.valueOf(view.start_city()));
            map.put("end_province",String.valueOf(view.end_province()));
            map.put("end_city",String.valueOf(view.end_city()));
            // The raw Observer ignores the response body; only the message and the success
            // callback are used.
            model.order_create(map, new Observer() {
                @Override
                public void OnSuccess(Object o, String message) {
                    // The server's message is shown through onFailMsg even on success, before the
                    // local save and the success callback.
                    view.onFailMsg(message);
                    // saveDb runs before onSucceed, so the record is stored before the view
                    // handles success.
                    saveDb();
                    view.onSucceed();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String message) {
                    view.onFailMsg(message);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * Reads the form again when the response arrives instead of reusing the request map, so it
     * stores the view's values as they are at that moment. Only amount is turned into a string
     * here, while ids and provinces keep their own types. The times and the contract flag are not
     * saved.
     */
    private void saveDb(){
        ShipmentsBean bean=new ShipmentsBean();
        bean.setSender_uid(view.sender_uid());
        bean.setSender_company_id(view.sender_company_id());
        bean.setSender_company_name(view.sender_company_name());
        // The receiving company and receiver are stored as companyId and companyReceiverId,
        // together with the receiver's display name.
        bean.setCompanyId(view.receive_company_id());
        bean.setCompanyReceiverId(view.receive_uid());
        bean.setCompanyReceiverName(view.company_receiver_Name());
        bean.setStart_name(view.start_name());
        bean.setStart_lat(view.start_lat());
        bean.setStart_lng(view.start_lng());
        bean.setEnd_name(view.end_name());
        bean.setEnd_lat(view.end_lat());
        bean.setEnd_lng(view.end_lng());
        bean.setReceive_cargo_address(view.receive_cargo_address());
        bean.setDischarge_cargo_address(view.discharge_cargo_address());
        bean.setStart_province(view.start_province());
        bean.setStart_city(view.start_city());
        bean.setEnd_province(view.end_province());
        bean.setEnd_city(view.end_city());
        bean.setCarType(view.car_type());
        bean.setCarLength(view.car_length());
        bean.setCargoType(view.cargo_type());
        bean.setTransportWay(view.transport_way());
        bean.setPackingWay(view.packing_way());
        bean.setLoadingWay(view.loading_way());
        bean.setLoadingTaboo(view.loading_taboo());
        bean.setAmount(String.valueOf(view.amount()));
        bean.setWeight(view.weight());
        bean.setVolume(view.volume());
        bean.setValue(view.value());
        // Tags the record with the logged-in account's mobile number from LoginHelper before
        // ShipDao inserts it.
        bean.setMobile(LoginHelper.getMobile());
        ShipDao.insertShip(bean);
    }
}
