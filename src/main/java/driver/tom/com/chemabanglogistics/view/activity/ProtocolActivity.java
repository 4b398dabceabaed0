/*
 * Shows the protocols drafted for one order and lets the user add, edit, swipe-delete and confirm
 * them, and pick a payee. The order id arrives as the "id" extra. ProtocolPresenter drives the
 * data: onResume asks it for the list, and it answers through protocol_list, protocol_delete and
 * confirm_protocol. The ids it may need are exposed through order_id, people_id and protocol_id.
 * The beans field is the shared list that the adapter shows and that every click handler indexes,
 * so it is replaced on each load. Adding and editing both open AddProtocolActivity, and a
 * successful confirm closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.ProtocolAdapter;
import driver.tom.com.chemabanglogistics.bean.ProtocolBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IProtocolView;
import driver.tom.com.chemabanglogistics.presenter.ProtocolPresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProtocolActivity extends BaseActivity<ProtocolPresenter> implements IProtocolView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    SwipeMenuRecyclerView recycler;
    @BindView(R.id.reason_tv)
    TextView reasonTv;
    @BindView(R.id.reason_ll)
    LinearLayout reasonLl;
    @BindView(R.id.receive_name_tv)
    TextView receiveNameTv;
    private ProtocolAdapter mAdapter;
    /**
     * All three ids start at -1 and keep it until set: orderId from the launching intent, peopleId
     * from a SelectCarConditionEvent, and protocolId from the row chosen for deletion.
     */
    private int orderId = -1, peopleId = -1, protocolId = -1;
    private List<ProtocolBean> beans = new ArrayList<>();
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

    @Override
    public void showStateLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showStateContent() {
        mStateView.showContent();
    }

    @Override
    public void showStateError() {
        mStateView.showRetry();
    }

    @Override
    public void confirm_protocol() {
        finish();
    }

    @Override
    public void protocol_list(List<ProtocolBean> beans) {
        // Replacing the shared list keeps click handlers indexing the same rows the adapter shows.
        // An empty result gets one placeholder row with id -1, default labels and zero prices.
        // That id makes a tap open the add flow and blocks delete and confirm. The passed list
        // itself is modified.
        this.beans = beans;
        if (beans.isEmpty()) {
            ProtocolBean bean = new ProtocolBean();
            bean.setStart_name("起点");
            bean.setEnd_name("终点");
            bean.setAdvance_price("0");
            bean.setPrice("0");
            bean.setId(-1);
            bean.setNickname("姓名");
            beans.add(bean);
        }
        mAdapter.setNewData(beans);
    }

    @Override
    public int order_id() {
        return orderId;
    }

    @Override
    public int people_id() {
        return peopleId;
    }

    @Override
    public int protocol_id() {
        return protocolId;
    }

    @Override
    public void protocol_delete() {
        // After a delete the list is reloaded, passing false where onResume passes true.
        presenter.protocol_list(false);
    }


    @Override
    protected ProtocolPresenter initPresenter() {
        presenter = new ProtocolPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void init() {
        // Registers with EventBus so that onMainThreadEvent receives the payee selection.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Keeps -1 when the intent carries no "id" extra.
            orderId = getIntent().getIntExtra("id", orderId);
        }
        mAdapter = new ProtocolAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SimplePaddingDecoration(this));
        recycler.setSwipeMenuCreator(menuCreator);
        recycler.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) { // 菜单点击监听。
                // Row 0 can never be deleted, whether it is the -1 placeholder or a real protocol.
                // For example, with real protocols at rows 0 and 1, swiping row 1 stores
                // beans.get(1).getId() in protocolId before protocol_delete is requested, so
                // protocol_id() returns that id.
                if (beans.get(0).getId() == -1 || menuBridge.getAdapterPosition()==0) {
                    ToastUtils.showShort("起始协议不能删除!");
                    menuBridge.closeMenu();
                } else {
                    menuBridge.closeMenu();
                    protocolId=beans.get(menuBridge.getAdapterPosition()).getId();
                    presenter.protocol_delete();
                }
            }
        });
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A placeholder row (id -1) opens the add screen; a real row opens the same screen
                // in edit mode with its protocolId.
                if (beans.get(position).getId() == -1) {//添加协议
                    Intent intent = new Intent(ProtocolActivity.this, AddProtocolActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("isAdd", true);
                    startActivity(intent);
                } else {//编辑协议
                    Intent intent = new Intent(ProtocolActivity.this, AddProtocolActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("protocolId", beans.get(position).getId());
                    intent.putExtra("isAdd", false);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up protocols added or edited in AddProtocolActivity once
        // it returns.
        presenter.protocol_list(true);
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.SelectCarConditionEvent event) {
        // Stores the chosen payee's id for people_id() and shows the name. No threadMode is set,
        // so EventBus uses its default posting-thread delivery.
        peopleId = event.id;
        receiveNameTv.setText(event.receiveName);
    }
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every row, whatever its viewType, gets one right-swipe delete item that fills the
            // row height and is 115dp wide.
            SwipeMenuItem deleteMenu = new SwipeMenuItem(ProtocolActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.f_three))
                    .setText("删除")
                    .setTextSize(18)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(SizeUtils.dp2px(115));
            swipeRightMenu.addMenuItem(deleteMenu);
        }
    };
    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("拟定协议");
    }

    @OnClick({R.id.add_protocol_tv, R.id.confirm_protocol_tv, R.id.select_receive_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_protocol_tv://添加协议
                // Unlike tapping a placeholder row, this button always opens the add screen, even
                // when protocols already exist.
                Intent intent = new Intent(ProtocolActivity.this, AddProtocolActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("isAdd", true);
                startActivity(intent);
                break;
            case R.id.confirm_protocol_tv://确认协议
                // No rows yet, or an id of -1 in row 0, means nothing is saved yet, so confirm is
                // refused.
                if (beans.isEmpty() || beans.get(0).getId() == -1) {
                    ToastUtils.showShort("请先添加协议!");
                } else {
                    presenter.confirm_protocol();
                }
                break;
            case R.id.select_receive_rl://选择收款人
                startActivity(new Intent(this, SelectCarConditionActivity.class));
                break;
        }
    }
}
