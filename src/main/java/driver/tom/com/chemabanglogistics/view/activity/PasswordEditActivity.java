/*
 * Changes the user's password. The button calls presenter.password_edit, and the three trimmed
 * fields are exposed to the presenter through old_password, new_password and new_password_confirm.
 * Failures arrive as short toasts, and succeed closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IPasswordEditView;
import driver.tom.com.chemabanglogistics.presenter.PasswordEditPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class PasswordEditActivity extends BaseActivity<PasswordEditPresenter> implements IPasswordEditView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.password_ed)
    EditText passwordEd;
    @BindView(R.id.new_password_ed)
    EditText newPasswordEd;
    @BindView(R.id.new_password_again_ed)
    EditText newPasswordAgainEd;


    @Override
    public void showLoading() {
        Utils.showWaitDialog(this,"");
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
    public String old_password() {
        // Trimmed, so surrounding spaces in any of the three fields are never part of the value
        // handed over.
        return passwordEd.getText().toString().trim();
    }

    @Override
    public String new_password() {
        return newPasswordEd.getText().toString().trim();
    }

    @Override
    public String new_password_confirm() {
        return newPasswordAgainEd.getText().toString().trim();
    }

    @Override
    public void succeed() {
        // Closing is the only reaction to success; no message is shown here.
        finish();
    }

    @Override
    protected PasswordEditPresenter initPresenter() {
        presenter = new PasswordEditPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_password_edit;
    }

    /**
     * Empty: the inputs are only read when the button is pressed.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("修改密码");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        presenter.password_edit();
    }
}
