/*
 * Drives the shop-grouped shopping cart screen under Robolectric against the test backend, and
 * checks what the list, the total and the server's copy of the cart show after each tap. Each test
 * seeds a user's cart through CartScreens, starts the activity, waits with TestServer.idleUntil
 * until the asynchronous load has filled the list, then taps views that the adapter builds. The
 * expected totals are sums of unit prices that can be traced from the assertions. The fields cart
 * and list are set by open and read by row and total, so open must run first. The After hook lets
 * pending server work settle before the next test starts.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.b;
import static so.shanku.yingjia.CartScreens.cart;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.MyShoppingCartActivity;
import so.shanku.yingjia.activity.MyShoppingCartTwoActivity;

/** The cart, grouped by shop: quantities, selection and totals, delete, move to favourites, a shop's coupon. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Set by open in each test and read by row and total, so both are empty until open has run.
     */
    private MyShoppingCartTwoActivity cart;
    private ExpandableListAdapter list;

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /**
     * Takes the cart as flat triples of product id, SKU id and amount, so the length must be a
     * multiple of three: open(101, 10101, 1, 103, 10301, 2) puts one of 101 and two of 103 in the
     * cart.
     */
    private JSONObject open(int... entries) throws Exception {
        JSONObject u = login(0, "");
        for (int i = 0; i < entries.length; i += 3) cart(u, entries[i], entries[i + 1], entries[i + 2]);
        cart = CartScreens.start(MyShoppingCartTwoActivity.class, null);
        list = ((ExpandableListView) cart.findViewById(R.id.s_lmlv_shopping_product)).getExpandableListAdapter();
        // The screen loads its cart asynchronously, and waiting for at least one group keeps the
        // tests from reading an empty adapter.
        TestServer.idleUntil(() -> list.getGroupCount() > 0);
        return u;
    }

    /** A product row as the list shows it; tapping its views goes to the adapter's own listeners. */
    private View row(int group, int child) {
        // Passes no view to recycle, so each call asks the adapter for the row again; tests call
        // row again after a change instead of keeping an older view.
        return list.getChildView(group, child, false, null, (ExpandableListView) cart.findViewById(R.id.s_lmlv_shopping_product));
    }

    private String total() {
        // Read exactly as shown, with two decimals, for example 0.00 while nothing is selected.
        return ((TextView) cart.findViewById(R.id.shopping_cat_all_money2)).getText().toString();
    }

    @Test
    public void groupsByShopAndTheTotalFollowsSelectionAndQuantity() throws Exception {
        JSONObject u = open(101, 10101, 1, 103, 10301, 2, 105, 10501, 1);
        assertEquals(2, list.getGroupCount());
        assertEquals("盈佳自营店", ((TextView) list.getGroupView(0, true, null, null).findViewById(R.id.tv_source_name)).getText());
        assertEquals(2, list.getChildrenCount(0));
        // Nothing is selected when the cart opens, so the total starts at zero.
        assertEquals("0.00", total());

        cart.findViewById(R.id.icon_right_image).performClick(); // select all
        // Group 1 holds the two teas at 39.90, which make 79.80, and group 0 holds the 229.00
        // cream; the remaining 98.00 of 406.80 is product 101.
        assertEquals("406.80", total());
        row(1, 0).findViewById(R.id.to_add_product).performClick(); // 洛神玫瑰花茶 2 -> 3
        // The new quantity goes to the server first, and waiting until the stored second entry
        // reads 3 makes sure the total is read after the answer; 406.80 + 39.90 = 446.70.
        TestServer.idleUntil(() -> mine("cart", u).getJSONObject(1).getInt("Amount") == 3);
        assertEquals("446.70", total());
        row(0, 1).findViewById(R.id.item_shopping_is_select).performClick(); // drop the 229.00 cream
        // Unselecting the cream takes it out of the sum: 446.70 - 229.00 = 217.70.
        assertEquals("217.70", total());
    }

    @Test
    public void aShopsBoxSelectsItsItemsAndTapsMadeWhileAnUpdateIsOnTheWayAreSent() throws Exception {
        JSONObject u = open(101, 10101, 1, 103, 10301, 2, 105, 10501, 1);
        list.getGroupView(1, true, null, null).findViewById(R.id.determine_chekbox).performClick(); // 洛神玫瑰花茶's shop
        // The shop's box selects only that shop's row: 2 × 39.90 = 79.80.
        assertEquals("79.80", total());
        row(1, 0).findViewById(R.id.to_add_product).performClick(); // 2 -> 3, sent
        row(1, 0).findViewById(R.id.to_add_product).performClick(); // 3 -> 4 before the answer
        // drain runs every queued server call, so both increments have been answered; a stored
        // amount of 4 shows that the second tap was sent even though the first was still pending.
        TestServer.drain();
        assertEquals(4, mine("cart", u).getJSONObject(1).getInt("Amount"));
        // 4 × 39.90 = 159.60.
        assertEquals("159.60", total());
    }

    @Test
    public void theCartOfTheMyPageListsTheSameShops() throws Exception {
        JSONObject u = login(0, "");
        cart(u, 101, 10101, 1);
        cart(u, 103, 10301, 1);
        MyShoppingCartActivity old = CartScreens.start(MyShoppingCartActivity.class, null);
        ExpandableListView shops = (ExpandableListView) old.findViewById(R.id.shopping_cat_list);
        // Products 101 and 103 fall into different shops, so this older cart screen must also show
        // two groups.
        TestServer.idleUntil(() -> shops.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void theCartOfTheMyPageShowsEachShopsOwnProductsAndTakesATapOnAShopsBox() throws Exception {
        JSONObject u = login(0, "");
        cart(u, 101, 10101, 1);
        cart(u, 105, 10501, 1);
        cart(u, 103, 10301, 1);
        MyShoppingCartActivity old = CartScreens.start(MyShoppingCartActivity.class, null);
        ExpandableListView shops = (ExpandableListView) old.findViewById(R.id.shopping_cat_list);
        ExpandableListAdapter a = shops.getExpandableListAdapter();
        // 101 and 105 share the first shop, as in the first test, so three products make two
        // groups.
        TestServer.idleUntil(() -> a.getGroupCount() == 2);
        a.getGroupView(1, true, null, shops).findViewById(R.id.determine_chekbox).performClick();
        // scrolled back up: the first shop's second product is bound after the second shop
        assertEquals("保湿修护面霜 50ml", ((TextView) a.getChildView(0, 1, true, null, shops).findViewById(R.id.item_product_name)).getText());
    }

    @Test
    public void quantityStopsAtTheStock() throws Exception {
        int stock;
        // Reads the stock of the fourth product's third SKU from the backend data while holding
        // b's monitor.
        synchronized (b) {
            stock = b.list("products").getJSONObject(3).getJSONArray("Skus").getJSONObject(2).getInt("Stock");
        }
        // The cart is filled with exactly the stock, so the one tap below asks for one more than
        // there is.
        JSONObject u = open(104, 10403, stock);
        row(0, 0).findViewById(R.id.to_add_product).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("库存不足"));
        // Neither the row's number nor the server's amount moves past the stock.
        assertEquals(String.valueOf(stock), ((TextView) row(0, 0).findViewById(R.id.to_show_product_number)).getText());
        assertEquals(stock, mine("cart", u).getJSONObject(0).getInt("Amount"));
    }

    @Test
    public void deletesSeveralAndMovesOneToFavourites() throws Exception {
        JSONObject u = open(101, 10101, 1, 102, 10201, 1, 103, 10301, 1);
        cart.findViewById(R.id.to_del).performClick(); // nothing selected yet
        assertEquals("至少选中一个商品", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.top_tv_function).performClick(); // edit
        // In edit mode the boxes mark rows for deletion; these are both rows of the first shop, so
        // deleting them removes that group.
        row(0, 0).findViewById(R.id.item_shopping_is_select).performClick();
        row(0, 1).findViewById(R.id.item_shopping_is_select).performClick();
        cart.findViewById(R.id.to_del).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // Deletion waits for the dialog's yes button; the wait below needs both the server's cart
        // and the list to shrink to one.
        sure.findViewById(R.id.cancelshopcar_tv_yes).performClick();
        TestServer.idleUntil(() -> mine("cart", u).length() == 1 && list.getGroupCount() == 1);
        assertEquals(103, mine("cart", u).getJSONObject(0).getInt("ProductId"));

        row(0, 0).findViewById(R.id.item_shopping_is_select).performClick();
        // Moving to favourites also takes the product out of the cart, so the cart ends up empty.
        cart.findViewById(R.id.tv_add_cart).performClick();
        TestServer.idleUntil(() -> mine("cart", u).length() == 0);
        JSONArray fav = mine("favourites", u);
        assertEquals(103, fav.getJSONObject(0).getInt("ProductId"));
        // The empty-cart grid's adapter is wrapped, so the count is read from the wrapped adapter.
        final WrapperListAdapter guess = (WrapperListAdapter) ((PullToRefreshHeaderGridView) cart.findViewById(R.id.shopping_cart_no_have))
                .getRefreshableView().getAdapter();
        TestServer.idleUntil(() -> guess.getWrappedAdapter().getCount() > 0); // the empty cart offers products
    }

    @Test
    public void claimsAShopsCouponOnce() throws Exception {
        JSONObject u = open(103, 10301, 1);
        // The shop header's link opens a popup of that shop's coupons, and its list only gets an
        // adapter once the server answers.
        list.getGroupView(0, true, null, null).findViewById(R.id.tv_store_edtor).performClick();
        final ListView coupons = (ListView) shadowOf(cart.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_lingquan);
        TestServer.idleUntil(() -> coupons.getAdapter() != null);
        assertEquals("10", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.tv_discount_price)).getText());
        coupons.performItemClick(null, 0, 0);
        TestServer.idleUntil(() -> "恭喜小主，已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mine("couponsTaken", u).length());
        coupons.performItemClick(null, 0, 0); // taken already: nothing more is sent
        assertEquals(1, mine("couponsTaken", u).length());
    }
}
