/*
 * Drives the app's wallet screens under Robolectric against the shared backend object b from
 * CartScreens. Each test logs a user in with a starting balance, seeds or reads the backend's JSON
 * state inside synchronized (b), starts a screen, taps views, and idles the main looper through
 * TestServer until the expected text appears. Moving between screens goes through next, which
 * returns the activity opened by the last tap. After every test, settle waits out pending requests
 * and destroys all screens so the next test starts from nothing.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.b;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.next;
import static so.shanku.yingjia.CartScreens.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.AddCardActivity;
import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.activity.PayDetailActivity;
import so.shanku.yingjia.activity.RechargeActivity;
import so.shanku.yingjia.activity.RechargeByCardActivity;
import so.shanku.yingjia.activity.TopUpActivity;
import so.shanku.yingjia.twowork.ToCashActivity;
import so.shanku.yingjia.twowork.TopSuccessActivity;

/** The wallet: balance, bonus and history; a gift card into the balance; a top-up, which the billing stand-ins leave unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * TestServer.settle drains the HTTP clients, destroys every activity, then drains again;
     * without it a late answer could reach this test's screens while the next test runs.
     */
    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /**
     * Throws if the id is missing from the activity's layout or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps an item of the wallet's "more" popup. */
    static Activity more(Activity wallet, int item) throws Exception {
        // The popup is fetched as the application's latest popup window, so it must be the one
        // this click just opened.
        wallet.findViewById(R.id.mywallet_iv_more).performClick();
        shadowOf(wallet.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return next(wallet);
    }

    /**
     * A customer u invited with an order of total past payment (u's bonus is the shop's 5% of it), and an order u
     * paid from the balance.
     */
    static void sales(JSONObject u, double total) throws Exception {
        // Worked example: total 200 makes u's bonus 5% of 200 = 10.00, the value the first test
        // waits for. The phone comes from the user count before the insert, so with one user it is
        // "1390000" + 1001.
        synchronized (b) {
            // A fresh state may lack "orders"; creating it first keeps list("orders") from
            // failing.
            if (!b.state.has("orders")) b.state.put("orders", new org.json.JSONArray());
            String phone = "1390000" + (1000 + b.users().length());
            b.users().put(new JSONObject().put("Id", TestServer.nextId(b.users())).put("UserName", phone).put("Phone", phone).put("InviterId", u.get("Id")));
            b.list("orders").put(new JSONObject().put("OrderNum", "S" + phone).put("UserId", b.users().length()).put("UserName", phone)
                    .put("Status", "待收货").put("RealTotal", total).put("PayTypeId", 1).put("CreateTime", "2026-01-01 10:00:00"));
            // u's own order of 30 with PayTypeId 4 is what the history shows as -30.00.
            b.list("orders").put(new JSONObject().put("OrderNum", "W" + phone).put("UserId", u.get("Id")).put("UserName", u.get("UserName"))
                    .put("Status", "待发货").put("RealTotal", 30).put("PayTypeId", 4).put("CreateTime", "2026-01-02 10:00:00"));
        }
    }

    @Test
    public void showsTheBalanceTheBonusAndTheHistory() throws Exception {
        // login's first argument becomes the user's TotalCash, and the wallet shows 88.5 with two
        // decimals as "88.50".
        JSONObject u = login(88.5, "123456");
        sales(u, 200);
        // A Type 1 entry of 100 appears in the history as +100.00; its earlier CreateTime places
        // it below the -30.00 order.
        synchronized (b) { // a gift card redeemed before
            if (!b.state.has("cashAccount")) b.state.put("cashAccount", new org.json.JSONArray());
            b.list("cashAccount").put(new JSONObject().put("UserName", u.get("UserName")).put("Type", 1).put("CashAmount", 100)
                    .put("Remark", "礼金卡充值").put("CreateTime", "2026-01-01 09:00:00"));
        }
        Activity wallet = start(MyWalletActivity.class, null);
        TestServer.idleUntil(() -> text(wallet, R.id.mywallet_tv_havemoney_value).equals("88.50"));
        // The bonus arrives in a separate answer, so it gets its own wait.
        TestServer.idleUntil(() -> text(wallet, R.id.tv_jiangjin_to_cash).equals("10.00"));

        Activity detail = more(wallet, R.id.mywallet_more_ppw_tv_detail);
        assertEquals(PayDetailActivity.class, detail.getClass());
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Position 0 is a header, so a count above 1 means at least one history row has loaded.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        android.view.View row = list.getAdapter().getView(1, null, list); // after the header: the newest
        assertTrue(((TextView) row.findViewById(R.id.item_paydetail_tv_way)).getText().toString().startsWith("购物消费"));
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.item_paydetail_tv_money)).getText().toString());
        row = list.getAdapter().getView(2, null, list);
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.item_paydetail_tv_money)).getText().toString());
    }

    @Test
    public void redeemsAGiftCardIntoTheBalance() throws Exception {
        JSONObject u = login(10, "123456");
        Activity wallet = start(MyWalletActivity.class, null);
        wallet.findViewById(R.id.mywallet_btn_recharge).performClick();
        Activity card = next(wallet);
        assertEquals(AddCardActivity.class, card.getClass());
        ((EditText) card.findViewById(R.id.card_number)).setText("LJ2026000101");
        card.findViewById(R.id.btn_submit).performClick();
        // The missing password is caught before any request is sent, so the toast is already there
        // without idling.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.card_pwd)).setText("000000");
        card.findViewById(R.id.btn_submit).performClick();
        // The app's own toasts carry a custom view, so toast() reads their message text.
        TestServer.idleUntil(() -> toast().equals("卡号或密码错误"));
        ((EditText) card.findViewById(R.id.card_pwd)).setText("835162");
        card.findViewById(R.id.btn_submit).performClick();
        TestServer.idleUntil(() -> toast().equals("充值成功"));
        synchronized (b) {
            // The balance goes from 10 before the redeem to 110 after it.
            assertEquals(110, u.getDouble("TotalCash"), 0.001);
        }
        // The same card number and password are sent again; the backend turns down a card that has
        // already been used.
        card.findViewById(R.id.btn_submit).performClick(); // once only
        TestServer.idleUntil(() -> toast().equals("该礼金卡已被使用"));
    }

    /** The text of the latest toast that has a view of its own (toast_my). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Gives "" when there is no toast or it has no custom view, so idleUntil keeps polling
        // instead of failing.
        return t == null || t.getView() == null ? "" : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aTopUpThroughAlipayOrWeChatIsLeftUnpaid() throws Exception {
        // The balance of 5 must remain unchanged after the unpaid top-ups.
        JSONObject u = login(5, "123456");
        Activity wallet = start(MyWalletActivity.class, null);
        wallet.findViewById(R.id.chongzhi).performClick();
        Activity top = next(wallet);
        assertEquals(TopUpActivity.class, top.getClass());
        top.findViewById(R.id.btn_submit).performClick();
        assertEquals("输入金额数不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) top.findViewById(R.id.the_money)).setText(".");
        top.findViewById(R.id.btn_submit).performClick();
        // "." is not empty, so it passes the first check but fails the amount check.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        ((EditText) top.findViewById(R.id.the_money)).setText("50");
        top.findViewById(R.id.btn_submit).performClick();
        Activity result = next(top);
        // Payment is never completed, so the result screen reports failure; Alipay is the method
        // chosen when no other is tapped.
        assertEquals(TopSuccessActivity.class, result.getClass());
        assertEquals("支付失败", text(result, R.id.top_uo_statue));
        assertEquals("支付宝", text(result, R.id.tv_top_way));
        // The amount is shown as a double's text, so 50 becomes "50.0".
        assertEquals("50.0", text(result, R.id.tv_top_number));
        synchronized (b) {
            // A single recharge record holds Money 50 in the pending status, and TotalCash stays
            // at 5.
            JSONObject r = CartScreens.mine("recharges", u).getJSONObject(0);
            assertEquals(50, r.getDouble("Money"), 0.001);
            assertEquals("待付款", r.getString("Status"));
            assertEquals(5, u.getDouble("TotalCash"), 0.001);
        }

        // The screen is started directly rather than through the wallet, which is enough to test
        // the second payment method.
        top = start(TopUpActivity.class, null); // again, by WeChat Pay
        top.findViewById(R.id.ll_pay_way_wechat).performClick();
        ((EditText) top.findViewById(R.id.the_money)).setText("20");
        top.findViewById(R.id.btn_submit).performClick();
        result = next(top);
        assertEquals("支付失败", text(result, R.id.top_uo_statue));
        assertEquals("微信", text(result, R.id.tv_top_way));
        // No receiver for "payresult" may remain registered once the answer has been handled.
        assertTrue(shadowOf(top.getApplication()).getReceiversForIntent(new Intent("payresult")).isEmpty()); // let go with the answer
        // The two records are the 50 Alipay top-up and the 20 WeChat one.
        assertEquals(2, CartScreens.mine("recharges", u).length());
    }

    @Test
    public void theCardRechargeScreensGoFromTheMethodToTheDetail() throws Exception {
        // No user is logged in here; this test checks only which screens follow which and what
        // they show.
        Activity recharge = start(RechargeActivity.class, null);
        recharge.findViewById(R.id.recharge_rl_card).performClick();
        recharge.findViewById(R.id.recharge_btn_submit).performClick();
        Activity card = next(recharge);
        assertEquals(RechargeByCardActivity.class, card.getClass());
        card.findViewById(R.id.rechargebycard_btn_submit).performClick();
        Activity detail = next(card);
        assertEquals(recharge.getString(R.string.rechargedetail_tv_payway_card), text(detail, R.id.rechargedetail_tv_way));
        // The card message is made visible only when the card is the payment method.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.rechargedetail_tv_card_msg).getVisibility());
        // A separate screen is checked only for its title.
        assertEquals("提现", text(start(ToCashActivity.class, null), R.id.top_tv_title));
    }
}
