/*
 * Checks the company-management screens end to end. Each test logs in as 13800000001, passes the
 * splash, opens 公司管理 from the home dashboard and works one screen. It then asserts both what the
 * screen shows and what the stub server's store holds. The helpers at the end build the path to
 * each screen. They also insert rows straight into the store, as another device would, and fake
 * WeChat's reply intent. Some assertions read a store row fetched before a later save. They expect
 * that row object to show the server's later change.
 */
package driver.tom.com.chemabanglogistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.AddMobileActivity;
import driver.tom.com.chemabanglogistics.view.activity.CompanyIntroActivity;
import driver.tom.com.chemabanglogistics.view.activity.CompanyManagerActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.RouteActivity;
import driver.tom.com.chemabanglogistics.view.activity.RouteAddActivity;
import driver.tom.com.chemabanglogistics.view.activity.SetMealActivity;
import driver.tom.com.chemabanglogistics.view.activity.SetMealOrderActivity;
import driver.tom.com.chemabanglogistics.view.activity.SigningCertificationActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company management jobs 37-43, from the app's start as the manager 13800000001 (home
 * dashboard -> 公司管理) against the stub server.
 */
public class CompanyJobsTest extends AppTestBase {
    /** Job 37: a new logo and poster are uploaded, saved with company_msg_update and come back on the next start. */
    @Test
    public void logoAndPosterAreUploadedSavedAndShownAgain() throws Exception {
        // pickImage returns only after each upload's wait dialog has closed with no toast. The
        // logo is therefore stored before the poster's picker opens.
        CompanyManagerActivity manager = companyManager().get();
        File logoPicture = pickImage(manager, R.id.logo_iv);
        // Tapping bg_rl picks the poster, the company's background picture.
        File posterPicture = pickImage(manager, R.id.bg_rl);
        // The toolbar's 保存 reacts to a touch rather than a click; this single save sends both
        // uploaded pictures.
        tapToolbarRight(manager);
        assertEquals("成功", toast());

        // Company 1 is the manager's company in the seeded store; the route and package helpers
        // below expect the same id.
        JsonObject company = server.store().find("companies", 1);
        String logo = company.get("logo").getAsString();
        String poster = company.get("poster").getAsString();
        // picture() names each file with System.nanoTime, so the two uploads have different
        // contents and must get different URLs.
        assertFalse(logo.equals(poster));
        // The bytes served at the stored URL must equal the picked file, which proves that the
        // upload reached the server unchanged.
        assertArrayEquals(Files.readAllBytes(logoPicture.toPath()), download(logo));
        assertArrayEquals(Files.readAllBytes(posterPicture.toPath()), download(poster));
        // Saving the pictures leaves the seeded introduction as it was.
        assertEquals("专业公路整车、零担运输。", company.get("introduction").getAsString());

        // The next start takes the company's pictures from the server for the screens to load.
        companyManager();
        // The second companyManager() logs in and passes the splash again; LoginHelper must now
        // hold the URLs that were just uploaded.
        assertEquals(logo, LoginHelper.getLogo());
        assertEquals(poster, LoginHelper.getPoster());
    }

    /** Job 38: the introduction is edited on CompanyIntroActivity and shown there again. */
    @Test
    public void introductionIsEditedAndShownAgain() {
        CompanyManagerActivity manager = companyManager().get();
        click(manager, R.id.company_intro_rl);
        CompanyIntroActivity intro = next(manager, CompanyIntroActivity.class);
        // The edit screen opens with the seeded introduction.
        assertEquals("专业公路整车、零担运输。", text(intro, R.id.ed));
        // The typed text has spaces at both ends, and the stored value checked below has none, so
        // it is trimmed on its way to the store.
        type(intro, R.id.ed, "  专业公路整车、零担及冷链运输，全国三十个城市设有网点。 ");
        tapToolbarRight(intro);
        assertEquals("成功", toast());
        JsonObject company = server.store().find("companies", 1);
        assertEquals("专业公路整车、零担及冷链运输，全国三十个城市设有网点。", company.get("introduction").getAsString());
        // Saving the introduction leaves the seeded empty logo untouched.
        assertEquals("", company.get("logo").getAsString());

        // A new CompanyIntroActivity must show the saved text, not the seeded one.
        click(manager, R.id.company_intro_rl);
        intro = next(manager, CompanyIntroActivity.class);
        assertEquals("专业公路整车、零担及冷链运输，全国三十个城市设有网点。", text(intro, R.id.ed));
    }

    /** Job 39: the company's phones are listed, one is added, edited and deleted through AddMobileActivity. */
    @Test
    public void contactPhonesAreAddedEditedAndDeleted() {
        // The controller is kept so the screen can be paused and resumed, which makes the list
        // reload.
        ActivityController<CompanyManagerActivity> controller = companyManager();
        CompanyManagerActivity manager = controller.get();
        RecyclerView phones = manager.findViewById(R.id.recycler);
        // The seed has two phones; position 1 is the second, the 零担调度 contact.
        assertEquals(2, rows(phones));
        assertEquals("张调度", text(row(phones, 1), R.id.name_tv));
        assertEquals("13800000003", text(row(phones, 1), R.id.mobile_tv));
        assertEquals("零担调度", text(row(phones, 1), R.id.state_tv));

        click(manager, R.id.btn);
        AddMobileActivity add = next(manager, AddMobileActivity.class);
        // When adding a phone, the delete button btn is hidden; in edit mode below it is visible.
        assertEquals(View.GONE, add.findViewById(R.id.btn).getVisibility());
        type(add, R.id.name_ed, "李客服");
        type(add, R.id.mobile_ed, "13800000009");
        type(add, R.id.service_ed, "售后服务");
        tapToolbarRight(add);
        assertTrue(add.isFinishing());
        // Exactly one phone row carries the new mobile, and it belongs to company 1.
        List<JsonObject> added = server.store().where("company_mobiles", m -> "13800000009".equals(m.get("mobile").getAsString()));
        assertEquals(1, added.size());
        assertEquals(1, added.get(0).get("company_id").getAsInt());
        assertEquals("李客服", added.get(0).get("name").getAsString());
        assertEquals("售后服务", added.get(0).get("service").getAsString());
        // The list does not grow until the screen resumes: 2 rows become 3, with the new contact
        // last at position 2.
        controller.pause().resume();
        idle();
        assertEquals(3, rows(phones));
        assertEquals("李客服", text(row(phones, 2), R.id.name_tv));

        // Tapping the row opens AddMobileActivity in edit mode, prefilled with the row's fields.
        row(phones, 2).performClick();
        idle();
        AddMobileActivity edit = next(manager, AddMobileActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn).getVisibility());
        assertEquals("李客服", text(edit, R.id.name_ed));
        assertEquals("13800000009", text(edit, R.id.mobile_ed));
        type(edit, R.id.service_ed, "售后与理赔");
        tapToolbarRight(edit);
        assertTrue(edit.isFinishing());
        // The row was fetched before the edit. The check expects that same store object to have
        // been updated, not a new row inserted.
        assertEquals("售后与理赔", added.get(0).get("service").getAsString());
        controller.pause().resume();
        idle();
        assertEquals("售后与理赔", text(row(phones, 2), R.id.state_tv));

        row(phones, 2).performClick();
        idle();
        AddMobileActivity delete = next(manager, AddMobileActivity.class);
        // btn asks for confirmation before deleting.
        click(delete, R.id.btn);
        assertEquals("是否要删除该联系电话?", dialogMessage());
        confirm();
        assertTrue(delete.isFinishing());
        // A fresh query finds no row with the mobile, so the row was removed rather than blanked.
        assertTrue(server.store().where("company_mobiles", m -> "13800000009".equals(m.get("mobile").getAsString())).isEmpty());
        controller.pause().resume();
        idle();
        assertEquals(2, rows(phones));
    }

    /** Job 40: the routes are listed, one is added through the place pickers and one deleted. */
    @Test
    public void routesAreListedAddedAndDeleted() {
        // The controller is kept for the pause and resume that reloads the list after an add.
        ActivityController<RouteActivity> controller = routes();
        RouteActivity routes = controller.get();
        RecyclerView rows = routes.findViewById(R.id.recycler);
        // num_tv shows the route count, 2 in the seed.
        assertEquals("2", text(routes, R.id.num_tv));
        assertEquals("上海市", text(row(rows, 1), R.id.start_tv));
        // A route with several ends shows them joined with 、 in one text.
        assertEquals("广州市、深圳市", text(row(rows, 1), R.id.end_tv));

        click(routes, R.id.add_route_tv);
        RouteAddActivity add = next(routes, RouteAddActivity.class);
        // Province 3, city 0 picks 成都市 as the start; province 2, city 2 below picks 东莞市 as the
        // end.
        pickRegion(add, R.id.add_start_tv, 3, 0);
        pickRegion(add, R.id.end_add_tv, 2, 2);
        assertEquals("成都市", text(row((RecyclerView) add.findViewById(R.id.start_recycler), 0), R.id.tv));
        assertEquals("东莞市", text(row((RecyclerView) add.findViewById(R.id.end_recycler), 0), R.id.tv));
        click(add, R.id.save_tv);
        assertTrue(add.isFinishing());
        // Position 2 expects the new route after the two seeded routes of company 1.
        JsonObject route = routeRows().get(2);
        assertEquals("成都市", route.get("start_address").getAsString());
        assertEquals("东莞市", route.get("end_address").getAsString());
        // Each end is stored with its province and city ids as well as in the joined end_address
        // text.
        JsonObject end = route.getAsJsonArray("end").get(0).getAsJsonObject();
        assertEquals(3, end.get("province").getAsInt());
        assertEquals(303, end.get("city").getAsInt());

        controller.pause().resume();
        idle();
        assertEquals("3", text(routes, R.id.num_tv));
        assertEquals("东莞市", text(row(rows, 2), R.id.end_tv));

        // Deleting row 0 removes route 1. The former row 1 (上海市 to 广州市、深圳市) then moves up to row
        // 0.
        clickInRow(rows, 0, R.id.delete_tv);
        assertEquals("是否删除?", dialogMessage());
        confirm();
        assertEquals("成功", toast());
        // The count drops to 2 with no pause or resume, so the screen reloads the list after a
        // delete on its own.
        assertEquals("2", text(routes, R.id.num_tv));
        assertNull(server.store().find("routes", 1));
        assertEquals("上海市", text(row(rows, 0), R.id.start_tv));
        assertEquals("广州市、深圳市", text(row(rows, 0), R.id.end_tv));
    }

    /** Route limits: a route takes at most 3 starts and 3 ends. */
    @Test
    public void routeTakesAtMostThreeStartsAndThreeEnds() {
        RouteActivity routes = routes().get();
        click(routes, R.id.add_route_tv);
        RouteAddActivity add = next(routes, RouteAddActivity.class);
        // Three starts are picked, (0,0), (1,0) and (3,1), then three ends, (2,0), (4,0) and
        // (5,0), which reaches the limit on both sides.
        pickRegion(add, R.id.add_start_tv, 0, 0);
        pickRegion(add, R.id.add_start_tv, 1, 0);
        pickRegion(add, R.id.add_start_tv, 3, 1);
        pickRegion(add, R.id.end_add_tv, 2, 0);
        pickRegion(add, R.id.end_add_tv, 4, 0);
        pickRegion(add, R.id.end_add_tv, 5, 0);

        // A fourth pick is refused with a toast and no province picker is started.
        click(add, R.id.add_start_tv);
        assertEquals("最多选择3个出发地", toast());
        assertNull(shadowOf(add).getNextStartedActivity());
        click(add, R.id.end_add_tv);
        assertEquals("最多选择3个目的地", toast());
        assertNull(shadowOf(add).getNextStartedActivity());

        click(add, R.id.save_tv);
        assertTrue(add.isFinishing());
        JsonObject route = routeRows().get(2);
        // The joined names follow pick order: the picks (0,0), (1,0) and (3,1) give 上海市、北京市、绵阳市.
        assertEquals("上海市、北京市、绵阳市", route.get("start_address").getAsString());
        assertEquals("广州市、武汉市、杭州市", route.get("end_address").getAsString());
    }

    /** Route limits: at most 10 routes, checked by the list screen and again by the server. */
    @Test
    public void routesStopAtTen() {
        // Eight rows inserted directly plus the two seeded rows make 10, the limit.
        for (int i = 0; i < 8; i++) addRouteElsewhere(i);
        ActivityController<RouteActivity> controller = routes();
        RouteActivity routes = controller.get();
        assertEquals("10", text(routes, R.id.num_tv));
        click(routes, R.id.add_route_tv);
        assertEquals("最多添加10条常用路线", toast());
        // At 10 routes the add screen is not opened at all.
        assertNull(shadowOf(routes).getNextStartedActivity());

        // Deleting row 9, the last, brings the count back to 9 and lets the add screen open.
        clickInRow(routes.findViewById(R.id.recycler), 9, R.id.delete_tv);
        confirm();
        assertEquals("9", text(routes, R.id.num_tv));
        click(routes, R.id.add_route_tv);
        RouteAddActivity add = next(routes, RouteAddActivity.class);
        // The start (4,0) is 武汉市, the same pick that gives 武汉市 as an end in the limit test above.
        pickRegion(add, R.id.add_start_tv, 4, 0);
        pickRegion(add, R.id.end_add_tv, 5, 1);
        // Meanwhile the tenth route is added elsewhere: the server refuses this one.
        addRouteElsewhere(8);
        // Here it is the server that refuses the save: the toast is the same, and the add screen
        // stays open so the user can go back.
        click(add, R.id.save_tv);
        assertEquals("最多添加10条常用路线", toast());
        assertFalse(add.isFinishing());
        assertEquals(10, routeRows().size());
        // No route starting at 武汉市 exists, so the refused route was not stored.
        assertTrue(server.store().where("routes", r -> "武汉市".equals(r.get("start_address").getAsString())).isEmpty());
    }

    /** Job 41 with Alipay: the pay order comes from the server, the served SDK pays nothing and the screen says so. */
    @Test
    public void packageBoughtWithAlipayStaysUnpaid() {
        SetMealActivity meal = setMeal();
        // The company's score, 0 in the seed, is shown as 0点.
        assertEquals("0点", text(meal, R.id.point_num_tv));
        RecyclerView packages = meal.findViewById(R.id.recycler);
        // Four packages are offered; position 1 is 500 yuan with a 50-point bonus.
        assertEquals(4, rows(packages));
        View card = row(packages, 1);
        assertEquals("￥500.00", text(card, R.id.price_tv));
        assertEquals("购买500点", text(card, R.id.buy_tv));
        assertEquals("赠送50点", text(card, R.id.send_tv));
        // Tapping the card selects that package for the purchase.
        card.performClick();
        idle();
        click(meal, R.id.alipay_re);
        assertTrue(((CheckBox) meal.findViewById(R.id.alipay_check)).isChecked());
        // PayTask refuses ("重复请求") calls less than 3 s apart on the device clock, which starts
        // near 0 here: let the clock pass so that the SDK really tries to pay.
        idleFor(3000);
        // btn asks the server for a pay order before any SDK is called.
        click(meal, R.id.btn);

        // lastPackageOrder expects the seeded order plus this one and returns the newer one.
        JsonObject order = lastPackageOrder();
        assertEquals("alipay", order.get("pay_type").getAsString());
        // The package picked at position 1 is stored as package_id 2.
        assertEquals(2, order.get("package_id").getAsInt());
        assertEquals("500.00", order.get("price").getAsString());
        // PayTask answers on its own thread; the screen reads PayResult and closes.
        waitFor("Alipay's answer", meal::isFinishing);
        assertEquals("支付失败", toast());
        // The order stays unpaid and the company's score is not raised.
        assertEquals(0, order.get("pay_state").getAsInt());
        assertEquals(0, server.store().find("companies", 1).get("score").getAsInt());
    }

    /** Job 41 with WeChat: the pay order comes from the server and goes to the WeChat SDK, which pays nothing. */
    @Test
    public void packageBoughtWithWechatStaysUnpaid() {
        SetMealActivity meal = setMeal();
        // Position 0 is package_id 1.
        row((RecyclerView) meal.findViewById(R.id.recycler), 0).performClick();
        idle();
        click(meal, R.id.wechat_re);
        // Choosing WeChat clears the Alipay checkbox.
        assertFalse(((CheckBox) meal.findViewById(R.id.alipay_check)).isChecked());
        // Clears earlier toasts, so the null check below only sees what the purchase showed.
        ShadowToast.reset();
        click(meal, R.id.btn);

        JsonObject order = lastPackageOrder();
        assertEquals("wechat", order.get("pay_type").getAsString());
        assertEquals(1, order.get("package_id").getAsInt());
        // The server's order carries a prepayid for the WeChat SDK.
        assertFalse(order.get("prepayid").getAsString().isEmpty());
        // No WeChat on the device: the SDK refuses the request and nothing is paid.
        assertFalse(App.mWxApi.isWXAppInstalled());
        // A second of looper time passes; the screen stays open, shows no message and the points
        // stay at 0点.
        idleFor(1000);
        assertFalse(meal.isFinishing());
        assertNull(toast());
        assertEquals(0, order.get("pay_state").getAsInt());
        assertEquals("0点", text(meal, R.id.point_num_tv));
    }

    /** WeChat's answer for a cancelled and a failed payment reaches the screen through WXPayEntryActivity. */
    @Test
    public void cancelledOrFailedWechatPaymentIsReported() {
        SetMealActivity meal = setMeal();
        row((RecyclerView) meal.findViewById(R.id.recycler), 2).performClick();
        idle();
        click(meal, R.id.wechat_re);
        click(meal, R.id.btn);
        JsonObject order = lastPackageOrder();

        // errCode -2 is reported as 取消支付 and -1 as 出现未知错误; WXPayEntryActivity finishes after
        // either.
        WXPayEntryActivity entry = answerFromWechat(order, -2);
        assertTrue(entry.isFinishing());
        assertEquals("取消支付", toast());
        entry = answerFromWechat(order, -1);
        assertTrue(entry.isFinishing());
        assertEquals("出现未知错误", toast());

        // Neither answer closes the package screen, marks the order paid or adds points.
        assertFalse(meal.isFinishing());
        assertEquals(0, order.get("pay_state").getAsInt());
        assertEquals("0点", text(meal, R.id.point_num_tv));
        assertEquals(0, server.store().find("companies", 1).get("score").getAsInt());
    }

    /** Job 42: the company's package orders. */
    @Test
    public void packageOrdersAreListed() {
        SetMealActivity meal = setMeal();
        // The toolbar's right-hand text on the package screen opens the order list.
        tapToolbarRight(meal);
        SetMealOrderActivity orders = next(meal, SetMealOrderActivity.class);
        RecyclerView rows = orders.findViewById(R.id.recycler);
        // Only the seeded order is listed, so the list shows this company's orders.
        assertEquals(1, rows(rows));
        View first = row(rows, 0);
        assertEquals("500点赠50点", text(first, R.id.tv));
        assertEquals("500.00元", text(first, R.id.price_tv));
        // The expected time is formatted from the seeded millisecond value in the JVM's default
        // time zone, the same zone the screen uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1764552615000L)),
                text(first, R.id.time_tv));
    }

    /** Job 43: the certification status kept for the user. */
    @Test
    public void certificationStatusIsShown() {
        CompanyManagerActivity manager = companyManager().get();
        click(manager, R.id.authentication_rl);
        SigningCertificationActivity status = next(manager, SigningCertificationActivity.class);
        // The status shown is the one kept for the logged-in user.
        assertEquals("认证成功", text(status, R.id.tv));
    }

    // ---- helpers ----

    /** Logs in as the manager, lets the splash run, and taps 公司管理 on the home dashboard. */
    private static ActivityController<CompanyManagerActivity> companyManager() {
        // home logs in, waits out the splash and returns the MainActivity it opens.
        MainActivity main = home("13800000001");
        View entry = fragment(main, HomeOkFragment.class).getView().findViewById(R.id.company_manager_ll);
        // The entry's parent must be visible, so the dashboard offers company management to this
        // user.
        assertEquals(View.VISIBLE, ((View) entry.getParent()).getVisibility());
        entry.performClick();
        idle();
        // The screen is built from the intent the tap started; its controller is returned for
        // tests that pause and resume it.
        return nextController(main, CompanyManagerActivity.class);
    }

    private static ActivityController<RouteActivity> routes() {
        CompanyManagerActivity manager = companyManager().get();
        // haulway_rl opens the routes list.
        click(manager, R.id.haulway_rl);
        return nextController(manager, RouteActivity.class);
    }

    private static SetMealActivity setMeal() {
        CompanyManagerActivity manager = companyManager().get();
        // set_meal_rl opens the package screen.
        click(manager, R.id.set_meal_rl);
        return next(manager, SetMealActivity.class);
    }

    /**
     * Inserts a route for company 1 straight into the store, bypassing the app, as if added from
     * another device. Start and end share one array with 杭州市. For i = 3, end_address is 杭州市3 and
     * add_time is 1764200003, so each row differs.
     */
    private static void addRouteElsewhere(int i) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", 1);
        JsonArray start = new JsonArray();
        JsonObject place = new JsonObject();
        place.addProperty("province", 6);
        place.addProperty("city", 601);
        place.addProperty("name", "杭州市");
        start.add(place);
        row.add("start", start);
        row.add("end", start);
        row.addProperty("start_address", "杭州市");
        row.addProperty("end_address", "杭州市" + i);
        row.addProperty("add_time", 1764200000 + i);
        server.store().insert("routes", row);
    }

    private static List<JsonObject> routeRows() {
        // Lists every route of company 1 in the store, whatever the screen shows.
        return server.store().where("routes", r -> r.get("company_id").getAsInt() == 1);
    }

    private static JsonObject lastPackageOrder() {
        List<JsonObject> orders = server.store().table("package_orders");
        // The seed holds one package order, so exactly two means this test created exactly one.
        assertEquals(2, orders.size());
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(1, order.get("company_id").getAsInt());
        return order;
    }

    /**
     * WeChat's answer to a pay request, delivered as WeChat delivers it: WXPayEntryActivity started
     * with the response and the SDK's message checksum.
     */
    private static WXPayEntryActivity answerFromWechat(JsonObject order, int errCode) {
        // The prepayId ties the answer to the order the server created.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = order.get("prepayid").getAsString();
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields as extras for the entry activity to read.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + App.APP_ID;
        int sdkVersion = 638058496;
        // _mmessage_checksum gets the value that the a.a.a call returns for the content, version
        // and package passed in the other extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // Clears earlier toasts, so toast() reads only what this answer shows.
        ShadowToast.reset();
        return start(WXPayEntryActivity.class, intent);
    }

    private static byte[] download(String url) throws Exception {
        // The URL must point into the stub server's file/ path; on failure the URL is the message.
        assertTrue(url, url.startsWith(server.baseUrl() + "file/"));
        // The bytes are fetched with plain java.net, outside the app's own client.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
