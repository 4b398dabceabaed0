/*
 * Starts the app under Robolectric against the server that chemabang.server names and prints the
 * screen the splash opens. When chemabang.login is set, it first logs that mobile in through the
 * app's own LoginService and saves the user and code, so they are in place before SplashActivity
 * is built. It then pumps the main looper until the splash starts another activity. It builds that
 * activity from the same intent, runs its looper a while and prints its class name and every
 * visible non-empty text in its view tree.
 */
package driver.tom.com.chemabanglogistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.view.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches SplashActivity against the server
 * that chemabang.server names, lets the splash run and prints the screen that opens. With
 * chemabang.login=<mobile> the user has logged in before (seed password 123456).
 * Run: mvn -q test -Dtest=AppStart -Dchemabang.server=http://127.0.0.1:8086/ [-Dchemabang.login=13800000001]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The empty default means no login step; any non-empty value is used as the mobile.
        String mobile = System.getProperty("chemabang.login", "");
        if (!mobile.isEmpty()) {
            // blockingFirst makes the login synchronous, so the user is saved before the splash
            // exists; a failed request throws here and ends the run.
            ResponseEntity<UserBean> answer = RetrofitManager.getSingleton().LoginService()
                    .login(mobile, "123456", "", "1").blockingFirst();
            LoginHelper.saveUserBean(answer.getData());
            LoginHelper.saveCode(answer.getCode());
        }
        // setup() takes the splash through create, start and resume, so its timers and requests
        // are already queued.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits 2 s on the main looper while its requests go out.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        // Each pass moves the looper clock 100 ms and sleeps 50 ms of real time for answers on
        // other threads. The splash's 2 s is therefore reached after about 20 passes, and 10 s of
        // wall time is the limit.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("the splash opened no screen");
        // The next screen is built with the splash's own intent, so it gets the same extras.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Twenty rounds of idle plus a 50 ms sleep give about a second of real time for the new
        // screen's requests to be answered, without moving the looper clock.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component holds the class name of an explicit intent; the class is loaded by
            // that name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the run with the cause attached.
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // A view that is not visible prunes its whole subtree, so children of a gone container are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText extends TextView, so typed field contents are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
