/*
 * Shows an order's payment details and lets the user pay an entered amount through WeChat. init
 * reads the order id, sets up two lists and a bottom dialog, then asks the presenter to load. The
 * result arrives in order_pay_list, which fills the header, both lists and the dialog's remaining
 * amount. The dialog's pay button calls presenter.order_wechat_pay, whose result arrives in
 * order_wechat_pay and is handed to the WeChat SDK. A WechatPayEvent with code 0 triggers a reload
 * so the state and amounts refresh.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.OrderPayBillAdapter;
import driver.tom.com.chemabanglogistics.adapter.OrderPayProtocolAdapter;
import driver.tom.com.chemabanglogistics.bean.OrderPayBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderPayView;
import driver.tom.com.chemabanglogistics.presenter.OrderPayPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements IOrderPayView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.wait_pay_tv)
    TextView waitPayTv;
    @BindView(R.id.pay_complete_ll)
    LinearLayout payCompleteLl;
    @BindView(R.id.protocol_recycler)
    RecyclerView protocolRecycler;
    @BindView(R.id.bill_recycler)
    RecyclerView billRecycler;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.bill_tv)
    TextView billTv;


    /**
     * Stays -1 when the intent has no "id" extra, and in that case order_id reports -1 to the
     * presenter.
     */
    private int orderId = -1;
    private OrderPayProtocolAdapter protocolAdapter;
    /**
     * Starts empty so the adapters can be built before data arrives; order_pay_list later replaces
     * both lists with the ones from the response.
     */
    private List<OrderPayBean.AgreementBean> protocolBeans = new ArrayList<>();
    private List<OrderPayBean.BillBean> billBeans = new ArrayList<>();
    private OrderPayBillAdapter billAdapter;
    private DialogPlus dialogPlus;
    private OrderPayBean orderPayBean;
    /**
     * Both live in the dialog layout rather than the activity layout, so they are looked up in
     * initDialog instead of bound by ButterKnife; they are null until initDialog runs.
     */
    private TextView restPriceTv;
    private EditText priceEd;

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
    public int order_id() {
        return orderId;
    }

    @Override
    public void order_pay_list(OrderPayBean beans) {
        this.orderPayBean = beans;
        // State 12 shows the waiting label and the pay button, and 13 shows the completed block
        // and hides the button; any other state leaves these views as they were.
        if (beans.getState() == 12) {
            waitPayTv.setVisibility(View.VISIBLE);
            payCompleteLl.setVisibility(View.GONE);
            payBtn.setVisibility(View.VISIBLE);
        } else if (beans.getState() == 13) {
            waitPayTv.setVisibility(View.GONE);
            payCompleteLl.setVisibility(View.VISIBLE);
            payBtn.setVisibility(View.GONE);
        }
        // For example, a total of 200 displays as 合计:200元.
        totalPriceTv.setText("合计:" + beans.getTot_price() + "元");
        orderNumTv.setText(beans.getOrder_num());
        protocolBeans = beans.getAgreement();
        protocolAdapter.setNewData(protocolBeans);
        billBeans = beans.getBill();
        billAdapter.setNewData(billBeans);
        billTv.setVisibility(beans.getBill().isEmpty() ? View.GONE : View.VISIBLE);
        // Writes into a view created by initDialog, which is why init builds the dialog before
        // starting the load.
        restPriceTv.setText(orderPayBean.getRest_price());
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    @Override
    public String price() {
        // Returns the trimmed amount typed in the dialog, so input of only spaces comes back as
        // "".
        return TextUtils.isEmpty(priceEd.getText().toString().trim()) ? "" : priceEd.getText().toString().trim();
    }

    @Override
    public void order_wechat_pay(WechatPayBean payBean) {
        // Copies each field of the payment bean into a PayReq; the timestamp goes through
        // String.valueOf to fit PayReq's string field.
        PayReq req = new PayReq();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackageX();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = String.valueOf(payBean.getTimestamp());
        req.sign = payBean.getSign();
        // The outcome is not returned here; it comes back later as a WechatPayEvent handled in
        // onMainThreadEvent.
        App.mWxApi.sendReq(req);
    }

    @Override
    protected OrderPayPresenter initPresenter() {
        presenter = new OrderPayPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("支付");
    }

    @Override
    protected void init() {
        // Registered so onMainThreadEvent receives WechatPayEvent posts.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("id", orderId);
        }
        protocolAdapter = new OrderPayProtocolAdapter(protocolBeans);
        protocolRecycler.setLayoutManager(new LinearLayoutManager(this));
        protocolRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        protocolRecycler.setAdapter(protocolAdapter);
        // Nested scrolling is turned off so this list does not scroll on its own inside a
        // nested-scrolling parent; the bill list below is set up the same way.
        protocolRecycler.setNestedScrollingEnabled(false);

        billAdapter = new OrderPayBillAdapter(billBeans);
        billRecycler.setLayoutManager(new LinearLayoutManager(this));
        billRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        billRecycler.setAdapter(billAdapter);
        billRecycler.setNestedScrollingEnabled(false);
        // Must run before the load, because order_pay_list writes into restPriceTv, which
        // initDialog creates.
        initDialog();
        presenter.order_pay();
    }

    @OnClick({R.id.copy_tv, R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                // orderPayBean is set only in order_pay_list, so there is nothing to copy before a
                // load has finished.
                if (orderPayBean != null) {
                    Utils.copy(this, orderPayBean.getOrder_num());
                }
                break;
            case R.id.pay_btn:
                // The dialog is built once in initDialog and only shown here, so the amount typed
                // last time is still in priceEd.
                dialogPlus.show();
                break;
        }
    }

    /**
     * With no threadMode given, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void onMainThreadEvent(EventClass.WechatPayEvent event) {
        // Code 0 reloads the order so the state switch and amounts update; -1 and -2 only show a
        // toast, and any other code is ignored.
        switch (event.code) {
            case 0:
                ToastUtils.showLong("支付成功");
                presenter.order_pay();
                break;
            case -1:
                ToastUtils.showLong("出现未知错误");
                break;
            case -2:
                ToastUtils.showLong("取消支付");
                break;
        }
    }

    private void initDialog() {
        // Inflated without a parent because the DialogPlus ViewHolder hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_pay, null);
        restPriceTv = (TextView) view.findViewById(R.id.rest_price_tv);
        priceEd = (EditText) view.findViewById(R.id.price_ed);
        // One listener serves the dialog content: back_iv just closes it, and btn starts payment.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setMargin(0, 0, 0, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.back_iv:
                                dialog.dismiss();
                                break;
                            case R.id.btn:
                                // An empty field only shows a toast and keeps the dialog open;
                                // this check uses the untrimmed text. Otherwise the dialog closes
                                // before the payment request starts.
                                if (TextUtils.isEmpty(priceEd.getText().toString())) {
                                    ToastUtils.showShort("请输入金额!");
                                } else {
                                    dialog.dismiss();
                                    presenter.order_wechat_pay();
                                }
                                break;
                        }
                    }
                })
                .create();
    }

}
