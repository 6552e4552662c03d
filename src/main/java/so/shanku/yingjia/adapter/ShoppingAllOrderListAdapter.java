/*
 * Binds each order map into a row whose base layout comes from HasClickAdapter, then fills the
 * order number, the summed item count, the total, the product area and up to three buttons. The
 * product area depends on how many entries "OrderdetailList" has: several get a horizontal
 * RecyclerView strip, one gets a detailed block, and none gets nothing. Button texts come from the
 * order's "Button" flags through the paired key and text arrays, and a tap hands the button, the
 * row position and the order to IBtnFunClickCallBack. Taps on the product area open
 * ShoppingOrderWaitSureActivity for that order.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ShoppingOrderWaitSureActivity;

/**
 * 全部订单列表: each row shows the shop, the status, one product in detail or a strip of several,
 * the total, and the buttons the order's "Button" flags allow. The buttons carry the texts the
 * IBtnFunClickCallBack of the screen dispatches on.
 */
public class ShoppingAllOrderListAdapter extends HasClickAdapter {

    /** Right button: the first flag set wins. */
    private static final String[] RIGHT_KEYS = {"IsPay", "IsCinfirmReceipt", "IsShowComment", "IsBuyAgainButton", "IsDeleteOrderButton"};
    /**
     * RIGHT_TEXTS[i] belongs to RIGHT_KEYS[i], so both arrays must keep the same length and order,
     * since the loop indexes them together.
     */
    private static final String[] RIGHT_TEXTS = {"立即支付", "确认收货", "评一个吧", "再次购买", "删除订单"};
    /** Left button: the first flag set whose text the right button does not already show. */
    private static final String[] LEFT_KEYS = {"IsCancel", "IsSeeLogistics", "IsCommentButton", "IsDeleteOrderButton"};
    /**
     * The same pairing rule as the right arrays applies. "删除订单" appears in both, so it can fall to
     * the left only when the right button shows something else.
     */
    private static final String[] LEFT_TEXTS = {"取消订单", "查看物流", "查看评论", "删除订单"};

    private Context context;
    private List<JsonMap<String, Object>> data;
    /**
     * This stays null when the six-argument constructor is used, and setButton then ignores taps.
     */
    private IBtnFunClickCallBack btnFunClickCallBack;

    public ShoppingAllOrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                       String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        // This is an unchecked cast: the rows must really be JsonMap instances, because getView
        // reads them through JsonMap getters.
        this.data = (List<JsonMap<String, Object>>) data;
    }

    public ShoppingAllOrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                       String[] from, int[] to, int defaultImgResource, IBtnFunClickCallBack btnFunClickCallBack) {
        this(context, data, resource, from, to, defaultImgResource);
        this.btnFunClickCallBack = btnFunClickCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);
        final JsonMap<String, Object> order = data.get(position);
        JsonMap<String, Object> button = order.getJsonMap("Button");

        String right = null;
        // The loop stops at the first true flag. Example: IsPay false and IsCinfirmReceipt true
        // gives "确认收货". No true flag leaves right null, which hides the button.
        for (int i = 0; i < RIGHT_KEYS.length && right == null; i++) {
            if (button.getBoolean(RIGHT_KEYS[i])) {
                right = RIGHT_TEXTS[i];
            }
        }
        // 多件商品的订单一键评论（MyOrderActivity 在订单上写 IsAllComment）
        if ("评一个吧".equals(right) && order.getBoolean("IsAllComment")) {
            right = "批量评论";
        }
        String left = null;
        for (int i = 0; i < LEFT_KEYS.length && left == null; i++) {
            // A flag whose text equals the right button is skipped. Example: with only
            // IsDeleteOrderButton set, the right text is "删除订单", so the left loop finds nothing
            // and the left button is hidden rather than shown twice.
            if (button.getBoolean(LEFT_KEYS[i]) && !LEFT_TEXTS[i].equals(right)) {
                left = LEFT_TEXTS[i];
            }
        }
        setButton(item.findViewById(R.id.item_right_item), right, position);
        setButton(item.findViewById(R.id.item_lift_item), left, position);
        // The detail button is always visible, and its text "订单详情" is what the callback sees for
        // it.
        setButton(item.findViewById(R.id.item_lift_item1), "订单详情", position);

        ((TextView) item.findViewById(R.id.item_order_number)).setText(order.getStringNoNull("OrderNum"));
        List<JsonMap<String, Object>> sonData = order.getList_JsonMap("OrderdetailList");
        // This sums "Amount" over all detail lines, so lines with 2 and 3 give "共5件商品". The strip
        // label below counts lines instead and would show "共2件".
        int count = 0;
        for (JsonMap<String, Object> son : sonData) {
            count += son.getInt("Amount");
        }
        ((TextView) item.findViewById(R.id.item_product_number)).setText("共" + count + "件商品");
        ((TextView) item.findViewById(R.id.item_show_total_money)).setText("¥" + order.getStringNoNull("RealTotal", "0"));

        View lvns = item.findViewById(R.id.list_order_l);
        View rlDuojian = item.findViewById(R.id.rl_duoyang);
        View rlns = item.findViewById(R.id.list_order_2);
        // Every branch sets the visibility of all three areas, so the row ends in a defined state
        // whatever an earlier binding left.
        if (sonData.size() > 1) {
            // 多件：横向图片条
            lvns.setVisibility(View.VISIBLE);
            rlDuojian.setVisibility(View.VISIBLE);
            rlns.setVisibility(View.GONE);
            ((TextView) item.findViewById(R.id.jianshu_tv)).setText("共" + sonData.size() + "件");
            RecyclerView rlv = (RecyclerView) item.findViewById(R.id.list_order_3);
            // A new layout manager and strip adapter are made for each bind; the strip gets the
            // whole detail list and the screen width in pixels.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlv.setLayoutManager(manager);
            orderRecyerAdapter strip = new orderRecyerAdapter(context);
            rlv.setAdapter(strip);
            strip.setdataItemData(sonData, context.getResources().getDisplayMetrics().widthPixels);
            strip.setOnItemClickListener(new orderRecyerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition) {
                    toDetail(order);
                }
            });
        } else if (sonData.size() == 1) {
            // 单件：图片、名称、单价、数量、规格
            lvns.setVisibility(View.GONE);
            rlDuojian.setVisibility(View.GONE);
            rlns.setVisibility(View.VISIBLE);
            JsonMap<String, Object> son = sonData.get(0);
            AsyImgView aiv = (AsyImgView) item.findViewById(R.id.item_order_img);
            String path = son.getStringNoNull("Path");
            if (TextUtils.isEmpty(path)) {
                // Cancelling first stops an earlier Picasso load into this view from replacing the
                // default picture when it finishes.
                Picasso.with(context).cancelRequest(aiv);
                aiv.setImageResource(R.drawable.gridview_1);
            } else {
                Picasso.with(context).load(path).placeholder(R.drawable.gridview_1).into(aiv);
            }
            ((TextView) item.findViewById(R.id.item_order_product_message)).setText(son.getStringNoNull("ProductName"));
            ((TextView) item.findViewById(R.id.item_show_sgin_number)).setText("¥" + son.getStringNoNull("SalePirce"));
            ((TextView) item.findViewById(R.id.item_order_count)).setText(son.getStringNoNull("Amount"));
            // The first spec goes to the size line and the second to the colour line, each as
            // "name:value"; a missing entry leaves its line empty.
            List<JsonMap<String, Object>> specs = son.getList_JsonMap("SpecificationValueDescribeVOList");
            ((TextView) item.findViewById(R.id.tv_daxiao_desc)).setText(specs.size() > 0 ? specText(specs.get(0)) : "");
            ((TextView) item.findViewById(R.id.tv_product_color)).setText(specs.size() > 1 ? specText(specs.get(1)) : "");
            // The import mark shows only when "IsImported" is exactly 1.
            item.findViewById(R.id.iv_is_import_product).setVisibility(son.getInt("IsImported") == 1 ? View.VISIBLE : View.GONE);
            rlns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDetail(order);
                }
            });
        } else {
            lvns.setVisibility(View.GONE);
            rlDuojian.setVisibility(View.GONE);
            rlns.setVisibility(View.GONE);
        }
        return item;
    }

    private static String specText(JsonMap<String, Object> spec) {
        return spec.getStringNoNull("SpecificationName") + ":" + spec.getStringNoNull("SpecificationValueName");
    }

    /** Shows the button with the text, or hides it when there is none; a tap goes to the screen. */
    private void setButton(View btn, String text, final int position) {
        btn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        ((TextView) btn).setText(text);
        // The listener reads data.get(position) at tap time, so it reports whatever map is at that
        // position then.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFunClickCallBack != null) {
                    btnFunClickCallBack.btnFunClick(v, position, data.get(position));
                }
            }
        });
    }

    /** 跳转到订单详情 */
    private void toDetail(JsonMap<String, Object> order) {
        Intent intent = new Intent(context, ShoppingOrderWaitSureActivity.class);
        intent.putExtra("orderNum", order.getString("OrderNum"));
        intent.putExtra("orderId", order.getString("OrderId"));
        // The detail list is passed as a JSON string under "prodcutData", next to "orderNum" and
        // "orderId", for the detail screen.
        intent.putExtra("prodcutData", new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(order.getList_JsonMap("OrderdetailList")));
        context.startActivity(intent);
    }

    /**
     * Receives the clicked button (its text tells which), the row position and that row's order.
     */
    public interface IBtnFunClickCallBack {
        void btnFunClick(View btnFun, int position, JsonMap<String, Object> nowItemData);
    }
}
