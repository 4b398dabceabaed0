package driver.tom.com.chemabanglogistics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;
import driver.tom.com.chemabanglogistics.view.activity.AddressActivity;
import driver.tom.com.chemabanglogistics.view.activity.AddressMapActivity;
import driver.tom.com.chemabanglogistics.view.activity.CityRecyclerActivity;
import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.view.activity.ProvinceRecyclerActivity;
import driver.tom.com.chemabanglogistics.view.activity.SplashActivity;
import driver.tom.com.chemabanglogistics.view.fragment.HomeFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, started once in-process on a free port
 * and reseeded before each test. Requests run on the calling thread, so a screen's call has reached
 * the server when the call returns and idle() delivers the answer. Also the steps the job tests
 * share: screens, lists, dialogs, toasts, pickers and uploads as the user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer(Store.seeded()).start(0);
            System.setProperty("chemabang.server", server.baseUrl());
        }
    }

    @Before
    public void reseed() throws Exception {
        server.reset(Store.seeded());
        System.setProperty("chemabang.driverDelay", "30");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The wait dialog is kept in a static field; one left from an earlier test belongs to a
        // looper that is gone.
        Field dialog = Utils.class.getDeclaredField("waitDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // A click that threw in an earlier test left ButterKnife's click guard shut.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Screens of earlier tests that were never destroyed are still registered on the default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Logs in with the seed password through the app's LoginService and keeps the user as LoginPresenter does. */
    protected static void loginAs(String mobile) {
        ResponseEntity<UserBean> answer = RetrofitManager.getSingleton().LoginService()
                .login(mobile, "123456", "test", "1").blockingFirst();
        LoginHelper.saveUserBean(answer.getData());
        LoginHelper.saveCode(answer.getCode());
    }

    /** Runs the steps with the server down, as when the network drops, and brings it back after. */
    protected static void offline(Runnable steps) throws IOException {
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            server.start(port);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity started last, started for real. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** The screen the activity started last, started for real, with its controller. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /** Starts the launcher and lets its 2 s pass. */
    protected static SplashActivity launch() {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        return splash;
    }

    /** Logs in, lets the splash run and returns the main screen it opens. */
    protected static MainActivity home(String mobile) {
        loginAs(mobile);
        MainActivity main = next(launch(), MainActivity.class);
        idleFor(100);
        return main;
    }

    /** Taps the view and starts the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        T activity = next(from, screen);
        idleFor(100);
        return activity;
    }

    /** The one child HomeFragment shows on Main's home tab. */
    protected static Fragment homePage(MainActivity main) {
        idle();
        Fragment shown = null;
        for (Fragment child : fragment(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (child.isAdded() && !child.isHidden()) {
                assertNull("two home screens shown", shown);
                shown = child;
            }
        }
        assertNotNull("no home screen shown", shown);
        return shown;
    }

    /** The first fragment of that class in the activity, searched through child fragments. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = fragment(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of the class under root (with the text, if given). */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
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

    /** Taps the toolbar's right-hand text (保存, 完成) under root: it answers a touch, 100 ms later, not a click. */
    protected static void tapToolbarRight(View root) {
        View right = root.findViewById(R.id.tv_toolbar_right);
        long now = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idleFor(200);
    }

    protected static void tapToolbarRight(Activity screen) {
        tapToolbarRight(screen.getWindow().getDecorView());
    }

    /**
     * Types the keyword in the box and presses the keyboard's search key. Robolectric reports as
     * current focus only the view it is told about; the screens hide the keyboard of the focused view.
     */
    protected static void search(Activity screen, EditText box, String keyword) {
        box.setText(keyword);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The items a BRVAH list holds (without its load-more footer or empty view). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> data(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return ((BaseQuickAdapter<T, ?>) adapter).getData();
    }

    protected static int rows(RecyclerView list) {
        return data(list).size();
    }

    /** The view of the row at that adapter position, scrolled into view if it is not laid out. */
    protected static View row(RecyclerView list, int position) {
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            idleFor(100);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row of the first item the test accepts. */
    protected static <T> View row(RecyclerView list, Predicate<T> which) {
        idleFor(100);
        List<T> items = data(list);
        for (int i = 0; i < items.size(); i++) {
            if (which.test(items.get(i))) return row(list, i);
        }
        throw new AssertionError("no such row among " + items.size());
    }

    protected static <T> View row(Activity screen, Predicate<T> which) {
        return row((RecyclerView) screen.findViewById(R.id.recycler), which);
    }

    /** Taps the row (in a swipe list, the row inside the swipe menus). */
    protected static void clickRow(RecyclerView list, int position) {
        View item = row(list, position);
        View content = item.findViewById(R.id.swipe_content);
        (content == null ? item : ((ViewGroup) content).getChildAt(0)).performClick();
        idle();
    }

    protected static void clickInRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }

    /** Opens the row's delete menu, as a swipe to the left does, and taps it. */
    protected static void swipeDelete(RecyclerView list, int position) {
        SwipeMenuLayout item = (SwipeMenuLayout) row(list, position);
        SwipeMenuView menu = item.findViewById(R.id.swipe_right);
        assertTrue("no delete menu", menu != null && menu.getChildCount() > 0);
        item.scrollTo(menu.getWidth(), 0);
        assertTrue(item.isRightMenuOpen());
        menu.getChildAt(0).performClick();
        idleFor(100);
    }

    /** Turns the wheel of the picker panel laid over the screen to the index and taps its 确定. */
    protected static void pickOption(Activity screen, int index) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        find(panel, WheelView.class, null).setCurrentItem(index);
        find(panel, TextView.class, "确定").performClick();
        idle();
    }

    /** Taps the field and picks the province and the city at those positions (ProvinceRecycler, CityRecycler), then 完成. */
    protected static void pickRegion(Activity screen, int fieldId, int province, int city) {
        click(screen, fieldId);
        ProvinceRecyclerActivity provinces = next(screen, ProvinceRecyclerActivity.class);
        clickRow(provinces.findViewById(R.id.recycler), province);
        CityRecyclerActivity cities = next(provinces, CityRecyclerActivity.class);
        clickRow(cities.findViewById(R.id.recycler), city);
        tapToolbarRight(cities);
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    /**
     * Taps the row and fills AddressActivity: province and city from the pickers, then a place on the
     * map, the first around the located point or the first found for the keyword; the place chosen.
     */
    protected static PoiInfo pickAddress(Activity screen, int rowId, int province, int city, String keyword) {
        click(screen, rowId);
        AddressActivity address = next(screen, AddressActivity.class);
        click(address, R.id.province_rl);
        pickOption(address, province);
        click(address, R.id.city_rl);
        pickOption(address, city);
        click(address, R.id.detail_address_rl);
        AddressMapActivity map = next(address, AddressMapActivity.class);
        // Location fixes come every 3 s while the location service runs.
        idleFor(3000);
        RecyclerView places = map.findViewById(R.id.recycler);
        if (keyword != null) {
            type(map, R.id.ed, keyword);
            idle();
            places = map.findViewById(R.id.search_recycler);
        }
        PoiInfo chosen = (PoiInfo) data(places).get(0);
        clickRow(places, 0);
        assertTrue(map.isFinishing());
        assertEquals(chosen.address, text(address, R.id.detail_address_tv));
        tapToolbarRight(address);
        assertTrue(address.isFinishing());
        return chosen;
    }

    /** The alert dialog shown last, which must be showing. */
    protected static AlertDialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", latest instanceof AlertDialog && latest.isShowing());
        return (AlertDialog) latest;
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the latest toast, or null (utilcode's ToastUtils shows it in a view of its own). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        TextView view = find(toast.getView(), TextView.class, null);
        return view == null ? null : view.getText().toString();
    }

    /** The code the server last sent to the mobile (its SMS gateway is the console). */
    @SuppressWarnings("unchecked")
    protected static String smsCode(String mobile) throws Exception {
        Field codes = Store.class.getDeclaredField("smsCodes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(server.store())).get(mobile);
    }

    protected static JsonObject order(int id) {
        return server.store().find("orders", id);
    }

    /** A small PNG in the app's files directory; pictures of different names differ. */
    protected static File picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 12; y++) image.setRGB(x, y, name.hashCode() ^ (x << 12 | y << 4));
        }
        // A picture on the device: the image picker lists the public Pictures folder.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Picks the pictures in the image picker (ImageGridActivity) the screen started last and hands its answer back. */
    protected static void answerPicker(Activity screen, File... pictures) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no picker started", pick);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        for (File picture : pictures) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (((ImageItem) grid.getItemAtPosition(i)).path.equals(picture.getAbsolutePath())) {
                    grid.performItemClick(grid, i, i);
                }
            }
        }
        find(picker.getWindow().getDecorView(), Button.class, "完成").performClick();
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Taps the button that opens the image picker, answers with a new picture and waits until the
     * wait dialog of the Qiniu upload is gone, with no message shown.
     */
    protected static File pickImage(Activity screen, int button) throws IOException {
        ShadowToast.reset();
        click(screen, button);
        File picture = picture("picked-" + System.nanoTime() + ".png");
        answerPicker(screen, picture);
        waitFor("the upload", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest == null || !latest.isShowing() || latest instanceof AlertDialog;
        });
        assertNull(toast());
        return picture;
    }

    /** Runs the main looper until done holds (uploads and SDKs answer on threads of their own), 60 s at most. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idleFor(50);
        }
        idle();
    }
}
