/*
 * Tests walk the first run. InitActivity leads to GuidanceActivity, where sex and age are picked,
 * a phone number gets an SMS code from the backend, and entering that code logs the user in. The
 * test then goes home. A separate test runs the profile screen's avatar flow of album pick, crop
 * and upload. One Backend is started for the class and kept in b, whose smsCodes, lastCalls, files
 * and user records the tests read. Users are looked up and seeded through HomeTest. AccountTest's
 * next and type helpers pick up the started guide and fill the number and code fields.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.AccountTest.next;
import static so.shanku.yingjia.AccountTest.type;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.twowork.ChoseSexActivity;

/** The first run: the guide asks sex and age, logs in by phone and SMS code, and goes home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Shared by every test in the class; each test uses its own phone number.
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

    private static GuidanceActivity guide() throws Exception {
        // Runs InitActivity through setup, and the guide is taken from what it starts.
        Robolectric.buildActivity(InitActivity.class).setup();
        return next(GuidanceActivity.class);
    }

    @Test
    public void theGuideAsksSexAndAgeLogsInByCodeAndGoesHome() throws Exception {
        GuidanceActivity g = guide();
        g.findViewById(R.id.iv_guidance_woman).performClick();
        ((RadioGroup) g.findViewById(R.id.rg_guidance_age)).getChildAt(1).performClick();
        g.findViewById(R.id.tv_guidance_next).performClick();
        // The number field appears inside the same guide activity after the next step.
        TestServer.idleUntil(() -> g.findViewById(R.id.tv_number) != null);
        type(g, R.id.tv_number, "13900000001");
        g.findViewById(R.id.tv_get_code).performClick();
        // The backend records the code it issued for the number, and the test types that code
        // back.
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13900000001"));
        type(g, R.id.et_code, b.smsCodes.get("13900000001"));
        // The key lookup made before login, kept so the next wait can detect a newer call by
        // reference.
        Backend.Call image = b.lastCalls.get("/UserWebService.asmx/GetDataByKeyName");
        g.findViewById(R.id.new_regestor).performClick();
        TestServer.idleUntil(() -> g.findViewById(R.id.btn_use) != null);
        TestServer.idleUntil(() -> b.lastCalls.get("/UserWebService.asmx/GetDataByKeyName") != image);
        JSONObject u = HomeTest.user(b, "13900000001");
        // The woman choice is stored as Sex "0", and age child 1 as "18-25岁".
        assertEquals("0", u.getString("Sex"));
        assertEquals("18-25岁", u.getString("AgeRange"));
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(u.getString("Id"), app.getUserId_2());
        // The newest key lookup asked for "RedPacketEnd".
        assertEquals("RedPacketEnd", b.lastCalls.get("/UserWebService.asmx/GetDataByKeyName").p.getString("KeyName"));
        g.findViewById(R.id.btn_use).performClick();
        assertNotNull(HomeTest.started(MainActivity.class));
    }

    @Test
    public void theGuideChecksEachStepAndAWrongCodeLogsNobodyIn() throws Exception {
        GuidanceActivity g = guide();
        g.findViewById(R.id.tv_guidance_next).performClick();
        // Next without a sex gives the sex toast; with a sex but no age, it gives the age toast
        // below.
        assertEquals("请选择性别！", ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.iv_guidance_man).performClick();
        g.findViewById(R.id.tv_guidance_next).performClick();
        assertEquals("请选择年龄！", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) g.findViewById(R.id.rg_guidance_age)).getChildAt(0).performClick();
        g.findViewById(R.id.tv_guidance_next).performClick();
        TestServer.idleUntil(() -> g.findViewById(R.id.tv_number) != null);
        g.findViewById(R.id.tv_get_code).performClick();
        // Asking for a code with an empty number only shows a toast.
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> true); // the button takes a tap again once the looper has run
        type(g, R.id.tv_number, "13900000002");
        g.findViewById(R.id.tv_get_code).performClick();
        TestServer.idleUntil(() -> b.smsCodes.containsKey("13900000002"));
        // Picks a code that surely differs from the issued one: "000001" if the real code is
        // "000000", otherwise "000000".
        type(g, R.id.et_code, "000000".equals(b.smsCodes.get("13900000002")) ? "000001" : "000000");
        g.findViewById(R.id.new_regestor).performClick();
        // Waits until the login request for this number has reached the backend; the next idle
        // lets its answer be handled.
        TestServer.idleUntil(() -> b.lastCalls.containsKey("/UserWebService.asmx/PhoneLogin")
                && "13900000002".equals(b.lastCalls.get("/UserWebService.asmx/PhoneLogin").p.optString("Phone")));
        TestServer.idleUntil(() -> true);
        // A wrong code creates no user, and the guide stays on the code step.
        assertNull(HomeTest.user(b, "13900000002"));
        assertNotNull(g.findViewById(R.id.new_regestor));
    }

    @Test
    public void theProfileStepUploadsTheAvatarPickedFromTheAlbum() throws Exception {
        JSONObject u = HomeTest.seed(b, "13900000003");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Logs the seeded user into the app directly, bypassing the guide.
        app.setUserId(u.getString("Id"));
        app.setUserName("13900000003");
        Activity profile = Robolectric.buildActivity(ChoseSexActivity.class).setup().get();
        profile.findViewById(R.id.iv_touxiang).performClick();
        // The latest popup is the photo-source sheet; child 0 starts the album pick.
        ViewGroup sheet = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.getChildAt(0).performClick();
        ShadowActivity s = shadowOf(profile);
        Intent pick = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds an image URI back as the pick result, and the activity then asks for a crop.
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = s.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries a 150 by 150 bitmap in "data", which the screen uploads.
        s.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TestServer.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's Photo URL, with the backend base URL cut off, must name a stored file.
        assertNotNull(b.files.get(u.getString("Photo").substring(b.url.length())));
    }
}
