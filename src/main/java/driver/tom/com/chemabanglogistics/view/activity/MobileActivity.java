/*
 * Shows the stored mobile number and opens MobileEditActivity to change it. It uses no presenter
 * and reloads the number in onResume, so a number saved on the edit screen appears on return.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class MobileActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_mobile;
    }

    @Override
    protected void init() {

    }

    /**
     * Reading the number here rather than in init refreshes the text each time the screen returns
     * to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mobileTv.setText(LoginHelper.getMobile());
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("电话");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        startActivity(new Intent(this,MobileEditActivity.class));
    }
}
