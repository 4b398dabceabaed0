/*
 * Shows a searchable, paged list of users with an add button, a per-row edit action and a toolbar
 * link to a review screen. Every load goes through presenter.user_list(), which reads getPage()
 * and getKeyword() back from this activity and answers through onSucceed or onFailMsg. The page
 * counter and listBeans are shared by every path: onResume and a keyboard search reset page to 0
 * before loading, while load-more increments it first. listBeans is the list the adapter shows, so
 * the edit handler indexes it by adapter position.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.UserListAdapter;
import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserListView;
import driver.tom.com.chemabanglogistics.presenter.UserListPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity<UserListPresenter> implements IUserListView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private UserListAdapter mAdapter;
    @BindView(R.id.ed)
    EditText ed;
    /**
     * Zero-based page index that the presenter reads through getPage(); it must be set before each
     * user_list() call.
     */
    private int page = 0;
    private List<UserListBean> listBeans = new ArrayList<>();

    @Override
    public void showLoading() {
        Utils.showWaitDialog(this,"");
    }

    @Override
    public void hideLoading() {
        Utils.dismissDialog();
    }

    @Override
    public void onFailMsg(String message) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void onSucceed(List<UserListBean> userListBeans) {
        // Non-empty results are merged by handleLoadMore. An empty first page clears the list so
        // the adapter's empty view appears. An empty later page only ends paging, and page keeps
        // its incremented value.
        if (userListBeans != null && userListBeans.size() > 0) {
            handleLoadMore(userListBeans);
        } else if (page == 0) {
            listBeans.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Page 0 replaces the list and later pages append to it. A batch shorter than 10 counts as the
     * last page: 7 rows gives loadMoreEnd and stops further loading, while exactly 10 gives
     * loadMoreComplete so the footer may request page+1.
     */
    private void handleLoadMore(List<UserListBean> tmp_list) {
        if (page == 0) {
            listBeans.clear();
        }
        listBeans.addAll(tmp_list);
        mAdapter.setNewData(listBeans);
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public String getKeyword() {
        //用户搜索字段，空字符串则表示搜索全部
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    protected UserListPresenter initPresenter() {
        // The presenter is stored in the inherited field as well as returned, because onResume,
        // the search handler and load-more all call it through that field.
        presenter = new UserListPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void init() {
        watchSearch();
        mAdapter = new UserListAdapter(listBeans, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑某一项
                Intent intent = new Intent(UserListActivity.this, AddUserActivity.class);
                intent.putExtra("type", "编辑");
                intent.putExtra("id", listBeans.get(position).getId());
                intent.putExtra("nickname", listBeans.get(position).getNickname());
                intent.putExtra("mobile", listBeans.get(position).getMobile());
                intent.putExtra("title", listBeans.get(position).getTitle());
                intent.putExtra("titleId", listBeans.get(position).getGroup_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from the add or edit screen, and
        // reloads page 0 with the current keyword.
        page = 0;
        presenter.user_list();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        // The title is the logged-in name from LoginHelper, and the right-hand text opens
        // UserCheckActivity.
        helper.showToolBarTitle(LoginHelper.getName());
        helper.showToolBarRightText("审核", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                startActivity(new Intent(UserListActivity.this, UserCheckActivity.class));
            }
        });
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        Intent intent = new Intent(this, AddUserActivity.class);
        intent.putExtra("type", "添加");
        startActivity(intent);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. Returning true marks it
                // consumed, and false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索按钮
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search always restarts at page 0, so handleLoadMore replaces the old
                    // results instead of appending to them.
                    page = 0;
                    presenter.user_list();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request because the presenter reads getPage(); onFailMsg undoes
        // it if the request fails.
        page++;
        presenter.user_list();
    }
}
