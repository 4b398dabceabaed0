/*
 * Collects a display name, a password typed twice and an optional avatar, and hands the work to
 * SettingPassWordPresenter. Tapping the avatar opens a single-image cropping picker. The returned
 * local path is stored in iconStr, shown in the circle view, and passed on by calling
 * presenter.upImg. A later onUpImgSucceed call stores the key it is given in iconQnStr. Tapping
 * the button calls presenter.settingPassWord, and the getters return the trimmed field text and
 * both image strings for the view interface. On success MainActivity is started and finishAll is
 * called.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.ISettingPassWordView;
import driver.tom.com.chemabanglogistics.presenter.SettingPassWordPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;

public class SettingPassWordActivity extends BaseActivity<SettingPassWordPresenter> implements ISettingPassWordView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.password_ed)
    EditText passwordEd;
    @BindView(R.id.password_again_ed)
    EditText passwordAgainEd;
    @BindView(R.id.btn)
    Button btn;
    /**
     * iconStr holds the picked image's local path and iconQnStr the key given to onUpImgSucceed.
     * Both stay null until set, and the getters turn null into "".
     */
    private String iconStr, iconQnStr;

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this, "请稍后...");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public String getPassword() {
        return passwordEd.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return passwordAgainEd.getText().toString().trim();
    }

    @Override
    public String getName() {
        return nameEd.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finishAll();
    }

    @Override
    public String getIcon() {
        // A null or empty path becomes "", so callers of getIcon never receive null.
        return TextUtils.isEmpty(iconStr) ? "" : iconStr;
    }

    @Override
    public String getQnIcon() {
        return TextUtils.isEmpty(iconQnStr) ? "" : iconQnStr;
    }

    @Override
    public void onUpImgSucceed(String key) {
        // A later call overwrites the stored key, so picking a second image replaces the first key
        // once its onUpImgSucceed arrives.
        iconQnStr = key;
    }

    @Override
    protected SettingPassWordPresenter initPresenter() {
        presenter = new SettingPassWordPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
    }

    @OnClick({R.id.btn, R.id.icon_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                presenter.settingPassWord();
                break;
            case R.id.icon_iv:
                //打开单张图片选择并裁剪
                Intent intent = new Intent(this, ImageGridActivity.class);
                // ImagePicker.getInstance() returns one shared picker, so single selection, crop
                // and rectangle style are set on each launch rather than once.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(true);
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                // Request code 1 is what onActivityResult checks to recognise this picker's
                // result.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled, and any other result code is ignored
        // without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // Only the first item is used, matching single-selection mode. The path is
                    // stored before upImg is called, so getIcon already returns it during that
                    // call.
                    iconStr = images.get(0).path;
                    Glide.with(this).load(images.get(0).path).into(iconIv);
                    presenter.upImg();
                }
            } else {
                // Reached when the picker's result code came back but data is null or the request
                // code is not 1.
                ToastUtils.showLong("没有数据");
            }
        }
    }
}
