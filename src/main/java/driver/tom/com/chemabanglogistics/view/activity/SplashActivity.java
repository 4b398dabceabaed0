/*
 * Launch screen that waits two seconds and then opens the main screen, the password-setup screen
 * or login, chosen by flag. The presenter is first asked for a token. When qn_token is called back
 * and a saved login token exists, auto_login is started. The callbacks toMainActivity,
 * toBindPassWordActivity and toLoginActivity then set flag to 1, 2 or 0. Whatever flag holds when
 * the timer fires decides the target, so a reply arriving after two seconds is not used.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ISplashView;
import driver.tom.com.chemabanglogistics.presenter.SplashPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashView {
    /**
     * 0 is the default and routes to login, so a missing reply or a failure ends on the login
     * screen.
     */
    private int flag = 0;
    private Handler handler;
    private Runnable runnable;
    /**
     * Delay in milliseconds before the routing runnable runs.
     */
    private static final int TIME = 2000;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
        flag = 0;
    }

    @Override
    public void toMainActivity() {
        flag = 1;
    }

    @Override
    public void toBindPassWordActivity() {
        flag = 2;
    }

    @Override
    public void toLoginActivity() {
        flag = 0;
    }

    @Override
    public void qn_token(QnBean qnBean) {
        // Without a saved token no auto login is tried and the route stays login.
        if (!TextUtils.isEmpty(LoginHelper.getToken())) {
            presenter.auto_login();
        } else {
            flag = 0;
        }
    }

    @Override
    protected SplashPresenter initPresenter() {
        presenter = new SplashPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        Utils.setChenJinLan(this);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                switch (flag) {
                    case 1:
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        startActivity(new Intent(SplashActivity.this, SettingPassWordActivity.class));
                        finish();
                        break;
                    default:
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        break;
                }
            }
        };
        presenter.get_qn_token();
        // The timer starts right after the request is sent, not after its reply, so the wait never
        // grows past two seconds.
        handler.postDelayed(runnable, TIME);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable so a screen destroyed within two seconds does not start
        // another activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
