/*
 * Lists people of one logistics company so the user can pick either an order taker or a receiver,
 * depending on the "type" extra. The list is paged: page starts at 0, each load-more raises it by
 * one, and a keyboard search resets it to 0. The presenter reads the page, the search text and the
 * company id back through the getters. onSuccess replaces the list on page 0 and appends on later
 * pages, and a page shorter than ten items ends loading. Tapping an entry closes this screen and
 * the screens registered as 选择公司 and 公司主页, then posts an event with the company id and name, the
 * chosen person's id and the type.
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

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.LogisticsReceiverAdapter;
import driver.tom.com.chemabanglogistics.bean.ReceiverBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.ILogisticsReceiverView;
import driver.tom.com.chemabanglogistics.presenter.LogisticsReceiverPresenter;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择接单人或者收货人
 */

public class LogisticsReceiverActivity extends BaseActivity<LogisticsReceiverPresenter> implements ILogisticsReceiverView,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ReceiverBean> beans = new ArrayList<>();
    private LogisticsReceiverAdapter mAdapter;
    /**
     * Zero-based page index the presenter reads through getPage.
     */
    private int page = 0;
    private int logisticsId = -1;
    private String logisticsName;
    /**
     * 0 gives the title 选择接单人; any other value, including the default -1, gives 选择收货人.
     */
    private int type = -1;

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
        // Shown for every failure, including a failed load-more.
        mStateView.showRetry();
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void onSuccess(List<ReceiverBean> beans) {
        //成功获取到数据
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                this.beans.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Ten items is taken as a full page: 10 items call loadMoreComplete so the footer can ask for
     * the next page, while 7 items call loadMoreEnd and stop further requests.
     */
    private void handleLoadMore(List<ReceiverBean> tmp_list) {
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);
        if (tmp_list.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public String getNickName() {
        // Trimmed search text; blank input gives an empty string.
        return TextUtils.isEmpty(ed.getText().toString().trim()) ? "" : ed.getText().toString().trim();
    }

    @Override
    public int getId() {
        return logisticsId;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    protected LogisticsReceiverPresenter initPresenter() {
        presenter = new LogisticsReceiverPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_logistics_receiver;
    }

    @Override
    protected void init() {
        // Missing extras keep their defaults: -1 for the id and the type, null for the name.
        if (getIntent() != null) {
            logisticsId = getIntent().getIntExtra("id", logisticsId);
            logisticsName = getIntent().getStringExtra("name");
            type = getIntent().getIntExtra("type", type);
        }
        watchSearch();
        mAdapter = new LogisticsReceiverAdapter(beans, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setAdapter(mAdapter);
        // Custom footer shown while further pages load.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Scrolling to the end of the list calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                App.destroyActivity("选择公司");
                App.destroyActivity("公司主页");
                finish();
                // The chosen person's id is read from beans at the clicked position.
                EventBus.getDefault().post(new EventClass.LogisticsReceiverEvent(logisticsId
                        , logisticsName, beans.get(position).getId(), type));
            }
        });
        // The first load asks for page 0 with true; load-more requests pass false.
        presenter.logistics_receiver_list(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(type == 0 ? "选择接单人" : "选择收货人");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; onFailMsg lowers it again if this request fails.
        page++;
        presenter.logistics_receiver_list(false);
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false and
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search restarts at page 0, so onSuccess replaces the list instead of
                    // appending to it.
                    page = 0;
                    presenter.logistics_receiver_list(true);
                    return true;
                }
                return false;
            }
        });
    }
}
