/*
 * Shows point packages in a three-column grid along with the user's point balance, and pays for
 * the chosen package by Alipay or WeChat. init registers with EventBus and calls
 * presenter.package_list, whose answer arrives in onSuccess and fills the grid. Tapping a package
 * checks it alone and stores its id, which the presenter reads back through getId. The pay button
 * calls ali_pay or wechat_pay depending on the ticked checkbox, and the presenter replies with
 * alipay or wechatPay. Alipay's result returns through handler message 1 and WeChat's through a
 * WechatPayEvent; a WeChat success reloads the packages.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.SetMealAdapter;
import driver.tom.com.chemabanglogistics.bean.AlipayBean;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ISetMealView;
import driver.tom.com.chemabanglogistics.presenter.SetMealPresenter;
import driver.tom.com.chemabanglogistics.util.PayResult;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.ScrollGridLayoutManager;
import driver.tom.com.chemabanglogistics.weight.SpaceItemBottomDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetMealActivity extends BaseActivity<SetMealPresenter> implements ISetMealView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.point_num_tv)
    TextView pointNumTv;
    @BindView(R.id.alipay_check)
    CheckBox alipayCheck;
    @BindView(R.id.wechat_check)
    CheckBox wechatCheck;
    private SetMealAdapter mAdapter;
    /**
     * Stays -1 until a package is tapped; getId hands this value to the presenter either way.
     */
    private int id = -1;
    /**
     * The click listener indexes this field by adapter position, so it must be the same list the
     * adapter shows.
     */
    private List<SetMealBean.ListBean> list = new ArrayList<>();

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
        ToastUtils.showLong(message);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void onSuccess(SetMealBean beans) {
        // Replaces the field before setNewData, keeping list and adapter rows in step for later
        // taps.
        list = beans.getList();
        mAdapter.setNewData(list);
        // A balance of 120 is shown as "120点".
        pointNumTv.setText(String.valueOf(beans.getScore_account()) + "点");
    }

    @Override
    public void alipay(final AlipayBean alipayBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SetMealActivity.this);
                // payV2 waits for the payment UI to finish. Its result map is sent as message 1 so
                // the handler can show toasts and finish the screen.
                Map<String, String> result = alipay.payV2(alipayBean.getParam(), true);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void wechatPay(WechatPayBean wechatPayBean) {
        // Copies the server's prepay fields one by one into the request; the numeric timestamp is
        // turned into the string the request field holds.
        PayReq req = new PayReq();
        req.appId = wechatPayBean.getAppid();
        req.partnerId = wechatPayBean.getPartnerid();
        req.prepayId = wechatPayBean.getPrepayid();
        req.packageValue = wechatPayBean.getPackageX();
        req.nonceStr = wechatPayBean.getNoncestr();
        req.timeStamp = String.valueOf(wechatPayBean.getTimestamp());
        req.sign = wechatPayBean.getSign();
        // The outcome arrives later as a WechatPayEvent handled in onMainThreadEvent.
        App.mWxApi.sendReq(req);
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * activity, the main thread, where handleMessage can touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success and keeps the screen open. Any other status,
                    // including null, shows a failure toast and closes the screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showLong("支付成功!");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showLong("支付失败");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected SetMealPresenter initPresenter() {
        presenter = new SetMealPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_set_meal;
    }

    @Override
    protected void init() {
        // Registration lets onMainThreadEvent receive WeChat pay results.
        EventBus.getDefault().register(this);
        mAdapter = new SetMealAdapter(list);
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(this, 3);
        // The grid itself does not scroll.
        manager.setScrollEnable(false);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new SpaceItemBottomDecoration(SizeUtils.dp2px(15)));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks everything before checking the tapped item, so at most one package is
                // marked; the full refresh redraws them all.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                id = list.get(position).getId();
                mAdapter.notifyDataSetChanged();
            }
        });
        presenter.package_list();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("订单", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                startActivity(new Intent(SetMealActivity.this,SetMealOrderActivity.class));
            }
        });
    }


    @OnClick({R.id.alipay_re, R.id.btn, R.id.wechat_re})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alipay_re:
                // The two rows act as a radio pair: choosing one unticks the other.
                alipayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                break;
            case R.id.wechat_re:
                alipayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                break;
            case R.id.btn:
                // Alipay is checked first; if neither box is ticked the button does nothing.
                if (alipayCheck.isChecked()) {
                    presenter.ali_pay();
                    break;
                }
                if (wechatCheck.isChecked()) {
                    presenter.wechat_pay();
                    break;
                }
        }
    }

    @Subscribe
    public void onMainThreadEvent(final EventClass.WechatPayEvent event) {
        // 0 is success and reloads the packages to refresh the balance, -1 is an error, and -2 is
        // a cancel. Any other code is ignored.
        int errCode = event.code;
        switch (errCode) {
            case 0: // 支付成功回调
                ToastUtils.showLong("支付成功");
                presenter.package_list();
                break;
            case -1: // 支付错误回调
                ToastUtils.showLong("出现未知错误");
                break;
            case -2: // 支付取消回调
                ToastUtils.showLong("取消支付");
                break;
        }
    }
}
