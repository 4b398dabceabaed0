/*
 * Lets the user pick one picture, previews it, and uploads it right away, then hands the stored
 * key to LicenseEvent listeners when Save is tapped. Tapping the add image opens the image picker
 * in single mode without cropping. onActivityResult previews the first picked item and calls
 * upImg. upImg uploads the file through App.initQiniu() under a fresh key and records that key in
 * ivQnStr on success. The toolbar's Save handler needs that key before it posts the event and
 * finishes.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LicenseActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    /**
     * Local path of the last picked picture; it is both the preview source and the file that upImg
     * sends.
     */
    private String ivStr;


    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the screen works directly with the picker, the uploader and
        // EventBus.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_license;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("营业执照副本");
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // ivQnStr is set only by a successful upload of the picture on screen. Save stays
                // blocked while its upload is pending or if it failed.
                if (!TextUtils.isEmpty(ivQnStr)) {
                    EventBus.getDefault().post(new EventClass.LicenseEvent(ivQnStr));
                    finish();
                } else {
                    ToastUtils.showLong("请上传图片！");
                }
            }
        });
    }


    @OnClick(R.id.add_iv)
    public void onViewClicked() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        ImagePicker.getInstance().setCrop(false);
        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
        ImagePicker.getInstance().setMultiMode(false);
        // Request code 1 is the value onActivityResult checks before it reads the picked items.
        startActivityForResult(intent, 1);
    }


    private String ivQnStr;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // If data is missing or the request code is not 1, the "no data" toast is shown. A
            // result whose item list is null or empty is ignored without a message.
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> mImageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mImageItems != null && mImageItems.size() > 0) {
                    ivStr = mImageItems.get(0).path;
                    Glide.with(this).load(ivStr).into(iv);
                    upImg();
                }
            } else {
                ToastUtils.showLong("没有数据");
            }
        }

    }

    private void upImg() {

        Utils.showWaitDialog(this, "");
        // The key of an earlier picture no longer matches the preview.
        ivQnStr = null;

        try {


            // The key is the MD5 of the epoch second joined with the local path, plus ".jpg". For
            // example, second 12345 and path /a/b.jpg hash "12345/a/b.jpg", so a new second or a
            // new path gives a new key. The upload uses the token from LoginHelper.getQn_token(),
            // and the handler receives the key as s.
            App.initQiniu().put(ivStr, Utils.md5(String.valueOf(System.currentTimeMillis() / 1000) + ivStr) + ".jpg", LoginHelper.getQn_token(), new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    // Both branches close the wait dialog opened in upImg. On failure only a toast
                    // appears, and picking the picture again is the way to retry.
                    if (responseInfo.isOK()) {
                        ivQnStr = s;
                        Utils.dismissDialog();
                    } else {
                        ToastUtils.showShort("上传图片失败!");
                        Utils.dismissDialog();
                    }
                }
            }, null);


        } catch (Exception e) {
            Utils.dismissDialog();
            ToastUtils.showShort("上传图片失败!");
            e.printStackTrace();
        }

    }
}
