/*
 * Changes the user's mobile number by requesting a verification code and then submitting the new
 * number together with that code. The activity is the view for MobileEditPresenter. The presenter
 * reads the trimmed number and code through mobile() and verify(), and controls the send-code
 * label through updateVerifyTv, getVerifyTv and setVerifyEnable. Once the update succeeds it calls
 * succeed, which saves the number locally and closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IMobileEditView;
import driver.tom.com.chemabanglogistics.presenter.MobileEditPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class MobileEditActivity extends BaseActivity<MobileEditPresenter> implements IMobileEditView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.verify_ed)
    EditText verifyEd;
    @BindView(R.id.send_tv)
    TextView sendTv;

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

    /**
     * Trimmed, so leading or trailing spaces never reach the presenter or the saved number.
     */
    @Override
    public String mobile() {
        return mobileEd.getText().toString().trim();
    }

    @Override
    public String verify() {
        return verifyEd.getText().toString().trim();
    }

    @Override
    public void succeed() {
        // Keeps the new number and returns to MobileActivity, which reads it again in onResume.
        LoginHelper.saveMobile(mobile());
        finish();
    }

    /**
     * Along with setVerifyEnable, lets the presenter set the send-code label's text and turn off
     * further taps on it.
     */
    @Override
    public void updateVerifyTv(String num) {
        sendTv.setText(num);
    }

    @Override
    public TextView getVerifyTv() {
        return sendTv;
    }

    @Override
    public void setVerifyEnable(boolean enable) {
        sendTv.setEnabled(enable);
    }

    @Override
    protected MobileEditPresenter initPresenter() {
        presenter = new MobileEditPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_mobile_edit;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("修改手机号");
    }

    /**
     * btn submits the change and send_tv requests a verification code; any other id is ignored.
     */
    @OnClick({R.id.btn, R.id.send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                presenter.mobile_update();
                break;
            case R.id.send_tv:
                presenter.mobile_update_verify();
                break;
            default:
        }
    }
}
