/*
 * Collects appeal text and up to nine photos for one order and submits them through
 * OrderAppealPresenter. Photos are picked or previewed in the ImagePicker screens, and
 * onActivityResult merges or replaces picList, which the grid adapter displays. Pressing the
 * button submits at once when no photo is chosen; otherwise it first asks the presenter to upload,
 * and upImgSucceed then stores the returned string and submits. The presenter reads the order id,
 * text, photo list and uploaded string back through the IOrderAppealView getters.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ImagePickerAdapter;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderAppealView;
import driver.tom.com.chemabanglogistics.presenter.OrderAppealPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderAppealActivity extends BaseActivity<OrderAppealPresenter> implements IOrderAppealView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Upper bound on photos. The picker limit is what remains of it, so with 4 already chosen the
     * picker allows 9 - 4 = 5 more.
     */
    private int maxCount = 9;
    /**
     * Empty until an upload succeeds; it then holds the string the presenter passes to
     * upImgSucceed, which pic() returns.
     */
    private String picStr = "";
    private ArrayList<ImageItem> picList = new ArrayList<>();
    /**
     * Stays -1 when the starting intent carries no "id" extra.
     */
    private int order_id = -1;
    private ImagePickerAdapter mAdapter;
    public static final int IMAGE_ITEM_ADD = -1;

    @Override
    protected OrderAppealPresenter initPresenter() {
        presenter = new OrderAppealPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_order_appeal;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("订单申诉");
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            order_id = getIntent().getIntExtra("id", order_id);
        }
        mAdapter = new ImagePickerAdapter(this, picList, maxCount);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setHasFixedSize(true);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports IMAGE_ITEM_ADD for the add tile. Any other value is the
                // index of a chosen photo, which opens in the delete-capable preview along with
                // the adapter's current images.
                switch (position) {
                    case IMAGE_ITEM_ADD:
                        ImagePicker.getInstance().setSelectLimit(maxCount - picList.size());
                        Intent intent = new Intent(OrderAppealActivity.this, ImageGridActivity.class);
                        // Request code 1 is what onActivityResult checks to tell a grid pick from
                        // a preview return.
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        Intent intentPreview = new Intent(OrderAppealActivity.this, ImagePreviewDelActivity.class);
                        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
                        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                        startActivityForResult(intentPreview, ImagePicker.REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A grid pick appends the new photos to those already chosen. A preview return carries the
        // full list left after deletions, so it replaces picList in place, and the adapter keeps
        // receiving the same list object.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    picList.addAll(images);
                    mAdapter.setImages(picList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    picList.clear();
                    picList.addAll(images);
                    mAdapter.setImages(picList);
                }
            }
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
    public String pic() {
        return picStr;
    }

    @Override
    public void upImgSucceed(String imgStr) {
        picStr = imgStr;
        // Submission waits for the upload to report success, so the appeal carries the uploaded
        // picture string.
        presenter.order_appeal(false);
    }

    @Override
    public void onSucceed() {
        finish();
    }

    @Override
    public String getContent() {
        // The text is trimmed, so input made only of whitespace is sent as an empty string.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public List<ImageItem> getImgList() {
        return picList;
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // With no photos the upload step is skipped and the appeal is sent straight away.
        if (picList.isEmpty()) {
            presenter.order_appeal(true);
        } else {
            presenter.upImg();
        }
    }
}
