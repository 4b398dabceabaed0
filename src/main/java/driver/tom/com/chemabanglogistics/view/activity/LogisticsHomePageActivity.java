/*
 * Shows one logistics company's detail page and lets the user phone the company's listed numbers.
 * init reads the company id and a flag from the intent, hides the bottom button when the flag is
 * set, then asks the presenter to load the detail; the presenter reads the id back through getId.
 * onSucceed fills the images and text and builds the list of phone numbers. Tapping a number
 * places a call, asking for the call permission first on Android 6.0 and later. A failure shows a
 * toast and the retry state of mStateView, and hideLoading switches it back to the content.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.LogisticsDetailMobileAdapter;
import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ILogisticsHomePageView;
import driver.tom.com.chemabanglogistics.presenter.LogisticsHomePagePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

/**
 * 物流主页
 */

public class LogisticsHomePageActivity extends BaseActivity<LogisticsHomePagePresenter> implements ILogisticsHomePageView {

    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    @BindView(R.id.poster_iv)
    ImageView posterIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.credit_value_tv)
    TextView creditValueTv;
    @BindView(R.id.complete_num_tv)
    TextView completeNumTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    @BindView(R.id.mobile_recycler)
    RecyclerView mobileRecycler;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Company id handed to the presenter through getId; stays -1 when the intent has no "id"
     * extra.
     */
    private int id = -1;
    /**
     * When true the bottom button is hidden; read from the "flag" extra.
     */
    private boolean flag = false;
    /**
     * Last detail delivered to onSucceed.
     */
    private LogisticsDetailBean detailBean;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void onSucceed(LogisticsDetailBean detailBean) {
        this.detailBean = detailBean;
        Glide.with(this).load(detailBean.getPoster()).into(posterIv);
        Glide.with(this).load(detailBean.getLogo()).into(logoIv);
        nameTv.setText(detailBean.getName());
        // The credit value is wrapped in a label, so a value of 95 shows as 信用值95分.
        creditValueTv.setText("信用值" + detailBean.getCredit_value() + "分");
        completeNumTv.setText(String.valueOf(detailBean.getComplete_num()));
        addressTv.setText(detailBean.getAddress());
        introductionTv.setText(detailBean.getIntroduction());
        // One row per entry of the company's mobile list; a row's position indexes that same list.
        LogisticsDetailMobileAdapter mobileAdapter = new LogisticsDetailMobileAdapter(detailBean.getMobile());
        mobileRecycler.setLayoutManager(new LinearLayoutManager(this));
        mobileRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        mobileRecycler.setAdapter(mobileAdapter);
        // With nested scrolling off, the list does not take part in a parent's nested scroll.
        mobileRecycler.setNestedScrollingEnabled(false);
        // A click on any child view in a row dials the number at that row's position.
        mobileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //版本号大于等于23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call(detailBean.getMobile().get(position).getMobile());
                    } else {
                        // Asks the user at runtime; the call is placed only in onGranted, while a
                        // denial just shows a toast asking for the permission.
                        PermissionUtils
                                .permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        call(detailBean.getMobile().get(position).getMobile());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请允许拨打电话的权限！");
                                    }
                                })
                                .request();
                    }
                } else {
                    call(detailBean.getMobile().get(position).getMobile());
                }
            }
        });
    }

    /**
     * Lint is silenced because, on API 23 and later, each caller checks or requests CALL_PHONE
     * before reaching this.
     */
    @SuppressLint("MissingPermission")
    private void call(String mobile) {
        PhoneUtils.call(mobile);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    protected LogisticsHomePagePresenter initPresenter() {
        //创建P层并绑定
        presenter = new LogisticsHomePagePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void init() {
        // Registered under this name so other screens can close it through App.destroyActivity.
        App.addDestroyActivity(this, "物流主页");
        // Extras overwrite the defaults only when present, so a missing "id" stays -1 and a
        // missing "flag" stays false.
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
            flag = getIntent().getBooleanExtra("flag", flag);
        }
        if (flag) {
            btn.setVisibility(View.GONE);
        }
        // Runs after the intent is read, because the presenter takes the company id through getId.
        presenter.logistics_company_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("物流主页");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {

    }
}
