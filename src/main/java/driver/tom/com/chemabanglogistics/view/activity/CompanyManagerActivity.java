/*
 * Shows and edits the current company's profile: its logo, a background image and a list of
 * contact mobiles, with links to related company screens. On resume the presenter fetches the
 * mobile list and hands it back through mobile_list, which swaps it into the adapter; tapping a
 * row opens AddMobileActivity in edit mode with that row's fields. Picking a logo or background
 * runs the image picker and passes the local path to presenter.upImg, and the upload's key comes
 * back through up_img_succeed. The toolbar's save action calls company_msg_update, while getLogo
 * and getBg hand out those keys, as empty strings until an upload has reported one.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.CompanyMobileAdapter;
import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ICompanyManagerView;
import driver.tom.com.chemabanglogistics.presenter.CompanyManagerPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理
 */

public class CompanyManagerActivity extends BaseActivity<CompanyManagerPresenter> implements ICompanyManagerView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logo_iv)
    CircleImageView logoIv;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Backing list for the adapter; mobile_list replaces it with the presenter's list, so item
     * clicks index into whatever list was last delivered.
     */
    private List<CompanyMobileListBean> beanList = new ArrayList<>();
    private CompanyMobileAdapter mAdapter;
    /**
     * Local file path from the picker, used for the immediate preview and as the upload source.
     */
    private String logoStr;
    /**
     * Key reported by up_img_succeed for the logo upload; this, not the local path, is what
     * getLogo returns.
     */
    private String logoQnStr;
    private String bgStr;
    private String bgQnStr;

    @Override
    protected CompanyManagerPresenter initPresenter() {
        presenter = new CompanyManagerPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_company_manager;
    }

    @Override
    protected void init() {
        // The logo cached in the login data is shown until a new one is picked; an empty value
        // leaves the view's default image.
        if (!TextUtils.isEmpty(LoginHelper.getLogo())) {
            Glide.with(this).load(LoginHelper.getLogo()).into(logoIv);
        }
        mAdapter = new CompanyMobileAdapter(beanList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CompanyManagerActivity.this, AddMobileActivity.class);
                // The id is put as a String extra, so the receiving screen has to read it as a
                // String, not an int.
                intent.putExtra("id", String.valueOf(beanList.get(position).getId()));
                intent.putExtra("name", beanList.get(position).getName());
                intent.putExtra("mobile", beanList.get(position).getMobile());
                intent.putExtra("service", beanList.get(position).getService());
                // The add button below opens the same screen with a different type value; this one
                // marks the edit case.
                intent.putExtra("type", "编辑");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // Save sends only the keys uploaded so far; a pick whose upload has not yet
                // reported back through up_img_succeed is not included.
                presenter.company_msg_update();
            }
        });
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
        ToastUtils.showLong(message);
    }

    @Override
    public String getLogo() {
        // Turns null into an empty string so the caller never sees null when nothing has been
        // uploaded.
        return TextUtils.isEmpty(logoQnStr) ? "" : logoQnStr;
    }

    @Override
    public String getBg() {
        return TextUtils.isEmpty(bgQnStr) ? "" : bgQnStr;
    }

    @Override
    public String getIntroduction() {
        return "";
    }

    @Override
    public void mobile_list(List<CompanyMobileListBean> listBeans) {
        // Keeping this reference lets item clicks read the same list the adapter is showing.
        this.beanList = listBeans;
        mAdapter.setNewData(listBeans);
    }

    @Override
    public void up_img_succeed(String key, boolean flag) {
        // true marks a logo upload and false a background, matching the second argument
        // onActivityResult passes to upImg.
        if (flag) {
            logoQnStr = key;
        } else {
            bgQnStr = key;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from AddMobileActivity, where a number
        // may have been added or edited.
        presenter.company_mobile_list();
    }

    @OnClick({R.id.logo_iv, R.id.set_meal_rl, R.id.company_intro_rl, R.id.haulway_rl, R.id.bg_rl, R.id.authentication_rl, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_meal_rl://套餐管理
                startActivity(new Intent(CompanyManagerActivity.this, SetMealActivity.class));
                break;
            case R.id.company_intro_rl://公司简介
                startActivity(new Intent(CompanyManagerActivity.this, CompanyIntroActivity.class));
                break;
            case R.id.haulway_rl://运输线路
                startActivity(new Intent(CompanyManagerActivity.this, RouteActivity.class));
                break;
            case R.id.logo_iv://logo
                Intent intent_logo = new Intent(this, ImageGridActivity.class);
                // The picker is a shared singleton, so single mode, crop and style are set before
                // each launch; the background branch sets crop back to false for that reason.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(true);
                ImagePicker.getInstance().setStyle(CropImageView.Style.CIRCLE);
                // Request code 1 marks a logo pick and 2 a background pick; onActivityResult
                // branches on these values.
                startActivityForResult(intent_logo, 1);
                break;
            case R.id.bg_rl://背景
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                startActivityForResult(intent1, 2);
                break;
            case R.id.authentication_rl://认证签约
                startActivity(new Intent(CompanyManagerActivity.this, SigningCertificationActivity.class));
                break;
            case R.id.btn://添加手机号
                Intent intent2 = new Intent(CompanyManagerActivity.this, AddMobileActivity.class);
                intent2.putExtra("type", "添加");
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code are ignored, leaving the current logo and background
        // untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if ((data != null) && (requestCode == 1)) {
                //logo
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    logoStr = images.get(0).path;
                    // The logo preview changes from the local path at once, before the upload
                    // finishes; the background branch has no preview and only starts the upload.
                    Glide.with(this).load(logoStr).into(logoIv);
                    presenter.upImg(logoStr, true);
                }
            } else if ((data != null) && (requestCode == 2)) {
                //背景
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    bgStr = images.get(0).path;
                    presenter.upImg(bgStr, false);
                }
            }
        }
    }
}
