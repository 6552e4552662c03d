/*
 * Robolectric tests of the message centre, notice lists, private conversations, message search and
 * chat, built on SocialTest's static helpers. server points SocialTest.b at the same Backend as
 * this class's b. Test data goes into the Backend's JSON lists through message and SocialTest.add.
 * Assertions either build adapter row views or look at lastCalls, the Backend's latest recorded
 * call for each path. The badge and bubble helpers at the end find views by child position inside
 * a row's layout, so they depend on that layout's child order.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.SocialTest.add;
import static so.shanku.yingjia.SocialTest.follow;
import static so.shanku.yingjia.SocialTest.login;
import static so.shanku.yingjia.SocialTest.menu;
import static so.shanku.yingjia.SocialTest.open;
import static so.shanku.yingjia.SocialTest.row;
import static so.shanku.yingjia.SocialTest.started;
import static so.shanku.yingjia.SocialTest.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.example.mylibrary.view.MypointTitlePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import so.shanku.yingjia.activity.FunPeopleSearchActivity;
import so.shanku.yingjia.activity.WebPagerActivity;
import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.chat.widget.KJChatKeyboard;
import so.shanku.yingjia.twowork.IndexFrendsActivity;
import so.shanku.yingjia.twowork.MessageFreindsActivity;
import so.shanku.yingjia.twowork.MessageSearchListActivity;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.MessageTwoActivity;
import so.shanku.yingjia.twowork.TaoSheMessageActivity;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

/** The message centre, notices, private conversations and chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The Backend shared by all tests in this class; the message helpers below read and append its
     * lists.
     */
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // Assigning SocialTest.b as well makes login, user, add and follow work on this same
        // backend.
        b = SocialTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void theMessageCentreBadgesWhatIsUnreadUntilItsKindIsOpened() throws Exception {
        // One fan who follows me and sends one unread message gives a private-message badge and a
        // fans badge.
        JSONObject me = login(user("小美")), fan = user("阿杰");
        follow(fan, me);
        message(fan, me, "在吗？", "2024-05-02 09:00:00");
        Activity centre = open(MessageShareDrenActivity.class, null);
        AdapterView<?> kinds = (AdapterView<?>) centre.findViewById(R.id.list_share_dren_message);
        // The adapter is set only once the centre's data has loaded, so a null adapter means not
        // ready yet.
        TestServer.idleUntil(() -> kinds.getAdapter() != null);
        // The first row shows the newest private message's time.
        assertEquals("私信", row(kinds, 0, R.id.item_title));
        assertEquals("2024-05-02 09:00:00", row(kinds, 0, R.id.item_time));
        assertEquals(View.VISIBLE, badge(kinds, 0)); // the message
        assertEquals(View.GONE, badge(kinds, 1)); // no likes or comments
        assertEquals(View.VISIBLE, badge(kinds, 2)); // the new fan
        assertEquals(View.VISIBLE, badge(kinds, 4)); // the shop's notices

        kinds.performItemClick(null, 2, 0); // 好友: my fans
        assertEquals(IndexFrendsActivity.KEY_FUN, started(IndexFrendsActivity.class).getIntExtra("msg1", 0));
        // Opening the fans kind is expected to send SS_ShareMsgShowList. Only after the Backend
        // has received it should that badge read as cleared.
        TestServer.idleUntil(() -> b.lastCalls.containsKey("/UserWebService.asmx/SS_ShareMsgShowList"));
        Activity again = open(MessageShareDrenActivity.class, null);
        AdapterView<?> now = (AdapterView<?>) again.findViewById(R.id.list_share_dren_message);
        TestServer.idleUntil(() -> now.getAdapter() != null);
        // Re-opening the centre clears only the fans badge. The unread private message still shows
        // its badge.
        assertEquals(View.GONE, badge(now, 2));
        assertEquals(View.VISIBLE, badge(now, 0));
    }

    @Test
    public void theShopsNoticesOpenOneAndWalletNoticesDeleteSeveral() throws Exception {
        JSONObject me = login(user("小雨"));
        Activity centre = open(MessageShareDrenActivity.class, null);
        AdapterView<?> kinds = (AdapterView<?>) centre.findViewById(R.id.list_share_dren_message);
        TestServer.idleUntil(() -> kinds.getAdapter() != null);
        kinds.performItemClick(null, 4, 0); // 淘舍通知
        Intent i = started(MessageTwoActivity.class);
        // msg1 "2" selects the shop's notices.
        assertEquals("2", i.getStringExtra("msg1"));
        Activity notices = open(MessageTwoActivity.class, i);
        AdapterView<?> list = (AdapterView<?>) notices.findViewById(R.id.list_share_dren_message);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals("淘舍通知", ((TextView) notices.findViewById(R.id.top_tv_title)).getText().toString());
        // Newest first, so the later-added notice takes row 0.
        assertEquals("物流时效调整通知", row(list, 0, R.id.tv_title_taoshe)); // newest first
        assertEquals("五一咖啡节开幕", row(list, 1, R.id.tv_title_taoshe));
        list.performItemClick(null, 1, 0);
        Intent page = started(WebPagerActivity.class);
        // The notice page address ends with the notice id and the current user's id.
        assertTrue(page.getStringExtra("msg1").matches(".*/App/SystemMessage\\?id=\\d+&userInfoId=" + me.getString("Id")));
        assertEquals("五一咖啡节开幕", page.getStringExtra("msg2"));
        // TaoSheMessageActivity shows the msg1 text from its intent.
        Activity one = open(TaoSheMessageActivity.class, new Intent().putExtra("msg1", "节日期间部分地区发货时间顺延").putExtra("msg2", "2024-04-30"));
        assertEquals("节日期间部分地区发货时间顺延", ((TextView) one.findViewById(R.id.dsd)).getText().toString());

        for (String remark : new String[]{"礼金卡充值", "退款到余额"}) // as GiftCard and refunds leave the balance's history
            add("cashAccount", new JSONObject().put("Id", 900 + SocialTest.b.list("cashAccount").length()).put("UserName", me.getString("UserName"))
                    .put("Type", 1).put("CashAmount", 100).put("Remark", remark).put("CreateTime", "2024-05-03 10:00:00"));
        // msg1 "3" selects the wallet notices; msg2 is the title.
        Activity wallet = open(MessageTwoActivity.class, new Intent().putExtra("msg1", "3").putExtra("msg2", "钱包"));
        AdapterView<?> rows = (AdapterView<?>) wallet.findViewById(R.id.list_share_dren_message);
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getCount() == 2);
        // The later-added remark comes first, with its amount shown as +100.00.
        assertEquals("退款到余额 +100.00", row(rows, 0, R.id.item_content));
        // Removes any earlier record, so the null check below proves this screen sent no delete.
        b.lastCalls.remove("/UserWebService.asmx/DeleteSharMsg");
        wallet.findViewById(R.id.tv_del_text).performClick(); // nothing chosen: nothing goes out
        // The condition holds at once, giving pending work one pass before the check.
        TestServer.idleUntil(() -> true);
        assertNull(b.lastCalls.get("/UserWebService.asmx/DeleteSharMsg"));
        // Marks both rows through each row's choose control before deleting.
        for (int n = 0; n < 2; n++) rows.getAdapter().getView(n, null, rows).findViewById(R.id.item_chose).performClick();
        wallet.findViewById(R.id.tv_del_text).performClick();
        // The empty-state view becomes visible once no wallet notices are left.
        TestServer.idleUntil(() -> wallet.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        int cleared = 0;
        // Each wallet notice of this user adds 1 if Cleared and subtracts 1 if not, so 2 means
        // both are cleared and none is left uncleared. getBoolean throws if a record has no
        // Cleared field.
        for (int n = 0; n < b.list("shareMsgs").length(); n++) {
            JSONObject m = b.list("shareMsgs").getJSONObject(n);
            if (m.getString("UserId").equals(me.getString("Id")) && m.getInt("MsgType") == 3) cleared += m.getBoolean("Cleared") ? 1 : -1;
        }
        assertEquals(2, cleared);
    }

    @Test
    public void conversationsDeleteOneAndSearchThem() throws Exception {
        JSONObject me = login(user("阿宁")), tea = user("茶小二"), jo = user("乔乔");
        // Three messages make two conversations: one with tea, and one with jo that has messages
        // both ways.
        message(tea, me, "新到的花草茶", "2024-05-01 10:00:00");
        message(me, jo, "周末一起喝咖啡", "2024-05-02 10:00:00");
        message(jo, me, "好呀", "2024-05-02 11:00:00");
        Activity a = open(MessageFreindsActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.message_cat_list);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        // The conversation with the latest message comes first and shows that message.
        assertEquals("乔乔", row(list, 0, R.id.item_user_name));
        assertEquals("好呀", row(list, 0, R.id.item_content));
        // Tea's single unread message shows as a count of 1.
        assertEquals("1", row(list, 1, R.id.tv_info_count));
        menu(list, 1); // slid open: 删除
        TestServer.idleUntil(() -> list.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The tea message was the third-from-last one added, so length minus 3 picks it.
        JSONObject kept = b.list("messages").getJSONObject(b.list("messages").length() - 3);
        assertTrue(kept.getBoolean("ReceiveDeleted")); // hidden from me only
        assertFalse(kept.optBoolean("SendDeleted"));

        Activity search = open(FunPeopleSearchActivity.class, new Intent().putExtra("msg1", FunPeopleSearchActivity.MESSAGE_SEARCH));
        EditText box = (EditText) search.findViewById(R.id.search_product);
        // Focus on the box lets the editor action reach the search handler.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty search shows a toast and starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        box.setText("咖啡");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = open(MessageSearchListActivity.class, started(MessageSearchListActivity.class));
        AdapterView<?> results = (AdapterView<?>) found.findViewById(R.id.search_resultt);
        TestServer.idleUntil(() -> results.getAdapter() != null);
        // Only one of the three messages contains the search word.
        assertEquals(1, results.getCount());
        assertEquals("周末一起喝咖啡", row(results, 0, R.id.item_content));
        results.performItemClick(null, 0, 0);
        Intent chat = started(ChatActivity.class);
        assertEquals("乔乔", chat.getStringExtra("msg1"));
        // Tapping a result opens chat with the other side's name in msg1 and id in msg2.
        assertEquals(jo.getString("Id"), chat.getStringExtra("msg2"));

        Activity none = open(MessageSearchListActivity.class, new Intent().putExtra("reasch", "火锅")); // nothing, then pulled up
        // Lets the first, empty load finish before the refresh is triggered.
        TestServer.drain();
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) none.findViewById(R.id.pull_refresh_scrollview);
        ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(pull, "mOnRefreshListener")).onRefresh(pull);
        TestServer.drain();
        // After the pull, the no-results view stays visible.
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_search).getVisibility());
    }

    @Test
    public void chatShowsTheOtherSideAndSendsTextEmojiAndAPicture() throws Exception {
        JSONObject me = login(user("Lily")), jo = user("乔乔");
        JSONObject got = message(jo, me, "豆子收到了吗", "2024-05-02 11:00:00");
        // msg1 is the other side's name and msg2 their id, as the search result passed them.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("msg1", "乔乔").putExtra("msg2", jo.getString("Id")));
        AdapterView<?> list = (AdapterView<?>) chat.findViewById(R.id.chat_listview);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals("豆子收到了吗", bubble(list, 0, false));
        // Loading the conversation marks the received message as Read in the Backend.
        assertTrue(got.getBoolean("Read"));

        KJChatKeyboard box = (KJChatKeyboard) chat.findViewById(R.id.chat_msg_input_box);
        // The keyboard's first child is its bar. The test uses bar child 0 for emoji, 3 for "+"
        // and 4 for send.
        ViewGroup bar = (ViewGroup) box.getChildAt(0);
        box.getEditTextBox().setText("收到了");
        bar.getChildAt(0).performClick(); // the emoji key opens the emoji panel
        AdapterView<?> emoji = (AdapterView<?>) box.getChildAt(1);
        // Picking the first emoji appends it to the typed text.
        emoji.performItemClick(null, 0, 0);
        bar.getChildAt(4).performClick(); // 发送
        // Waits for the second bubble and for the SS_MsgList call before checking the stored
        // message.
        TestServer.idleUntil(() -> list.getCount() == 2 && b.lastCalls.containsKey("/UserWebService.asmx/SS_MsgList"));
        assertEquals("收到了😀", bubble(list, 1, true));
        JSONObject sent = last();
        assertEquals(me.getString("Id"), sent.getString("SendUserId"));
        assertEquals("收到了😀", sent.getString("Content"));

        bar.getChildAt(3).performClick(); // "+": album or camera
        ((AdapterView<?>) box.getChildAt(2)).performItemClick(null, 0, 0); // 相册
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // An 80 by 40 picture, so the recorded Property should be 40 / 80 = 0.5.
        File f = File.createTempFile("latte", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the temp file as the picker's result; the chat uploads it and sends a picture
        // message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // MsgType 1 marks a picture message, whose Content is the path of the newest upload.
        TestServer.idleUntil(() -> last().getInt("MsgType") == 1);
        JSONArray ups = b.list("uploads");
        assertEquals(ups.getJSONObject(ups.length() - 1).getString("Path"), last().getString("Content"));
        assertEquals(0.5, last().getDouble("Property"), 0.01);
        TestServer.idleUntil(() -> list.getCount() == 3);
        ((ViewGroup) ((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(1)).getChildAt(0).performClick(); // the picture
        // The picture opens the gallery with the message's Content as the first item of list_img.
        assertEquals(last().getString("Content"), ((java.util.List<?>) started(GalleryUrl2Activity.class).getSerializableExtra("list_img")).get(0));
    }

    @Test
    public void theTitlePopupOffersFriendsAndMessageSearch() throws Exception {
        Activity a = open(MessageFreindsActivity.class, null);
        final String[] chosen = {""};
        // Each callback appends its name, so a wrong or repeated call would change the final
        // string.
        MypointTitlePopup pop = new MypointTitlePopup(a, 300, 200, new MypointTitlePopup.CallBack() {
            public void callback1() {
                chosen[0] += "friends";
            }

            public void callback2() {
                chosen[0] += "search";
            }
        });
        pop.show(a.findViewById(R.id.top_iv_function));
        // The message-search entry fires callback2 only and closes the pop-up.
        pop.getContentView().findViewById(R.id.message_ss).performClick();
        assertEquals("search", chosen[0]);
        assertFalse(pop.isShowing());
    }

    // ---- helpers ----

    /** A private message from one user to another, as SS_SendTextMsg leaves it. */
    static JSONObject message(JSONObject from, JSONObject to, String text, String time) throws Exception {
        // Ids run from 5000 plus the current list size. For example, the third message added gets
        // 5002. MsgType 0 is plain text, and new messages start unread.
        JSONObject m = new JSONObject().put("Id", 5000 + (b.state.has("messages") ? b.list("messages").length() : 0))
                .put("SendUserId", from.getString("Id")).put("UserId", to.getString("Id")).put("MsgType", 0).put("Content", text)
                .put("CreateTime", time).put("Read", false);
        add("messages", m);
        return m;
    }

    static JSONObject last() throws Exception {
        // The most recently added message, which the chat's send leaves at the end of the list.
        return b.list("messages").getJSONObject(b.list("messages").length() - 1);
    }

    static int badge(AdapterView<?> list, int i) {
        // Builds the row afresh and returns the visibility of its number badge.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.tv_message_number).getVisibility();
    }

    /** The text of a chat row's bubble: one's own stand on the right (after the bubble, the avatar). */
    static String bubble(AdapterView<?> list, int i, boolean mine) {
        // Child 1 of a chat row holds the bubble and the avatar, ordered by side: the bubble is
        // child 0 for one's own messages and child 1 for the other side's.
        ViewGroup line = (ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1);
        return ((TextView) line.getChildAt(mine ? 0 : 1)).getText().toString();
    }
}
