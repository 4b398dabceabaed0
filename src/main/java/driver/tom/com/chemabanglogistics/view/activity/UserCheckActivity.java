/*
 * Paged review list of pending staff, where each row can be passed into a chosen group or refused.
 * Pages come back through user_check_list, while page is kept here and returned by getPage. Rows
 * collect in list, which is reset on page 0, and load-more goes on while a page has at least 10
 * rows. Pass stores the row's id and opens a picker built from auth_group_list; choosing a group
 * stores group_id and calls user_check_pass. Refuse stores the id and calls user_check_refuse.
 * Either result reloads the list from page 0.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.UserCheckAdapter;
import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserCheckView;
import driver.tom.com.chemabanglogistics.presenter.UserCheckPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserCheckActivity extends BaseActivity<UserCheckPresenter> implements IUserCheckView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private UserCheckAdapter mAdapter;
    private OptionsPickerView pickerView;
    /**
     * Zero-based page number, raised before each load-more request and reset to 0 after a pass or
     * refuse.
     */
    private int page = 0;
    private List<UserCheckBean> list = new ArrayList<>();
    private List<AuthGroupBean> groupBeans = new ArrayList<>();
    /**
     * Both stay -1 until set: id when a row's pass or refuse button is tapped, group_id when a
     * group is picked. They are returned by getId and getGroup_id.
     */
    private int id = -1, group_id = -1;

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
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            // For example, a failing page 3 drops back to 2, so the footer's retry asks for 3
            // again.
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void user_check_list(List<UserCheckBean> list) {
        if (list != null && list.size() > 0) {
            handleLoadMore(list);
        } else {
            // An empty first page clears rows left from an earlier load and shows the empty view.
            // An empty later page only ends load-more.
            if (page == 0) {
                this.list.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void handleLoadMore(List<UserCheckBean> tmp_list) {
        if (page == 0) {
            list.clear();
        }
        list.addAll(tmp_list);
        // The adapter is given the same list, so it shows every row gathered so far.
        mAdapter.setNewData(list);
        // A page shorter than 10 rows is treated as the last one. For example, 7 rows end
        // load-more, while 10 rows allow another request.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void auth_group_list(List<AuthGroupBean> list) {
        // Each call rebuilds the picker from the newly received groups.
        groupBeans = list;
        initPickView();
    }

    @Override
    public void check_pass() {
        // Resetting page first makes the reload restart from the first page instead of appending.
        page = 0;
        presenter.user_check_list(false);
    }

    @Override
    public void check_refuse() {
        page = 0;
        presenter.user_check_list(false);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getGroup_id() {
        return group_id;
    }

    @Override
    protected UserCheckPresenter initPresenter() {
        presenter = new UserCheckPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_user_check;
    }

    @Override
    protected void init() {
        mAdapter = new UserCheckAdapter(list, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pass_tv:
                        // The id comes from list at the tapped position, the same list the adapter
                        // displays.
                        id = list.get(position).getId();
                        // The picker exists once the group list has come.
                        if (pickerView != null) {
                            pickerView.show();
                        }
                        break;
                    case R.id.refuse_tv:
                        id = list.get(position).getId();
                        presenter.user_check_refuse();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both requests go out back to back. Until the group list arrives pickerView is null, so
        // pass taps do nothing.
        presenter.user_check_list(true);
        presenter.auth_group_list();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("员工审核");
    }

    private void initPickView() {
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < groupBeans.size(); i++) {
            strList.add(groupBeans.get(i).getTitle());
        }
        // options1 indexes groupBeans in the same order strList was built, so the chosen title
        // maps back to its group id.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                group_id = groupBeans.get(options1).getId();
                presenter.user_check_pass();
            }
        }).build();
        pickerView.setPicker(strList);
    }

    @Override
    public void onLoadMoreRequested() {
        // The raised page is what getPage returns for this request, and onFailMsg takes it back if
        // the request fails.
        page++;
        presenter.user_check_list(false);
    }
}
