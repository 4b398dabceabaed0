/*
 * Exercises the shipment form on the Shipments tab: filling it through each picker screen,
 * publishing an order to the stub server, and the checks that block an incomplete form. It also
 * covers the draft kept in the local ShipDao store, keyed by the signed-in mobile. After a
 * successful publish, the form is emptied and the draft reloads the next time MainActivity starts.
 * A user whose company is not yet approved is routed back to the home page instead of publishing.
 * Picker steps share a pattern: open the screen from a form row, choose a row, confirm, and check
 * that the screen finished.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;
import driver.tom.com.chemabanglogistics.db.ShipDao;
import driver.tom.com.chemabanglogistics.view.activity.AddressActivity;
import driver.tom.com.chemabanglogistics.view.activity.AddressMapActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarLengthActivity;
import driver.tom.com.chemabanglogistics.view.activity.CargoTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.CompanyHomePageActivity;
import driver.tom.com.chemabanglogistics.view.activity.HandlingTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.LoadingTabooActivity;
import driver.tom.com.chemabanglogistics.view.activity.LogisticsReceiverActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.PackingTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectCompanyActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectTimeActivity;
import driver.tom.com.chemabanglogistics.view.activity.TransportTypeActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitFindCarActivity;
import driver.tom.com.chemabanglogistics.view.fragment.ShipmentsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: publishing a shipment from the Shipments tab, its checks and its draft. */
public class ShipmentJobsTest extends AppTestBase {

    @Test
    public void publishShipmentFromShipmentsTab() {
        MainActivity main = home("13800000003");
        click(main, R.id.shipments_ll);
        View form = form(main);

        // Both parties are chosen the same way: a company is searched by a short keyword and
        // opened, and then a person inside it is searched. The company page's button label shows
        // which role is being chosen.
        chooseCompany(main, form, R.id.logistics_rl, "顺达", "选择接单人", "王经理");
        assertEquals("上海顺达物流有限公司", text(form, R.id.logistics_tv));
        chooseCompany(main, form, R.id.consignee_rl, "通达", "选择收货人", "赵国庆");
        assertEquals("北京通达货运有限公司", text(form, R.id.consignee_tv));

        // Each call returns the map place that was picked, so its address can be compared later
        // with what the order stored.
        PoiInfo pickUp = pickAddress(main, R.id.pick_up_good_rl, 0, 0, null);
        PoiInfo unload = pickAddress(main, R.id.un_load_rl, 1, 0, "马驹桥");
        assertEquals("上海市", text(form, R.id.pick_up_good_tv));
        assertEquals("北京市", text(form, R.id.un_load_tv));
        assertEquals("马驹桥物流园", unload.name);

        click(form, R.id.car_type_rl);
        CarLengthActivity car = next(main, CarLengthActivity.class);
        // Positions index into each list as shown. The form then shows the type and the length
        // joined by a comma.
        row(car, R.id.car_type_recycler, 4).performClick();
        row(car, R.id.car_length_recycler, 3).performClick();
        click(car, R.id.button_com);
        assertEquals("危险品厢式,9.6", text(form, R.id.car_type_tv));
        // Each tag screen has its own confirm button id, so the id is passed in along with the row
        // position.
        pickTag(main, form, R.id.cargo_type_rl, CargoTypeActivity.class, 1, R.id.button_com);
        pickTag(main, form, R.id.transport_type_rl, TransportTypeActivity.class, 0, R.id.btn);
        pickTag(main, form, R.id.packing_type_rl, PackingTypeActivity.class, 4, R.id.btn);
        pickTag(main, form, R.id.handling_type_rl, HandlingTypeActivity.class, 0, R.id.btn);
        pickTag(main, form, R.id.loading_taboo_rl, LoadingTabooActivity.class, 1, R.id.btn);
        assertEquals("易燃液体", text(form, R.id.cargo_type_tv));
        assertEquals("远离火源", text(form, R.id.loading_taboo_tv));

        pickTime(main, form, R.id.pick_up_time_rl);
        pickTime(main, form, R.id.unload_time_rl);
        fill(form, R.id.cargo_num_ed, "20");
        fill(form, R.id.cargo_weight_ed, "12.5");
        fill(form, R.id.cargo_volume_ed, "30");
        fill(form, R.id.cargo_price_ed, "80000");
        click(form, R.id.contract_yes_rb);
        click(form, R.id.btn);
        // The toast confirms the publish succeeded. The new order is then read straight from the
        // store.
        assertEquals("发布成功，请确认货车", toast());

        List<JsonObject> orders = server.store().table("orders");
        // New orders are appended to the table, so the last row is the one just published.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(1, order.get("state").getAsInt());
        assertEquals(1, order.get("carrier_company_id").getAsInt());
        assertEquals(1, order.get("carrier_uid").getAsInt());
        assertEquals(2, order.get("receive_company_id").getAsInt());
        assertEquals(6, order.get("receive_uid").getAsInt());
        assertEquals(pickUp.address, order.get("receive_cargo_address").getAsString());
        assertEquals(unload.address, order.get("discharge_cargo_address").getAsString());
        assertEquals("9.6", order.get("car_length").getAsString());
        assertEquals(20, order.get("amount").getAsInt());
        assertEquals(1, order.get("is_contract").getAsInt());

        WaitFindCarActivity list = next(main, WaitFindCarActivity.class);
        List<?> rows = data((RecyclerView) list.findViewById(R.id.recycler));
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            // The order's position in the list is not assumed. The loop finds the row whose bean
            // id equals the new order's id, keeping the last match.
            if (((OrderListBean) rows.get(i)).getId() == order.get("id").getAsInt()) position = i;
        }
        View shown = row(list, R.id.recycler, position);
        assertEquals(pickUp.address, text(shown, R.id.start_address_tv));
        assertEquals("确认货车", text(shown, R.id.confirm_car_tv));

        // The form is emptied after publishing and comes back as the draft when the tab opens again.
        assertEquals("", text(form, R.id.logistics_tv));
        // A new MainActivity reloads the draft saved at publish time, which restores the
        // companies, the truck and the count even though the first form was cleared.
        View again = form(start(MainActivity.class));
        assertEquals("上海顺达物流有限公司", text(again, R.id.logistics_tv));
        assertEquals("北京通达货运有限公司", text(again, R.id.consignee_tv));
        assertEquals("危险品厢式,9.6", text(again, R.id.car_type_tv));
        assertEquals("20", text(again, R.id.cargo_num_ed));
    }

    /**
     * A province without cities is searched on the map by its own name; after 重新定位 the map lists
     * the places around the new fix.
     */
    @Test
    public void addressMapTakesAProvinceAloneAndANewFix() {
        // A province with pid 0 and no child districts, so the city picker has nothing to offer
        // for it.
        JsonObject province = new JsonObject();
        province.addProperty("pid", 0);
        province.addProperty("name", "香港特别行政区");
        server.store().insert("districts", province);
        MainActivity main = home("13800000003");
        click(main, R.id.shipments_ll);
        click(form(main), R.id.pick_up_good_rl);
        AddressActivity address = next(main, AddressActivity.class);
        click(address, R.id.province_rl);
        // Wheel position 6 selects the inserted province; the city extra checked on the map screen
        // confirms this.
        pickOption(address, 6);
        click(address, R.id.city_rl);
        assertEquals("无二级城市!", toast());
        click(address, R.id.detail_address_rl);
        AddressMapActivity map = next(address, AddressMapActivity.class);
        // With no city, the map screen is handed the province's name as its city and searches by
        // that.
        assertEquals("香港特别行政区", map.getIntent().getStringExtra("city"));

        // Waits 3000 ms for the map's nearby search to fill the list.
        idleFor(3000);
        RecyclerView places = map.findViewById(R.id.recycler);
        assertEquals("上海城市快递黄浦集散点", ((PoiInfo) data(places).get(0)).name);
        // The system property supplies the location used by 重新定位. Clearing it in finally keeps the
        // fix from leaking into later tests, even when the click fails.
        System.setProperty("chemabang.location", "30.66,114.56");
        try {
            click(map, R.id.location_this_img);
            idleFor(3000);
        } finally {
            System.clearProperty("chemabang.location");
        }
        assertEquals("阳逻港物流园", ((PoiInfo) data(places).get(0)).name);
    }

    @Test
    public void formIsCheckedBeforeSubmit() {
        loginAs("13800000003");
        int orders = server.store().table("orders").size();
        MainActivity main = start(MainActivity.class);
        View form = form(main);
        click(form, R.id.btn);
        // With nothing filled, the company check comes first.
        assertEquals("请选择公司!", toast());
        click(form, R.id.unload_time_rl);
        // The unload time is refused until a pick-up time exists. The check before this line
        // proves no screen opened.
        assertEquals("请先选择提货时间!", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A draft fills everything but the times.
        saveDraft("13800000003");
        // The draft has no times, so the pick-up time check fires first and the unload time check
        // second. Then clearing the count field triggers the count check.
        main = start(MainActivity.class);
        form = form(main);
        click(form, R.id.btn);
        assertEquals("请选择提货时间!", toast());
        pickTime(main, form, R.id.pick_up_time_rl);
        click(form, R.id.btn);
        assertEquals("请选择卸货时间!", toast());
        fill(form, R.id.cargo_num_ed, "");
        click(form, R.id.btn);
        assertEquals("请输入货物件数!", toast());
        // None of the refused submits added an order.
        assertEquals(orders, server.store().table("orders").size());
    }

    @Test
    public void draftIsReloadedForItsMobileOnly() {
        loginAs("13800000003");
        saveDraft("13800000003");
        // The draft saved under the other mobile must not load for this one, so the form stays
        // empty.
        loginAs("13800000002");
        View form = form(start(MainActivity.class));
        assertEquals("", text(form, R.id.logistics_tv));
        assertEquals("", text(form, R.id.cargo_num_ed));

        loginAs("13800000003");
        form = form(start(MainActivity.class));
        assertEquals("上海顺达物流有限公司", text(form, R.id.logistics_tv));
        assertEquals("兴贸二街16号", text(form, R.id.un_load_tv));
        // Switching back to the saving mobile restores the draft, including the unload address and
        // the count.
        assertEquals("10", text(form, R.id.cargo_num_ed));
    }

    @Test
    public void companyUnderReviewIsSentToHomeTab() {
        loginAs("13800000008");
        int orders = server.store().table("orders").size();
        // A controller is kept so the intent MainActivity starts for itself can be delivered back
        // to the same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        click(main, R.id.shipments_ll);
        ViewPager pages = main.findViewById(R.id.vp);
        assertEquals(1, pages.getCurrentItem());
        click(form(main), R.id.btn);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivering the intent to the running activity moves the pager to page 0, the home tab,
        // and no order is created.
        controller.newIntent(intent);
        idle();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(orders, server.store().table("orders").size());
    }

    // ---- steps through the pickers ----

    /** Company by search, its page, then the person by search; the three screens close. */
    private static void chooseCompany(Activity main, View form, int rowId, String company, String button, String person) {
        click(form, rowId);
        SelectCompanyActivity select = next(main, SelectCompanyActivity.class);
        // The keyword search narrows the list, and the first result is then taken.
        search(select, select.findViewById(R.id.ed), company);
        row(select, R.id.recycler, 0).performClick();
        idle();
        CompanyHomePageActivity home = next(select, CompanyHomePageActivity.class);
        assertEquals(button, text(home, R.id.btn));
        click(home, R.id.btn);
        LogisticsReceiverActivity receiver = next(home, LogisticsReceiverActivity.class);
        search(receiver, receiver.findViewById(R.id.ed), person);
        row(receiver, R.id.recycler, 0).performClick();
        idle();
        // After the person is chosen, the selection, company and receiver screens all close
        // together.
        assertTrue(select.isFinishing() && home.isFinishing() && receiver.isFinishing());
    }

    private static void pickTag(Activity main, View form, int rowId, Class<? extends Activity> screen, int position, int button) {
        click(form, rowId);
        Activity picker = next(main, screen);
        row(picker, R.id.recycler, position).performClick();
        click(picker, button);
        // Each tag screen closes once its confirm button is pressed.
        assertTrue(picker.isFinishing());
    }

    /** The first day and slot the time screen offers. */
    private static void pickTime(Activity main, View form, int rowId) {
        click(form, rowId);
        SelectTimeActivity time = next(main, SelectTimeActivity.class);
        // Tapping the toolbar's right action accepts the screen's default selection.
        tapToolbarRight(time);
    }

    private static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    // ---- the form ----

    private static View form(MainActivity main) {
        return fragment(main, ShipmentsFragment.class).getView();
    }

    /**
     * Sets the text directly rather than typing, which is enough for the values the form reads on
     * submit.
     */
    private static void fill(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** A draft as the presenter keeps it after publishing (no times). */
    private static void saveDraft(String mobile) {
        // The draft holds both companies, both addresses with their coordinates, the truck and the
        // cargo. It has no times, which is why the time checks are the first to fail on a loaded
        // draft.
        ShipmentsBean bean = new ShipmentsBean();
        bean.setSender_company_id(1);
        bean.setSender_uid(1);
        bean.setSender_company_name("上海顺达物流有限公司");
        bean.setCompanyId(2);
        bean.setCompanyReceiverId(6);
        bean.setCompanyReceiverName("北京通达货运有限公司");
        bean.setStart_name("上海市");
        bean.setStart_lat("31.2331");
        bean.setStart_lng("121.4787");
        bean.setStart_province(1);
        bean.setStart_city(101);
        bean.setReceive_cargo_address("黄浦区西藏中路268号");
        bean.setEnd_name("北京市");
        bean.setEnd_lat("39.76");
        bean.setEnd_lng("116.55");
        bean.setEnd_province(2);
        bean.setEnd_city(201);
        bean.setDischarge_cargo_address("兴贸二街16号");
        bean.setCarType("厢式");
        bean.setCarLength("9.6");
        bean.setCargoType("普通化工品");
        bean.setTransportWay("整车");
        bean.setPackingWay("托盘");
        bean.setLoadingWay("叉车装卸");
        bean.setLoadingTaboo("远离火源");
        bean.setAmount("10");
        bean.setWeight("8");
        bean.setVolume("20");
        bean.setValue("50000");
        // The mobile is the key the draft is reloaded by, so only a sign-in with this mobile sees
        // it.
        bean.setMobile(mobile);
        ShipDao.insertShip(bean);
    }
}
