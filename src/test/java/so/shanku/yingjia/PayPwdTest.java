/*
 * Drives the pay-password screens under Robolectric through their own click handlers, then checks
 * toasts, started activities and the user JSONObject that login returns. The helpers chain
 * together: code() gets an SMS code on step one and returns the next screen, twice() types the
 * same six digits on steps two and three, and keys() turns a string into keypad taps. Each screen
 * is reached with next() after a click, so every step must be clicked before the following one is
 * read. The last test reuses one step-one screen, first with a code never sent and then with a
 * real one.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.b;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.next;
import static so.shanku.yingjia.CartScreens.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.activity.PayManageActivity;
import so.shanku.yingjia.activity.SetPayPwdActivity1;
import so.shanku.yingjia.activity.SetPayPwdActivity2;
import so.shanku.yingjia.activity.SetPayPwdActivity3;
import so.shanku.yingjia.activity.UpdatePayPwdActivity;
import so.shanku.yingjia.activity.UpdatePayPwdActivity3;

/** The pay password: set with an SMS code and six digits twice on the keypad, changed with the old one, reset when forgotten. */
@RunWith(RobolectricTestRunner.class)
public class PayPwdTest {

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /** Taps keys on a keypad: digits, and X for backspace. */
    static void keys(Activity a, int grid, String keys) {
        GridView g = (GridView) a.findViewById(grid);
        // Each character becomes a grid position: '1' to '9' map to 0 to 8, '0' to 10 and 'X' to
        // 11, so position 9 is never tapped. For example, "X6" taps 11 and then 5. Taps add to
        // whatever the keypad already holds, and the tests rely on that when they finish a short
        // entry later.
        for (char k : keys.toCharArray()) g.performItemClick(null, k == 'X' ? 11 : k == '0' ? 10 : k - '1', 0);
    }

    /** Asks for the code on the first step, types it and goes on. */
    static Activity code(Activity step1, JSONObject u) throws Exception {
        step1.findViewById(R.id.setpaypwd_step1_btn_getcode).performClick();
        // The code can only be typed once it has arrived, so this waits for the phone's entry in
        // smsCodes; reading it earlier would type nothing.
        TestServer.idleUntil(() -> b.smsCodes.containsKey(u.getString("Phone")));
        ((EditText) step1.findViewById(R.id.setpaypwd_step1_et_code)).setText(b.smsCodes.get(u.getString("Phone")));
        step1.findViewById(R.id.setpaypwd_step1_btn_next).performClick();
        // Returns the screen the next button opened, which the callers check: SetPayPwdActivity2
        // when setting and UpdatePayPwdActivity when changing.
        return next(step1);
    }

    /** Six digits twice on the keypads of SetPayPwdActivity2 and 3; returns the third step. */
    static Activity twice(Activity step2, String pwd) throws Exception {
        // Fails early if the previous step led elsewhere, rather than looking up keypad ids that
        // are not on screen.
        assertEquals(SetPayPwdActivity2.class, step2.getClass());
        keys(step2, R.id.setpaypwd_step2_gvns, pwd);
        step2.findViewById(R.id.setpaypwd_step2_btn_next).performClick();
        Activity step3 = next(step2);
        keys(step3, R.id.setpaypwd_step3_gvns, pwd);
        step3.findViewById(R.id.setpaypwd_step3_btn_finish).performClick();
        // Returns step three without following it, so callers choose whether to read the screen
        // the finish button opened with next().
        return step3;
    }

    @Test
    public void setsItFromTheWalletWithTheSmsCodeAndTheKeypadTwice() throws Exception {
        JSONObject u = login(0, "");
        Activity wallet = start(MyWalletActivity.class, null);
        wallet.findViewById(R.id.mywallet_btn_recharge).performClick(); // a gift card needs the pay password first
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        // next(wallet) is the first setting step that the refused recharge opened.
        Activity step2 = code(next(wallet), u);
        // Only five digits go in, so the next click must be refused with the six-digit toast; the
        // single digit typed after it completes 123456.
        keys(step2, R.id.setpaypwd_step2_gvns, "12345");
        step2.findViewById(R.id.setpaypwd_step2_btn_next).performClick();
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        keys(step2, R.id.setpaypwd_step2_gvns, "6");
        step2.findViewById(R.id.setpaypwd_step2_btn_next).performClick();

        Activity step3 = next(step2);
        assertEquals(SetPayPwdActivity3.class, step3.getClass());
        // Ends in 7 on purpose, so the two entries differ and finish is refused.
        keys(step3, R.id.setpaypwd_step3_gvns, "123457");
        step3.findViewById(R.id.setpaypwd_step3_btn_finish).performClick();
        assertEquals("两次输入的密码不同...", ShadowToast.getTextOfLatestToast());
        // Backspace drops the 7, and 6 makes the entry 123456, which matches step two.
        keys(step3, R.id.setpaypwd_step3_gvns, "X6");
        step3.findViewById(R.id.setpaypwd_step3_btn_finish).performClick();
        assertEquals(MyWalletActivity.class, next(step3).getClass());
        // After the flow, u holds the saved pay password: the six digits typed on both keypads.
        assertEquals("123456", u.getString("PayPassword"));
        assertTrue(((MyApplication) wallet.getApplication()).getIsSettingPwd());
    }

    @Test
    public void changesItWithTheOldOne() throws Exception {
        JSONObject u = login(0, "123456");
        Activity manage = start(PayManageActivity.class, null);
        // The change row is visible because login gave this user a pay password.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.paymanage_rl_update).getVisibility());
        manage.findViewById(R.id.paymanage_rl_update).performClick();
        Activity update = code(next(manage), u);
        assertEquals(UpdatePayPwdActivity.class, update.getClass());
        // The same keypad and next button take the old password first and the new one second, so
        // these two clicks must come in this order.
        keys(update, R.id.updatepaypwd_gvns, "123456");
        update.findViewById(R.id.updatepaypwd_btn_next).performClick();
        keys(update, R.id.updatepaypwd_gvns, "654321");
        update.findViewById(R.id.updatepaypwd_btn_next).performClick();
        Activity confirm = next(update);
        keys(confirm, R.id.updatepaypwd_step3_gvns_step, "654321");
        confirm.findViewById(R.id.updatepaypwd_step3_btn_finish).performClick();
        // Waiting for the success toast before reading the started activity avoids reading it
        // before the change has been answered.
        TestServer.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("654321", u.getString("PayPassword"));
    }

    @Test
    public void aWrongOldOneChangesNothing() throws Exception {
        JSONObject u = login(0, "123456");
        // Starts the confirm step directly, with msg1 as the new password and oldpwd as an old
        // password that differs from the user's 123456.
        Activity confirm = start(UpdatePayPwdActivity3.class,
                new Intent().putExtra("msg1", "654321").putExtra("oldpwd", "111111"));
        keys(confirm, R.id.updatepaypwd_step3_gvns_step, "654321");
        confirm.findViewById(R.id.updatepaypwd_step3_btn_finish).performClick();
        assertEquals(UpdatePayPwdActivity.class, next(confirm).getClass()); // back to the first step
        assertEquals("修改失败请重试", ShadowToast.getTextOfLatestToast());
        // Nothing changed, so the password from login is still in place.
        assertEquals("123456", u.getString("PayPassword"));
    }

    @Test
    public void resetsAForgottenOneWithTheSmsCodeOnly() throws Exception {
        JSONObject u = login(0, "123456");
        Activity manage = start(PayManageActivity.class, null);
        manage.findViewById(R.id.paymanage_rl_forget).performClick();
        Activity step1 = next(manage);
        assertEquals(SetPayPwdActivity1.class, step1.getClass());
        ((EditText) step1.findViewById(R.id.setpaypwd_step1_et_code)).setText("000000"); // no code asked for yet
        step1.findViewById(R.id.setpaypwd_step1_btn_next).performClick();
        String check = "/UserWebService.asmx/TestPayCode";
        // Waits until a TestPayCode call carrying this code has been recorded with a code field of
        // 1, so the check has really been answered.
        TestServer.idleUntil(() -> b.lastCalls.containsKey(check) && "000000".equals(b.lastCalls.get(check).p.optString("code"))
                && b.lastCalls.get(check).code == 1);
        TestServer.drain(); // its answer reaches the screen
        // A code that was never sent must keep the user on step one.
        assertNull(shadowOf(step1).getNextStartedActivity());

        // The same step one is reused: code() now asks for a real code, twice() sets 908172, and
        // finishing leads to the wallet.
        assertEquals(MyWalletActivity.class, next(twice(code(step1, u), "908172")).getClass());
        assertEquals("908172", u.getString("PayPassword"));
    }
}
