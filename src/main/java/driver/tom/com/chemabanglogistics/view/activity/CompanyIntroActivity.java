/*
 * Edits only the company introduction, using the shared company-manager presenter and view
 * interface. init pre-fills the box from LoginHelper's stored introduction, and the toolbar's 完成
 * button asks the presenter to update the company message. The logo, background, phone-list and
 * image-upload parts of the interface are answered with empty strings or empty bodies, as this
 * screen edits none of them.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ICompanyManagerView;
import driver.tom.com.chemabanglogistics.presenter.CompanyManagerPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.List;

public class CompanyIntroActivity extends BaseActivity<CompanyManagerPresenter> implements ICompanyManagerView {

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

    @Override
    public String getLogo() {
        return "";
    }

    @Override
    public String getBg() {
        return "";
    }

    @Override
    public String getIntroduction() {
        // Trimmed text of the box, empty when it holds only spaces.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public void mobile_list(List<CompanyMobileListBean> listBeans) {

    }

    @Override
    public void up_img_succeed(String key, boolean flag) {

    }

    @Override
    protected CompanyManagerPresenter initPresenter() {
        presenter = new CompanyManagerPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_company_intro;
    }

    @Override
    protected void init() {
        if (!TextUtils.isEmpty(LoginHelper.getIntroduction())) {
            ed.setText(LoginHelper.getIntroduction());
            // Moves the cursor after the pre-filled text so typing continues at its end.
            ed.setSelection(ed.getText().length());
        }
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("公司简介");
        helper.showToolBarRightText("完成", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // Nothing is checked here; whatever getIntroduction returns, even an empty string,
                // goes to the update.
                presenter.company_msg_update();
            }
        });
    }
}
