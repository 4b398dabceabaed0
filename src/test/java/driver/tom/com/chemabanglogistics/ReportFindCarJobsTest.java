package driver.tom.com.chemabanglogistics;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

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
import driver.tom.com.chemabanglogistics.view.activity.SplashActivity;
import driver.tom.com.chemabanglogistics.view.fragment.FindCarFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.RefreshFindCarFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        addPicture(add, writePng("accident.png"));
        click(add, R.id.btn);
        waitFor(() -> server.store().table("abnormal_reports").size() == 3);

        JsonObject report = server.store().find("abnormal_reports", 3);
        assertEquals(10, report.get("order_id").getAsInt());
        assertEquals(4, report.get("type_id").getAsInt());
        assertEquals(1, report.get("uid").getAsInt());
        assertEquals("沪昆高速追尾，车头受损，货物完好", report.get("content").getAsString());
        JsonArray pics = report.getAsJsonArray("pics");
        assertEquals(1, pics.size());
        String key = pics.get(0).getAsString().replaceAll(".*/file/", "");
        assertNotNull("the picture is on the server", server.store().file(key));
        assertEquals("异常已上报", toast());
        assertTrue(add.isFinishing());
        // The order's detail reloads and names the newest report.
        assertEquals("交通事故", text(detail.getWindow().getDecorView(), R.id.abnormal_name_tv));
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
        assertEquals(1, rows.size());
        View row = row(recycler, 0);
        assertEquals("车辆故障", text(row, R.id.name_tv));
        assertEquals("司机", text(row, R.id.user_type_tv));
    }

    @Test
    public void readAReportAndComment() {
        OnRouteOrderDetailActivity detail = openOrderInTransit();
        click(detail, R.id.vehicle_condition_rl);
        AbnormalReportDetailActivity report = next(detail, AbnormalReportDetailActivity.class);
        View root = report.getWindow().getDecorView();
        assertEquals("车辆故障", text(root, R.id.type_tv));
        assertEquals("张建国", text(root, R.id.nick_name_tv));
        assertTrue(text(root, R.id.content_tv).startsWith("G60沪昆高速嘉兴段左后轮爆胎"));
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.pic_recycler)).getAdapter().getItemCount());
        RecyclerView comments = report.findViewById(R.id.comment_recycler);
        assertEquals(Arrays.asList("注意安全，到达服务区后报一下位置。", "收到，已通知收货方推迟卸货时间。"), contents(comments));

        type(report, R.id.comment_ed, "备用车已从嘉兴出发");
        click(report, R.id.send_tv);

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
        for (int i = 1; i <= 8; i++) addDriver(i);
        MainActivity main = startMain();
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main.getSupportFragmentManager(), FindCarFragment.class);
        RecyclerView partners = tabList(findCar, 1);
        assertEquals(Arrays.asList("张建国", "刘志刚", "郑涛", "李卫东", "王海", "孙鹏"), names(partners));

        ((ViewPager) findCar.getView().findViewById(R.id.vp)).setCurrentItem(1);
        idleFor(100);
        RecyclerView others = tabList(findCar, 2);
        assertEquals(Arrays.asList("黄勇", "陈永", "周强", "吴斌", "司机1", "司机2", "司机3", "司机4", "司机5", "司机6"),
                names(others));
        others.scrollToPosition(others.getAdapter().getItemCount() - 1);
        idleFor(100);
        assertEquals(12, names(others).size());
        assertEquals("司机8", names(others).get(11));

        search(findCar, "京");
        assertEquals(Arrays.asList("陈永"), names(others));
        assertEquals("车长9.6米", text(row(others, 0), R.id.car_length_tv));
        assertEquals("空载", text(row(others, 0), R.id.state_tv));
    }

    @Test
    public void routeKeywordAndDrawerFiltersCombine() {
        MainActivity main = startMain();
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main.getSupportFragmentManager(), FindCarFragment.class);
        RecyclerView partners = tabList(findCar, 1);

        pickPlace(main, findCar, R.id.start_tv, "上海市", "上海市");
        pickPlace(main, findCar, R.id.end_tv, "浙江省", "宁波市");
        assertEquals("上海市", text(findCar.getView(), R.id.start_tv));
        assertEquals("宁波市", text(findCar.getView(), R.id.end_tv));
        assertEquals(Arrays.asList("张建国", "刘志刚", "孙鹏"), names(partners));

        search(findCar, "沪");
        assertEquals(Arrays.asList("张建国", "孙鹏"), names(partners));

        click(findCar.getView(), R.id.search_tv);
        View drawer = ((ViewGroup) main.findViewById(R.id.draw_layout)).getChildAt(1);
        clickRow(drawer.findViewById(R.id.car_length_recycler), "13");
        clickRow(drawer.findViewById(R.id.car_type_recycler), "危险品厢式");
        drawer.findViewById(R.id.btn).performClick();
        idle();
        assertEquals(Arrays.asList("张建国"), names(partners));
    }

    @Test
    public void driverProfileSavedAndCalled() {
        MainActivity main = startMain();
        click(main, R.id.find_car_ll);
        FindCarFragment findCar = fragment(main.getSupportFragmentManager(), FindCarFragment.class);
        ((ViewPager) findCar.getView().findViewById(R.id.vp)).setCurrentItem(1);
        idleFor(100);
        RecyclerView others = tabList(findCar, 2);
        clickRow(others, "黄勇");
        DriverActivity driver = next(main, DriverActivity.class);
        View root = driver.getWindow().getDecorView();
        assertEquals("黄勇", text(root, R.id.driver_name_tv));
        assertEquals("浙B90123", text(root, R.id.driver_plate_tv));
        assertEquals("车长17.5 | 车型罐式", text(root, R.id.carlength_tv));
        assertEquals("117", text(root, R.id.history_order_num_tv));
        assertEquals("92", text(root, R.id.credit_value_tv));
        assertEquals(2, ((RecyclerView) driver.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("收藏司机", text(root, R.id.driver_collect_tv));

        click(driver, R.id.driver_collect_tv);
        assertEquals(1, server.store().where("driver_collects",
                c -> c.get("user_id").getAsInt() == 1 && c.get("driver_id").getAsInt() == 10).size());
        assertEquals("已收藏", text(root, R.id.driver_collect_tv));
        assertFalse(driver.findViewById(R.id.driver_collect_tv).isEnabled());

        // Opened again, the driver shows as saved.
        clickRow(others, "黄勇");
        DriverActivity again = next(main, DriverActivity.class);
        assertEquals("已收藏", text(again.getWindow().getDecorView(), R.id.driver_collect_tv));
        assertFalse(again.findViewById(R.id.driver_collect_tv).isEnabled());

        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CALL_PHONE);
        click(again, R.id.call_driver_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000010", call.getDataString());
    }

    // ---- the way there ----

    /** From the splash screen, logged in as the manager, to MainActivity. */
    private static MainActivity startMain() {
        loginAs("13800000001");
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        return next(splash, MainActivity.class);
    }

    /** Home's 在途订单 entry, then order 10 in the list of orders in transit. */
    private static OnRouteOrderDetailActivity openOrderInTransit() {
        MainActivity main = startMain();
        HomeOkFragment home = fragment(main.getSupportFragmentManager(), HomeOkFragment.class);
        clickRow(home.getView().findViewById(R.id.recycler), "在途订单");
        OnRouteListActivity list = next(main, OnRouteListActivity.class);
        clickRow(list.findViewById(R.id.recycler), ORDER_END);
        OnRouteOrderDetailActivity detail = next(list, OnRouteOrderDetailActivity.class);
        assertEquals(server.store().find("orders", 10).get("order_num").getAsString(),
                text(detail.getWindow().getDecorView(), R.id.order_num_tv));
        return detail;
    }

    /** Opens the type picker, turns its wheel to the name and confirms. */
    private static void pickType(AddAbnormalReportActivity add, String name) {
        click(add, R.id.type_rl);
        View root = add.getWindow().getDecorView();
        WheelView wheel = find(root, WheelView.class, null);
        List<String> names = new ArrayList<>();
        for (JsonObject t : server.store().table("abnormal_types")) names.add(t.get("name").getAsString());
        wheel.setCurrentItem(names.indexOf(name));
        find(root, TextView.class, "确定").performClick();
        idle();
        assertEquals(name, text(root, R.id.type_tv));
    }

    /** Taps the add cell and hands the image back as the picker does. */
    private static void addPicture(Activity screen, File png) {
        RecyclerView pics = screen.findViewById(R.id.recycler);
        row(pics, 0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        item.name = png.getName();
        item.mimeType = "image/png";
        item.size = png.length();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        idle();
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    /** start_tv or end_tv, then the province and the city, then 完成. */
    private static void pickPlace(MainActivity main, FindCarFragment findCar, int id, String province, String city) {
        click(findCar.getView(), id);
        ProvinceRecyclerActivity provinces = next(main, ProvinceRecyclerActivity.class);
        clickRow(provinces.findViewById(R.id.recycler), province);
        CityRecyclerActivity cities = next(provinces, CityRecyclerActivity.class);
        clickRow(cities.findViewById(R.id.recycler), city);
        tap(cities.findViewById(R.id.tv_toolbar_right));
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(FindCarFragment findCar, String keyword) {
        EditText ed = findCar.getView().findViewById(R.id.search_ed);
        tap(ed);
        // Robolectric's activity reports as current focus only the view it is told about.
        shadowOf((Activity) findCar.getActivity()).setCurrentFocus(ed);
        ed.setText(keyword);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    // ---- helpers ----

    private static RecyclerView tabList(FindCarFragment findCar, int type) {
        RefreshFindCarFragment tab = null;
        for (Fragment f : findCar.getChildFragmentManager().getFragments()) {
            if (f instanceof RefreshFindCarFragment && ((RefreshFindCarFragment) f).getType() == type) {
                tab = (RefreshFindCarFragment) f;
            }
        }
        assertNotNull("no tab of type " + type, tab);
        idleFor(100);
        return tab.getView().findViewById(R.id.recycler);
    }

    private static List<String> names(RecyclerView recycler) {
        idleFor(100);
        List<String> out = new ArrayList<>();
        for (Object bean : data(recycler)) out.add(((FindCarBean) bean).getNickname());
        return out;
    }

    private static List<String> contents(RecyclerView recycler) {
        idleFor(100);
        List<String> out = new ArrayList<>();
        for (Object bean : data(recycler)) out.add(((AbnormalCommmentBean) bean).getContent());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView recycler) {
        return ((BaseQuickAdapter<T, ?>) recycler.getAdapter()).getData();
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idleFor(100);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the first row showing the text. */
    private static void clickRow(RecyclerView recycler, String text) {
        idleFor(100);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(recycler, i);
            if (find(row, TextView.class, text) != null) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A finger down and up on the view (for views that act on touch rather than click). */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(200);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The first view of the class under root (with the text, if given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The text of the latest toast; utilcode's ToastUtils shows it in a view of its own. */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null) return null;
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null) return plain;
        TextView view = find(latest.getView(), TextView.class, null);
        return view == null ? null : view.getText().toString();
    }

    /** Runs the main looper until the condition holds (uploads finish on the SDK's own threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(50);
            Thread.sleep(50);
        }
        idle();
    }

    private static File writePng(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
        }
        File file = new File(RuntimeEnvironment.application.getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A driver no company works with, below the seed's drivers in credit. */
    private static void addDriver(int n) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", "司机" + n);
        d.addProperty("head", "");
        d.addProperty("tel", "1360000000" + n);
        d.addProperty("plate_number", "赣A1000" + n);
        d.addProperty("car_length", "6.8");
        d.addProperty("car_type", "厢式");
        d.addProperty("car_condition", 0);
        d.addProperty("location", "南昌市");
        d.addProperty("credit_value", 80 - n);
        d.addProperty("order_count", n);
        d.add("partner_companies", new JsonArray());
        d.add("route", new JsonArray());
        server.store().insert("drivers", d);
    }
}
