/*
 * Shows a paged, searchable client list and opens a client's logistics home page on tap. init
 * builds the adapter over the shared beans list and asks the presenter for the first page. The
 * adapter's load-more footer calls onLoadMoreRequested, which advances page before asking again,
 * and a keyboard search resets page to 0. Results come back through client_list, which replaces
 * beans when page is 0 and appends otherwise, so page must be set before each request. The current
 * page and trimmed keyword are offered through getPage and getKeyword.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ClientAdapter;
import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IClientView;
import driver.tom.com.chemabanglogistics.presenter.ClientPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClientActivity extends BaseActivity<ClientPresenter> implements IClientView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Zero-based page index; 0 means the next result replaces the list rather than extending it.
     */
    private int page = 0;

    private ClientAdapter mAdapter;

    /**
     * Backing list shared with the adapter and read by item clicks, so a clicked position indexes
     * straight into it.
     */
    private List<ClientBean> beans = new ArrayList<>();

    @BindView(R.id.ed)
    EditText ed;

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
            page--;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void client_list(List<ClientBean> list) {
        // An empty reply on page 0 means no clients match, so the old rows are cleared and the
        // empty view can show; on a later page it only means nothing is left to load.
        if (null == list || list.size() <= 0) {
            if (page == 0) {
                beans.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            handleLoadMore(list);
        }

    }

    private void handleLoadMore(List<ClientBean> tmp_list) {
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);
        // A page shorter than 10 rows is taken as the last one: page 2 returning 7 rows appends
        // them and ends loading, while 10 rows keeps the footer so it can request page 3.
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
        // Trimmed search text, empty when the box holds only spaces.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    protected ClientPresenter initPresenter() {
        presenter = new ClientPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_client;
    }

    @Override
    protected void init() {
        watchSearch();
        mAdapter = new ClientAdapter(beans, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ClientActivity.this, LogisticsHomePageActivity.class);
                intent.putExtra("id", beans.get(position).getId());
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
        presenter.client_list(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("客户管理");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so client_list appends; onFailMsg steps it back
        // if the request fails.
        page++;
        presenter.client_list(false);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ClientActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search starts from page 0 so its results replace the current rows.
                    page = 0;
                    presenter.client_list(true);
                    return true;
                }
                // Other editor actions are left to default handling.
                return false;
            }
        });
    }
}
