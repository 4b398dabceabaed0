/*
 * Hosts two tabs of RefreshFindCarFragment and steers them by posting RefreshLogisticsEvent on the
 * EventBus. The start and end places arrive as RouteEvent posts after the labels open
 * ProvinceRecyclerActivity with flag 1 or 2. Each event updates a label and the stored province
 * and city, and once both provinces are nonzero a refresh is posted. That refresh carries the
 * route, the search text, the visible tab index, and the car length and type. Pressing search on
 * the keyboard posts the same event without checking the provinces. No presenter is created.
 */
package driver.tom.com.chemabanglogistics.view.activity;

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
import driver.tom.com.chemabanglogistics.view.fragment.FindCarFragment;
import driver.tom.com.chemabanglogistics.view.fragment.RefreshFindCarFragment;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectDriverActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    @BindView(R.id.search_ed)
    EditText searchEd;
    /**
     * The tab titles, in the same order as the fragments added in init.
     */
    private String[] titles = new String[]{"合作货车", "推荐货车"};
    private List<Fragment> fragments;

    private static FindCarFragment fragment;

    /**
     * Returns the same FindCarFragment on every call once it has been created, because the
     * instance is held in a static field for as long as the class stays loaded.
     */
    public static FindCarFragment newInstance() {
        if (fragment == null) {
            fragment = new FindCarFragment();
        }
        return fragment;
    }

    /**
     * Zero means "not chosen yet" for every province and city field; checkValue relies on this for
     * the provinces.
     */
    private int startProvince = 0;
    private int startCity = 0;
    private int endProvince = 0;
    private int endCity = 0;
    /**
     * Both of these start as "" and are sent unchanged in every refresh, since nothing in this
     * class assigns them.
     */
    private String carLength = "";
    private String carType = "";


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_select_driver;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        watchSearch();
        fragments = new ArrayList<>();
        // The fragments get 1 and 2 in tab order, matching the two titles.
        fragments.add(RefreshFindCarFragment.newInstance(1, false));
        fragments.add(RefreshFindCarFragment.newInstance(2, false));

        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        // Both tabs are shown across the tab bar at the same time.
        tab.setxTabDisplayNum(2);
        tab.setupWithViewPager(vp);
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.RouteEvent event) {
        if (event.flag == 1) {
            startTv.setText(event.routeBean.getName());
            startProvince = event.routeBean.getProvince();
            startCity = event.routeBean.getCity();
        } else if (event.flag == 2) {
            endTv.setText(event.routeBean.getName());
            endProvince = event.routeBean.getProvince();
            endCity = event.routeBean.getCity();
        }

        // Events with any other flag neither change a label nor trigger a refresh.
        if (event.flag == 1 || event.flag == 2) {
            checkValue();
        }
    }

    private void checkValue() {
        // Only the provinces are checked, so a city of 0 still lets the refresh go out.
        if (startProvince == 0 || endProvince == 0) {
            return;
        }
        // vp.getCurrentItem() adds the index of the visible tab, 0 or 1, to the event.
        EventBus.getDefault().post(new EventClass.RefreshLogisticsEvent(startProvince, startCity, endProvince, endCity, searchEd.getText().toString().trim(), vp.getCurrentItem(), carLength, carType));
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("选择司机");
    }

    @OnClick({R.id.start_tv, R.id.end_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_tv:
                // Flag 1 is for the start place and flag 2 for the end place, the same values
                // onMainThreadEvent tells apart.
                startActivity(new Intent(this, ProvinceRecyclerActivity.class).putExtra("flag", 1));
                break;
            case R.id.end_tv:
                startActivity(new Intent(this, ProvinceRecyclerActivity.class).putExtra("flag", 2));
                break;
        }
    }

    public void watchSearch() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike checkValue, this posts even when a province is still 0.
                    EventBus.getDefault().post(new EventClass.RefreshLogisticsEvent(startProvince, startCity, endProvince, endCity, searchEd.getText().toString().trim(), vp.getCurrentItem(), carLength, carType));
                    return true;
                }
                return false;
            }

        });
    }
}
