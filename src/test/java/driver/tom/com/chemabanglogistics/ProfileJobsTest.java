/*
 * Checks the My tab and the settings screens as the manager, user 1. Each test starts from myTab()
 * and then reads the server's user row, the suggestions table or values saved by LoginHelper to
 * see what was stored. Form checks are made by typing into the fields and reading the toast that
 * follows. Some rules are only checked by the server, such as the old password and the verify
 * code; a refusal leaves the stored user as it was and keeps the screen open.
 */
package driver.tom.com.chemabanglogistics;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.AboutUsActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.MobileActivity;
import driver.tom.com.chemabanglogistics.view.activity.MobileEditActivity;
import driver.tom.com.chemabanglogistics.view.activity.NameEditActivity;
import driver.tom.com.chemabanglogistics.view.activity.PassWordLoginActivity;
import driver.tom.com.chemabanglogistics.view.activity.PasswordEditActivity;
import driver.tom.com.chemabanglogistics.view.activity.SettingActivity;
import driver.tom.com.chemabanglogistics.view.activity.SuggestActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile and settings jobs 51-58, from the app's start as the manager 13800000001 through the My
 * tab, against the stub server.
 */
public class ProfileJobsTest extends AppTestBase {

    @Test
    public void avatarIsUploadedAndShownAgain() throws Exception {
        // Picking a file uploads it on the SDK's own thread, so the test polls until the user's
        // head field is no longer empty. The stored URL points at the server's file path and holds
        // the same bytes. Until the next login, LoginHelper keeps the local path; after it, the
        // URL.
        MainActivity main = myTab();
        click(main, R.id.head_icon_iv);
        File picture = picture("head.png");
        answerPicker(main, picture);
        // The Qiniu upload runs on the SDK's own thread and answers on the main looper.
        JsonObject me = server.store().find("users", 1);
        waitFor("the new head", () -> !me.get("head").getAsString().isEmpty());
        String head = me.get("head").getAsString();
        assertTrue(head, head.startsWith(server.baseUrl() + "file/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                server.store().file(head.substring(head.lastIndexOf('/') + 1)));
        assertEquals(picture.getAbsolutePath(), LoginHelper.getHead());
        // The next login hands the uploaded picture back.
        loginAs("13800000001");
        assertEquals(head, LoginHelper.getHead());
    }

    @Test
    public void nicknameIsChanged() {
        NameEditActivity edit = open(myTab(), R.id.name_rl, NameEditActivity.class);
        assertEquals("王经理", text(edit, R.id.ed));
        // Surrounding spaces are trimmed, both on the server and in LoginHelper.
        type(edit, R.id.ed, " 王总 ");
        tapToolbarRight(edit);
        assertEquals("王总", server.store().find("users", 1).get("nickname").getAsString());
        assertEquals("王总", LoginHelper.getNickName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void emptyNicknameAndFeedbackAreRefused() {
        MainActivity main = myTab();
        NameEditActivity edit = open(main, R.id.name_rl, NameEditActivity.class);
        // A name of only spaces counts as empty. The stored name stays and the screen stays open.
        type(edit, R.id.ed, "  ");
        tapToolbarRight(edit);
        assertEquals("请输入姓名!", toast());
        assertEquals("王经理", server.store().find("users", 1).get("nickname").getAsString());
        assertFalse(edit.isFinishing());

        SettingActivity setting = open(main, R.id.setting_rl, SettingActivity.class);
        SuggestActivity suggest = open(setting, R.id.feed_back_rl, SuggestActivity.class);
        type(suggest, R.id.ed, " ");
        click(suggest, R.id.btn);
        assertEquals("请输入内容!", toast());
        // A blank suggestion never reaches the server, so the table stays empty.
        assertTrue(server.store().table("suggestions").isEmpty());
    }

    @Test
    public void passwordIsChangedAndWorksAtNextLogin() {
        PasswordEditActivity edit = open(myTab(), R.id.password_rl, PasswordEditActivity.class);
        type(edit, R.id.password_ed, "123456");
        type(edit, R.id.new_password_ed, "abc12345");
        type(edit, R.id.new_password_again_ed, "abc12345");
        click(edit, R.id.btn);
        assertEquals("abc12345", server.store().find("users", 1).get("password").getAsString());
        assertTrue(edit.isFinishing());

        // Clearing the token logs the user out. The old password then starts nothing, while the
        // new one opens MainActivity and stores code 1.
        LoginHelper.cleanToken();
        PassWordLoginActivity login = start(PassWordLoginActivity.class);
        type(login, R.id.phone_ed, "13800000001");
        type(login, R.id.password_ed, "123456");
        click(login, R.id.btn);
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.password_ed, "abc12345");
        click(login, R.id.btn);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, LoginHelper.getCode());
    }

    @Test
    public void passwordFormIsCheckedAndOldPasswordByServer() {
        PasswordEditActivity edit = open(myTab(), R.id.password_rl, PasswordEditActivity.class);
        // Each row holds the old password, the new one, the repeated new one and the toast
        // expected. All three fields are typed again for every case, so no earlier value is
        // carried over. The third case has digits only and breaks the letters-and-digits rule.
        // Only the last case reaches the server, which rejects the wrong old password.
        String[][] cases = {
                {"", "abc12345", "abc12345", "请输入原密码!"},
                {"123456", "", "", "请输入新密码!"},
                {"123456", "12345678", "12345678", "密码8-20位(至少包含数字和字母)"},
                {"123456", "abc12345", "", "请再次输入新密码!"},
                {"123456", "abc12345", "abc123456", "新密码不一致!"},
                {"654321", "abc12345", "abc12345", "原密码错误"},
        };
        for (String[] c : cases) {
            type(edit, R.id.password_ed, c[0]);
            type(edit, R.id.new_password_ed, c[1]);
            type(edit, R.id.new_password_again_ed, c[2]);
            click(edit, R.id.btn);
            assertEquals(c[3], toast());
        }
        assertEquals("123456", server.store().find("users", 1).get("password").getAsString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void mobileIsChangedWithVerifyCode() throws Exception {
        MainActivity main = myTab();
        click(main, R.id.mobile_rl);
        // The controller is kept so the mobile screen can be paused and resumed after the edit and
        // show the new number.
        ActivityController<MobileActivity> mobileCtl = nextController(main, MobileActivity.class);
        MobileActivity mobile = mobileCtl.get();
        assertEquals("13800000001", text(mobile, R.id.mobile_tv));
        MobileEditActivity edit = open(mobile, R.id.btn, MobileEditActivity.class);
        type(edit, R.id.mobile_ed, "13900000099");
        click(edit, R.id.send_tv);
        // One second lets the countdown start before its text and disabled state are checked.
        idleFor(1000);
        // The code is sent: the button counts down and can't be tapped again.
        assertTrue(text(edit, R.id.send_tv).endsWith("秒后重发"));
        assertFalse(edit.findViewById(R.id.send_tv).isEnabled());
        // smsCode returns the code the server sent to that number.
        type(edit, R.id.verify_ed, smsCode("13900000099"));
        click(edit, R.id.btn);
        assertEquals("13900000099", server.store().find("users", 1).get("mobile").getAsString());
        assertTrue(edit.isFinishing());
        mobileCtl.pause().resume();
        assertEquals("13900000099", text(mobile, R.id.mobile_tv));
    }

    @Test
    public void mobileFormIsCheckedAndCodeByServer() throws Exception {
        MobileEditActivity edit = open(open(myTab(), R.id.mobile_rl, MobileActivity.class), R.id.btn,
                MobileEditActivity.class);
        // The short number is refused on send and on submit, with slightly different toasts.
        // Submitting with a valid number but no code is refused next.
        type(edit, R.id.mobile_ed, "1390000");
        click(edit, R.id.send_tv);
        assertEquals("请输入正确的手机号码!", toast());
        click(edit, R.id.btn);
        assertEquals("请输入正确的手机号码", toast());
        type(edit, R.id.mobile_ed, "13900000099");
        click(edit, R.id.btn);
        assertEquals("请输入验证码", toast());
        click(edit, R.id.send_tv);
        String code = smsCode("13900000099");
        // The typed code always differs from the one that was sent: "111111" if the real code is
        // "000000", and "000000" otherwise.
        type(edit, R.id.verify_ed, code.equals("000000") ? "111111" : "000000");
        click(edit, R.id.btn);
        assertEquals("验证码错误", toast());
        assertEquals("13800000001", server.store().find("users", 1).get("mobile").getAsString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void customerServiceIsCalled() {
        MainActivity main = myTab();
        click(main, R.id.service_rl);
        // The dialog shows the service number, and confirming places the call with ACTION_CALL.
        assertEquals("4008001234", dialogMessage());
        confirm();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getData().toString());
    }

    @Test
    public void aboutUsShowsVersion() {
        AboutUsActivity about = open(myTab(), R.id.about_us_rl, AboutUsActivity.class);
        assertEquals("v1.0", text(about, R.id.version_tv));
    }

    @Test
    public void feedbackIsStored() {
        SettingActivity setting = open(myTab(), R.id.setting_rl, SettingActivity.class);
        SuggestActivity suggest = open(setting, R.id.feed_back_rl, SuggestActivity.class);
        type(suggest, R.id.ed, "希望增加夜间配送选项");
        click(suggest, R.id.btn);
        List<JsonObject> rows = server.store().table("suggestions");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).get("user_id").getAsInt());
        assertEquals("希望增加夜间配送选项", rows.get(0).get("content").getAsString());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void settingsClearCacheAndShowVersion() throws IOException {
        MainActivity main = myTab();
        // 4096 bytes in the cache directory make the cache size show in KB. Clearing the cache
        // deletes the file and shows "0B".
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = open(main, R.id.setting_rl, SettingActivity.class);
        View root = setting.getWindow().getDecorView();
        assertEquals("v1.0", text(root, R.id.version_tv));
        String before = text(root, R.id.cache_tv);
        assertTrue(before, before.endsWith("KB"));
        click(setting, R.id.cache_rl);
        confirm();
        assertFalse(cached.exists());
        assertEquals("0B", text(root, R.id.cache_tv));
        assertEquals("缓存已清理", toast());
    }

    /**
     * Logs in as the manager through home() and switches to the My tab, the starting point of
     * every test here.
     */
    private static MainActivity myTab() {
        MainActivity main = home("13800000001");
        click(main, R.id.my_ll);
        return main;
    }
}
