/*
 * Tests the order list and the order detail actions, and holds static helpers that the other order
 * test classes import. login and order write a user and an order straight into the Backend's JSON
 * state. start, next and detail launch activities through Robolectric and then wait on TestServer.
 * rows, row and text read back what the screens show. All helpers read the static field b, so any
 * class that uses them must set OrderTest.b before the first call. Tests change the JSONObject
 * returned by order directly to mimic changes made elsewhere, and check its fields after the app
 * acts.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

import so.shanku.yingjia.activity.MyOrderActivity;
import so.shanku.yingjia.activity.PaySuessActivity;
import so.shanku.yingjia.activity.ShoppingAddOrderActivity;
import so.shanku.yingjia.activity.ShoppingOrderWaitSureActivity;
import so.shanku.yingjia.activity.TransportListActivity;

/** Orders: list by state, open one, cancel, pay, confirm receipt, delete, buy again. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Read and written by every helper below; set once per class in server().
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

    @Test
    public void listByStateOpenOneAndItsLogistics() throws Exception {
        JSONObject u = login("order-list");
        order(u, "待付款", 101);
        // order returns the same object it stored in the backend's orders array, so fields put
        // here afterwards are what the backend serves.
        JSONObject shipped = order(u, "待收货", 104, 103).put("LogisticsName", "顺丰速运").put("logisticsInfo", "已到达广州天河");
        // open_code 2 opens the list tab in which only the shipped order appears, which the
        // single-row wait relies on.
        MyOrderActivity list = start(MyOrderActivity.class, new Intent().putExtra("open_code", 2));
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        View row = row(lv, 0);
        assertEquals(shipped.getString("OrderNum"), text(row, R.id.item_order_number));
        assertEquals("确认收货", text(row, R.id.item_right_item));
        assertEquals("查看物流", text(row, R.id.item_lift_item));
        // item_lift_item1 is a different view from item_lift_item, whose text was just checked;
        // tapping it opens the detail.
        row.findViewById(R.id.item_lift_item1).performClick();
        ShoppingOrderWaitSureActivity detail = next(ShoppingOrderWaitSureActivity.class);
        // The detail fills in after its request returns, so wait for the status text before
        // reading other fields.
        TestServer.idleUntil(() -> text(detail, R.id.order_state).equals("待收货"));
        assertEquals("张三   13800001234", text(detail, R.id.tv_username_and_number));
        assertEquals("广东省广州市天河区体育西路1号", text(detail, R.id.address_detil));
        assertEquals("¥158.90", text(detail, R.id.need_pay_money));
        assertEquals("共2件商品", text(detail, R.id.item_product_number));
        assertEquals(2, ((ListView) detail.findViewById(R.id.add_order_lvns)).getAdapter().getCount());
        detail.findViewById(R.id.ll_check_the_logistics).performClick();
        TransportListActivity transport = next(TransportListActivity.class);
        TestServer.idleUntil(() -> text(transport, R.id.tv_transport_info).equals("已到达广州天河"));
        assertEquals("配送方式:顺丰速运", text(transport, R.id.tv_transport_name));
    }

    @Test
    public void cancelAnUnpaidOrderFromTheList() throws Exception {
        JSONObject u = login("order-cancel");
        // The order object is the backend's own record, so the wait below sees the status that the
        // backend changed.
        JSONObject o = order(u, "待付款", 105);
        MyOrderActivity list = start(MyOrderActivity.class, new Intent().putExtra("open_code", 1));
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        row(lv, 0).findViewById(R.id.item_lift_item).performClick();
        // Confirms the dialog that the cancel button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        TestServer.idleUntil(() -> o.getString("Status").equals("订单取消"));
    }

    @Test
    public void payAnUnpaidOrderFromTheWallet() throws Exception {
        // u is the stored user record, so the balance and pay password set here are what the
        // backend checks and debits.
        JSONObject u = login("order-pay").put("TotalCash", 200.0).put("PayPassword", "123456");
        JSONObject o = order(u, "待付款", 101);
        MyOrderActivity list = start(MyOrderActivity.class, new Intent().putExtra("open_code", 1));
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        assertEquals("立即支付", text(row(lv, 0), R.id.item_right_item));
        row(lv, 0).findViewById(R.id.item_right_item).performClick();
        GridView keys = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pay_pwd_keys);
        // Presses grid positions 0 to 5 in order as the six-key pay-password entry.
        for (int key = 0; key < 6; key++) keys.performItemClick(null, key, key);
        Activity done = next(PaySuessActivity.class);
        assertEquals("交易完成", text(done, R.id.order_statea));
        assertEquals("待发货", o.getString("Status"));
        // 200.0 minus the order's RealTotal must leave 102.0, so product 101's first sku is priced
        // 98.0 in the backend's product list.
        assertEquals(102.0, u.getDouble("TotalCash"), 0.001);
    }

    @Test
    public void confirmReceiptInTheDetail() throws Exception {
        JSONObject u = login("order-receive");
        JSONObject o = order(u, "待收货", 102).put("logisticsInfo", "已签收");
        ShoppingOrderWaitSureActivity detail = detail(o);
        assertEquals("确认收货", text(detail, R.id.item_right_item));
        detail.findViewById(R.id.item_right_item).performClick();
        // Confirms the dialog, then waits for the screen's status text to change.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        TestServer.idleUntil(() -> text(detail, R.id.order_state).equals("待评价"));
        assertEquals("待评价", o.getString("Status"));
    }

    @Test
    public void deleteAFinishedOrderInTheDetail() throws Exception {
        JSONObject u = login("order-delete");
        JSONObject o = order(u, "订单完成", 103);
        ShoppingOrderWaitSureActivity detail = detail(o);
        assertEquals("删除订单", text(detail, R.id.item_right_item));
        detail.findViewById(R.id.item_right_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        // Deleting closes the detail screen; the backend marks the stored order Deleted rather
        // than removing it.
        TestServer.idleUntil(detail::isFinishing);
        assertTrue(o.getBoolean("Deleted"));
    }

    @Test
    public void buyACancelledOrderAgain() throws Exception {
        JSONObject u = login("order-again");
        order(u, "订单取消", 104, 103);
        // No open_code: the default tab, which must include the cancelled order for one row to
        // appear.
        MyOrderActivity list = start(MyOrderActivity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        assertEquals("删除订单", text(row(lv, 0), R.id.item_lift_item));
        // For a cancelled order the right-hand button buys again, passing one cart entry per order
        // item in ShopingCartData.
        row(lv, 0).findViewById(R.id.item_right_item).performClick();
        ShoppingAddOrderActivity checkout = next(ShoppingAddOrderActivity.class);
        assertEquals("¥158.90", text(checkout, R.id.number_product_money));
        assertEquals(2, new JSONArray(checkout.getIntent().getStringExtra("ShopingCartData")).length());
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() throws Exception {
        JSONObject u = login("order-late");
        JSONObject o = order(u, "待付款", 101);
        MyOrderActivity list = start(MyOrderActivity.class, new Intent().putExtra("open_code", 1));
        ListView lv = (ListView) list.findViewById(R.id.a_m_o_lmlv_myorderlist);
        TestServer.idleUntil(() -> rows(lv) == 1);
        // Status changed directly in the backend's state after the list has loaded, so the app
        // still shows the order as unpaid.
        o.put("Status", "待发货"); // paid on another phone
        String cancel = "/ShoppingCartWebService.asmx/CloseOrderByOrderNum";
        // Clearing the last-call record lets the wait below tell when a new cancel request
        // arrives.
        b.lastCalls.remove(cancel);
        row(lv, 0).findViewById(R.id.item_lift_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
        TestServer.idleUntil(() -> b.lastCalls.containsKey(cancel));
        TestServer.drain();
        // The cancel request did reach the backend, yet the status stayed put and no success toast
        // appeared.
        assertEquals("待发货", o.getString("Status"));
        assertFalse(ShadowToast.showedToast("取消订单成功"));
    }

    // ---- helpers shared with the other order and return tests ----

    /** A user in the stand-in's state, logged in as the login screen would leave it. */
    static JSONObject login(String name) throws Exception {
        // Id is the next free id among the stored users, per TestServer.nextId; the profile fields
        // are empty strings.
        JSONObject u = new JSONObject().put("Id", TestServer.nextId(b.users())).put("UserName", name).put("Phone", "")
                .put("RealName", "").put("Photo", "");
        b.users().put(u);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The app reads the current user from MyApplication, so the user is set there as well as
        // in the backend.
        app.setUserId(u.getString("Id"));
        app.setUserName(name);
        return u;
    }

    /** An order of the user's for one of each product (its first spec), as checkout leaves it, in a state. */
    static JSONObject order(JSONObject u, String status, int... productIds) throws Exception {
        // The orders list is created on first use, so the first order of a run starts it.
        if (!b.state.has("orders")) b.state.put("orders", new JSONArray());
        JSONArray orders = b.list("orders");
        JSONArray items = new JSONArray();
        double total = 0;
        int vendor = 0;
        for (int id : productIds) {
            JSONObject p = null;
            // Linear scan in which the last product with a matching Id wins; an unknown id leaves
            // p null, and the next line then fails with a NullPointerException.
            for (int i = 0; i < b.list("products").length(); i++)
                if (b.list("products").getJSONObject(i).getInt("Id") == id) p = b.list("products").getJSONObject(i);
            JSONObject sku = p.getJSONArray("Skus").getJSONObject(0);
            JSONObject spec = p.getJSONArray("Specs").getJSONObject(0);
            // Item Id is its 1-based position as a string, so the first item is "1", each with
            // Amount 1 of the first sku and spec value.
            items.put(new JSONObject().put("Id", String.valueOf(items.length() + 1)).put("ProductId", id)
                    .put("ProductSKU_Id", sku.get("Id")).put("ProductName", p.get("Name"))
                    .put("Path", p.getJSONArray("Pics").get(0)).put("SalePirce", sku.get("Price")).put("Amount", 1)
                    .put("IsImported", p.getBoolean("Imported") ? 1 : 0)
                    .put("SpecificationValueDescribeVOList", new JSONArray().put(new JSONObject()
                            .put("SpecificationName", spec.get("Name"))
                            .put("SpecificationValueName", spec.getJSONArray("Values").getJSONObject(0).get("Name")))));
            // Each item adds its first sku's price once, and RealTotal equals ProTotalMoney
            // because Freight and CouponDiscount are 0.
            total += sku.getDouble("Price");
            // Overwritten on each loop, so VendorId is the ShopId of the last product listed.
            vendor = p.getInt("ShopId");
        }
        int id = TestServer.nextId(orders);
        // OrderNum is "T" plus 20240000 + id, e.g. id 7 gives "T20240007".
        JSONObject o = new JSONObject().put("Id", id).put("OrderNum", "T" + (20240000 + id))
                .put("UserId", u.getString("Id")).put("UserName", u.getString("UserName")).put("VendorId", vendor)
                .put("Status", status).put("PayTypeId", 4).put("CreateTime", "2024-05-01 10:00:00")
                .put("Consignee", "张三").put("Tel", "13800001234").put("Address", "广东省广州市天河区体育西路1号")
                .put("IdentityCard", "").put("Remark", "").put("ProTotalMoney", total).put("Freight", 0)
                .put("CouponDiscount", 0).put("RealTotal", total).put("LogisticsName", "").put("logisticsInfo", "")
                .put("Items", items);
        orders.put(o);
        return o;
    }

    static <T extends Activity> T start(Class<T> cls, Intent extras) throws Exception {
        // The extras are copied into an explicit intent for cls; setup takes the activity through
        // create, start and resume.
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras))
                .setup().get();
        TestServer.idleUntil(() -> true);
        return a;
    }

    /** The order's detail, opened with the extras the order list sends, once loaded. */
    static ShoppingOrderWaitSureActivity detail(JSONObject o) throws Exception {
        // Id is stored as a number, but org.json's getString turns it into text, e.g. 3 becomes
        // "3".
        ShoppingOrderWaitSureActivity d = start(ShoppingOrderWaitSureActivity.class, new Intent()
                .putExtra("orderNum", o.getString("OrderNum")).putExtra("orderId", o.getString("Id")));
        // The detail loads asynchronously; it counts as ready once it shows this order's number.
        TestServer.idleUntil(() -> text(d, R.id.order_number).equals(o.getString("OrderNum")));
        return d;
    }

    static Intent nextIntent() throws Exception {
        // One-element array because the lambda cannot assign a local variable.
        final Intent[] next = {null};
        // getNextStartedActivity takes the intent off the queue, so each started intent is
        // returned only once; calls must follow the launches in order.
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next screen started, checks its class and starts it. */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent next = nextIntent();
        // Fails unless the intent names exactly cls.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        TestServer.idleUntil(() -> true);
        return a;
    }

    static int rows(ListView lv) {
        // Counts data rows only, e.g. three orders plus one header gives getCount 4 and returns 3.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A list's row as the list shows it. */
    static View row(AbsListView lv, int i) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels makes the list create its child
        // views. Only rows that fit within that height exist, so a large i returns null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        // Child indexes count header views first, so they are skipped for a ListView; a GridView
        // has no headers. The index assumes the list is scrolled to the top.
        return lv.getChildAt(i + (lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0));
    }

    static String text(View v, int id) {
        // Throws if id is not in v's tree or does not name a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last entry of a state list. */
    static JSONObject last(String list) throws Exception {
        // The entry at length - 1, e.g. index 2 of three; an empty list throws JSONException.
        return b.list(list).getJSONObject(b.list(list).length() - 1);
    }

    /** A photo on the phone. */
    static String picture(String name) throws Exception {
        // Writes a fresh 40 by 40 ARGB PNG to a temp file; PNG is lossless, so the quality
        // argument has no effect.
        File f = File.createTempFile(name, ".png");
        // The stream is closed by try-with-resources before the path is returned, so readers see
        // the whole file.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
