/*
 * Robolectric tests walk the after-sales screens: the list of returnable orders, applying for a
 * return with a reason and a photo, and following refunds and returned goods. The backend is
 * started once and also assigned to OrderTest.b, and the helpers imported from OrderTest work
 * against it. returned writes return records straight into the backend's returns list so that the
 * refund and goods screens have something to load. afterSales, applyFrom and pickPhoto hold the
 * shared steps of reaching the apply screen and attaching a picture. The tests check both the
 * screens and the newest backend records.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.OrderTest.last;
import static so.shanku.yingjia.OrderTest.login;
import static so.shanku.yingjia.OrderTest.next;
import static so.shanku.yingjia.OrderTest.nextIntent;
import static so.shanku.yingjia.OrderTest.order;
import static so.shanku.yingjia.OrderTest.picture;
import static so.shanku.yingjia.OrderTest.row;
import static so.shanku.yingjia.OrderTest.rows;
import static so.shanku.yingjia.OrderTest.start;
import static so.shanku.yingjia.OrderTest.text;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.shanku.yingjia.activity.ApplyReturnActivity;
import so.shanku.yingjia.activity.RefundscheduleActivity;
import so.shanku.yingjia.activity.ReturnDetilsActivity;
import so.shanku.yingjia.activity.ReturnProActivity;
import so.shanku.yingjia.activity.ReturngodsActivity;
import so.shanku.yingjia.activity.Returngods1Activity;
import so.shanku.yingjia.activity.SalaReturn2Activity;
import so.shanku.yingjia.activity.ShoppingOrderWaitSureActivity;

/** After-sales: returnable orders, applying for a return, following refunds and returned goods. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
    static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        // Assigning OrderTest.b too makes the helpers imported from OrderTest use this same
        // backend.
        b = OrderTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void applyForAReturnOfOneOfTwo() throws Exception {
        JSONObject u = login("return-apply");
        JSONObject o = order(u, "订单完成", 104);
        // The first item's Amount becomes 2, so that one of two can be returned.
        o.getJSONArray("Items").getJSONObject(0).put("Amount", 2);
        ApplyReturnActivity apply = applyFrom(afterSales());
        ExpandableListView products = (ExpandableListView) apply.findViewById(R.id.s_lmlv_shopping_product);
        // Row 1 of the expandable list is the product row; its count starts at the 2 just set.
        View product = row(products, 1);
        assertEquals("2", text(product, R.id.to_show_product_number));
        product.findViewById(R.id.item_shopping_is_select).performClick();
        // After selecting it, the minus button lowers the count to 1; the row is looked up again
        // before the count is read.
        row(products, 1).findViewById(R.id.to_reb_product).performClick();
        assertEquals("1", text(row(products, 1), R.id.to_show_product_number));
        TextView reason = (TextView) apply.findViewById(R.id.say_et_content);
        reason.setText("包装破损");
        shadowOf(apply).setCurrentFocus(reason); // the field typed in
        pickPhoto(apply);
        // Submitting sends the return and the screen finishes.
        apply.findViewById(R.id.ib_applyreturn).performClick();
        TestServer.idleUntil(apply::isFinishing);
        JSONObject r = last("returns");
        assertEquals(o.getString("OrderNum"), r.getString("OrderNum"));
        assertEquals("包装破损", r.getString("ReturnReason"));
        assertEquals(1, r.getJSONArray("Items").getJSONObject(0).getInt("ReturnCount"));
        // The record returns one unit and refunds 119.0 for it.
        assertEquals(119.0, r.getDouble("RefundAmount"), 0.001);
        // The return's first image is the path of the newest upload, so the picked photo was
        // uploaded and that path was sent with the return.
        assertEquals(last("uploads").getString("Path"), r.getJSONArray("Imgs").getString(0));
    }

    @Test
    public void followARefundAndItsProgress() throws Exception {
        // returned adds one return on a new order, so each list below ends up with exactly one
        // row.
        JSONObject r = returned(login("return-refund"));
        SalaReturn2Activity hub = start(SalaReturn2Activity.class, new Intent());
        hub.findViewById(R.id.tv_reset).performClick();
        RefundscheduleActivity refunds = next(RefundscheduleActivity.class);
        ListView lv = (ListView) refunds.findViewById(R.id.lv_reurnschedule);
        TestServer.idleUntil(() -> rows(lv) == 1);
        // The row shows RefundNum after its label, which returned builds as TK plus the order
        // number.
        assertEquals("退款单:" + r.getString("RefundNum"), text(row(lv, 0), R.id.tv_returnkuan_number));
        assertEquals("退款中", text(row(lv, 0), R.id.tv_returnstatus));
        row(lv, 0).findViewById(R.id.tv_returnschedlue).performClick();
        ReturnDetilsActivity progress = next(ReturnDetilsActivity.class);
        TestServer.idleUntil(() -> text(progress, R.id.tv_returnstatus_1).equals("退款中"));
        // 39.9 comes from the record and is shown with the currency sign.
        assertEquals("¥39.9", text(progress, R.id.tv_returnprice_1));
        ListView log = (ListView) progress.findViewById(R.id.lv_reurnschedule_2);
        // Both Log entries are listed; row 1 is the second entry, and its HandleInforMation is
        // shown.
        assertEquals(2, rows(log));
        assertEquals("商家已收到退货，退款处理中", text(row(log, 1), R.id.tv_returndesc));
    }

    @Test
    public void followReturnedGoods() throws Exception {
        JSONObject r = returned(login("return-goods"));
        SalaReturn2Activity hub = start(SalaReturn2Activity.class, new Intent());
        hub.findViewById(R.id.tv_complete).performClick();
        ReturnProActivity goods = next(ReturnProActivity.class);
        ListView lv = (ListView) goods.findViewById(R.id.lv_return_pro);
        TestServer.idleUntil(() -> rows(lv) == 1);
        assertEquals("状态:退款中", text(row(lv, 0), R.id.tv_returngods_status));
        row(lv, 0).findViewById(R.id.tv_returnstatus).performClick();
        Returngods1Activity info = next(Returngods1Activity.class);
        // The reason comes from ReturnReason, and the single entry in Imgs gives one item in the
        // image list.
        TestServer.idleUntil(() -> text(info, R.id.tv_returngods1_reason).equals("退货原因:不想要了"));
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.rv_returngods1_img)).getAdapter().getItemCount());
        // Row 0 of the goods list also opens the progress screen, whose number is GoodsReturnNum,
        // TH plus the order number.
        row(lv, 0).findViewById(R.id.tv_returnschedlue).performClick();
        ReturngodsActivity progress = next(ReturngodsActivity.class);
        TestServer.idleUntil(() -> text(progress, R.id.tv_returngods_status).equals("退款中"));
        assertEquals("退货单:" + r.getString("GoodsReturnNum"), text(progress, R.id.tv_returngods_num));
    }

    @Test
    public void aReturnNeedsAProductAndAllReturnedLeavesNoneToApplyFor() throws Exception {
        JSONObject u = login("return-rules");
        order(u, "待评价", 105);
        ApplyReturnActivity apply = applyFrom(afterSales());
        ((TextView) apply.findViewById(R.id.say_et_content)).setText("不合适");
        // No product is selected, so the screen refuses the submit with a toast.
        apply.findViewById(R.id.ib_applyreturn).performClick();
        assertEquals("至少选中一个商品", ShadowToast.getTextOfLatestToast());

        // A second order, fully returned by returned, now sits beside the first.
        returned(u);
        SalaReturn2Activity hub = start(SalaReturn2Activity.class, new Intent());
        ListView lv = (ListView) hub.findViewById(R.id.a_m_o_lmlv_myorderlist);
        // The test expects the fully returned order at index 0 with its apply button hidden, and
        // the first order at index 1 still offering it.
        TestServer.idleUntil(() -> rows(lv) == 2);
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.item_right_item).getVisibility()); // all of it returned
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.item_right_item).getVisibility());
    }

    @Test
    public void aProductInAnOrdersStripOpensThatOrder() throws Exception {
        JSONObject o = order(login("return-strip"), "待评价", 101, 103);
        RecyclerView strip = (RecyclerView) row(afterSales(), 0).findViewById(R.id.list_order_3);
        RecyclerView.Adapter products = strip.getAdapter();
        // A holder for position 1 is created and bound by hand, so the second product's view
        // exists to be clicked.
        RecyclerView.ViewHolder second = products.createViewHolder(strip, 0);
        products.bindViewHolder(second, 1);
        second.itemView.performClick();
        // The started order screen gets the order's Id as extra orderId.
        assertEquals(o.getString("Id"), next(ShoppingOrderWaitSureActivity.class).getIntent().getStringExtra("orderId"));
    }

    /** The after-sales screen (opened from the main menu), once its one returnable order shows. */
    static ListView afterSales() throws Exception {
        SalaReturn2Activity hub = start(SalaReturn2Activity.class, new Intent());
        ListView lv = (ListView) hub.findViewById(R.id.a_m_o_lmlv_myorderlist);
        // Waits for exactly one row, so a caller must have exactly one returnable order at that
        // point.
        TestServer.idleUntil(() -> rows(lv) == 1);
        return lv;
    }

    static ApplyReturnActivity applyFrom(ListView afterSales) throws Exception {
        assertEquals("申请售后", text(row(afterSales, 0), R.id.item_right_item));
        row(afterSales, 0).findViewById(R.id.item_right_item).performClick();
        ApplyReturnActivity apply = next(ApplyReturnActivity.class);
        ExpandableListView products = (ExpandableListView) apply.findViewById(R.id.s_lmlv_shopping_product);
        // Callers use the product rows only after the list has an adapter.
        TestServer.idleUntil(() -> products.getExpandableListAdapter() != null);
        return apply;
    }

    /** Taps the add tile, picks "相册", and the picker hands back one photo. */
    static void pickPhoto(ApplyReturnActivity apply) throws Exception {
        RecyclerView photos = (RecyclerView) apply.findViewById(R.id.recyclerView);
        // A RecyclerView creates its children only during layout, so it is measured and laid out
        // by hand at 1080 by 300; child 0 is then the add tile.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 300);
        photos.getChildAt(0).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(1).performClick();
        // The picker's answer is a single ImageItem with a path from picture, returned under
        // extra_result_items with result code 1004 to the next started intent.
        ImageItem photo = new ImageItem();
        photo.path = picture("return");
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        picked.add(photo);
        shadowOf(apply).receiveResult(nextIntent(), 1004, new Intent().putExtra("extra_result_items", picked));
    }

    /** A return the user applied for on a finished order of 103, which the shop has taken back and is refunding. */
    static JSONObject returned(JSONObject u) throws Exception {
        // A fresh finished order supplies OrderNum N; the goods and refund numbers become THN and
        // TKN.
        JSONObject o = order(u, "订单完成", 103);
        // The returns list may not exist yet in the backend state, so it is created before b.list
        // reads it.
        if (!b.state.has("returns")) b.state.put("returns", new JSONArray());
        String n = o.getString("OrderNum");
        // Status matches the newest Log entry, and Imgs holds a single image under b.url, which
        // the goods test counts.
        JSONObject r = new JSONObject().put("GoodsReturnNum", "TH" + n).put("RefundNum", "TK" + n).put("OrderNum", n)
                .put("UserId", u.getString("Id")).put("ReturnReason", "不想要了").put("CreateTime", "2024-05-02 10:00:00")
                .put("Imgs", new JSONArray().put(b.url + "/img/return.png"))
                .put("Items", new JSONArray().put(new JSONObject().put("ItemId", "1").put("ReturnCount", 1)))
                .put("RefundAmount", 39.9).put("Status", "退款中")
                .put("Log", new JSONArray()
                        .put(new JSONObject().put("StatusStr", "待审核").put("HandleInforMation", "提交退货申请，等待商家审核")
                                .put("OperateUser", u.getString("UserName")).put("OperateTime", "2024-05-02 10:00:00"))
                        .put(new JSONObject().put("StatusStr", "退款中").put("HandleInforMation", "商家已收到退货，退款处理中")
                                .put("OperateUser", "青禾小铺").put("OperateTime", "2024-05-04 09:00:00")));
        // The record is appended to the list the screens load from and returned to the caller, so
        // its numbers can be checked on screen.
        b.list("returns").put(r);
        return r;
    }
}
