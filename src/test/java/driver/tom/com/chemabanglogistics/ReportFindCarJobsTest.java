/*
 * Drives the app end to end for two features: reporting an abnormality on an order in transit
 * (adding, listing, reading and commenting), and browsing drivers on the find-a-truck screen. Each
 * test starts from the home screen, steps through real screens by clicking rows and buttons, and
 * then checks two things: what the stub server's store now holds, and what the views show. The
 * store is shared state. Tests seed extra rows into it before launching and read rows back by
 * table and id afterwards. The private helpers at the end locate tab lists, read bean fields out
 * of adapters and find rows by their visible text, idling the main looper so that async loads
 * finish before assertions.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;
import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.view.activity.AbnormalReportDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.AbnormalReportListActivity;
import driver.tom.com.chemabanglogistics.view.activity.AddAbnormalReportActivity;
import driver.tom.com.chemabanglogistics.view.activity.CityRecyclerActivity;
import driver.tom.com.chemabanglogistics.view.activity.DriverActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteListActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProvinceRecyclerActivity;
import driver.tom.com.chemabanglogistics.view.fragment.FindCarFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.RefreshFindCarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 32-36: abnormal reports of an order in transit (add, list, read and comment) and finding a
 * truck or driver (tabs, keyword, route and drawer filters, paging, the driver's profile), from the
 * app's start as the manager 13800000001 (auth 1) against the stub server.
 */
public class ReportFindCarJobsTest extends AppTestBase {

    /** Order 10 (上海嘉定 - 东莞立沙岛) is 在途 with the seed's report 1 (车辆故障). */
    private static final String ORDER_END = "东莞立沙岛";

    @Test
    public void reportAnAbnormalityWithPicture() throws Exception {
        OnRouteOrderDetailActivity detail = openOrderInTransit();
        click(detail, R.id.error_report_tv);
        AddAbnormalReportActivity add = next(detail, AddAbnormalReportActivity.class);

        pickType(add, "交通事故");
        type(add, R.id.ed, "沪昆高速追尾，车头受损，货物完好");
        addPicture(add, picture("accident.png"));
        click(add, R.id.btn);
        // Submitting with a picture finishes asynchronously, so the test polls until the row
        // appears. The seed holds two reports (the refusal test asserts 2), so a size of 3 means
        // exactly one new report was stored.
        waitFor("the report", () -> server.store().table("abnormal_reports").size() == 3);

        // The new report is the third row, so it is looked up by id 3. The checks pin it to order
        // 10 and to user 1.
        JsonObject report = server.store().find("abnormal_reports", 3);
        assertEquals(10, report.get("order_id").getAsInt());
        assertEquals(4, report.get("type_id").getAsInt());
        assertEquals(1, report.get("uid").getAsInt());
        assertEquals("沪昆高速追尾，车头受损，货物完好", report.get("content").getAsString());
        JsonArray pics = report.getAsJsonArray("pics");
        assertEquals(1, pics.size());
        // Picture URLs carry the stored file's key after "/file/". Stripping everything up to and
        // including that segment leaves the key used to look up the uploaded bytes.
        String key = pics.get(0).getAsString().replaceAll(".*/file/", "");
        assertNotNull("the picture is on the server", server.store().file(key));
        assertEquals("异常已上报", toast());
        assertTrue(add.isFinishing());
        // The order's detail reloads and names the newest report.
        assertEquals("交通事故", text(detail, R.id.abnormal_name_tv));
    }

    @Test
    public void emptyReportIsRefused() {
        OnRouteOrderDetailActivity detail = openOrderInTransit();
        click(detail, R.id.error_report_tv);
        AddAbnormalReportActivity add = next(detail, AddAbnormalReportActivity.class);

        pickType(add, "货物破损");
        type(add, R.id.ed, "   ");
        click(add, R.id.btn);

        assertEquals("请输入详细描述!", toast());
        // The count is still the seed's two, so the whitespace-only description was rejected
        // before any request reached the server.
        assertEquals(2, server.store().table("abnormal_reports").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void listAnOrdersReports() {
        OnRouteOrderDetailActivity detail = openOrderInTransit();
        click(detail, R.id.abnormal_more_rl);
        AbnormalReportListActivity list = next(detail, AbnormalReportListActivity.class);

        RecyclerView recycler = list.findViewById(R.id.recycler);
        List<AbnormalReportListBean> rows = data(recycler);
        // Only one of the seed's two reports belongs to order 10, so the list for this order has a
        // single row.
        assertEquals(1, rows.size());
        View row = row(recycler, 0);
        assertEquals("车辆故障", text(row, R.id.name_tv));
        assertEquals("司机", text(row, R.id.user_type_tv));
    }

    @Test
    public void readAReportAndComment() {
        OnRouteOrderDetailActivity detail = openOrderInTransit();
        click(detail, R.id.vehicle_condition_rl);
        // The vehicle-condition row opens the newest report directly, without going through the
        // list.
        AbnormalReportDetailActivity report = next(detail, AbnormalReportDetailActivity.class);
        View root = report.getWindow().getDecorView();
        assertEquals("车辆故障", text(root, R.id.type_tv));
        assertEquals("张建国", text(root, R.id.nick_name_tv));
        assertTrue(text(root, R.id.content_tv).startsWith("G60沪昆高速嘉兴段左后轮爆胎"));
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.pic_recycler)).getAdapter().getItemCount());
        RecyclerView comments = report.findViewById(R.id.comment_recycler);
        // Comments are read from the adapter's beans, not from the bound views, so the order
        // checked is the order of the data.
        assertEquals(Arrays.asList("注意安全，到达服务区后报一下位置。", "收到，已通知收货方推迟卸货时间。"), contents(comments));

        type(report, R.id.comment_ed, "备用车已从嘉兴出发");
        click(report, R.id.send_tv);

        // The comment lands with id 4, which ties it to order 10 and company 1. After sending, the
        // input is cleared and the list reloads with the new comment appended last.
        JsonObject stored = server.store().find("abnormal_comments", 4);
        assertEquals(10, stored.get("order_id").getAsInt());
        assertEquals(1, stored.get("company_id").getAsInt());
        assertEquals("备用车已从嘉兴出发", stored.get("content").getAsString());
        assertEquals("评论成功", toast());
        assertEquals("", text(root, R.id.comment_ed));
        List<String> shown = contents(comments);
        assertEquals(3, shown.size());
        assertEquals("备用车已从嘉兴出发", shown.get(2));
        assertEquals("王经理", text(row(comments, 2), R.id.nick_name_tv));
    }

    @Test
    public void findTrucksByTabKeywordAndPages() {
        // These eight drivers have no partner companies, so they can only show up in the second
        // tab.
        for (int i = 1; i <= 8; i++) addDriver(i);
        MainActivity main = home("13800000001");
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main, FindCarFragment.class);
        RecyclerView partners = tabList(findCar, 1);
        // Tab type 1 holds the seed drivers tied to the manager's company.
        assertEquals(Arrays.asList("张建国", "刘志刚", "郑涛", "李卫东", "王海", "孙鹏"), names(partners));

        ((ViewPager) findCar.getView().findViewById(R.id.vp)).setCurrentItem(1);
        // Switching pages lets the second tab load; the 100 ms idle gives its request time to
        // complete before reading.
        idleFor(100);
        RecyclerView others = tabList(findCar, 2);
        assertEquals(Arrays.asList("黄勇", "陈永", "周强", "吴斌", "司机1", "司机2", "司机3", "司机4", "司机5", "司机6"),
                names(others));
        // The first page showed 10 rows. Scrolling to the last row triggers the next page, which
        // brings in the remaining 2 of the 4 seed drivers plus 8 added ones, for 12 in total.
        others.scrollToPosition(others.getAdapter().getItemCount() - 1);
        idleFor(100);
        assertEquals(12, names(others).size());
        // Credit is 80 - n, so the added drivers rank from 79 down to 72. The one with n = 8 ranks
        // lowest and therefore lands last, at index 11.
        assertEquals("司机8", names(others).get(11));

        // The keyword replaces the paged list with the matches only. Here that is one driver,
        // whose row also shows his truck length and load state.
        search(findCar, "京");
        assertEquals(Arrays.asList("陈永"), names(others));
        assertEquals("车长9.6米", text(row(others, 0), R.id.car_length_tv));
        assertEquals("空载", text(row(others, 0), R.id.state_tv));
    }

    @Test
    public void routeKeywordAndDrawerFiltersCombine() {
        MainActivity main = home("13800000001");
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main, FindCarFragment.class);
        RecyclerView partners = tabList(findCar, 1);

        // Each pickPlace call goes through the province and city screens and returns with the
        // chosen city written into the fragment's start or end field.
        pickPlace(main, findCar, R.id.start_tv, "上海市", "上海市");
        pickPlace(main, findCar, R.id.end_tv, "浙江省", "宁波市");
        assertEquals("上海市", text(findCar.getView(), R.id.start_tv));
        assertEquals("宁波市", text(findCar.getView(), R.id.end_tv));
        // The route filter alone narrows the partner tab from six drivers to three.
        assertEquals(Arrays.asList("张建国", "刘志刚", "孙鹏"), names(partners));

        // The keyword is applied on top of the route: two of the three remain, which shows the
        // route filter was kept.
        search(findCar, "沪");
        assertEquals(Arrays.asList("张建国", "孙鹏"), names(partners));

        click(findCar.getView(), R.id.search_tv);
        // The drawer's panel is the draw layout's second child. Its two lists and its confirm
        // button set the length and type filters.
        View drawer = ((ViewGroup) main.findViewById(R.id.draw_layout)).getChildAt(1);
        clickRow(drawer.findViewById(R.id.car_length_recycler), "13");
        clickRow(drawer.findViewById(R.id.car_type_recycler), "危险品厢式");
        drawer.findViewById(R.id.btn).performClick();
        idle();
        // All three filters (route, keyword and drawer) hold together and leave a single driver.
        assertEquals(Arrays.asList("张建国"), names(partners));
    }

    @Test
    public void driverProfileSavedAndCalled() {
        MainActivity main = home("13800000001");
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main, FindCarFragment.class);
        ((ViewPager) findCar.getView().findViewById(R.id.vp)).setCurrentItem(1);
        idleFor(100);
        RecyclerView others = tabList(findCar, 2);
        clickRow(others, "黄勇");
        DriverActivity driver = next(main, DriverActivity.class);
        View root = driver.getWindow().getDecorView();
        assertEquals("黄勇", text(root, R.id.driver_name_tv));
        assertEquals("浙B90123", text(root, R.id.driver_plate_tv));
        // Length and type are joined into one label, separated by " | ".
        assertEquals("车长17.5 | 车型罐式", text(root, R.id.carlength_tv));
        assertEquals("117", text(root, R.id.history_order_num_tv));
        assertEquals("92", text(root, R.id.credit_value_tv));
        assertEquals(2, ((RecyclerView) driver.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("收藏司机", text(root, R.id.driver_collect_tv));

        click(driver, R.id.driver_collect_tv);
        // Saving writes exactly one driver_collects row linking user 1 to driver 10.
        assertEquals(1, server.store().where("driver_collects",
                c -> c.get("user_id").getAsInt() == 1 && c.get("driver_id").getAsInt() == 10).size());
        assertEquals("已收藏", text(root, R.id.driver_collect_tv));
        // Once saved, the button is disabled, so a second tap cannot add a duplicate row.
        assertFalse(driver.findViewById(R.id.driver_collect_tv).isEnabled());

        // Opened again, the driver shows as saved.
        clickRow(others, "黄勇");
        DriverActivity again = next(main, DriverActivity.class);
        // The fresh screen shows the saved state, so that state comes from the server or store
        // rather than from the first screen's views.
        assertEquals("已收藏", text(again, R.id.driver_collect_tv));
        assertFalse(again.findViewById(R.id.driver_collect_tv).isEnabled());

        click(again, R.id.call_driver_tv);
        // Calling asks for confirmation first. Only after the dialog is confirmed does an
        // ACTION_CALL intent start, carrying the driver's number as a tel: URI.
        confirm();
        Intent call = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000010", call.getDataString());
    }

    // ---- the way there ----

    /** Home's 在途订单 entry, then order 10 in the list of orders in transit. */
    private static OnRouteOrderDetailActivity openOrderInTransit() {
        // Signs in as the manager and lands on the home tab, whose list holds the in-transit
        // entry.
        MainActivity main = home("13800000001");
        HomeOkFragment home = fragment(main, HomeOkFragment.class);
        clickRow(home.getView().findViewById(R.id.recycler), "在途订单");
        OnRouteListActivity list = next(main, OnRouteListActivity.class);
        // Rows are matched by their visible text, so the order is found by its destination name,
        // not by its position.
        clickRow(list.findViewById(R.id.recycler), ORDER_END);
        OnRouteOrderDetailActivity detail = next(list, OnRouteOrderDetailActivity.class);
        // Comparing against the store's order 10 confirms that the opened detail belongs to that
        // order.
        assertEquals(server.store().find("orders", 10).get("order_num").getAsString(),
                text(detail, R.id.order_num_tv));
        return detail;
    }

    /** Opens the type picker, turns its wheel to the name and confirms. */
    private static void pickType(AddAbnormalReportActivity add, String name) {
        click(add, R.id.type_rl);
        List<String> names = new ArrayList<>();
        // The wheel lists the types in the order of the server's abnormal_types table. So a name's
        // index in that table is its wheel position.
        for (JsonObject t : server.store().table("abnormal_types")) names.add(t.get("name").getAsString());
        pickOption(add, names.indexOf(name));
        // The label check confirms the wheel landed on the intended type.
        assertEquals(name, text(add, R.id.type_tv));
    }

    /** Taps the add cell and hands the image back as the picker does. */
    private static void addPicture(Activity screen, File png) {
        RecyclerView pics = screen.findViewById(R.id.recycler);
        // Row 0 is the add cell that opens the picker.
        row(pics, 0).performClick();
        answerPicker(screen, png);
        // Two items afterward means the returned picture plus the add cell.
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    /** start_tv or end_tv, then the province and the city, then 完成. */
    private static void pickPlace(MainActivity main, FindCarFragment findCar, int id, String province, String city) {
        click(findCar.getView(), id);
        ProvinceRecyclerActivity provinces = next(main, ProvinceRecyclerActivity.class);
        clickRow(provinces.findViewById(R.id.recycler), province);
        CityRecyclerActivity cities = next(provinces, CityRecyclerActivity.class);
        clickRow(cities.findViewById(R.id.recycler), city);
        tapToolbarRight(cities);
        // Confirming on the city screen closes both it and the province screen, returning to the
        // main screen.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(FindCarFragment findCar, String keyword) {
        search(findCar.getActivity(), findCar.getView().findViewById(R.id.search_ed), keyword);
    }

    // ---- helpers ----

    private static RecyclerView tabList(FindCarFragment findCar, int type) {
        RefreshFindCarFragment tab = null;
        // Scans every child fragment of the pager. If more than one has the type, the last one
        // found is used.
        for (Fragment f : findCar.getChildFragmentManager().getFragments()) {
            if (f instanceof RefreshFindCarFragment && ((RefreshFindCarFragment) f).getType() == type) {
                tab = (RefreshFindCarFragment) f;
            }
        }
        assertNotNull("no tab of type " + type, tab);
        // Waits 100 ms so the tab's first load can fill its adapter before the list is returned.
        idleFor(100);
        return tab.getView().findViewById(R.id.recycler);
    }

    private static List<String> names(RecyclerView recycler) {
        idleFor(100);
        List<String> out = new ArrayList<>();
        // Assumes every adapter item is a FindCarBean; any other bean type would throw a
        // ClassCastException.
        for (Object bean : data(recycler)) out.add(((FindCarBean) bean).getNickname());
        return out;
    }

    private static List<String> contents(RecyclerView recycler) {
        idleFor(100);
        List<String> out = new ArrayList<>();
        // Same approach as names, but for comment beans; it returns their texts in adapter order.
        for (Object bean : data(recycler)) out.add(((AbnormalCommmentBean) bean).getContent());
        return out;
    }

    /** Clicks the first row showing the text. */
    private static void clickRow(RecyclerView recycler, String text) {
        idleFor(100);
        // Checks rows one by one by index and clicks the first one containing a TextView with
        // exactly this text, then idles so whatever the click opens can settle.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(recycler, i);
            if (find(row, TextView.class, text) != null) {
                row.performClick();
                idle();
                return;
            }
        }
        // Fails the test when no row matches, so a wrong label never silently clicks nothing.
        throw new AssertionError("no row shows " + text);
    }

    /** A driver no company works with, below the seed's drivers in credit. */
    private static void addDriver(int n) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", "司机" + n);
        d.addProperty("head", "");
        // Appending a single digit keeps the number at eleven digits; this only holds for n from 1
        // to 9, and the loop uses 1 to 8.
        d.addProperty("tel", "1360000000" + n);
        d.addProperty("plate_number", "赣A1000" + n);
        d.addProperty("car_length", "6.8");
        d.addProperty("car_type", "厢式");
        d.addProperty("car_condition", 0);
        d.addProperty("location", "南昌市");
        // Credit falls by one per driver, so a lower n ranks higher. That gives the added drivers
        // a fixed order after the seed drivers.
        d.addProperty("credit_value", 80 - n);
        d.addProperty("order_count", n);
        // An empty partner list and an empty route keep these drivers out of the first tab and out
        // of route-filtered results.
        d.add("partner_companies", new JsonArray());
        d.add("route", new JsonArray());
        server.store().insert("drivers", d);
    }
}
