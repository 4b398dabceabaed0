/*
 * Shows two tabs over a ViewPager, one CarConditionFragment per tab, under a toolbar with a back
 * button and a title. It has no presenter.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.CommonFragmentAdapter;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.view.fragment.CarConditionFragment;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class CarConditionActivity extends BaseActivity {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String[] titles = {"已签到", "未签到"};
    private List<Fragment> fragments;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_tab_vp;
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        // The fragments get 4 and 3 as their arguments. They pair with titles by position, so the
        // first tab holds the fragment built with 4.
        fragments.add(CarConditionFragment.newInstance(4));
        fragments.add(CarConditionFragment.newInstance(3));
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        // Fixes the number of tabs shown at once at two, matching the two pages.
        tab.setxTabDisplayNum(2);
        // Tab labels come from the titles array given to the adapter, and selecting a tab moves
        // the pager.
        tab.setupWithViewPager(vp);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        // Uses the helper's back button without a custom listener.
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("核实车况");
    }
}
