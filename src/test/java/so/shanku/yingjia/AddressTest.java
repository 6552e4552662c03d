/*
 * Exercises the address screens under Robolectric against the test backend. Before each test, a
 * fresh user is logged in with CartScreens.login and InitActivity runs until the application's
 * address data is filled. Each test then drives the list and edit activities through clicks and
 * typed text, and waits with TestServer.idleUntil for requests to finish. It checks the user's
 * "addresses" entries in backend state and what the screens show. Screens opened by a click are
 * reached through CartScreens.next, which starts whatever activity the current one launched.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.CartScreens.address;
import static so.shanku.yingjia.CartScreens.login;
import static so.shanku.yingjia.CartScreens.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.AddressItemEditActivity;
import so.shanku.yingjia.activity.UserAllAddressListActivity;
import so.shanku.yingjia.view.wheelview.WheelView;

/** Addresses: add one with the region picker, edit one and make it the default, delete one; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The user logged in before each test; mine("addresses", u) picks that user's entries out of
     * backend state by UserName, so each test sees only what it created.
     */
    private JSONObject u;

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /**
     * Login and the region data must both be in place before any test, because the picker tests
     * select wheel items by index out of the loaded tree.
     */
    @Before
    public void splashCachesTheRegionTree() throws Exception {
        // A zero balance and an empty pay password, so CartScreens.login marks the user as having
        // no pay password set.
        u = login(0, "");
        CartScreens.start(InitActivity.class, null);
        // Polls until MyApplication holds the address data that InitActivity's start loads;
        // without this the region picker would open with nothing to choose from.
        TestServer.idleUntil(() -> !((MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).getAddressData().isEmpty());
    }

    /**
     * Focuses the field before setting its text, so code that reads the current focus sees the
     * field being typed into, as on a device.
     */
    private static void type(Activity a, int id, String text) {
        EditText e = (EditText) a.findViewById(id);
        shadowOf(a).setCurrentFocus(e); // the field tapped to type in
        e.setText(text);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    @Test
    public void addsAnAddressFromTheRegionTree() throws Exception {
        ActivityController<UserAllAddressListActivity> c = Robolectric.buildActivity(UserAllAddressListActivity.class).setup();
        c.get().findViewById(R.id.add_address).performClick();
        // Waits for the activity that the add button started, then builds and returns it with its
        // intent.
        Activity edit = CartScreens.next(c.get());
        type(edit, R.id.editaddress_et_user, "王小明");
        type(edit, R.id.editaddress_et_phone, "13912345678");
        type(edit, R.id.editaddress_et_detail, "天河路100号");
        edit.findViewById(R.id.ll_chose_address).performClick();
        // The region picker is the most recent popup window the application showed after the
        // region row was tapped.
        View picker = shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.ppw_selectarea_wheelview_province)).setCurrentItem(1); // 广东省
        ((WheelView) picker.findViewById(R.id.ppw_selectarea_wheelview_city)).setCurrentItem(0); // 广州市
        ((WheelView) picker.findViewById(R.id.ppw_selectarea_wheelview_district)).setCurrentItem(1); // 天河区
        // Confirming writes the three picked names, joined with no separator, into the search text
        // view checked on the next line.
        picker.findViewById(R.id.ppw_selectarea_tv_sure).performClick();
        assertEquals("广东省广州市天河区", ((TextView) edit.findViewById(R.id.editaddress_tv_search)).getText());
        edit.findViewById(R.id.subument_address).performClick();
        // The edit screen finishing is the sign that the save request returned.
        TestServer.idleUntil(edit::isFinishing);

        // The fresh user has only this address, so it sits at index 0; isDefault is expected true
        // even though the default switch was never tapped.
        JSONObject a = mine("addresses", u).getJSONObject(0);
        assertEquals("44:4401:440106 天河路100号 true", a.get("province") + ":" + a.get("city") + ":" + a.get("district")
                + " " + a.get("detail") + " " + a.get("isDefault"));
        // Drives the list screen through onPause and onResume, then waits for the list to have an
        // adapter before building row 0 from it.
        c.pause().resume();
        TestServer.idleUntil(() -> list(c.get()).getAdapter() != null);
        // Builds row 0 straight from the adapter, so the check does not depend on the ListView
        // having been laid out.
        View row = list(c.get()).getAdapter().getView(0, null, list(c.get()));
        assertEquals("广东省广州市天河区天河路100号", ((TextView) row.findViewById(R.id.item_addresslist_tv_address_detail)).getText());
    }

    @Test
    public void editsOneAndMakesItTheDefaultThenDeletesTheOther() throws Exception {
        // Seeds two addresses in order, with only the first as default; other keeps the second
        // one's id for the final check.
        address(u, "李雷", true, "");
        int other = address(u, "韩梅梅", false, "");
        UserAllAddressListActivity all = CartScreens.start(UserAllAddressListActivity.class, null);
        TestServer.idleUntil(() -> list(all).getAdapter() != null);
        // Row 1 is 韩梅梅, the second seeded address; its own edit button opens the edit screen.
        list(all).getAdapter().getView(1, null, list(all)).findViewById(R.id.edit_address).performClick();
        final Activity edit = CartScreens.next(all);
        // The edit screen loads the address asynchronously, so this waits until the name field
        // holds it before changing the detail.
        TestServer.idleUntil(() -> "韩梅梅".equals(((TextView) edit.findViewById(R.id.editaddress_et_user)).getText().toString()));
        type(edit, R.id.editaddress_et_detail, "海岸城2栋");
        edit.findViewById(R.id.editaddress_rl_default).performClick();
        edit.findViewById(R.id.subument_address).performClick();
        TestServer.idleUntil(edit::isFinishing);
        JSONArray mine = mine("addresses", u);
        // Making the second address default is expected to clear the flag on the first; its city
        // stays 4403 from the seeded record.
        assertFalse(mine.getJSONObject(0).getBoolean("isDefault"));
        assertTrue(mine.getJSONObject(1).getBoolean("isDefault"));
        assertEquals("海岸城2栋 4403", mine.getJSONObject(1).get("detail") + " " + mine.getJSONObject(1).get("city"));

        View row = list(all).getAdapter().getView(0, null, list(all)); // 李雷, first as the list was loaded
        // Finds the view whose text is 删除 and climbs its parents to the first one with a click
        // listener.
        CartScreens.click(row, "删除");
        TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mine("addresses", u).length());
        // Only the second seeded address remains, matched by the id address() returned.
        assertEquals(other, mine("addresses", u).getJSONObject(0).getInt("id"));
    }

    /**
     * Opens the edit screen directly with msg1 "0" and taps the region row without first typing
     * into any field; a popup must be showing afterwards.
     */
    @Test
    public void theRegionPickerOpensBeforeAnyFieldIsTapped() throws Exception {
        AddressItemEditActivity edit = CartScreens.start(AddressItemEditActivity.class,
                new android.content.Intent().putExtra("msg1", "0"));
        edit.findViewById(R.id.ll_chose_address).performClick();
        assertTrue(shadowOf(edit.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * The name is checked before the phone: an empty form reports the missing name, and a 7-digit
     * phone reports the 11-digit rule.
     */
    @Test
    public void theFormWantsANameAndAnElevenDigitPhone() throws Exception {
        AddressItemEditActivity edit = CartScreens.start(AddressItemEditActivity.class,
                new android.content.Intent().putExtra("msg1", "0"));
        edit.findViewById(R.id.subument_address).performClick();
        assertEquals("请填写收货人的姓名！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editaddress_et_user, "王小明");
        type(edit, R.id.editaddress_et_phone, "1391234");
        edit.findViewById(R.id.subument_address).performClick();
        assertEquals("请输入11位的手机号！", ShadowToast.getTextOfLatestToast());
        // Gives pending main-looper work a turn, so a request sent despite the failed checks would
        // have reached the backend before the count of zero is checked.
        TestServer.idleUntil(() -> true);
        assertEquals(0, mine("addresses", u).length());
    }
}
