/*
 * Checks favourites, follows, friends, fans and the sharing ranking by writing records straight
 * into the backend state, then reading what the screens show or send. user creates a fresh user
 * with the next free id and a nanoTime-based UserName, and login makes that user current in
 * MyApplication, so tests do not share people. user and add hold the lock on b while they write.
 * theRankingsCoverAndOwnBlockWaitForTheFirstPage holds the same lock while it taps, so the
 * ranking's first page has not come back yet. tab, row, open and started wrap the repeated
 * lookups, and each helper returns or reads freshly bound views.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import so.shanku.yingjia.activity.MyAttentionActivity;
import so.shanku.yingjia.activity.MyCollectionGoodActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.IndexFrendsActivity;
import so.shanku.yingjia.twowork.ShareDrenActivity;

/** Favourites, follows, friends and fans, the sharing ranking's likes. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void favouritesListProductsShopsPostsAndArticlesAndTakeOneBack() throws Exception {
        // user stores Id as a string, and the records below copy it in that form.
        JSONObject me = login(user("阿紫"));
        add("favourites", new JSONObject().put("UserName", me.getString("UserName")).put("ProductId", 102)); // as AddUserAttention leaves it
        add("shopFollows", new JSONObject().put("UserId", me.getString("Id")).put("VendorId", "1")); // as Bookmark leaves it
        // The post id is 9000 plus the user's id, so each user's post gets its own id.
        JSONObject post = new JSONObject().put("Id", 9000 + me.getInt("Id")).put("UserInfoId", "1").put("Title", "拿铁拉花入门")
                .put("OneImage", "").put("LabelsList", new JSONArray());
        add("posts", post);
        // collections links the user and the post by their string ids; the posts tab lists what it
        // finds here.
        add("collections", new JSONObject().put("UserInfoId", me.getString("Id")).put("PostContentId", post.getString("Id")));
        add("discoverFavourites", new JSONObject().put("UserInfoId", me.getString("Id")).put("DiscoverId", "4"));
        FragmentActivity a = open(MyCollectionGoodActivity.class, null);

        // Pager positions used below: 0 products, 1 shops, 2 posts, 3 articles.
        AdapterView<?> products = (AdapterView<?>) tab(a, 0).findViewById(R.id.scroll_commdit);
        TestServer.idleUntil(() -> products.getAdapter() != null && products.getCount() == 1);
        assertEquals("埃塞俄比亚耶加雪菲", row(products, 0, R.id.tv_product_name));
        products.performItemClick(null, 0, 0);
        // started also checks the target class, so a wrong screen fails here rather than at the
        // extra.
        assertEquals("102", started(ProductInfoActivity.class).getStringExtra(ProductInfoActivity.pid));

        AdapterView<?> posts = (AdapterView<?>) tab(a, 2).findViewById(R.id.scroll_commdit);
        TestServer.idleUntil(() -> posts.getAdapter() != null && posts.getCount() == 1);
        assertEquals("拿铁拉花入门", row(posts, 0, R.id.index_tv));
        posts.performItemClick(null, 0, 0);
        // The post screen receives the post id in msg2.
        assertEquals(post.getString("Id"), started(PostDetailActivity.class).getStringExtra("msg2"));

        // Articles sit inside a pull-to-refresh view, so the inner list comes from
        // getRefreshableView.
        AdapterView<?> articles = ((PullToRefreshAdapterViewBase<?>) tab(a, 3).findViewById(R.id.scroll_commdit)).getRefreshableView();
        TestServer.idleUntil(() -> articles.getAdapter() != null && articles.getCount() > 1);
        assertEquals("咖啡因的科学", row(articles, 1, R.id.tv_title)); // after the list's header row

        AdapterView<?> shops = (AdapterView<?>) tab(a, 1).findViewById(R.id.scroll_commdit);
        TestServer.idleUntil(() -> shops.getAdapter() != null && shops.getCount() == 1);
        menu(shops, 0); // slid open: 取消收藏
        // indexOf below 0 means no shop follow with this user's id remains.
        TestServer.idleUntil(() -> b.list("shopFollows").toString().indexOf("\"UserId\":\"" + me.getString("Id") + "\"") < 0);
        View recommended = tab(a, 1).findViewById(R.id.collection_product_no_have);
        // With no shop left, the tab switches to its recommendation view.
        TestServer.idleUntil(() -> recommended.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theReviewsTabShowsItsArticlesAgainWhenMyCollectionsIsRecreated() throws Exception {
        JSONObject me = login(user("阿蓝"));
        for (String id : new String[]{"3", "4"}) // a review (kind 4) and a science article (kind 0)
            add("discoverFavourites", new JSONObject().put("UserInfoId", me.getString("Id")).put("DiscoverId", id));
        ActivityController<MyCollectionGoodActivity> c = Robolectric.buildActivity(MyCollectionGoodActivity.class).setup();
        // Tab 4 is tapped before recreate, so its page exists to be restored.
        tab(c.get(), 4);
        c.recreate(); // as a turn of the phone does: the tab comes back through its no-argument constructor
        // CommunityTest.restored returns the page the fragment manager restored at position 4 of
        // view_pager.
        View reviews = CommunityTest.restored(c.get(), R.id.view_pager, 4);
        AdapterView<?> articles = ((PullToRefreshAdapterViewBase<?>) reviews.findViewById(R.id.scroll_commdit)).getRefreshableView();
        TestServer.idleUntil(() -> articles.getAdapter() != null && articles.getCount() > 1);
        assertEquals("五款每日坚果测评", row(articles, 1, R.id.tv_title)); // after the list's header row
    }

    @Test
    public void withNoFavouritesTheProductTabRecommendsProducts() throws Exception {
        login(user("小白"));
        FragmentActivity a = open(MyCollectionGoodActivity.class, null);
        View tab = tab(a, 0);
        AdapterView<?> grid = ((PullToRefreshAdapterViewBase<?>) tab.findViewById(R.id.collection_product_no_have)).getRefreshableView();
        TestServer.idleUntil(() -> grid.getAdapter().getCount() > 2);
        // With no favourites, the recommendation grid shows and the list container stays gone.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.collection_product_no_have).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_have_datal).getVisibility());
    }

    @Test
    public void whomAUserFollowsOpensTheirPage() throws Exception {
        JSONObject me = login(user("阿青")), star = user("咖啡师老周"), fan = user("路人甲");
        // me and fan both follow star, so star has two followers.
        follow(me, star);
        follow(fan, star);
        Activity a = open(MyAttentionActivity.class, new Intent().putExtra("userId", me.getString("Id")).putExtra("userName", "阿青"));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_myattention);
        // me follows only star, so the list has one row.
        TestServer.idleUntil(() -> list.getCount() == 1);
        assertEquals("咖啡师老周", row(list, 0, R.id.tv_user_name11));
        // The count covers every follower of star, not only me: 2.
        assertEquals("2个粉丝", row(list, 0, R.id.tv_fensi_shuliang));
        list.performItemClick(null, 0, 0);
        assertEquals(star.getString("Id"), started(HomePageActivity.class).getStringExtra("userId"));

        // A brand-new user follows no one, so the empty view shows and the list is hidden.
        Activity none = open(MyAttentionActivity.class, new Intent().putExtra("userId", user("新人").getString("Id")).putExtra("userName", "新人"));
        TestServer.idleUntil(() -> none.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.lv_myattention).getVisibility());
    }

    @Test
    public void fansByInitialThenFollowOneBackAndHeIsAFriend() throws Exception {
        JSONObject me = login(user("Mia")), ben = user("Ben"), bob = user("Bob"), zoe = user("Zoe");
        // Follows are added as Zoe, Bob, Ben, so the list's Ben, Bob, Zoe order comes from sorting
        // by initial.
        for (JSONObject f : new JSONObject[]{zoe, bob, ben}) follow(f, me);
        // Mia already follows Zoe, so Zoe is a friend before the test begins.
        follow(me, zoe);
        Activity a = open(IndexFrendsActivity.class, new Intent().putExtra("msg1", IndexFrendsActivity.KEY_FUN));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.country_lvcountry);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getCount() == 3);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("B", ((TextView) first.findViewById(R.id.tv_letter)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_letter).getVisibility());
        // Ben and Bob share B, so the letter header shows only on the first row of that letter.
        assertEquals(View.GONE, second.findViewById(R.id.tv_letter).getVisibility()); // Bob: the same letter
        assertEquals("Zoe", row(list, 2, R.id.title));

        assertEquals("Bob", row(list, 1, R.id.title));
        second.findViewById(R.id.iv_antion).performClick(); // follow back
        // follows scans the backend's follows for this exact pair.
        TestServer.idleUntil(() -> follows(me.getString("Id"), bob.getString("Id")));
        Activity friends = open(IndexFrendsActivity.class, new Intent().putExtra("msg1", IndexFrendsActivity.KEY_FRIENDS));
        AdapterView<?> mutual = (AdapterView<?>) friends.findViewById(R.id.country_lvcountry);
        // Two friends now: Zoe from before, and Bob just followed back.
        TestServer.idleUntil(() -> mutual.getAdapter() != null && mutual.getCount() == 2);
        list.getAdapter().getView(2, null, list).findViewById(R.id.iv_antion).performClick(); // Zoe: already followed
        TestServer.idleUntil(() -> true);
        // The pair is still there, so tapping the button of someone already followed does not
        // remove the follow.
        assertTrue(follows(me.getString("Id"), zoe.getString("Id")));
    }

    @Test
    public void theSharingRankingTakesALikeAndGivesItBackButNotOnesOwn() throws Exception {
        JSONObject me = login(user("阿乐")), star = user("分享达人小七");
        // put changes the record already in users, because user returns the very object it added;
        // star thus gains nine users with star as their InviterId.
        for (int i = 0; i < 9; i++) user("客户" + i).put("InviterId", star.getString("Id"));
        Activity a = open(ShareDrenActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_share_dren_user);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals("阿乐", ((TextView) a.findViewById(R.id.share_dren_text_blewn)).getText().toString()); // me, with my place
        assertTrue(((TextView) a.findViewById(R.id.user_order)).getText().toString().matches("第\\d+名"));
        int row = -1;
        // star's row is found by name instead of assuming a place in the ranking.
        for (int i = 0; i < list.getCount(); i++) if (row(list, i, R.id.share_dren_text_blewn).equals("分享达人小七")) row = i;
        // A like is read from the count's text colour: app_main_color marks it.
        int liked = a.getResources().getColor(R.color.app_main_color);
        // Copied to a final local so the lambdas below can use it.
        final int r = row;
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_love_and_number).performClick();
        TestServer.idleUntil(() -> likeColour(list, r) == liked);
        assertEquals("1", row(list, r, R.id.item_dian_zan));
        // zan counts the shareZans records whose UserInfoId is star's id, so the backend holds one
        // like; after the second click it holds none.
        assertEquals("1", zan(star));
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_love_and_number).performClick();
        TestServer.idleUntil(() -> likeColour(list, r) != liked);
        assertEquals("0", row(list, r, R.id.item_dian_zan));
        assertEquals("0", zan(star));

        int mine = -1;
        for (int i = 0; i < list.getCount(); i++) if (row(list, i, R.id.share_dren_text_blewn).equals("阿乐")) mine = i;
        // The user may have no row in the list; the check runs only when there is one.
        if (mine >= 0) { // one's own row: no request goes out
            // The record is cleared first, so any SS_Zan call seen afterwards must have come from
            // this click.
            b.lastCalls.remove("/UserWebService.asmx/SS_Zan");
            list.getAdapter().getView(mine, null, list).findViewById(R.id.ll_love_and_number).performClick();
            TestServer.idleUntil(() -> true);
            assertNull(b.lastCalls.get("/UserWebService.asmx/SS_Zan"));
        }
    }

    @Test
    public void theRankingsCoverAndOwnBlockWaitForTheFirstPage() throws Exception {
        login(user("小帆"));
        synchronized (b) { // the ranking has not come back yet
            Activity a = Robolectric.buildActivity(ShareDrenActivity.class).setup().get();
            a.findViewById(R.id.fengmian_ll).performClick();
            TestServer.idleUntil(() -> true);
            a.findViewById(R.id.share_dren_ll).performClick();
        }
        // Neither tap started a screen while the first page was still missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers ----

    /** A user in the stand-in's state with a nickname. */
    static JSONObject user(String name) throws Exception {
        // Holds b's lock so that choosing the next id and appending the user happen together.
        synchronized (b) {
            // A nanoTime-based UserName keeps users apart between calls, since lookups such as the
            // opinion's UserName go by it.
            JSONObject u = new JSONObject().put("Id", String.valueOf(TestServer.nextId(b.users()))).put("UserName", "u" + System.nanoTime())
                    .put("Phone", "").put("RealName", name).put("Photo", "");
            b.users().put(u);
            return u;
        }
    }

    /** Logs a user in as the login screen leaves it. */
    static JSONObject login(JSONObject u) throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Id and UserName are what the app reads as the current user.
        app.setUserId(u.getString("Id"));
        app.setUserName(u.getString("UserName"));
        return u;
    }

    static void add(String list, JSONObject e) throws Exception {
        synchronized (b) {
            if (!b.state.has(list)) b.state.put(list, new JSONArray());
            b.list(list).put(e);
        }
    }

    /** a follows who, as SS_Attention leaves it. */
    static void follow(JSONObject a, JSONObject who) throws Exception {
        // Both ids are stored as strings.
        add("follows", new JSONObject().put("UserId", a.getString("Id")).put("UserInfoId", who.getString("Id")));
    }

    static boolean follows(String a, String who) throws Exception {
        JSONArray f = b.list("follows");
        for (int i = 0; i < f.length(); i++)
            if (f.getJSONObject(i).getString("UserId").equals(a) && f.getJSONObject(i).getString("UserInfoId").equals(who)) return true;
        return false;
    }

    static String zan(JSONObject u) throws Exception {
        int n = 0;
        // Counts one per matching record, re-reading b.list on each pass.
        for (int i = 0; i < b.list("shareZans").length(); i++) n += b.list("shareZans").getJSONObject(i).getString("UserInfoId").equals(u.getString("Id")) ? 1 : 0;
        return String.valueOf(n);
    }

    static int likeColour(AdapterView<?> list, int i) {
        // The colour comes from a freshly bound row, so it reflects the adapter's current data.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_dian_zan)).getCurrentTextColor();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        // A null intent becomes an empty one; setClass then sets the target, so callers pass only
        // extras.
        Intent start = i == null ? new Intent() : i;
        start.setClass(RuntimeEnvironment.getApplication(), c);
        T a = Robolectric.buildActivity(c, start).setup().get();
        // Idles once so the first answers are in before the caller looks.
        TestServer.idleUntil(() -> true);
        return a;
    }

    /** The screen the app started last, checked by class. */
    static Intent started(Class<?> c) throws Exception {
        Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), n.getComponent().getClassName());
        return n;
    }

    /** My collections' tab i, tapped; its fragment's view. */
    static View tab(FragmentActivity a, int i) throws Exception {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tl_2)).getChildAt(0)).getChildAt(i).performClick();
        final View[] v = {null};
        // Polls until the fragment at pager position i has a view and keeps it in v for the
        // return; the line above taps child i of the tab strip's first child.
        TestServer.idleUntil(() -> (v[0] = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                a.findViewById(R.id.view_pager)).getAdapter()).getItem(i).getView()) != null);
        return v[0];
    }

    static String row(AdapterView<?> list, int i, int id) {
        // getView binds a new row for item i, so rows that are off screen can be read too.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the first button of the menu a row of a swipe list slides open. */
    static void menu(AdapterView<?> list, int i) {
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1)).getChildAt(0).performClick();
    }
}
