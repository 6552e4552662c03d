/*
 * Tests drive the Discover hub and the article page against the Backend from TestServer.start,
 * seeding and reading its state while holding a lock on that object. The hub loads articles by
 * kind from its tab row, loads the science kind ten at a time with more on pull-up, and opens
 * articles from rows, banners and story cards. The article page loads a web view whose URL carries
 * discoverId, userInfoId and type. From there the tests post comments, including emoji from the
 * face panel and replies picked through the web view's link handling, toggle favourites and share.
 * The tests also check that an empty comment is not posted and that a logged-out tap leads to the
 * login screen.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.activity.DiscoveryPagerActivity;
import so.shanku.yingjia.activity.RegisteredCollectActivity;
import so.shanku.yingjia.fragment.HerStoryFragment;
import so.shanku.yingjia.twowork.UserLoginActivity;

/** Discover: banners and articles by kind, a page at a time; an article: comment with emoji, favourite, share. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Key of the comment request in b.lastCalls, used to show that an empty send made no request.
     */
    private static final String COMMENT = "/UserWebService.asmx/LadyAddComment";

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Looks through the decor view, so any id in the activity's window can be found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The Discover hub, as it opens, with its article list filled. */
    private static ListView hub(DiscoveryPagerActivity[] out) throws Exception {
        // The one-element array returns the activity to the caller, while the method itself
        // returns the list.
        out[0] = CartScreens.start(DiscoveryPagerActivity.class, null);
        ListView list = (ListView) out[0].findViewById(R.id.discrory_list_view);
        // Waits for at least one row, not just for an adapter, so callers can use row 0 at once.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String titles(ListView l) {
        StringBuilder s = new StringBuilder();
        // Rows are joined with commas and no leading comma, for example "a,b"; an empty list gives
        // "".
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            s.append(i == 0 ? "" : ",").append(text(l.getAdapter().getView(i, null, l), R.id.tv_discovery_title));
        return s.toString();
    }

    private static JSONArray state(String list) throws Exception {
        Backend b = TestServer.start();
        synchronized (b) {
            // Takes a copy by serialising and re-parsing under the lock, so later backend changes
            // do not show in it; a missing list gives an empty array.
            return new JSONArray(b.state.optJSONArray(list) == null ? "[]" : b.state.getJSONArray(list).toString());
        }
    }

    /** The article the first row of the hub opens. */
    private static CEOStoryActvitiy firstArticle(DiscoveryPagerActivity[] hub) throws Exception {
        ListView list = hub(hub);
        // A detached row built by getView is clicked; its own listener opens the article, which
        // next then returns.
        list.getAdapter().getView(0, null, list).performClick();
        return (CEOStoryActvitiy) CartScreens.next(hub[0]);
    }

    private static void send(CEOStoryActvitiy a) {
        ((EditText) a.findViewById(R.id.txtMessage)).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void bannersAndArticlesByKindAPageAtATime() throws Exception {
        login(0, "");
        Backend b = TestServer.start();
        synchronized (b) { // ten more science articles, as the shop enters them
            // Adds kind-0 articles with ids 200 to 209, titles "科普0" to "科普9" and ReadCount equal
            // to i.
            for (int i = 0; i < 10; i++)
                b.list("discover").put(new JSONObject().put("Id", 200 + i).put("Type", 0).put("Title", "科普" + i)
                        .put("Path", b.url + "/img/k" + i + ".png").put("ReadCount", i).put("FlowerCount", 0));
        }
        DiscoveryPagerActivity[] hub = {null};
        ListView list = hub(hub);
        assertEquals("一杯好咖啡的秘密,花草茶怎么泡才好喝", titles(list)); // 热门
        View row = list.getAdapter().getView(0, null, list);
        // tv_kan shows the article's read count.
        assertEquals("1280", text(row, R.id.tv_kan));
        assertEquals("本周阅读最多", text(row, R.id.tv_shangbangliyou));
        TestServer.idleUntil(() -> hub[0].findViewById(R.id.banner).getVisibility() == View.VISIBLE); // its own answer, maybe after the list's
        // The hub's latest ad request asked for plate id "243".
        assertEquals("243", b.lastCalls.get("/ProudctWebService.asmx/GetAdContentByPlateInfoIdList").p.getString("PlateInfoId"));

        ViewGroup tabs = (ViewGroup) hub[0].findViewById(R.id.tab_ll);
        // Tab child 1 is the "测评" kind and child 2 the science kind.
        assertEquals("测评", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        TestServer.idleUntil(() -> "五款每日坚果测评".equals(titles(list)));
        tabs.getChildAt(2).performClick(); // 科普: a page of ten, then the rest on pulling up
        // The first page of the science kind stops at ten rows.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 10);
        PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) hub[0].findViewById(R.id.scroll_view);
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(scroll, "mOnRefreshListener2")).onPullUpToRefresh(scroll);
        // Reaching 11 rows means the second page added one more, and the last title is the last
        // article seeded above.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 11);
        assertTrue(titles(list).endsWith(",科普9"));

        // The banner's first child holds the pages; its child 0 is the first banner.
        ViewGroup banner = (ViewGroup) ((ViewGroup) hub[0].findViewById(R.id.banner)).getChildAt(0);
        ((ViewGroup) banner).getChildAt(0).performClick(); // a banner opens its article
        Intent open = shadowOf(hub[0]).getNextStartedActivity();
        assertEquals(CEOStoryActvitiy.class.getName(), open.getComponent().getClassName());
        // Either banner article is accepted, as long as msg1 is the title that matches the id
        // extra.
        assertEquals("1".equals(open.getStringExtra("id")) ? "一杯好咖啡的秘密" : "五款每日坚果测评", open.getStringExtra("msg1"));
    }

    @Test
    public void commentOnAnArticleWithEmojiAndKeepItFromTheList() throws Exception {
        JSONObject u = login(0, "");
        DiscoveryPagerActivity[] hub = {null};
        CEOStoryActvitiy a = firstArticle(hub);
        assertEquals("一杯好咖啡的秘密", text(a, R.id.top_tv_title));
        // The web view URL combines the article id 1, the logged-in user's Id and type=0.
        assertEquals("http://wap.shop.example:8081/Discover/DiscoverLady?discoverId=1&userInfoId=" + u.get("Id") + "&type=0",
                shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        RecyclerView goods = (RecyclerView) a.findViewById(R.id.about_product1);
        TestServer.idleUntil(() -> goods.getAdapter() != null);
        assertEquals(4, goods.getAdapter().getItemCount()); // the three the shop recommends, and "more"

        a.findViewById(R.id.btn_to_face).performClick(); // the face panel
        ViewGroup faces = (ViewGroup) a.findViewById(R.id.add_tool);
        assertEquals(View.VISIBLE, faces.getVisibility());
        // The emoji grid is the last child of the face panel.
        AdapterView<?> grid = (AdapterView<?>) faces.getChildAt(faces.getChildCount() - 1);
        grid.performItemClick(null, 0, 0); // 😊
        EditText box = (EditText) a.findViewById(R.id.txtMessage);
        // append keeps the emoji that the grid click inserted before the text.
        box.append("好喝");
        send(a);
        TestServer.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the message box.
        assertEquals("", box.getText().toString());
        JSONArray comments = state("discoverComments");
        // The newest comment is the last element of the backend list.
        JSONObject c = comments.getJSONObject(comments.length() - 1);
        // The emoji reaches the backend as a bracketed text token, followed by the typed text.
        assertEquals("[微笑]好喝", c.getString("Content"));
        assertEquals("1", c.getString("DiscoverId"));
        assertEquals(u.getString("Id"), c.getString("UserInfoId"));

        ListView list = (ListView) hub[0].findViewById(R.id.discrory_list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_shouchang).performClick(); // keep it from the list
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.idleUntil(() -> "1".equals(text(list.getAdapter().getView(0, null, list), R.id.ping_tv))); // reloaded
        // The favourite record must match exactly, with key order UserInfoId then DiscoverId and
        // both values as strings.
        assertTrue(state("discoverFavourites").toString().contains("{\"UserInfoId\":\"" + u.get("Id") + "\",\"DiscoverId\":\"1\"}"));
    }

    @Test
    public void replyToACommentWhoseWriterHasATInTheName() throws Exception {
        login(0, "");
        CEOStoryActvitiy a = firstArticle(new DiscoveryPagerActivity[] {null});
        EditText box = (EditText) a.findViewById(R.id.txtMessage);
        box.setText("好喝");
        send(a);
        TestServer.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        int n = state("discoverComments").length();
        // Id of the comment just posted, which the reply below must point to.
        String first = state("discoverComments").getJSONObject(n - 1).getString("Id");
        WebView web = (WebView) a.findViewById(R.id.web_view);
        // The page's comment link carries the comment id and the writer's name separated by
        // commas; the WebViewClient turns it into a reply target instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wap.shop.example:8081/Discover/LadyComment," + first + ",kitty");
        assertEquals("回复：kitty", box.getHint().toString());
        box.setText("同感");
        send(a);
        // This waits on the list growing rather than on the toast, because the earlier post
        // already left the same toast text.
        TestServer.idleUntil(() -> state("discoverComments").length() == n + 1);
        // The reply is stored with ReplyId equal to the first comment's Id.
        assertEquals(first, state("discoverComments").getJSONObject(n).getString("ReplyId"));
    }

    @Test
    public void anArticleIsKeptFromTheListShownBeforeLoggingIn() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserId("");
        // The list is loaded while logged out; the login happens only afterwards.
        ListView list = hub(new DiscoveryPagerActivity[] {null});
        JSONObject u = login(0, "");
        // The favourite made from that earlier list is stored under the user who is logged in at
        // tap time.
        list.getChildAt(0).findViewById(R.id.ll_shouchang).performClick();
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state("discoverFavourites").toString().contains("{\"UserInfoId\":\"" + u.get("Id") + "\",\"DiscoverId\":\"1\"}"));
    }

    @Test
    public void keepAStoryShareItAndFindItAmongTheKeptStories() throws Exception {
        JSONObject u = login(0, "");
        // Type 1 opens the hub on the story-card pager.
        DiscoveryPagerActivity hub = CartScreens.start(DiscoveryPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoveryPagerActivity.class).putExtra("type", 1));
        ViewPager cards = (ViewPager) hub.findViewById(R.id.ceo_vp_pager);
        TestServer.idleUntil(() -> cards.getAdapter() != null);
        View card = null;
        // Only the cards the pager has created are searched; if the title is not among them, card
        // stays null.
        for (int i = 0; i < cards.getChildCount(); i++)
            if ("她的护肤品牌之路".equals(text(cards.getChildAt(i), R.id.product_name))) card = cards.getChildAt(i);
        card.findViewById(R.id.item_godness_aiv).performClick();
        CEOStoryActvitiy a = (CEOStoryActvitiy) CartScreens.next(hub);
        // The story card opens article 6.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl().contains("DiscoverLady?discoverId=6&"));

        ImageView keep = (ImageView) a.findViewById(R.id.top_iv_collection);
        TestServer.idleUntil(() -> keep.getDrawable() != null); // set once the story's kept-or-not answer is in
        // Before any tap the story shows the not-kept image.
        assertEquals(R.mipmap.collect_image, shadowOf(keep.getDrawable()).getCreatedFromResId());
        keep.performClick();
        TestServer.idleUntil(() -> shadowOf(keep.getDrawable()).getCreatedFromResId() == R.mipmap.collect_selected);

        a.findViewById(R.id.top_image_share).performClick();
        // The latest popup window is the share sheet opened by the share button.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.share_wechat_friend).performClick();
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last link logged under "linkurl" is the story URL with type=1 and the user's Id.
        assertEquals("http://wap.shop.example:8081/Discover/DiscoverLady?discoverId=6&userInfoId=" + u.get("Id") + "&type=1",
                ShadowLog.getLogsForTag("linkurl").get(ShadowLog.getLogsForTag("linkurl").size() - 1).msg);

        RegisteredCollectActivity host = CartScreens.start(RegisteredCollectActivity.class, null);
        // HerStoryFragment is added to the content view of RegisteredCollectActivity; commitNow
        // makes its views exist before findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HerStoryFragment()).commitNow();
        AdapterView<?> kept = (AdapterView<?>) host.findViewById(R.id.scroll_commdit);
        // The kept-stories list should hold only the story kept above.
        TestServer.idleUntil(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 1);
        assertEquals("她的护肤品牌之路", text(kept.getAdapter().getView(0, null, kept), R.id.title));

        keep.performClick(); // and let it go
        TestServer.idleUntil(() -> shadowOf(keep.getDrawable()).getCreatedFromResId() == R.mipmap.collect_image);
        // The prefix match covers any DiscoverId, so no favourite of this user may remain.
        assertFalse(state("discoverFavourites").toString().contains("{\"UserInfoId\":\"" + u.get("Id") + "\","));
    }

    @Test
    public void anArticleNeedsALoginAndAnEmptyCommentIsNotPosted() throws Exception {
        login(0, "");
        DiscoveryPagerActivity[] hub = {null};
        CEOStoryActvitiy a = firstArticle(hub);
        Backend b = TestServer.start();
        // Clears the earlier comment call, so a null entry afterwards shows the empty send made no
        // request.
        b.lastCalls.remove(COMMENT);
        send(a); // nothing typed: nothing sent
        TestServer.idleUntil(() -> true);
        assertNull(b.lastCalls.get(COMMENT));
        ((EditText) a.findViewById(R.id.txtMessage)).setText("   ");
        send(a); // only blanks: the stand-in turns it down
        // A message of blanks is sent, and the failure toast follows.
        TestServer.idleUntil(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()));

        ((MyApplication) RuntimeEnvironment.getApplication()).setUserId("");
        // Reopens the hub logged out and replaces hub[0], so the next intent is read from the new
        // hub.
        ListView list = hub(hub);
        list.getAdapter().getView(0, null, list).performClick();
        // Logged out, a row opens the login screen instead of the article.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(hub[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
