/*
 * Launches the app the way a phone does, starting InitActivity with the package's launch intent.
 * It follows the activity that InitActivity opens and writes a PNG of each screen under
 * target/screens. next() waits for a started-activity intent, start() builds that activity and
 * drains the backend before taking its shot, and follow() chains the two. The touch test taps
 * controls through tap(), which checks a control's size and placement on the screen. It then sends
 * real down and up events at the control's visible centre and confirms that the control's own
 * click listener ran. The "isFrist" flag in the "start" preferences decides between the guide and
 * the main screen.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import so.shanku.yingjia.activity.SearchActivity;
import so.shanku.yingjia.twowork.RegesterActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;

/**
 * The start: launches InitActivity as a phone would, follows it to the screen it opens, and writes a PNG of each
 * screen to target/screens/. Run alone with: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * One backend serves the whole class; settle runs after each test.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        // Preferences start empty in each test, so InitActivity takes its first-run branch to the
        // guide.
        Activity next = follow(launch(), "first-run");
        assertEquals(GuidanceActivity.class, next.getClass());
    }

    @Test
    public void laterRunsOpenTheMainScreenWithItsTwoTabs() throws Exception {
        // commit() writes the flag synchronously, so it is already stored when InitActivity reads
        // it on launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("start", 0).edit().putBoolean("isFrist", false).commit();
        Activity main = follow(launch(), "later-run");
        assertEquals(MainActivity.class, main.getClass());
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * On a phone of 360 by 740 dp, from the start by touch: the main screen's tabs and search, the home's first
     * product and the tabs and cart button of its page, and sign-in with the way on to sign-up. Each control tapped
     * must have a size, lie whole on the screen and take the touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theWayInFromTheStartTakesTouchesOnAPhoneScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("start", 0).edit().putBoolean("isFrist", false).commit();
        Activity main = follow(launch(), "phone");
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // The two tabs switch the pager between page 1 and page 0; the search button is checked
        // only by the intent it starts.
        tap(main.findViewById(R.id.tl_community));
        assertEquals(1, pager.getCurrentItem());
        tap(main.findViewById(R.id.tl_purchase));
        assertEquals(0, pager.getCurrentItem());
        tap(main.findViewById(R.id.miv_search));
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());

        android.support.v7.widget.RecyclerView firstProducts = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_supermiaosha);
        // Scrolls the home grid so the first products row is fully on screen. at[1] is the row's
        // top in the window, so scrolling by at[1] - 200 puts it 200 px from the top; for example,
        // a top at 900 scrolls by 700.
        int[] at = new int[2];
        firstProducts.getLocationInWindow(at);
        ((android.widget.AbsListView) ((com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView) main.findViewById(R.id.foolt_list_666))
                .getRefreshableView()).scrollListBy(at[1] - 200);
        tap(firstProducts.getChildAt(0));
        // The product screen is started from the intent that the tap on the first product queued.
        Activity product = start(next(), "phone-3");
        ViewPager pages = (ViewPager) product.findViewById(R.id.ll_deicory_container);
        // Tapping the third tab must move the product pager to page 2.
        tap(((ViewGroup) product.findViewById(R.id.tab_ll)).getChildAt(2));
        assertEquals(2, pages.getCurrentItem());
        ViewGroup screen = (ViewGroup) pages.getParent();
        tap(screen.getChildAt(screen.getChildCount() - 1).findViewById(R.id.add_shopping_cat)); // the bottom bar's, not the page's
        // The specs dialog has its own window, so its decor view is drawn rather than the
        // activity's.
        android.app.Dialog specs = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shot(specs.getWindow().getDecorView(), "phone-3-specs");
        // No user is logged in in this test, and confirming the specs is expected to start the
        // login screen.
        tap(specs.findViewById(R.id.exit_sure));
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());

        // The message button on the main screen also leads to login, and login's link leads on to
        // registration.
        tap(main.findViewById(R.id.rl_message));
        Activity login = start(next(), "phone-4");
        tap(login.findViewById(R.id.tv_to_regester));
        assertEquals(RegesterActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Polls the application's started-activity queue; getNextStartedActivity removes what it
     * returns, so each call takes exactly one intent.
     */
    private static Intent next() throws Exception {
        final Intent[] next = {null};
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity start(Intent in, String name) throws Exception {
        // Builds whichever activity class the intent names, passing it the intent, so it starts
        // with the same extras.
        Activity a = Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
        // Lets the backend finish the requests the new screen sent before its screenshot is taken.
        TestServer.drain();
        shot(a, name + "-" + a.getClass().getSimpleName());
        return a;
    }

    /** Touches the middle of v as a finger would, after checking that v has a size and lies whole on the screen. */
    private static void tap(View v) throws Exception {
        // Advances the main looper by 300 ms, running anything the previous tap left posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // only what this touch opens counts
        // Views without an id are named by toString() in the failure messages.
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns the clipped visible part; for example, a 100x48 button half
        // below the screen edge yields a height of 24, which fails this check.
        assertTrue(name + " lies whole on the screen", v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight());
        final boolean[] reached = {false};
        // Reaches the view's private listener holder by reflection and wraps its click listener,
        // so the test can tell that this very view handled the touch.
        java.lang.reflect.Method info = View.class.getDeclaredMethod("getListenerInfo");
        info.setAccessible(true);
        Object listeners = info.invoke(v);
        java.lang.reflect.Field click = listeners.getClass().getDeclaredField("mOnClickListener");
        click.setAccessible(true);
        final View.OnClickListener own = (View.OnClickListener) click.get(listeners);
        click.set(listeners, (View.OnClickListener) x -> {
            reached[0] = true;
            own.onClick(x);
        });
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Down and up events at the same time and point form a tap; they go to the root view, so a
        // parent or an overlapping view can take them as on a device.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // A View performs its click from a task posted on touch-up, so the looper must run before
        // the flag can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The original listener is put back before the assertion, so a failing tap does not leave
        // the wrapper in place.
        click.set(listeners, own);
        assertTrue("a touch on " + name + " reaches it", reached[0]);
    }

    private static Activity launch() throws Exception {
        // The intent the package manager gives a launcher for this package; InitActivity is built
        // with it explicitly.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(InitActivity.class, start).setup().get();
    }

    /** Waits for the screen that {@code from} opens, starts it, and writes both screens' PNGs. */
    private static Activity follow(final Activity from, String run) throws Exception {
        shot(from, run + "-1-" + from.getClass().getSimpleName());
        return start(next(), run + "-2");
    }

    static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(View v, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lays the screen out
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view still gets a
        // 1x1 bitmap; with native graphics mode, draw renders real pixels.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
