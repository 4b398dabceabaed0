/*
 * Signs the user in with phone number and password. The trimmed fields and the checkbox state are
 * exposed to the presenter through the view interface, and the login button calls presenter.login.
 * The wait dialog and long toasts report progress and errors, and toMainActivity opens the main
 * screen. Other links open the verification-code login, password recovery and agreement screens.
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
import driver.tom.com.chemabanglogistics.interfaces.view.IPassWordLoginView;
import driver.tom.com.chemabanglogistics.presenter.PassWordPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

public class PassWordLoginActivity extends BaseActivity<PassWordPresenter> implements IPassWordLoginView {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.password_ed)
    EditText passwordEd;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.verify_login_tv)
    TextView verifyLoginTv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;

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
    public String getPhoneNum() {
        // Both getters trim, so surrounding spaces in the phone number or password are never part
        // of the value handed over.
        return phoneEd.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return passwordEd.getText().toString().trim();
    }

    @Override
    public void toMainActivity() {
        // MainActivity is started before finishAll is called, so the new screen is already on its
        // way when the current ones close.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finishAll();
    }

    @Override
    public boolean getCheckBoxState() {
        return checkbox.isChecked();
    }

    @Override
    protected PassWordPresenter initPresenter() {
        presenter = new PassWordPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void init() {
        // Pre-checked, so the user does not have to tick it before the first attempt.
        checkbox.setChecked(true);
        // Only a non-empty stored head value is loaded; otherwise the logo keeps the layout's
        // image.
        if (!TextUtils.isEmpty(LoginHelper.getHead())) {
            Glide.with(this).load(LoginHelper.getHead()).into(logoIv);
        }
    }

    @OnClick({R.id.back_iv, R.id.btn, R.id.forget_tv, R.id.verify_login_tv, R.id.protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn:
                // The inputs are not passed here; they are exposed to the presenter through
                // getPhoneNum, getPassWord and getCheckBoxState.
                presenter.login();
                break;
            case R.id.forget_tv:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.verify_login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.protocol_tv:
                startActivity(new Intent(this, LoginProtocolActivity.class));
                break;
        }
    }

}
