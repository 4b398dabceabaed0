/*
 * Screen for adding or editing one team member. init reads the starting values from the intent and
 * asks the presenter for the group list. The reply arrives in auth_group_list, which builds the
 * position picker. The presenter pulls name, mobile, group id and member id back through the
 * getters at the moment it sends. In edit mode the toolbar's save runs user_edit and the bottom
 * button deletes after a confirmation; in add mode the button runs user_add. Any success closes
 * the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddUserView;
import driver.tom.com.chemabanglogistics.presenter.AddUserPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加、编辑员工
 */
public class AddUserActivity extends BaseActivity<AddUserPresenter> implements IAddUserView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Holds "编辑" or "添加" from the intent and selects the mode both in initToolbar and in the
     * button handler; any other value sets neither title nor button action.
     */
    private String type; // 添加、编辑
    /**
     * Stays -1 when the intent carries no "id" extra, and reaches the presenter unchanged through
     * getId.
     */
    private int id = -1;
    private String nickName;
    private String mobile;
    private String title;
    /**
     * Starts from the intent's "titleId" or -1, and is replaced whenever a picker row is chosen.
     */
    private int groupId = -1;
    /**
     * The picker's rows are built from this list, so a chosen row index is only valid against the
     * same list.
     */
    private List<AuthGroupBean> groupBeans = new ArrayList<>();
    private OptionsPickerView pickerView;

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

    /**
     * Read at call time and trimmed, so the presenter sees the current text without surrounding
     * spaces.
     */
    @Override
    public String getNickName() {
        return nameEd.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mobileEd.getText().toString().trim();
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void onSucceed() {
        finish();
    }

    @Override
    public void auth_group_list(List<AuthGroupBean> list) {
        groupBeans = list;
        // Rebuilding the picker on each reply keeps its row order matched to the new groupBeans.
        initPickView();
    }

    private void initPickView() {
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < groupBeans.size(); i++) {
            strList.add(groupBeans.get(i).getTitle());
        }
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes strList, which mirrors groupBeans in order; choosing the third
                // row reads groupBeans.get(2).
                groupId = groupBeans.get(options1).getId();
                positionTv.setText(groupBeans.get(options1).getTitle());
            }
        }).build();
        pickerView.setPicker(strList);
    }

    @Override
    protected AddUserPresenter initPresenter() {
        presenter = new AddUserPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_user_add;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            id = getIntent().getIntExtra("id", id);
            nickName = getIntent().getStringExtra("nickname");
            mobile = getIntent().getStringExtra("mobile");
            title = getIntent().getStringExtra("title");
            groupId = getIntent().getIntExtra("titleId", groupId);
        }
        // The list comes back through auth_group_list, which also creates the picker.
        presenter.auth_group_list();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        // Relies on type having been set by init from the intent.
        if (type.equals("编辑")) {
            helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
                @Override
                public void rightClick() {
                    presenter.user_edit();
                }
            });
            btn.setText("删除员工");
            helper.showToolBarTitle("编辑员工");
            // In edit mode the mobile number is locked, and only name and position can change
            // before user_edit reads them.
            mobileEd.setEnabled(false);
            mobileEd.setTextColor(getResources().getColor(R.color.dark));
            nameEd.setText(nickName);
            mobileEd.setText(mobile);
            positionTv.setText(title);
        } else if (type.equals("添加")) {
            btn.setText("确认添加");
            helper.showToolBarTitle("添加员工");
            mobileEd.setEnabled(true);
            mobileEd.setTextColor(getResources().getColor(R.color.six));
        }
    }

    @OnClick({R.id.position_rl, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.position_rl:
                // The picker exists once the group list has come.
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.btn:
                if (type.equals("编辑")) {
                    // Deletion runs only after the user confirms in this dialog.
                    Utils.showCommonDialog(this, "提示", "确定删除？", "取消", "确定", new OnCommonDialogRightClick() {
                        @Override
                        public void onClick() {
                            presenter.user_delete();
                        }
                    });
                } else if (type.equals("添加")) {
                    presenter.user_add();
                }
                break;
        }
    }
}
