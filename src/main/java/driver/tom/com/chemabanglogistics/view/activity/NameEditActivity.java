/*
 * Edits the user's display name, prefilled from the locally stored nickname, and submits it
 * through UserMsgUpdatePresenter when the toolbar's right-hand text is tapped. The presenter reads
 * the name through nickName() and gets an empty string from head(). On success the trimmed name is
 * saved locally and the screen closes.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserMsgUpdateView;
import driver.tom.com.chemabanglogistics.presenter.UserMsgUpdatePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class NameEditActivity extends BaseActivity<UserMsgUpdatePresenter> implements IUserMsgUpdateView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;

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
     * Returns an empty string; this screen supplies no head value.
     */
    @Override
    public String head() {
        return "";
    }

    @Override
    public String nickName() {
        // Trimmed text, so input made only of spaces comes back as an empty string.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public void succeed() {
        // Saves the same trimmed text that nickName() gave the presenter, then closes.
        LoginHelper.saveNickName(ed.getText().toString().trim());
        finish();
    }

    @Override
    public void upImgSucceed(String iconQnStr) {
    }

    @Override
    protected UserMsgUpdatePresenter initPresenter() {
        presenter = new UserMsgUpdatePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_name_edit;
    }

    @Override
    protected void init() {
        ed.setText(LoginHelper.getNickName());
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("姓名");
        // Submitting from this screen happens through this toolbar action, which calls
        // user_msg_update with true.
        helper.showToolBarRightText("完成", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                presenter.user_msg_update(true);
            }
        });
    }
}
