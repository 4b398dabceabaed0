/*
 * Shows the registration agreement in a WebView loaded from the app's base URL, under a toolbar
 * with a back button and a title.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class LoginProtocolActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is needed; the page is loaded directly in init.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_login_protocol;
    }

    @Override
    protected void init() {
        // The path is joined to getBaseUrl() with no separator, so the address is correct only
        // when the base URL ends with a slash.
        webView.loadUrl(RetrofitManager.getBaseUrl() + "logistics/logistics_user/register_agreement");
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("协议");
    }
}
