/*
 * Seeds reviews of product 103 in the shared Backend and checks several things. The detail screen,
 * its review tab and ProductPingLunActivity must count the reviews by grade, the bad-review page
 * must list them, and tapping a review must open its writer's HomePageActivity. Counts are taken
 * from the backend at run time, so reviews that other tests add do not break them. list() finds
 * the grade pages in their ViewPager through fragment tags. The second half repeats the tap after
 * recreate, and PingDetailsActivity is checked on its own.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.Backend;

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

import so.shanku.yingjia.activity.PingDetailsActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.ProductPingLunActivity;
import so.shanku.yingjia.fragment.PingLunProductlnfoFragment;
import so.shanku.yingjia.fragment.TypePingFragment;
import so.shanku.yingjia.twowork.HomePageActivity;

/** A product's reviews: by grade, from the detail screen, and a reviewer's page. */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewTest {
    static Backend b;
    /**
     * Read by the test to check whose page a bad review opens.
     */
    static String badReviewer;

    @BeforeClass
    public static void server() throws Exception {
        b = TestServer.start();
        // Reviews of 103 as the review screen leaves them (ActionsOrder): 5 good, 3 medium, 1 bad.
        int[] grades = {5, 3, 1};
        String[] texts = {"酸甜好喝", "一般般", "包装破了"};
        for (int i = 0; i < 3; i++) {
            int id = TestServer.nextId(b.users());
            JSONObject u = new JSONObject().put("Id", id).put("UserName", "reviewer" + i).put("Phone", String.format("139%08d", id)).put("RealName", "评价人" + i).put("Photo", "");
            b.users().put(u);
            // Overwritten on each pass, so after the loop it holds the last user's Id, the one who
            // wrote the grade-1 review.
            badReviewer = u.getString("Id");
            // Created on first use and appended to afterwards, which keeps reviews already there.
            if (!b.state.has("comments")) b.state.put("comments", new JSONArray());
            // CreateTime grows with i, so the grade-1 review is the newest of the three.
            b.state.getJSONArray("comments").put(new JSONObject().put("ProductId", 103).put("OrderNum", "R" + i).put("UserInfoId", u.get("Id"))
                    .put("Grade", grades[i]).put("CommentInfo", texts[i]).put("ProductCommentPicList", new JSONArray()).put("CreateTime", "2026-01-0" + (i + 1)));
        }
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void readTheReviewsByGradeAndOpenAReviewersPage() throws Exception {
        // 103's reviews by grade, counted in the stand-in (other areas' tests may have reviewed it too)
        final int[] n = new int[6];
        // n is indexed by grade, so only grades 0 to 5 fit, and index 0 is never summed.
        for (int i = 0; i < b.state.getJSONArray("comments").length(); i++)
            if (b.state.getJSONArray("comments").getJSONObject(i).getInt("ProductId") == 103) n[b.state.getJSONArray("comments").getJSONObject(i).getInt("Grade")]++;
        // all sums grades 1 to 5 and bad takes grades 1 and 2, so with only the seeded reviews all
        // is 3 and bad is 1; good below takes grades 4 and 5, and medium takes grade 3.
        final String all = "" + (n[1] + n[2] + n[3] + n[4] + n[5]), bad = "" + (n[1] + n[2]);
        View detail = ProductInfoTest.open("103");
        // The comment total arrives after the product, so it needs its own wait.
        TestServer.idleUntil(() -> ProductInfoTest.text(detail, R.id.productinfo_tv_grade).equals("商品评论(" + all + ")"));
        assertEquals("查看所有评论", ProductInfoTest.text(detail, R.id.productinfo_tv_comment_msg));
        final ProductInfoActivity pa = (ProductInfoActivity) detail.getContext();
        ((ViewGroup) pa.findViewById(R.id.tab_ll)).getChildAt(2).performClick(); // the 评价 tab: counts by grade
        // Returns false until the review fragment exists with a view, then requires both counts to
        // match.
        TestServer.idleUntil(() -> {
            for (Fragment f : pa.getSupportFragmentManager().getFragments())
                if (f instanceof PingLunProductlnfoFragment && f.getView() != null)
                    return ProductInfoTest.text(f.getView(), R.id.all_ping_number).equals(all)
                            && ProductInfoTest.text(f.getView(), R.id.bad_ping_number).equals(bad);
            return false;
        });
        // The view-all row starts ProductPingLunActivity; its Intent is replayed into a new
        // activity below.
        detail.findViewById(R.id.rl_leak_pinglun).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ProductPingLunActivity a = Robolectric.buildActivity(ProductPingLunActivity.class, next).setup().get();
        TestServer.idleUntil(() -> text(a, R.id.all_ping_number).equals(all));
        assertEquals("" + (n[4] + n[5]), text(a, R.id.good_ping_number));
        assertEquals("" + n[3], text(a, R.id.zhong_ping_number));
        assertEquals(bad, text(a, R.id.bad_ping_number));
        // Choosing the bad group shows tab 3 of the pager.
        a.findViewById(R.id.ll_bad_ping).performClick();
        final ListView[] list = {null};
        // The page is built lazily and filled asynchronously, so the wait needs the fragment, its
        // adapter and the right number of data rows before going on.
        TestServer.idleUntil(() -> (list[0] = list(a, 3)) != null && list[0].getAdapter() != null
                && ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter().getCount() == Integer.parseInt(bad));
        // Position 0 of the wrapping adapter is the header, so position 1 is the first review.
        View row = list[0].getAdapter().getView(1, null, list[0]); // the newest bad review
        assertEquals("包装破了", ProductInfoTest.text(row, R.id.item_shopping_message_ms));
        assertEquals("评价人2", ProductInfoTest.text(row, R.id.item_shooping_message_username));
        // Clicking that row opens the reviewer's HomePageActivity with a userId extra.
        list[0].performItemClick(row, 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(badReviewer, page.getStringExtra("userId"));

        // A second activity is built from the same Intent, with the bad tab chosen before
        // recreation, so the tap below reaches a page rebuilt by recreate.
        ActivityController<ProductPingLunActivity> c = Robolectric.buildActivity(ProductPingLunActivity.class, next).setup();
        c.get().findViewById(R.id.ll_bad_ping).performClick();
        c.recreate(); // as a turn of the phone does: the grade pages come back through their no-argument constructors
        TestServer.idleUntil(() -> (list[0] = list(c.get(), 3)) != null && list[0].getAdapter() != null
                && ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter().getCount() == Integer.parseInt(bad));
        list[0].performItemClick(list[0].getAdapter().getView(1, null, list[0]), 1, 1);
        // The rebuilt page's rows still carry their reviewers.
        assertEquals(badReviewer, shadowOf(c.get()).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aReviewsDetailPageShowsItsReviewsAndPictures() throws Exception {
        // Nothing opens it; it shows the reviews and pictures its own code holds.
        android.app.Activity a = Robolectric.buildActivity(PingDetailsActivity.class).setup().get();
        // These counts are the fixed items that the screen builds without any Intent extras.
        assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.ceo_story_lvns_commenta)).getAdapter().getCount());
        assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.talk_to_show)).getAdapter().getCount());
    }

    /** The review list of a grade tab (0 all … 3 bad), once its page is made. */
    static ListView list(ProductPingLunActivity a, int tab) {
        // A FragmentPagerAdapter tags each page "android:switcher:" plus the pager's id and the
        // position, so this finds a page without going through the adapter.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_ping + ":" + tab);
        // Returns null until the page exists and has a view; callers keep polling while it is
        // null.
        return f == null || f.getView() == null ? null : ((TypePingFragment) f).listViewNoScroll.getRefreshableView();
    }

    static String text(ProductPingLunActivity a, int id) {
        // Reads through the window's decor view, so the activity's ids resolve as they do for any
        // view.
        return ProductInfoTest.text(a.getWindow().getDecorView(), id);
    }
}
