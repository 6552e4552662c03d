/*
 * One test walks the help pages: the hot questions with the service phone, then a category's
 * questions, then one answer. It uses ProfileTest's open, click, next and text helpers, and before
 * the tests it stores the started backend in ProfileTest.b. Each page is opened from the intent
 * the previous page started.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static so.shanku.yingjia.ProfileTest.click;
import static so.shanku.yingjia.ProfileTest.next;
import static so.shanku.yingjia.ProfileTest.open;
import static so.shanku.yingjia.ProfileTest.text;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.shanku.yingjia.twowork.HelpAboutActivity;
import so.shanku.yingjia.twowork.HelpDetilsActivity;
import so.shanku.yingjia.twowork.HelpTwoActivity;

/** Help: hot questions, a category's questions, one answer. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void server() throws Exception {
        ProfileTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    private static String row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        // Builds the row fresh from the adapter and reads its question title.
        return ((TextView) a.getView(i, null, list).findViewById(R.id.tv_help_title)).getText().toString();
    }

    @Test
    public void hotQuestionsThenACategoryThenAnAnswer() throws Exception {
        HelpAboutActivity help = open(HelpAboutActivity.class, null);
        ListView hot = (ListView) help.findViewById(R.id.listview);
        // Waits until both the hot list and the service phone number are in.
        TestServer.idleUntil(() -> hot.getAdapter() != null && "400-800-6688".equals(text(help, R.id.tv_help_phone)));
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals("多久可以发货？", row(hot, 1));

        click(help, R.id.zhanghao_about);
        // The category page is started from the intent that the account-questions entry produced.
        HelpTwoActivity kind = open(HelpTwoActivity.class, next());
        assertEquals("账号问题", text(kind, R.id.top_tv_title));
        ListView list = (ListView) kind.findViewById(R.id.list_view);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // two questions, the phone footer
        assertEquals("如何更换绑定手机？", row(list, 1));
        View first = list.getAdapter().getView(1, null, list);
        // Clicks row 1 with position 1 and id 1, which should open that question's answer.
        list.performItemClick(first, 1, 1);

        HelpDetilsActivity answer = open(HelpDetilsActivity.class, next());
        // The answer page fills its title asynchronously, so the test waits for it before checking
        // the answer text.
        TestServer.idleUntil(() -> "如何更换绑定手机？".equals(text(answer, R.id.requset_tv)));
        assertEquals("在“个人资料—绑定手机”中验证账号密码，再用新手机号的验证码完成更换。", text(answer, R.id.tv_helper_detils));
    }
}
