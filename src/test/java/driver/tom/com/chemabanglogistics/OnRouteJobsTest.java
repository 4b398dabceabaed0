package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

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
import driver.tom.com.chemabanglogistics.view.activity.SplashActivity;
import driver.tom.com.chemabanglogistics.view.activity.VideoActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.OutOrderBillFragment;
import driver.tom.com.chemabanglogistics.view.fragment.SignOrderBillFragment;
import driver.tom.com.chemabanglogistics.view.fragment.WaitSignFragment;
import driver.tom.com.chemabanglogistics.weight.video.WylVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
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

    @Before
    public void freshEventBus() throws Exception {
        resetEventBus();
    }

    /** Job 22: the in-transit list, an order's detail, then its route once the company has points. */
    @Test
    public void trackOrderInTransitShowsItsRoute() {
        addPoints(5);
        MainActivity main = home("13800000001");
        OnRouteListActivity list = entry(main, "在途订单", OnRouteListActivity.class);
        View row = row(list, (OrderListBean b) -> b.getId() == 10);
        assertEquals("上海嘉定", text(row, R.id.start_name_tv));
        assertEquals("东莞立沙岛", text(row, R.id.end_name_tv));
        row.performClick();
        idle();

        OnRouteOrderDetailActivity detail = next(list, OnRouteOrderDetailActivity.class);
        assertEquals(order(10).get("order_num").getAsString(), text(detail, R.id.order_num_tv));
        assertEquals("运输途中（距东莞立沙岛约1009公里）", text(detail, R.id.this_address_tv));
        click(detail, R.id.location_detail_ll);
        assertEquals(4, score());
        assertEquals(1, server.store().where("score_logs", x -> n(x, "order_id") == 10 && n(x, "type") == 1).size());

        OnRouteActivity route = next(detail, OnRouteActivity.class);
        RecyclerView points = route.findViewById(R.id.recycler);
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals("已发车：上海市嘉定区物流园路88号", text(row(points, 0), R.id.address_tv));
        assertEquals("运输途中（距东莞立沙岛约1009公里）", text(row(points, 1), R.id.address_tv));
        // The driving route is drawn and the map zoomed to it: its centre lies between start and end.
        LatLng centre = ((MapView) route.findViewById(R.id.map)).getMap().getMapStatus().target;
        double startLat = Double.parseDouble(order(10).get("start_lat").getAsString());
        double endLat = Double.parseDouble(order(10).get("end_lat").getAsString());
        assertTrue(centre.toString(), centre.latitude < startLat && centre.latitude > endLat);
    }

    /** Points check, no points (-22): the package offer shows and leads to the packages; nothing is charged. */
    @Test
    public void routeWithoutPointsOffersThePackages() {
        OnRouteOrderDetailActivity detail = onRouteDetail(10);
        click(detail, R.id.location_detail_ll);
        assertEquals("积分不足，查看行车路线需要1积分，是否购买套餐？", message(dialog()));
        confirm(dialog());
        next(detail, SetMealActivity.class);
        assertEquals(0, score());
        assertTrue(server.store().table("score_logs").isEmpty());
    }

    /**
     * Points check, with points (charged once) and already opened (not charged again); each kind of
     * view is paid for apart: the documents of the same order are offered again with no points left.
     */
    @Test
    public void routeIsChargedOncePerOrderAndKind() {
        addPoints(1);
        OnRouteOrderDetailActivity detail = onRouteDetail(10);
        click(detail, R.id.location_detail_ll);
        next(detail, OnRouteActivity.class);
        assertEquals(0, score());

        click(detail, R.id.location_detail_ll);
        next(detail, OnRouteActivity.class);
        assertEquals(0, score());
        assertEquals(1, server.store().table("score_logs").size());

        click(detail, R.id.order_manager_tv);
        assertEquals("积分不足，查看单据需要1积分，是否购买套餐？", message(dialog()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Job 23: an order's outbound and signed documents, read-only, and a picture full size. */
    @Test
    public void viewOrderDocuments() {
        addPoints(5);
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000002"), 12);
        click(detail, R.id.look_order_tv);
        OrderBillManagerActivity bills = next(detail, OrderBillManagerActivity.class);
        assertEquals("查看单据", text(bills, R.id.tv_toolbar_title));

        OutOrderBillFragment out = fragment(bills, OutOrderBillFragment.class);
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
        assertEquals("1", text(photo, R.id.min_num));
        assertEquals("1", text(photo, R.id.max_num));
        ArrayList<String> pictures = photo.getIntent().getStringArrayListExtra("list");
        assertEquals(server.baseUrl() + "file/seed/sign-bill-12.png", pictures.get(0));
        assertNotNull(server.store().file("seed/sign-bill-12.png"));
    }

    /** Job 24: add an outbound document with a picture, then edit and delete one. */
    @Test
    public void addEditAndDeleteOutboundDocuments() throws IOException {
        MainActivity main = home("13800000001");
        WaitSignActivity signList = entry(main, "签约发车", WaitSignActivity.class);
        WaitSignFragment tab = fragment(signList, WaitSignFragment.class);
        row((RecyclerView) tab.getView().findViewById(R.id.recycler), (OrderListBean b) -> b.getId() == 7).performClick();
        idle();
        WaitSignDetailActivity detail = next(signList, WaitSignDetailActivity.class);
        click(detail, R.id.order_manager_tv);
        ActivityController<OrderBillManagerActivity> managerCtl = nextController(detail, OrderBillManagerActivity.class);
        OrderBillManagerActivity manager = managerCtl.get();
        assertEquals("管理单据", text(manager, R.id.tv_toolbar_title));
        OutOrderBillFragment out = fragment(manager, OutOrderBillFragment.class);

        // Add
        out.getView().findViewById(R.id.add_order_bill_tv).performClick();
        idle();
        OrderBillAddActivity add = next(manager, OrderBillAddActivity.class);
        assertEquals("添加", text(add, R.id.save_btn));
        type(add, R.id.name_ed, "装箱单");
        pickImage(add, R.id.up_img_ll);
        click(add, R.id.save_btn);
        assertTrue(add.isFinishing());
        JsonObject added = server.store().where("order_bills", x -> n(x, "order_id") == 7 && n(x, "type") == 1
                && "装箱单".equals(x.get("name").getAsString())).get(0);
        assertUploaded(added.get("pic").getAsString());

        managerCtl.pause().resume();
        idle();
        RecyclerView rows = out.getView().findViewById(R.id.recycler);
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
        tapToolbarRight(edit);
        assertTrue(edit.isFinishing());
        JsonObject bill = server.store().find("order_bills", 1);
        assertEquals("出库单（复核）", bill.get("name").getAsString());
        assertUploaded(bill.get("pic").getAsString());

        // Delete it, after confirming
        row(rows, 0).findViewById(R.id.title_rl).performClick();
        idle();
        OrderBillAddActivity delete = next(manager, OrderBillAddActivity.class);
        click(delete, R.id.save_btn);
        assertEquals("是否删除?", message(dialog()));
        confirm(dialog());
        assertTrue(delete.isFinishing());
        assertNull(server.store().find("order_bills", 1));
        assertEquals(1, server.store().where("order_bills", x -> n(x, "order_id") == 7).size());
    }

    /** Job 28: the sign-off video, behind the points check, plays from the server. */
    @Test
    public void watchSignOffVideo() {
        addPoints(5);
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000002"), 12);
        click(detail, R.id.sign_video_tv);
        assertEquals(4, score());
        VideoActivity video = next(detail, VideoActivity.class);
        WylVideoView player = video.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(server.baseUrl() + "file/seed/sign-video.mp4", shadow.getVideoURIString());
        assertNotNull(server.store().file("seed/sign-video.mp4"));
        shadow.getOnPreparedListener().onPrepared(null);
        idle();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    /** Job 31: the phone icon of an order, a confirm dialog with the number, then the dialer. */
    @Test
    public void callOrderContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        OnRouteListActivity list = entry(home("13800000001"), "在途订单", OnRouteListActivity.class);
        row(list, (OrderListBean b) -> b.getId() == 10).findViewById(R.id.mobile_iv).performClick();
        idle();
        assertEquals("13920020001", message(dialog()));
        confirm(dialog());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13920020001"), call.getData());
    }

    // ---- helpers (OrderBookJobsTest uses them too) ----

    /** Screens of earlier tests stay registered on the default bus: each test starts without them. */
    static void resetEventBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in, lets the splash run and returns the main screen it opens. */
    static MainActivity home(String mobile) {
        loginAs(mobile);
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        return next(splash, MainActivity.class);
    }

    /** Taps the home dashboard entry of that name and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T entry(MainActivity main, String name, Class<T> screen) {
        idle();
        HomeOkFragment home = fragment(main, HomeOkFragment.class);
        RecyclerView grid = home.getView().findViewById(R.id.recycler);
        row(grid, (HomeBean.ListBean b) -> name.equals(b.getName())).performClick();
        idle();
        return next(main, screen);
    }

    /** From the home of that user: 待付款, then the row of the order. */
    static WaitPayOrderDetailActivity waitPayDetail(MainActivity main, int orderId) {
        WaitPayActivity list = entry(main, "待付款", WaitPayActivity.class);
        row(list, (OrderListBean b) -> b.getId() == orderId).performClick();
        idle();
        return next(list, WaitPayOrderDetailActivity.class);
    }

    private static OnRouteOrderDetailActivity onRouteDetail(int orderId) {
        loginAs("13800000001");
        return start(OnRouteOrderDetailActivity.class, new Intent().putExtra("id", orderId));
    }

    /** The first fragment of that class in the activity, searched through child fragments. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T child = fragment(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The row of the first item the test accepts, in the screen's R.id.recycler. */
    static <T> View row(Activity screen, Predicate<T> which) {
        return row((RecyclerView) screen.findViewById(R.id.recycler), which);
    }

    @SuppressWarnings("unchecked")
    static <T> View row(RecyclerView list, Predicate<T> which) {
        idleFor(100);
        List<T> data = ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) return row(list, i);
        }
        throw new AssertionError("no such row among " + data.size());
    }

    /** The view of the row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        idleFor(100);
        list.scrollToPosition(position);
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the last toast (utilcode's ToastUtils shows it in a view of its own). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            List<TextView> texts = new ArrayList<>();
            textViews(toast.getView(), texts);
            for (TextView t : texts) {
                if (t.getText().length() > 0) return t.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void textViews(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) textViews(group.getChildAt(i), into);
        }
    }

    /** The toolbar's right text reacts to touches (CustomToolbarHelper), not clicks. */
    static void tapToolbarRight(Activity screen) {
        View right = screen.findViewById(R.id.tv_toolbar_right);
        long now = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(200);
    }

    /** The screen the activity started last, started for real, with its controller. */
    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /**
     * Taps the picker's button, hands back a picture made on the device as ImageGridActivity does
     * and waits for the screen's upload to the server to end.
     */
    static void pickImage(Activity screen, int button) throws IOException {
        ShadowToast.reset();
        click(screen, button);
        answerPicker(screen, 1);
        waitFor("upload", () -> !dialogShowing());
        assertNull(toast());
    }

    /** Answers the picker the screen started with one new picture. */
    static void answerPicker(Activity screen, int pictures) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker started", request);
        assertEquals(ImageGridActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            ImageItem item = new ImageItem();
            item.path = picture(screen, "picked-" + i + "-" + System.nanoTime() + ".png");
            item.name = new File(item.path).getName();
            item.mimeType = "image/png";
            items.add(item);
        }
        shadowOf(screen).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        idle();
    }

    /** A small PNG in the app's files directory. */
    static String picture(Context context, String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 12; y++) image.setRGB(x, y, (x * 16) << 16 | (y * 20) << 8 | 0x40);
        }
        File file = new File(context.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** Whether the app's wait dialog (shown during uploads and requests) is up. */
    static boolean dialogShowing() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && !(latest instanceof AlertDialog);
    }

    /** Runs the main looper until done holds (uploads finish on Qiniu's threads). */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle();
        }
    }

    /** A picture URL the server stored: one of its files, uploaded by the app. */
    static void assertUploaded(String url) {
        String prefix = server.baseUrl() + "file/";
        assertTrue(url, url.startsWith(prefix));
        assertNotNull(url, server.store().file(url.substring(prefix.length())));
        assertFalse(url, url.contains("seed/"));
    }

    static JsonObject order(int id) {
        return server.store().find("orders", id);
    }

    static void addPoints(int points) {
        server.store().find("companies", 1).addProperty("score", points);
    }

    static int score() {
        return server.store().find("companies", 1).get("score").getAsInt();
    }

    static int n(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }
}
