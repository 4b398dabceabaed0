/*
 * Shows the company contact list page by page with a keyword search, and dials a contact's number.
 * The presenter's team_user_list loads the page held in page with the current keyword. Results
 * come back through onSucceed, where page 0 replaces the list and later pages append, or through
 * onFailMsg. A search resets page to 0, and load-more raises it by one before asking. Tapping a
 * row's child view checks the call permission on Android 6.0 and later, then confirms the number
 * in a dialog before dialling.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.AddressBookAdapter;
import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddressBookView;
import driver.tom.com.chemabanglogistics.presenter.AddressBookPresenter;
import driver.tom.com.chemabanglogistics.util.OnCommonDialogRightClick;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class AddressBookActivity extends BaseActivity<AddressBookPresenter> implements IAddressBookView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private AddressBookAdapter mAdapter;
    /**
     * Zero-based page index: raised before each load-more, lowered again if that load fails, and
     * reset to 0 by a search.
     */
    private int page = 0;
    /**
     * The same list object feeds the adapter and the click handler, so row positions index
     * directly into it.
     */
    private List<UserListBean> beanList = new ArrayList<>();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Switches the state view to content after every load, whatever its outcome.
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
        // The retry state is shown for every failure, including a failed load-more.
        mStateView.showRetry();
    }

    @Override
    public void onSucceed(List<UserListBean> beans) {
        // An empty result on page 0 clears the list and shows the empty layout; on a later page it
        // just ends loading.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                beanList.clear();
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void handleLoadMore(List<UserListBean> tmp_list) {
        // Page 0 means a fresh load or a new search, so old rows are dropped before adding.
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // A full page is taken as 10 items: page 2 returning 7 ends paging, while 10 leaves
        // load-more open.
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
        // Returns the trimmed text, or "" when it is blank.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    protected AddressBookPresenter initPresenter() {
        presenter = new AddressBookPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void init() {
        watchSearch();
        mAdapter = new AddressBookAdapter(beanList, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Before Android 6.0 the permission is granted at install, so the dialog opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                        showDialog(beanList.get(position).getMobile());
                    } else {
                        PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        showDialog(beanList.get(position).getMobile());
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showShort("没有电话权限!");
                                    }
                                }).request();
                    }
                } else {
                    showDialog(beanList.get(position).getMobile());
                }
            }
        });
        // The first load passes true; load-more passes false.
        presenter.team_user_list(true);
    }

    private void showDialog(final String mobile) {
        Utils.showCommonDialog(this, "", mobile, "取消", "确定", new OnCommonDialogRightClick() {
            @Override
            public void onClick() {
                call(mobile);
            }
        });
    }

    /**
     * call is reached only through showDialog, after the permission branch in the click handler.
     */
    @SuppressLint("MissingPermission")
    private void call(String mobile) {
        PhoneUtils.call(mobile);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("公司通讯录");
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled and consumed; other actions return false and
                // keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resetting to page 0 first makes handleLoadMore replace the list rather than
                    // append to it.
                    page = 0;
                    presenter.team_user_list(true);
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getPage returns the next page; onFailMsg lowers it again if
        // the load fails.
        page++;
        presenter.team_user_list(false);
    }
}
