/*
 * Hosts a search screen with two RefreshFindCarFragment tabs and collects the filter used to
 * reload them: start and end locations, search text, vehicle length and type. Locations come back
 * as RouteEvent posts after ProvinceRecyclerActivity is started with flag 3 or 4. The vehicle
 * filter comes through drawBtnClick, called from outside after the drawer in MainActivity is
 * opened. Each change, and the keyboard search action, posts a RefreshLogisticsEvent carrying the
 * whole filter plus the visible tab index.
 */
package driver.tom.com.chemabanglogistics.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.CommonFragmentAdapter;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProvinceRecyclerActivity;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindCarFragment extends BaseFragment {
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<Fragment> fragments;
    /**
     * Tab titles in the same order as the two fragments added in initView.
     */
    private String[] titles = {"合作货车", "推荐货车"};
    /**
     * Province and city ids; 0 means that end of the route is not chosen yet.
     */
    private int startProvince = 0;
    private int startCity = 0;
    private int endProvince = 0;
    private int endCity = 0;
    /**
     * Empty until drawBtnClick sets them, and sent as they are in every refresh event.
     */
    private String carLength = "";
    private String carType = "";
    /**
     * Holds the name of whichever location, start or end, was chosen last.
     */
    private String cityName;//如果name是全国则可搜索

    @Override
    protected Object setLayoutResourceId() {
        return R.layout.fragment_find_car;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(mActivity, toolbar);
        helper.showToolBarTitle("选择司机");
    }

    @Override
    protected void initView() {
        // Needed for onMainThreadEvent to receive RouteEvent posts.
        EventBus.getDefault().register(this);
        watchSearch();
        fragments = new ArrayList<>();
        // Tabs are built with arguments 1 and 2, in the same order as titles.
        fragments.add(RefreshFindCarFragment.newInstance(1, true));
        fragments.add(RefreshFindCarFragment.newInstance(2, true));
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        tab.setxTabDisplayNum(2);
        tab.setupWithViewPager(vp);
    }

    /**
     * 选择起始地点
     */
    @Subscribe
    public void onMainThreadEvent(EventClass.RouteEvent event) {
        // Flag 3 updates the start and flag 4 the end, matching the flags onViewClicked passes to
        // ProvinceRecyclerActivity.
        if (event.flag == 3) {
            cityName = event.routeBean.getName();
            startTv.setText(event.routeBean.getName());
            startProvince = event.routeBean.getProvince();
            startCity = event.routeBean.getCity();
        } else if (event.flag == 4) {
            cityName = event.routeBean.getName();
            endTv.setText(event.routeBean.getName());
            endProvince = event.routeBean.getProvince();
            endCity = event.routeBean.getCity();
        }
        // Route events with any other flag change nothing and post nothing.
        if (event.flag == 3 || event.flag == 4) {
            checkValue();
        }
    }

    private void checkValue() {
        // Posts only when both provinces are set or the last chosen name is "全国"; with the start
        // chosen and endProvince still 0, nothing is sent unless that name matches. cityName was
        // just set, so it is non-null here.
        if ((startProvince != 0 && endProvince != 0) || cityName.equals("全国")) {
            // vp.getCurrentItem gives the visible tab, 0 or 1, so subscribers can tell which tab
            // the search applies to.
            EventBus.getDefault().post(new EventClass.RefreshLogisticsEvent(startProvince, startCity, endProvince, endCity, searchEd.getText().toString().trim(), vp.getCurrentItem(), carLength, carType));
        }
    }

    /**
     * 选择车型
     */
    public void drawBtnClick(String carLength, String carType) {
        this.carLength = carLength;
        this.carType = carType;
        // Unlike checkValue, this posts even when no location has been chosen.
        EventBus.getDefault().post(new EventClass.RefreshLogisticsEvent(startProvince, startCity, endProvince, endCity, searchEd.getText().toString().trim(), vp.getCurrentItem(), carLength, carType));
    }

    /**
     * 软键盘搜索
     */
    public void watchSearch() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, leaving them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of the focused view.
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_SHOWN);
                    EventBus.getDefault().post(new EventClass.RefreshLogisticsEvent(startProvince, startCity, endProvince, endCity, searchEd.getText().toString().trim(), vp.getCurrentItem(), carLength, carType));
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.start_tv, R.id.end_tv,R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_tv:
                startActivity(new Intent(mActivity, ProvinceRecyclerActivity.class).putExtra("flag", 3));
                break;
            case R.id.end_tv:
                startActivity(new Intent(mActivity, ProvinceRecyclerActivity.class).putExtra("flag", 4));
                break;
            case R.id.search_tv:
                ((MainActivity) mActivity).openDrawLayout();
                break;
        }
    }
}
