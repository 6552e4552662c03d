/*
 * Drives the bank card and bonus withdrawal screens against the test backend. Each test logs in a
 * fresh user with CartScreens.login and, where needed, seeds cards straight into backend state
 * with cards(). It works the screens through clicks, typed text and the bank wheel. Results are
 * read back from the backend's "bankCards" and "withdrawals" lists through CartScreens.mine. A
 * screen opened for a result returns it with giveBack, and list() waits until the card list holds
 * an expected number of rows.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.b;
import static so.shanku.yingjia.CartScreens.giveBack;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.mine;
import static so.shanku.yingjia.CartScreens.next;
import static so.shanku.yingjia.CartScreens.start;
import static so.shanku.yingjia.WalletTest.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.AddBankCardActivity;
import so.shanku.yingjia.activity.BankListActivity;
import so.shanku.yingjia.activity.GetCaschActivity;
import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.view.wheelview.WheelView;

/** Bank cards: add one (bank from the wheel, holder, a number that passes the check), delete one, pick one and withdraw the bonus to it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /** Cards of u's, as AddUserAccountBank keeps them. */
    private static void cards(JSONObject u, String... bankAndNumber) throws Exception {
        synchronized (b) {
            if (!b.state.has("bankCards")) b.state.put("bankCards", new JSONArray());
            JSONArray all = b.list("bankCards");
            for (int i = 0; i < bankAndNumber.length; i += 2)
                all.put(new JSONObject().put("Id", 100 + all.length()).put("UserName", u.get("UserName"))
                        .put("BankName", bankAndNumber[i]).put("CardNum", bankAndNumber[i + 1]).put("BankAccountName", "张三"));
        }
    }

    /** Taps a view ButterKnife bound: its clicks count again once the main looper has run after the last one. */
    private static void tap(Activity a, int id) throws Exception {
        TestServer.idleUntil(() -> true);
        a.findViewById(id).performClick();
    }

    /**
     * Waits for the adapter to hold exactly count rows; for example, after a delete, list(banks,
     * 1) returns only once one card remains.
     */
    private static ListView list(Activity a, int count) throws Exception {
        ListView l = (ListView) a.findViewById(R.id.bank_card_list);
        TestServer.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == count);
        return l;
    }

    @Test
    public void addsACardWithTheBankFromTheWheel() throws Exception {
        JSONObject u = login(0, "");
        Activity banks = start(BankListActivity.class, null);
        // With no cards yet, the load is finished once the empty-state view shows.
        TestServer.idleUntil(() -> banks.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        banks.findViewById(R.id.top_iv_function).performClick();
        Activity add = next(banks);
        assertEquals(AddBankCardActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_user_number)).setText("张三");
        ((EditText) add.findViewById(R.id.et_bank_card_number)).setText("6222021234567891");
        // With the holder and number filled but no bank chosen, the form reports the missing
        // account type.
        tap(add, R.id.btn_next_step);
        assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());

        // Keeps tapping the bank row until a popup appears; the one-slot array carries that popup
        // out of the lambda.
        PopupWindow[] wheel = {null};
        TestServer.idleUntil(() -> { // the banks come first
            add.findViewById(R.id.ll_chose_kind_bank_card).performClick();
            return (wheel[0] = shadowOf(add.getApplication()).getLatestPopupWindow()) != null;
        });
        ((WheelView) wheel[0].getContentView().findViewById(R.id.bank_card)).setCurrentItem(1);
        // Confirming wheel item 1 puts 中国建设银行 into the bank field.
        wheel[0].getContentView().findViewById(R.id.selectarea_ppw_tv_sure).performClick();
        assertEquals("中国建设银行", text(add, R.id.tv_bank_kind));
        tap(add, R.id.btn_next_step);
        // The first number is rejected by the form's card number check, and the number set next is
        // accepted.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_bank_card_number)).setText("6225880000003211");
        tap(add, R.id.btn_next_step);
        // The screen finishing marks the card as saved.
        TestServer.idleUntil(add::isFinishing);
        JSONObject card = mine("bankCards", u).getJSONObject(0);
        assertEquals("中国建设银行 6225880000003211 张三", card.get("BankName") + " " + card.get("CardNum") + " " + card.get("BankAccountName"));
    }

    @Test
    public void deletesACardWithALongPress() throws Exception {
        JSONObject u = login(0, "");
        cards(u, "招商银行", "6217000000001236", "中国工商银行", "6222021234567894");
        Activity banks = start(BankListActivity.class, null);
        ListView l = list(banks, 2);
        // Calls the list's long-click listener directly on row 0, then confirms the dialog it
        // opens.
        l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        list(banks, 1);
        // The first seeded card was deleted, so the second becomes index 0.
        assertEquals("中国工商银行", mine("bankCards", u).getJSONObject(0).get("BankName"));
    }

    @Test
    public void picksACardAndWithdrawsWithinTheBonus() throws Exception {
        // A non-empty pay password makes CartScreens.login mark the pay password as set.
        JSONObject u = login(0, "123456");
        WalletTest.sales(u, 200); // a 10.00 bonus
        cards(u, "招商银行", "6217000000001236", "中国工商银行", "6222021234567894");
        Activity wallet = start(MyWalletActivity.class, null);
        // The bonus shows as 10.00 once the wallet has loaded.
        TestServer.idleUntil(() -> text(wallet, R.id.tv_jiangjin_to_cash).equals("10.00"));
        Activity cash = WalletTest.more(wallet, R.id.mywallet_more_cash_jiangjin);
        assertEquals(GetCaschActivity.class, cash.getClass());
        assertEquals("可提现金额10.00元", text(cash, R.id.can_get_number));
        // The withdrawal screen preselects the first seeded card.
        TestServer.idleUntil(() -> text(cash, R.id.tv_item_card_name).equals("招商银行"));

        tap(cash, R.id.ll_bank_card);
        Activity pick = next(cash);
        // Row 1 is the second card; its choice reaches the withdrawal screen only after giveBack
        // delivers the picker's result.
        list(pick, 2).performItemClick(null, 1, 0);
        giveBack(pick, cash);
        assertEquals("6222021234567894", text(cash, R.id.tv_item_card_number));

        ((EditText) cash.findViewById(R.id.et_get_cash_number)).setText(".");
        tap(cash, R.id.sure_to_get_cashe);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_get_cash_number)).setText("12");
        tap(cash, R.id.sure_to_get_cashe);
        assertEquals("提现的金额不能超过额度", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_get_cash_number)).setText("8.5");
        tap(cash, R.id.sure_to_get_cashe);
        TestServer.idleUntil(cash::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JSONObject w = mine("withdrawals", u).getJSONObject(0);
        assertEquals(8.5, w.getDouble("CashAmount"), 0.001);
        // The withdrawal points at the second card, the one picked from the list.
        assertEquals(mine("bankCards", u).getJSONObject(1).get("Id"), w.get("BankCardId"));
    }
}
