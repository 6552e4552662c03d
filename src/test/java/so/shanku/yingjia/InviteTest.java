/*
 * Robolectric tests of the invite page, its share, ranking and own-figures pop-ups, and several
 * web-page screens. They build on CartScreens' login, start and next helpers and the shared
 * CartScreens.b backend. inviter logs a user in and gives him an invite code, both in his Backend
 * record and on MyApplication, and the share link is built from that code. Pop-ups are read as the
 * application shadow's latest popup window, so each step clicks its menu button again before
 * calling popup().
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.login;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.CEOAndGridTowActivity;
import so.shanku.yingjia.activity.H5KnowenRuleActivity;
import so.shanku.yingjia.activity.PingWebPagerActivity;
import so.shanku.yingjia.activity.RegisteredCollectActivity;
import so.shanku.yingjia.activity.ShareGreatCoffeeActivity;
import so.shanku.yingjia.activity.ShareGreatOneActivity;
import so.shanku.yingjia.activity.UserAboutActivity;
import so.shanku.yingjia.activity.WebPagerActivity;

/** The invite page: share the invite link, the QR code, the ranking and one's own figures; the web pages. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @After
    public void settle() throws Exception {
        // Runs after every test.
        TestServer.settle();
    }
    private static MyApplication app() {
        // The Robolectric application, cast to the app's own class to reach its user fields.
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** A user logged in with his invite code, as the login screen keeps it. */
    private static JSONObject inviter(String code) throws Exception {
        // login's return value is the logged-in user's record in the Backend, which is edited
        // below.
        JSONObject u = login(0, "");
        // Edits the record while holding the Backend object's monitor, the same one the ranking
        // test locks around its inserts.
        synchronized (CartScreens.b) {
            u.put("UserInvite", code);
        }
        // The page reads the code from the application, so the code has to be set here as well as
        // in the record.
        app().setUserInviteInfo(code);
        return u;
    }

    private static View popup() {
        // The most recent popup window anywhere in the app. It must be read right after the click
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(View v, int id) {
        // Finds the view by id under v and returns its text.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void shareTheInviteLinkCopyItAndShowTheCode() throws Exception {
        JSONObject u = inviter("YJ2024");
        app().setIsFrist(true); // as the splash leaves it
        ShareGreatCoffeeActivity page = CartScreens.start(ShareGreatCoffeeActivity.class, null);
        // next returns the screen the page started.
        Activity guide = CartScreens.next(page); // the guide, on the first visit only
        assertTrue(guide instanceof ShareGreatOneActivity);
        guide.findViewById(R.id.iv_tupian_one).performClick();
        // Two taps step through the guide and close it. A second visit to the page then starts no
        // guide.
        guide.findViewById(R.id.iv_tupian_two).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(CartScreens.start(ShareGreatCoffeeActivity.class, null)).getNextStartedActivity());

        page.findViewById(R.id.view_step).performClick();
        popup().findViewById(R.id.ll_wei_chat).performClick();
        CouponTest.inDialog(R.id.exit_cancel).performClick(); // 打开 WeChat
        // The share result arrives asynchronously, so the test waits for the toast instead of
        // checking at once.
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        String link = "http://share.example:8081/Discover/?userInvite=YJ2024";
        // Takes the last message logged under the linkurl tag. The link must carry the user's
        // invite code as the userInvite parameter.
        assertEquals(link, ShadowLog.getLogsForTag("linkurl").get(ShadowLog.getLogsForTag("linkurl").size() - 1).msg);

        page.findViewById(R.id.view_step).performClick();
        popup().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link places the same address as the first item of the primary clip.
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.view_step).performClick();
        popup().findViewById(R.id.ll_sanner_sxing).performClick();
        // The QR-code dialog shows the user's name, and the page's SpreadPage request carries his
        // id.
        assertEquals(u.getString("UserName"), ((TextView) CouponTest.inDialog(R.id.tv_user_name)).getText());
        assertEquals(u.getString("Id"), CartScreens.b.lastCalls.get("/UserWebService.asmx/SpreadPage").p.getString("userId"));
    }

    @Test
    public void theRankingAndMyOwnFigures() throws Exception {
        // Gets a backend handle to lock and to add users to.
        Backend b = TestServer.start();
        JSONObject top = inviter("TOP");
        JSONObject me = inviter("ME");
        synchronized (b) { // customers who registered with their invite codes
            // Two customers are invited by top and one by me, so top should rank above me, 2 to 1.
            for (String by : new String[]{top.getString("Id"), top.getString("Id"), me.getString("Id")}) {
                int id = TestServer.nextId(b.users());
                // Builds the phone from the new id, padded to four digits. For example, id 37
                // gives 13911220037.
                String phone = String.format("1391122%04d", id);
                b.users().put(new JSONObject().put("Id", id).put("UserName", phone).put("Phone", phone).put("InviterId", by));
            }
        }
        ShareGreatCoffeeActivity page = CartScreens.start(ShareGreatCoffeeActivity.class, null);
        page.findViewById(R.id.view_share).performClick();
        View pop = popup();
        pop.findViewById(R.id.rl_ranking).performClick();
        ListView rows = (ListView) pop.findViewById(R.id.list_share_dren_user);
        TestServer.idleUntil(() -> rows.getAdapter().getCount() > 0);
        // -1 marks a user not found among the list rows.
        int topAt = -1, meAt = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View r = rows.getAdapter().getView(i, null, rows);
            if (top.getString("UserName").equals(text(r, R.id.tv_ranking_name))) topAt = i;
            if (me.getString("UserName").equals(text(r, R.id.tv_ranking_name))) {
                meAt = i;
                // Me is credited with exactly one invited customer.
                assertEquals("1人", text(r, R.id.tv_ranking_number));
            }
        }
        if (topAt < 0) { // the first is shown apart, by his picture, which opens his page
            pop.findViewById(R.id.miv_real_time_ranking_photo).performClick();
            assertEquals(top.getString("Id"), shadowOf(page).getNextStartedActivity().getStringExtra("userId"));
        }
        // This also holds when top is shown apart from the list (topAt stays -1), since any row
        // index is at least 0.
        assertTrue(meAt > topAt);
        assertTrue(text(pop, R.id.tv_ranking_buju).startsWith("当前排名："));

        pop.findViewById(R.id.rl_my_rual).performClick();
        // Me's own figures are one invited customer and no sales.
        TestServer.idleUntil(() -> "1".equals(text(pop, R.id.shared_customer_number)));
        assertEquals("0", text(pop, R.id.total_sale_number));
    }

    @Test
    public void theWebPagesOpenWithTheirAddress() throws Exception {
        login(0, "");
        Context c = RuntimeEnvironment.getApplication();
        // Each screen is started with its own intent and extras, then checked through the URL its
        // WebView loaded last.
        assertEquals("http://app.example:8081//App/SpreadEnvoy", url(CartScreens.start(H5KnowenRuleActivity.class, null)));
        assertEquals("http://shop.example:8081/App/SpreadEnvoy",
                url(CartScreens.start(UserAboutActivity.class, new Intent(c, UserAboutActivity.class).putExtra("type", 3))));
        assertEquals("http://wap.shop.example:8081/story",
                url(CartScreens.start(CEOAndGridTowActivity.class, new Intent(c, CEOAndGridTowActivity.class).putExtra("url", "http://wap.shop.example:8081/story").putExtra("type", 0))));
        // msg1 carries the page address and msg2 the title shown in the top bar.
        Activity notice = CartScreens.start(WebPagerActivity.class,
                new Intent(c, WebPagerActivity.class).putExtra("msg1", "http://wap.shop.example:8081/App/SystemMessage?id=1").putExtra("msg2", "系统通知"));
        assertEquals("系统通知", text(notice.getWindow().getDecorView(), R.id.top_tv_title));
        Activity post = CartScreens.start(PingWebPagerActivity.class, new Intent(c, PingWebPagerActivity.class)
                .putExtra("msg1", "http://community.example:8081/PostCommentList?postid=9").putExtra("msg3", "9").putExtra("msg4", "1"));
        // PingWebPagerActivity loads msg1 as given, post id included.
        assertTrue(url(post).endsWith("postid=9"));
        // RegisteredCollectActivity must stay open after starting.
        assertFalse(CartScreens.start(RegisteredCollectActivity.class, null).isFinishing());
    }

    private static String url(Activity a) {
        // Screens name their WebView either webView or webview, so the second id is tried when the
        // first finds nothing.
        View w = a.findViewById(R.id.webView);
        if (w == null) w = a.findViewById(R.id.webview);
        return shadowOf((WebView) w).getLastLoadedUrl();
    }
}
