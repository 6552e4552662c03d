/*
 * Robolectric tests that drive the app's community screens (post feeds, post detail, publishing,
 * deleting, reporting, says and notices) against a backend that TestServer starts once for the
 * whole class. Each test first seeds users, posts and other records into the backend's JSON lists
 * through the helpers at the end, which lock b while they write. It then logs in by setting ids on
 * MyApplication, opens screens with open or next, and waits for asynchronous work with
 * TestServer.idleUntil. Finally it checks both the views and the records the backend stored. The
 * helpers share the static b, so every test relies on server having run first.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.PostsActivity;
import so.shanku.yingjia.chat.widget.KJChatKeyboard2;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.postsactivity.SendPostActivity;
import so.shanku.yingjia.postsactivity.SendPostsChoseProudctActivity;
import so.shanku.yingjia.twowork.AddSay2Activity;
import so.shanku.yingjia.twowork.HeSaySayActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.SaySayStateActivity;
import so.shanku.yingjia.twowork.ToReportActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;

/** The community: reading posts, publishing and deleting one's own, comments, likes, reports, says, notices. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Shared by every test in the class, so records one test seeds can still be present in the
     * next; ids therefore come from nextId rather than fixed numbers.
     */
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test; user, post, add and the list readers all dereference b and
        // would fail without it.
        b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, including failed ones, since JUnit calls @After methods
        // regardless of the test's outcome.
        TestServer.settle();
    }

    @Test
    public void theCommunityTabShowsRecommendedPostsArticlesByKindAndFollowedPeoplesPosts() throws Exception {
        // A fresh user follows nobody, which is why the followed page below can be expected to
        // hold exactly one post.
        login(user("小满"));
        JSONObject author = user("阿木");
        // Category 2 with a single label 2; the recommended page is expected to list it first.
        JSONObject p = post(author, "周末的手冲咖啡", 2, 2);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tl_community);
        ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager_community);
        AdapterView<?> recommended = grid(pages, 0);
        TestServer.idleUntil(() -> recommended.getCount() > 0);
        assertEquals("周末的手冲咖啡", title(recommended, 0));

        ((ViewGroup) main.findViewById(R.id.tab_ll)).getChildAt(1).performClick(); // 健康: Discover articles of kind 0
        ListView health = (ListView) page(pages, 1).findViewById(R.id.scroll_commdit);
        TestServer.idleUntil(() -> health.getAdapter() != null);
        // The expected row count is taken from the backend's discover list (entries whose Type is
        // 0), so the assertion follows whatever that list holds rather than a fixed number.
        assertEquals(count("discover", "Type", 0), health.getAdapter().getCount());

        recommended.performItemClick(null, 0, 0);
        PostDetailActivity detail = next(PostDetailActivity.class);
        assertEquals("周末的手冲咖啡", text(detail, R.id.top_tv_title));
        TestServer.idleUntil(() -> "阿木".equals(text(detail, R.id.user_name)));
        // Tapping the follow icon makes the current user follow the post's author, which feeds the
        // followed page checked below.
        click(detail, R.id.iv_antion);
        TestServer.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) main.findViewById(R.id.tab_ll)).getChildAt(3).performClick(); // 关注
        AdapterView<?> followed = grid(pages, 3);
        TestServer.idleUntil(() -> followed.getCount() > 0);
        // The author was created in this test and has only the one post, so following them yields
        // exactly one row.
        assertEquals(1, followed.getCount());
        assertEquals(p.getString("Title"), title(followed, 0));
    }

    @Test
    public void postsByCategoryComeAPageAtATime() throws Exception {
        login(user("小禾"));
        JSONObject author = user("青青");
        // Eleven posts in category 3, numbered 1 to 11 in creation order, so they span more than
        // one page.
        for (int i = 1; i <= 11; i++) post(author, "早餐第" + i + "天", 3);
        PostsActivity posts = open(PostsActivity.class, null);
        ViewGroup tabs = (ViewGroup) posts.findViewById(R.id.tab_ll);
        TestServer.idleUntil(() -> tabs.getChildCount() == 5);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("生活日常", ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(4).performClick();
        ViewPager pages = (ViewPager) posts.findViewById(R.id.a_t_vp_view);
        AdapterView<?> grid = grid(pages, 4);
        // The first load stops at 10 rows with the newest post first, which is why day 11 sits at
        // index 0.
        TestServer.idleUntil(() -> grid.getCount() == 10);
        assertEquals("早餐第11天", title(grid, 0));
        PullToRefreshAdapterViewBase<?> pull = (PullToRefreshAdapterViewBase<?>) page(pages, 4).findViewById(R.id.collection_commodity_name);
        // Loading the next page appends the one remaining post, the oldest, at index 10.
        pullUp(pull);
        TestServer.idleUntil(() -> grid.getCount() == 11);
        assertEquals("早餐第1天", title(grid, 10));
    }

    @Test
    public void aCategorysPostsShowAgainWhenItsScreenIsRecreated() throws Exception {
        post(user("青青"), "午后的司康", 3);
        ActivityController<PostsActivity> c = Robolectric.buildActivity(PostsActivity.class).setup();
        ViewGroup tabs = (ViewGroup) c.get().findViewById(R.id.tab_ll);
        TestServer.idleUntil(() -> tabs.getChildCount() == 5);
        tabs.getChildAt(4).performClick(); // 生活日常
        c.recreate(); // as a turn of the phone does: the page comes back through its no-argument constructor
        // After recreate the fragment on screen is the one the fragment manager restored, not
        // whatever the adapter's getItem would return, so restored looks it up by tag instead of
        // using page.
        AdapterView<?> grid = (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) restored(c.get(), R.id.a_t_vp_view, 4)
                .findViewById(R.id.collection_commodity_name)).getRefreshableView();
        TestServer.idleUntil(() -> grid.getCount() > 0);
        assertEquals("午后的司康", title(grid, 0));
    }

    @Test
    public void theReviewsPageShowsReviewsAgainWhenTheMainScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.tl_community);
        ((ViewGroup) c.get().findViewById(R.id.tab_ll)).getChildAt(2).performClick(); // 测评: Discover articles of kind 4
        TestServer.idleUntil(() -> true); // the tab strip has scrolled to it
        c.recreate(); // as a turn of the phone does: the page comes back through its no-argument constructor
        ListView reviews = (ListView) restored(c.get(), R.id.view_pager_community, 2).findViewById(R.id.scroll_commdit);
        TestServer.idleUntil(() -> reviews.getAdapter() != null);
        // The title of the first review comes from the backend's seeded discover data, not from
        // anything this test adds.
        assertEquals("五款每日坚果测评", text(reviews.getAdapter().getView(0, null, reviews), R.id.tv_title));
    }

    @Test
    public void refreshingTheCategoriesOpenedOfflineKeepsOneRowOfTabs() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the shadowed ConnectivityManager reports is marked disconnected, so the
        // screen starts in its offline state.
        for (NetworkInfo n : cm.getAllNetworkInfo()) shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED); // offline
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        assertFalse(posts.getMyApplication().isNetworkAvailable(posts)); // so the refresh link shows
        View pages = posts.findViewById(R.id.a_t_vp_view);
        // Each page also holds a view with id shuaxin, so findViewById on the whole screen could
        // return a page's link; taking the pager's next sibling reaches the screen's own link.
        ViewGroup screen = (ViewGroup) pages.getParent(); // the screen's own refresh link follows its pages, which have one each
        screen.getChildAt(screen.indexOfChild(pages) + 1).findViewById(R.id.shuaxin).performClick();
        TestServer.drain();
        ViewGroup tabs = (ViewGroup) posts.findViewById(R.id.tab_ll);
        // After the refresh there must still be exactly five tabs; a refresh that appended tabs to
        // the existing ones would push the count past five.
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(4).performClick();
        // Tapping the fifth tab must move the pager to index 4, which only holds if tabs and pages
        // still line up after the refresh.
        assertEquals(4, ((ViewPager) posts.findViewById(R.id.a_t_vp_view)).getCurrentItem());
    }

    @Test
    public void commentOnAPostAndReplyToAComment() throws Exception {
        JSONObject me = login(user("小满"));
        JSONObject author = user("阿木");
        // Category 2 with label 3; the second post below shares both and is the only other such
        // post, so it is expected as the single related post.
        JSONObject p = post(author, "花草茶怎么选", 2, 3);
        post(author, "玫瑰花茶", 2, 3);
        // The product link is added to p after p was stored, and the detail screen is then
        // expected to show product 103.
        p.put("PostContentAndProduct", new JSONArray().put(new JSONObject().put("ProductId", 103)));
        PostDetailActivity detail = open(PostDetailActivity.class, detailIntent(p));
        AdapterView<?> related = (AdapterView<?>) detail.findViewById(R.id.about_posts);
        TestServer.idleUntil(() -> related.getAdapter() != null && related.getCount() == 1);
        assertEquals("玫瑰花茶", title(related, 0));
        RecyclerView products = (RecyclerView) detail.findViewById(R.id.about_product);
        TestServer.idleUntil(() -> products.getAdapter() != null);
        // Two cells for one linked product: the product itself plus the trailing cell the screen
        // appends.
        assertEquals(2, products.getAdapter().getItemCount()); // product 103 and the "more" cell
        KJChatKeyboard2 box = (KJChatKeyboard2) detail.findViewById(R.id.chat_msg_input_box);
        send(box, "用玫瑰和洛神花");
        TestServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject comment = last("postComments");
        assertEquals(p.getString("Id"), comment.getString("PostContentId"));
        assertEquals(me.getString("Id"), comment.getString("UserInfoId"));
        // A top-level comment is stored with an empty ReplyCommentId; a reply carries the parent
        // comment's id instead.
        assertEquals("", comment.getString("ReplyCommentId"));

        // The page's comment list: tapping a comment asks for a reply to it.
        pageLink(detail, R.id.webView, "http://mobile.example:8081/NewDiscover/PostCommentShow?postid=" + p.getString("Id")
                + "&%E9%98%BF%E6%9C%A8&" + comment.getString("Id"));
        assertTrue(box.getEditTextBox().getHint().toString().contains("回复阿木"));
        send(box, "谢谢推荐");
        TestServer.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply just stored points back at the first comment through its id.
        assertEquals(comment.getString("Id"), last("postComments").getString("ReplyCommentId"));
    }

    @Test
    public void likeAPostOnItsAuthorsSaysPage() throws Exception {
        JSONObject me = login(user("小满"));
        JSONObject author = user("阿木");
        JSONObject p = post(author, "我的咖啡角", 1);
        PostDetailActivity detail = open(PostDetailActivity.class, detailIntent(p));
        click(detail, R.id.user_image_photo);
        HomePageActivity home = next(HomePageActivity.class);
        click(home, R.id.btn_go_ta_say_say);
        HeSaySayActivity says = next(HeSaySayActivity.class);
        WebView page = (WebView) says.findViewById(R.id.webview_ta);
        // The page reports a tap on a post: its id, where it is, its author.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example:8081/Discover/Post-Show,postid="
                + p.getString("Id") + ",div&Post-Show-1&阿木,uid-" + author.getString("Id"));
        // Answers the script evaluation the screen started after the tap; the popup with like and
        // report rows appears only once that callback returns.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("120");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.jubao_ll).getVisibility());
        popup.findViewById(R.id.zan_ll).performClick();
        // Liking is done by the web page's own script, called with the post's id and the current
        // user's id.
        assertEquals("javascript:PostZan(" + p.getString("Id") + "," + me.getString("Id") + ")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void publishAPostWithPicturesAndABoughtProductThenItShowsInTheFeedAndOnOnesPage() throws Exception {
        // The user has an order containing product 102, which makes that product the one the
        // chooser offers.
        JSONObject me = loginHavingBought(102);
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.iv_issue_post);
        SendPostActivity send = next(SendPostActivity.class);
        type(send, R.id.et_say_title, "新到的咖啡豆");
        type(send, R.id.say_et_content, "香气很足");
        // The first cell of the picture list is the add cell; tapping it opens a popup, and the
        // test then taps that popup's second child.
        firstCell(send, R.id.recyclerView).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        for (String name : new String[]{"beans", "cup"}) {
            ImageItem item = new ImageItem();
            item.path = picture(name);
            picked.add(item);
        }
        // Request code 1004 with extra_result_items is how the picker's result is handed back; the
        // two temporary PNGs stand for the chosen pictures.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", picked));
        firstCell(send, R.id.say_about_product).findViewById(R.id.iv_img_product).performClick();
        pickTheOneBoughtProduct(send);

        click(send, R.id.top_tv_function);
        // The screen finishes only after the upload succeeds, so waiting for isFinishing also
        // waits for the post to be stored.
        TestServer.idleUntil(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject p = last("posts");
        assertEquals("新到的咖啡豆", p.getString("Title"));
        assertEquals(me.getString("Id"), p.getString("UserInfoId"));
        assertEquals(2, p.getJSONArray("PostImage").length());
        // OneImage must point at the backend's image path, showing the screen uploaded a picture
        // rather than keeping the local file path.
        assertTrue(p.getString("OneImage").startsWith(b.url + "/img/"));
        assertEquals("102", p.getJSONArray("PostContentAndProduct").getJSONObject(0).getString("ProductId"));

        AdapterView<?> feed = grid((ViewPager) main.findViewById(R.id.view_pager_community), 0);
        TestServer.idleUntil(() -> feed.getCount() > 0 && "新到的咖啡豆".equals(title(feed, 0)));
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0); // 个人主页
        HomePageActivity home = next(HomePageActivity.class);
        AdapterView<?> mine = (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) home.findViewById(R.id.collection_commodity_name)).getRefreshableView();
        TestServer.idleUntil(() -> mine.getAdapter() != null && mine.getCount() == 1);
        assertEquals("新到的咖啡豆", title(mine, 0));
    }

    @Test
    public void theProductLinkAboveTheTextPicksABoughtProductForThePost() throws Exception {
        loginHavingBought(102);
        SendPostActivity send = open(SendPostActivity.class, null);
        click(send, R.id.ll_ti);
        pickTheOneBoughtProduct(send);
        RecyclerView products = (RecyclerView) send.findViewById(R.id.say_about_product);
        // One picked product plus the trailing add cell makes two items.
        assertEquals(2, products.getAdapter().getItemCount()); // product 102 and the "add" cell
    }

    @Test
    public void deleteOnesOwnPostWhichCannotBeReported() throws Exception {
        JSONObject me = login(user("小满"));
        JSONObject p = post(me, "不想要的旧帖", 1);
        PostDetailActivity detail = open(PostDetailActivity.class, detailIntent(p));
        // The follow icon is hidden because the post belongs to the logged-in user.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_antion).getVisibility());
        pageLink(detail, R.id.webView, "http://mobile.example:8081/NewDiscover/PostReport?postid=" + p.getString("Id"));
        // The report link for one's own post starts no screen; getNextStartedActivity returning
        // null proves it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        pageLink(detail, R.id.webView, "http://mobile.example:8081/NewDiscover/shanchuPostcontent?postid=" + p.getString("Id"));
        // Deleting asks for confirmation in a dialog first; nothing is deleted until its confirm
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        WebView page = (WebView) detail.findViewById(R.id.webView);
        // The deletion is handed to the page's script with the post id and the user's id, not sent
        // to the backend by the screen itself.
        assertEquals("javascript:DeletePostContent(" + p.getString("Id") + "," + me.getString("Id") + ")", shadowOf(page).getLastLoadedUrl());
        p.put("Deleted", true); // what the page's script does on the shop
        // The detail screen closes itself only after a delay, so the main looper is advanced 600
        // ms before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(detail.isFinishing());
        // type 1 together with the user's own id opens the home page listing that user's posts.
        HomePageActivity home = open(HomePageActivity.class, new Intent().putExtra("type", 1).putExtra("userId", me.getString("Id")));
        View some = home.findViewById(R.id.rl_have_data);
        // The area shown when posts exist disappears once the only post is marked deleted.
        TestServer.idleUntil(() -> some.getVisibility() == View.GONE); // no posts left on one's page
    }

    @Test
    public void reportAPostWithAReason() throws Exception {
        JSONObject me = login(user("小满"));
        JSONObject p = post(user("阿木"), "来路不明的广告", 1);
        PostDetailActivity detail = open(PostDetailActivity.class, detailIntent(p));
        TestServer.idleUntil(() -> "阿木".equals(text(detail, R.id.user_name)));
        pageLink(detail, R.id.webView, "http://mobile.example:8081/NewDiscover/PostReport?postid=" + p.getString("Id"));
        ToReportActivity report = next(ToReportActivity.class);
        assertEquals("@阿木", text(report, R.id.report_name));
        ListView reasons = (ListView) report.findViewById(R.id.list_view_jubao);
        // Position 2 of the reason list is expected to be the reason asserted below.
        reasons.performItemClick(null, 2, 0);
        click(report, R.id.subimt);
        TestServer.idleUntil(report::isFinishing);
        JSONObject r = last("reports");
        assertEquals("有害信息", r.getString("ReportReason"));
        assertEquals(p.getString("Id"), r.getString("PostContentId"));
        assertEquals(me.getString("Id"), r.getString("UserInfoId"));
    }

    @Test
    public void writeAShortSayAboutADiscoverArticleButNotAnEmptyOne() throws Exception {
        JSONObject me = login(user("小满"));
        int before = size("says");
        // msg1 carries the discover article's id, which is stored as DiscoverId, as the assertions
        // at the end show.
        AddSay2Activity say = open(AddSay2Activity.class, new Intent().putExtra("msg1", "1")); // as the article's share panel opens it
        TestServer.idleUntil(() -> "一杯好咖啡的秘密".equals(text(say, R.id.tv_share_text)));
        click(say, R.id.top_tv_function);
        // The first tap sends an empty text; the test waits until the share call has reached the
        // backend, then drains its reply.
        TestServer.idleUntil(() -> b.lastCalls.containsKey("/UserWebService.asmx/SharePostContent"));
        TestServer.drain();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast()); // the stand-in's refusal is shown
        assertFalse(say.isFinishing());
        // The refused share leaves the says list at its earlier length and the screen stays open.
        assertEquals(before, size("says"));
        type(say, R.id.say_et_content, "读完想去买豆子");
        // Tapping this icon makes the say anonymous, which is stored as IsAnonymous 1.
        click(say, R.id.iv_mimi);
        click(say, R.id.top_tv_function);
        TestServer.idleUntil(say::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JSONObject s = last("says");
        assertEquals("读完想去买豆子", s.getString("Content"));
        assertEquals("1", s.getString("DiscoverId"));
        assertEquals(1, s.getInt("IsAnonymous"));
        assertEquals(me.getString("Id"), s.getString("UserInfoId"));
    }

    @Test
    public void seeWhoLikedOrCommentedOnOnesPostsAndClearThoseNotices() throws Exception {
        JSONObject me = login(user("小满"));
        JSONObject p = post(me, "今天的早餐", 1), fan = user("阿木");
        // A like by another user on the current user's post; PostUserId ties the notice to the
        // post's owner.
        add("likes", new JSONObject().put("Id", nextId("likes")).put("PostContentId", p.get("Id")).put("PostUserId", me.get("Id"))
                .put("UserInfoId", fan.get("Id")).put("CreateTime", "2024-05-01 08:00:00"));
        add("postComments", new JSONObject().put("Id", nextId("postComments")).put("PostContentId", p.get("Id"))
                .put("UserInfoId", fan.get("Id")).put("Content", "看起来好好吃").put("ReplyCommentId", "").put("CreateTime", "2024-05-01 09:00:00"));
        SaySayStateActivity notices = open(SaySayStateActivity.class, new Intent().putExtra("msg1", "4")); // the message centre's "my posts"
        ListView list = (ListView) notices.findViewById(R.id.list_share_dren_message);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        // One like plus one comment, both on the user's post, gives two notices.
        assertEquals(2, list.getAdapter().getCount());
        // The comment, created later than the like, is expected at position 0.
        View comment = list.getAdapter().getView(0, null, list), like = list.getAdapter().getView(1, null, list);
        assertEquals("评论了", text(comment, R.id.tv_zan_type));
        assertEquals("赞了", text(like, R.id.tv_zan_type));
        assertEquals("阿木", text(like, R.id.zan_user_tv));
        click(notices, R.id.top_tv_function); // 编辑
        comment.findViewById(R.id.item_chose).performClick();
        // A second tap undoes the first, so only the like remains chosen when deleting.
        comment.findViewById(R.id.item_chose).performClick(); // chosen, then unchosen again
        like.findViewById(R.id.item_chose).performClick();
        click(notices, R.id.tv_del_text);
        // Deletion removes just the chosen notice, leaving the comment as the single row.
        TestServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("评论了", text(list.getAdapter().getView(0, null, list), R.id.tv_zan_type));
        // The cleared notice is kept as a record with Cleared set, not removed from the likes
        // list.
        assertTrue(last("likes").getBoolean("Cleared"));
        assertFalse(last("postComments").optBoolean("Cleared"));
    }

    @Test
    public void theNoticesEditButtonWaitsForTheFirstPage() throws Exception {
        login(user("小满"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaySayStateActivity.class).putExtra("msg1", "4");
        SaySayStateActivity notices;
        synchronized (b) { // the first page has not come back yet
            notices = Robolectric.buildActivity(SaySayStateActivity.class, i).setup().get();
            // The edit tap happens inside the block, before the first page of notices can be
            // loaded.
            notices.findViewById(R.id.top_tv_function).performClick(); // 编辑
        }
        TestServer.idleUntil(() -> true);
        // The bottom delete bar stays hidden because edit was tapped before any notices had been
        // loaded.
        assertEquals(View.GONE, notices.findViewById(R.id.ll_buttom_ll).getVisibility());
    }

    @Test
    public void aPostNeedsLoginToOpenAndATitleTextAndPicturesToPublish() throws Exception {
        post(user("阿木"), "登录后可见", 1);
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserId("");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tl_community);
        AdapterView<?> feed = grid((ViewPager) main.findViewById(R.id.view_pager_community), 0);
        TestServer.idleUntil(() -> feed.getCount() > 0);
        feed.performItemClick(null, 0, 0);
        next(UserLoginActivity.class);

        login(user("小满"));
        int before = size("posts");
        SendPostActivity send = open(SendPostActivity.class, null);
        // The checks run in a fixed order: content first, then title, then pictures, each stopping
        // the publish with its own toast.
        click(send, R.id.top_tv_function);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(send, R.id.say_et_content, "没有标题");
        click(send, R.id.top_tv_function);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_say_title, "没有图片");
        click(send, R.id.top_tv_function);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> true);
        // None of the refused attempts stored a post, and the screen stays open.
        assertEquals(before, size("posts"));
        assertFalse(send.isFinishing());
    }

    // ---- helpers ----

    /** A user in the stand-in's state with a nickname. */
    static JSONObject user(String name) throws Exception {
        // Holds b's monitor so that picking the next id and appending the user happen together,
        // with no other writer in between.
        synchronized (b) {
            // UserName is made unique with System.nanoTime, while RealName holds the display name
            // the screens show.
            JSONObject u = new JSONObject().put("Id", String.valueOf(nextId("users"))).put("UserName", "u" + System.nanoTime())
                    .put("Phone", "").put("RealName", name).put("Photo", "");
            b.users().put(u);
            return u;
        }
    }

    /** Logs a user in as the login screen leaves it. */
    static JSONObject login(JSONObject u) throws Exception {
        // Login only sets the id and user name on MyApplication; no login request is made.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserId(u.getString("Id"));
        app.setUserName(u.getString("UserName"));
        return u;
    }

    /** A post someone published earlier, in a category, with labels. */
    static JSONObject post(JSONObject author, String title, int category, int... labels) throws Exception {
        synchronized (b) {
            JSONArray l = new JSONArray();
            for (int id : labels) l.put(new JSONObject().put("Id", id).put("Name", "标签" + id));
            JSONObject p = new JSONObject().put("Id", nextId("posts")).put("UserInfoId", author.getString("Id")).put("Title", title)
                    .put("Content", title).put("PostCategroyId", String.valueOf(category)).put("PostImage", new JSONArray())
                    .put("OneImage", b.url + "/img/post.png").put("LabelsList", l).put("PostContentAndProduct", new JSONArray())
                    .put("CreateTime", "2024-05-01 08:00:00").put("Deleted", false);
            add("posts", p);
            return p;
        }
    }

    static void add(String list, JSONObject e) throws Exception {
        synchronized (b) {
            // Creates the named list on first use, so tests can add to lists the backend did not
            // start with.
            if (!b.state.has(list)) b.state.put(list, new JSONArray());
            b.list(list).put(e);
        }
    }

    static int size(String list) throws Exception {
        // A missing list counts as empty instead of throwing.
        return b.state.has(list) ? b.list(list).length() : 0;
    }

    /** One more than the largest Id of a list (other tests may have taken entries out). */
    static int nextId(String list) throws Exception {
        // For ids 1, 2 and 5 this returns 6, and 1 for an empty list, so a new id never repeats a
        // surviving one even when entries were removed from the list.
        int max = 0;
        for (int i = 0; i < size(list); i++) max = Math.max(max, b.list(list).getJSONObject(i).optInt("Id"));
        return max + 1;
    }

    static JSONObject last(String list) throws Exception {
        // Reads the most recently appended entry; on an empty list getJSONObject(-1) throws a
        // JSONException.
        return b.list(list).getJSONObject(b.list(list).length() - 1);
    }

    static int count(String list, String key, int v) throws Exception {
        int n = 0;
        // optInt yields 0 for a missing or non-numeric key, so when v is 0 entries lacking the key
        // are counted too.
        for (int i = 0; i < b.list(list).length(); i++) n += b.list(list).getJSONObject(i).optInt(key) == v ? 1 : 0;
        return n;
    }

    /** The extras a feed hands the post's detail screen. */
    static Intent detailIntent(JSONObject p) throws Exception {
        // msg1 is the author's id, msg2 the post's id and msg3 its title.
        return new Intent().putExtra("msg1", p.getString("UserInfoId")).putExtra("msg2", p.getString("Id"))
                .putExtra("msg3", p.getString("Title"));
    }

    /** Logs a new user in who has an order on its way for the product, so a post can link it. */
    static JSONObject loginHavingBought(int productId) throws Exception {
        JSONObject me = login(user("小满"));
        // The order has status 待收货 and one item with the product, which is what the product
        // chooser is expected to list as bought.
        add("orders", new JSONObject().put("UserId", me.getString("Id")).put("Status", "待收货")
                .put("Items", new JSONArray().put(new JSONObject().put("ProductId", productId))));
        return me;
    }

    /** Opens the product chooser that send started, picks the one bought product and hands it back. */
    static void pickTheOneBoughtProduct(SendPostActivity send) throws Exception {
        // Must be called right after send started the chooser, because getNextStartedActivity
        // takes the latest started intent off Robolectric's queue.
        Intent chooseIntent = shadowOf(send).getNextStartedActivity();
        SendPostsChoseProudctActivity choose = open(SendPostsChoseProudctActivity.class, chooseIntent);
        AdapterView<?> bought = (AdapterView<?>) choose.findViewById(R.id.grid_view_buyed);
        TestServer.idleUntil(() -> bought.getAdapter() != null && bought.getCount() == 1);
        bought.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        // Request code 22 and the chooser's result intent are delivered back to send as if the
        // chooser had returned.
        shadowOf(send).receiveResult(chooseIntent, 22, shadowOf(choose).getResultIntent());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        // A null intent becomes an empty one so that setClass always has something to target.
        Intent start = i == null ? new Intent() : i;
        start.setClass(RuntimeEnvironment.getApplication(), c);
        // setup takes the activity through create, start and resume, then the idle lets its first
        // requests run.
        T a = Robolectric.buildActivity(c, start).setup().get();
        TestServer.idleUntil(() -> true);
        return a;
    }

    /** Waits for the next screen started, checks its class and starts it. */
    static <T extends Activity> T next(Class<T> c) throws Exception {
        final Intent[] n = {null};
        // The one-element array lets the lambda hand the intent out; each poll consumes a started
        // intent from the queue, so next must be called once per expected screen.
        TestServer.idleUntil(() -> (n[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails when a different screen was started than the one expected.
        assertEquals(c.getName(), n[0].getComponent().getClassName());
        return open(c, n[0]);
    }

    static void click(Activity a, int id) throws Exception {
        // Idles before tapping so that results and loads still pending reach the screen first.
        TestServer.idleUntil(() -> true);
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String s) {
        // Focus is set on the field before the text, as when the user taps it before typing.
        shadowOf(a).setCurrentFocus(a.findViewById(id)); // the field tapped to type in
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A page of a pager of fragments. */
    static View page(ViewPager pages, int i) throws Exception {
        // Waits until the fragment the adapter returns for i has created its view, since pages are
        // built only when the pager reaches them.
        TestServer.idleUntil(() -> ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView() != null);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
    }

    /** Page i of a pager as the screen shows it after a recreate: the fragment the system gave back. */
    static View restored(FragmentActivity a, int pager, int i) throws Exception {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments, which lets the restored one be found after a recreate.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i);
        TestServer.idleUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** The grid of posts of a page. */
    static AdapterView<?> grid(ViewPager pages, int i) throws Exception {
        // The page's pull-to-refresh wrapper has id collection_commodity_name; the grid is the
        // view it wraps.
        return (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) page(pages, i).findViewById(R.id.collection_commodity_name)).getRefreshableView();
    }

    static String title(AdapterView<?> grid, int i) {
        // Builds a fresh row view for position i and reads its index_tv text, so no layout pass is
        // needed.
        return text(grid.getAdapter().getView(i, null, grid), R.id.index_tv);
    }

    /** The user pulls a list up for the next page. */
    static void pullUp(PullToRefreshAdapterViewBase<?> pull) throws Exception {
        // The pull listener lives in a private field of PullToRefreshBase; reading it by
        // reflection and calling onPullUpToRefresh stands for the drag gesture.
        java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f.get(pull)).onPullUpToRefresh(pull);
    }

    /** A link the screen's web page follows. */
    static void pageLink(Activity a, int id, String url) throws Exception {
        WebView page = (WebView) a.findViewById(id);
        // Hands the url to the screen's WebViewClient as if the page had followed it, then idles
        // so that any started screen or request gets handled.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        TestServer.idleUntil(() -> true);
    }

    /** Types into the comment bar and taps its send key (the bar's last key). */
    static void send(KJChatKeyboard2 box, String s) throws Exception {
        box.getEditTextBox().setText(s);
        // The first child of the keyboard widget is its input bar, and that bar's last child is
        // the send key.
        ViewGroup bar = (ViewGroup) box.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** The first cell of a horizontal list, laid out on a phone-wide screen. */
    static View firstCell(Activity a, int id) throws Exception {
        ViewGroup list = (ViewGroup) a.findViewById(id);
        TestServer.idleUntil(() -> true);
        // Measures and lays the list out 1080 by 400 pixels exactly; a RecyclerView adds its child
        // views only during layout, so without this getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.getChildAt(0);
    }

    /** A picture in the phone's gallery. */
    static String picture(String name) throws Exception {
        // Writes a blank 60 by 60 PNG to a temporary file and returns its path as the picked
        // picture.
        File f = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
