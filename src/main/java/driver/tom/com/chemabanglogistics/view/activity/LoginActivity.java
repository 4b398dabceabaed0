/*
 * Logs a user in with a phone number and a verification code, and links to password login and the
 * agreement page. LoginPresenter reads the number, the code and the agreement checkbox through the
 * view getters, and controls the code label through updateVerifyTv, getVerifyTv and
 * setVerifyEnable. It reports back through toMainActivity, which replaces this screen with the
 * main one, or toBindPassWordActivity, which opens the password-setting screen on top of it. When
 * the presenter delivers a QnBean, qn_token starts its auto_login.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ILoginView;
import driver.tom.com.chemabanglogistics.presenter.LoginPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {


    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.psw_login_tv)
    TextView pswLoginTv;

    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.verify_ed)
    EditText verifyEd;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.btn)
    Button btn;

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
    public void toMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here means Back on the main screen does not return to login.
        finish();
    }

    @Override
    public void toBindPassWordActivity() {

        // Login stays on the stack, so Back from the password screen comes back here.
        startActivity(new Intent(this, SettingPassWordActivity.class));
    }


    @Override
    public String getPhoneNum() {
        return phoneEd.getText().toString().trim();
    }

    @Override
    public String getVerifyNum() {
        return verifyEd.getText().toString().trim();
    }

    @Override
    public boolean getCheckState() {
        // Starts as true because init checks the box; the presenter sees false only after the user
        // unchecks it.
        return checkbox.isChecked();
    }

    @Override
    public void updateVerifyTv(String num) {
        verifyTv.setText(num);
    }

    @Override
    public TextView getVerifyTv() {
        return verifyTv;
    }

    @Override
    public void setVerifyEnable(boolean enable) {
        verifyTv.setEnabled(enable);
    }


    @Override
    public void qn_token(QnBean qnBean) {
        // The bean itself is not read here; its arrival only starts auto_login.
        presenter.auto_login();
    }


    @Override
    protected LoginPresenter initPresenter() {
        presenter = new LoginPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {

        // Pre-checked so that getCheckState reports agreement unless the user removes it.
        checkbox.setChecked(true);

        if (!TextUtils.isEmpty(LoginHelper.getHead())) {
            Glide.with(this).load(LoginHelper.getHead()).into(logoIv);
        }

    }


    /**
     * One handler serves all five bound views and switches on the view id; views not listed here
     * never reach it.
     */
    @OnClick({R.id.back_iv, R.id.btn, R.id.psw_login_tv, R.id.protocol_tv, R.id.verify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn:
                presenter.login();
                break;
            case R.id.psw_login_tv:
                startActivity(new Intent(this, PassWordLoginActivity.class));
                break;
            case R.id.verify_tv:
                presenter.sendVerify();
                break;
            case R.id.protocol_tv:
                startActivity(new Intent(this, LoginProtocolActivity.class));
                break;
        }
    }
}
