/*
 * Drives the account screens end to end under Robolectric, against a backend that TestServer
 * starts once for the class. Each test builds a screen, types into its fields and taps. It follows
 * each started intent with next. The asserts check both the login state stored in MyApplication
 * and the users held by the backend. SMS codes are read from the backend's smsCodes map.
 * Third-party sign-in results are set through UMShareAPI.nextAuthResult before the tap. seed, add
 * and user read and write the backend's JSON state directly. click and next wait through
 * TestServer.idleUntil before acting, so posted work and server answers have landed.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.SettingPwdActivity;
import so.shanku.yingjia.activity.UserInfoDetailActivity;
import so.shanku.yingjia.twowork.BindPhoneActivity;
import so.shanku.yingjia.twowork.ChoseSexActivity;
import so.shanku.yingjia.twowork.ForgetPasswordActivity;
import so.shanku.yingjia.twowork.PhoneCodeLoginActivity;
import so.shanku.yingjia.twowork.PhoneRegesetActivity;
import so.shanku.yingjia.twowork.RegesterActivity;
import so.shanku.yingjia.twowork.ResetPasswordActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;

/** Account jobs: register, log in, SMS code, forgotten password, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One backend serves the whole class, started before any test runs.
     */
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    MyApplication app;

    @Before
    public void app() {
        // The application under test, cast so the tests can read and set the user id, name, number
        // and counts.
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerWithPhoneAndCodeThenTheProfileStep() throws Exception {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.tv_to_regester);
        Activity reg = next(RegesterActivity.class);
        type(reg, R.id.et_input_phone, "13800000001");
        click(reg, R.id.loginbycode_btn_getcode);
        // The code exists only after the backend has handled the send request, so the test waits
        // for it before typing.
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13800000001"));
        type(reg, R.id.et_check_code, b.smsCodes.get("13800000001"));
        click(reg, R.id.go_regester);
        Activity profile = next(ChoseSexActivity.class);
        // Passing the code has already saved the phone as the user number before the profile step.
        assertEquals("13800000001", app.getUserNumber());
        type(profile, R.id.et_registered_name, "小林");
        type(profile, R.id.et_registered_password, "123456");
        // Tapping the man icon is what makes the stored Sex "1".
        click(profile, R.id.iv_1man);
        click(profile, R.id.go_regester);
        next(MainActivity.class);
        JSONObject u = user("13800000001");
        assertEquals(u.getString("Id"), app.getUserId_2());
        assertEquals("小林", u.getString("UserName"));
        assertEquals("123456", u.getString("Password"));
        assertEquals("1", u.getString("Sex"));
        assertEquals("小林", app.getUserName());
    }

    @Test
    public void aScreenThatNeedsLoginSendsTheUserToLogInThenCountsAndMain() throws Exception {
        JSONObject u = seed("13800000002", "654321");
        // The cart line has Amount 2, yet the count read after login is "1", so the count is of
        // cart entries, not of pieces.
        add("cart", new JSONObject().put("UserName", "13800000002").put("ProductId", 101).put("Amount", 2));
        add("messages", new JSONObject().put("UserId", u.get("Id")).put("Read", false));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting needs a login; with no user id set, main sends the user to UserLoginActivity.
        click(main, R.id.iv_issue_post);
        Activity login = next(UserLoginActivity.class);
        type(login, R.id.et_input_phone, "13800000002");
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_next_stop);
        next(MainActivity.class);
        assertEquals(u.getString("Id"), app.getUserId_2());
        assertEquals("1", app.getShoppingcartnumber());
        assertEquals(1, app.getMessageCount());
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        seed("13800000003", "");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.tv_login_by_phone);
        Activity phone = next(PhoneRegesetActivity.class);
        type(phone, R.id.et_input_phone, "1380000000");
        // A ten-digit number leaves the next button unclickable; the eleven-digit number typed
        // next enables it.
        assertFalse(phone.findViewById(R.id.tv_next_stop).isClickable());
        type(phone, R.id.et_input_phone, "13800000003");
        click(phone, R.id.tv_next_stop);
        Activity code = next(PhoneCodeLoginActivity.class);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13800000003"));
        type(code, R.id.et_check_code, b.smsCodes.get("13800000003"));
        click(code, R.id.go_regester);
        next(MainActivity.class);
        assertEquals(user("13800000003").getString("Id"), app.getUserId_2());
    }

    @Test
    public void logOutFromTheProfileSettings() throws Exception {
        // The logged-in state is set on the app directly instead of going through the login
        // screens.
        app.setUserId(seed("13800000004", "").getString("Id"));
        app.setUserName("13800000004");
        Activity settings = Robolectric.buildActivity(UserInfoDetailActivity.class).setup().get();
        TestServer.drain(); // the profile it loads has come in
        click(settings, R.id.user_infodetail_rl_exitlogin);
        next(UserLoginActivity.class);
        // Logging out sets the id and the name to "", not null.
        assertEquals("", app.getUserId_2());
        assertEquals("", app.getUserName());
    }

    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() throws Exception {
        seed("13800000005", "111111");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.login_tv_forgetpwd);
        Activity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.et_input_phone, "13800000005");
        click(forget, R.id.loginbycode_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13800000005"));
        type(forget, R.id.et_check_code, b.smsCodes.get("13800000005"));
        click(forget, R.id.reset_password);
        Activity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.et_input_password, "222222");
        type(reset, R.id.et_input_password_confim, "222223");
        click(reset, R.id.tv_sure);
        // The mismatched confirmation is rejected with a toast, and no new password is stored.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_input_password_confim, "222222");
        click(reset, R.id.tv_sure);
        // The screen finishes once the reset is done, and the backend's password is checked after
        // that.
        TestServer.idleUntil(reset::isFinishing);
        assertEquals("222222", user("13800000005").getString("Password"));
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_input_phone, "13800000005");
        type(login, R.id.et_password, "222222");
        click(login, R.id.tv_next_stop);
        next(MainActivity.class);
        assertEquals(user("13800000005").getString("Id"), app.getUserId_2());
    }

    @Test
    public void weChatSignInThenBindAPhoneWithSmsCode() throws Exception {
        JSONObject u = signInBindAndAgain(() -> Robolectric.buildActivity(UserLoginActivity.class), "wx-openid-1", "13800000006");
        assertEquals("wx-openid-1", u.getString("openid"));
        assertEquals("阿青", u.getString("RealName"));
    }

    @Test
    public void theSmsCodeScreensWeChatSignInBindsANewAccountAndLogsInAKnownOne() throws Exception {
        // PhoneCodeLoginActivity is started with a phone in its "msg1" extra, and the WeChat path
        // then binds a different phone.
        Intent i = new Intent(app, PhoneCodeLoginActivity.class).putExtra("msg1", "13800000011");
        signInBindAndAgain(() -> Robolectric.buildActivity(PhoneCodeLoginActivity.class, i), "wx-openid-2", "13800000010");
    }

    /**
     * A new account's WeChat sign-in from a login screen: binds the phone with its SMS code and logs in; then the
     * bound account's next sign-in there logs straight in. Returns the account.
     */
    private JSONObject signInBindAndAgain(java.util.concurrent.Callable<ActivityController<?>> screen, String openId, String phone)
            throws Exception {
        // The first sign-in with an open id the backend does not know leads to the bind screen.
        signIn(screen.call(), openId);
        Activity bind = next(BindPhoneActivity.class);
        type(bind, R.id.et_input_phone, phone);
        click(bind, R.id.loginbycode_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey(phone));
        type(bind, R.id.et_check_code, b.smsCodes.get(phone));
        click(bind, R.id.reset_password);
        next(MainActivity.class);
        JSONObject u = user(phone);
        assertEquals(u.getString("Id"), app.getUserId_2());
        // Clearing the user id logs the app out, so the second sign-in with the same open id must
        // find the bound account and go straight to main.
        app.setUserId("");
        signIn(screen.call(), openId);
        next(MainActivity.class);
        assertEquals(u.getString("Id"), app.getUserId_2());
        return u;
    }

    @Test
    public void aCancelledThirdPartySignInClosesTheLoadingDialog() throws Exception {
        UMShareAPI.nextAuthResult = null; // the stand-in's sign-in answers cancelled
        // Every pairing of the four screens with the three sign-in buttons is checked, twelve
        // cases in all.
        for (Class<? extends Activity> c : java.util.Arrays.asList(UserLoginActivity.class, PhoneRegesetActivity.class,
                RegesterActivity.class, PhoneCodeLoginActivity.class))
            for (int id : new int[] {R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo}) {
                Activity a = Robolectric.buildActivity(c).setup().get();
                TestServer.drain();
                click(a, id);
                // Idling on a condition that is already true lets the pending work run before the
                // dialog is checked.
                TestServer.idleUntil(() -> true);
                // The screen's class name labels the failure, so the failing screen can be seen.
                assertFalse(c.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            }
    }

    /** Taps WeChat on a login screen, the stand-in's sign-in completing with this open id. */
    private void signIn(ActivityController<?> screen, String openId) throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", openId);
        profile.put("screen_name", "阿青");
        profile.put("gender", "0");
        profile.put("profile_image_url", b.url + "/img/wx.png");
        UMShareAPI.nextAuthResult = profile;
        // setup() builds and shows a new screen on each call, so the two sign-ins in
        // signInBindAndAgain use separate instances.
        click((Activity) screen.setup().get(), R.id.login_iv_wechat);
    }

    @Test
    public void aLoggedInUserSetsANewPasswordWithAnSmsCode() throws Exception {
        JSONObject u = seed("13800000009", "444444");
        app.setUserId(u.getString("Id"));
        app.setUserName("13800000009");
        app.setUserNumber("13800000009");
        Activity a = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        type(a, R.id.settingpwd_et_phone, "13800000009");
        click(a, R.id.settingpwd_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13800000009"));
        type(a, R.id.updatepwd_et_code, b.smsCodes.get("13800000009"));
        click(a, R.id.settingpwd_btn_next);
        // The second step becomes visible only after the code has been accepted, so the test waits
        // on its visibility before typing the new password.
        TestServer.idleUntil(() -> a.findViewById(R.id.settingpwd_ll_step2).getVisibility() == View.VISIBLE);
        type(a, R.id.settingpwd_et_newpwd, "555555");
        type(a, R.id.settingpwd_et_newpwd_confirm, "555555");
        click(a, R.id.settingpwd_btn_submit);
        TestServer.idleUntil(a::isFinishing);
        // u is the object that seed put into the backend's users, so the backend's change shows
        // through it without a new lookup.
        assertEquals("555555", u.getString("Password"));
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() throws Exception {
        seed("13800000007", "333333");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_input_phone, "13800000007");
        click(login, R.id.tv_next_stop);
        // A phone with no password gives the empty-field toast.
        assertEquals("请输入用户名或密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "999999");
        click(login, R.id.tv_next_stop);
        // The failure toast comes only after the backend answers, so the test waits for it instead
        // of asserting at once.
        TestServer.idleUntil(() -> "登录失败！请检查用户名或密码。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.getUserId_2());
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        Activity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
        type(reg, R.id.et_input_phone, "13800000008");
        click(reg, R.id.loginbycode_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13800000008"));
        // Picks a code sure to differ from the one sent: "000001" when the real code is "000000",
        // and "000000" otherwise.
        type(reg, R.id.et_check_code, "000000".equals(b.smsCodes.get("13800000008")) ? "000001" : "000000");
        click(reg, R.id.go_regester);
        // The screen clears the code field when the code is rejected, which shows that the answer
        // has arrived.
        TestServer.idleUntil(() -> ((TextView) reg.findViewById(R.id.et_check_code)).getText().length() == 0);
        assertNull(user("13800000008"));
        // No screen was started, so registration did not move on.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A user who registered earlier, kept in the stand-in's state. */
    static JSONObject seed(String phone, String password) throws Exception {
        // nextId picks the id from the users already held by the backend.
        JSONObject u = new JSONObject().put("Id", TestServer.nextId(b.users())).put("UserName", phone).put("Phone", phone)
                .put("Password", password);
        b.users().put(u);
        return u;
    }

    /** Adds an entry to a list of the stand-in's state. */
    static void add(String list, JSONObject e) throws Exception {
        // Creates the list on first use, so tests can add to lists the backend does not have yet.
        if (!b.state.has(list)) b.state.put(list, new JSONArray());
        b.state.getJSONArray(list).put(e);
    }

    /** The stand-in's user of a phone. */
    static JSONObject user(String phone) throws Exception {
        for (int i = 0; i < b.users().length(); i++)
            if (phone.equals(b.users().getJSONObject(i).optString("Phone"))) return b.users().getJSONObject(i);
        // Null when no user has that phone, as aWrongSmsCodeRegistersNobody relies on.
        return null;
    }

    /** Taps a view (after idling, as the app's click listeners take one tap per frame). */
    static void click(Activity a, int id) throws Exception {
        TestServer.idleUntil(() -> true);
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for the next screen started, checks its class and starts it. */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        // A one-element array lets the lambda hand the intent out. Each getNextStartedActivity
        // call takes the intent off Robolectric's queue, so it has to be kept when found.
        final Intent[] next = {null};
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras it would get in
        // the app.
        T a = Robolectric.buildActivity(cls, next[0]).setup().get();
        // Lets the new screen's start-up work run before the test uses it.
        TestServer.idleUntil(() -> true);
        return a;
    }
}
