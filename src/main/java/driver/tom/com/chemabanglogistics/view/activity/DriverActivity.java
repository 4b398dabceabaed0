/*
 * Shows one driver's profile, routes and collect state, and lets the user collect or phone that
 * driver. init reads the driver id from the "driver_id" extra and asks the presenter for the
 * profile, with driver_id supplying the id; the result arrives in driver_msg, which fills the
 * header, builds the route list and sets the collect button. Collecting calls driver_collect, and
 * collect_succeed then locks the button. Calling checks the CALL_PHONE runtime permission on
 * Android M and later, then confirms the number in a dialog before dialing.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.DriverRouteAdapter;
import driver.tom.com.chemabanglogistics.bean.DriverBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IDriverView;
import driver.tom.com.chemabanglogistics.presenter.DriverPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

/**
 * 司机
 */

public class DriverActivity extends BaseActivity<DriverPresenter> implements IDriverView {

    @BindView(R.id.head_iv)
    CircleImageView headIv;
    @BindView(R.id.driver_name_tv)
    TextView driverNameTv;
    @BindView(R.id.driver_plate_tv)
    TextView driverPlateTv;
    @BindView(R.id.carlength_tv)
    TextView carlengthTv;
    @BindView(R.id.history_order_num_tv)
    TextView historyOrderNumTv;
    @BindView(R.id.credit_value_tv)
    TextView creditValueTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.driver_collect_tv)
    TextView driverCollectTv;


    /**
     * -1 remains when the intent carries no "driver_id" extra, and that is what driver_id then
     * reports.
     */
    private int driverId = -1;
    /**
     * Set by driver_msg; the call button reads the phone number from it.
     */
    private DriverBean driverBean;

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
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void hideStateView() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public int driver_id() {
        return driverId;
    }

    @Override
    public void driver_msg(DriverBean driverBean) {
        this.driverBean = driverBean;
        Glide.with(this).load(driverBean.getHead()).into(headIv);
        driverNameTv.setText(driverBean.getNickname());
        driverPlateTv.setText(driverBean.getPlate_number());
        // For example a length of 9.6 and a type of 厢式 show as "车长9.6 | 车型厢式".
        carlengthTv.setText("车长" + driverBean.getCar_length() + " | 车型" + driverBean.getCar_type());
        historyOrderNumTv.setText(String.valueOf(driverBean.getOrder_count()));
        creditValueTv.setText(String.valueOf(driverBean.getCredit_value()));
        DriverRouteAdapter mAdapter = new DriverRouteAdapter(driverBean.getRoute());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // bindToRecyclerView has to come after setAdapter, and setEmptyView with a layout id
        // relies on that binding to inflate the empty layout when the route list is empty.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        // An is_collect of 1 means already collected, so the button is disabled to block a second
        // collect; any other value leaves it enabled.
        if (driverBean.getIs_collect() == 1) {
            driverCollectTv.setText("已收藏");
            driverCollectTv.setEnabled(false);
        } else {
            driverCollectTv.setText("收藏司机");
            driverCollectTv.setEnabled(true);
        }
    }

    @Override
    public void collect_succeed() {
        // Puts the button into the same state as is_collect == 1 in driver_msg without reloading
        // the profile.
        driverCollectTv.setText("已收藏");
        driverCollectTv.setEnabled(false);
    }

    @Override
    protected DriverPresenter initPresenter() {
        presenter = new DriverPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_driver;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            driverId = getIntent().getIntExtra("driver_id", driverId);
        }
        presenter.driver_msg();
    }

    @OnClick({R.id.head_iv, R.id.driver_collect_tv, R.id.driver_name_tv, R.id.call_driver_tv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.driver_collect_tv://收藏司机
                presenter.driver_collect();
                break;
            case R.id.call_driver_tv://呼叫司机
                // Below Android M, CALL_PHONE is granted at install time, so the confirmation
                // dialog is shown directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(driverBean.getTel());
                    } else {
                        // The request is asynchronous: the number is only offered from onGranted,
                        // and a denial just shows a toast.
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE).callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                call(driverBean.getTel());
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils.showShort("请允许拨打电话权限!");
                            }
                        }).request();
                    }
                } else {
                    call(driverBean.getTel());
                }

                break;
        }
    }

    private void call(String mobile) {
        // The dialog shows the number as its message; dialing only happens when the right-hand
        // confirm button is pressed.
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }
}
