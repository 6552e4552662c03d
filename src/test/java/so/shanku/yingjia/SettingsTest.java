/*
 * Exercises the settings screen and the screens it opens, using ProfileTest's open, click, text,
 * type and next helpers and the backend from TestServer. Each test opens MoreActivity, taps a row,
 * and then checks the dialog, toast, started intent or backend record that follows. settle runs
 * after every test.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.ProfileTest.click;
import static so.shanku.yingjia.ProfileTest.next;
import static so.shanku.yingjia.ProfileTest.open;
import static so.shanku.yingjia.ProfileTest.text;
import static so.shanku.yingjia.ProfileTest.type;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.MoreActivity;
import so.shanku.yingjia.activity.SuggestionActivity;
import so.shanku.yingjia.activity.UserAboutActivity;

/** The settings screen (cache, version, service number, about, feedback). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // ProfileTest.b is pointed at the same backend, so ProfileTest helpers such as login act
        // on it.
        b = ProfileTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void theCacheIsClearedAndTheServiceNumberCalled() throws Exception {
        // 2048 bytes in the cache directory give the label a known size. The regex allows 2.00 to
        // 2.99KB, so other cached files may add a little.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MoreActivity a = open(MoreActivity.class, null);
        // Waits for the service number from the backend before reading the other labels.
        TestServer.idleUntil(() -> "400-800-6688".equals(text(a, R.id.kefunumber)));
        assertTrue(text(a, R.id.cashe_srize).matches("清除缓存\\(2\\.\\d\\dKB）"));
        assertEquals("1.0", text(a, R.id.app_verson));

        click(a, R.id.more_rl_cleartempmemory);
        // The row click only asks; confirming in the dialog is what deletes the cached file.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        assertFalse(cached.exists());
        // Once cleared, the label switches to a zero form that differs from the KB format above.
        assertEquals("清除缓存(0K）", text(a, R.id.cashe_srize));

        click(a, R.id.more_rl_call_server_number);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要拨打电话400-800-6688?", ((android.widget.TextView) d.findViewById(R.id.total_text)).getText().toString());
        d.findViewById(R.id.exit_sure).performClick();
        Intent call = next(); // no CALL_PHONE granted: the dialer opens instead of a call that throws
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-6688", call.getDataString());
    }

    @Test
    public void aboutUsShowsTheAgreement() throws Exception {
        click(open(MoreActivity.class, null), R.id.more_rl_aboutus);
        UserAboutActivity a = Robolectric.buildActivity(UserAboutActivity.class, next()).setup().get(); // loads until the page ends
        assertEquals("用户协议", text(a, R.id.top_tv_title));
        // getLastLoadedUrl records what loadUrl was given, so this checks the address the screen
        // builds.
        assertEquals("http://shop.example:8081/App/GetRegistAgreement",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentWithContentAndContact() throws Exception {
        // Logged in first, because the stored opinion carries the user's name, which is checked at
        // the end.
        ProfileTest.login("13988880031");
        click(open(MoreActivity.class, null), R.id.more_rl_suggestion);
        SuggestionActivity a = open(SuggestionActivity.class, next());
        View v = a.getWindow().getDecorView();
        // Empty fields are tried in turn: content is checked first, then contact, and the screen
        // stays open until both are filled.
        click(a, R.id.suggestion_btn_submit);
        assertEquals("留言的内容不能为空", ShadowToast.getTextOfLatestToast());
        type(v, R.id.suggestion_et_content, "希望多上架一些茶叶");
        click(a, R.id.suggestion_btn_submit);
        assertEquals("联系方式不能为空哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(v, R.id.suggestion_et_way, "qq 12345");
        click(a, R.id.suggestion_btn_submit);
        // The screen finishing is the sign that the backend took the feedback.
        TestServer.idleUntil(a::isFinishing);
        JSONArray all = b.list("opinions");
        // The newest opinion is read from the last element of the list.
        JSONObject o = all.getJSONObject(all.length() - 1);
        assertEquals("希望多上架一些茶叶", o.getString("Content"));
        assertEquals("qq 12345", o.getString("Contact"));
        assertTrue(o.getString("UserName").equals("13988880031"));
    }
}
