/*
 * Adds, updates or deletes one bill of an order, depending on the "type" extra, which is "add" or
 * "edit". In edit mode the bottom button deletes after a confirmation dialog, and the toolbar's
 * right text triggers an update. In add mode the button adds. A single picture picked from the
 * gallery is shown at once and uploaded through the presenter, and upImgSucceed keeps the returned
 * string. The presenter reads the ids, name and both picture strings back through the
 * IOrderBillAddView getters and calls onSucceed, which closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderBillAddView;
import driver.tom.com.chemabanglogistics.presenter.OrderBillAddPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;

public class OrderBillAddActivity extends BaseActivity<OrderBillAddPresenter> implements IOrderBillAddView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Only upImgSucceed sets this, so it stays null until an upload succeeds.
     */
    private String imgQnStr;
    /**
     * Local path of the picked picture, kept alongside the uploaded string.
     */
    private String imgStr;
    /**
     * Holds "edit" or "add" from the intent, which decides the toolbar action, the button label
     * and what the button does.
     */
    private String type;
    /**
     * Both ids stay -1 when the intent lacks them, and order_bill_id is read only in edit mode.
     */
    private int order_id = -1;
    private int order_bill_id = -1;

    @Override
    protected OrderBillAddPresenter initPresenter() {
        presenter = new OrderBillAddPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_bill_add;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("单据管理");
        if (type.equals("edit")) {
            helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
                @Override
                public void rightClick() {
                    // In edit mode this toolbar action is the only save path, because the bottom
                    // button deletes.
                    presenter.order_bill_update();
                }
            });
        }
    }

    @Override
    protected void init() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            order_id = getIntent().getIntExtra("orderId", order_id);
        }
        if (type.equals("edit")) {
            // Prefilling the current name means the update starts from it.
            nameEd.setText(getIntent().getStringExtra("name"));
            order_bill_id = getIntent().getIntExtra("orderBillId", order_bill_id);
            saveBtn.setText("删除");
        } else if (type.equals("add")) {
            saveBtn.setText("添加");
        }
    }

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
    public int order_id() {
        return order_id;
    }

    @Override
    public int order_bill_id() {
        return order_bill_id;
    }

    @Override
    public String name() {
        return TextUtils.isEmpty(nameEd.getText().toString().trim()) ? "" : nameEd.getText().toString().trim();
    }

    @Override
    public String pic() {
        return imgStr;
    }

    @Override
    public String qnPic() {
        return imgQnStr;
    }

    @Override
    public void upImgSucceed(String img) {
        this.imgQnStr = img;
    }

    @Override
    public void onSucceed() {
        finish();
    }

    @OnClick({R.id.save_btn, R.id.up_img_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                if (type.equals("edit")) {
                    Utils.showCommonDialog(this, "提示", "是否删除?", "取消", "确定", new OnCommonDialogRightClick() {
                        @Override
                        public void onClick() {
                            presenter.order_bill_delete();
                        }
                    });
                } else if (type.equals("add")) {
                    presenter.order_bill_add();
                }
                break;
            case R.id.up_img_ll:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Single-select without crop, so the result is read from position 0 of the
                // returned list.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The picture is previewed and uploaded only when at least one image comes back,
                // and the upload starts immediately.
                if (images != null && images.size() > 0) {
                    imgStr = images.get(0).path;
                    Glide.with(this).load(imgStr).into(iv);
                    presenter.upImg();
                }
            } else {
                // Reached when the picker returns its items code without data or for a request
                // code other than 1.
                ToastUtils.showLong("没有数据");
            }
        }
    }
}
