/*
 * Drives the vehicle-check and departure screens of an order as a user would, then reads the
 * server's store to see what each action changed. Login constants and helpers such as
 * openFromHome, orderIds and state come from OrderLifecycleJobsTest; the rest comes from
 * AppTestBase. Each test logs in first, through openFromHome or loginAs, before any screen starts,
 * because the detail screens choose their buttons from the logged-in user's auth. The orders move
 * between states as follows: confirming the vehicle takes order 6 from 6 to 5, a driver change
 * takes it back to 1, and departure takes order 9 from 9 to 8.
 */
package driver.tom.com.chemabanglogistics;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.interfaces.view.IOrderListView;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionActivity;
import driver.tom.com.chemabanglogistics.view.activity.CarConditionDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitOrderDetailActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignActivity;
import driver.tom.com.chemabanglogistics.view.activity.WaitSignDetailActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.DISPATCHER;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.MANAGER;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.RECEIVER;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.openFromHome;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.orderIds;
import static driver.tom.com.chemabanglogistics.OrderLifecycleJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order jobs 19-21, from the home screen against the stub server: verify the vehicle condition,
 * change the driver, confirm the departure; and which actions the detail screens offer for which
 * state and auth, and what the server refuses.
 */
public class OrderDepartureJobsTest extends AppTestBase {

    @Test
    public void verifyVehicleCondition() {
        // Home entry type 3 is the vehicle-check list. Tab 0 holds the signed-in order 6 and tab 1
        // the not-yet-signed-in order 5, the same pair detailActionsFollowStateAndAuth checks one
        // by one.
        CarConditionActivity check = openFromHome(RECEIVER, 3, CarConditionActivity.class);
        RecyclerView signedIn = tab(check, 0);
        assertEquals(Arrays.asList(6), orderIds(signedIn));
        assertEquals(Arrays.asList(5), orderIds(tab(check, 1)));

        ((ViewPager) check.findViewById(R.id.vp)).setCurrentItem(0);
        clickRow(signedIn, 0);
        CarConditionDetailActivity detail = next(check, CarConditionDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_rl).getVisibility());
        assertEquals("张建国", text(detail, R.id.nick_name_tv));

        // The dialog has to be confirmed before anything is sent. Afterwards the order is in state
        // 5, the detail screen closes and the signing list opens in its place.
        click(detail, R.id.confirm_car_tv);
        confirmDialog("是否确认车况?");
        assertEquals("车况已确认", toast());
        assertEquals(5, state(6));
        assertTrue(detail.isFinishing());
        next(detail, WaitSignActivity.class);
    }

    @Test
    public void changeDriverOrTruck() {
        CarConditionActivity check = openFromHome(RECEIVER, 3, CarConditionActivity.class);
        clickRow(tab(check, 0), 0);
        CarConditionDetailActivity detail = next(check, CarConditionDetailActivity.class);
        // Lets the detail screen finish its pending work before the change button is tapped.
        idleFor(500);

        click(detail, R.id.change_car_tv);
        AlertDialog reason = dialog();
        EditText input = find(reason.getWindow().getDecorView(), EditText.class, null);
        input.setText("司机身体不适，换车");
        confirm();

        assertEquals("已更换司机，请重新拟定协议", toast());
        // The change sends the order back to state 1 and leaves it with no agreements, which is
        // why the toast asks for a new agreement. It also records one driver_changes row that
        // holds the typed reason, the driver and the phone's position.
        assertEquals(1, state(6));
        List<JsonObject> changes = server.store().where("driver_changes", c -> c.get("order_id").getAsInt() == 6);
        assertEquals(1, changes.size());
        assertEquals("司机身体不适，换车", changes.get(0).get("reason").getAsString());
        assertEquals(1, changes.get(0).get("driver_uid").getAsInt());
        // Where the phone is (the location stand-in's default, in Shanghai).
        assertFalse(changes.get(0).get("address").getAsString().isEmpty());
        // Compared as a string, so the server must keep the latitude exactly as the app sent it.
        assertEquals("31.2304", changes.get(0).get("lat").getAsString());
        assertTrue(server.store().where("agreements", a -> a.get("order_id").getAsInt() == 6).isEmpty());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void confirmDeparture() {
        WaitSignActivity sign = openFromHome(RECEIVER, 4, WaitSignActivity.class);
        // Only membership is asserted for tab 0, so the order of its rows may change without
        // breaking the test.
        assertEquals(new HashSet<>(Arrays.asList(7, 8)), new HashSet<>(orderIds(tab(sign, 0))));
        RecyclerView ready = tab(sign, 1);
        assertEquals(Arrays.asList(9), orderIds(ready));

        clickRow(ready, 0);
        WaitSignDetailActivity detail = next(sign, WaitSignDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_tv).getVisibility());
        click(detail, R.id.confirm_tv);
        confirmDialog("确认发车?");
        assertEquals("已确认发车", toast());
        // Departure moves order 9 from state 9 to 8 and adds exactly one route entry whose name
        // starts with the departure text.
        assertEquals(8, state(9));
        assertEquals(1, server.store().where("order_routes", p -> p.get("order_id").getAsInt() == 9
                && p.get("name").getAsString().startsWith("已发车")).size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailActionsFollowStateAndAuth() {
        // The manager (auth 1) and a dispatcher (auth 0) only look: nothing to accept on an order
        // already accepted, no vehicle check, no departure.
        loginAs(MANAGER);
        // Order 3 is already accepted, order 6 signed in and order 9 ready, yet for the manager
        // each detail screen hides its action, and the order manager field stays disabled.
        WaitOrderDetailActivity accepted = start(WaitOrderDetailActivity.class, orderIntent(3));
        assertEquals(View.GONE, accepted.findViewById(R.id.confirm_receive_tv).getVisibility());
        CarConditionDetailActivity signedIn = start(CarConditionDetailActivity.class, orderIntent(6));
        assertEquals(View.GONE, signedIn.findViewById(R.id.bottom_rl).getVisibility());
        WaitSignDetailActivity ready = start(WaitSignDetailActivity.class, orderIntent(9));
        assertEquals(View.GONE, ready.findViewById(R.id.confirm_tv).getVisibility());
        assertFalse(ready.findViewById(R.id.order_manager_tv).isEnabled());
        loginAs(DISPATCHER);
        signedIn = start(CarConditionDetailActivity.class, orderIntent(6));
        assertEquals(View.GONE, signedIn.findViewById(R.id.bottom_rl).getVisibility());
        ready = start(WaitSignDetailActivity.class, orderIntent(9));
        assertEquals(View.GONE, ready.findViewById(R.id.confirm_tv).getVisibility());

        // Auth 3 may act like auth 2 (the jobs above); a vehicle not yet signed in offers nothing.
        server.store().find("users", 3).addProperty("auth", 3);
        loginAs(DISPATCHER);
        ready = start(WaitSignDetailActivity.class, orderIntent(9));
        assertEquals(View.VISIBLE, ready.findViewById(R.id.confirm_tv).getVisibility());
        assertTrue(ready.findViewById(R.id.order_manager_tv).isEnabled());
        CarConditionDetailActivity notSignedIn = start(CarConditionDetailActivity.class, orderIntent(5));
        assertEquals(View.GONE, notSignedIn.findViewById(R.id.bottom_rl).getVisibility());
        signedIn = start(CarConditionDetailActivity.class, orderIntent(6));
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.bottom_rl).getVisibility());
        click(signedIn, R.id.confirm_car_tv);
        confirmDialog("是否确认车况?");
        assertEquals(5, state(6));
    }

    @Test
    public void serverRefusesStepsTheOrderStateDoesNotAllow() {
        loginAs(DISPATCHER);
        // The order is pending (state 0) when the screen opens. Its state is changed behind the
        // screen's back, so only the server can notice the conflict. Accepting shows no dialog;
        // the refusal names the current state, the screen stays open and nothing new starts.
        WaitOrderDetailActivity pending = start(WaitOrderDetailActivity.class, orderIntent(1));
        // A colleague accepts the order while this screen is open.
        order(1).addProperty("state", 1);
        click(pending, R.id.confirm_receive_tv);
        assertEquals("订单当前状态为“待找车”，不能接单", toast());
        assertFalse(pending.isFinishing());
        assertNull(shadowOf(pending).getNextStartedActivity());

        loginAs(RECEIVER);
        // The same check for the vehicle step: the order is set to state 5 before the tap, and the
        // server refuses because of that state.
        CarConditionDetailActivity check = start(CarConditionDetailActivity.class, orderIntent(6));
        order(6).addProperty("state", 5);
        click(check, R.id.confirm_car_tv);
        confirmDialog("是否确认车况?");
        assertEquals("订单当前状态为“待签约”，不能确认车况", toast());
        assertFalse(check.isFinishing());

        // Order 7 sits in state 5 with its driver not yet signed. The server refuses departure and
        // leaves the state at 5.
        WaitSignDetailActivity unsigned = start(WaitSignDetailActivity.class, orderIntent(7));
        click(unsigned, R.id.confirm_tv);
        confirmDialog("确认发车?");
        assertEquals("司机尚未签约，不能发车", toast());
        assertEquals(5, state(7));
        assertFalse(unsigned.isFinishing());
    }

    /** Checks the message of the dialog shown last and confirms it. */
    private static void confirmDialog(String message) {
        // The message is checked before confirm(), so a wrong dialog fails here and is never
        // accepted.
        assertEquals(message, dialogMessage());
        confirm();
    }

    /** The intent that opens an order's screen, as the lists build it. */
    private static Intent orderIntent(int id) {
        // Only the "id" extra is set, so any screen started this way must find everything else
        // from the id.
        return new Intent().putExtra("id", id);
    }

    /** The list of the tab at that position, after the tab is shown. */
    private static RecyclerView tab(FragmentActivity screen, int position) {
        // The page is selected first, and idle() then lets its fragment be created and its list
        // load. Only after that does instantiateItem hand back the page that is shown. The
        // instanceof check makes a layout change fail here rather than as a null view further on.
        ViewPager pager = screen.findViewById(R.id.vp);
        pager.setCurrentItem(position);
        idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        assertTrue(page instanceof IOrderListView);
        return page.getView().findViewById(R.id.recycler);
    }
}
