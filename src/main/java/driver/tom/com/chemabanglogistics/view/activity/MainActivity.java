/*
 * Main screen that pages among home, shipments, find-car and "my" fragments from a bottom bar,
 * with an end-side drawer for filtering by vehicle length and type. init picks which pages exist
 * from LoginHelper.getAuth() and hides the bar entries for missing pages. It also builds the types
 * list, so each page position maps to the fixed tab code that setFragments uses to recolour the
 * bar. Page swipes and bar taps both end in setFragments. TagPresenter fills the drawer grids
 * through tagList and twoTagList, and the drawer's confirm button passes the chosen length and
 * type to the find-car fragment.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.adapter.TagAdapter;
import driver.tom.com.chemabanglogistics.adapter.ViewPagerAdapter;
import driver.tom.com.chemabanglogistics.bean.TagBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ITagView;
import driver.tom.com.chemabanglogistics.presenter.TagPresenter;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.fragment.FindCarFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeFragment;
import driver.tom.com.chemabanglogistics.view.fragment.MyFragment;
import driver.tom.com.chemabanglogistics.view.fragment.ShipmentsFragment;
import driver.tom.com.chemabanglogistics.weight.Lengthfilter;
import driver.tom.com.chemabanglogistics.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<TagPresenter> implements ITagView {
    @BindView(R.id.vp)
    ViewPager vp;//fragment 容器
    @BindView(R.id.home_name_tv)
    TextView homeNameTv;
    @BindView(R.id.home_bg_rl)
    RelativeLayout homeBgRl;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.home_ll)
    LinearLayout homeLl;
    @BindView(R.id.shipments_iv)
    ImageView shipmentsIv;
    @BindView(R.id.shipments_tv)
    TextView shipmentsTv;
    @BindView(R.id.find_car_iv)
    ImageView findCarIv;
    @BindView(R.id.find_car_tv)
    TextView findCarTv;
    @BindView(R.id.my_iv)
    ImageView myIv;
    @BindView(R.id.my_tv)
    TextView myTv;
    @BindView(R.id.car_length_recycler)
    RecyclerView carLengthRecycler;
    @BindView(R.id.draw_ed)
    EditText drawEd;
    @BindView(R.id.car_type_recycler)
    RecyclerView carTypeRecycler;
    @BindView(R.id.draw_layout)
    DrawerLayout drawLayout;
    @BindView(R.id.home_rl)
    RelativeLayout homeRl;
    @BindView(R.id.shipments_ll)
    LinearLayout shipmentsLl;
    @BindView(R.id.find_car_ll)
    LinearLayout findCarLl;
    @BindView(R.id.my_ll)
    LinearLayout myLl;
    @BindView(R.id.home_logo_iv)
    CircleImageView homeLogoIv;
    private ViewPagerAdapter mAdapter;
    /**
     * Pages in ViewPager order; the same list is handed to the adapter, so a page position indexes
     * straight into it.
     */
    private List<Fragment> fragments;
    /**
     * Null for auth 3 and 4 and for any auth the switch in init does not list, so on those paths
     * the drawer is never unlocked by a page change.
     */
    private FindCarFragment findCarFragment;
    /**
     * Time in ms of the last back press that showed the exit prompt; starting at 0 makes the first
     * press always prompt.
     */
    private long backTime = 0;
    private TagAdapter lengthAdapter, typeAdapter;
    /**
     * Both start empty and are replaced by the lists the presenter delivers.
     */
    private List<TagBean> lengthBeans = new ArrayList<>();//车长集合
    private List<TagBean> typeBeans = new ArrayList<>();//车型集合
    /**
     * Maps page position to tab code (0 home, 1 shipments, 2 find car, 3 my). For auth 1 it
     * becomes [0, 2, 3], so page 1 lights the find-car tab.
     */
    private List<Integer> types = new ArrayList<>();

    /**
     * Find car and my are addressed from the end of the page list because, when shown, they are
     * the last two pages. With auth 1 the pages are home, find car, my, so find car is page 3 - 2
     * = 1 while its tab code stays 2. setFragments is called directly because the pager reports no
     * page change when the tapped page is already current.
     */
    @OnClick({R.id.home_rl, R.id.shipments_ll, R.id.find_car_ll, R.id.my_ll, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_rl:
                vp.setCurrentItem(0);
                setFragments(0);
                break;
            case R.id.shipments_ll:
                vp.setCurrentItem(1);
                setFragments(1);
                break;
            case R.id.find_car_ll:
                vp.setCurrentItem(fragments.size() - 2);
                setFragments(2);
                break;
            case R.id.my_ll:
                vp.setCurrentItem(fragments.size() - 1);
                setFragments(3);
                break;
            // The drawer's confirm button requires a type first, then a length from either the
            // text field or the tag grid; a false result from presenter.check counts as nothing
            // chosen.
            case R.id.btn:
                if (!presenter.check(typeBeans)) {//没有选车型
                    ToastUtils.showShort("请选择车型!");
                } else if (TextUtils.isEmpty(drawEd.getText().toString().trim()) && !presenter.check(lengthBeans)) {//车长没有填写
                    ToastUtils.showShort("请选择或输入车长!");
                } else {//输入的车长优先于选中的车长
                    // The typed text is trimmed before both the emptiness test and sending; the
                    // checked length tag's text is used only when the trimmed field is blank.
                    findCarFragment.drawBtnClick(TextUtils.isEmpty(drawEd.getText().toString().trim()) ? presenter.getSelectStr(lengthBeans) : drawEd.getText().toString().trim(), presenter.getSelectStr(typeBeans));
                    // The drawer closes only after a successful hand-off, so on a validation toast
                    // it stays open for correction.
                    drawLayout.closeDrawer(Gravity.END);
                }
                break;
        }
    }

    @Override
    protected TagPresenter initPresenter() {
        presenter = new TagPresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_draw_main;
    }

    @Override
    protected void init() {
        fragments = new ArrayList<>();
        // Start with every tab code; the auth switch removes the codes of the pages it leaves out,
        // keeping types the same length as fragments.
        for (int x = 0; x < 4; x++) {
            types.add(x);
        }
        fragments.add(new HomeFragment());
        // Home is always page 0, and each auth value adds its own set of following pages. An
        // unlisted auth gets home alone.
        switch (LoginHelper.getAuth()) {
            case 0:
                fragments.add(new ShipmentsFragment());
                findCarFragment = new FindCarFragment();
                fragments.add(findCarFragment);
                fragments.add(new MyFragment());
                break;
            case 1:
            case 5:
                findCarFragment = new FindCarFragment();
                fragments.add(findCarFragment);
                fragments.add(new MyFragment());
                shipmentsLl.setVisibility(View.GONE);
                // Index 1 holds the shipments code, so this leaves [0, 2, 3].
                types.remove(1);
                break;
            case 2:
                fragments.add(new ShipmentsFragment());
                findCarFragment = new FindCarFragment();
                fragments.add(findCarFragment);
                fragments.add(new MyFragment());
                break;
            case 3:
            case 4:
                fragments.add(new MyFragment());
                shipmentsLl.setVisibility(View.GONE);
                findCarLl.setVisibility(View.GONE);
                // Removing index 1 twice drops shipments and then find car: [0, 1, 2, 3] becomes
                // [0, 2, 3] and then [0, 3].
                types.remove(1);
                types.remove(1);
                break;
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is converted to a tab code because hidden tabs shift page
                // numbers.
                setFragments(types.get(position));
                // The filter drawer can be swiped open only on the find-car page. It is locked
                // closed everywhere else, and on every page when there is no find-car page.
                if (fragments.get(position) == findCarFragment) {
                    drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        mAdapter.setList(fragments);
        // With an offscreen limit equal to the page count, every fragment stays alive, so each
        // page keeps its state while another is shown.
        vp.setOffscreenPageLimit(fragments.size());
        setFragments(0);
        // The first page is never the find-car page, so the drawer starts locked closed.
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Runs last because it asks the presenter to load both tag lists, and the adapters must
        // exist before the results arrive.
        initDrawLayoutRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logo is reloaded only while the company banner is showing, so the banner picks up
        // the current LoginHelper logo on returning to the screen.
        if (homeBgRl.getVisibility() == View.VISIBLE) {
            Glide.with(this).load(LoginHelper.getLogo()).error(R.drawable.logo).into(homeLogoIv);
        }
    }

    /**
     * 底部栏切换
     *
     * @param select
     */
    private void setFragments(int select) {
        // select is a tab code taken from types, not a page position. Each case highlights one tab
        // and resets the other three to their off icon and black text.
        switch (select) {
            case 0://主页
                if (TextUtils.isEmpty(LoginHelper.getName())) {//未绑定公司
                    setCompanyVisibility();
                    homeIv.setImageResource(R.drawable.home_on_img);
                    homeTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                } else {
                    // With a company name, the home slot shows the company banner and logo instead
                    // of the plain home entry, so the home icon and text are left unchanged here.
                    homeBgRl.setVisibility(View.VISIBLE);
                    homeLl.setVisibility(View.GONE);
                    Glide.with(this).load(LoginHelper.getLogo()).error(R.drawable.logo).into(homeLogoIv);
                }
                shipmentsIv.setImageResource(R.drawable.shipments_off_img);
                shipmentsTv.setTextColor(getResources().getColor(R.color.simple_black));
                findCarIv.setImageResource(R.drawable.find_car_off_img);
                findCarTv.setTextColor(getResources().getColor(R.color.simple_black));
                myIv.setImageResource(R.drawable.my_off_img);
                myTv.setTextColor(getResources().getColor(R.color.simple_black));
                break;
            case 1://货源
                // Leaving home always swaps the banner back to the plain home entry.
                setCompanyVisibility();
                homeIv.setImageResource(R.drawable.home_off_img);
                homeTv.setTextColor(getResources().getColor(R.color.simple_black));
                shipmentsIv.setImageResource(R.drawable.shipments_on_img);
                shipmentsTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                findCarIv.setImageResource(R.drawable.find_car_off_img);
                findCarTv.setTextColor(getResources().getColor(R.color.simple_black));
                myIv.setImageResource(R.drawable.my_off_img);
                myTv.setTextColor(getResources().getColor(R.color.simple_black));
                break;
            case 2://找车
                setCompanyVisibility();
                homeIv.setImageResource(R.drawable.home_off_img);
                homeTv.setTextColor(getResources().getColor(R.color.simple_black));
                shipmentsIv.setImageResource(R.drawable.shipments_off_img);
                shipmentsTv.setTextColor(getResources().getColor(R.color.simple_black));
                findCarIv.setImageResource(R.drawable.find_car_on_img);
                findCarTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                myIv.setImageResource(R.drawable.my_off_img);
                myTv.setTextColor(getResources().getColor(R.color.simple_black));
                break;
            case 3://我的
                setCompanyVisibility();
                homeIv.setImageResource(R.drawable.home_off_img);
                homeTv.setTextColor(getResources().getColor(R.color.simple_black));
                shipmentsIv.setImageResource(R.drawable.shipments_off_img);
                shipmentsTv.setTextColor(getResources().getColor(R.color.simple_black));
                findCarIv.setImageResource(R.drawable.find_car_off_img);
                findCarTv.setTextColor(getResources().getColor(R.color.simple_black));
                myIv.setImageResource(R.drawable.my_on_img);
                myTv.setTextColor(getResources().getColor(R.color.simple_btn_color));
                break;
        }
    }

    /**
     * Every non-home tab, and home without a company name, goes through here, so the banner
     * appears only on home with a name.
     */
    private void setCompanyVisibility() {
        homeBgRl.setVisibility(View.GONE);
        homeLl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and never passed to the superclass, so it can only close the app
        // through exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFailMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getTwoType() {
        return 5;
    }


    @Override
    public void tagList(List<TagBean> list) {
        // The field is replaced along with the adapter data, so the click listener and
        // presenter.check work on the list that is on screen.
        lengthBeans = list;
        lengthAdapter.setNewData(list);
    }

    @Override
    public void twoTagList(List<TagBean> list) {
        typeBeans = list;
        typeAdapter.setNewData(list);
    }

    @Override
    public void showStateLoading() {

    }

    /**
     * 初始化侧边栏的车长、车型列表
     */
    private void initDrawLayoutRecycler() {
        drawEd.setFilters(new Lengthfilter[]{new Lengthfilter(1)});
        lengthAdapter = new TagAdapter(lengthBeans);
        carLengthRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        carLengthRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(6), 3));
        carLengthRecycler.setAdapter(lengthAdapter);
        // With nested scrolling off, the grid moves with its scrolling parent in the drawer
        // instead of scrolling on its own.
        carLengthRecycler.setNestedScrollingEnabled(false);
        lengthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a checked tag unchecks it and leaves none chosen. Tapping another clears
                // the list through presenter.cleanSelect before checking it, so the grid acts as
                // single choice.
                if (lengthBeans.get(position).isCheck()) {
                    lengthBeans.get(position).setCheck(false);
                } else {
                    presenter.cleanSelect(lengthBeans);
                    lengthBeans.get(position).setCheck(true);
                    // Choosing a tag empties the typed length, since a non-blank field would
                    // otherwise override the tag on confirm.
                    drawEd.setText("");
                }
                lengthAdapter.notifyDataSetChanged();
            }
        });
        typeAdapter = new TagAdapter(typeBeans);
        carTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        carTypeRecycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(6), 3));
        carTypeRecycler.setAdapter(typeAdapter);
        carTypeRecycler.setNestedScrollingEnabled(false);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice toggle as lengths, but types have no text field to clear.
                if (typeBeans.get(position).isCheck()) {
                    typeBeans.get(position).setCheck(false);
                } else {
                    presenter.cleanSelect(typeBeans);
                    typeBeans.get(position).setCheck(true);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Results return through twoTagList and tagList, which fill the type grid and the length
        // grid.
        presenter.twoTagList();
        presenter.tagList();
    }

    /**
     * 打开侧边
     */
    public void openDrawLayout() {
        drawLayout.openDrawer(Gravity.END);
    }

    private void exit() {
        // Example: the first press is over 2000 ms past backTime 0, so it prompts and records the
        // time. A second press 1500 ms later finishes all activities and ends the process; one
        // 2500 ms later only prompts again.
        if ((System.currentTimeMillis() - backTime) > 2000) {
            ToastUtils.showLong("在按一次退出");
            backTime = System.currentTimeMillis();
        } else {
            Log.e("tyx", "退出App");
            finishAll();
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An extra start equal to 1 (0 when absent) returns to home. The explicit setFragments
        // call refreshes the bar even when page 0 is already current.
        if (intent != null) {
            if (intent.getIntExtra("start", 0) == 1) {
                vp.setCurrentItem(0);
                setFragments(0);
            }
        }
    }
}
