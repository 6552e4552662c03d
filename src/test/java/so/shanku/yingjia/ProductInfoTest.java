/*
 * Opens ProductInfoActivity under Robolectric for products in the Backend that TestServer.start()
 * returns. It checks the product tab, the spec dialog, the cart, favourites, sharing, the guest
 * case and recreation. open() builds the activity, and productTab() waits until the
 * ProductlnfoFragment shows a store name, which is how each test knows the product has loaded.
 * login() adds a user to the backend and writes its id and name into MyApplication, so calls that
 * need a user run as that user. The view helpers find, count and text are reused by other test
 * classes.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.ShoppingAddOrderActivity;
import so.shanku.yingjia.fragment.ProductlnfoFragment;
import so.shanku.yingjia.twowork.UserLoginActivity;

/** Product detail: see a product, pick a spec and add it to the cart, favourite it, share it. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {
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
    public void seeAProductWithItsPicturesPricePromotionsAndRecommendations() throws Exception {
        View v = open("101");
        assertEquals("中度烘焙，坚果香", text(v, R.id.productinfo_tv_name));
        assertEquals("云南小粒咖啡豆 500g", text(v, R.id.productinfo_tv_name_desc));
        assertEquals("98", text(v, R.id.productinfo_tv_price_now));
        assertEquals("¥128", text(v, R.id.market_price));
        assertEquals("咖啡豆第二件半价", text(v, R.id.productinfo_tv_prodoctsale_content));
        assertEquals("全店满199元包邮", text(v, R.id.productinfo_tv_ordersale_content));
        assertEquals("盈佳自营店", text(v, R.id.store_name));
        assertEquals(2, count(v, R.id.productinfo_gallery_guanggao1)); // its two pictures
        assertEquals(2, count(v, R.id.Recommend_product)); // the shop's other products
        assertEquals(View.VISIBLE, v.findViewById(R.id.productinfo_ll_product_quan).getVisibility()); // the shop's coupon
        assertEquals(View.GONE, v.findViewById(R.id.rl_product_miaosha).getVisibility());

        View sale = open("104"); // on flash sale: the sale's price, the share sold and a countdown
        assertEquals(View.VISIBLE, sale.findViewById(R.id.rl_product_miaosha).getVisibility());
        assertEquals("79", text(sale, R.id.productinfo_tv_price_now1));
        // The sold share is a whole percentage after a fixed prefix, with any number of digits.
        assertTrue(text(sale, R.id.tv_shengxia).matches("已抢\\d+%"));
        // The countdown is days followed by two-digit hours, minutes and seconds; only its shape
        // is checked, because the value changes with the clock.
        assertTrue(text(sale, R.id.item_countdown).matches("\\d+天 \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void pickASpecWhoseStockCapsTheQuantityAndAddItToTheCart() throws Exception {
        JSONObject u = login("spec-buyer");
        View v = open("104");
        v.findViewById(R.id.chose_spec).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView specs = (ListView) d.findViewById(R.id.dialog_lv_guige);
        // The spec list fills asynchronously; two rows are expected, and the first holds the
        // option grid used next.
        TestServer.idleUntil(() -> specs.getChildCount() == 2);
        GridView taste = (GridView) specs.getChildAt(0).findViewById(R.id.item_conten);
        taste.performItemClick(taste.getChildAt(1), 1, 1); // 淡盐, with 30袋 still chosen
        // Reads the stock from the same backend list the app loads, so the test does not depend on
        // a fixed number: product index 3, SKU index 2.
        final int stock = b.list("products").getJSONObject(3).getJSONArray("Skus").getJSONObject(2).getInt("Stock"); // SKU 10403
        TestServer.idleUntil(() -> text(d, R.id.dialog_new_have).equals("库存:" + stock));
        // Clicking plus as many times as there is stock reaches the cap at least once, so the
        // count stops at the stock and the refusal toast appears.
        for (int i = 0; i < stock; i++) d.findViewById(R.id.to_add_product).performClick();
        assertEquals("" + stock, text(d, R.id.to_show_product_number));
        assertEquals("抱歉库存不足了！", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.exit_sure).performClick();
        // The cart badge reading 1 shows that the add call has come back.
        TestServer.idleUntil(() -> text(v, R.id.shopping_cart_number).equals("1"));
        // The newest cart line is the last one in the array, since other tests add lines too.
        JSONObject line = b.state.getJSONArray("cart").getJSONObject(b.state.getJSONArray("cart").length() - 1);
        assertEquals(u.getString("UserName"), line.getString("UserName"));
        assertEquals(10403, line.getInt("ProductSKU_Id"));
        assertEquals(stock, line.getInt("Amount"));
    }

    @Test
    public void theCartIsSentThePriceWithADotOnADeviceWithADecimalComma() throws Exception {
        login("comma-buyer");
        // Saved before the change and restored in finally, so later tests keep the default locale
        // even when an assertion fails.
        java.util.Locale before = java.util.Locale.getDefault();
        // A German locale formats decimals with a comma, so a price formatted with the default
        // locale would read 98,00.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            View v = open("101");
            // Clearing the last AddShoppingCart record makes the wait below pass only for the call
            // this click makes.
            b.lastCalls.remove("/ShoppingCartWebService.asmx/AddShoppingCart");
            v.findViewById(R.id.add_shopping_cat).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
            TestServer.idleUntil(() -> b.lastCalls.containsKey("/ShoppingCartWebService.asmx/AddShoppingCart"));
            // 98 is product 101's price from the first test, sent with two decimals and a dot.
            assertEquals("98.00", b.lastCalls.get("/ShoppingCartWebService.asmx/AddShoppingCart").p.getString("LastPrice"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void favouriteAProductThenTakeItBack() throws Exception {
        JSONObject u = login("fan");
        View v = open("105");
        v.findViewById(R.id.rl_collect).performClick();
        // The label changes only after the backend answers, so the test waits instead of checking
        // at once.
        TestServer.idleUntil(() -> text(v, R.id.tv_is_collect).equals("已收藏"));
        assertTrue(b.state.getJSONArray("favourites").toString().contains("{\"UserName\":\"fan\",\"ProductId\":105}"));
        v.findViewById(R.id.rl_collect).performClick();
        TestServer.idleUntil(() -> text(v, R.id.tv_is_collect).equals("收藏"));
        // Removing the favourite leaves no entry that names this user.
        assertTrue(!b.state.getJSONArray("favourites").toString().contains("\"fan\""));
    }

    @Test
    public void shareAProductAndBuyItNow() throws Exception {
        View v = open("102");
        // The cast holds because the tab's views were inflated with the activity as their context.
        final ProductInfoActivity a = (ProductInfoActivity) v.getContext();
        a.findViewById(R.id.top_iv_function).performClick();
        // The share menu is a PopupWindow, so it is read from the application's shadow rather than
        // from the activity's views.
        PopupWindow early = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        early.getContentView().findViewById(R.id.share_qq_friend).performClick(); // before the product has come
        // Tapping a share target dismisses the menu even while there is nothing to share yet.
        assertTrue(!early.isShowing());
        a.findViewById(R.id.top_iv_function).performClick();
        // pInfo is private, so the test reads it through reflection in order to wait for it.
        final java.lang.reflect.Field info = ProductInfoActivity.class.getDeclaredField("pInfo");
        info.setAccessible(true);
        TestServer.idleUntil(() -> info.get(a) != null); // the share text is made from the product
        // A new menu is opened, because the first one was dismissed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat_friend).performClick();
        TestServer.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The buy-now button is found by its text by walking the whole window.
        find(a.getWindow().getDecorView(), "立即购买").performClick();
        assertEquals(ShoppingAddOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingToTheCartAsksAGuestToLogIn() throws Exception {
        View v = open("103");
        v.findViewById(R.id.add_shopping_cat).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.exit_sure).performClick();
        assertEquals("亲，请先登录哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), shadowOf((Activity) v.getContext()).getNextStartedActivity().getComponent().getClassName());
        // The refused add does not dismiss the spec dialog.
        assertTrue(d.isShowing());
    }

    @Test
    public void theProductShowsAgainWhenItsScreenIsRecreated() throws Exception {
        // Counts the live Timer threads first, so only threads this test starts are expected to
        // end.
        long timers = timerThreads();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra(ProductInfoActivity.pid, "101");
        // setup() takes the activity through create, start and resume, so the fragments exist
        // before recreate.
        ActivityController<ProductInfoActivity> c = Robolectric.buildActivity(ProductInfoActivity.class, i).setup();
        c.recreate(); // as a turn of the phone does: the product tab comes back through its no-argument constructor
        // productTab waits again on the new activity, because the recreated tab loads the product
        // anew.
        assertEquals("云南小粒咖啡豆 500g", text(productTab(c.get()), R.id.productinfo_tv_name_desc));
        c.pause().stop().destroy();
        TestServer.idleUntil(() -> timerThreads() <= timers); // each view's Timer ends with it
    }

    private static long timerThreads() {
        // java.util.Timer names its threads by default as Timer- followed by a number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The view showing a text, under v. */
    static View find(View v, String text) {
        // Searches depth first: a TextView, which includes buttons, matches on its whole text; a
        // group searches its children in order and the first hit wins; the result is null when
        // nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Opens a product's detail screen and waits for its product tab. */
    static View open(String id) throws Exception {
        // pid is the extra key from which the activity reads the product id.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra(ProductInfoActivity.pid, id);
        return productTab(Robolectric.buildActivity(ProductInfoActivity.class, i).setup().get());
    }

    /** The product tab's view on a's screen, once the product has come. */
    static View productTab(final FragmentActivity a) throws Exception {
        // A one-element array lets the lambda hand the found view out, since a captured local
        // cannot be assigned.
        final View[] v = {null};
        TestServer.idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof ProductlnfoFragment && f.getView() != null) v[0] = f.getView();
            // A non-empty store name is taken as the sign that the product's data has reached the
            // tab; finding the view alone is not enough.
            return v[0] != null && !text(v[0], R.id.store_name).isEmpty();
        });
        return v[0];
    }

    /** A user in the stand-in, logged in as the login screen leaves the app. */
    static JSONObject login(String name) throws Exception {
        Backend b = TestServer.start();
        // Takes the next id that nextId derives from the users list.
        int id = TestServer.nextId(b.users());
        // The phone is 139 followed by the id padded to eight digits; for example, id 7 gives
        // 13900000007.
        JSONObject u = new JSONObject().put("Id", id).put("UserName", name).put("Phone", String.format("139%08d", id)).put("RealName", name).put("Photo", "");
        b.users().put(u);
        // No login screen is driven; only the application's user fields are set.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserId(u.getString("Id"));
        app.setUserName(name);
        return u;
    }

    static int count(View v, int id) {
        // Counts the adapter's items rather than child views, so items not yet laid out are
        // included.
        return ((AdapterView<?>) v.findViewById(id)).getAdapter().getCount();
    }

    static String text(Dialog d, int id) {
        // Serves dialogs; the View overload below serves screens and rows.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
