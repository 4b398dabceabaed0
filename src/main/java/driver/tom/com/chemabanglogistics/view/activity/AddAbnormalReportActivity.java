/*
 * Lets a driver report a problem on an order by picking a problem type, typing a description and
 * attaching up to nine images. The presenter reads the form through the view getters (order_id,
 * abnormal_id, pic, content, getImgList) and answers through the callbacks. On submit with no
 * images, add_abnormal_report(true) is called directly. Otherwise upImg runs first, and its
 * success callback upImgSucceed stores the returned picture string and then calls
 * add_abnormal_report(false). When the presenter reports success, onSucceed posts a refresh event
 * and closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ImagePickerAdapter;
import driver.tom.com.chemabanglogistics.bean.AbnormalTypeBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddAbnormalReportView;
import driver.tom.com.chemabanglogistics.presenter.AddAbnormalReportPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加异常汇报
 */
public class AddAbnormalReportActivity extends BaseActivity<AddAbnormalReportPresenter> implements IAddAbnormalReportView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Stays -1 unless the launching intent carries an "id" extra, which init reads.
     */
    private int order_id=-1;
    /**
     * Stays -1 until the user picks an entry in the type picker.
     */
    private int abnormal_id=-1;
    /**
     * The images chosen so far. They are passed to the adapter, returned by getImgList, and
     * changed in place in onActivityResult.
     */
    private ArrayList<ImageItem> picList=new ArrayList<>();
    private ImagePickerAdapter mAdapter;
    private List<AbnormalTypeBean> typeBeans=new ArrayList<>();
    private OptionsPickerView pickerView;
    /**
     * The position the adapter reports for the "add image" tile, matched in the onItemClick
     * switch.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The cap on attached images. The picker's select limit is maxCount minus the current count,
     * so with 4 images already chosen it allows 5 more.
     */
    private int maxCount=9;
    /**
     * Empty until an upload succeeds; the presenter reads it through pic() when building the
     * report.
     */
    private String picStr="";
    @Override
    public void showLoading() {
        Utils.showWaitDialog(AddAbnormalReportActivity.this,"");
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
    public int abnormal_id() {
        return abnormal_id;
    }

    @Override
    public String pic() {
        return picStr;
    }

    @Override
    public String content() {
        // Both branches give the trimmed text, so input made only of spaces yields an empty
        // string.
        return TextUtils.isEmpty(ed.getText().toString().trim())?"":ed.getText().toString().trim();
    }

    @Override
    public void upImgSucceed(String pic) {
        // The string is stored before the presenter is called, so pic() already returns the
        // uploaded value while add_abnormal_report(false) runs.
        picStr=pic;
        presenter.add_abnormal_report(false);
    }

    @Override
    public void abnormal_type_list(List<AbnormalTypeBean> typeBeans) {
        // The list is replaced on every fetch, and a new picker is built from it each time.
        this.typeBeans=typeBeans;
        initPickView();
    }

    private void initPickView(){
        // The names are added in the same order as typeBeans, so the index the picker returns
        // points into both lists.
        List<String> strings=new ArrayList<>();
        for(int i=0;i<typeBeans.size();i++){
            strings.add(typeBeans.get(i).getName());
        }
        pickerView =   new OptionsPickerBuilder( AddAbnormalReportActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index chosen in the one-level picker. Both the label and
                // abnormal_id come from the same bean.
                typeTv.setText(typeBeans.get(options1).getName());
                abnormal_id=typeBeans.get(options1).getId();
            }
        }).build();
        pickerView.setPicker(strings);
        // The picker is built even for an empty list but shown only when there is at least one
        // type; otherwise a toast explains that none exist.
        if(typeBeans.size()>0){
            pickerView.show();
        }else{
            ToastUtils.showShort("暂无异常类型!");
        }
    }

    @Override
    public void onSucceed() {
        // Posts a refresh event with argument 3 before finishing, so subscribers hear of the new
        // report.
        EventBus.getDefault().post(new EventClass.RefreshNocationEvent(3));
        finish();
    }

    @Override
    public List<ImageItem> getImgList() {

        return picList;
    }

    @Override
    protected AddAbnormalReportPresenter initPresenter() {
        presenter=new AddAbnormalReportPresenter(AddAbnormalReportActivity.this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_add_abnormal_report;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("异常汇报");
    }

    @Override
    protected void init() {
        if(getIntent()!=null){
            // If the extra is missing, the current value -1 is kept as the default.
            order_id=getIntent().getIntExtra("id",order_id);
        }
        mAdapter = new ImagePickerAdapter(AddAbnormalReportActivity.this, picList, maxCount);
        recycler.setLayoutManager(new GridLayoutManager(AddAbnormalReportActivity.this,3));
        recycler.setHasFixedSize( true );
        recycler.setAdapter( mAdapter );

        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case IMAGE_ITEM_ADD:
                            // The limit is reset before every launch, so the gallery never lets
                            // the total go past maxCount.
                            ImagePicker.getInstance().setSelectLimit(maxCount - picList.size());
                            Intent intent1 = new Intent(AddAbnormalReportActivity.this, ImageGridActivity.class);
                            // Request code 1 marks the result as new images in onActivityResult.
                            startActivityForResult(intent1, 1);
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(AddAbnormalReportActivity.this, ImagePreviewDelActivity.class);
                        // The preview gets the adapter's current images; if the user deletes any
                        // there, the trimmed list comes back with REQUEST_CODE_PREVIEW.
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
        // The result code is checked first and then the request code, so the two picker flows
        // cannot be confused.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Newly picked images are appended to the ones already chosen.
                    picList.addAll(images);
                    mAdapter.setImages(picList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Clearing and refilling the list, rather than assigning a new one, keeps the
                    // same object that getImgList returns.
                    picList.clear();
                    picList.addAll(images);
                    mAdapter.setImages(picList);
                }
            }
        }
    }

    @OnClick({R.id.type_rl,R.id.btn})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.type_rl:
                // The type list is fetched again on every tap; the result arrives in
                // abnormal_type_list, which opens the picker.
                presenter.abnormal_type_list();
                break;
            case R.id.btn:
                // With no images, the upload step is skipped and the report is sent right away.
                if(picList.isEmpty()){
                    presenter.add_abnormal_report(true);
                }else{
                    presenter.upImg();
                }

                break;
        }
    }
}
