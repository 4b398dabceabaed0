/*
 * Shows a logistics company's home page and lets the user call one of its phone numbers or go on
 * to choose a person there. init reads the company id and a type from the intent, labels the
 * button by type and asks the presenter for the detail. The state view switches to loading in
 * showStateLoading, to content in hideLoading and to retry in onFailMsg, and the loaded detail
 * arrives in onSucceed. onSucceed fills the header and builds the phone list, whose row clicks
 * pass a permission check on API 23 and above and then a confirm dialog before dialing. The button
 * forwards id, company name and type to LogisticsReceiverActivity.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import driver.tom.com.chemabanglogistics.interfaces.view.ICompanyHomePageView;
import driver.tom.com.chemabanglogistics.presenter.CompanyHomePagePresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

public class CompanyHomePageActivity extends BaseActivity<CompanyHomePagePresenter> implements ICompanyHomePageView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    //海报
    @BindView(R.id.poster_iv)
    ImageView posterIv;
    //logo
    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    //名字
    @BindView(R.id.name_tv)
    TextView nameTv;
    //信用值
    @BindView(R.id.credit_value_tv)
    TextView creditValueTv;
    //完成订单数
    @BindView(R.id.complete_num_tv)
    TextView completeNumTv;
    //公司注册地址
    @BindView(R.id.address_tv)
    TextView addressTv;
    //公司简介
    @BindView(R.id.introduction_tv)
    TextView introductionTv;
    //公司电话
    @BindView(R.id.mobile_recycler)
    RecyclerView mobileRecycler;

    @BindView(R.id.btn)
    Button btn;


    /**
     * Company id from the intent extra "id"; stays -1 if the extra is absent, and getId returns
     * it.
     */
    private int id = -1;

    /**
     * Values 0 and 1 select the two button labels set in init, other values keep the layout's
     * text; it is passed on unchanged to the next screen.
     */
    private int type = -1;

    /**
     * Set only by onSucceed; the button and the phone rows read the loaded company from it.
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
        // The credit value is wrapped in a fixed label, so a value of 95 reads 信用值95分.
        creditValueTv.setText("信用值" + detailBean.getCredit_value() + "分");
        completeNumTv.setText(String.valueOf(detailBean.getComplete_num()));
        addressTv.setText(detailBean.getAddress());
        // A missing or empty introduction falls back to a placeholder text.
        introductionTv.setText(TextUtils.isEmpty(detailBean.getIntroduction()) ? "暂无简介" : detailBean.getIntroduction());

        // The adapter is built from the loaded phone list, so a row's position also indexes
        // detailBean.getMobile() in the click handler.
        LogisticsDetailMobileAdapter mobileAdapter = new LogisticsDetailMobileAdapter(detailBean.getMobile());
        mobileRecycler.setLayoutManager(new LinearLayoutManager(this));
        mobileRecycler.addItemDecoration(new SimplePaddingDecoration(this));
        mobileRecycler.setAdapter(mobileAdapter);
        // Nested scrolling is turned off so the list moves with its containing page instead of
        // scrolling on its own.
        mobileRecycler.setNestedScrollingEnabled(false);
        mobileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断安卓版本号是否大于等于23
                    // Without CALL_PHONE the dial step runs only after the user grants it at
                    // runtime; a denial shows a toast instead.
                    if (!PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(
                                        new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                call(detailBean.getMobile().get(position).getMobile());
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtils.showShort("请允许拨打电话的权限！");
                                            }
                                        }
                                ).request();
                    } else {
                        call(detailBean.getMobile().get(position).getMobile());
                    }
                } else {
                    call(detailBean.getMobile().get(position).getMobile());
                }
            }
        });
    }

    private void call(final String mobile) {
        // Dialing waits for the confirm button of the common dialog, whose message is the number
        // itself.
        Utils.showCommonDialog(this, "", mobile, "取消", "确认", new OnCommonDialogRightClick() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick() {
                PhoneUtils.call(mobile);
            }
        });
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    protected CompanyHomePagePresenter initPresenter() {
        presenter = new CompanyHomePagePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void init() {
        App.addDestroyActivity(this, "公司主页");
        // Missing extras leave id and type at -1.
        if (null != getIntent()) {
            id = getIntent().getIntExtra("id", id);
            type = getIntent().getIntExtra("type", type);
        }

        if (type == 0) {
            btn.setText("选择接单人");
        } else if (type == 1) {
            btn.setText("选择收货人");
        }
        presenter.logistics_company_detail();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("公司主页");
    }


    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Forwards the company id, its loaded name and the type so the next screen knows which
        // company and which kind of person to pick.
        Intent intent = new Intent(this, LogisticsReceiverActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", detailBean.getName());
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
