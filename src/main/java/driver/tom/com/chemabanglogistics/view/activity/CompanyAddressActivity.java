/*
 * Collects a company's registered address. Province and city are picked in separate list screens
 * whose choices arrive here as EventBus events, and a detailed address is typed in. The activity
 * registers with the default EventBus in init and unregisters in onDestroy. Save in the toolbar
 * checks that a province, a city and a non-blank address are present, posts them together as one
 * AddressEvent and closes the screen.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.presenter.BasePresenter;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.city_tv)
    TextView cityTv;

    @BindView(R.id.detailed_address_ed)
    EditText detailedAddressEd;
    @BindView(R.id.province_tv)
    TextView provinceTv;

    /**
     * Ids and names come only from ProvinceEvent and CityEvent; the ids gate saving and the
     * province id is passed to the city list.
     */
    private String provinceId;

    private String cityId;

    private String provinceName;

    private String cityName;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_company_address;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the chosen province's id and name and shows the name.
     */
    @Subscribe
    public void onMainThreadEvent(EventClass.ProvinceEvent event) {
        provinceId = event.id;
        provinceName = event.name;
        provinceTv.setText(provinceName);
    }

    /**
     * Stores the chosen city's id and name for the AddressEvent.
     */
    @Subscribe
    public void OnMainThreadEvent(EventClass.CityEvent event) {
        cityId = event.id;
        cityName = event.name;
        cityTv.setText(cityName);
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarTitle("公司注册地址");
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                // All three parts are required; an address typed with only spaces counts as
                // missing.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(detailedAddressEd.getText().toString().trim())) {
                    ToastUtils.showLong("请完善信息");
                    return;
                }
                EventBus.getDefault().post(new EventClass.AddressEvent(provinceName, provinceId, cityName, cityId, detailedAddressEd.getText().toString().trim()));
                finish();
            }
        });
    }

    @OnClick({R.id.city_rl, R.id.province_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_rl:
                // Any earlier city id is cleared before picking again; without a province the city
                // list is not opened.
                cityId = "";
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.showLong("请先选择省份");
                } else {
                    startActivity(new Intent(this, CityListActivity.class).putExtra("provinceId", provinceId));
                }
                break;
            case R.id.province_rl:
                // Clearing the ids keeps Save blocked until a new ProvinceEvent and a city of that
                // province set them again.
                provinceId = "";
                cityId = "";
                startActivity(new Intent(this, ProvinceListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
