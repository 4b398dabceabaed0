/*
 * Lets the user pick a province, then optionally a city, then a map point, and posts the result as
 * a CargoAddressEvent. Both picker levels use the same presenter call, get_district, with the
 * parent id taken from getId: "0" loads provinces, and a province id loads its cities. Each reply
 * builds a fresh picker and shows it at once. The detail point arrives over EventBus from the map
 * screen as a LocationEvent, so the screen registers in init and unregisters in onDestroy. Saving
 * needs a province and a point, falls back to the province name when no city is set, then posts
 * and closes.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.event.EventClass;
import driver.tom.com.chemabanglogistics.interfaces.view.IProvinceView;
import driver.tom.com.chemabanglogistics.presenter.ProvincePresenter;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.weight.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressActivity extends BaseActivity<ProvincePresenter> implements IProvinceView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.detail_address_tv)
    TextView detailAddressTv;
    @BindView(R.id.province_tv)
    TextView provinceTv;
    private String cityName;
    private String provinceName;
    private String addressName;
    private OptionsPickerView pickerView;
    /**
     * flag and type come from the intent and are only passed back out unchanged inside the
     * CargoAddressEvent.
     */
    private boolean flag = false;
    private int type = 0;
    /**
     * Set only by a LocationEvent and cleared by any new province or city choice; save refuses
     * while it is null.
     */
    private LatLng latLng;
    /**
     * Parent id the presenter reads through getId; "0" means the province level is being loaded.
     */
    private String id = "0"; // 省市id
    private List<ProvinceBean> beans = new ArrayList<>();
    private int provinceId = 0;
    private int cityId = 0;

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
    public String getId() {
        return id;
    }

    @Override
    public void onSuccess(List<ProvinceBean> beans) {
        this.beans = beans;
        // Each reply replaces beans and creates a new picker from it.
        initPickView();
    }

    private void initPickView() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            strings.add(beans.get(i).getName());
        }
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // id still holds the parent used for the request that filled beans, so "0" means
                // the rows are provinces.
                if (id.equals("0")) {
                    provinceId = beans.get(options1).getId();
                    provinceName = beans.get(options1).getName();
                    provinceTv.setText(beans.get(options1).getName());
                    // A new province invalidates the old city and map point, so both are cleared
                    // and save demands a new point.
                    cityName = "";
                    cityId = 0;
                    cityTv.setText("");
                    latLng = null;
                    detailAddressTv.setText("");
                } else {
                    cityId = beans.get(options1).getId();
                    cityName = beans.get(options1).getName();
                    cityTv.setText(beans.get(options1).getName());
                    // A new city also invalidates the previous map point.
                    latLng = null;
                    detailAddressTv.setText("");
                }
                // Overwritten again before the next request, because the province row resets it to
                // "0" and the city row to provinceId.
                id = String.valueOf(beans.get(options1).getId());
            }
        }).build();
        pickerView.setPicker(strings);
        // An empty reply, such as a province with no cities, gives a toast instead of showing an
        // empty picker.
        if (beans.size() > 0) {
            pickerView.show();
        } else {
            ToastUtils.showShort("无二级城市!");
        }
    }

    @Override
    protected ProvincePresenter initPresenter() {
        presenter = new ProvincePresenter(this);
        return presenter;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void init() {
        // Registration must be in place before the map screen posts its LocationEvent.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            flag = getIntent().getBooleanExtra("flag", flag);
            type = getIntent().getIntExtra("type", type);
        }
    }

    @Override
    protected void initToolbar() {
        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack();
        helper.showToolBarRightText("保存", new CustomToolbarHelper.RightClick() {
            @Override
            public void rightClick() {
                if (TextUtils.isEmpty(provinceName)) {
                    ToastUtils.showShort("请选择省份!");
                } else if (latLng == null) {
                    ToastUtils.showShort("请选择详细地址!");
                } else {
                    // With no city chosen the province name stands in and cityId stays 0.
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = provinceName;
                    }
                    EventBus.getDefault().post(new EventClass.CargoAddressEvent(cityName, latLng, provinceId, cityId, addressName, flag, type));
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.province_rl, R.id.city_rl, R.id.detail_address_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.province_rl:
                id = "0";
                presenter.get_district();
                break;
            case R.id.city_rl:
                // provinceId is 0 until a province row is chosen, which blocks loading cities.
                id = String.valueOf(provinceId);
                if (id.equals("0")) {
                    ToastUtils.showShort("请先选择省份");
                    break;
                }
                presenter.get_district();
                break;
            case R.id.detail_address_rl: // 详细地址
                // The map screen searches in the city, or in the province when it has no city, so a
                // province must be chosen first.
                if (!TextUtils.isEmpty(provinceName)) {
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = provinceName;
                    }
                    Intent intent = new Intent(this, AddressMapActivity.class);
                    intent.putExtra("city", cityName);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请先选择省市!");
                }
                break;
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.LocationEvent event) {
        // Storing the point enables save; the address text is what the event later carries as
        // addressName.
        this.latLng = event.latLng;
        this.addressName = event.address;
        detailAddressTv.setText(addressName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
