/*
 * Drives the app's account flows end to end under Robolectric: each test starts at the splash with
 * launch or at one screen with start, types into and clicks views by id, and follows the screens
 * opened with next. Outcomes are checked on three sides: the login state kept by LoginHelper
 * (token, code, auth, head), the records in the stub server's store, and the toasts and dialogs
 * shown. SMS codes are read back from the server with smsCode rather than from a phone. The rule
 * tests probe routing by login code, the Observer's dispatch and input checks, and the helpers at
 * the end add Back presses, user lookup and a dump of visible texts.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.net.ApiService.LoginService;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.ForgetPassWordActivity;
import driver.tom.com.chemabanglogistics.view.activity.LoginActivity;
import driver.tom.com.chemabanglogistics.view.activity.LoginProtocolActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.PassWordLoginActivity;
import driver.tom.com.chemabanglogistics.view.activity.SettingActivity;
import driver.tom.com.chemabanglogistics.view.activity.SettingPassWordActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeCheckFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeOkFragment;
import driver.tom.com.chemabanglogistics.view.fragment.HomeSelectFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs 1-8, from the splash screen against the stub server, and the rules they rest on. */
public class AccountJobsTest extends AppTestBase {
    // ---- job 1: launch and auto-login ----

    @Test
    public void splashWithoutTokenOpensLogin() {
        // With no saved token the splash must open LoginActivity next.
        next(launch(), LoginActivity.class);
    }

    @Test
    public void splashWithTokenLogsInAutomatically() {
        // Gives the splash a stored token; it is kept so the test can check that auto-login leaves
        // it unchanged.
        loginAs("13800000001");
        String token = LoginHelper.getToken();
        MainActivity main = next(launch(), MainActivity.class);
        // Code 1 is the fully set-up account, and with it Main opens on HomeOkFragment.
        assertEquals(1, LoginHelper.getCode());
        assertEquals(token, LoginHelper.getToken());
        assertTrue(homePage(main) instanceof HomeOkFragment);
    }

    // ---- job 2: log in with an SMS code ----

    @Test
    public void smsCodeLogsIn() throws Exception {
        LoginActivity login = next(launch(), LoginActivity.class);
        type(login, R.id.phone_ed, "13800000001");
        // Requests the code; smsCode reads what the stub server sent for this mobile, or null when
        // nothing was sent.
        click(login, R.id.verify_tv);
        String code = smsCode("13800000001");
        assertNotNull("no code sent", code);
        // Once the server has sent the code, the button counts 60 s down, then offers to resend.
        idleFor(1000);
        // matches needs the whole label to fit, and 5\d accepts any of 50-59, so the exact
        // rounding of the 60 s timer after 1 s does not matter.
        assertTrue(text(login, R.id.verify_tv).matches("5\\d秒后重发"));
        assertFalse(login.findViewById(R.id.verify_tv).isEnabled());
        // 1 + 56 = 57 s into the 60 s countdown, so the button is still disabled.
        idleFor(56000);
        assertFalse(login.findViewById(R.id.verify_tv).isEnabled());
        // 62 s in, past the 60 s, so the label shows the resend text and the button is enabled
        // again.
        idleFor(5000);
        assertEquals("重新发送", text(login, R.id.verify_tv));
        assertTrue(login.findViewById(R.id.verify_tv).isEnabled());

        type(login, R.id.verify_ed, code);
        click(login, R.id.btn);
        MainActivity main = next(login, MainActivity.class);
        assertEquals(1, LoginHelper.getCode());
        // The saved token must be the one the stub server holds for user 1, so it came from the
        // server's answer.
        assertEquals(user(1).get("token").getAsString(), LoginHelper.getToken());
        assertTrue(homePage(main) instanceof HomeOkFragment);
    }

    // ---- job 3: log in with a password ----

    @Test
    public void passwordLogsIn() {
        LoginActivity login = next(launch(), LoginActivity.class);
        // The password screen is reached through the login screen's link.
        click(login, R.id.psw_login_tv);
        PassWordLoginActivity pwd = next(login, PassWordLoginActivity.class);
        type(pwd, R.id.phone_ed, "13800000002");
        type(pwd, R.id.password_ed, "123456");
        click(pwd, R.id.btn);
        next(pwd, MainActivity.class);
        assertEquals(1, LoginHelper.getCode());
        // Password login also keeps the auth value from the answer, 2 for this user.
        assertEquals(2, LoginHelper.getAuth());
        assertEquals(user(2).get("token").getAsString(), LoginHelper.getToken());
    }

    // ---- job 4: read the user agreement ----

    @Test
    public void loginScreenOpensTheAgreement() throws Exception {
        LoginActivity login = next(launch(), LoginActivity.class);
        click(login, R.id.protocol_tv);
        LoginProtocolActivity protocol = next(login, LoginProtocolActivity.class);
        // List.contains compares whole strings, so one visible text must be exactly this title.
        assertTrue(texts(protocol).contains("协议"));
        // Robolectric's WebView shadow only records the url, so the page is fetched from the stub
        // server below to check its content.
        String url = shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "logistics/logistics_user/register_agreement", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        // The password screen opens the same agreement.
        click(login, R.id.psw_login_tv);
        PassWordLoginActivity pwd = next(login, PassWordLoginActivity.class);
        click(pwd, R.id.protocol_tv);
        next(pwd, LoginProtocolActivity.class);
    }

    // ---- job 5: reset a forgotten password ----

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        LoginActivity login = next(launch(), LoginActivity.class);
        click(login, R.id.psw_login_tv);
        PassWordLoginActivity pwd = next(login, PassWordLoginActivity.class);
        click(pwd, R.id.forget_tv);
        ForgetPassWordActivity forget = next(pwd, ForgetPassWordActivity.class);
        type(forget, R.id.phone_ed, "13800000003");
        click(forget, R.id.verify_tv);
        // The code is read and typed right after the request, with no wait for the countdown.
        type(forget, R.id.verify_ed, smsCode("13800000003"));
        type(forget, R.id.password_ed, "newpass88");
        click(forget, R.id.btn);
        // A successful reset closes the reset screen; pwd underneath is reused for the login
        // below.
        assertTrue(forget.isFinishing());
        // The store keeps the password as sent, so it is compared as plain text.
        assertEquals("newpass88", user(3).get("password").getAsString());

        // Logging in with the new password shows the reset took effect on the server.
        type(pwd, R.id.phone_ed, "13800000003");
        type(pwd, R.id.password_ed, "newpass88");
        click(pwd, R.id.btn);
        next(pwd, MainActivity.class);
        assertEquals(1, LoginHelper.getCode());
    }

    // ---- job 6: first login sets password, nickname and avatar ----

    @Test
    public void firstLoginSetsPasswordNameAndAvatar() throws Exception {
        LoginActivity login = next(launch(), LoginActivity.class);
        // Mobile 7 is a first login, so the SMS login opens SettingPassWordActivity instead of
        // Main.
        SettingPassWordActivity setting = next(smsLogin(login, "13800000007"), SettingPassWordActivity.class);

        File image = pickImage(setting, R.id.icon_iv);
        // The upload finishes asynchronously; getQnIcon stays empty until it holds the uploaded
        // key, so the test waits on it.
        waitFor("the upload", () -> !setting.getQnIcon().isEmpty());
        String key = setting.getQnIcon();
        // The store holds exactly the picked file's bytes under that key.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.store().file(key));

        type(setting, R.id.name_ed, "周师傅");
        type(setting, R.id.password_ed, "12345678");
        type(setting, R.id.password_again_ed, "12345678");
        click(setting, R.id.btn);
        // 12345678 has no letter, so the screen refuses it with the 8-20 characters, digits and
        // letters rule.
        assertEquals("密码8-20位(至少包含数字和字母)", toast());
        // abc12345 has 8 characters with both letters and digits, so it passes.
        type(setting, R.id.password_ed, "abc12345");
        type(setting, R.id.password_again_ed, "abc12345");
        click(setting, R.id.btn);
        MainActivity main = next(setting, MainActivity.class);

        JsonObject user = user(7);
        assertEquals("abc12345", user.get("password").getAsString());
        assertEquals("周师傅", user.get("nickname").getAsString());
        // The stored head is the upload key under the server's file/ path, and the app keeps that
        // same url.
        assertEquals(server.baseUrl() + "file/" + key, user.get("head").getAsString());
        assertEquals(user.get("head").getAsString(), LoginHelper.getHead());
        // After setup the code is -17, so Main opens on HomeSelectFragment.
        assertEquals(-17, LoginHelper.getCode());
        assertTrue(homePage(main) instanceof HomeSelectFragment);
    }

    // ---- job 7: log out from the settings ----

    @Test
    public void settingsLogOut() {
        loginAs("13800000001");
        String token = LoginHelper.getToken();
        MainActivity main = next(launch(), MainActivity.class);
        // Opens the My tab, then its settings row.
        click(main, R.id.my_ll);
        click(main, R.id.setting_rl);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.btn);
        // Logout asks for confirmation before it happens.
        confirm();
        next(setting, LoginActivity.class);
        // Logout clears the local token to empty and the server no longer knows the old one.
        assertEquals("", LoginHelper.getToken());
        assertNull(server.store().userByToken(token));
        // Main is finished as well, so Back from login cannot return to it.
        assertTrue(main.isFinishing());
    }

    // ---- job 8: leave the app with Back twice ----

    @Test
    public void backTwiceInMainLeavesTheApp() {
        loginAs("13800000001");
        MainActivity main = next(launch(), MainActivity.class);
        back(main);
        // The first Back only warns with a toast and keeps Main open.
        assertEquals("在按一次退出", toast());
        assertFalse(main.isFinishing());
        // The second press ends the process with System.exit(0): stopped here so the tests go on.
        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exiting, turning System.exit into a SecurityException the
        // test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the exit code can be checked.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            // Reached only when the second Back did not call System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Main was finished before the blocked exit, so it is finishing.
        assertTrue(main.isFinishing());
    }

    // ---- rules ----

    /** auto_login's code picks the screen: -16/-17 Main with their home page (1: job 1), -15 SettingPassWord, unknown token Login. */
    @Test
    public void splashRoutesByLoginCode() throws Exception {
        // User 8 gets code -16 and Main on HomeCheckFragment.
        loginAs("13800000008");
        assertTrue(homePage(next(launch(), MainActivity.class)) instanceof HomeCheckFragment);
        assertEquals(-16, LoginHelper.getCode());

        loginAs("13800000006");
        assertTrue(homePage(next(launch(), MainActivity.class)) instanceof HomeSelectFragment);
        assertEquals(-17, LoginHelper.getCode());

        // Logs user 7 in through the API, bypassing the login screen, so the splash finds a
        // first-login session.
        LoginService service = RetrofitManager.getSingleton().LoginService();
        // Asks the server to send a code, which smsCode then reads.
        service.login_verify("13800000007").blockingFirst();
        UserBean first = service.verify_login("13800000007", smsCode("13800000007"), "", "1").blockingFirst().getData();
        LoginHelper.saveUserBean(first);
        next(launch(), SettingPassWordActivity.class);

        // Ends the session only on the server; the token stays stored locally, so the splash tries
        // it and is refused.
        server.store().logout(LoginHelper.getToken());
        next(launch(), LoginActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
    }

    /**
     * The Observer hands each answer on by its code, seen through LoginPresenter's SMS login:
     * 1 OnSuccess (code 1 kept); others getAllData (-16/-17 kept and Main) and OnFailCodeMessage
     * with the code (its message shown except for -17); no answer OnFail.
     */
    @Test
    public void observerDispatchesAnswersByCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_ed, "13800000001");
        click(login, R.id.verify_tv);
        // 0 is not the code that was sent, so the server refuses the login.
        type(login, R.id.verify_ed, "0");
        click(login, R.id.btn);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no token.
        assertEquals("", LoginHelper.getToken());

        login = smsLogin(start(LoginActivity.class), "13800000008");
        // Code -16 shows its message and still opens Main.
        assertEquals("公司审核中", toast());
        next(login, MainActivity.class);
        assertEquals(-16, LoginHelper.getCode());

        login = smsLogin(start(LoginActivity.class), "13800000006");
        // smsLogin reset the toasts, so null proves -17 shows no message.
        assertNull(toast());
        next(login, MainActivity.class);
        assertEquals(-17, LoginHelper.getCode());

        next(smsLogin(start(LoginActivity.class), "13800000001"), MainActivity.class);
        assertEquals(1, LoginHelper.getCode());

        login = start(LoginActivity.class);
        type(login, R.id.phone_ed, "13800000002");
        click(login, R.id.verify_tv);
        type(login, R.id.verify_ed, smsCode("13800000002"));
        // Kept so the server restarts on the same port the app's requests go to.
        int port = server.port();
        // With the server down the request gets no answer, which reaches OnFail.
        server.stop();
        try {
            click(login, R.id.btn);
            assertEquals("连接服务器失败,请检查网络", toast());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Restarted in finally so later tests still have a server.
            server.start(port);
        }
    }

    /** A malformed mobile is refused by each screen before any request; a wrong password by the server. */
    @Test
    public void screensCheckMobileAndServerChecksPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Ten digits, one short of a mobile number.
        type(login, R.id.phone_ed, "1380000000");
        click(login, R.id.verify_tv);
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.verify_ed, "123456");
        click(login, R.id.btn);
        assertEquals("请输入正确的手机号码", toast());

        ForgetPassWordActivity forget = start(ForgetPassWordActivity.class);
        type(forget, R.id.phone_ed, "1380000000");
        click(forget, R.id.verify_tv);
        assertEquals("请输入正确的手机号码", toast());
        // No code was sent for the refused number.
        assertNull(smsCode("1380000000"));

        PassWordLoginActivity pwd = start(PassWordLoginActivity.class);
        // Twelve digits, one too many.
        type(pwd, R.id.phone_ed, "138000000011");
        type(pwd, R.id.password_ed, "123456");
        click(pwd, R.id.btn);
        assertEquals("请输入正确的手机号码", toast());
        // Every request shows the wait dialog as it goes out: none has.
        assertNull(ShadowDialog.getLatestDialog());

        type(pwd, R.id.phone_ed, "13800000001");
        type(pwd, R.id.password_ed, "654321");
        click(pwd, R.id.btn);
        // The mobile is valid, so this refusal comes from the server checking the password.
        assertEquals("手机号或密码错误", toast());
        assertNull(shadowOf(pwd).getNextStartedActivity());
        assertEquals("", LoginHelper.getToken());
    }

    // ---- helpers ----

    /** Sends the code, types it as the server sent it and logs in; earlier toasts are dropped. */
    private static LoginActivity smsLogin(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.phone_ed, mobile);
        click(login, R.id.verify_tv);
        type(login, R.id.verify_ed, smsCode(mobile));
        // Drops toasts from sending the code, so a later toast() returns only what the login
        // showed.
        ShadowToast.reset();
        click(login, R.id.btn);
        return login;
    }

    private static JsonObject user(int id) {
        // Ids follow the mobiles used in these tests: 13800000001 is user 1, 13800000007 user 7.
        return server.store().find("users", id);
    }

    private static void back(Activity activity) {
        // Only a down event is sent; idle follows so the screen has reacted before the caller
        // asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static ArrayList<String> texts(Activity activity) {
        ArrayList<String> texts = new ArrayList<>();
        // Walks the whole window from its decor view.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, ArrayList<String> texts) {
        // Views that are not VISIBLE are skipped with all their children, and empty texts are not
        // collected.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts come in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
