/*
 * Home screen that loads its data through HomePresenter and shows it as a badge, a toolbar notice
 * dot and a two-column grid of shortcut tiles. A load starts when the fragment resumes while
 * marked visible, or when the user pulls to refresh, and the presenter reports back through the
 * IHomeView callbacks here. home() swaps the beans list and the adapter data together, so the tile
 * click handler can look up a tapped position in beans. LoginHelper supplies the toolbar name, the
 * poster image and the auth level, which decides whether the management row is shown and which
 * type the pay screen receives.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.HomeRecyclerAdapter;
import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IHomeView;
import driver.tom.com.chemabanglogistics.presenter.HomePresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.AddressBookActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionActivity;
import driver.tom.com.chemabanglogistics.view.activity.ClientActivity;
import driver.tom.com.chemabanglogistics.view.activity.CompanyManagerActivity;
import driver.tom.com.chemabanglogistics.view.activity.MessageListActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteListActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderAnalysisActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillActivity;
import driver.tom.com.chemabanglogistics.view.activity.UserListActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitFindCarActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderListActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignActivity;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;
import driver.tom.com.chemabanglogistics.weight.HomeItemDecoration;
import driver.tom.com.chemabanglogistics.weight.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeOkFragment extends BaseFragment<HomePresenter> implements IHomeView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.team_manager_num_tv)
    TextView teamManagerNumTv;
    @BindView(R.id.manager_ll)
    LinearLayout managerLl;
    @BindView(R.id.poster_iv)
    ImageView posterIv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private HomeRecyclerAdapter mAdapter;
    /**
     * Holds the same list the adapter shows, because the tile click handler indexes into this
     * field by adapter position rather than asking the adapter.
     */
    private List<HomeBean.ListBean> beans = new ArrayList<>();

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_company_ok;
    }

    @Override
    protected HomePresenter initPresenter() {
        presenter = new HomePresenter(this);
        return presenter;
    }


    @Override
    public void showLoading() {
        // Shows the loading state while the presenter is working; hideLoading() swaps it back to
        // the content.
        mStateView.showLoading();
    }

    @Override
    public void hideLoading() {
        mStateView.showContent();
    }

    @Override
    public void onFailMsg(String message) {
        ToastUtils.showShort(message);
        // A failed request shows the message as a toast and puts the state view in its retry
        // state, replacing the loading or content view.
        mStateView.showRetry();
    }

    @Override
    public void home(HomeBean bean) {
        // The badge is hidden when the count is 0 and shown otherwise, so a count of 3 shows "3".
        // The text is still set when the badge is hidden.
        teamManagerNumTv.setVisibility(bean.getTeam_check_count() == 0 ? View.GONE : View.VISIBLE);
        teamManagerNumTv.setText(String.valueOf(bean.getTeam_check_count()));
        //根据 是否有消息 显示小红点
        helper.showNoticeTv(bean.getNotice_count() > 0);
        // The field is reassigned to the same list the adapter receives, so a later tap at
        // position p reads the entry the grid shows at p.
        beans = bean.getList();
        mAdapter.setNewData(bean.getList());


    }

    @Override
    public void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(mActivity, toolbar);
        helper.showToolBarLeftText(LoginHelper.getName());
        // The right toolbar text opens the message list.
        helper.showToolBarRightText("消息", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // The management row stays visible only for auth level 1 and is hidden for every other
        // level.
        if(LoginHelper.getAuth()!=1){
            managerLl.setVisibility(View.GONE);
        }
        mAdapter=new HomeRecyclerAdapter(beans);
        // Two columns, with the decoration given a 5 dp spacing and the same column count. Nested
        // scrolling is then turned off for the RecyclerView.
        recycler.setLayoutManager(new ScrollGridLayoutManager(mActivity,2));
        recycler.addItemDecoration(new HomeItemDecoration(SizeUtils.dp2px(5),2));
        recycler.setAdapter(mAdapter);
        recycler.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tile's type, not its position, chooses the screen. A type outside 1 to 6
                // matches no case, and the tap does nothing.
                switch (beans.get(position).getType()){
                    case 1://订单管理
                        startActivity(new Intent(mActivity, WaitOrderListActivity.class));
                        break;
                    case 2://找车列表
                        startActivity(new Intent(mActivity, WaitFindCarActivity.class));
                        break;
                    case 3://带出车状态
                        startActivity(new Intent(mActivity, CarConditionActivity.class));
                        break;
                    case 4://待签收

                        startActivity(new Intent(mActivity, WaitSignActivity.class));
                        break;
                    case 5://在途订单列表
                        startActivity(new Intent(mActivity, OnRouteListActivity.class));
                        break;
                    case 6://待付款
                        // The pay screen's type extra is derived from the auth level: 2 gives 8, 4
                        // gives 10, 5 gives 11, and any other level keeps 0. A user with auth 4
                        // opens WaitPayActivity with type 10.
                        int type=0;
                        if(LoginHelper.getAuth()==2){
                            type=8;
                        }else if(LoginHelper.getAuth()==4){
                            type=10;
                        }else if(LoginHelper.getAuth()==5){
                            type=11;
                        }
                        startActivity(new Intent(mActivity, WaitPayActivity.class).putExtra("type",type));
                        break;

                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh uses the same presenter call as onResume; finishRefresh() is the
                // view callback that stops the refresh animation.
                presenter.home(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when the fragment is marked visible to the user. The poster is
        // loaded again from LoginHelper on each such resume.
        if (getUserVisibleHint()) {
            Glide.with(mActivity).load(LoginHelper.getPoster()).into(posterIv);
            presenter.home(false);

        }


    }


    @OnClick({R.id.company_manager_ll, R.id.team_manager_ll, R.id.sign_manager_ll, R.id.client_manager_ll, R.id.statistics_ll, R.id.order_ll, R.id.address_book_ll})
    public void onViewClicked(View view) {
        // Each fixed management row opens one activity, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.address_book_ll:
                startActivity(new Intent(mActivity, AddressBookActivity.class));
                break;
            case R.id.client_manager_ll:
                startActivity(new Intent(mActivity, ClientActivity.class));
                break;
            case R.id.statistics_ll:
                startActivity(new Intent(mActivity, OrderAnalysisActivity.class));
                break;
            case R.id.team_manager_ll:
                startActivity(new Intent(mActivity, UserListActivity.class));
                break;
            case R.id.order_ll:
                startActivity(new Intent(mActivity, OrderBillActivity.class));
                break;
            case R.id.company_manager_ll:
                startActivity(new Intent(mActivity, CompanyManagerActivity.class));
                break;

        }
    }

}
