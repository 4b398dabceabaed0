/*
 * Feedback form: the user types text and taps the button, which calls presenter.suggest. content()
 * supplies the trimmed text, and onSucceed closes the screen. While loading, a wait dialog with an
 * empty message is shown. A failure shows a short toast and leaves the text in place, so it can be
 * sent again.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.ISuggestView;
import driver.tom.com.chemabanglogistics.presenter.SuggestPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class SuggestActivity extends BaseActivity<SuggestPresenter> implements ISuggestView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;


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
    public String content() {
        // Trimmed, so input made only of whitespace comes back as an empty string.
        return ed.getText().toString().trim();
    }

    @Override
    public void onSucceed() {
        // Closing is the only success signal; no message is shown here.
        finish();
    }

    @Override
    protected SuggestPresenter initPresenter() {
        presenter = new SuggestPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("意见反馈");
    }

    /**
     * This screen does no checking of the text itself and hands each tap straight to the
     * presenter.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        presenter.suggest();
    }
}
