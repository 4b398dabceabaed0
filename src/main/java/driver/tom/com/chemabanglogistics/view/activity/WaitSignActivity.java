/*
 * Signing screen with two tabs, each a WaitSignFragment: argument 5 under the first title and 6
 * under the second, matched by list and array order. There is no presenter; init only wires the
 * pager to the tab bar.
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
import driver.tom.com.chemabanglogistics.view.fragment.WaitSignFragment;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class WaitSignActivity extends BaseActivity {

    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab labels, matched to the fragments by index; both must keep the same length and order.
     */
    private String[] titles = new String[]{"待签约","待发车"};
    private List<Fragment> fragments;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected BasePresenter initPresenter() {
        // No presenter; the screen only hosts the fragments.
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_tab_vp;
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        fragments.add(WaitSignFragment.newInstance(5));
        fragments.add(WaitSignFragment.newInstance(6));
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        vp.setAdapter(fragmentAdapter);
        // Shows both tabs at once, matching the two pages.
        tab.setxTabDisplayNum(2);
        tab.setupWithViewPager(vp);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarTitle("签约");
        helper.showToolBarLeftBack();
    }
}
