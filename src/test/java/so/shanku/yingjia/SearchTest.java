/*
 * Drives the search screens through Robolectric against the Backend that TestServer.start returns,
 * writing users, posts and follows straight into its state and reading them back. Each test builds
 * an activity and runs a term through the search helper, which fires the keyboard's search action.
 * It then waits with TestServer.idleUntil until the asynchronous answers have filled the adapters
 * it checks. The search history lives in the "search" SharedPreferences as one '#'-joined string,
 * newest term first. Records the tests add use ids beginning 910, so tidy can strip them after
 * each test and later tests see the backend state as it was.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CatalogTest.next;
import static so.shanku.yingjia.CatalogTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.Backend;

import java.util.Arrays;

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
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.FunPeopleSearchActivity;
import so.shanku.yingjia.activity.FunSearchListActivity;
import so.shanku.yingjia.activity.SearchActivity;
import so.shanku.yingjia.activity.SearchNewActivity;

/** Search: history and hot words, results for products, posts and people; search among one's friends, customers and fans. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set once by server and shared by every test; tests add records to its state, and tidy
     * removes them.
     */
    private static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class; tidy, not a restart, restores the state between tests.
        b = TestServer.start();
    }

    /** The users, post and follows a test put in the stand-in's state go again (their ids start with 910). */
    @After
    public void tidy() throws Exception {
        // Settled first, so the lists are pruned only after TestServer.settle has dealt with
        // whatever the test left running.
        TestServer.settle();
        // Each list is walked from its end, so remove(i) never shifts an index still to be
        // visited; a missing list starts the loop at -1 and skips it. The regex matches an Id or
        // UserId whose value, quoted or not, begins with 910, so {"Id":9101} and {"UserId":"9102"}
        // both go. A UserInfoId of 9101 alone does not match, because the quote must come right
        // before Id or UserId.
        for (String list : new String[]{"users", "posts", "follows"})
            for (int i = b.state.has(list) ? b.list(list).length() - 1 : -1; i >= 0; i--)
                if (b.list(list).getJSONObject(i).toString().matches(".*\"(Id|UserId)\":\"?910.*")) b.list(list).remove(i);
    }

    @Test
    public void aTermIsKeptAndFindsProductsPostsAndPeople() throws Exception {
        // Post 9101 contains only the first term and 9103 only the second, so each search's post
        // tab can be told apart.
        put("posts", new JSONObject().put("Id", 9101).put("UserInfoId", 1).put("Title", "坚果的十种吃法").put("OneImage", "")
                .put("LabelsList", new JSONArray()));
        put("posts", new JSONObject().put("Id", 9103).put("UserInfoId", 1).put("Title", "咖啡拉花入门").put("OneImage", "")
                .put("LabelsList", new JSONArray()));
        // Only 9102's name holds the first term and only 9104's the second; RealName is the field
        // the people tab shows.
        b.users().put(user(9102, "坚果控", "13900009102")).put(user(9104, "咖啡猫", "13900009104"));
        // setup runs create, start and resume, so the field and its listener exist before search
        // types into it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("坚果", search, R.id.search_product);
        // After a single search the stored history is just the term, with no '#' separator.
        assertEquals("坚果", prefs("search").getString("search", ""));
        // The search screen finishes itself once it has started the results screen, whose intent
        // next() picks up below.
        assertTrue(search.isFinishing());

        ActivityController<SearchNewActivity> c = Robolectric.buildActivity(SearchNewActivity.class, next()).setup();
        Activity found = c.get();
        ViewPager tabs = found.findViewById(R.id.view_pager1);
        // The people tab waits for its one row, not just an adapter, so the assertions below see a
        // finished list.
        TestServer.idleUntil(() -> results(tabs, 0).getAdapter() != null && results(tabs, 1).getAdapter() != null
                && results(tabs, 2).getAdapter().getCount() == 1);
        assertEquals("[每日坚果 30袋, 云南小粒咖啡豆 500g]", texts(results(tabs, 0), R.id.index_tv).toString()); // the latter "坚果香"
        assertEquals("[坚果的十种吃法]", texts(results(tabs, 1), R.id.index_tv).toString());
        assertEquals("[坚果控]", texts(results(tabs, 2), R.id.store_name).toString());

        // Searching again from the results screen reuses the same pager, so tabs still points at
        // the live pages.
        search("咖啡", found, R.id.search_product); // again, from the results
        // Waits on the count rather than the adapter, because the adapter is already set from the
        // first search.
        TestServer.idleUntil(() -> texts(results(tabs, 0), R.id.index_tv).size() == 3);
        // The newer term goes in front: "#" + new + "#" + old.
        assertEquals("#咖啡#坚果", prefs("search").getString("search", ""));
        assertTrue(texts(results(tabs, 0), R.id.index_tv).contains("云南小粒咖啡豆 500g"));

        // Started again just before recreate, so the answers are still outstanding when the
        // activity is torn down.
        search("咖啡", found, R.id.search_product);
        c.recreate(); // the phone turns while the results load: the pages come back through their no-argument constructors
        TestServer.idleUntil(() -> shown(c.get(), 0).getAdapter() != null && shown(c.get(), 1).getAdapter() != null
                && !texts(shown(c.get(), 2), R.id.store_name).isEmpty());
        assertEquals(3, texts(shown(c.get(), 0), R.id.index_tv).size());
        assertTrue(texts(shown(c.get(), 0), R.id.index_tv).contains("云南小粒咖啡豆 500g"));
        assertTrue(texts(shown(c.get(), 1), R.id.index_tv).contains("咖啡拉花入门"));
        assertTrue(texts(shown(c.get(), 2), R.id.store_name).contains("咖啡猫"));
    }

    @Test
    public void aProductPickedFromTheResultsGoesBackAfterTheScreenIsRecreated() throws Exception {
        // With this type extra, a click on a product sets a result on the activity instead of only
        // opening something; result code 11 and the msg1 extra are what the caller reads.
        ActivityController<SearchNewActivity> c = Robolectric.buildActivity(SearchNewActivity.class,
                new Intent().putExtra("reasch", "坚果").putExtra("type", 55)).setup();
        // Recreated before any click, so the click lands on a restored page that must still hold
        // the term and type.
        c.recreate();
        TestServer.idleUntil(() -> shown(c.get(), 0).getAdapter() != null);
        // A null view at position 0 calls the item listener just as a tap on the first row would.
        shown(c.get(), 0).performItemClick(null, 0, 0);
        assertEquals(11, shadowOf(c.get()).getResultCode());
        assertTrue(shadowOf(c.get()).getResultIntent().getStringExtra("msg1").contains("每日坚果 30袋"));
    }

    @Test
    public void aHotWordIsSearchedAndTheHistoryKeepsTen() throws Exception {
        // Ten entries in the stored format, oldest last, so one more search must push h9 out.
        prefs("search").edit().putString("search", "#h0#h1#h2#h3#h4#h5#h6#h7#h8#h9").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("", search, R.id.search_product); // nothing typed: not searched
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        // No started activity proves that the empty term never opened the results screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ViewGroup hot = search.findViewById(R.id.gv_hot_search);
        // The hot words arrive from the backend after setup; the wait expects three tags, and the
        // third carries 花茶.
        TestServer.idleUntil(() -> hot.getChildCount() == 3);
        hot.getChildAt(2).findViewById(R.id.search_tv_tag_item).performClick();
        assertEquals("花茶", next().getStringExtra("reasch"));
        // substring(1) drops the leading '#', so split gives no empty first element: "#a#b"
        // becomes [a, b].
        String[] kept = prefs("search").getString("search", "").substring(1).split("#");
        assertEquals(10, kept.length);
        assertEquals("花茶", kept[0]);
        assertEquals("[花茶, h0, h1, h2, h3, h4, h5, h6, h7, h8]", Arrays.asList(kept).toString()); // newest first: the oldest goes
    }

    @Test
    public void searchAmongFansFriendsAndCustomers() throws Exception {
        // 9101 is the user who logs in below. 9104's InviterId of 9101 is what the customer search
        // finds him by.
        b.users().put(user(9101, "我", "13900009101")).put(user(9102, "阿青", "13900009102")).put(user(9103, "小白", "13900009103"))
                .put(user(9104, "王五", "13900009104").put("InviterId", "9101"));
        // The follows list may not exist yet in a fresh state, so it is created before appending.
        if (!b.state.has("follows")) b.state.put("follows", new JSONArray());
        // 9101 and 9102 follow each other; 9103 follows 9101 but not the other way round, so 9103
        // is a fan and not yet a friend.
        b.list("follows").put(follow(9101, 9102)).put(follow(9102, 9101)).put(follow(9103, 9101));
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserId("9101");

        // Searching from the fans screen starts FunSearchListActivity with msg1 set to 53 and the
        // term.
        FunPeopleSearchActivity fans = Robolectric.buildActivity(FunPeopleSearchActivity.class).setup().get();
        search("小白", fans, R.id.search_product);
        Intent open = next();
        assertEquals(53, open.getIntExtra("msg1", 0));
        FunSearchListActivity list = Robolectric.buildActivity(FunSearchListActivity.class, open).setup().get();
        AdapterView<?> people = list.findViewById(R.id.search_result);
        TestServer.idleUntil(() -> people.getAdapter() != null);
        assertEquals("[小白]", texts(people, R.id.title).toString());
        // getView binds a fresh row to item 0, so its follow button acts on 小白 even though the row
        // is not on screen.
        people.getAdapter().getView(0, null, people).findViewById(R.id.iv_antion).performClick(); // follow back
        // Compared by the exact JSON that follow() builds, so the backend must store both ids as
        // strings, in that field order.
        TestServer.idleUntil(() -> b.list("follows").toString().contains(follow(9101, 9103).toString()));

        // An empty term lists every match instead of being refused, unlike on the search screen.
        assertEquals("[阿青, 小白]", found(51, "").toString()); // now both are friends
        assertEquals("[王五]", found(52, "9104").toString()); // customers by phone
        // No customer matches this name, so the list shows a toast instead, which also ends
        // found's wait.
        found(52, "阿青");
        assertEquals("没有找到相关用户", ShadowToast.getTextOfLatestToast());
    }

    /** The names FunSearchListActivity lists for a kind (51 friends, 52 customers, 53 fans) and term. */
    private static java.util.List<String> found(int kind, String term) throws Exception {
        // The intent names FunSearchListActivity itself, so the list can be opened without a
        // search beforehand.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FunSearchListActivity.class).putExtra("msg1", kind).putExtra("reasch", term);
        Activity list = Robolectric.buildActivity(FunSearchListActivity.class, i).setup().get();
        AdapterView<?> people = list.findViewById(R.id.search_result);
        // Either an adapter or any toast ends the wait, so a search with no results returns too.
        TestServer.idleUntil(() -> people.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        return texts(people, R.id.title);
    }

    /** Types a term into a search field and presses the keyboard's search key. */
    private static void search(String term, Activity a, int field) {
        EditText et = a.findViewById(field);
        et.setText(term);
        // The field gets focus as it would under a real keyboard, so code that reads the current
        // focus on the action sees this field.
        shadowOf(a).setCurrentFocus(et);
        // onEditorAction with IME_ACTION_SEARCH calls the field's OnEditorActionListener, the same
        // path the keyboard's search key takes.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static AdapterView<?> results(ViewPager tabs, int tab) {
        // Reads the tab's list through the pager adapter's getItem; after a recreation, shown has
        // to be used instead.
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView().findViewById(R.id.scroll_commdit);
    }

    /** A tab's results as shown: after a recreation, the restored page's, not the adapter's new one. */
    private static AdapterView<?> shown(Activity a, int tab) throws Exception {
        return CommunityTest.restored((FragmentActivity) a, R.id.view_pager1, tab).findViewById(R.id.scroll_commdit);
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE; the assertions show this is the file the app writes its
        // history to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static JSONObject user(int id, String name, String phone) throws Exception {
        // UserName is set to the phone number too, and RealName holds the name the lists display.
        return new JSONObject().put("Id", id).put("UserName", phone).put("Phone", phone).put("RealName", name).put("Photo", "");
    }

    private static JSONObject follow(int a, int other) throws Exception {
        // Both ids are stored as strings, so follow(...).toString() can be matched against what
        // the app's follow-back request leaves.
        return new JSONObject().put("UserId", String.valueOf(a)).put("UserInfoId", String.valueOf(other));
    }

    private static void put(String list, JSONObject o) throws Exception {
        // The list is created on first use, so a fresh state needs no setup.
        if (!b.state.has(list)) b.state.put(list, new JSONArray());
        b.list(list).put(o);
    }
}
