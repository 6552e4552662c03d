/*
 * Walks through a shop's page and the shop tab of My collections against the backend that
 * TestServer starts, with users logged in through ProductInfoTest.login. fromProduct reaches a
 * shop the way a user does, from a product page's shop row, and waits until the product count
 * shows. Sorting is checked with click and ids: click waits for the grid's adapter object to be
 * replaced, and ids then lists the ProductId values in order. Several tests write shopFollows
 * straight into the backend state, or read couponsTaken and shopFollows afterwards, to check what
 * the app sent.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import backend.Backend;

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
import org.robolectric.util.ReflectionHelpers;

import so.shanku.yingjia.activity.MyCollectionGoodActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.ShareGreatCoffeeActivity;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.fragment.StoreFragment;

/** A shop: its coupons, following it, its products sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {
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
    public void seeAShopClaimItsCouponAndFollowIt() throws Exception {
        JSONObject u = ProductInfoTest.login("shopper");
        // Product 101's shop is vendor 1, the VendorId the follow assertion below expects.
        ShopDetailsActivity a = fromProduct("101");
        assertEquals("盈佳自营店", text(a, R.id.store_name));
        assertEquals("商品3", text(a, R.id.store_shuliang));
        assertEquals("官方自营，正品保障", text(a, R.id.details));
        RecyclerView coupons = (RecyclerView) a.findViewById(R.id.recyle_view);
        // The coupon list fills asynchronously; this shop has exactly one coupon.
        TestServer.idleUntil(() -> coupons.getChildCount() == 1);
        assertEquals("满200减20", text(coupons.getChildAt(0), R.id.tv_money));
        coupons.getChildAt(0).performClick();
        TestServer.idleUntil(() -> "恭喜小主，已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The claim is stored with the coupon id and the logged-in user's name, in that field
        // order.
        assertTrue(b.state.getJSONArray("couponsTaken").toString().contains("\"CouponId\":1,\"UserName\":\"shopper\""));
        // The button's label changes only after the list reloads, so the wait checks both one row
        // and the new label.
        TestServer.idleUntil(() -> coupons.getChildCount() == 1 && text(coupons.getChildAt(0), R.id.receive).equals("已领取"));

        // The label reads 粉丝N; substring(2) drops its two-character prefix, so 粉丝12 gives 12 and
        // the expected label becomes 粉丝13.
        String fans = text(a, R.id.store_fans);
        a.findViewById(R.id.collection).performClick();
        TestServer.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.idleUntil(() -> !text(a, R.id.store_fans).equals(fans));
        assertEquals("粉丝" + (Integer.parseInt(fans.substring(2)) + 1), text(a, R.id.store_fans));
        // UserId and VendorId are stored as strings.
        assertTrue(b.state.getJSONArray("shopFollows").toString().contains("{\"UserId\":\"" + u.get("Id") + "\",\"VendorId\":\"1\""));
        a.findViewById(R.id.collection).performClick(); // and stop following it
        // Unfollowing brings the label back to exactly the text read before.
        TestServer.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && text(a, R.id.store_fans).equals(fans));
    }

    @Test
    public void browseAShopsProductsSortedAndFiltered() throws Exception {
        ProductInfoTest.login("browser");
        ShopDetailsActivity a = fromProduct("105");
        GridView grid = (GridView) a.findViewById(R.id.grid_view);
        TestServer.idleUntil(() -> ids(grid).equals("101,102,105")); // by sales
        // The same sort is tapped twice: the first tap orders by price lowest first, and the
        // second reverses the order.
        assertEquals("101,102,105", click(a, R.id.rl_money, grid)); // by price, lowest first
        assertEquals("105,102,101", click(a, R.id.rl_money, grid)); // highest first
        a.findViewById(R.id.rl_fenlei).performClick();
        // The category picker is a popup window, so it is found through the application's latest
        // popup, not the activity's views.
        GridView kinds = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_grad_view);
        assertEquals(3, kinds.getAdapter().getCount()); // 全部, 咖啡, 护肤
        // Kept to detect the reload: the filtered list arrives as a new adapter, and waiting for a
        // different object avoids reading the old list.
        Object before = grid.getAdapter();
        // Position 1 is the second entry; the label below shows the category it picked.
        kinds.performItemClick(null, 1, 1);
        TestServer.idleUntil(() -> grid.getAdapter() != before);
        assertEquals("101,102", ids(grid));
        assertEquals("咖啡", text(a, R.id.search_by_fenlei_number));
        // Position 1 of the filtered grid is product 102, so the started intent must carry that id
        // under ProductInfoActivity.pid.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void theShopsOneFollowsOpenTheirPagesAndNoneShowsRecommendations() throws Exception {
        JSONObject u = ProductInfoTest.login("follower");
        if (!b.state.has("shopFollows")) b.state.put("shopFollows", new org.json.JSONArray());
        b.state.getJSONArray("shopFollows").put(new JSONObject().put("UserId", u.getString("Id")).put("VendorId", "2")); // as Bookmark leaves it
        ListView shops = (ListView) storeTab().findViewById(R.id.scroll_commdit);
        // The shop tab reads the follow that was just written, so one row appears without going
        // through a shop page.
        TestServer.idleUntil(() -> shops.getAdapter().getCount() == 1);
        assertEquals("青禾小铺", text(shops.getAdapter().getView(0, null, shops), R.id.store_name));
        // A row click opens the shop with its vendor id in msg1.
        shops.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("msg1"));

        // A second user with no follows; storeTab builds a new screen, so it reads this login.
        ProductInfoTest.login("no-follows");
        final View tab = storeTab();
        TestServer.idleUntil(() -> ((AdapterView<?>) ((PullToRefreshHeaderGridView) tab.findViewById(R.id.collection_product_no_have))
                .getRefreshableView()).getAdapter().getCount() > 5); // the home's recommended plate below the header
    }

    @Test
    public void leavingTheShopsOneFollowsWhileTheNextPageLoads() throws Exception {
        JSONObject u = ProductInfoTest.login("leaver");
        if (!b.state.has("shopFollows")) b.state.put("shopFollows", new org.json.JSONArray());
        b.state.getJSONArray("shopFollows").put(new JSONObject().put("UserId", u.getString("Id")).put("VendorId", "2"));
        // The controller is kept so the activity can be taken through the rest of its life cycle
        // below.
        ActivityController<MyCollectionGoodActivity> c = Robolectric.buildActivity(MyCollectionGoodActivity.class).setup();
        final Fragment[] store = {null};
        TestServer.idleUntil(() -> {
            // The fragment is searched for on each pass, because the pager may add it only after
            // setup returns.
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (f instanceof StoreFragment) store[0] = f;
            return store[0] != null && ((ListView) store[0].getView().findViewById(R.id.scroll_commdit)).getAdapter().getCount() == 1;
        });
        // Drained before the pull, and again after destroy so the late answer reaches a destroyed
        // screen; with no assertions, the test passes if nothing throws.
        TestServer.drain();
        // The pull-up listener is read from the library's private mOnRefreshListener2 field and
        // called directly, the same call a user's pull up makes.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) store[0].getView().findViewById(R.id.ll_have_data);
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(pull, "mOnRefreshListener2")).onPullUpToRefresh(pull);
        c.pause().stop().destroy(); // left before the answer came
        TestServer.drain();
    }

    /** My collections' shop tab, as the logged-in user opens it. */
    static View storeTab() throws Exception {
        // Built fresh on each call, so the tab reflects whoever is logged in at that moment.
        FragmentActivity a = Robolectric.buildActivity(MyCollectionGoodActivity.class).setup().get();
        final View[] v = {null};
        TestServer.idleUntil(() -> {
            // StoreFragment is found by its type among the manager's fragments, not by its pager
            // position.
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof StoreFragment) v[0] = f.getView();
            return v[0] != null;
        });
        return v[0];
    }

    @Test
    public void shareFromTheShareAmbassadorsPopup() throws Exception {
        ProductInfoTest.login("ambassador");
        Activity a = Robolectric.buildActivity(ShareGreatCoffeeActivity.class).setup().get();
        a.findViewById(R.id.view_share).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.rl_my_rual).performClick(); // my column: today's and total figures
        // Waits until the column's figures have loaded, which here show +0 customers.
        TestServer.idleUntil(() -> text(pop, R.id.customer_number).equals("+0"));
        pop.findViewById(R.id.btn_go_ta_say_say).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wei_chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel).performClick(); // 打开 WeChat
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the shop of a product from the product's shop row, as a logged-in user. */
    static ShopDetailsActivity fromProduct(String id) throws Exception {
        View detail = ProductInfoTest.open(id);
        // rl_details is the product page's shop row; the click only records an intent, which is
        // then used to build the shop screen by hand.
        detail.findViewById(R.id.rl_details).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        final ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, next).setup().get();
        // The product count comes from the backend, so a non-empty label means the shop's details
        // have arrived.
        TestServer.idleUntil(() -> !text(a, R.id.store_shuliang).isEmpty());
        return a;
    }

    /** Clicks a sort and gives the products in the order they come back. */
    static String click(ShopDetailsActivity a, int sort, GridView grid) throws Exception {
        Object before = grid.getAdapter();
        a.findViewById(sort).performClick();
        // Comparing adapter objects rather than their contents catches a reload even when the
        // order comes back unchanged.
        TestServer.idleUntil(() -> grid.getAdapter() != before);
        return ids(grid);
    }

    static String ids(GridView g) {
        StringBuilder s = new StringBuilder();
        // A null adapter gives an empty string. Otherwise each item is a Map, and their ProductId
        // values are joined with commas, as in 101,102,105.
        for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++)
            s.append(i == 0 ? "" : ",").append(((java.util.Map<?, ?>) g.getAdapter().getItem(i)).get("ProductId"));
        return s.toString();
    }

    static String text(ShopDetailsActivity a, int id) {
        // Searches from the decor view, so any view in the window is found.
        return ProductInfoTest.text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ProductInfoTest.text(v, id);
    }
}
