/*
 * Runs order jobs end to end: the test logs in, taps an entry on the home dashboard, works through
 * the list and detail screens, and checks the server's store after each action. The store's
 * objects are the server's live data. Tests change them directly to set up a case, and they read
 * them again to see what the app sent. The static helpers and the three login numbers at the
 * bottom of the class are shared with OrderDepartureJobsTest, and openFromHome has to run before
 * any list helper. listStartsAgainOnReturn adds ten copies of an order and checks that reopening a
 * list reloads its first page instead of appending to it.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.view.activity.AddProtocolActivity;
import driver.tom.com.chemabanglogistics.view.activity.DriverProtocolActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProtocolActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProtocolWebActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectCarConditionActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectDriverActivity;
import driver.tom.com.chemabanglogistics.view.activity.SelectTimeActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitFindCarActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderListActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.RefreshFindCarFragment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static driver.tom.com.chemabanglogistics.OnRouteJobsTest.n;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order jobs 14-18, from the home screen against the stub server: accept a pending order, its
 * detail with the planned route, confirm the truck and the agreements, add and edit a driver
 * agreement, read the drivers' agreements.
 */
public class OrderLifecycleJobsTest extends AppTestBase {
    /**
     * The login numbers of the three users the jobs act as. The manager has auth 1 and the
     * dispatcher has auth 0; only the receiver can carry out the actions.
     */
    static final String MANAGER = "13800000001";
    static final String RECEIVER = "13800000002";
    static final String DISPATCHER = "13800000003";

    @Test
    public void acceptPendingOrder() {
        // Entry type 1 is the pending-order list, which starts with orders 1 and 2.
        WaitOrderListActivity list = openFromHome(MANAGER, 1, WaitOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(orderIds(rows)));

        // The row is looked up by order id, because the list order is not asserted.
        clickRow(rows, orderIds(rows).indexOf(1));
        WaitOrderDetailActivity detail = next(list, WaitOrderDetailActivity.class);
        assertEquals(order(1).get("order_num").getAsString(), text(detail, R.id.order_num_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_receive_tv).getVisibility());

        // Accepting needs no dialog. Order 1 goes to state 1, the detail screen closes and the
        // truck list opens, where order 1's row offers the truck confirmation.
        click(detail, R.id.confirm_receive_tv);
        assertEquals("接单成功，请确认货车", toast());
        assertEquals(1, state(1));
        assertTrue(detail.isFinishing());
        WaitFindCarActivity cars = next(detail, WaitFindCarActivity.class);
        RecyclerView carRows = cars.findViewById(R.id.recycler);
        int position = orderIds(carRows).indexOf(1);
        assertEquals("确认货车", text(row(carRows, position), R.id.confirm_car_tv));
        // Order 2 is still pending, so its copies land on this list.
        listStartsAgainOnReturn(list, rows, 2);
    }

    @Test
    public void orderDetailDrawsRouteCopiesNumberAndDials() throws Exception {
        WaitOrderListActivity list = openFromHome(DISPATCHER, 1, WaitOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        clickRow(rows, orderIds(rows).indexOf(1));
        WaitOrderDetailActivity detail = next(list, WaitOrderDetailActivity.class);
        // Gives the route query and the map drawing time to finish before the map is read.
        idleFor(500);

        JsonObject order = order(1);
        View screen = detail.getWindow().getDecorView();
        assertEquals(order.get("receive_cargo_address").getAsString(), text(screen, R.id.start_address_tv));
        assertEquals("118.6km", text(screen, R.id.distance_tv));
        // The planned route: one line and its two end markers, and the map moved onto it.
        BaiduMap map = ((MapView) detail.findViewById(R.id.map_view)).getMap();
        // Three overlays are expected: the route line and a marker at each end.
        assertEquals(3, overlays(map).size());
        LatLng centre = map.getMapStatus().target;
        // The bounds hold both ends of the route, so the map must have moved onto the route rather
        // than staying on its default centre.
        assertTrue(centre.latitude < 30.73 && centre.latitude > 30.26);
        assertTrue(centre.longitude < 121.35 && centre.longitude > 120.2);

        click(detail, R.id.copy_tv);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.get("order_num").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        click(detail, R.id.mobile_iv);
        assertEquals("13910010001", dialogMessage());
        confirm();
        // The call intent is read from the application's record of started activities, and it must
        // be ACTION_CALL, which places the call directly, not ACTION_DIAL.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13910010001", dial.getDataString());
    }

    @Test
    public void confirmTruckAndAgreements() throws IOException {
        // Agreement 1 belongs to order 3. A deep copy, given type 2 and driver 3, becomes a second
        // agreement on that order and leaves the original untouched.
        JsonObject transfer = server.store().find("agreements", 1).deepCopy();
        transfer.addProperty("type", 2);
        transfer.addProperty("driver_uid", 3);
        server.store().insert("agreements", transfer);
        WaitFindCarActivity cars = openFromHome(MANAGER, 2, WaitFindCarActivity.class);
        RecyclerView rows = cars.findViewById(R.id.recycler);
        assertEquals(new HashSet<>(Arrays.asList(3, 4)), new HashSet<>(orderIds(rows)));
        // Order 4 has already been confirmed, so its row shows the confirmed label instead of the
        // action.
        assertEquals("已确认", text(row(rows, orderIds(rows).indexOf(4)), R.id.confirm_car_tv));

        clickInRow(rows, orderIds(rows).indexOf(3), R.id.confirm_car_tv);
        // The intent from the row is kept so that the same agreements screen can be started twice,
        // once offline and once online.
        Intent open = shadowOf(cars).getNextStartedActivity();
        // With the network down the agreements do not come, and confirming is refused.
        offline(() -> click(start(ProtocolActivity.class, open), R.id.confirm_protocol_tv));
        assertEquals("请先添加协议!", toast());
        ProtocolActivity protocols = start(ProtocolActivity.class, open);
        RecyclerView agreements = protocols.findViewById(R.id.recycler);
        assertEquals(2, agreements.getAdapter().getItemCount());
        assertEquals("张建国", text(row(agreements, 0), R.id.name_tv));
        assertEquals("王海", text(row(agreements, 1), R.id.name_tv));

        // Row 0 is the starting agreement and cannot be deleted. Row 1, the inserted copy, is
        // deleted from the store, which leaves one agreement for order 3.
        swipeDelete(agreements, 0);
        assertEquals("起始协议不能删除!", toast());
        swipeDelete(agreements, 1);
        assertEquals("协议已删除", toast());
        assertEquals(1, server.store().where("agreements", a -> a.get("order_id").getAsInt() == 3).size());
        assertEquals(1, agreements.getAdapter().getItemCount());

        // Row 3 of the people list is chosen as the receiver. The selection screen closes and its
        // name appears on the agreements screen.
        click(protocols, R.id.select_receive_rl);
        SelectCarConditionActivity people = next(protocols, SelectCarConditionActivity.class);
        RecyclerView peopleRows = people.findViewById(R.id.recycler);
        assertEquals("周明", text(row(peopleRows, 3), R.id.name_tv));
        clickRow(peopleRows, 3);
        assertTrue(people.isFinishing());
        assertEquals("周明", text(protocols, R.id.receive_name_tv));

        // Confirming moves order 3 from state 3 to 2, stores the chosen person as taker_id 4 and
        // sets agreement 1 to status 1.
        click(protocols, R.id.confirm_protocol_tv);
        assertEquals("协议已确认，等待司机确认", toast());
        assertEquals(2, state(3));
        assertEquals(4, order(3).get("taker_id").getAsInt());
        assertEquals(1, server.store().find("agreements", 1).get("status").getAsInt());
        assertTrue(protocols.isFinishing());
        // Order 4's copies are already confirmed, so they show on this truck list.
        listStartsAgainOnReturn(cars, rows, 4);
    }

    @Test
    public void addAndEditDriverAgreement() {
        WaitFindCarActivity cars = openFromHome(MANAGER, 2, WaitFindCarActivity.class);
        RecyclerView rows = cars.findViewById(R.id.recycler);
        clickInRow(rows, orderIds(rows).indexOf(3), R.id.confirm_car_tv);
        ProtocolActivity protocols = next(cars, ProtocolActivity.class);
        click(protocols, R.id.add_protocol_tv);
        AddProtocolActivity form = next(protocols, AddProtocolActivity.class);
        // The order's cargo is filled in.
        assertEquals("350", text(form, R.id.amount_ed));
        assertEquals("5.2", text(form, R.id.weight_ed));

        click(form, R.id.driver_rl);
        SelectDriverActivity drivers = next(form, SelectDriverActivity.class);
        // The start and end regions narrow the partner trucks down to the two expected drivers.
        // Their row order is not fixed, so the chosen driver is found by name.
        pickRegion(drivers, R.id.start_tv, 0, 0);
        pickRegion(drivers, R.id.end_tv, 4, 0);
        assertEquals("上海市", text(drivers, R.id.start_tv));
        assertEquals("武汉市", text(drivers, R.id.end_tv));
        // Nicknames are read from the adapter data, so the check does not depend on which rows
        // have been laid out.
        RecyclerView driverRows = partnerList(drivers);
        List<String> names = new ArrayList<>();
        for (Object d : data(driverRows)) {
            names.add(((FindCarBean) d).getNickname());
        }
        assertEquals(new HashSet<>(Arrays.asList("李卫东", "孙鹏")), new HashSet<>(names));
        clickRow(driverRows, names.indexOf("李卫东"));
        assertTrue(drivers.isFinishing());
        assertEquals("李卫东", text(form, R.id.driver_tv));

        pickAddress(form, R.id.start_address_rl, 0, 0, "外高桥");
        pickAddress(form, R.id.end_address_rl, 4, 0, "阳逻港");
        assertEquals("上海市", text(form, R.id.start_address_tv));
        assertEquals("武汉市", text(form, R.id.end_address_tv));
        // Afternoon slot 14:00 today; the last slot the next day, 22:00 to midnight.
        String pickup = pickTime(form, R.id.driver_receive_time_rl, 0, 7);
        String delivery = pickTime(form, R.id.discharge_cargo_time_rl, 1, 11);
        type(form, R.id.stacking_ed, "2");
        type(form, R.id.freight_bill_ed, "2");
        type(form, R.id.sign_bill_ed, "1");
        type(form, R.id.price_ed, "4800");
        ((TextView) form.findViewById(R.id.receipt_check_box)).performClick();
        // A lone decimal point is no advance.
        type(form, R.id.advance_price_ed, ".");
        // The toolbar's right button submits the form, and the lone "." is refused before anything
        // is sent.
        tapToolbarRight(form);
        assertEquals("请输入签收预付!", toast());
        type(form, R.id.advance_price_ed, "800");
        tapToolbarRight(form);

        assertEquals("协议已添加", toast());
        assertTrue(form.isFinishing());
        // The new agreement is found by order 3 together with driver uid 2, the driver picked
        // above.
        List<JsonObject> saved = server.store().where("agreements",
                a -> a.get("order_id").getAsInt() == 3 && a.get("driver_uid").getAsInt() == 2);
        assertEquals(1, saved.size());
        JsonObject agreement = saved.get(0);
        assertEquals("上海市", agreement.get("start_name").getAsString());
        assertEquals("浦东新区港建路1号", agreement.get("receive_cargo_address").getAsString());
        assertEquals("新洲区港城大道1号", agreement.get("discharge_cargo_address").getAsString());
        assertEquals(pickup, local(agreement.get("driver_receive_time").getAsInt()));
        assertEquals(delivery, local(agreement.get("discharge_cargo_time").getAsInt()));
        // 7200 seconds is the two hours of a time slot.
        assertEquals(7200, n(agreement, "discharge_cargo_end_time") - n(agreement, "discharge_cargo_time"));
        // The price typed as "4800" is stored with two decimals, "4800.00".
        assertEquals("4800.00", agreement.get("price").getAsString());
        assertEquals("1", agreement.get("sign_way").getAsString());

        // Back on the list, the new agreement is the second row; it opens for editing.
        protocols = start(ProtocolActivity.class, protocols.getIntent());
        RecyclerView agreements = protocols.findViewById(R.id.recycler);
        assertEquals("李卫东", text(row(agreements, 1), R.id.name_tv));
        clickRow(agreements, 1);
        AddProtocolActivity edit = next(protocols, AddProtocolActivity.class);
        assertEquals("4800.00", text(edit, R.id.price_ed));
        type(edit, R.id.price_ed, "5200");
        tapToolbarRight(edit);
        assertEquals("协议已修改", toast());
        // agreement is still the store's own object, so it already shows the edit without a new
        // query.
        assertEquals("5200.00", agreement.get("price").getAsString());
        // The reloaded afternoon times go back unchanged.
        assertEquals(pickup, local(agreement.get("driver_receive_time").getAsInt()));
        assertEquals(delivery, local(agreement.get("discharge_cargo_time").getAsInt()));
        // The pickup slot starts at 14:00 and its end is two hours later, 16:00.
        assertTrue(local(agreement.get("driver_receive_end_time").getAsInt()).endsWith("16:00"));
        assertEquals(7200, n(agreement, "discharge_cargo_end_time") - n(agreement, "discharge_cargo_time"));
    }

    @Test
    public void readDriverAgreements() throws Exception {
        // Order 4 is already confirmed, so its row opens the drivers' agreement list instead of
        // the editable one.
        WaitFindCarActivity cars = openFromHome(DISPATCHER, 2, WaitFindCarActivity.class);
        RecyclerView rows = cars.findViewById(R.id.recycler);
        clickInRow(rows, orderIds(rows).indexOf(4), R.id.confirm_car_tv);
        DriverProtocolActivity protocols = next(cars, DriverProtocolActivity.class);
        RecyclerView agreements = protocols.findViewById(R.id.recycler);
        assertEquals("刘志刚", text(row(agreements, 0), R.id.name_tv));
        assertEquals("李卫东", text(row(agreements, 1), R.id.name_tv));

        clickRow(agreements, 1);
        ProtocolWebActivity page = next(protocols, ProtocolWebActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // id=3 in the URL is the id of the agreement in the clicked row.
        assertEquals(server.baseUrl() + "logistics/protocol_web?id=3", url);
        String html;
        // The page is fetched straight from the server so that its content can be checked, because
        // the screen itself only records the URL it loaded.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("李卫东"));
        assertTrue(html.contains("嘉兴中转站"));
    }

    // ---- helpers, shared with OrderDepartureJobsTest ----

    /** Logs in, opens the home screen and taps the dashboard entry of that type. */
    static <T extends Activity> T openFromHome(String mobile, int entryType, Class<T> screen) {
        // Waits 100 ms for the dashboard data to arrive. It then scans the grid's entries for the
        // first one of that type, clicks it and returns the screen it opened. If no entry matches,
        // the test fails.
        loginAs(mobile);
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = fragment(main, HomeOkFragment.class).getView().findViewById(R.id.recycler);
        idleFor(100);
        List<?> entries = data(grid);
        for (int i = 0; i < entries.size(); i++) {
            if (((HomeBean.ListBean) entries.get(i)).getType() == entryType) {
                clickRow(grid, i);
                return next(main, screen);
            }
        }
        throw new AssertionError("no home entry of type " + entryType);
    }

    /** The order ids an order list screen holds, top to bottom. */
    static List<Integer> orderIds(RecyclerView list) {
        // Runs pending loads first, so the ids reflect what the server returned.
        idleFor(100);
        List<Integer> ids = new ArrayList<>();
        for (Object o : data(list)) {
            ids.add(((OrderListBean) o).getId());
        }
        return ids;
    }

    /**
     * Ten copies of the order make a second page. Scrolled to it, then back from another screen,
     * the list starts again from the first page and shows each order once.
     */
    static void listStartsAgainOnReturn(Activity screen, RecyclerView rows, int orderId) {
        // Ten copies give the list enough rows to need a second page. A resume reloads the list,
        // and scrolling to the last row asks for the next page; the two idle periods let that page
        // arrive and be shown. More than ten ids proves the second page was appended. The second
        // resume must then yield the same ids, with none of them repeated.
        for (int i = 0; i < 10; i++) {
            server.store().insert("orders", order(orderId).deepCopy());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idleFor(100);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idleFor(100);
        idleFor(100);
        List<Integer> all = orderIds(rows);
        assertTrue(all.size() > 10);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals(all, orderIds(rows));
    }

    static int state(int orderId) {
        // Read from the live store, so the value always reflects the server's latest change.
        return order(orderId).get("state").getAsInt();
    }

    /** The overlays drawn on the map stand-in. */
    private static List<?> overlays(BaiduMap map) throws Exception {
        // overlays is not a public method of BaiduMap, so it is called through reflection.
        Method overlays = BaiduMap.class.getDeclaredMethod("overlays");
        overlays.setAccessible(true);
        return (List<?>) overlays.invoke(map);
    }

    private static RecyclerView partnerList(SelectDriverActivity drivers) {
        for (Fragment f : drivers.getSupportFragmentManager().getFragments()) {
            // Type 1 picks the partner-truck tab among the screen's fragments.
            if (f instanceof RefreshFindCarFragment && ((RefreshFindCarFragment) f).getType() == 1) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no 合作货车 tab");
    }

    /** A day and a two-hour slot in SelectTimeActivity, that many rows after the first ones; the chosen start as "MM-dd HH:mm". */
    private static String pickTime(AddProtocolActivity form, int rowId, int days, int slots) {
        click(form, rowId);
        SelectTimeActivity time = next(form, SelectTimeActivity.class);
        tapWheel(time.findViewById(R.id.mouth_wv), days);
        tapWheel(time.findViewById(R.id.hour_wv), slots);
        View screen = time.getWindow().getDecorView();
        // The slot text is split at "至" and only its start is kept. For example, "14:00至16:00"
        // gives "14:00".
        String start = text(screen, R.id.mouth_tv) + " " + text(screen, R.id.hour_tv).split("至")[0];
        tapToolbarRight(time);
        assertTrue(time.isFinishing());
        return start;
    }

    /** Taps the row just below the wheel's middle that many times, turning the wheel on a row each time. */
    private static void tapWheel(WheelView wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        // The centre plus a seventh of the height lands on the row just under the middle. For a
        // height of 700, y is 350 + 100 = 450.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 7f;
        for (int i = 0; i < rows; i++) {
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, make a tap. The idle period that
            // follows lets the wheel settle before the next tap.
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            idleFor(1000);
        }
    }

    /** Seconds as "MM-dd HH:mm" in the zone the app and the server share. */
    private static String local(int seconds) {
        // The same default zone is used to format both the shown times and the stored epoch
        // seconds, so the two strings can be compared.
        return DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(seconds));
    }
}
