/*
 * Shows the driver's notices as a paged, pull-to-refresh list where each row swipes open a delete
 * item and a tap opens a screen chosen by the notice's type. The activity is the view for
 * MessagePresenter. The presenter reads the current page and the notice id to delete from it, then
 * calls back with message_list, finishRefresh, notice_delete_onsucceed and the loading and state
 * hooks. The page counter is the shared state: pull-to-refresh and a successful delete reset it to
 * 0, the load-more footer raises it, and a failed load-more lowers it again. The beans list holds
 * the rows and is also where swipe and tap positions are looked up.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.MessageAdapter;
import driver.tom.com.chemabanglogistics.bean.MessageBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IMessageView;
import driver.tom.com.chemabanglogistics.presenter.MessagePresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomLoadMoreView;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity<MessagePresenter> implements IMessageView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    SwipeMenuRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private MessageAdapter mAdapter;
    /**
     * The rows, handed to the adapter at construction and again through setNewData; positions from
     * the swipe and tap callbacks index into it.
     */
    private List<MessageBean> beans = new ArrayList<>();
    /**
     * Zero-based page number the presenter reads through page(); on 0 a reply replaces the list
     * instead of being appended to it.
     */
    private int page = 0;
    /**
     * Stays -1 until a swipe delete picks a row, then holds that notice's id for notice_id().
     */
    private int notice_id = -1;

    @Override
    protected MessagePresenter initPresenter() {
        presenter = new MessagePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_message_list;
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
        // A failed load-more gives its page back and lets the footer ask again.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        // The toast is shown for every failure, including first-page and refresh failures where no
        // footer is loading.
        ToastUtils.showShort(message);
    }

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    /**
     * Returns whatever the last refresh, load-more or failed load-more left the counter at.
     */
    @Override
    public int page() {
        return page;
    }

    @Override
    public void message_list(List<MessageBean> beans) {
        // A non-empty batch goes to handleLoadMore. A null or empty batch on page 0 means there
        // are no notices, so the list is cleared and the empty layout shown; on a later page it
        // only marks the end of loading.
        if (beans != null && beans.size() > 0) {
            handleLoadMore(beans);
        } else {
            if (page == 0) {
                this.beans.clear();
                mAdapter.setEmptyView(R.layout.empty_view);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * On page 0 the batch replaces the list, otherwise it is appended. A batch under 10 items is
     * taken as the last page: 10 rows keep the footer ready for the next page, while 7 rows end
     * loading. A last page of exactly 10 is only found to be the end when the following request
     * comes back empty.
     */
    private void handleLoadMore(List<MessageBean> tmp_list) {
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
    public void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    public int notice_id() {
        return notice_id;
    }

    @Override
    public void notice_delete_onsucceed() {
        // The list reloads from the first page, so the deleted row drops out.
        page = 0;
        presenter.message_list(false);
    }

    /**
     * Gives each row a single right-swipe delete item, 78dp high and 115dp wide, converted to
     * pixels.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem deleteMenu = new SwipeMenuItem(MessageListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.f_three))
                    .setText("删除")
                    .setTextSize(18)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setHeight(SizeUtils.dp2px(78f))
                    .setWidth(SizeUtils.dp2px(115f));
            swipeRightMenu.addMenuItem(deleteMenu);
        }
    };

    @Override
    protected void init() {
        mAdapter = new MessageAdapter(beans, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(SizeUtils.dp2px(1f)));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Registers this activity as the load-more listener, so onLoadMoreRequested runs when the
        // footer asks for the next page.
        mAdapter.setOnLoadMoreListener(this, recycler);
        recycler.setSwipeMenuCreator(menuCreator);
        recycler.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, then the row's id is stored so that notice_id()
                // already returns it when notice_delete runs.
                menuBridge.closeMenu();
                notice_id = beans.get(menuBridge.getAdapterPosition()).getId();
                presenter.notice_delete();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only types 2, 3, 4, 5 and 7 navigate. Types 2, 4, 5 and 7 pass the notice's oid
                // as the "id" extra, type 3 opens its screen with no extra, and any other type
                // does nothing.
                switch (beans.get(position).getType()) {
                    case 2: //运单
                        Intent intent2 = new Intent(MessageListActivity.this, WaitOrderDetailActivity.class);
                        intent2.putExtra("id", beans.get(position).getOid());
                        startActivity(intent2);
                        break;
                    case 3: //车况列表
                        startActivity(new Intent(MessageListActivity.this, CarConditionActivity.class));
                        break;
                    case 4: //车况详情
                        Intent intent4 = new Intent(MessageListActivity.this, CarConditionDetailActivity.class);
                        intent4.putExtra("id", beans.get(position).getOid());
                        startActivity(intent4);
                        break;
                    case 5: //签收
                        Intent intent5 = new Intent(MessageListActivity.this, WaitSignDetailActivity.class);
                        intent5.putExtra("id", beans.get(position).getOid());
                        startActivity(intent5);
                        break;
                    case 7: //支付
                        Intent intent7 = new Intent(MessageListActivity.this, WaitPayOrderDetailActivity.class);
                        intent7.putExtra("id", beans.get(position).getOid());
                        startActivity(intent7);
                        break;
                    default:
                        break;
                }
            }
        });
        recycler.setAdapter(mAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the reply replace the list; the spinner stops when
                // the presenter calls finishRefresh.
                page = 0;
                presenter.message_list(false);
            }
        });
        // The first load passes true, while refresh, load-more and the reload after a delete all
        // pass false.
        presenter.message_list(true);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("消息列表");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so the presenter reads the new number; onFailMsg
        // lowers it again if the request fails.
        page++;
        presenter.message_list(false);
    }
}
