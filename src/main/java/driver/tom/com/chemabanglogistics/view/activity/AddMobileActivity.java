/*
 * Adds or edits a contact phone entry, with the mode chosen by the "type" intent extra ("添加" to
 * add or "编辑" to edit). In edit mode the fields are prefilled from the intent extras and a delete
 * button appears. The toolbar save action calls mobile_edit or mobile_add on the presenter, which
 * reads the fields through the getters and the id, and onSuccess closes the screen. Delete asks
 * for confirmation first and then calls mobile_delete.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddMobileView;
import driver.tom.com.chemabanglogistics.presenter.AddMobilePresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

public class AddMobileActivity extends BaseActivity<AddMobilePresenter> implements IAddMobileView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.service_ed)
    EditText serviceEd;
    /**
     * These values come only from the intent in init; getStringExtra gives null for any extra that
     * is absent.
     */
    private String id;
    private String name;
    private String mobile;
    private String service;
    private String type;

    @Override
    public void showLoading() {
        Utils.showWaitDialog(AddMobileActivity.this,"");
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
    public String getName() {
        // The getters return trimmed field text, so the presenter never sees leading or trailing
        // spaces.
        return nameEd.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mobileEd.getText().toString().trim();
    }

    @Override
    public String getService() {
        return serviceEd.getText().toString().trim();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    protected AddMobilePresenter initPresenter() {
        presenter=new AddMobilePresenter(AddMobileActivity.this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_add_mobile;
    }

    @Override
    protected void init() {
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
            name=getIntent().getStringExtra("name");
            mobile=getIntent().getStringExtra("mobile");
            service=getIntent().getStringExtra("service");
            type=getIntent().getStringExtra("type");
        }
        // Only edit mode shows the delete button and prefills the fields with the name, mobile and
        // service extras.
        if(type.equals("编辑")){
            btn.setVisibility(View.VISIBLE);
            nameEd.setText(name);
            mobileEd.setText(mobile);
            serviceEd.setText(service);
        }

    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // The mode is checked again on save; a type that is neither edit nor add makes
                // save do nothing.
                if(type.equals("编辑")){
                    presenter.mobile_edit();
                }else if(type.equals("添加")){
                    presenter.mobile_add();
                }

            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // The delete call runs only when the right-hand "确定" button is tapped; "取消" just closes
        // the dialog.
        Utils.showCommonDialog(this, "提示", "是否要删除该联系电话?",
                "取消", "确定",new OnCommonDialogRightClick(){
                    @Override
                    public void onClick() {
                        presenter.mobile_delete();
                    }
                });
    }

}
