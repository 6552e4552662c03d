/*
 * Robolectric tests of the splash (InitActivity) on later runs, the main screen and the shop home,
 * all run against one Backend that TestServer.start gives the class. Tests edit that Backend's
 * JSON state in place and put the old values back in finally blocks, so the next test sees the
 * same data. Before each test, laterRun marks the app as already started and the pop-up ad as seen
 * today. Most checks read started intents from the application's shadow. Because started and
 * mainStarts consume that queue, the order of these calls inside a test matters.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.GiveConfidanteActivity;
import so.shanku.yingjia.activity.HomePopActivity;
import so.shanku.yingjia.activity.IndexActivity;
import so.shanku.yingjia.activity.MyOrderActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.QuanbufenleiActivity;
import so.shanku.yingjia.activity.SearchActivity;
import so.shanku.yingjia.activity.SearchNewActivity;
import so.shanku.yingjia.postsactivity.SendPostActivity;
import so.shanku.yingjia.twowork.TypeJumpActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;

/** The splash's later runs, the main screen and the shop home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Backend shared by every test in the class, set once in server. Its state holds the JSON
     * lists the screens load, and tests change entries there directly.
     */
    static Backend b;
    /**
     * Set fresh in laterRun before each test.
     */
    MyApplication app;

    @BeforeClass
    public static void server() throws Exception {
        b = TestServer.start();
    }

    /** A later run, the pop-up ad already seen today unless a test says otherwise. */
    @Before
    public void laterRun() {
        // Storing isFrist as false sends the splash down its later-run path, not the first-run
        // one. commit writes synchronously, so the next activity built reads the value.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("start", 0).edit().putBoolean("isFrist", false).commit();
        // Storing today's date in the same pattern as today() makes the pop-up ad count as already
        // shown. thePopUpAdShowsOnceADayAndOpensItsTarget overwrites this value to force a fetch.
        app.getSharedPreferences("time", 0).edit().putString("currentTime", today()).commit();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // setup drives the activity through create, start, postCreate, resume and visible before
        // returning the instance.
        return Robolectric.buildActivity(cls).setup().get();
    }

    @After
    public void settle() throws Exception {
        // Runs after each test, whether the test passed or failed.
        TestServer.settle();
    }

    static String today() {
        // The pattern must match the one the app stores under currentTime, because the pop-up test
        // compares the stored string to today() for equality.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /**
     * A VersionNo above the Backend's 1.0 makes the splash show the optional update dialog. The
     * test first declines in one splash, then accepts in a second, freshly built splash.
     */
    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsItThenTheMainScreenOpens() throws Exception {
        JSONObject v = b.state.getJSONObject("version");
        v.put("VersionNo", "1.1").put("Description", "修复了已知问题").put("VersionPath", b.url + "/yingjia.apk");
        try {
            // Bound before any click on the dialog's confirm button, so the app's bindService
            // connects to this service instance.
            DownloadWcsApkService service = bindDownload();
            Dialog d = updateDialog();
            assertEquals("修复了已知问题", ((TextView) d.findViewById(R.id.total_text)).getText().toString());
            assertEquals(View.VISIBLE, d.findViewById(R.id.exit_cancel).getVisibility());
            // Declining must still lead to exactly one main-screen start; mainStarts consumes that
            // start.
            d.findViewById(R.id.exit_cancel).performClick();
            assertEquals(1, mainStarts());
            updateDialog().findViewById(R.id.exit_sure).performClick();
            // The accept path starts the download service with the APK address in the downurl
            // extra.
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(b.url + "/yingjia.apk", start.getStringExtra("downurl"));
            // Robolectric records started services without running them, so the test hands the
            // intent to onStartCommand itself.
            service.onStartCommand(start, 0, 1);
            File apk = new File(service.getExternalFilesDir(null), "yingjia.apk");
            TestServer.idleUntil(apk::exists);
            // Waiting for the full expected body rather than the file's existence alone means a
            // partly written file does not pass.
            TestServer.idleUntil(() -> "yingjia 1.1".equals(new String(Files.readAllBytes(apk.toPath()), "UTF-8")));
            // The accepting splash also opens the main screen exactly once, counted from the start
            // consumed above.
            assertEquals(1, mainStarts());
        } finally {
            // Restores the version record, so other tests' splashes find no newer version.
            v.put("VersionNo", "1.0").put("Description", "").put("VersionPath", "");
        }
    }

    /**
     * IsConstraintNew true makes the update mandatory: the dialog shows a fixed text, has no
     * cancel button and cannot be cancelled.
     */
    @Test
    public void aForcedUpdateCannotBeDismissedAndTheMainScreenWaitsForIt() throws Exception {
        JSONObject v = b.state.getJSONObject("version");
        v.put("VersionNo", "2.0").put("IsConstraintNew", true).put("VersionPath", b.url + "/yingjia.apk");
        try {
            Dialog d = updateDialog();
            assertEquals("发现新的版本,是否更新", ((TextView) d.findViewById(R.id.total_text)).getText().toString());
            assertEquals(View.GONE, d.findViewById(R.id.exit_cancel).getVisibility());
            assertFalse(shadowOf(d).isCancelable());
            // Waits three seconds of wall time, past the splash's usual delay, then checks that no
            // MainActivity start was queued.
            long end = System.currentTimeMillis() + 3000; // past the splash's two seconds
            TestServer.idleUntil(() -> System.currentTimeMillis() > end);
            assertNull(started(MainActivity.class));
            // Binds the service only now, just before confirming, since the confirm button's
            // action needs it.
            bindDownload();
            d.findViewById(R.id.exit_sure).performClick();
            assertEquals(b.url + "/yingjia.apk", shadowOf(app).getNextStartedService().getStringExtra("downurl"));
            // Once the user accepts, the main screen opens exactly once.
            assertEquals(1, mainStarts());
        } finally {
            v.put("VersionNo", "1.0").put("IsConstraintNew", false).put("VersionPath", "");
        }
    }

    @Test
    public void aLaterRunOpensTheMainScreenOnceAndSoDoesAFailedVersionCheck() throws Exception {
        // With version 1.0 on the server there is no dialog, so the splash goes straight to the
        // main screen.
        Robolectric.buildActivity(InitActivity.class).setup();
        assertEquals(1, mainStarts());
        // re-entered by later starts (log-in, "go shopping"), the running home screen comes back instead of a new one
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        // Taking the version record out of the state makes the version request fail. It is put
        // back in finally so later tests find it again.
        Object v = b.state.remove("version"); // the check fails on the server
        try {
            Robolectric.buildActivity(InitActivity.class).setup();
            // A failed check must still open the main screen, and only once.
            assertEquals(1, mainStarts());
        } finally {
            b.state.put("version", v);
        }
    }

    /** The download service that the update dialog's "确定" binds to. */
    private DownloadWcsApkService bindDownload() {
        // Creates the service through Robolectric and registers its binder with the application's
        // shadow. A bindService for that component then receives this binder, and the caller keeps
        // the instance so it can drive onStartCommand.
        DownloadWcsApkService service = Robolectric.buildService(DownloadWcsApkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWcsApkService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** The update dialog of a newly opened splash. */
    private static Dialog updateDialog() throws Exception {
        // Remembers the dialog shown before this splash, so the wait below ends only when this
        // splash has shown a new one, not on a dialog left over from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(InitActivity.class).setup();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Counts the main screen's starts until a second has passed since the first. */
    static int mainStarts() throws Exception {
        // One-element arrays let the lambda change the values. first stays 0 until a start is
        // found.
        long[] first = {0};
        int[] n = {0};
        TestServer.idleUntil(() -> {
            // started consumes the queue up to a MainActivity intent. n[0]++ == 0 is true only for
            // the first one found, so first records that moment, and every later find adds one
            // more.
            if (started(MainActivity.class) != null && n[0]++ == 0) first[0] = System.currentTimeMillis();
            // The window closes one second after the first start. For example, starts at t and
            // t+400 ms give 2, while a start after t+1000 ms goes uncounted.
            return n[0] > 0 && System.currentTimeMillis() > first[0] + 1000;
        });
        return n[0];
    }

    /** The main screen as the splash opens it, its shop home loaded; returns the home's header. */
    private View home(Activity main) throws Exception {
        // More than two items are needed because the header takes the first getNumColumns adapter
        // positions and products follow. Position 0 is the header view the tests search.
        PullToRefreshHeaderGridView grid = (PullToRefreshHeaderGridView) main.findViewById(R.id.foolt_list_666);
        TestServer.idleUntil(() -> grid.getRefreshableView().getAdapter().getCount() > 2);
        return grid.getRefreshableView().getAdapter().getView(0, null, grid.getRefreshableView());
    }

    private Intent clicked(AdapterView<?> v, int position) {
        // Clicks with a null view and id 0. Then returns only the next started intent, or null if
        // the click started nothing.
        v.performItemClick(null, position, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The fixture's home has two banners, two entry buttons, an ad image, two brand cells and five
     * products in the bottom grid.
     */
    @Test
    public void theHomeShowsTheShopsAdsAndProductsAndEachOpensItsScreen() throws Exception {
        Activity main = open(MainActivity.class);
        View head = home(main);
        AdapterView<?> banners = (AdapterView<?>) head.findViewById(R.id.index_gallery_guanggao);
        // One indicator child per banner, so two banners give two dots.
        assertEquals(2, ((android.view.ViewGroup) head.findViewById(R.id.index_ll_guanggao_zhishiqi)).getChildCount());
        // The first banner points at product 104. The second opens a search, with its keyword
        // passed in the reasch extra.
        Intent i = clicked(banners, 0);
        assertEquals(ProductInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("104", i.getStringExtra("id"));
        i = clicked(banners, 1);
        assertEquals(SearchNewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("花茶", i.getStringExtra("reasch"));
        AdapterView<?> buttons = (AdapterView<?>) head.findViewById(R.id.index_floor2_gridview);
        assertEquals(2, buttons.getAdapter().getCount());
        assertEquals(QuanbufenleiActivity.class.getName(), clicked(buttons, 0).getComponent().getClassName());
        head.findViewById(R.id.iv_advertising).performClick();
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(TypeJumpActivity.class.getName(), i.getComponent().getClassName());
        // The ad image opens TypeJumpActivity with msg2 carrying the ad's target type.
        assertEquals("3", i.getStringExtra("msg2"));
        assertEquals(2, ((AdapterView<?>) head.findViewById(R.id.gv_bigband)).getAdapter().getCount());
        // The bottom grid: the products of the plate the shop placed at the bottom of the home.
        AdapterView<?> grid = ((PullToRefreshHeaderGridView) main.findViewById(R.id.foolt_list_666)).getRefreshableView();
        int columns = ((android.widget.GridView) grid).getNumColumns();
        // Products start after one header row of getNumColumns cells, so count minus columns is
        // the product count. For example, 2 columns and 7 adapter items give 5 products.
        assertEquals(5, grid.getAdapter().getCount() - columns);
        i = clicked(grid, columns);
        assertEquals(ProductInfoActivity.class.getName(), i.getComponent().getClassName());
        // Looks up the clicked product by its id in the Backend's products list and checks that
        // the first product cell shows that product's name.
        JSONArray products = b.list("products");
        for (int n = 0; n < products.length(); n++)
            if (products.getJSONObject(n).getString("Id").equals(i.getStringExtra("id")))
                assertEquals(products.getJSONObject(n).getString("Name"), cell(grid, columns));
        // Builds the product screen from the very intent the grid sent, to check that it sets up
        // from those extras.
        Robolectric.buildActivity(ProductInfoActivity.class, i).setup();
        // The "newest" tab: the products last entered first.
        head.findViewById(R.id.rl_everyday_updata).performClick();
        // The last entry of the products list is the newest. After the tab is tapped, the first
        // product cell must show its name and open its id.
        String newest = products.getJSONObject(products.length() - 1).getString("Name");
        TestServer.idleUntil(() -> newest.equals(cell(grid, columns)));
        assertEquals(products.getJSONObject(products.length() - 1).getString("Id"), clicked(grid, columns).getStringExtra("id"));
    }

    private static String cell(AdapterView<?> grid, int position) {
        // Builds a fresh view for the position with no convertView, instead of reading a child the
        // grid has on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_product_name)).getText().toString();
    }

    @Test
    public void theHomeShowsAgainWhenTheMainScreenIsRecreated() throws Exception {
        // The controller is kept so recreate can be called on the same activity.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        home(main.get());
        main.recreate(); // as a turn of the phone does: the shop home comes back through its no-argument constructor
        home(main.get());
    }

    @Test
    public void theFlashSaleCountsDownToItsEnd() throws Exception {
        JSONObject sale = b.list("seckill").getJSONObject(0);
        String was = sale.getString("EndTime");
        // Drops the milliseconds before adding one hour, because EndTime has whole seconds. For
        // example, 1000750 ms becomes 1000000 and the sale ends at 4600000.
        long end = System.currentTimeMillis() / 1000 * 1000 + 3600000;
        // Formatted in the default time zone; the app is expected to read it back in the same
        // zone.
        sale.put("EndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
        try {
            View head = home(open(MainActivity.class));
            // The fixture's flash-sale list has two items.
            assertEquals(2, ((RecyclerView) head.findViewById(R.id.rv_supermiaosha)).getAdapter().getItemCount());
            TextView countdown = (TextView) head.findViewById(R.id.item_countdown1);
            int first = seconds(countdown);
            // The real sleep moves System.currentTimeMillis, and idleFor moves the paused main
            // looper, so the countdown's posted ticks run. Both clocks need to advance for the
            // checks below.
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            assertTrue(seconds(countdown) < first);
            // Allows one second of difference between the shown remainder and the wall-clock
            // remainder, which integer division and tick timing can produce.
            assertTrue(Math.abs(seconds(countdown) - (end - System.currentTimeMillis()) / 1000) <= 1);
        } finally {
            sale.put("EndTime", was);
        }
    }

    private static int seconds(TextView hms) {
        // Parses H:M:S with no limit on the hours. For example, 00:59:58 gives 0*3600 + 59*60 + 58
        // = 3598.
        String[] t = hms.getText().toString().split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    @Test
    public void thePopUpAdShowsOnceADayAndOpensItsTarget() throws Exception {
        // Any stored value other than today's formatted date makes the splash fetch the pop-up ad
        // again.
        app.getSharedPreferences("time", 0).edit().putString("currentTime", "2017").commit();
        Robolectric.buildActivity(InitActivity.class).setup();
        // The splash keeps the fetched ad on the application, and the main screen reads it from
        // there.
        TestServer.idleUntil(() -> app.getHomeGuanggou() != null);
        // After fetching, the splash stores today's date, so the next run that day skips the ad.
        assertEquals(today(), app.getSharedPreferences("time", 0).getString("currentTime", ""));
        open(MainActivity.class);
        // Builds the pop-up from the intent the main screen queued, with its extras.
        Activity pop = Robolectric.buildActivity(HomePopActivity.class, started(HomePopActivity.class)).setup().get();
        pop.findViewById(R.id.iv_home_pop).performClick();
        Intent i = started(GiveConfidanteActivity.class);
        // The ad targets plate 1. Tapping it opens that plate's screen and closes the pop-up.
        assertEquals("1", i.getStringExtra("PlateInfoId"));
        assertTrue(pop.isFinishing());
        // Later the same day: the splash fetches no ad, and the home opens no pop-up.
        Backend.Call fetched = b.lastCalls.get("/ProudctWebService.asmx/SelectHomeScreenAdvertising");
        // Clears the held ad, so a pop-up could only appear if the splash fetched the ad again.
        app.setHomeGUanggou(null);
        Robolectric.buildActivity(InitActivity.class).setup();
        open(MainActivity.class);
        assertTrue(fetched == b.lastCalls.get("/ProudctWebService.asmx/SelectHomeScreenAdvertising"));
        assertNull(started(HomePopActivity.class));
    }

    /** The screen of that class among those started so far (null if none). */
    static Intent started(Class<?> cls) {
        // Takes intents off the shadow's queue until one matches cls. Any non-matching intents
        // before the match are consumed too, so a later call cannot find them. Returns null once
        // the queue is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    /** A user who registered earlier, kept in the stand-in's state. */
    static JSONObject seed(Backend b, String phone) throws Exception {
        // TestServer.nextId picks the next id for the users list. Phone also serves as UserName,
        // the way the login lookups here expect.
        JSONObject u = new JSONObject().put("Id", TestServer.nextId(b.users())).put("UserName", phone).put("Phone", phone);
        b.users().put(u);
        return u;
    }

    /** The stand-in's user of a phone. */
    static JSONObject user(Backend b, String phone) throws Exception {
        // A linear search by Phone. optString keeps records without a phone from throwing. Returns
        // the first match, or null.
        for (int i = 0; i < b.users().length(); i++)
            if (phone.equals(b.users().getJSONObject(i).optString("Phone"))) return b.users().getJSONObject(i);
        return null;
    }

    /**
     * Logged out, the drawer's fifth entry and the cart button lead to login. Logged in, they show
     * the badges, the user's name, the orders entry and an exit confirmation.
     */
    @Test
    public void theMainScreenOpensItsScreensOrLoginFirstCountsTheBadgesAndAsksBeforeExit() throws Exception {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.miv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ListView menu = (ListView) main.findViewById(R.id.left_drawer);
        // Position 4 of the drawer needs a login: it opens the login screen and shows a toast.
        assertEquals(UserLoginActivity.class.getName(), clicked(menu, 4).getComponent().getClassName());
        assertEquals("亲，请先登录哦~", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rl_cart).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JSONObject u = seed(b, "13900000010").put("RealName", "小周");
        String id = u.getString("Id");
        // Reuses any existing cart list, so rows other tests added stay in place.
        JSONArray cart = b.state.has("cart") ? b.list("cart") : new JSONArray();
        // Two cart rows with ids 9000 and 9001 belong to the new user, so the cart badge should
        // read 2.
        for (int n = 0; n < 2; n++) cart.put(new JSONObject().put("Id", 9000 + n).put("UserId", id).put("UserName", "13900000010"));
        b.state.put("cart", cart);
        // Signing in here means only setting the user's id and name on the application.
        app.setUserId(id);
        app.setUserName("13900000010");
        Activity signedIn = open(MainActivity.class);
        TextView cartCount = (TextView) signedIn.findViewById(R.id.tv_cart_count);
        TestServer.idleUntil(() -> "2".equals(cartCount.getText().toString()));
        assertEquals(View.VISIBLE, cartCount.getVisibility());
        // The user has no unread messages, so the message badge stays hidden.
        assertEquals(View.GONE, signedIn.findViewById(R.id.tv_message_count).getVisibility());
        TextView name = (TextView) signedIn.findViewById(R.id.tv_nichen);
        TestServer.idleUntil(() -> "小周".equals(name.getText().toString()));
        menu = (ListView) signedIn.findViewById(R.id.left_drawer);
        // The same drawer position now opens the orders screen, because a user is set.
        assertEquals(MyOrderActivity.class.getName(), clicked(menu, 4).getComponent().getClassName());
        signedIn.findViewById(R.id.iv_issue_post).performClick();
        assertEquals(SendPostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // finish is intercepted: the activity stays open and shows a confirm dialog, and only its
        // right button really finishes it.
        signedIn.finish(); // as the back key does
        assertFalse(signedIn.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_right).performClick();
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void afterLoggingInTheNameOnTheMainScreenNoLongerOpensLogin() throws Exception {
        // The controller is kept so the same instance can be cycled through stop and restart
        // below.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.tv_nichen).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        app.setUserId(seed(b, "13900000020").getString("Id"));
        app.setUserName("13900000020");
        c.pause().stop().restart().start().resume(); // the login brings back this screen (singleTask)
        c.get().findViewById(R.id.tv_nichen).performClick();
        // Once a user is set, tapping the name starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theOlderHomeScreenShowsTheSameHome() throws Exception {
        // IndexActivity and the newer main screen must load the same home header and grid as
        // MainActivity.
        Activity index = open(IndexActivity.class);
        home(index);
        home(open(so.shanku.yingjia.mvp.ui.activity.NewMainAcitvity.class)); // its tabs hold the shop home and the community
    }
}
