/*
 * Robolectric tests that log in as fixture users, open screens through clicks or intents, and
 * check both the views and the stub server's store. Tests that change an order (approval, payment,
 * appeal) read the stored row back with order and n after the screen finishes, so the store is the
 * ground truth the screens are compared to. Two private helpers read a paged list to its end and
 * turn date wheels found by a recursive walk over the visible view tree.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.bean.OrderBillBean;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.OnRouteOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderAnalysisActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderAppealActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderBillSelectTimeActivity;
import driver.tom.com.chemabanglogistics.view.activity.OrderPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProtocolActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitPayOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.wxapi.WXPayEntryActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static driver.tom.com.chemabanglogistics.OnRouteJobsTest.assertUploaded;
import static driver.tom.com.chemabanglogistics.OnRouteJobsTest.entry;
import static driver.tom.com.chemabanglogistics.OnRouteJobsTest.n;
import static driver.tom.com.chemabanglogistics.OnRouteJobsTest.waitPayDetail;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.listStartsAgainOnReturn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 25-27, 29 and 30 (approving delivered orders, paying freight, appealing, the order book and
 * its statistics) and the rules of approval by state and auth and of the detail screen by state,
 * from the app's start against the stub server. Helpers are AppTestBase's and OnRouteJobsTest's.
 */
public class OrderBookJobsTest extends AppTestBase {

    /** Job 25: the receiver approves a delivered order (10 to 11), then the statistician (11 to 12). */
    @Test
    public void approveDeliveredOrder() {
        // Order 12 begins in the receiver's state, so only the receiver's detail screen shows the
        // enabled approval label here.
        WaitPayOrderDetailActivity receiver = waitPayDetail(home("13800000002"), 12);
        assertEquals("通过审核", text(receiver, R.id.confirm_pay_tv));
        click(receiver, R.id.confirm_pay_tv);
        assertEquals("是否确认？", dialogMessage());
        // The state moves only after the confirmation dialog is accepted; the screen then toasts
        // and closes itself.
        confirm();
        assertEquals("审核通过", toast());
        assertTrue(receiver.isFinishing());
        assertEquals(11, n(order(12), "state"));

        // The same order, now in state 11, is opened by the statistician, whose button must be
        // enabled for the second step.
        WaitPayOrderDetailActivity statistician = waitPayDetail(home("13800000004"), 12);
        assertTrue(statistician.findViewById(R.id.confirm_pay_tv).isEnabled());
        click(statistician, R.id.confirm_pay_tv);
        confirm();
        assertTrue(statistician.isFinishing());
        assertEquals(12, n(order(12), "state"));
        // After both approvals, the payer's pending-payment list is passed to the shared check
        // that it reloads on return and holds order 12.
        WaitPayActivity list = entry(home("13800000005"), "待付款", WaitPayActivity.class);
        listStartsAgainOnReturn(list, list.findViewById(R.id.recycler), 12);
    }

    /** The approval button is offered only to the auth of the order's state (10: 2, 11: 4, 12: 5). */
    @Test
    public void approvalIsOfferedByStateAndAuth() {
        // Each case logs in, opens the order by id and compares the button's enabled flag with the
        // third column; the message names mobile and order so a failing case can be identified.
        String[][] cases = {
                // mobile, order (state), offered
                {"13800000004", "12", "false"}, {"13800000005", "12", "false"},
                {"13800000002", "13", "false"}, {"13800000005", "13", "false"},
                {"13800000002", "14", "false"}, {"13800000004", "14", "false"}, {"13800000005", "14", "true"},
                {"13800000005", "15", "false"}};
        for (String[] c : cases) {
            loginAs(c[0]);
            WaitPayOrderDetailActivity detail = start(WaitPayOrderDetailActivity.class,
                    new Intent().putExtra("id", Integer.parseInt(c[1])));
            assertEquals(c[0] + " order " + c[1], Boolean.parseBoolean(c[2]),
                    detail.findViewById(R.id.confirm_pay_tv).isEnabled());
        }
        // Runs while still logged in as the last case's user, so order 15 is opened by that same
        // auth and shows the finished-payment label.
        assertEquals("支付完成", text(start(WaitPayOrderDetailActivity.class,
                new Intent().putExtra("id", 15)), R.id.confirm_pay_tv));
    }

    /**
     * Job 26: what is due, an amount, the pay order handed to the WeChat SDK (no WeChat here, so
     * nothing is paid); WeChat's answer through WXPayEntryActivity reloads the screen.
     */
    @Test
    public void payFreightByWechat() throws IOException {
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000005"), 14);
        assertEquals("确认支付", text(detail, R.id.confirm_pay_tv));
        click(detail, R.id.confirm_pay_tv);
        // Confirming starts OrderPayActivity; its intent is taken from the shadow so it can be
        // started twice, first offline, then online.
        confirm();
        // With the network down the order does not load, and the copy label copies nothing.
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Offline, the screen has no order data, so clicking the copy label must not throw.
        offline(() -> click(start(OrderPayActivity.class, open), R.id.copy_tv));
        OrderPayActivity pay = start(OrderPayActivity.class, open);
        // Total 8000.00 is the freight due; 2200.00 is already paid, so the rest shown below is
        // 8000 - 2200 = 5800.00.
        assertEquals("合计:8000.00元", text(pay, R.id.total_price_tv));
        assertEquals(order(14).get("order_num").getAsString(), text(pay, R.id.order_num_tv));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.wait_pay_tv).getVisibility());
        RecyclerView agreements = pay.findViewById(R.id.protocol_recycler);
        assertEquals(2, agreements.getAdapter().getItemCount());
        assertEquals("起始协议", text(row(agreements, 0), R.id.state_tv));
        assertEquals("7200.00", text(row(agreements, 0), R.id.price_tv));
        assertEquals("中转协议", text(row(agreements, 1), R.id.state_tv));
        RecyclerView paid = pay.findViewById(R.id.bill_recycler);
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals("2200.00", text(row(paid, 0), R.id.price_tv));

        // Pressing pay opens the amount entry, which shows the remaining amount before anything is
        // typed.
        click(pay, R.id.pay_btn);
        assertEquals("5800.00", text(pay, R.id.rest_price_tv));
        type(pay, R.id.price_ed, "1000");
        click(pay, R.id.btn);
        // Typing 1000 and submitting must create exactly one unfinished (status 0) payment for
        // order 14, priced 1000.00 and carrying a non-empty prepay id from the server.
        List<JsonObject> started = server.store().where("order_payments", p -> n(p, "order_id") == 14 && n(p, "status") == 0);
        assertEquals(1, started.size());
        assertEquals("1000.00", started.get(0).get("price").getAsString());
        assertFalse(started.get(0).get("prepayid").getAsString().isEmpty());

        // WeChat's answer: the entry screen hands it on and closes; the pay screen asks the server again.
        ((TextView) pay.findViewById(R.id.total_price_tv)).setText("");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp answer = new PayResp();
        // Error code 0 is the SDK's success answer; even so the store is unchanged, as the one
        // paid row and state 12 show, because no real payment reaches the stub server.
        answer.errCode = 0;
        entry.onResp(answer);
        idle();
        assertTrue(entry.isFinishing());
        assertEquals("合计:8000.00元", text(pay, R.id.total_price_tv));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.wait_pay_tv).getVisibility());
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals(12, n(order(14), "state"));
    }

    /** Job 27: the receiver appeals a delivered order with a picture. */
    @Test
    public void appealOrderWithPicture() throws IOException {
        WaitPayOrderDetailActivity detail = waitPayDetail(home("13800000002"), 12);
        assertEquals("订单申诉", text(detail, R.id.order_appeal_tv));
        click(detail, R.id.order_appeal_tv);
        OrderAppealActivity appeal = next(detail, OrderAppealActivity.class);
        type(appeal, R.id.ed, "到货少3件，外包装破损");
        // Clicking the first row of the picture list opens the picker; after a picture is chosen
        // the list holds two rows.
        row((RecyclerView) appeal.findViewById(R.id.recycler), 0).performClick();
        idle();
        answerPicker(appeal, picture("appeal.png"));
        assertEquals(2, ((RecyclerView) appeal.findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(appeal, R.id.btn);
        // Submission uploads and posts asynchronously, so the test waits for the screen to close
        // before reading the toast.
        waitFor("the appeal", appeal::isFinishing);
        assertEquals("申诉已提交，请等待平台处理", toast());

        // The stored appeal keeps the typed text, the submitting user's id and one picture path
        // that must point to an uploaded file; the order's appeal_state becomes 1.
        JsonObject filed = server.store().where("order_appeals", a -> n(a, "order_id") == 12).get(0);
        assertEquals("到货少3件，外包装破损", filed.get("content").getAsString());
        assertEquals(2, n(filed, "uid"));
        JsonArray pictures = filed.getAsJsonArray("pics");
        assertEquals(1, pictures.size());
        assertUploaded(pictures.get(0).getAsString());
        assertEquals(1, n(order(12), "appeal_state"));
    }

    /**
     * Job 29: all the company's orders page by page, by keyword, then by a date range picked on
     * OrderBillSelectTimeActivity; a row opens its state's detail screen.
     */
    @Test
    public void browseAndSearchAllOrders() {
        MainActivity main = home("13800000001");
        fragment(main, HomeOkFragment.class).getView().findViewById(R.id.order_ll).performClick();
        idle();
        OrderBillActivity book = next(main, OrderBillActivity.class);
        RecyclerView rows = book.findViewById(R.id.recycler);
        // allRows scrolls through every page, so 18 is the whole company's order count, not one
        // page.
        assertEquals(18, allRows(rows).size());

        // The keyword search leaves only orders 2 and 13, in that order; the second row's state
        // label is checked as shown.
        search(book, book.findViewById(R.id.ed), "武汉");
        List<OrderBillBean> found = allRows(rows);
        assertEquals(2, found.size());
        assertEquals(2, found.get(0).getId());
        assertEquals(13, found.get(1).getId());
        assertEquals("待审核", text(row(rows, 1), R.id.state_tv));

        click(book, R.id.select_ll);
        OrderBillSelectTimeActivity range = next(book, OrderBillSelectTimeActivity.class);
        Calendar day = Calendar.getInstance();
        // add_time is stored in seconds, so it is multiplied by 1000 to get the milliseconds
        // Calendar expects.
        day.setTimeInMillis(n(order(13), "add_time") * 1000L);
        // Start and end are the same day, so the range keeps only orders added that day; here that
        // is order 13 alone.
        pickDay(range, R.id.start_time_ll, day);
        pickDay(range, R.id.end_time_ll, day);
        // The range is applied from the toolbar's right action, which closes the picker screen and
        // reloads the book.
        tapToolbarRight(range);
        assertTrue(range.isFinishing());
        found = allRows(rows);
        assertEquals(1, found.size());
        assertEquals(13, found.get(0).getId());

        row(rows, 0).performClick();
        idle();
        // Order 13's state maps to WaitPayOrderDetailActivity, which shows the same order number
        // as the store.
        WaitPayOrderDetailActivity detail = next(book, WaitPayOrderDetailActivity.class);
        assertEquals(order(13).get("order_num").getAsString(), text(detail, R.id.order_num_tv));
    }

    /** A row of the order book opens the detail screen of its order's state; a cancelled one none. */
    @Test
    public void orderBookRowOpensTheScreenOfItsState() {
        loginAs("13800000001");
        OrderBillActivity book = start(OrderBillActivity.class);
        RecyclerView rows = book.findViewById(R.id.recycler);
        List<OrderBillBean> all = allRows(rows);
        // Indexed by state 0 to 14; a null entry means a row in that state starts no screen, so
        // the shadow returns no intent.
        Class<?>[] screens = {WaitOrderDetailActivity.class, ProtocolActivity.class, ProtocolActivity.class,
                CarConditionDetailActivity.class, CarConditionDetailActivity.class, WaitSignDetailActivity.class,
                WaitSignDetailActivity.class, WaitSignDetailActivity.class, OnRouteOrderDetailActivity.class,
                OnRouteOrderDetailActivity.class, WaitPayOrderDetailActivity.class, WaitPayOrderDetailActivity.class,
                WaitPayOrderDetailActivity.class, WaitPayOrderDetailActivity.class, null};
        boolean[] seen = new boolean[screens.length];
        for (int i = 0; i < all.size(); i++) {
            OrderBillBean bean = all.get(i);
            row(rows, i).performClick();
            idle();
            Intent opened = shadowOf(book).getNextStartedActivity();
            // A state outside 0 to 14 throws ArrayIndexOutOfBoundsException, failing the test
            // instead of being skipped.
            Class<?> expected = screens[bean.getState()];
            if (expected == null) {
                assertNull("state " + bean.getState(), opened);
            } else {
                assertEquals("state " + bean.getState(), expected.getName(), opened.getComponent().getClassName());
                // Each opened screen receives the order's id under the "id" extra; -1 marks a
                // missing extra.
                assertEquals(bean.getId(), opened.getIntExtra("id", -1));
            }
            seen[bean.getState()] = true;
        }
        // Every state must occur at least once in the fixture, so every entry of the table above
        // is exercised.
        for (int state = 0; state < seen.length; state++) assertTrue("no order in state " + state, seen[state]);
    }

    /** Job 30: freight per destination city, the company's against other carriers', as the server computes it. */
    @Test
    public void orderStatistics() {
        MainActivity main = home("13800000001");
        fragment(main, HomeOkFragment.class).getView().findViewById(R.id.statistics_ll).performClick();
        idle();
        OrderAnalysisActivity analysis = next(main, OrderAnalysisActivity.class);
        RecyclerView rows = analysis.findViewById(R.id.recycler);
        // Ten destination cities; the first row is expected to be the largest figure for this
        // company and zero for others.
        assertEquals(10, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("东莞市", text(first, R.id.city_tv));
        assertEquals("7100.0", text(first, R.id.price_tv1));
        assertEquals("0.0", text(first, R.id.price_tv2));
        View shenzhen = row(rows, (AnalysisBean b) -> "深圳市".equals(b.getArea()));
        assertEquals("6500.0", text(shenzhen, R.id.price_tv1));
        assertEquals("1300.0", text(shenzhen, R.id.price_tv2));
        // The bars are scaled against the largest figure: the first fills the full width.
        assertEquals(shenzhen.findViewById(R.id.view1).getLayoutParams().width * 7100 / 6500,
                first.findViewById(R.id.view1).getLayoutParams().width, 2);
    }

    // ---- helpers ----

    /** Every row of the order book, loading further pages as the list is scrolled to its end. */
    @SuppressWarnings("unchecked")
    private static List<OrderBillBean> allRows(RecyclerView rows) {
        // The list is read through the adapter's backing data, not the views, so rows not yet
        // bound still count.
        com.chad.library.adapter.base.BaseQuickAdapter<OrderBillBean, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<OrderBillBean, ?>) rows.getAdapter();
        // Starting from -1 forces one pass; the loop stops when a scroll adds no rows, e.g. 10,
        // then 18, then 18 again.
        int size = -1;
        while (adapter.getData().size() != size) {
            size = adapter.getData().size();
            idleFor(100);
            // Scrolling to the last item triggers the adapter's load-more; idling before and after
            // lets the request and its reply land.
            rows.scrollToPosition(adapter.getItemCount() - 1);
            idleFor(100);
        }
        // A copy is returned so later searches that replace the adapter's data do not change the
        // caller's list.
        return new ArrayList<>(adapter.getData());
    }

    /** Opens the picker of that row, turns its wheels to the day and confirms. */
    private static void pickDay(Activity screen, int rowId, Calendar day) {
        click(screen, rowId);
        List<WheelView> wheels = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), WheelView.class, wheels);
        // Wheel indexes follow the picker's ranges: year minus 1900, Calendar's zero-based month
        // as is, and day minus one (day 15 is index 14).
        wheels.get(0).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        wheels.get(1).setCurrentItem(day.get(Calendar.MONTH));
        wheels.get(2).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        List<TextView> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            // Only a shown confirm label is clicked, since another picker's hidden label may still
            // be in the window.
            if ("确定".contentEquals(t.getText()) && t.isShown()) {
                t.performClick();
                idle();
                return;
            }
        }
        // Reaching here means no visible confirm label was found after the wheels were set.
        throw new AssertionError("no 确定 in the picker");
    }

    /**
     * Depth-first walk in child order, so wheels come out year, month, day when laid out that way.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // A hidden view is dropped with all its children, which keeps a picker that is no longer
        // shown from adding wheels or labels.
        if (!view.isShown()) return;
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, into);
        }
    }
}
