/*
 * Walks an order from a filled cart or a past order, through the confirmation screen, to the
 * result screen. It then checks the orders, balance, addresses and cart that the backend stored.
 * checkout selects everything and opens the confirmation; payBy and keypad drive the method picker
 * and the pay-password popup, while CartScreens.next and giveBack move between screens. login's
 * two arguments give the balance and the pay password the keypad must match: login(500, "123456")
 * leaves TotalCash at 500 until a payment succeeds.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.address;
import static so.shanku.yingjia.CartScreens.cart;
import static so.shanku.yingjia.CartScreens.giveBack;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.mine;
import static so.shanku.yingjia.CartScreens.next;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.BuyAgainActivity;
import so.shanku.yingjia.activity.MyOrderActivity;
import so.shanku.yingjia.activity.MyShoppingCartTwoActivity;
import so.shanku.yingjia.activity.ShoppingAddOrderActivity;

/**
 * Check out from the cart (address, items per shop, coupon, remark, ID card, payment method) and pay: from the
 * balance with the pay password, or by Alipay / WeChat Pay, whose stand-ins answer unpaid; buy a past order again.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /** The cart with everything selected, then "去结算": the order confirmation it opens. */
    private static Activity checkout() throws Exception {
        // Started with no intent, so the cart loads the logged-in user's items; the wait lets its
        // groups arrive before select-all.
        MyShoppingCartTwoActivity cart = CartScreens.start(MyShoppingCartTwoActivity.class, null);
        TestServer.idleUntil(() -> ((ExpandableListView) cart.findViewById(R.id.s_lmlv_shopping_product)).getExpandableListAdapter().getGroupCount() > 0);
        cart.findViewById(R.id.icon_right_image).performClick();
        // Select-all must come first, so that checkout takes every item.
        cart.findViewById(R.id.to_pay_all_money).performClick();
        return next(cart);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a payment method (1 Alipay, 9 WeChat, 4 wallet) on the screen the order confirmation opens. */
    private static void payBy(Activity order, int id) throws Exception {
        order.findViewById(R.id.ll_select_pay_way).performClick();
        // The picker is a separate screen; after giveBack the order shows the chosen method, as
        // the 我的钱包 check below confirms.
        Activity way = next(order);
        way.findViewById(id).performClick();
        giveBack(way, order);
    }

    /** Types the pay password on the keypad the wallet payment shows. */
    private static void keypad(Activity a, String password) throws Exception {
        // The popup appears only after the pay button's work runs, so the keys are looked up once
        // it exists.
        TestServer.idleUntil(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        GridView keys = (GridView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_pwd_keys);
        // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at 10, so "123456" taps positions 0 to
        // 5.
        for (char c : password.toCharArray()) keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
    }

    private static JSONArray orders(JSONObject u) throws Exception {
        return mine("orders", u);
    }

    @Test
    public void checksOutTwoShopsWithACouponAndARemarkAndPaysFromTheBalance() throws Exception {
        JSONObject u = login(500, "123456");
        address(u, "张三", true, "");
        cart(u, 101, 10101, 3);
        cart(u, 103, 10301, 1);
        CartScreens.coupon(u, 1); // 满200减20 at 盈佳自营店
        Activity order = checkout();
        assertEquals("张三  13800138000", text(order, R.id.tv_name_and_phone_number));
        assertEquals("¥341.90", text(order, R.id.number_total_money)); // 294 + 39.9 + freight 8

        ListView shops = (ListView) order.findViewById(R.id.add_order_lvns1);
        assertEquals(2, shops.getAdapter().getCount());
        // The first shop's row has its own coupon link, opening the coupons for that shop.
        shops.getAdapter().getView(0, null, shops).findViewById(R.id.rL_coupon).performClick();
        Activity coupons = next(order);
        TestServer.idleUntil(() -> ((ListView) coupons.findViewById(R.id.lv_my_you)).getCount() > 0); // the coupons are in
        ((ListView) coupons.findViewById(R.id.lv_my_you)).performItemClick(null, 0, 0); // 满200减20
        giveBack(coupons, order);
        // The recomputed total arrives asynchronously: 341.90 - 20 = 321.90.
        TestServer.idleUntil(() -> "¥321.90".equals(text(order, R.id.number_total_money)));
        // The list is read again after returning from the coupons, before the remark is typed into
        // the second shop's row.
        shops = (ListView) order.findViewById(R.id.add_order_lvns1);
        ((EditText) shops.getAdapter().getView(1, null, shops).findViewById(R.id.et_vendor_note)).setText("请尽快发货");

        payBy(order, R.id.ll_pay_way_mywallet);
        // The method's name shows in the service_time view.
        assertEquals("我的钱包", text(order, R.id.service_time));
        order.findViewById(R.id.btn_appointment_now).performClick();
        keypad(order, "123456");
        Activity done = next(order);
        assertEquals("交易完成", text(done, R.id.order_statea));
        assertEquals("共计： ¥321.90", text(done, R.id.order_total_number));
        done.findViewById(R.id.rl_order_look).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        JSONArray o = orders(u);
        // One order per shop: 294 - 20 = 274.0 for the first, and 39.90 plus the 8 freight = 47.9
        // for the second, which carries the remark.
        assertEquals("待发货 274.0 待发货 47.9 请尽快发货", o.getJSONObject(0).get("Status") + " " + o.getJSONObject(0).get("RealTotal")
                + " " + o.getJSONObject(1).get("Status") + " " + o.getJSONObject(1).get("RealTotal") + " " + o.getJSONObject(1).get("Remark"));
        // 500 - 321.90 = 178.10 is left, and the paid items leave the cart.
        assertEquals(178.1, u.getDouble("TotalCash"), 0.001);
        assertEquals(0, mine("cart", u).length());
    }

    @Test
    public void aCouponPickedForTheWholeOrderIsTakenOff() throws Exception {
        JSONObject u = login(500, "123456");
        address(u, "张三", true, "");
        cart(u, 101, 10101, 3);
        CartScreens.coupon(u, 1); // 满200减20 at 盈佳自营店
        Activity order = checkout();
        // One shop with no freight here: 3 × 98.00 = 294.00.
        assertEquals("¥294.00", text(order, R.id.number_total_money));
        order.findViewById(R.id.chose_you_hui_juan).performClick();
        Activity coupons = next(order);
        TestServer.idleUntil(() -> ((ListView) coupons.findViewById(R.id.lv_my_you)).getCount() > 0);
        ((ListView) coupons.findViewById(R.id.lv_my_you)).performItemClick(null, 0, 0);
        giveBack(coupons, order);
        // The order-wide coupon takes 20 off: 294.00 - 20 = 274.00.
        TestServer.idleUntil(() -> "¥274.00".equals(text(order, R.id.number_total_money)));
        payBy(order, R.id.ll_pay_way_mywallet);
        order.findViewById(R.id.btn_appointment_now).performClick();
        keypad(order, "123456");
        next(order);
        assertEquals(274.0, orders(u).getJSONObject(0).getDouble("RealTotal"), 0.001);
    }

    @Test
    public void importedGoodsWantAnIdCardAndAlipayLeavesTheOrderUnpaid() throws Exception {
        PayTask.setResultStatus("6001"); // as the Alipay stand-in answers unless a test sets it paid
        JSONObject u = login(500, "123456");
        int home = address(u, "李四", true, "");
        cart(u, 105, 10501, 1);
        Activity order = checkout();
        // The ID-card section is shown for product 105.
        assertTrue(order.findViewById(R.id.ll_people_id_need_to_add).isShown());
        order.findViewById(R.id.btn_appointment_now).performClick();
        // Paying is blocked until an ID card is given.
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_input_password)).setText("11010519491231002");
        order.findViewById(R.id.tv_save_people_id_number).performClick();
        // A 17-character number is refused; the 18-character one below is accepted.
        assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_input_password)).setText("11010519491231002X");
        order.findViewById(R.id.tv_save_people_id_number).performClick();
        TestServer.idleUntil(() -> order.findViewById(R.id.ll_people_id_frist).isShown());
        // The number is saved onto the user's existing default address, which keeps its id.
        assertEquals("11010519491231002X", mine("addresses", u).getJSONObject(0).get("IdentityCard"));
        assertEquals(home, mine("addresses", u).getJSONObject(0).getInt("id"));

        // Alipay is the method used when none is picked.
        assertEquals("支付宝", text(order, R.id.service_time));
        order.findViewById(R.id.btn_appointment_now).performClick();
        Activity done = next(order);
        assertEquals("交易未完成", text(done, R.id.order_statea));
        assertEquals("待付款 11010519491231002X", orders(u).getJSONObject(0).get("Status") + " " + orders(u).getJSONObject(0).get("IdentityCard"));
        // Payment did not complete, so the balance stays at 500.
        assertEquals(500, u.getDouble("TotalCash"), 0.001);
    }

    @Test
    public void wantsAnAddressPickedAtCheckoutAndWeChatPayLeavesTheOrderUnpaid() throws Exception {
        JSONObject u = login(0, "");
        cart(u, 103, 10301, 2);
        Activity order = checkout();
        order.findViewById(R.id.btn_appointment_now).performClick();
        // The user has no address yet, so paying is refused.
        assertEquals("请选择一个地址!", ShadowToast.getTextOfLatestToast());

        // A non-default address is not filled in by itself, so it has to be picked on the address
        // screen.
        address(u, "王五", false, "");
        order.findViewById(R.id.rl_chose_address).performClick();
        Activity pick = next(order);
        TestServer.idleUntil(() -> ((ListView) pick.findViewById(R.id.listView)).getAdapter() != null);
        ((ListView) pick.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        giveBack(pick, order);
        assertEquals("王五  13800138000", text(order, R.id.tv_name_and_phone_number));

        payBy(order, R.id.ll_pay_way_wechat);
        order.findViewById(R.id.btn_appointment_now).performClick();
        Activity done = next(order);
        assertEquals("交易未完成", text(done, R.id.order_statea));
        // The stored PayTypeId is 9, the WeChat value payBy names.
        assertEquals("待付款 王五 9", orders(u).getJSONObject(0).get("Status") + " " + orders(u).getJSONObject(0).get("Consignee")
                + " " + orders(u).getJSONObject(0).get("PayTypeId"));
    }

    @Test
    public void buysAPastOrderAgainAndAWrongPayPasswordPaysNothing() throws Exception {
        JSONObject u = login(300, "654321");
        address(u, "赵六", true, "");
        // The past order's lines as a JSON array under the extra the screen reads.
        Intent again = new Intent().putExtra("prodcutData",
                "[{\"Name\":\"洛神玫瑰花茶\",\"Amount\":2,\"ProductId\":103,\"ProductSKU_Id\":10301}]");
        Activity order = CartScreens.start(BuyAgainActivity.class, again);
        // 2 × 39.90 = 79.80, plus 8, the same freight this shop's items carried in the first test.
        TestServer.idleUntil(() -> "¥87.80".equals(text(order, R.id.number_total_money)));
        payBy(order, R.id.ll_pay_way_mywallet);
        order.findViewById(R.id.btn_appointment_now).performClick();
        // A wrong password: six taps on key position 0.
        keypad(order, "111111");
        Activity done = next(order);
        assertEquals("交易未完成", text(done, R.id.order_statea));
        assertEquals("待付款", orders(u).getJSONObject(0).get("Status"));
        // Nothing is paid, so the balance stays at 300.
        assertEquals(300, u.getDouble("TotalCash"), 0.001);
    }
}
