/*
 * Profile screen that shows the stored avatar and nickname on every resume and opens the edit,
 * settings, about and mobile screens. It can also call the service number and replace the avatar.
 * An avatar change runs in three steps: a single cropped image is picked with request code 1,
 * onActivityResult passes its local path to presenter.upImg, and upImgSucceed stores the returned
 * string and calls user_msg_update. When the update reports succeed(), the local path is saved to
 * LoginHelper and shown. iconStr and iconQnStr carry the state between these steps.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserMsgUpdateView;
import driver.tom.com.chemabanglogistics.presenter.UserMsgUpdatePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.view.activity.AboutUsActivity;
import driver.tom.com.chemabanglogistics.view.activity.MobileActivity;
import driver.tom.com.chemabanglogistics.view.activity.NameEditActivity;
import driver.tom.com.chemabanglogistics.view.activity.PasswordEditActivity;
import driver.tom.com.chemabanglogistics.view.activity.SettingActivity;

import java.util.ArrayList;

public class MyFragment extends BaseFragment<UserMsgUpdatePresenter> implements
        IUserMsgUpdateView {

    @BindView(R.id.head_icon_iv)
    CircleImageView headIconIv;
    @BindView(R.id.nick_name_tv)
    TextView nickName;
    /**
     * Local path of the last picked image. It is kept until succeed() saves it to LoginHelper and
     * displays it.
     */
    private String iconStr;
    /**
     * String handed to upImgSucceed after the upload and returned from head() for the profile
     * update.
     */
    private String iconQnStr;

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_my;
    }

    @Override
    protected UserMsgUpdatePresenter initPresenter() {
        presenter = new UserMsgUpdatePresenter(this);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so values changed on other screens appear on return. The
        // logo drawable is shown when the avatar fails to load.
        Glide.with(this).load(LoginHelper.getHead()).error(R.drawable.logo).into(headIconIv);
        nickName.setText(LoginHelper.getNickName());

    }

    @Override
    public void showLoading() {
        Utils.showWaitDialog(mActivity, "");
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
    public String head() {
        return iconQnStr;
    }

    @Override
    public String nickName() {
        // This screen supplies no nickname, so an empty string is returned.
        return "";
    }

    @Override
    public void succeed() {
        LoginHelper.saveHead(iconStr);
        Glide.with(this).load(iconStr).into(headIconIv);
    }

    @Override
    public void upImgSucceed(String iconQnStr) {
        // The upload result is stored before the update starts, so head() already returns it when
        // the update runs.
        this.iconQnStr=iconQnStr;
        presenter.user_msg_update(false);
    }


    @OnClick({R.id.name_rl, R.id.head_icon_iv, R.id.service_rl, R.id.setting_rl,
            R.id.password_rl, R.id.about_us_rl,R.id.mobile_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_rl:
                startActivity(new Intent(mActivity, NameEditActivity.class));

                break;
            case R.id.password_rl:
                startActivity(new Intent(mActivity, PasswordEditActivity.class));

                break;
            //跳转到 拍照添加栏目
            case R.id.head_icon_iv:
                Intent intent = new Intent(mActivity, ImageGridActivity.class);

                // Single selection, cropping on and a rectangular crop frame. These are set on the
                // shared ImagePicker instance each time, right before the picker opens.
                ImagePicker.getInstance().setMultiMode(false);
                //设置 裁剪框 为true
                ImagePicker.getInstance().setCrop(true);
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                // Request code 1 is the value onActivityResult checks before it reads the picked
                // images.
                startActivityForResult(intent, 1);
                break;
            case R.id.service_rl:
                // On API 23 and up, CALL_PHONE is checked at runtime and requested if missing, and
                // a denial shows a toast. Below API 23, call() runs without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        call();
                    } else {
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        call();
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("请同意拨打电话权限!");
                                    }
                                }).request();
                    }
                } else {

                    call();
                }
                break;
            case R.id.setting_rl:
                startActivity(new Intent(mActivity, SettingActivity.class));

                break;
            case R.id.about_us_rl:
                startActivity(new Intent(mActivity, AboutUsActivity.class));

                break;
            case R.id.mobile_rl:
                startActivity(new Intent(mActivity, MobileActivity.class));

                break;
        }
    }

    private void call() {
        // Shows a confirm dialog holding the service number, and only the right button dials it.
        // MissingPermission is suppressed because the permission is handled before call() on API
        // 23 and up.
        Utils.showCommonDialog(mActivity, "", LoginHelper.getServiceTel(), "取消", "确定",
                new OnCommonDialogRightClick() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick() {
                        PhoneUtils.call(LoginHelper.getServiceTel());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the picker's result code is handled. Data must then be non-null and the request
        // code 1, otherwise a toast is shown.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {//选择图库照片

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // An empty or absent list does nothing. With one picked image, the size is 1 and
                // its path becomes iconStr and is uploaded.
                if (images != null && images.size() > 0) {
                    iconStr = images.get(0).path;



                    presenter.upImg(iconStr);


                }
            } else {
                ToastUtils.showLong("没有数据");
            }
        }


    }

}
