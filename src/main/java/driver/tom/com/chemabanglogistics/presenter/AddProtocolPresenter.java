/*
 * Collects a shipping-agreement form from the view, checks it field by field, and sends it to the
 * model to create or edit an agreement. It also loads an existing agreement or an order for
 * display. Each public method reads its inputs straight from the IAddProtocolView getters and
 * calls one AddProtocolModel method. The result comes back through an Observer whose callbacks
 * drive the view: OnDisposable passes the subscription to the inherited register and shows a
 * loading or state indicator, failures report a message, and completion hides loading or shows
 * content. The create and edit paths share one map field, filled just before each request.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.AddProtocolDetailBean;
import driver.tom.com.chemabanglogistics.bean.OrderMsgBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddProtocolModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddProtocolView;
import driver.tom.com.chemabanglogistics.model.AddProtocolModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AddProtocolPresenter extends BasePresenter<IAddProtocolView> {
    private IAddProtocolModel model;
    /**
     * Request parameters for add and edit. The map is created once per presenter and never
     * cleared, so each put overwrites its key. A key written by one call, such as
     * order_agreement_id from an edit, stays in the map for later calls.
     */
    private Map<String, String> map;

    public AddProtocolPresenter(IAddProtocolView view) {
        super(view);
        model = new AddProtocolModel();
        map = new HashMap<>();
    }

    /**
     * 添加协议
     */
    public void driver_agreement_add() {
        // Checks run in this order and only the first failure is reported; nothing is sent unless
        // every check passes. The ids use -1 to mean none chosen, while text fields count as
        // missing when TextUtils.isEmpty is true for them.
        if (view.id() == -1) {
            view.onFailMsg("订单为空");
        } else if (view.driver_uid() == -1) {
            view.onFailMsg("请选择司机!");
        } else if (TextUtils.isEmpty(view.amount())) {
            view.onFailMsg("请输入件数!");
        } else if (TextUtils.isEmpty(view.weight())) {
            view.onFailMsg("请输入货物总重量!");
        } else if (TextUtils.isEmpty(view.volume())) {
            view.onFailMsg("请输入货物总体积!");
        } else if (TextUtils.isEmpty(view.stacking())) {
            view.onFailMsg("请输入货物堆叠层数!");
        } else if (TextUtils.isEmpty(view.value())) {
            view.onFailMsg("请输入货物价值!");
        } else if (TextUtils.isEmpty(view.start_name())) {
            view.onFailMsg("请选择起运地!");
        } else if (TextUtils.isEmpty(view.end_name())) {
            view.onFailMsg("请选择目的地!");
        } else if (TextUtils.isEmpty(view.driver_receive_time())) {
            view.onFailMsg("请选择提货时间!");
        } else if (TextUtils.isEmpty(view.discharge_cargo_time())) {
            view.onFailMsg("请选择送达时间!");
        } else if (TextUtils.isEmpty(view.receiver())) {
            view.onFailMsg("请选择收货人!");
        } else if (TextUtils.isEmpty(view.freight_bill())) {
            view.onFailMsg("请输入运货单联!");
        } else if (TextUtils.isEmpty(view.sign_bill())) {
            view.onFailMsg("请输入需签单联!");
        } else if (TextUtils.isEmpty(view.price()) || view.price().equals(".")) {
            // A lone "." (the decimal keypad allows it) is no amount; any other text it allows is
            // a number.
            view.onFailMsg("请输入运费款!");
        } else if (TextUtils.isEmpty(view.advance_price()) || view.advance_price().equals(".")) {
            view.onFailMsg("请输入签收预付!");
        } else if (Double.parseDouble(view.advance_price()) > Double.parseDouble(view.price())) {
            view.onFailMsg("预付款不能大于运费!");
        } else if (TextUtils.isEmpty(view.sign_way())) {
            view.onFailMsg("请选择签收要求");
        } else {
            // Besides the checked fields, the request also carries addresses, end times, province,
            // city and coordinates, which are put without any check. Province and city are run
            // through String.valueOf.
            map.put("id", String.valueOf(view.id()));
            map.put("driver_uid", String.valueOf(view.driver_uid()));
            map.put("amount", view.amount());
            map.put("weight", view.weight());
            map.put("volume", view.volume());
            map.put("stacking", view.stacking());
            map.put("value", view.value());
            map.put("start_name", view.start_name());
            map.put("receive_cargo_address", view.receive_cargo_address());
            map.put("driver_receive_time", view.driver_receive_time());
            map.put("driver_receive_end_time", view.driver_receive_end_time());
            map.put("start_province", String.valueOf(view.start_province()));
            map.put("start_city", String.valueOf(view.start_city()));
            map.put("start_lng", view.start_lng());
            map.put("start_lat", view.start_lat());
            map.put("end_name", view.end_name());
            map.put("discharge_cargo_time", view.discharge_cargo_time());
            map.put("discharge_cargo_end_time", view.discharge_cargo_end_time());
            map.put("discharge_cargo_address", view.discharge_cargo_address());
            map.put("end_province", String.valueOf(view.end_province()));
            map.put("end_city", String.valueOf(view.end_city()));
            map.put("end_lng", view.end_lng());
            map.put("end_lat", view.end_lat());
            map.put("receiver", view.receiver());
            map.put("freight_bill", view.freight_bill());
            map.put("sign_bill", view.sign_bill());
            map.put("price", view.price());
            map.put("advance_price", view.advance_price());
            map.put("sign_way", view.sign_way());
            // The server message is shown through onFailMsg even on success, followed by
            // onSucceed. This callback does not hide loading; OnCompleted does.
            model.driver_agreement_add(map, new Observer() {
                @Override
                public void OnSuccess(Object bean, String msg) {
                    view.onFailMsg(msg);
                    view.onSucceed();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    // Both failure callbacks show the message and hide loading themselves.
                    view.onFailMsg(e.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    // register, inherited from BasePresenter, receives the subscription.
                    // showLoading here is undone by the hideLoading calls in the completion and
                    // failure callbacks.
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * 编辑协议
     */
    public void driver_agreement_edit() {
        // Uses the same order of checks as driver_agreement_add, with protocol_id also required.
        // It is checked after the order id and before the driver.
        if (view.id() == -1) {
            view.onFailMsg("订单为空");
        } else if (view.protocol_id() == -1) {
            view.onFailMsg("协议为空");
        } else if (view.driver_uid() == -1) {
            view.onFailMsg("请选择司机!");
        } else if (TextUtils.isEmpty(view.amount())) {
            view.onFailMsg("请输入件数!");
        } else if (TextUtils.isEmpty(view.weight())) {
            view.onFailMsg("请输入货物总重量!");
        } else if (TextUtils.isEmpty(view.volume())) {
            view.onFailMsg("请输入货物总体积!");
        } else if (TextUtils.isEmpty(view.stacking())) {
            view.onFailMsg("请输入货物堆叠层数!");
        } else if (TextUtils.isEmpty(view.value())) {
            view.onFailMsg("请输入货物价值!");
        } else if (TextUtils.isEmpty(view.start_name())) {
            view.onFailMsg("请选择起运地!");
        } else if (TextUtils.isEmpty(view.end_name())) {
            view.onFailMsg("请选择目的地!");
        } else if (TextUtils.isEmpty(view.driver_receive_time())) {
            view.onFailMsg("请选择提货时间!");
        } else if (TextUtils.isEmpty(view.discharge_cargo_time())) {
            view.onFailMsg("请选择送达时间!");
        } else if (TextUtils.isEmpty(view.receiver())) {
            view.onFailMsg("请选择收货人!");
        } else if (TextUtils.isEmpty(view.freight_bill())) {
            view.onFailMsg("请输入运货单联!");
        } else if (TextUtils.isEmpty(view.sign_bill())) {
            view.onFailMsg("请输入需签单联!");
        } else if (TextUtils.isEmpty(view.price()) || view.price().equals(".")) {
            view.onFailMsg("请输入运费款!");
        } else if (TextUtils.isEmpty(view.advance_price()) || view.advance_price().equals(".")) {
            view.onFailMsg("请输入签收预付!");
        } else if (Double.parseDouble(view.advance_price()) > Double.parseDouble(view.price())) {
            view.onFailMsg("预付款不能大于运费!");
        } else if (TextUtils.isEmpty(view.sign_way())) {
            view.onFailMsg("请选择签收要求");
        } else {
            map.put("id", String.valueOf(view.id()));
            // The edit request differs from the add request only by this key, which carries
            // protocol_id.
            map.put("order_agreement_id", String.valueOf(view.protocol_id()));
            map.put("driver_uid", String.valueOf(view.driver_uid()));
            map.put("amount", view.amount());
            map.put("weight", view.weight());
            map.put("volume", view.volume());
            map.put("stacking", view.stacking());
            map.put("value", view.value());
            map.put("start_name", view.start_name());
            map.put("receive_cargo_address", view.receive_cargo_address());
            map.put("driver_receive_time", view.driver_receive_time());
            map.put("driver_receive_end_time", view.driver_receive_end_time());
            map.put("start_province", String.valueOf(view.start_province()));
            map.put("start_city", String.valueOf(view.start_city()));
            map.put("start_lng", view.start_lng());
            map.put("start_lat", view.start_lat());
            map.put("end_name", view.end_name());
            map.put("discharge_cargo_time", view.discharge_cargo_time());
            map.put("discharge_cargo_end_time", view.discharge_cargo_end_time());
            map.put("discharge_cargo_address", view.discharge_cargo_address());
            map.put("end_province", String.valueOf(view.end_province()));
            map.put("end_city", String.valueOf(view.end_city()));
            map.put("end_lng", view.end_lng());
            map.put("end_lat", view.end_lat());
            map.put("receiver", view.receiver());
            map.put("freight_bill", view.freight_bill());
            map.put("sign_bill", view.sign_bill());
            map.put("price", view.price());
            map.put("advance_price", view.advance_price());
            map.put("sign_way", view.sign_way());
            // Callbacks behave as in driver_agreement_add: message then onSucceed on success,
            // hideLoading on completion or failure.
            model.driver_agreement_edit(map, new Observer() {
                @Override
                public void OnSuccess(Object bean, String msg) {
                    view.onFailMsg(msg);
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
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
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
     * Loads an existing agreement by protocol_id, where -1 means none, and passes the bean to
     * view.protocol_detail. This method drives the page-state views instead of the loading dialog:
     * either failure shows the error state, and completion shows content.
     */
    public void driver_agreement_msg() {
        if (view.protocol_id() == -1) {
            view.onFailMsg("协议id为空");
        } else {
            model.driver_agreement_msg(view.protocol_id(), new Observer<AddProtocolDetailBean>() {
                @Override
                public void OnSuccess(AddProtocolDetailBean bean, String msg) {
                    view.protocol_detail(bean);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.showStateError();
                }

                @Override
                public void OnCompleted() {
                    view.showStateContent();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.showStateError();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    // Shows the content state when the request starts, not a loading state as
                    // order_msg does.
                    view.showStateContent();
                }
            });
        }
    }

    /**
     * Loads the order by view.id() with no -1 check, passing the id to the model as it is. The
     * bean goes to view.order_msg, and the page moves from the loading state to content or error.
     */
    public void order_msg() {
        model.order_msg(view.id(), new Observer<OrderMsgBean>() {
            @Override
            public void OnSuccess(OrderMsgBean bean, String msg) {
                view.order_msg(bean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }
        });
    }
}
