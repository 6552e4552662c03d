/*
 * Robolectric tests drive the profile detail, password, phone binding, home page and invitation
 * screens against a backend started once for the class, then check both what the screens show and
 * the backend's JSON records. Each test first calls login, which adds a fresh record through user
 * and copies its id and phone into MyApplication. Screens are then built with open, which waits in
 * settle until the loading dialog is gone. The tests act through taps, typed text and results fed
 * back via Robolectric shadows, and wait on TestServer.idleUntil conditions for asynchronous
 * answers before asserting. Every test uses phone numbers no other test uses, so each works on its
 * own user records.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.UpdatePhoneActivity;
import so.shanku.yingjia.activity.UpdatePwdActivity;
import so.shanku.yingjia.activity.UserActivity;
import so.shanku.yingjia.activity.UserInfoDetailActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.InvitationFriendsActivity;
import so.shanku.yingjia.twowork.UserSignActivity;
import so.shanku.yingjia.view.wheelview.WheelView;

/** The profile, avatar, password, bound phone, a user's page with follows, and invitations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Assigned once in server() and read directly by the tests: users, smsCodes, files, url and
     * the named lists hold what the screens sent.
     */
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so every test in the class shares this one backend.
        b = TestServer.start();
    }

    @After
    public void leaveNothing() throws Exception {
        TestServer.settle();
    }

    /** A user in the stand-in's state, logged in as the login screen leaves it. */
    static JSONObject login(String phone) throws Exception {
        // The returned object is the same one appended to the users list, which is why the tests
        // can later read saved fields such as RealName or Photo straight from it.
        JSONObject u = user(phone);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The record's Id, not the phone, identifies the user; the phone is used as both the name
        // and the number.
        app.setUserId(u.getString("Id"));
        app.setUserName(phone);
        app.setUserNumber(phone);
        return u;
    }

    static JSONObject user(String phone) throws Exception {
        // Holding b's monitor makes reading the list, choosing the next id and appending one step
        // for any code that also synchronizes on b, so two callers can't get the same id that way.
        synchronized (b) {
            JSONArray users = b.users();
            // A new record starts with password 111111 and an empty name, photo and sex, which
            // later assertions compare against.
            JSONObject u = new JSONObject().put("Id", String.valueOf(TestServer.nextId(users))).put("UserName", phone)
                    .put("Phone", phone).put("Password", "111111").put("RealName", "").put("Photo", "").put("Sex", "");
            users.put(u);
            return u;
        }
    }

    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        // setup() runs the activity through create, start, resume and visible; when i is null, a
        // plain intent for c is used.
        T a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
        // Waits for the screen's first request, so callers can read loaded values right away.
        settle();
        return a;
    }

    /** Waits until the loading dialog shown by the last request is gone (its answer has arrived). */
    static void settle() throws Exception {
        TestServer.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog) || !d.isShowing();
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Sets the text directly instead of sending keys; root is a window's decor view, so fields
     * inside dialogs can be reached as well.
     */
    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    static Intent next() {
        // Each call takes the next recorded start off the application's queue, so two calls return
        // two different starts, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void touch(View v, long down, long at, int action, int y) {
        // One event at x 10 and the given y; down is the gesture's start time and at is this
        // event's time, both in uptime milliseconds as MotionEvent expects.
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 10, y, 0));
    }

    static PopupWindow popup() {
        // The sex, birthday and photo menus are popups, so the tests reach their rows through the
        // content view of the latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void editedProfileFieldsAreSavedAndShownAgain() throws Exception {
        JSONObject u = login("13988880001");
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, null);
        // A new user has no birthday yet, so the placeholder text shows, and the bound phone is
        // the login phone.
        assertEquals("未选择", text(a, R.id.user_infodetail_tv_birth));
        assertEquals("13988880001", text(a, R.id.user_infodetail_tv_bindingtel));

        // Nickname: the dialog's field is filled and confirmed, and the test waits for the header
        // to change before checking RealName on the record.
        click(a, R.id.user_infodetail_rl_nicheng);
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_set_username, "小桃");
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        TestServer.idleUntil(() -> "小桃".equals(text(a, R.id.tv_username)));
        assertEquals("小桃", u.getString("RealName"));

        click(a, R.id.user_infodetail_rl_sex);
        ((ViewGroup) popup().getContentView()).getChildAt(0).performClick(); // 男
        TestServer.idleUntil(() -> "男".equals(text(a, R.id.tv_username_sex)));
        // The record stores the choice as the code "1" while the screen shows the word.
        assertEquals("1", u.getString("Sex"));

        click(a, R.id.user_infodetail_rl_birth);
        View wheels = popup().getContentView();
        // A drag means nothing until the wheels have a real size, so the test waits for the popup
        // content to be laid out.
        TestServer.idleUntil(() -> wheels.getHeight() > 0);
        WheelView years = wheels.findViewById(R.id.year);
        // Index 41 is 1991, counting from 1950 at index 0.
        years.setCurrentItem(1991 - 1950);
        int row = years.getHeight() / 7; // seven rows show
        long t = SystemClock.uptimeMillis();
        // For a 700-pixel wheel, row is 100, so the finger goes from y 0 through 100 to 175; the
        // wheel should then rest one item back, at index 40, which is 1990.
        touch(years, t, t, MotionEvent.ACTION_DOWN, 0);
        touch(years, t, t + 10, MotionEvent.ACTION_MOVE, row);
        touch(years, t, t + 20, MotionEvent.ACTION_MOVE, row * 7 / 4); // flung down by a row and three quarters
        touch(years, t, t + 20, MotionEvent.ACTION_UP, row * 7 / 4);
        touch(years, t + 30, t + 30, MotionEvent.ACTION_DOWN, row * 7 / 4); // a finger holds it while it turns
        // One second of main looper time lets any scrolling run out while the second touch is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1990 - 1950, years.getCurrentItem()); // it stays where the finger stopped it
        // Then the date is set directly: year 1990, month index 4 and day index 6. The screen and
        // the record show this as 1990-5-7, without zero padding.
        years.setCurrentItem(1990 - 1950);
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(6);
        wheels.findViewById(R.id.selectarea_ppw_tv_sure).performClick();
        TestServer.idleUntil(() -> "1990-5-7".equals(text(a, R.id.user_infodetail_tv_birth)));
        assertEquals("1990-5-7", u.getString("StrBirthday"));

        // Signature: the tap starts the sign screen and passes the current nickname as extra msg1;
        // the test opens that screen from the same intent.
        click(a, R.id.user_infodetail_rl_user_qin);
        Intent toSign = next();
        assertEquals("小桃", toSign.getStringExtra("msg1"));
        UserSignActivity sign = open(UserSignActivity.class, toSign);
        type(sign.getWindow().getDecorView(), R.id.say_et_content, "每天一杯咖啡");
        click(sign, R.id.subimt_sign);
        TestServer.idleUntil(sign::isFinishing);
        assertEquals("每天一杯咖啡", u.getString("UserSignature"));
        // The next recorded start after the sign screen opens the detail screen again, and both
        // saved values must show there.
        UserInfoDetailActivity back = open(UserInfoDetailActivity.class, next());
        assertEquals("每天一杯咖啡", text(back, R.id.tv_userinfo_qianming));
        assertEquals("小桃", text(back, R.id.tv_username));

        // The user centre loads the profile by itself, so the test waits for the nickname before
        // reading the signature.
        UserActivity centre = open(UserActivity.class, null);
        TestServer.idleUntil(() -> "小桃".equals(text(centre, R.id.is_login)));
        assertEquals("每天一杯咖啡", text(centre, R.id.user_qianming));
    }

    @Test
    public void aCroppedPictureBecomesTheAvatar() throws Exception {
        JSONObject u = login("13988880002");
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, null);
        Intent crop = cropOfAnAlbumPicture(a);
        // One solid 150-pixel square, so after encoding and decoding, the width must still be 150
        // and the centre pixel at (75, 75) must still be that colour.
        Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFCC3366);
        // The crop answers with the bitmap itself in the data extra.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        TestServer.idleUntil(() -> !u.getString("Photo").isEmpty());

        // Photo is b.url followed by the file's key. Cutting off that prefix gives the key into
        // b.files, and the stored bytes are decoded back into a bitmap.
        byte[] png = b.files.get(u.getString("Photo").substring(b.url.length()));
        Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(150, stored.getWidth());
        assertEquals(0xFFCC3366, stored.getPixel(75, 75));
        // Reopening the detail screen checks that the new photo URL also reached MyApplication.
        open(UserInfoDetailActivity.class, null);
        assertEquals(u.getString("Photo"), ((MyApplication) a.getApplication()).getUserPhoto());
    }

    @Test
    public void aCropThatAnswersWithoutThePictureLeavesTheAvatar() throws Exception {
        JSONObject u = login("13988880040");
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, null);
        // a crop app that saves the picture and answers with where it is, not with the bitmap
        shadowOf(a).receiveResult(cropOfAnAlbumPicture(a), Activity.RESULT_OK,
                new Intent().putExtra("output", Uri.parse("content://media/external/images/media/8")));
        // No data extra means no bitmap to upload, so once any request settles, Photo still holds
        // the value it was created with.
        settle();
        assertEquals("", u.getString("Photo"));
    }

    /** Picks a picture from the album on the profile screen; the crop it then asks for. */
    private static Intent cropOfAnAlbumPicture(UserInfoDetailActivity a) {
        // The photo row opens a popup whose first row picks from the album.
        click(a, R.id.user_infodetail_rl_photo);
        ((ViewGroup) popup().getContentView()).getChildAt(0).performClick(); // 从相册选择
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a content URI makes the screen ask for a crop next, and the test
        // returns that crop intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    @Test
    public void thePasswordChangesWithAnSmsCode() throws Exception {
        JSONObject u = login("13988880003");
        // The password row starts the password screen; next() supplies the intent it started.
        click(open(UserInfoDetailActivity.class, null), R.id.user_infodetail_rl_updatepwd);
        UpdatePwdActivity a = open(UpdatePwdActivity.class, next());
        assertEquals("13988880003", text(a, R.id.updatepwd_tv_phone_value));
        click(a, R.id.updatepwd_btn_getcode);
        // The code has been sent once the backend holds one for this phone; the real code is read
        // back from smsCodes further down.
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13988880003"));

        type(a.getWindow().getDecorView(), R.id.updatepwd_et_code, "000000"); // a wrong code keeps step one
        click(a, R.id.updatepwd_btn_next);
        settle();
        // Step two stays hidden after the rejected code.
        assertEquals(View.GONE, a.findViewById(R.id.updatepwd_ll_step2).getVisibility());

        type(a.getWindow().getDecorView(), R.id.updatepwd_et_code, b.smsCodes.get("13988880003"));
        click(a, R.id.updatepwd_btn_next);
        TestServer.idleUntil(() -> a.findViewById(R.id.updatepwd_ll_step2).getVisibility() == View.VISIBLE);
        type(a.getWindow().getDecorView(), R.id.updatepwd_et_newpwd, "654321");
        // The confirmation differs in its last digit, so the screen shows a toast right after the
        // tap.
        type(a.getWindow().getDecorView(), R.id.updatepwd_et_newpwd_confirm, "654320");
        click(a, R.id.updatepwd_btn_submit);
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(a.getWindow().getDecorView(), R.id.updatepwd_et_newpwd_confirm, "654321");
        click(a, R.id.updatepwd_btn_submit);
        // A matching pair is submitted, the screen finishes, and the record's Password is the new
        // value.
        TestServer.idleUntil(a::isFinishing);
        assertEquals("654321", u.getString("Password"));
    }

    @Test
    public void theBoundPhoneChangesAfterThePasswordAndACodeToTheNewPhone() throws Exception {
        JSONObject u = login("13988880004");
        // A second user now owns 13988880014, so binding that number must fail.
        user("13988880014");
        click(open(UserInfoDetailActivity.class, null), R.id.user_infodetail_rl_bandingtel);
        UpdatePhoneActivity a = open(UpdatePhoneActivity.class, next());
        View v = a.getWindow().getDecorView();
        type(v, R.id.updatephone_et_usename, "13988880004");
        type(v, R.id.updatephone_et_password, "111111");
        // Step one checks the login phone and the password 111111 that user() gave the record;
        // step two appears only once that passes.
        click(a, R.id.updatephone_btn_to_next);
        TestServer.idleUntil(() -> a.findViewById(R.id.updatephone_ll_step2).getVisibility() == View.VISIBLE);

        type(v, R.id.updatephone_et_phone_value, "13988880014"); // another user's phone is refused
        click(a, R.id.updatephone_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13988880014"));
        type(v, R.id.updatephone_et_code, b.smsCodes.get("13988880014"));
        click(a, R.id.updatephone_btn_subment);
        // settle waits for the answer to the refused binding; the screen staying open shows
        // nothing was bound.
        settle();
        assertFalse(a.isFinishing());

        // A number no user has goes through: fresh code, submit, the screen finishes and Phone
        // changes on the record and on the detail screen.
        type(v, R.id.updatephone_et_phone_value, "13988880024");
        click(a, R.id.updatephone_btn_getcode);
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13988880024"));
        type(v, R.id.updatephone_et_code, b.smsCodes.get("13988880024"));
        click(a, R.id.updatephone_btn_subment);
        TestServer.idleUntil(a::isFinishing);
        assertEquals("13988880024", u.getString("Phone"));
        assertEquals("13988880024", text(open(UserInfoDetailActivity.class, null), R.id.user_infodetail_tv_bindingtel));
    }

    @Test
    public void anotherUsersPageIsFollowedAndUnfollowed() throws Exception {
        JSONObject me = login("13988880005");
        // Her name and signature go into the record before her page opens, so the page has to load
        // them from the backend.
        JSONObject her = user("13988880015").put("RealName", "小美").put("UserSignature", "爱生活");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", her.getString("Id"));
        HomePageActivity a = open(HomePageActivity.class, i);
        TestServer.idleUntil(() -> "小美".equals(text(a, R.id.user_name)));
        assertEquals("爱生活", text(a, R.id.tv_qianming));
        // Nobody follows her yet, so the fan count starts at 0.
        assertEquals("0粉丝", text(a, R.id.tv_fun));

        click(a, R.id.go_attention);
        TestServer.idleUntil(() -> "1粉丝".equals(text(a, R.id.tv_fun)));
        // The newest follows entry is the one just made; its UserId is the follower, not the user
        // being followed.
        assertEquals(me.getString("Id"), b.list("follows").getJSONObject(b.list("follows").length() - 1).getString("UserId"));
        // A second tap on the same button unfollows, bringing the count back to 0 with a toast.
        click(a, R.id.go_attention);
        TestServer.idleUntil(() -> "0粉丝".equals(text(a, R.id.tv_fun)));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        // The same intent with the logged-in user's own id hides the follow button and shows the
        // own-page title.
        HomePageActivity mine = open(HomePageActivity.class, new Intent(i).putExtra("userId", me.getString("Id")));
        assertEquals(View.GONE, mine.findViewById(R.id.go_attention).getVisibility());
        assertEquals("我的主页", text(mine, R.id.top_tv_title));
    }

    @Test
    public void onesPageShowsItsCodeBeforeTheProfileArrivesAndSwitchesToTheDakaTab() throws Exception {
        JSONObject me = login("13988880025");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", me.getString("Id"));
        HomePageActivity a;
        synchronized (b) { // the profile has not come back yet
            // Built without open, so nothing waits here. While this thread holds b's monitor, any
            // code that synchronizes on b is kept waiting, and the taps on the share popup happen
            // first.
            a = Robolectric.buildActivity(HomePageActivity.class, i).setup().get();
            click(a, R.id.btn_go_ta_say_say);
            popup().getContentView().findViewById(R.id.ll_sanner_sxing).performClick();
        }
        // Leaving the block lets that waiting work go on; settle then waits for the loading dialog
        // before the tab is switched.
        settle();
        click(a, R.id.tv_daka);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_view_daka).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_saysa).getVisibility());
    }

    @Test
    public void theOwnPageShowsItsSalesOnADeviceWithADecimalComma() throws Exception {
        JSONObject me = login("13988880008");
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany's default number format uses a comma as the decimal separator, yet the page must
        // still show 0.00 with a point.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            HomePageActivity a = open(HomePageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", me.getString("Id")));
            TestServer.idleUntil(() -> "0.00".equals(text(a, R.id.total_sale_number)));
        } finally {
            // Restored in finally, so later tests get the original default even if this one fails.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aFriendIsInvitedByPhoneNumber() throws Exception {
        JSONObject me = login("13988880006");
        user("13988880016");
        InvitationFriendsActivity a = open(InvitationFriendsActivity.class, null);
        View v = a.getWindow().getDecorView();
        // Seven digits is not a full phone number, so the screen refuses it with a toast straight
        // away.
        type(v, R.id.et_input_number, "1398888");
        click(a, R.id.btn_now_invate);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(v, R.id.et_input_number, "13988880016"); // already registered: refused, the screen stays
        click(a, R.id.btn_now_invate);
        settle();
        assertFalse(a.isFinishing());

        type(v, R.id.et_input_number, "13988880026");
        click(a, R.id.btn_now_invate);
        TestServer.idleUntil(a::isFinishing);
        // The newest invites entry holds the invited phone and the inviter's id.
        JSONObject invite = b.list("invites").getJSONObject(b.list("invites").length() - 1);
        assertEquals("13988880026", invite.getString("Phone"));
        assertEquals(me.getString("Id"), invite.getString("UserId"));
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        // The record gets a nickname before the screen opens, so any change to it would be
        // visible.
        JSONObject u = login("13988880007").put("RealName", "阿桃");
        UserInfoDetailActivity a = open(UserInfoDetailActivity.class, null);
        click(a, R.id.user_infodetail_rl_nicheng);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_set_username)).setText("  ");
        d.findViewById(R.id.exit_sure).performClick();
        // The dialog stays open because nothing was accepted.
        assertTrue(d.isShowing());
        assertSame(d, ShadowDialog.getLatestDialog()); // no request's loading dialog came up
        assertEquals("阿桃", u.getString("RealName"));
    }
}
