/*
 * Checks the list screens that lead to a product: the flash-sale and panic-buy lists, a community
 * post's products and the full-screen picture viewer. Each test clicks a row and reads the Intent
 * that the click started. opened() takes that Intent from the application's shadow, while rows()
 * and row() read the list's own adapter behind the header wrapper. The shared Backend from
 * TestServer.start() provides the products, and one post is added to it here.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import so.shanku.yingjia.activity.AboutPostProductActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.SeckillActivity;
import so.shanku.yingjia.activity.XindongActivity;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

/** Product lists: flash sales and panic buys, a post's linked products, pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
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
    public void seeTheFlashSaleAndPanicBuyLists() throws Exception {
        Activity seckill = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        // The pull-to-refresh widget wraps a plain ListView, which is where the rows live.
        ListView sales = ((PullToRefreshListView) seckill.findViewById(R.id.lv_seckill)).getRefreshableView();
        TestServer.idleUntil(() -> rows(sales) == 2); // 104 and 102, at their sale prices
        // row() builds the view from the adapter instead of taking a laid-out child, so the check
        // works whether or not the list has been measured.
        View first = row(sales, 0);
        assertEquals("79", ProductInfoTest.text(first, R.id.productinfo_tv_price_now1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_countdown).getVisibility());
        // The row view takes the click itself, because it is not inside the list when clicked.
        first.performClick();
        assertEquals("104", opened().getStringExtra(ProductInfoActivity.pid));

        Activity panic = Robolectric.buildActivity(XindongActivity.class).setup().get();
        ListView buys = ((PullToRefreshListView) panic.findViewById(R.id.index_lvns_qianggou11)).getRefreshableView();
        TestServer.idleUntil(() -> rows(buys) == 1); // on now: 103
        assertEquals("29.9", ProductInfoTest.text(row(buys, 0), R.id.productinfo_tv_price_now));
        panic.findViewById(R.id.rl_qianggou_yugao1).performClick(); // coming: 105
        // Waiting on the price as well as the count tells the upcoming list apart from the current
        // one, which also has one row.
        TestServer.idleUntil(() -> rows(buys) == 1 && ProductInfoTest.text(row(buys, 0), R.id.productinfo_tv_price_now).equals("199"));
        row(buys, 0).performClick();
        assertEquals("105", opened().getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void openAPostsLinkedProducts() throws Exception {
        // A post as the community keeps it, linking two products as the post screen sends them.
        if (!b.state.has("posts")) b.state.put("posts", new JSONArray());
        // Post 9001 lists 103 before 101, so position 1 in the grid is 101.
        b.state.getJSONArray("posts").put(new JSONObject().put("Id", 9001).put("Title", "早餐搭配")
                .put("PostContentAndProduct", new JSONArray().put(new JSONObject().put("ProductId", "103")).put(new JSONObject().put("ProductId", "101"))));
        // msg1 carries the id of the post whose products the screen loads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AboutPostProductActivity.class).putExtra("msg1", "9001");
        Activity a = Robolectric.buildActivity(AboutPostProductActivity.class, i).setup().get();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.search_result);
        TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // A null view is enough here, because the grid's item click gets its product from the
        // position.
        grid.performItemClick(null, 1, 1);
        assertEquals("101", opened().getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void viewAProductsPicturesFullScreen() throws Exception {
        View detail = ProductInfoTest.open("101");
        AdapterView<?> gallery = (AdapterView<?>) detail.findViewById(R.id.productinfo_gallery_guanggao1);
        // Clicking the second picture should open the viewer on that same picture.
        gallery.performItemClick(null, 1, 1);
        Intent next = opened();
        assertEquals(GalleryUrl2Activity.class.getName(), next.getComponent().getClassName());
        // Builds the viewer from the Intent the click produced, so the pictures and the position
        // reach it as the gallery sent them.
        Activity g = Robolectric.buildActivity(GalleryUrl2Activity.class, next).setup().get();
        assertEquals(2, ((ViewPager) g.findViewById(R.id.viewer)).getAdapter().getCount());
        // Index 1 is the picture that was clicked.
        assertEquals(1, ((ViewPager) g.findViewById(R.id.viewer)).getCurrentItem());
        assertEquals(2, ((LinearLayout) g.findViewById(R.id.titlebar_titles)).getChildCount()); // a dot per picture
        g.findViewById(R.id.close_image).performClick();
        // Close finishes the viewer instead of starting another screen.
        assertEquals(true, g.isFinishing());
    }

    static Intent opened() {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next launch
        // once, and null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int rows(ListView l) {
        // A ListView with headers hands back a HeaderViewListAdapter, and the wrapped adapter
        // counts only data rows.
        return ((android.widget.HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    static View row(ListView l, int i) {
        // Position i is a data row, without the header offset that the wrapping adapter would add.
        return ((android.widget.HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getView(i, null, l);
    }
}
