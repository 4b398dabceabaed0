/*
 * Shows the app's version name, prefixed with "v", under a toolbar with a back button. Nothing is
 * loaded from the network.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

/**
 * 关于我们: the app's logo, name, version and a short description. This screen has no presenter.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected BasePresenter initPresenter() {
        // The null return means there is no presenter to make or detach.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        String version = Utils.getLocalVersionName(this);
        // A name such as "1.2" is shown as "v1.2". An empty name, which getLocalVersionName
        // returns when the package is not found, leaves the text blank instead of a bare "v".
        versionTv.setText(TextUtils.isEmpty(version) ? "" : "v" + version);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("关于我们");
    }
}
