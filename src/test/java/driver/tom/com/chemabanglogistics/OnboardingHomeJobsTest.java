/*
 * Runs company onboarding, the home dashboard, the messages list and push handling end to end,
 * starting either from the splash through startApp or from a screen started directly, against the
 * stub server. Tests insert or change store rows before the app loads them. They then check what
 * the screens show, what the server stored, and what LoginHelper holds after login: its code picks
 * the home page and its auth picks the tabs. startApp keeps MainActivity's controller, so a test
 * can pause and resume it after the server state changes and then check that the home page changed
 * with it. push builds the broadcast intents that the app's push receiver gets.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.AccountActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.CityListActivity;
import driver.tom.com.chemabanglogistics.view.activity.CompanyAddressActivity;
import driver.tom.com.chemabanglogistics.view.activity.FindCompanyActivity;
import driver.tom.com.chemabanglogistics.view.activity.LicenseActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.MessageListActivity;
import driver.tom.com.chemabanglogistics.view.activity.NewCompanyActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteListActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProvinceListActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitFindCarActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderListActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeCheckFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeSelectFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12, 49 and 50: company onboarding, the home dashboard, messages and push, from the splash screen. */
public class OnboardingHomeJobsTest extends AppTestBase {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Searches for a company across two pages, applies to the last one, and then expects the home
     * page to switch to waiting.
     */
    @Test
    public void joinCompanyBySearchAndApply() {
        // Nine more companies, so a search for "物流" (three seed ones) fills a second page.
        JsonObject c = null;
        // c keeps the last company inserted; the store writes its id into that same object, which
        // is read back below.
        for (int i = 1; i <= 9; i++) {
            c = new JsonObject();
            c.addProperty("name", "测试物流" + i + "公司");
            c.addProperty("address", "测试路" + i + "号");
            c.addProperty("status", 1);
            server.store().insert("companies", c);
        }
        ActivityController<MainActivity> main = startApp("13800000006");
        Fragment select = homePage(main.get());
        // User 6 has no company yet, so home offers to join or register one.
        assertTrue(select instanceof HomeSelectFragment);
        select.getView().findViewById(R.id.add_company_tv).performClick();
        FindCompanyActivity find = next(main.get(), FindCompanyActivity.class);

        type(find, R.id.search_ed, "物流");
        click(find, R.id.search_tv);
        // Gives the search request time to answer before the rows are counted.
        idleFor(100);
        RecyclerView recycler = find.findViewById(R.id.recycler);
        // 12 companies match: the three seeded ones plus nine new ones. The first page holds 10 of
        // them, with a seeded company first.
        assertEquals(10, rows(recycler));
        assertEquals("上海顺达物流有限公司", text(row(recycler, 0), R.id.name_tv));
        // Scrolling to the last row asks for the next page, which adds the remaining 2 rows.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        idleFor(100);
        idleFor(100);
        assertEquals(12, rows(recycler));

        // The company inserted last comes at the end of the results, at index 11.
        View last = row(recycler, 11);
        assertEquals("测试物流9公司", text(last, R.id.name_tv));
        last.findViewById(R.id.apply_for_tv).performClick();
        idle();
        assertTrue(find.isFinishing());
        JsonObject user = server.store().find("users", 6);
        assertEquals(c.get("id").getAsInt(), user.get("company_id").getAsInt());
        // After the application, the user points at the chosen company, with company_status 1.
        assertEquals(1, user.get("company_status").getAsInt());
        // The login code is now -16, the code that homeFragmentFollowsLoginCode ties to
        // HomeCheckFragment.
        assertEquals(-16, LoginHelper.getCode());

        // Resuming main makes it read the new state and swap its home page.
        main.pause().resume();
        idle();
        assertTrue(homePage(main.get()) instanceof HomeCheckFragment);
    }

    /**
     * Fills in the new-company form, including address, bank account and licence, then checks the
     * company row it creates.
     */
    @Test
    public void registerNewCompany() throws IOException {
        ActivityController<MainActivity> main = startApp("13800000006");
        homePage(main.get()).getView().findViewById(R.id.new_company_tv).performClick();
        NewCompanyActivity form = next(main.get(), NewCompanyActivity.class);
        type(form, R.id.company_name_ed, "杭州新程物流有限公司");
        type(form, R.id.id_num_ed, "330101199001011234");
        type(form, R.id.mobile_ed, "13800000006");

        click(form, R.id.address_rl);
        CompanyAddressActivity address = next(form, CompanyAddressActivity.class);
        // 广东省 广州市 first; that city is not kept for 浙江省.
        click(address, R.id.province_rl);
        // Province row 2 and its first city are picked first, so that changing the province can be
        // seen to drop the city.
        clickRow(next(address, ProvinceListActivity.class).findViewById(R.id.recycler), 2);
        click(address, R.id.city_rl);
        clickRow(next(address, CityListActivity.class).findViewById(R.id.recycler), 0);
        click(address, R.id.province_rl);
        ProvinceListActivity provinces = next(address, ProvinceListActivity.class);
        idleFor(100);
        RecyclerView list = provinces.findViewById(R.id.recycler);
        // The province list has six rows, and the last one, 浙江省, is picked.
        assertEquals(6, rows(list));
        clickRow(list, 5);
        type(address, R.id.detailed_address_ed, "滨江区江南大道100号");
        // Saving with the city dropped is refused with a toast and the address screen stays open.
        tapToolbarRight(address.findViewById(R.id.toolbar));
        assertEquals("请完善信息", toast());
        assertFalse(address.isFinishing());
        assertEquals("浙江省", text(address, R.id.province_tv));
        click(address, R.id.city_rl);
        CityListActivity cities = next(address, CityListActivity.class);
        idleFor(100);
        list = cities.findViewById(R.id.recycler);
        // The new province offers two cities; the first one is taken.
        assertEquals(2, rows(list));
        clickRow(list, 0);
        type(address, R.id.detailed_address_ed, "滨江区江南大道100号");
        tapToolbarRight(address.findViewById(R.id.toolbar));
        assertTrue(address.isFinishing());
        // The form shows province and city joined; the detailed address is not shown.
        assertEquals("浙江省杭州市", text(form, R.id.address_tv));

        click(form, R.id.account_rl);
        AccountActivity account = next(form, AccountActivity.class);
        type(account, R.id.name_ed, "杭州新程物流有限公司");
        type(account, R.id.open_bank_ed, "工商银行杭州分行");
        type(account, R.id.card_num_ed, "6222020000000000099");
        tapToolbarRight(account.findViewById(R.id.toolbar));
        // Saving the account fills the form's account line with the bank name.
        assertEquals("工商银行杭州分行", text(form, R.id.account_tv));

        click(form, R.id.copy_rl);
        LicenseActivity license = next(form, LicenseActivity.class);
        pickImage(license, R.id.add_iv);
        tapToolbarRight(license.findViewById(R.id.toolbar));
        assertTrue(license.isFinishing());
        // Saving the licence picture marks it as uploaded on the form.
        assertEquals("已上传", text(form, R.id.copy_tv));

        click(form, R.id.btn);
        assertTrue(form.isFinishing());
        JsonObject company = server.store().where("companies",
                c -> c.get("name").getAsString().equals("杭州新程物流有限公司")).get(0);
        // Province and city are stored as ids. The address joins province name, city name and the
        // detail with spaces.
        assertEquals("6", company.get("province").getAsString());
        assertEquals("601", company.get("city").getAsString());
        assertEquals("浙江省 杭州市 滨江区江南大道100号", company.get("address").getAsString());
        assertEquals("工商银行杭州分行", company.get("bank_name").getAsString());
        assertEquals("6222020000000000099", company.get("bank_num").getAsString());
        String licenseUrl = company.get("license").getAsString();
        // The last path segment of the licence URL is the key of the uploaded file in the store.
        assertNotNull(server.store().file(licenseUrl.substring(licenseUrl.lastIndexOf('/') + 1)));
        // A new company starts with status 0, and its founder is linked to it at once.
        assertEquals(0, company.get("status").getAsInt());
        JsonObject user = server.store().find("users", 6);
        assertEquals(company.get("id").getAsInt(), user.get("company_id").getAsInt());
        assertEquals(-16, LoginHelper.getCode());

        main.pause().resume();
        idle();
        assertTrue(homePage(main.get()) instanceof HomeCheckFragment);
    }

    /**
     * User 8's application is pending, so home shows the waiting page with its notice.
     */
    @Test
    public void applicantWaitsForReview() {
        ActivityController<MainActivity> main = startApp("13800000008");
        Fragment check = homePage(main.get());
        assertTrue(check instanceof HomeCheckFragment);
        assertEquals("当前正在审核中,请耐心等待", text(check.getView(), R.id.name_tv));
        assertEquals("马货帮", text(check.getView(), R.id.iv_toolbar_left_text));
    }

    /**
     * Checks that the dashboard grid, badges and poster follow the server's home answer and that
     * each entry opens the right list.
     */
    @Test
    public void homeDashboardShowsServerEntriesAndOpensLists() throws IOException {
        // The poster is served from the store, so loading the image goes through the stub server's
        // file route.
        server.store().putFile("poster.png", Base64.getDecoder().decode(PNG));
        server.store().find("companies", 1).addProperty("poster", server.baseUrl() + "file/poster.png");
        ActivityController<MainActivity> main = startApp("13800000001");
        Fragment home = homePage(main.get());
        assertTrue(home instanceof HomeOkFragment);
        View root = home.getView();
        // The same home call is made directly with the logged-in token, so the expected names and
        // counts come from the server rather than from fixed values; blockingFirst waits for the
        // answer.
        HomeBean answer = RetrofitManager.getSingleton().LoginService().home(LoginHelper.getToken()).blockingFirst().getData();
        RecyclerView grid = root.findViewById(R.id.recycler);
        idleFor(100);
        assertEquals(6, rows(grid));
        for (int i = 0; i < 6; i++) {
            assertEquals(answer.getList().get(i).getName(), text(row(grid, i), R.id.name_tv));
            assertEquals(String.valueOf(answer.getList().get(i).getCount()), text(row(grid, i), R.id.num_tv));
        }
        // 13800000008 is waiting for the manager; user 1 has unread messages.
        assertEquals("1", text(root, R.id.team_manager_num_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.team_manager_num_tv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.notice_num_tv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.manager_ll).getVisibility());
        ImageView poster = root.findViewById(R.id.poster_iv);
        // The poster loads asynchronously, so the test polls until a drawable is set.
        waitFor("the poster", () -> poster.getDrawable() != null);
        assertNotNull(poster.getDrawable());

        // Indexed by entry type less one: type 1 opens the first class, and so on up to type 6 for
        // the payment list.
        List<Class<?>> lists = Arrays.asList(WaitOrderListActivity.class, WaitFindCarActivity.class,
                CarConditionActivity.class, WaitSignActivity.class, OnRouteListActivity.class, WaitPayActivity.class);
        for (int i = 0; i < 6; i++) {
            // Each click's intent is only read, not started, so main stays in front for the next
            // click.
            clickRow(grid, i);
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(lists.get(answer.getList().get(i).getType() - 1).getName(), opened.getComponent().getClassName());
            if (answer.getList().get(i).getType() == 6) {
                // The manager holds none of the payment roles: the whole payment list (type 0).
                assertEquals(0, opened.getIntExtra("type", -1));
            }
        }
        // The first entry is clicked once more and its screen really created, to show the list
        // opens without closing straight away.
        clickRow(grid, 0);
        WaitOrderListActivity orders = next(main.get(), WaitOrderListActivity.class);
        assertFalse(orders.isFinishing());
    }

    /**
     * Checks that the pager pages, the bottom tabs, the manager block and the drawer lock follow
     * each user's auth.
     */
    @Test
    public void tabsAndManagerBlockFollowAuth() {
        // Each case gives a phone number, the auth it logs in with, and the pager's fragments in
        // order.
        String[][] cases = {
                {"13800000001", "1", "HomeFragment,FindCarFragment,MyFragment"},
                {"13800000002", "2", "HomeFragment,ShipmentsFragment,FindCarFragment,MyFragment"},
                {"13800000003", "0", "HomeFragment,ShipmentsFragment,FindCarFragment,MyFragment"},
                {"13800000004", "4", "HomeFragment,MyFragment"},
                {"13800000005", "5", "HomeFragment,FindCarFragment,MyFragment"}};
        for (String[] c : cases) {
            loginAs(c[0]);
            assertEquals(Integer.parseInt(c[1]), LoginHelper.getAuth());
            MainActivity main = start(MainActivity.class);
            ViewPager pager = main.findViewById(R.id.vp);
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // getItem builds the fragment for each page, and its class name is what gets
                // compared.
                pages.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
            }
            assertEquals(c[0], c[2], String.join(",", pages));
            // A bottom tab is visible exactly when its page is in the pager.
            assertEquals(c[0], pages.contains("ShipmentsFragment"), main.findViewById(R.id.shipments_ll).getVisibility() == View.VISIBLE);
            assertEquals(c[0], pages.contains("FindCarFragment"), main.findViewById(R.id.find_car_ll).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.my_ll).getVisibility());
            View manager = homePage(main).getView().findViewById(R.id.manager_ll);
            // Only auth 1 sees the manager block on home.
            assertEquals(c[0], c[1].equals("1"), manager.getVisibility() == View.VISIBLE);
            // The filter drawer is swiped open on the find-car page only, so not on Home, first or again.
            DrawerLayout drawer = main.findViewById(R.id.draw_layout);
            assertEquals(c[0], DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
            // Moves to the last page and back to Home, then checks that the drawer is locked
            // again.
            pager.setCurrentItem(pages.size() - 1);
            pager.setCurrentItem(0);
            assertEquals(c[0], DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        }
    }

    /**
     * Login codes -17, -16 and 1 each pick their own home fragment.
     */
    @Test
    public void homeFragmentFollowsLoginCode() {
        Object[][] cases = {{"13800000006", -17, HomeSelectFragment.class},
                {"13800000008", -16, HomeCheckFragment.class}, {"13800000001", 1, HomeOkFragment.class}};
        for (Object[] c : cases) {
            loginAs((String) c[0]);
            assertEquals(c[1], LoginHelper.getCode());
            MainActivity main = start(MainActivity.class);
            assertEquals(c[2], homePage(main).getClass());
        }
    }

    /**
     * Checks the messages list: paging, swipe delete, opening a message, and the unread badge
     * afterwards.
     */
    @Test
    public void messagesListDeleteAndOpen() {
        ActivityController<MainActivity> main = startApp("13800000001");
        // The toolbar's right button on home opens the messages.
        tapToolbarRight(homePage(main.get()).getView().findViewById(R.id.toolbar));
        MessageListActivity messages = next(main.get(), MessageListActivity.class);
        idleFor(100);
        RecyclerView list = messages.findViewById(R.id.recycler);
        assertEquals(10, rows(list));
        assertEquals("北京通达货运有限公司", text(row(list, 0), R.id.logistics_name_tv));
        assertEquals("订单通知", text(row(list, 0), R.id.type_tv));

        // A swipe deletes message 1 on the server, and the list refills to a full first page of
        // 10.
        swipeDelete(list, 0);
        assertNull(server.store().find("messages", 1));
        assertEquals(10, rows(list));
        assertEquals("广州华南物流有限公司", text(row(list, 0), R.id.logistics_name_tv));

        // After the delete, 11 messages remain: scrolling loads the one row of the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        idleFor(100);
        assertEquals(11, rows(list));
        // The oldest message is about order 17.
        clickRow(list, 10);
        // The message about order 17 opens that order's detail with the id passed in the "id"
        // extra.
        WaitOrderDetailActivity detail = next(messages, WaitOrderDetailActivity.class);
        assertEquals(17, detail.getIntent().getIntExtra("id", 0));
        // Deleted with two pages shown, the list starts again from the first page.
        swipeDelete(list, 0);
        assertEquals(10, rows(list));
        assertEquals("北京通达货运有限公司", text(row(list, 0), R.id.logistics_name_tv));

        main.pause().resume();
        idle();
        // After the messages were viewed, home hides the unread badge on reload.
        assertEquals(View.GONE, homePage(main.get()).getView().findViewById(R.id.notice_num_tv).getVisibility());
    }

    /**
     * Each message type opens its own screen with the order id; type 6 opens nothing.
     */
    @Test
    public void messageTypeOpensItsScreen() {
        // A message of type 6 for user 1, which the list shows first.
        JsonObject other = new JsonObject();
        other.addProperty("user_id", 1);
        other.addProperty("type", 6);
        other.addProperty("notice_type", 1);
        other.addProperty("oid", 3);
        other.addProperty("name", "北京通达货运有限公司");
        other.addProperty("logo", "");
        other.addProperty("nickname", "赵国庆");
        other.addProperty("start_name", "上海金山");
        other.addProperty("end_name", "杭州萧山");
        other.addProperty("is_read", 0);
        other.addProperty("add_time", 1766100000);
        server.store().insert("messages", other);
        loginAs("13800000001");
        MessageListActivity messages = start(MessageListActivity.class);
        idleFor(100);
        RecyclerView list = messages.findViewById(R.id.recycler);
        // Rows: the new type 6, then seed messages 1 (type 2, order 1), 3 (type 3), 4 (type 4, order 6),
        // 5 (type 5, order 7), 7 (type 7, order 10).
        Object[][] cases = {{0, null, 0}, {1, WaitOrderDetailActivity.class, 1}, {3, CarConditionActivity.class, 0},
                {4, CarConditionDetailActivity.class, 6}, {5, WaitSignDetailActivity.class, 7},
                {7, WaitPayOrderDetailActivity.class, 10}};
        for (Object[] c : cases) {
            // Clicks each row listed in cases and checks which screen, if any, it started.
            clickRow(list, (Integer) c[0]);
            Intent opened = shadowOf(messages).getNextStartedActivity();
            if (c[1] == null) {
                // Type 6 starts no screen.
                assertNull(opened);
            } else {
                assertEquals(((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
                assertEquals(c[2], opened.getIntExtra("id", 0));
            }
        }
    }

    /**
     * Checks that only an opened notification starts a screen, while the other push actions are
     * just logged.
     */
    @Test
    public void openedPushStartsMainOthersAreLogged() {
        ActivityController<MainActivity> main = startApp("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Logs are cleared so the count below covers only these broadcasts.
        ShadowLog.clear();
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "CONNECTION"}) {
            app.sendBroadcast(push(action).putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
            idle();
            assertNull(action, shadowOf(app).getNextStartedActivity());
        }
        // The receiver writes one log line under this tag for each broadcast it gets.
        long logged = ShadowLog.getLogsForTag("JIGUANG-Example").stream()
                .filter(l -> l.msg.startsWith("[MyReceiver] onReceive")).count();
        assertEquals(4, logged);

        // An opened notification restarts main with CLEAR_TOP and passes on the notification id
        // and the extra JSON.
        app.sendBroadcast(push("NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":2,\"id\":1}"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
        assertEquals("{\"type\":2,\"id\":1}", opened.getStringExtra("cn.jpush.android.EXTRA"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Starting main from that intent still gives the full home page, and the first main stays
        // open.
        MainActivity again = start(MainActivity.class, opened);
        assertTrue(homePage(again) instanceof HomeOkFragment);
        assertFalse(main.get().isFinishing());
    }

    // ---- helpers ----

    /** Logs in, lets the splash run and starts the main screen it opens, keeping its controller. */
    private static ActivityController<MainActivity> startApp(String mobile) {
        // Logs in first, so the splash has a session when it decides which screen to open.
        loginAs(mobile);
        // launch() starts the splash; nextController creates the MainActivity it started and
        // returns its controller.
        ActivityController<MainActivity> main = nextController(launch(), MainActivity.class);
        idleFor(100);
        return main;
    }

    private static Intent push(String action) {
        // Each action gets the push library's intent prefix, and the category and package are the
        // app's own, so the broadcast reaches the app's receiver.
        return new Intent("cn.jpush.android.intent." + action).addCategory("driver.tom.com.chemabanglogistics")
                .setPackage("driver.tom.com.chemabanglogistics");
    }
}
