/*
 * Drives the on-road order screens from login to screen under Robolectric, against a stub server
 * whose store the tests read and edit directly. A test sets the company's points in the store,
 * reaches a screen from the home dashboard or by starting a detail screen with an order id, and
 * then checks both the text on screen and the rows the server recorded. The static helpers wrap
 * the routes used over and over: tapping a dashboard entry and opening a pending-payment order.
 * They also set and read company 1's points and read integer fields from store rows. They rely on
 * AppTestBase's shared server and its idle and next helpers, so they work only inside a running
 * test.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.view.activity.BigPhotoActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteListActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillAddActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillManagerActivity;
import driver.tom.com.chemabanglogistics.view.activity.SetMealActivity;
import driver.tom.com.chemabanglogistics.view.activity.VideoActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.OutOrderBillFragment;
import driver.tom.com.chemabanglogistics.view.fragment.SignOrderBillFragment;
import driver.tom.com.chemabanglogistics.view.fragment.WaitSignFragment;
import driver.tom.com.chemabanglogistics.weight.video.WylVideoView;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 22-24, 28 and 31 (orders on the road, their documents, the sign-off video, calling a
 * contact) and the points check before a route, video or documents, from the app's start against
 * the stub server. The helpers here serve OrderBookJobsTest too.
 */
public class OnRouteJobsTest extends AppTestBase {

    /** Job 22: the in-transit list, an order's detail, then its route once the company has points. */
    @Test
    public void trackOrderInTransitShowsItsRoute() {
        // Five points before login, so the route check below has a point to take: one charge
        // leaves 4.
        addPoints(5);
        MainActivity main = home("13800000001");
        OnRouteListActivity list = entry(main, "在途订单", OnRouteListActivity.class);
        // The row is found by the bean's order id, not by position, so the order of the seeded
        // list does not matter.
        View row = row(list, (OrderListBean b) -> b.getId() == 10);
        assertEquals("上海嘉定", text(row, R.id.start_name_tv));
        assertEquals("东莞立沙岛", text(row, R.id.end_name_tv));
        row.performClick();
        // Lets the work posted by the click run before next() looks for the screen it started.
        idle();

        OnRouteOrderDetailActivity detail = next(list, OnRouteOrderDetailActivity.class);
        assertEquals(order(10).get("order_num").getAsString(), text(detail, R.id.order_num_tv));
        // The current-position line carries the distance to the end city. It is the same text the
        // route's last point shows below.
        assertEquals("运输途中（距东莞立沙岛约1009公里）", text(detail, R.id.this_address_tv));
        // The cargo block opens the whole order, as the route does.
        click(detail, R.id.detail_ll2);
        // The cargo block passes the order id as the "id" extra. A missing extra would read as 0
        // and fail here.
        assertEquals(10, next(detail, WaitOrderDetailActivity.class).getIntent().getIntExtra("id", 0));
        click(detail, R.id.location_detail_ll);
        // 5 points less the single point charged for opening the route gives 4.
        assertEquals(4, score());
        // Exactly one log row for order 10 of type 1 is the charge for this route view; a second
        // row would mean a double charge.
        assertEquals(1, server.store().where("score_logs", x -> n(x, "order_id") == 10 && n(x, "type") == 1).size());

        OnRouteActivity route = next(detail, OnRouteActivity.class);
        RecyclerView points = route.findViewById(R.id.recycler);
        // Two points on the route: the departure address and the current position.
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals("已发车：上海市嘉定区物流园路88号", text(row(points, 0), R.id.address_tv));
        assertEquals("运输途中（距东莞立沙岛约1009公里）", text(row(points, 1), R.id.address_tv));
        // The driving route is drawn and the map zoomed to it: its centre lies between start and end.
        LatLng centre = ((MapView) route.findViewById(R.id.map)).getMap().getMapStatus().target;
        double startLat = Double.parseDouble(order(10).get("start_lat").getAsString());
        double endLat = Double.parseDouble(order(10).get("end_lat").getAsString());
        // For order 10 the start lies north of the end, so a centre strictly between the two
        // latitudes shows the map was fitted to the whole route.
        assertTrue(centre.toString(), centre.latitude < startLat && centre.latitude > endLat);
    }

    /** Points check, no points (-22): the package offer shows and leads to the packages; nothing is charged. */
    @Test
    public void routeWithoutPointsOffersThePackages() {
        // No addPoints here, so the company keeps its seeded score, which the assertion below
        // shows is 0.
        OnRouteOrderDetailActivity detail = onRouteDetail(10);
        click(detail, R.id.location_detail_ll);
        assertEquals("积分不足，查看行车路线需要1积分，是否购买套餐？", dialogMessage());
        // Accepting the offer is what leads to the package screen; the route itself never opens.
        confirm();
        next(detail, SetMealActivity.class);
        assertEquals(0, score());
        // Not even a zero-point log row is written when the check fails.
        assertTrue(server.store().table("score_logs").isEmpty());
    }

    /**
     * Points check, with points (charged once) and already opened (not charged again); each kind of
     * view is paid for apart: the documents of the same order are offered again with no points left.
     */
    @Test
    public void routeIsChargedOncePerOrderAndKind() {
        // Exactly one point, so the first view drains it to 0 and any later charge would have to
        // fail.
        addPoints(1);
        OnRouteOrderDetailActivity detail = onRouteDetail(10);
        click(detail, R.id.location_detail_ll);
        next(detail, OnRouteActivity.class);
        assertEquals(0, score());

        // A second open of the same route with 0 points still goes through, which only happens if
        // the order was already paid for.
        click(detail, R.id.location_detail_ll);
        next(detail, OnRouteActivity.class);
        assertEquals(0, score());
        // Still one log row: reopening wrote nothing.
        assertEquals(1, server.store().table("score_logs").size());

        // The documents of the same order are charged apart from its route, so with 0 points they
        // bring the offer again.
        click(detail, R.id.order_manager_tv);
        assertEquals("积分不足，查看单据需要1积分，是否购买套餐？", dialogMessage());
        // While the offer dialog is up, no screen has been started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Job 23: an order's outbound and signed documents, read-only, and a picture full size. */
    @Test
    public void viewOrderDocuments() {
        addPoints(5);
        // User 2's home, then order 12 from its pending-payment list.
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000002"), 12);
        click(detail, R.id.look_order_tv);
        OrderBillManagerActivity bills = next(detail, OrderBillManagerActivity.class);
        // This title marks the read-only mode; the managing mode in the next test reads "管理单据".
        assertEquals("查看单据", text(bills, R.id.tv_toolbar_title));

        OutOrderBillFragment out = fragment(bills, OutOrderBillFragment.class);
        // In read-only mode the add button is hidden.
        assertEquals(View.GONE, out.getView().findViewById(R.id.add_order_bill_tv).getVisibility());
        RecyclerView outRows = out.getView().findViewById(R.id.recycler);
        assertEquals(1, outRows.getAdapter().getItemCount());
        assertEquals("出库单", text(row(outRows, 0), R.id.order_bill_name_tv));

        ((ViewPager) bills.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        SignOrderBillFragment signed = fragment(bills, SignOrderBillFragment.class);
        RecyclerView signedRows = signed.getView().findViewById(R.id.recycler);
        View signedRow = row(signedRows, 0);
        assertEquals("签收单", text(signedRow, R.id.order_bill_name_tv));
        signedRow.findViewById(R.id.iv).performClick();
        idle();

        BigPhotoActivity photo = next(bills, BigPhotoActivity.class);
        // A single picture shows as 1 of 1.
        assertEquals("1", text(photo, R.id.min_num));
        assertEquals("1", text(photo, R.id.max_num));
        ArrayList<String> pictures = photo.getIntent().getStringArrayListExtra("list");
        // The picture URL is the server base, then "file/", then the path the seed stored.
        assertEquals(server.baseUrl() + "file/seed/sign-bill-12.png", pictures.get(0));
        // The file really is in the store, so the full-size view has something to load.
        assertNotNull(server.store().file("seed/sign-bill-12.png"));
    }

    /** Job 24: add an outbound document with a picture, then edit and delete one. */
    @Test
    public void addEditAndDeleteOutboundDocuments() throws IOException {
        MainActivity main = home("13800000001");
        // User 1 reaches order 7 through the sign-and-depart entry and its first tab.
        WaitSignActivity signList = entry(main, "签约发车", WaitSignActivity.class);
        WaitSignFragment tab = fragment(signList, WaitSignFragment.class);
        row((RecyclerView) tab.getView().findViewById(R.id.recycler), (OrderListBean b) -> b.getId() == 7).performClick();
        idle();
        WaitSignDetailActivity detail = next(signList, WaitSignDetailActivity.class);
        click(detail, R.id.order_manager_tv);
        // The controller is kept so the manager can be paused and resumed below to reload its
        // list.
        ActivityController<OrderBillManagerActivity> managerCtl = nextController(detail, OrderBillManagerActivity.class);
        OrderBillManagerActivity manager = managerCtl.get();
        assertEquals("管理单据", text(manager, R.id.tv_toolbar_title));
        OutOrderBillFragment out = fragment(manager, OutOrderBillFragment.class);

        // Add
        out.getView().findViewById(R.id.add_order_bill_tv).performClick();
        idle();
        OrderBillAddActivity add = next(manager, OrderBillAddActivity.class);
        // The button reads "添加" when adding and "删除" when editing (checked below).
        assertEquals("添加", text(add, R.id.save_btn));
        type(add, R.id.name_ed, "装箱单");
        pickImage(add, R.id.up_img_ll);
        click(add, R.id.save_btn);
        assertTrue(add.isFinishing());
        // The new bill is found by order, type and name; get(0) throws if the save wrote nothing.
        JsonObject added = server.store().where("order_bills", x -> n(x, "order_id") == 7 && n(x, "type") == 1
                && "装箱单".equals(x.get("name").getAsString())).get(0);
        // The picture must be a file the app uploaded, not a seeded one.
        assertUploaded(added.get("pic").getAsString());

        // The manager's list shows the new bill only after this pause and resume.
        managerCtl.pause().resume();
        idle();
        RecyclerView rows = out.getView().findViewById(R.id.recycler);
        // The seeded bill stays at row 0 and the new one follows at row 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("装箱单", text(row(rows, 1), R.id.order_bill_name_tv));

        // Edit the seeded bill: new name, new picture, saved from the toolbar
        row(rows, 0).findViewById(R.id.title_rl).performClick();
        idle();
        OrderBillAddActivity edit = next(manager, OrderBillAddActivity.class);
        assertEquals("出库单", text(edit, R.id.name_ed));
        assertEquals("删除", text(edit, R.id.save_btn));
        type(edit, R.id.name_ed, "出库单（复核）");
        pickImage(edit, R.id.up_img_ll);
        // In edit mode the bottom button deletes, so the save comes from the toolbar instead.
        tapToolbarRight(edit);
        assertTrue(edit.isFinishing());
        // The seeded bill has id 1 and was updated in place.
        JsonObject bill = server.store().find("order_bills", 1);
        assertEquals("出库单（复核）", bill.get("name").getAsString());
        assertUploaded(bill.get("pic").getAsString());

        // Delete it, after confirming
        row(rows, 0).findViewById(R.id.title_rl).performClick();
        idle();
        OrderBillAddActivity delete = next(manager, OrderBillAddActivity.class);
        click(delete, R.id.save_btn);
        assertEquals("是否删除?", dialogMessage());
        confirm();
        assertTrue(delete.isFinishing());
        // find returns null once the row is gone from the store.
        assertNull(server.store().find("order_bills", 1));
        // Only the bill added above is left for order 7.
        assertEquals(1, server.store().where("order_bills", x -> n(x, "order_id") == 7).size());
    }

    /** Job 28: the sign-off video, behind the points check, plays from the server. */
    @Test
    public void watchSignOffVideo() {
        addPoints(5);
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000002"), 12);
        click(detail, R.id.sign_video_tv);
        // 5 points less one for the video.
        assertEquals(4, score());
        VideoActivity video = next(detail, VideoActivity.class);
        WylVideoView player = video.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        // The player was given the server URL of the seeded video.
        assertEquals(server.baseUrl() + "file/seed/sign-video.mp4", shadow.getVideoURIString());
        assertNotNull(server.store().file("seed/sign-video.mp4"));
        // Robolectric's shadow never prepares media by itself, so the test calls the prepared
        // listener the app registered, and the app then starts playback.
        shadow.getOnPreparedListener().onPrepared(null);
        idle();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    /** Job 31: the phone icon of an order, a confirm dialog with the number, then the dialer. */
    @Test
    public void callOrderContact() {
        OnRouteListActivity list = entry(home("13800000001"), "在途订单", OnRouteListActivity.class);
        // The phone icon inside the row is clicked, not the row, so no detail screen opens.
        row(list, (OrderListBean b) -> b.getId() == 10).findViewById(R.id.mobile_iv).performClick();
        idle();
        assertEquals("13920020001", dialogMessage());
        confirm();
        // The dial intent is read from the application's shadow, where the confirm dialog's start
        // is recorded.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_CALL places the call directly; ACTION_DIAL would only fill in the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13920020001"), call.getData());
    }

    // ---- helpers (OrderBookJobsTest uses them too) ----

    /** Taps the home dashboard entry of that name and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T entry(MainActivity main, String name, Class<T> screen) {
        // Lets the home fragment finish loading its grid from the server before the lookup.
        idle();
        HomeOkFragment home = fragment(main, HomeOkFragment.class);
        RecyclerView grid = home.getView().findViewById(R.id.recycler);
        // The grid cell is matched by the entry's name from the server's home answer, not by
        // position.
        row(grid, (HomeBean.ListBean b) -> name.equals(b.getName())).performClick();
        idle();
        return next(main, screen);
    }

    /** From the home of that user: 待付款, then the row of the order. */
    static WaitPayOrderDetailActivity waitPayDetail(MainActivity main, int orderId) {
        // The pending-payment list is reached through the dashboard entry with that name.
        WaitPayActivity list = entry(main, "待付款", WaitPayActivity.class);
        row(list, (OrderListBean b) -> b.getId() == orderId).performClick();
        idle();
        return next(list, WaitPayOrderDetailActivity.class);
    }

    /**
     * Skips the list: logs in user 1 and starts the detail straight away with the order id in the
     * "id" extra.
     */
    private static OnRouteOrderDetailActivity onRouteDetail(int orderId) {
        loginAs("13800000001");
        return start(OnRouteOrderDetailActivity.class, new Intent().putExtra("id", orderId));
    }

    /** A picture URL the server stored: one of its files, uploaded by the app. */
    static void assertUploaded(String url) {
        // Every stored-file URL starts with the server base followed by "file/".
        String prefix = server.baseUrl() + "file/";
        assertTrue(url, url.startsWith(prefix));
        // What follows the prefix is the file's key in the store; it must exist there.
        assertNotNull(url, server.store().file(url.substring(prefix.length())));
        // Seeded files live under "seed/", so a URL without it proves the app uploaded a new file.
        assertFalse(url, url.contains("seed/"));
    }

    static void addPoints(int points) {
        // Sets the score rather than adding to it: addProperty replaces company 1's existing
        // value.
        server.store().find("companies", 1).addProperty("score", points);
    }

    static int score() {
        // All point checks read company 1, the company of the seeded users these tests log in as.
        return server.store().find("companies", 1).get("score").getAsInt();
    }

    static int n(JsonObject row, String key) {
        JsonElement v = row.get(key);
        // A missing key or JSON null reads as 0, so store filters on rows without that key just
        // fail to match instead of throwing.
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }
}
