/*
 * Searches companies with paged results and lets the user apply to join one. The search button
 * resets the page to 0 and asks the presenter for results, with getContent supplying the trimmed
 * query and getPage the page; scrolling to the end raises the page and asks again. Results come
 * back through onSuccess, which replaces or appends rows and ends paging when a page is short or
 * empty, and failures through onFailMsg. Tapping an item child sends an application for that
 * company; on applyForSuccess its name is saved to the login data and the screen closes.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.FindCompanyAdapter;
import driver.tom.com.chemabanglogistics.bean.CompanyListBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IFindCompanyView;
import driver.tom.com.chemabanglogistics.presenter.FindCompanyPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找公司
 */

public class FindCompanyActivity extends BaseActivity<FindCompanyPresenter> implements IFindCompanyView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private List<CompanyListBean> beanList = new ArrayList<>();
    private FindCompanyAdapter mAdapter;
    /**
     * Zero-based page index; 0 means a fresh search whose results replace the list.
     */
    private int page = 0;
    /**
     * Name of the company last applied to, held until applyForSuccess saves it.
     */
    private String name;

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
        // The message is shown for every failure, whether or not a load-more was pending.
        ToastUtils.showLong(message);
    }

    @Override
    public void onSuccess(List<CompanyListBean> beans) {
        // For example, an empty result on page 0 clears the old rows and shows the empty view,
        // while an empty result on a later page only ends paging.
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

    @Override
    public String getContent() {
        return searchEd.getText().toString().trim();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void applyForSuccess(String message) {
        ToastUtils.showLong(message);
        LoginHelper.saveName(name);
        finish();
    }

    @Override
    protected FindCompanyPresenter initPresenter() {
        presenter = new FindCompanyPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_find_company;
    }

    @Override
    protected void init() {
        mAdapter = new FindCompanyAdapter(beanList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the request so applyForSuccess can save the name of the company
                // that was applied to.
                name = beanList.get(position).getName();
                presenter.company_apply(String.valueOf(beanList.get(position).getId()));
            }
        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("查找公司");
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        // Resetting to 0 makes the next onSuccess clear the previous search's rows before adding
        // new ones.
        page = 0;
        presenter.company_search(true);
    }

    private void handleLoadMore(List<CompanyListBean> tmp_list) {
        // Page 0 replaces the list; later pages append to it.
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // A page with fewer than 10 rows is taken as the last: 7 rows end paging, while exactly 10
        // keep load-more on, and an empty next page then ends it through onSuccess.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; onFailMsg steps it back if this load fails.
        page += 1;
        presenter.company_search(false);
    }
}
