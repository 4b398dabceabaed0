/*
 * Searches a paged list of ClientBean entries by name and opens CompanyHomePageActivity for the
 * tapped entry, forwarding its id and the type read from the launching intent. The page field
 * works as a cursor: it is 0 for the first load and for keyboard searches, incremented before each
 * load-more request, and decremented when a load-more fails. onSucceed replaces the list on page 0
 * and appends to it otherwise, and a page shorter than ten rows ends load-more. company_name() and
 * getPage() expose the search text and the cursor to the presenter. This screen stays open after
 * an entry is tapped.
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

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ClientAdapter;
import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ISelectCompanyView;
import driver.tom.com.chemabanglogistics.presenter.SelectCompanyPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyActivity extends BaseActivity<SelectCompanyPresenter> implements ISelectCompanyView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private int page = 0;
    private ClientAdapter mAdapter;
    private List<ClientBean> beans = new ArrayList<>();
    /**
     * Stays at -1 unless the launching intent carries a "type" extra.
     */
    private int type = -1;

    /**
     * Left empty; the state view's loading screen is shown through showStateLoading instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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
        mStateView.showRetry();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public String company_name() {
        // Returns the trimmed text of the search box, and "" when the box is blank.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void onSucceed(List<ClientBean> beans) {
        // Null and empty results are treated alike. An empty first page clears the list so the
        // empty view shows, and an empty later page only stops load-more.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                // this.beans must be written out here because the parameter with the same name
                // shadows the field.
                this.beans.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void handleLoadMore(List<ClientBean> tmp_list) {
        // On page 0 the old rows are dropped so that a new search does not add to earlier results.
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);
        // A short page, for example 4 rows, is taken as the last one. A full page of 10 lets the
        // next scroll ask for page+1.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected SelectCompanyPresenter initPresenter() {
        presenter = new SelectCompanyPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_search_company;
    }

    @Override
    protected void init() {
        // The activity is handed to App together with a label; what App does with it is decided
        // there.
        App.addDestroyActivity(this, "选择公司");
        if (getIntent()!=null){
            // initToolbar picks the title from type, and the id click forwards it.
            type = getIntent().getIntExtra("type",type);
        }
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
                // The position indexes beans, the list the adapter was built on. The entry's type
                // goes along unchanged, including -1 when none was passed.
                startActivity(new Intent(SelectCompanyActivity.this, CompanyHomePageActivity.class).putExtra("id", beans.get(position).getId()).putExtra("type",type));
            }
        });

        // The first load runs with page 0.
        presenter.company_search(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        // Only type 0 gets the first title; every other value, including the default -1, gets the
        // second.
        helper.showToolBarTitle(type==0?"选择公司":"选择收货人");
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is incremented before the request so getPage() returns the page being asked
        // for; onFailMsg undoes this if the request fails.
        page++;
        presenter.company_search(false);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Setting page back to 0 makes onSucceed replace the list rather than append
                    // to it.
                    page = 0;
                    presenter.company_search(true);
                    return true;
                }
                return false;
            }

        });

    }
}
