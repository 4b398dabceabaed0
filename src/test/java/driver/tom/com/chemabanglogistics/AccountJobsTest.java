package driver.tom.com.chemabanglogistics;

import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.LoginActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.SettingPassWordActivity;
import driver.tom.com.chemabanglogistics.view.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Account jobs 1-8, from the splash screen against the stub server. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void splashWithoutTokenOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void splashWithTokenLogsInAutomatically() {
        loginAs("13800000001");
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        next(splash, MainActivity.class);
        assertEquals(1, LoginHelper.getCode());
    }

    @Test
    public void splashSendsUserWithoutPasswordToSetIt() {
        server.store().find("users", 1).add("password", null);
        loginAs("13800000002");
        server.store().find("users", 2).add("password", com.google.gson.JsonNull.INSTANCE);
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        next(splash, SettingPassWordActivity.class);
    }
}
