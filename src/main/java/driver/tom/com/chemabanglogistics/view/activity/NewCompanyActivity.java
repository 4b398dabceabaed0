/*
 * Collects a company's details and submits them for audit. The name, ID number, mobile and invite
 * code are read straight from the text fields. Address, bank account and business license come
 * back as EventBus events from CompanyAddressActivity, AccountActivity and LicenseActivity, which
 * this screen opens. Each event handler stores its values in fields and updates the matching
 * label; NewCompanyPresenter pulls everything through the getters when the submit button calls
 * submit_audit, and success() closes the screen. The activity registers with the default EventBus
 * in init and unregisters in onDestroy.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.INewCompanyView;
import driver.tom.com.chemabanglogistics.presenter.NewCompanyPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCompanyActivity extends BaseActivity<NewCompanyPresenter> implements INewCompanyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.company_name_ed)
    EditText companyNameEd;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.id_num_ed)
    EditText idNumEd;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.invite_code_ed)
    EditText inviteCodeEd;
    /**
     * 省id
     */
    private String provinceId;
    /**
     * 市id
     */
    private String cityId;
    /**
     * 银行卡所属银行
     */
    private String bankName;
    /**
     * 银行卡开户行
     */
    private String openBankName;
    /**
     * 银行帐号
     */
    private String bankCardNum;
    /**
     * 营业执照
     */
    private String licenseIvStr;

    /**
     * The names are kept next to the ids and are used for the address label and getCompanyAddress.
     */
    private String provinceName;
    private String cityName;
    /**
     * 企业详细地址
     */
    private String detailedAddress;

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this, "请稍后...");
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
    public String getInviteCode() {
        return TextUtils.isEmpty(inviteCodeEd.getText().toString().trim()) ? "" : inviteCodeEd.getText().toString().trim();
    }

    @Override
    public String getCompanyName() {
        return companyNameEd.getText().toString().trim();
    }

    @Override
    public String getCompanyAddress() {
        // Joins province, city and detailed address with single spaces; for example "P", "C" and
        // "Road 1" give "P C Road 1".
        return provinceName + " " + cityName + " " + detailedAddress;
    }

    @Override
    public String getProvinceId() {
        // This getter and the bank and license getters below return values set only by the event
        // handlers, so each one is null until its event has arrived.
        return provinceId;
    }

    @Override
    public String cityId() {
        return cityId;
    }

    @Override
    public String getBusinessLicense() {
        return licenseIvStr;
    }

    @Override
    public String getIdNum() {
        return idNumEd.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mobileEd.getText().toString().trim();
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    @Override
    public String getOpenBankName() {
        return openBankName;
    }

    @Override
    public String getBankIdCardNum() {
        return bankCardNum;
    }

    @Override
    public void success() {
        finish();
    }

    @Override
    protected NewCompanyPresenter initPresenter() {
        presenter = new NewCompanyPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_new_company;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
    }

    @Override
    protected void init() {
        // Registering here and unregistering in onDestroy keeps the handlers receiving events
        // while the child screens are on top.
        EventBus.getDefault().register(this);
    }

    /**
     * The three handlers share one name, and EventBus chooses among them by the event's class.
     */
    @Subscribe
    public void OnMainThreadEvent(EventClass.AddressEvent event) {
        provinceName = event.provinceName;
        provinceId = event.provinceId;
        cityName = event.cityName;
        cityId = event.cityId;
        detailedAddress = event.detailedAddress;
        // The label joins province and city with no separator; the detailed address is only used
        // in getCompanyAddress.
        addressTv.setText(provinceName + cityName);
    }

    @Subscribe
    public void OnMainThreadEvent(EventClass.LicenseEvent event) {
        licenseIvStr = event.ivStr;
        // Only the event's ivStr is kept, for getBusinessLicense; the label just shows that a
        // license was uploaded.
        copyTv.setText("已上传");
    }

    @Subscribe
    public void OnMainThreadEvent(EventClass.AccountEvent event) {
        bankName = event.name;
        openBankName = event.openBank;
        bankCardNum = event.bankCardNum;
        // The label shows the opening bank, while the bank name and card number are kept for the
        // getters.
        accountTv.setText(openBankName);
    }

    /**
     * The three rows open the child screens whose results come back as events; btn submits
     * whatever has been collected so far.
     */
    @OnClick({R.id.address_rl, R.id.account_rl, R.id.copy_rl, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_rl: //地址
                startActivity(new Intent(this, CompanyAddressActivity.class));
                break;
            case R.id.account_rl: //开户银行
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.copy_rl: //营业执照
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            case R.id.btn: //提交
                presenter.submit_audit();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
