/*
 * Robolectric tests drive the coupon screens against the test backend and check both what each
 * screen shows and the user's "couponsTaken" records, read back through CartScreens.mine. Each
 * test first logs a user in with CartScreens.login. It then starts an activity with
 * CartScreens.start, or follows one with CartScreens.next, and waits through TestServer.idleUntil
 * until a condition on the views holds. The "type" extra picks which tab the my-coupons page opens
 * on: 0 shows unused coupons and 1 shows used ones. TestServer.settle runs after every test.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.CrazyGetShoopingJuanActivity;
import so.shanku.yingjia.activity.CrazyRobRedPacketActivity;
import so.shanku.yingjia.activity.MyRedPacketActvitiy;

/** Red packets and coupons: claim one on the grab pages, see one's unused and used ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /**
     * Builds the intent for the my-coupons page with the tab in its "type" extra; the tests pass 0
     * for the unused tab and 1 for the used tab.
     */
    private static Intent myPage(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MyRedPacketActvitiy.class).putExtra("type", type);
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * id is not in v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A view of the dialog that is showing with it, or null. */
    static View inDialog(int id) {
        // The shown-dialog list also keeps dialogs that were closed earlier, so the isShowing
        // check stops a dismissed dialog from answering; the first showing dialog that holds the
        // id wins.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    private static View row(ListView l, int i) {
        // Asks the adapter for a freshly built row instead of reading the ListView's children, so
        // it works before layout and always reflects the adapter's current data; call it again
        // after a reload, as the wait on the row state does.
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void claimARedPacketOnTheGrabPageThenItIsAmongMine() throws Exception {
        JSONObject u = login(0, "");
        MyRedPacketActvitiy my = CartScreens.start(MyRedPacketActvitiy.class, myPage(0)); // the "my" page's coupon entry
        // A newly logged-in user holds no coupons, so the empty panel appears, and the go-get
        // button lives in that panel.
        TestServer.idleUntil(() -> my.findViewById(R.id.rl_no_red_packet).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.go_get_red_packet).performClick();
        Activity grab = CartScreens.next(my);
        assertTrue(grab instanceof CrazyGetShoopingJuanActivity);
        ListView list = (ListView) grab.findViewById(R.id.listview_red_no_scroll);
        // The grab list gets its adapter only once the coupon list answer has arrived.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount()); // the picture rows are taken out
        View first = row(list, 0);
        assertEquals("10元", text(first, R.id.item_money));
        assertEquals("满50元可用", text(first, R.id.item_name));
        assertEquals("立即抢", text(first, R.id.red_state));
        // you_num stays hidden while the user holds none of these coupons; after one claim it
        // shows "1".
        assertEquals(View.GONE, grab.findViewById(R.id.you_num).getVisibility());

        list.performItemClick(null, 0, 0);
        // The claim answer opens a dialog whose number shows the amount without its unit, "10"
        // against the row's "10元".
        TestServer.idleUntil(() -> inDialog(R.id.tv_red_packet_number) != null);
        assertEquals("10", ((TextView) inDialog(R.id.tv_red_packet_number)).getText());
        assertEquals(1, mine("couponsTaken", u).length());
        // The single taken record is coupon 3, so row 0 of the grab list is coupon 3.
        assertEquals(3, mine("couponsTaken", u).getJSONObject(0).getInt("CouponId"));
        TestServer.idleUntil(() -> "已抢到".equals(text(row(list, 0), R.id.red_state))); // the list is fetched again
        assertEquals("1", ((TextView) grab.findViewById(R.id.you_num)).getText().toString());
        list.performItemClick(null, 0, 0); // taken: not sent again
        assertEquals("优惠券已抢！", ShadowToast.getTextOfLatestToast());
        // The always-true condition just lets queued work run, so any request from the second tap
        // would have reached the backend before the count is checked again.
        TestServer.idleUntil(() -> true);
        assertEquals(1, mine("couponsTaken", u).length());
        // The exit button of the dialog that is still showing closes the grab page.
        inDialog(R.id.exit_sure).performClick();
        assertTrue(grab.isFinishing());

        // A fresh page on the unused tab should list the claimed coupon: "满50减10" combines the
        // threshold 50 and the amount 10 from the grab row.
        MyRedPacketActvitiy again = CartScreens.start(MyRedPacketActvitiy.class, myPage(0));
        ListView mineList = (ListView) again.findViewById(R.id.crazy_red_packet);
        TestServer.idleUntil(() -> mineList.getAdapter().getCount() == 1);
        View r = row(mineList, 0);
        assertEquals("盈佳商城", text(r, R.id.tv_red_packet_name));
        assertEquals("满50减10", text(r, R.id.tv_red_packet_money));
        // The used mark stays hidden on the unused tab; the used-tab test expects it visible.
        assertEquals(View.GONE, r.findViewById(R.id.iv_shiyong).getVisibility());
    }

    @Test
    public void claimOnTheRedPacketListAndOpenMine() throws Exception {
        JSONObject u = login(0, "");
        CrazyRobRedPacketActivity rob = CartScreens.start(CrazyRobRedPacketActivity.class, null);
        ListView list = (ListView) rob.findViewById(R.id.crazy_red_packet);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        // The red-packet list has five rows; row 3 is used for the claim.
        assertEquals(5, list.getAdapter().getCount());
        View r = row(list, 3); // 周末红包
        assertEquals("20", text(r, R.id.red_packet_number));
        assertEquals("未抢", text(r, R.id.red_packet_statu));
        list.performItemClick(null, 3, 0);
        // After the claim the list reloads, and row 3 turns from "未抢" to "已抢".
        TestServer.idleUntil(() -> "已抢".equals(text(row(list, 3), R.id.red_packet_statu)));
        assertEquals("20", ((TextView) inDialog(R.id.tv_red_packet_number)).getText());
        // Index 0 is the only claim this user has, and it records coupon 4.
        assertEquals(4, mine("couponsTaken", u).getJSONObject(0).getInt("CouponId"));

        rob.findViewById(R.id.my_rad_packet).performClick();
        // Only the started intent is checked: the my-packets button targets tab 0, the unused
        // coupons.
        assertEquals(0, shadowOf(rob).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void unusedAndUsedAreSeparateTabs() throws Exception {
        JSONObject u = login(0, "");
        // The user gets coupons 3 and then 1; index 1 of couponsTaken, coupon 1, is the one marked
        // used below.
        CartScreens.coupon(u, 3);
        CartScreens.coupon(u, 1);
        // The backend record is edited inside a synchronized block on CartScreens.b, so it cannot
        // interleave with other code that locks the same object.
        synchronized (CartScreens.b) {
            mine("couponsTaken", u).getJSONObject(1).put("Used", true); // as a checkout leaves it
        }
        MyRedPacketActvitiy my = CartScreens.start(MyRedPacketActvitiy.class, myPage(1));
        ListView l = (ListView) my.findViewById(R.id.crazy_red_packet);
        // On the used tab only coupon 1 should be listed, under the other shop's name and with its
        // used mark visible.
        TestServer.idleUntil(() -> l.getAdapter().getCount() == 1);
        assertEquals("盈佳自营店", text(row(l, 0), R.id.tv_red_packet_name));
        assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.iv_shiyong).getVisibility());
        my.findViewById(R.id.my_red).performClick();
        // my_red switches to the unused tab. The count stays 1, so the wait is on the shop name
        // changing to coupon 3's.
        TestServer.idleUntil(() -> "盈佳商城".equals(text(row(l, 0), R.id.tv_red_packet_name)));
        assertEquals(1, l.getAdapter().getCount());
    }

    @Test
    public void aSoldOutOneIsNotSentAndMineNeedsALogin() throws Exception {
        login(0, "");
        CrazyGetShoopingJuanActivity grab = CartScreens.start(CrazyGetShoopingJuanActivity.class, null);
        ListView list = (ListView) grab.findViewById(R.id.listview_red_no_scroll);
        TestServer.idleUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 2, 0); // 限量大红包: one only
        // Claiming the limited coupon, which allows only one claim, sold it out, and the reloaded
        // row says so.
        TestServer.idleUntil(() -> "已抢完".equals(text(row(list, 2), R.id.red_state)));

        // A second login gives another user: the first user claimed index 2, and this user's list
        // is later asserted empty.
        JSONObject second = login(0, "");
        grab = CartScreens.start(CrazyGetShoopingJuanActivity.class, null);
        ListView other = (ListView) grab.findViewById(R.id.listview_red_no_scroll);
        TestServer.idleUntil(() -> other.getAdapter() != null);
        // The sold-out state comes from the list data itself, so the second user sees it without
        // claiming.
        assertEquals("已抢完", text(row(other, 2), R.id.red_state));
        other.performItemClick(null, 2, 0);
        assertEquals("优惠券已抢完！", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> true);
        // The sold-out tap showed a toast, and no claim was recorded for the second user.
        assertEquals(0, mine("couponsTaken", second).length());

        ((MyApplication) RuntimeEnvironment.getApplication()).setUserId("");
        // With the user id cleared, the my-coupons page finishes at once and shows the login
        // toast.
        MyRedPacketActvitiy my = CartScreens.start(MyRedPacketActvitiy.class, myPage(0));
        assertTrue(my.isFinishing());
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }
}
