package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

/**
 * Shows one driver agreement (its id arrives in the "id" extra) as a web page from the server.
 * This screen has no presenter.
 */
public class ProtocolWebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Stays -1 when the intent has no "id" extra; the server then answers with an error page.
     */
    private int protocolId = -1;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_protocol_web;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            protocolId = getIntent().getIntExtra("id", protocolId);
        }
        // Links inside the agreement open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RetrofitManager.getBaseUrl() + "logistics/protocol_web?id=" + protocolId);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("司机协议");
    }
}
