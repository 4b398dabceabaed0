/*
 * Collects a phone number, a verification code and a new password, and lets
 * ForgetPassWordPresenter do the work by reading those fields through the view getters. Clicks
 * drive the flow. The code label asks the presenter to send a code, the button asks it to set the
 * password, and onSuccess closes the screen. The presenter also controls the code label through
 * getVerifyTv, updateVerifyTv and setVerifyTvEnable. showLoading and hideLoading wrap its work in
 * a wait dialog, and failures come back as a long toast.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IForgetPassWordView;
import driver.tom.com.chemabanglogistics.presenter.ForgetPassWordPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

public class ForgetPassWordActivity extends BaseActivity<ForgetPassWordPresenter> implements IForgetPassWordView {


    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.verify_ed)
    EditText verifyEd;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.password_ed)
    EditText passwordEd;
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
    public String getPhoneNum() {
        // Each getter trims its field, so a number typed as " 138 " reaches the presenter as
        // "138"; an empty field gives an empty string.
        return phoneEd.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEd.getText().toString().trim();
    }

    @Override
    public String getVerifyNum() {
        return verifyEd.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public TextView getVerifyTv() {
        return verifyTv;
    }

    @Override
    public void updateVerifyTv(String num) {
        verifyTv.setText(num);
    }

    @Override
    public void setVerifyTvEnable(boolean enable) {
        verifyTv.setEnabled(enable);
    }

    @Override
    protected ForgetPassWordPresenter initPresenter() {
        // Kept in the inherited field as well as returned, because onViewClicked calls the
        // presenter through that field.
        presenter = new ForgetPassWordPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_forget;

    }

    @Override
    protected void init() {
        // The avatar is loaded only when a stored head path exists; otherwise the layout's own
        // image stays in place.
        if (!TextUtils.isEmpty(LoginHelper.getHead())) {
            Glide.with(this).load(LoginHelper.getHead()).into(logoIv);
        }

    }


    @OnClick({R.id.back_iv, R.id.btn,R.id.verify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn:
                presenter.settingPassword();
                break;
            case R.id.verify_tv:
                presenter.send_verify();
                break;
        }
    }


}
