/*
 * Drives the app's team and client screens under Robolectric, starting each flow from the home
 * screen of the manager account and checking both the screens and the stub server's store. Every
 * test goes through the helpers of AppTestBase to open screens, click, type and wait, then reads
 * rows straight from the store to confirm what the app sent. A screen that opens another and must
 * show the result afterwards is built with its own ActivityController, so that backTo can take it
 * through pause and resume. Waits of idleFor(100) let server replies arrive before rows are
 * counted.
 */
package driver.tom.com.chemabanglogistics;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.view.activity.AddUserActivity;
import driver.tom.com.chemabanglogistics.view.activity.AddressBookActivity;
import driver.tom.com.chemabanglogistics.view.activity.ClientActivity;
import driver.tom.com.chemabanglogistics.view.activity.LogisticsHomePageActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.UserCheckActivity;
import driver.tom.com.chemabanglogistics.view.activity.UserListActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team and client jobs 44-48, from the app's start as the manager 13800000001 (home page manager
 * block: 团队管理, 通讯录, 客户管理), against the stub server.
 */
public class TeamProfileJobsTest extends AppTestBase {

    @Test
    public void managerListsTeamMembers() {
        // The team list is reached through the manager block of the home screen; its first load
        // has arrived by the time rows are read.
        UserListActivity list = open(home("13800000001"), R.id.team_manager_ll, UserListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Every member of company 1 but the manager himself, with the role's title.
        assertEquals(4, rows(recycler));
        // Row order is the order the stub data gives, so row 0 and row 3 name fixed members.
        assertEquals("李收货", text(row(recycler, 0), R.id.name_tv));
        assertEquals("业务主管", text(row(recycler, 0), R.id.title_tv));
        assertEquals("钱财务", text(row(recycler, 3), R.id.name_tv));
    }

    @Test
    public void managerAddsEditsAndDeletesMember() {
        MainActivity main = home("13800000001");
        click(main, R.id.team_manager_ll);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the started intent rather than through open, so the controller is kept and
        // backTo can bring this list to the front after each child screen closes.
        ActivityController<UserListActivity> listScreen = Robolectric.buildActivity(UserListActivity.class, intent).setup();
        idleFor(100);
        UserListActivity list = listScreen.get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        AddUserActivity add = open(list, R.id.button, AddUserActivity.class);
        type(add, R.id.name_ed, "郑新员");
        type(add, R.id.mobile_ed, "13800000009");
        click(add, R.id.position_rl);
        // Picking option index 1 shows the title asserted next and stores auth 2 on the new user.
        pickOption(add, 1);
        assertEquals("业务主管", text(add, R.id.position_tv));
        click(add, R.id.btn);
        // Looked up by mobile, because the new user's id is assigned by the store.
        JsonObject added = user("13800000009");
        assertEquals(1, added.get("company_id").getAsInt());
        assertEquals(2, added.get("company_status").getAsInt());
        assertEquals(2, added.get("auth").getAsInt());
        assertTrue(add.isFinishing());
        // The new member is appended, so the count goes from 4 to 5 and the name sits at row 4.
        backTo(listScreen);
        assertEquals(5, rows(recycler));
        assertEquals("郑新员", text(row(recycler, 4), R.id.name_tv));

        // Edit 张调度 (row 1): new name and role 统计员.
        row(recycler, 1).findViewById(R.id.edit_tv).performClick();
        AddUserActivity edit = next(list, AddUserActivity.class);
        assertEquals("张调度", text(edit, R.id.name_ed));
        type(edit, R.id.name_ed, "张主任");
        click(edit, R.id.position_rl);
        // Option index 3 stores auth 4, one above the index, just as index 1 stored auth 2.
        pickOption(edit, 3);
        tapToolbarRight(edit);
        assertEquals("张主任", server.store().find("users", 3).get("nickname").getAsString());
        assertEquals(4, server.store().find("users", 3).get("auth").getAsInt());
        assertTrue(edit.isFinishing());
        backTo(listScreen);
        assertEquals("张主任", text(row(recycler, 1), R.id.name_tv));
        assertEquals("统计员", text(row(recycler, 1), R.id.title_tv));

        // Row 1 now holds the renamed member, so this opens the form that saves on the toolbar and
        // deletes on the bottom button.
        row(recycler, 1).findViewById(R.id.edit_tv).performClick();
        AddUserActivity delete = next(list, AddUserActivity.class);
        click(delete, R.id.btn);
        confirm();
        // Deleting leaves the user row in place with company_id 0, and the list drops back to 4
        // because it only shows members of company 1.
        assertEquals(0, server.store().find("users", 3).get("company_id").getAsInt());
        assertTrue(delete.isFinishing());
        backTo(listScreen);
        assertEquals(4, rows(recycler));
    }

    @Test
    public void addMemberFormIsChecked() throws IOException {
        UserListActivity list = open(home("13800000001"), R.id.team_manager_ll, UserListActivity.class);
        click(list, R.id.button);
        Intent open = shadowOf(list).getNextStartedActivity();
        // With the network down the roles do not come, and tapping the role opens nothing.
        offline(() -> click(start(AddUserActivity.class, open), R.id.position_rl));
        AddUserActivity add = start(AddUserActivity.class, open);
        type(add, R.id.mobile_ed, "13800000009");
        // The checks run in order: name first, then a mobile of the right length (7 digits fails
        // here, 11 pass), then the role, and each failure shows its own toast.
        click(add, R.id.btn);
        assertEquals("请输入姓名!", toast());
        type(add, R.id.name_ed, "郑新员");
        type(add, R.id.mobile_ed, "1380000");
        click(add, R.id.btn);
        assertEquals("请输入正确的手机号码!", toast());
        type(add, R.id.mobile_ed, "13800000009");
        click(add, R.id.btn);
        assertEquals("请选择职位!", toast());
        // No failed check reaches the server, and the form stays open.
        assertNull(user("13800000009"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void managerPassesApplicationWithRole() {
        UserCheckActivity check = openUserCheck();
        RecyclerView recycler = check.findViewById(R.id.recycler);
        assertEquals("吴申请", text(row(recycler, 0), R.id.name_tv));
        assertEquals("13800000008", text(row(recycler, 0), R.id.mobile_tv));
        row(recycler, 0).findViewById(R.id.pass_tv).performClick();
        idle();
        // Passing opens a role picker; index 4 stores auth 5, following the same index-plus-one
        // pattern as the add form.
        pickOption(check, 4);
        JsonObject applicant = server.store().find("users", 8);
        assertEquals(2, applicant.get("company_status").getAsInt());
        assertEquals(5, applicant.get("auth").getAsInt());
        // The applicant leaves the list only after the list reloads, so rows are counted after a
        // wait.
        idleFor(100);
        assertEquals(0, rows(recycler));
    }

    @Test
    public void refusedApplicationIsNoLongerListed() {
        UserCheckActivity check = openUserCheck();
        RecyclerView recycler = check.findViewById(R.id.recycler);
        row(recycler, 0).findViewById(R.id.refuse_tv).performClick();
        idleFor(100);
        assertEquals(0, rows(recycler));
        JsonObject applicant = server.store().find("users", 8);
        // Refusing resets both company_status and company_id to 0.
        assertEquals(0, applicant.get("company_status").getAsInt());
        assertEquals(0, applicant.get("company_id").getAsInt());
        // Opened again, the screen lists nothing.
        UserCheckActivity again = start(UserCheckActivity.class);
        idleFor(100);
        RecyclerView rows = again.findViewById(R.id.recycler);
        assertEquals(0, rows(rows));
    }

    @Test
    public void addressBookCallsColleague() {
        AddressBookActivity book = open(home("13800000001"), R.id.address_book_ll, AddressBookActivity.class);
        RecyclerView recycler = book.findViewById(R.id.recycler);
        // Every member, the manager included.
        assertEquals(5, rows(recycler));
        assertEquals("李收货", text(row(recycler, 1), R.id.name_tv));
        assertEquals("13800000002", text(row(recycler, 1), R.id.mobile_tv));
        // The phone icon shows a dialog holding the number; only after confirm does the app start
        // an ACTION_CALL with a tel: URI, read here from the application's shadow.
        row(recycler, 1).findViewById(R.id.mobile_iv).performClick();
        idle();
        assertEquals("13800000002", dialogMessage());
        confirm();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getData().toString());
    }

    @Test
    public void clientSearchOpensClientPage() throws IOException {
        // Nine more clients, so the list has a second page.
        for (int i = 1; i <= 9; i++) {
            JsonObject company = new JsonObject();
            company.addProperty("name", "测试物流" + i + "公司");
            company.addProperty("address", "测试路" + i + "号");
            company.addProperty("status", 1);
            server.store().insert("companies", company);
            JsonObject client = new JsonObject();
            client.addProperty("company_id", 1);
            client.addProperty("client_id", company.get("id").getAsInt());
            server.store().insert("clients", client);
        }
        ClientActivity clients = open(home("13800000001"), R.id.client_manager_ll, ClientActivity.class);
        RecyclerView recycler = clients.findViewById(R.id.recycler);
        assertEquals(10, rows(recycler));
        // The network drops as the list reaches its end; the footer then offers the page again.
        offline(() -> {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            idleFor(100);
            idleFor(100);
        });
        assertEquals(10, rows(recycler));
        // Row 10 is the footer past the 10 clients; clicking it retries the page, and the two
        // waits let the reply arrive.
        row(recycler, 10).performClick();
        idleFor(100);
        idleFor(100);
        assertTrue(rows(recycler) > 10);
        // The search leaves a single client, whose credit text and address are checked again on
        // its page.
        search(clients, clients.findViewById(R.id.ed), "广州");
        assertEquals(1, rows(recycler));
        assertEquals("广州华南物流有限公司", text(row(recycler, 0), R.id.name_tv));
        assertEquals("信用值95分", text(row(recycler, 0), R.id.credit_value_tv));
        row(recycler, 0).performClick();
        idle();
        LogisticsHomePageActivity page = next(clients, LogisticsHomePageActivity.class);
        View root = page.getWindow().getDecorView();
        assertEquals("广州华南物流有限公司", text(root, R.id.name_tv));
        assertEquals("信用值95分", text(root, R.id.credit_value_tv));
        assertEquals("广州市白云区太和物流园12号", text(root, R.id.address_tv));
        assertEquals("华南冷链与普货运输。", text(root, R.id.introduction_tv));
        // The page's button stays hidden when the page is opened from the client list.
        assertEquals(View.GONE, page.findViewById(R.id.btn).getVisibility());
    }

    // ---- helpers ----

    /** The screen comes to the front again when the one it opened closes. */
    private static void backTo(ActivityController<?> screen) {
        // Pause and then resume put the screen through the same steps as returning from a closed
        // child, and the wait lets any reload finish.
        screen.pause().resume();
        idleFor(100);
    }

    private static UserCheckActivity openUserCheck() {
        UserListActivity list = open(home("13800000001"), R.id.team_manager_ll, UserListActivity.class);
        // The right toolbar action of the team list opens the application check screen, which gets
        // a wait for its first load.
        tapToolbarRight(list);
        UserCheckActivity check = next(list, UserCheckActivity.class);
        idleFor(100);
        return check;
    }

    private static JsonObject user(String mobile) {
        // A linear scan of the users table that returns null when no mobile matches; every row
        // needs a mobile field, since getAsString is called on it without a check.
        for (JsonObject u : server.store().table("users")) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }
}
