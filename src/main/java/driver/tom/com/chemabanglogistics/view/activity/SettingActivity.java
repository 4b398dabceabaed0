/*
 * Settings screen that shows the app version and cache size, and offers logout, cache clearing and
 * feedback. Logout and cache clearing each wait for confirmation in a common dialog. A confirmed
 * logout calls presenter.logout, which answers through exit or onFailMsg; exit closes all
 * activities and opens LoginActivity. A confirmed cache clear deletes the cache and then re-reads
 * its size into the label.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IExitView;
import driver.tom.com.chemabanglogistics.presenter.ExitPresenter;
import driver.tom.com.chemabanglogistics.util.CacheUtil;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class SettingActivity extends BaseActivity<ExitPresenter> implements IExitView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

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
    public void exit() {
        // finishAll runs first, then LoginActivity is started as the next screen.
        finishAll();
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
    }

    @Override
    protected ExitPresenter initPresenter() {
        presenter = new ExitPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // A local version name of "1.2.0" is shown as "v1.2.0".
        versionTv.setText("v" + Utils.getLocalVersionName(SettingActivity.this));
        // Computing the size can throw; the exception is only printed, so the label keeps its
        // layout text.
        try {
            cacheTv.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("设置");
    }

    @OnClick({R.id.btn, R.id.cache_rl, R.id.feed_back_rl, R.id.version_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn: {
                // Only the right-hand "确定" button has a callback, so logout happens only on
                // confirmation.
                Utils.showCommonDialog(this, "提示", "是否退出登录?", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        presenter.logout();
                    }
                });
                break;
            }
            case R.id.cache_rl: {
                Utils.showCommonDialog(this, "提示", "是否要清除缓存?", "取消", "确定", new OnCommonDialogRightClick() {
                    @Override
                    public void onClick() {
                        // Clears the cache, then re-reads the size so the label shows what is left
                        // after clearing.
                        CacheUtil.clearAllCache(SettingActivity.this);
                        ToastUtils.showLong("缓存已清理");
                        try {
                            cacheTv.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case R.id.feed_back_rl: {
                startActivity(new Intent(SettingActivity.this, SuggestActivity.class));
                break;
            }
        }
    }
}
