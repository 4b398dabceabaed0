/*
 * Shows a paged, searchable list of CarConditionBean entries and hands back the tapped entry's id
 * and nickname by posting a SelectCarConditionEvent and then finishing. The page field is the
 * shared cursor: the first load and every keyboard search run at page 0, a load-more request
 * increments it before calling the presenter, and a failed load-more decrements it again. Results
 * come back through car_condition_list, which replaces the list on page 0 and appends to it
 * otherwise. A page with fewer than ten rows stops further load-more. keyword() and page() expose
 * the search text and the cursor to the presenter.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Context;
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
import driver.tom.com.chemabanglogistics.adapter.SelectCarConditionAdapter;
import driver.tom.com.chemabanglogistics.bean.CarConditionBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ICarConditionView;
import driver.tom.com.chemabanglogistics.presenter.CarConditionPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCarConditionActivity extends BaseActivity<CarConditionPresenter> implements ICarConditionView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * This is the zero-based page number of the last request made. It only goes back to 0 through
     * a keyboard search.
     */
    private int page = 0;
    private SelectCarConditionAdapter mAdapter;
    private List<CarConditionBean> beanList = new ArrayList<>();

    @Override
    public void showLoading() {
        mStateView.showLoading();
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
        // The toast and the retry state appear for first-load failures and load-more failures
        // alike.
        ToastUtils.showShort(message);
        mStateView.showRetry();
    }

    @Override
    public String keyword() {
        // Returns the search box text with surrounding spaces trimmed, and "" when the box is
        // blank.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public int page() {
        return page;
    }

    @Override
    public void car_condition_list(List<CarConditionBean> beans) {
        // A null result and an empty result are handled the same way.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            // An empty first page clears the old rows so the adapter's empty view shows. An empty
            // later page only ends load-more and keeps the rows already loaded.
            if (page == 0) {
                beanList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void handleLoadMore(List<CarConditionBean> tmp_list) {
        // Page 0 means a fresh search, so earlier results are dropped before the new rows are
        // appended.
        if (page == 0) {
            beanList.clear();
        }
        beanList.addAll(tmp_list);
        mAdapter.setNewData(beanList);
        // Ten rows is treated as a full page. For example, 7 rows ends load-more, while exactly 10
        // rows lets the next scroll request page+1; if that page comes back empty, the else branch
        // of car_condition_list ends loading.
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected CarConditionPresenter initPresenter() {
        presenter = new CarConditionPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_select_car_condition;
    }

    @Override
    protected void init() {
        watchSearch();
        mAdapter = new SelectCarConditionAdapter(beanList,this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes beanList, which is the list the adapter displays.
                EventBus.getDefault().post(new EventClass.SelectCarConditionEvent(beanList.get(position).getId(),beanList.get(position).getNickname()));
                finish();
            }
        });

        // The first load runs with page still 0. A keyboard search also passes true, while
        // load-more passes false.
        presenter.car_condition(true);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The cursor is reset before the request, so the answer replaces the list
                    // instead of being appended to it.
                    page = 0;
                    presenter.car_condition(true);
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("选择接单员");
        helper.showToolBarLeftBack();
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is incremented first so that page() reports the page being requested;
        // onFailMsg rolls it back if the request fails.
        page++;
        presenter.car_condition(false);
    }
}
