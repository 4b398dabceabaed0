/*
 * Hosts two tabs over a ViewPager, an OutOrderBillFragment and a SignOrderBillFragment, for the
 * order passed as the "id" extra. The "flag" extra goes to the first fragment and also picks
 * between the two toolbar titles.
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
import driver.tom.com.chemabanglogistics.view.fragment.OutOrderBillFragment;
import driver.tom.com.chemabanglogistics.view.fragment.SignOrderBillFragment;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderBillManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<Fragment> fragments;
    private String[] titles = {"出库单据", "签收单据"};
    private int id = -1;
    private boolean flag;

    /**
     * The screen has no presenter, so none is created.
     */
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
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
            flag = getIntent().getBooleanExtra("flag", flag);
        }
        fragments = new ArrayList<>();
        fragments.add(OutOrderBillFragment.newInstance(id, flag));
        // The second tab gets only the id, so flag affects only the first tab.
        fragments.add(SignOrderBillFragment.newInstance(id));
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        // Two tabs are shown, matching the two entries in titles and fragments.
        tab.setxTabDisplayNum(2);
        tab.setupWithViewPager(vp);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle(flag ? "查看单据" : "管理单据");
    }
}
