/*
 * Drives the app's product-review screens under Robolectric against one in-process backend started
 * for the whole class. Each test seeds a user and an order through OrderTest's static helpers,
 * then checks the JSON state the app leaves behind. One test reviews a single product with photos
 * picked from a fake media album, which the nested Album content provider serves. Another rates
 * every product of an order at once from the order list. The third checks that empty text is
 * refused and that a second submission for an already reviewed product is not stored.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.OrderTest.detail;
import static so.shanku.yingjia.OrderTest.last;
import static so.shanku.yingjia.OrderTest.login;
import static so.shanku.yingjia.OrderTest.next;
import static so.shanku.yingjia.OrderTest.order;
import static so.shanku.yingjia.OrderTest.picture;
import static so.shanku.yingjia.OrderTest.row;
import static so.shanku.yingjia.OrderTest.rows;
import static so.shanku.yingjia.OrderTest.start;
import static so.shanku.yingjia.OrderTest.text;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

import so.shanku.yingjia.activity.LookMyPingActivity;
import so.shanku.yingjia.activity.MyOrderActivity;
import so.shanku.yingjia.activity.PhotoActivity;
import so.shanku.yingjia.activity.PiPingProductActivity;
import so.shanku.yingjia.activity.PingProductActivity;
import so.shanku.yingjia.activity.ShoppingOrderWaitSureActivity;
import so.shanku.yingjia.activity.TestPicActivity;
import so.shanku.yingjia.utils.Bimp;

/** Reviews of an order's products: one by one with text and photos from the album, all at once, and one's own. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    /**
     * Same Backend instance as OrderTest.b; this class reads it directly when counting comments.
     */
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // OrderTest.b must be set too, because login, order and last read OrderTest's own static
        // field, not this one.
        b = OrderTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void reviewOneProductWithAlbumPhotosThenSeeTheReview() throws Exception {
        JSONObject u = login("review-one");
        // Items keep the order of the ids given, so row 0 of the detail is product 104, which the
        // saved comment's ProductId confirms below.
        JSONObject o = order(u, "待评价", 104, 103);
        ShoppingOrderWaitSureActivity detail = detail(o);
        ListView items = (ListView) detail.findViewById(R.id.add_order_lvns);
        assertEquals("评一个吧", text(row(items, 0), R.id.i_s_o_a_payment_lift));
        row(items, 0).findViewById(R.id.i_s_o_a_payment_lift).performClick();
        // Built by hand from the started intent rather than through next, so the controller is
        // kept for replaying the lifecycle after the album and photo screens.
        ActivityController<PingProductActivity> ping = Robolectric.buildActivity(PingProductActivity.class,
                OrderTest.nextIntent()).setup();
        PingProductActivity p = ping.get();
        p.findViewById(R.id.ll_good_ping_select).performClick();
        TextView text = (TextView) p.findViewById(R.id.say_et_content);
        text.setText("坚果很新鲜");
        shadowOf(p).setCurrentFocus(text); // the field typed in
        // The pictures must be set before the provider is registered under the "media" authority,
        // so that the app's image queries reach Album and get these two files.
        Album.pictures = new String[]{picture("nuts"), picture("box")};
        Robolectric.setupContentProvider(Album.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the add-image popup; the first child of its content view is the entry that starts
        // TestPicActivity, as the next call checks.
        p.findViewById(R.id.rl_addImage).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
        TestPicActivity album = next(TestPicActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.gv_test_pic);
        // Positions 0 and 1 are the two pictures in the order Album returns them.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        album.findViewById(R.id.top_tv_function).performClick(); // 完成
        // Replays stop and resume on the review screen, as coming back from the album would, so it
        // picks up the chosen photos; Bimp.bmp then fills asynchronously, hence the wait for both
        // bitmaps.
        ping.pause().stop().restart().start().resume();
        TestServer.idleUntil(() -> Bimp.bmp.size() == 2);
        GridView picked = (GridView) p.findViewById(R.id.add_say_gridView);
        // Position 1 is the second photo, so the viewer's title reads "2/2"; after one delete only
        // one photo is left and it reads "1/1".
        picked.performItemClick(null, 1, 1);
        PhotoActivity photo = next(PhotoActivity.class);
        assertEquals("2/2", text(photo, R.id.top_tv_title));
        photo.findViewById(R.id.top_tv_function).performClick(); // 删除
        assertEquals("1/1", text(photo, R.id.top_tv_title));
        ping.pause().stop().restart().start().resume();
        // Both the shared Bimp.bmp and the screen's grid adapter must show the deletion before
        // submitting, or two photos could be uploaded.
        TestServer.idleUntil(() -> Bimp.bmp.size() == 1 && picked.getAdapter().getCount() == 1);
        p.findViewById(R.id.top_tv_function).performClick();
        TestServer.idleUntil(p::isFinishing);
        // The newest comment in the backend; Grade 5 follows from the good-review option chosen
        // above.
        JSONObject c = last("comments");
        assertEquals("104", c.getString("ProductId"));
        assertEquals(5, c.getInt("Grade"));
        assertEquals("坚果很新鲜", c.getString("CommentInfo"));
        // The comment's picture path must equal the last upload, so the one remaining photo was
        // uploaded before the comment was saved.
        assertEquals(last("uploads").getString("Path"), c.getJSONArray("ProductCommentPicList").getJSONObject(0).getString("Path"));
        assertEquals("待评价", o.getString("Status")); // one of two reviewed

        ShoppingOrderWaitSureActivity again = detail(o);
        ListView items2 = (ListView) again.findViewById(R.id.add_order_lvns);
        // With product 104 reviewed, the same row's button now offers the review instead of a new
        // one.
        assertEquals("查看评论", text(row(items2, 0), R.id.i_s_o_a_payment_lift));
        row(items2, 0).findViewById(R.id.i_s_o_a_payment_lift).performClick();
        LookMyPingActivity look = next(LookMyPingActivity.class);
        ListView comments = ((PullToRefreshListView) look.findViewById(R.id.list_view)).getRefreshableView();
        // The comment list loads asynchronously; rows() leaves out the pull-to-refresh header and
        // footer.
        TestServer.idleUntil(() -> rows(comments) == 1);
        assertEquals("坚果很新鲜", text(row(comments, 0), R.id.item_shopping_message_ms));
        assertEquals("review-one", text(row(comments, 0), R.id.item_shooping_message_username));
    }

    /** The phone's album (MediaStore's images), holding the pictures given. */
    public static class Album extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; it must not be
         * null when query runs.
         */
        static String[] pictures;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every row carries a single value, and MatrixCursor.addRow throws unless the row
            // length matches the column count, so callers must ask for exactly one column. The
            // uri, selection and sort order are ignored, and one row is returned per entry of
            // pictures.
            MatrixCursor c = new MatrixCursor(columns);
            for (String path : pictures) c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void rateAllProductsAtOnceFromTheToReviewTab() throws Exception {
        JSONObject u = login("review-all");
        // Two products, so a batch review should leave two comments.
        JSONObject o = order(u, "待评价", 101, 105);
        // open_code 3 opens the list tab in which this order appears; it is the user's only order,
        // so one row is expected.
        MyOrderActivity list = start(MyOrderActivity.class, new Intent().putExtra("open_code", 3));
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        assertEquals("批量评论", text(row(lv, 0), R.id.item_right_item));
        row(lv, 0).findViewById(R.id.item_right_item).performClick();
        PiPingProductActivity pi = next(PiPingProductActivity.class);
        // The middle rating option, which the saved comments should carry as Grade 3.
        pi.findViewById(R.id.ll_zhong_ping_select).performClick();
        pi.findViewById(R.id.top_tv_function).performClick();
        TestServer.idleUntil(pi::isFinishing);
        assertEquals("订单完成", o.getString("Status"));
        int rated = 0;
        // Counts only this order's comments with Grade 3; 2 means one per product, both from the
        // single batch submit.
        for (int i = 0; i < b.list("comments").length(); i++) {
            JSONObject c = b.list("comments").getJSONObject(i);
            if (c.getString("OrderNum").equals(o.getString("OrderNum"))) rated += c.getInt("Grade") == 3 ? 1 : 0;
        }
        assertEquals(2, rated);
    }

    @Test
    public void aReviewNeedsTextAndAProductIsReviewedOnce() throws Exception {
        JSONObject u = login("review-rules");
        JSONObject o = order(u, "待评价", 102);
        // The screen's product extra is a JSON array holding the order's one item, passed under
        // the key "prodcutData" as written.
        String product = new JSONArray().put(o.getJSONArray("Items").getJSONObject(0)).toString();
        Intent intent = new Intent().putExtra("prodcutData", product).putExtra("OrderNum", o.getString("OrderNum"));
        PingProductActivity empty = start(PingProductActivity.class, intent);
        empty.findViewById(R.id.ll_bad_ping_select).performClick();
        // No text was typed, so submit must stop at the empty-content toast without sending
        // anything.
        empty.findViewById(R.id.top_tv_function).performClick();
        assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());

        PingProductActivity first = start(PingProductActivity.class, intent);
        PingProductActivity stale = start(PingProductActivity.class, intent); // a second screen for the same product
        // Both screens submit the same text for the same product; only the first one should
        // succeed.
        for (PingProductActivity p : new PingProductActivity[]{first, stale}) {
            p.findViewById(R.id.ll_bad_ping_select).performClick();
            ((TextView) p.findViewById(R.id.say_et_content)).setText("不好喝");
            p.findViewById(R.id.top_tv_function).performClick();
            // For the stale screen the condition is already true, so the loop does not wait for a
            // finish that should never come; drain then lets its request complete.
            TestServer.idleUntil(() -> p == stale || p.isFinishing());
        }
        TestServer.drain();
        assertFalse(stale.isFinishing());
        int reviews = 0;
        for (int i = 0; i < b.list("comments").length(); i++)
            reviews += b.list("comments").getJSONObject(i).getString("OrderNum").equals(o.getString("OrderNum")) ? 1 : 0;
        // Exactly one comment for this order, despite two submissions.
        assertEquals(1, reviews);
        // Its only product is now reviewed, so the order moves to the finished status.
        assertEquals("订单完成", o.getString("Status"));
    }
}
