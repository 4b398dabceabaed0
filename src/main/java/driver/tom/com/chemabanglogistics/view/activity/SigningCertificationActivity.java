/*
 * Read-only screen that shows whether the logged-in user is certified, decided by
 * LoginHelper.getIs_authentication(). It has no presenter, so its toolbar is built inside init.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class SigningCertificationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * This screen has no presenter, so the toolbar is set up in init rather than initToolbar.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_sign_certification;
    }

    @Override
    protected void init() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        // Only the value 1 shows the certified text, and every other value shows the uncertified
        // text.
        if(LoginHelper.getIs_authentication()==1){
            tv.setText("认证成功");
        }else {
            tv.setText("未认证");
        }
    }

}
