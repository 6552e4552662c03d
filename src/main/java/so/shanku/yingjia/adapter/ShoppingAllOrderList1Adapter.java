/*
 * Builds one card per order in a list of order maps. The base adapter's getView first produces the
 * row, and the subclass then fills in the shop logo, the official badge, the status, the vendor,
 * the item count and the total. The product area shows one of two forms: a horizontal RecyclerView
 * strip when the order has several detail entries, or a single-product block when it has one. The
 * three action buttons hand their clicks to an IBtnFunClickCallBack. Other taps start
 * ShoppingOrderWaitSureActivity with the order's number, id and serialized "Detail" list, or start
 * ShopDetailsActivity with the VendorId.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.activity.ShoppingOrderWaitSureActivity;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * The base class receives the row layout and the from/to bindings unchanged, and every row is then
 * rebuilt through getViewForBtn1_3.
 */
public class ShoppingAllOrderList1Adapter extends HasClickAdapter {

    private Context context;
    /**
     * The constructor's list is cast to JsonMap elements without a check, so callers must pass
     * JsonMap instances; any other Map type fails with a ClassCastException only when a row reads
     * it.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Replaced with a new instance on every getView call, so this field only refers to the strip
     * adapter of the row bound most recently.
     */
    private orderRecyerAdapter orderRecyerAdapter;
    private int resId = 0;
    /**
     * Set only by the third constructor; the three action-button listeners call it whenever they
     * are clicked.
     */
    private IBtnFunClickCallBack btnFunClickCallBack;

    /**
     * Use this constructor when the rows need no button callback.
     */
    public ShoppingAllOrderList1Adapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                        String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        this.data = (List<JsonMap<String, Object>>) data;
    }

    /**
     * Passes resId and clickListener on to the base class as well as storing resId here.
     */
    public ShoppingAllOrderList1Adapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                        String[] from, int[] to, int defaultImgResource, int resId,
                                        ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.resId = resId;
    }

    /**
     * The constructor that supplies the callback used by the action buttons.
     */
    public ShoppingAllOrderList1Adapter(Context context, List<? extends Map<String, ?>> data, int resource,
                                        String[] from, int[] to, int defaultImgResource, IBtnFunClickCallBack btnFunClickCallBack) {
        super(context, data, resource, from, to, defaultImgResource);
        this.context = context;
        this.data = (List<JsonMap<String, Object>>) data;
        this.btnFunClickCallBack = btnFunClickCallBack;
    }


    /**
     * Reuses the base row, then rebinds every order-specific view on each call, because a recycled
     * convertView still carries the previous order's values. The position is final so that the
     * click listeners created below can capture it.
     */
    private View getViewForBtn1_3(final int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);

        TextView btnFun1 = (TextView) item.findViewById(R.id.item_right_item);
        TextView btnFun2 = (TextView) item.findViewById(R.id.item_lift_item);
        TextView btnFun3 = (TextView) item.findViewById(R.id.item_lift_item1);
        LinearLayout llData = (LinearLayout) item.findViewById(R.id.ll_jsjsj);
        RelativeLayout rlBotten = (RelativeLayout) item.findViewById(R.id.rl_botten);
        RelativeLayout rlDetailsIcon = (RelativeLayout) item.findViewById(R.id.rl_details_icon);
        RelativeLayout rl_jianshu = (RelativeLayout) item.findViewById(R.id.rl_jianshu);
        TextView tvDetailsIcon = (TextView) item.findViewById(R.id.tv_details_icon);
        AsyImgView asyImgView = (AsyImgView) item.findViewById(R.id.asyImgView);
        // Declared final because the shop-header listener at the end reads VendorId from it.
        final JsonMap<String, Object> jsonMap2 = data.get(position);
        String shopLogo = jsonMap2.getStringNoNull("LogoPath");
        // Cancelling the pending Picasso request matters for recycled rows: without it, an earlier
        // order's logo could finish loading into this view after the default face has been set.
        if (TextUtils.isEmpty(shopLogo)) {
            Picasso.with(context).cancelRequest(asyImgView);
            asyImgView.setImageResource(R.drawable.userface);
        } else {
            Picasso.with(context).load(shopLogo)
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.background_user_bbc)
                    .into(asyImgView);
        }
        // The badge is shown only when IsOfficial reads as the string "1"; any other value,
        // including an empty one, hides it.
        String shopTypeName = jsonMap2.getStringNoNull("IsOfficial");
        if ("1".equals(shopTypeName)) {
            rlDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            rlDetailsIcon.setVisibility(View.GONE);
        }
        // The third button always gets this label and is visible in both branches below, and the
        // second button is hidden in both.
        btnFun3.setText("订单详情");
        boolean salereturnstatus = jsonMap2.getBoolean("YesandNoProduct");
        Log.i("BBB", salereturnstatus + "");
        // YesandNoProduct decides whether the first button appears as the after-sales action; when
        // it is false, only the details button remains.
        if (salereturnstatus) {
            btnFun1.setVisibility(View.VISIBLE);
            btnFun2.setVisibility(View.GONE);
            btnFun3.setVisibility(View.VISIBLE);
            btnFun1.setText("申请售后");
            btnFun1.setTextColor(context.getResources().getColor(R.color.bgcolor_white));
        } else {
            btnFun1.setVisibility(View.GONE);
            btnFun2.setVisibility(View.GONE);
            btnFun3.setVisibility(View.VISIBLE);
        }
        JsonMap<String, Object> jsonMap = data.get(position);
        TextView tvNum = (TextView) item.findViewById(R.id.item_order_number);
        tvNum.setText(data.get(position).getStringNoNull("OrderNum"));
        TextView tvStatus = (TextView) item.findViewById(R.id.item_order_statue1);
        String strOrderStatus = data.get(position).getStringNoNull("StrOrderStatus");
        Log.i("strOrderStatus", strOrderStatus);
        // Every branch sets the same colour, so the status text colour is currently the same for
        // any status.
        if ("待付款".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("待发货".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("待评价".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("待收货".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("订单取消".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("订单完成".equals(strOrderStatus)) {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else {
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        // Cancelled and completed statuses are shown with shorter labels, and the four waiting
        // statuses are shown as received. Any other status leaves tvStatus as the base binding or
        // the recycled view left it.
        if ("订单取消".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("已取消");
        } else if ("订单完成".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("已完成");
        } else if ("待付款".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("待付款");
        } else if ("待发货".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("待发货");
        } else if ("待评价".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("待评价");
        } else if ("待收货".equals(data.get(position).getStringNoNull("StrOrderStatus"))) {
            tvStatus.setText("待收货");
        }

        //供应商名称
        TextView tvVendorname = (TextView) item.findViewById(R.id.i_s_o_tv_vendorname);
        tvVendorname.setText(jsonMap.getStringNoNull("VendorName"));

        //商品总件数
        TextView tvCount = (TextView) item.findViewById(R.id.item_product_number);
        Log.i("amout", data.get(position).getStringNoNull("OrderdetailList"));
        // Adds up the Amount of each detail entry to get the total quantity. For example, entries
        // with Amount 2 and 3 give "共5件商品". The loop bound reads the same OrderdetailList through
        // jsonMap, which is the same element as data.get(position).
        List<JsonMap<String, Object>> saleamoutdata = data.get(position).getList_JsonMap("OrderdetailList");
        int count = 0;
        for (int i = 0; i < jsonMap.getList_JsonMap("OrderdetailList").size(); i++) {
            count += saleamoutdata.get(i).getInt("Amount");
        }
        Log.i("count", count + "");
        tvCount.setText("共" + count + "件商品");
        TextView tv_realtotal = (TextView) item.findViewById(R.id.item_show_total_money);
        // "0" is passed as the fallback for RealTotal, and the value is shown as received after
        // the currency sign, with no rounding.
        tv_realtotal.setText("¥" + data.get(position).getStringNoNull("RealTotal", "0"));

        // All three buttons send their own View to the callback, so the receiver tells them apart
        // by the view's id.
        btnFun1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnFunClickCallBack.btnFunClick(v, position, data.get(position));
            }
        });
        btnFun2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnFunClickCallBack.btnFunClick(v, position, data.get(position));
            }
        });
        btnFun3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnFunClickCallBack.btnFunClick(v, position, data.get(position));
            }
        });


        // Reads the same OrderdetailList again; its size chooses between the strip and the
        // single-product block.
        List<JsonMap<String, Object>> sonData = data.get(position).getList_JsonMap("OrderdetailList");
        final ListViewNoScroll lvns = (ListViewNoScroll) item.findViewById(R.id.list_order_l);
        RelativeLayout rlDuojian = (RelativeLayout) item.findViewById(R.id.rl_duoyang);
        final RelativeLayout rlns = (RelativeLayout) item.findViewById(R.id.list_order_2);
        RecyclerView rlv = (RecyclerView) item.findViewById(R.id.list_order_3);
        TextView tvJianshu = (TextView) item.findViewById(R.id.jianshu_tv);

        //单
        AsyImgView aiv = (AsyImgView) item.findViewById(R.id.item_order_img);
        TextView tvName = (TextView) item.findViewById(R.id.item_order_product_message);//名字
        TextView tvMoney = (TextView) item.findViewById(R.id.item_order_count);   //数量
        TextView tvSignNumber = (TextView) item.findViewById(R.id.item_show_sgin_number);//金额

        RelativeLayout rlProductDesc = (RelativeLayout) item.findViewById(R.id.ll_product_descc);//整体

        TextView tv_product_color = (TextView) item.findViewById(R.id.tv_product_color);//商品颜色

        RelativeLayout rlDaxiao = (RelativeLayout) item.findViewById(R.id.ll_daxiao);//大小

        TextView tv_daxiao_desc = (TextView) item.findViewById(R.id.tv_daxiao_desc);

        TextView tvPaymentLift = (TextView) item.findViewById(R.id.i_s_o_a_payment_lift);
        DecimalFormat df = new DecimalFormat("######0.00");

        // Each bind creates a new horizontal strip adapter and layout manager for this row's
        // RecyclerView.
        orderRecyerAdapter = new orderRecyerAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向显示
        rlv.setLayoutManager(linearLayoutManager);
        rlv.setAdapter(orderRecyerAdapter);
        int size = sonData.size();
        if (sonData != null) {
            // With more than one entry, the count shows the number of entries, not their quantity.
            // For example, three entries of Amount 2 show "共3件" here, while the header shows
            // "共6件商品".
            if (sonData.size() > 1) {
                lvns.setVisibility(View.VISIBLE);
                rlns.setVisibility(View.GONE);
                rlDuojian.setVisibility(View.VISIBLE);
                tvJianshu.setText("共" + size + "件");

                // Division binds to the dip2px term alone, so the result is widthPixels minus
                // dip2px(10)/4.2, and intValue then truncates it. If the width is 1080 and dip2px
                // returns 30, this gives 1072.86, passed on as 1072.
                double itemWidth = context.getResources().getDisplayMetrics().widthPixels - MyUtils.dip2px(context, 10) / 4.2;
                int itemWidthInt = new Double(itemWidth).intValue();
                orderRecyerAdapter.setdataItemData(sonData, itemWidthInt);


            } else {
                // Otherwise the single-product block shows the first entry, and the strip and its
                // entry count are hidden.
                lvns.setVisibility(View.GONE);
                rlns.setVisibility(View.VISIBLE);
                rlDuojian.setVisibility(View.GONE);
                JsonMap<String, Object> jsonMap1 = sonData.get(0);
                String path = jsonMap1.getStringNoNull("Path");

                if (TextUtils.isEmpty(path)) {
                    Picasso.with(context).cancelRequest(aiv);
                    aiv.setImageResource(R.drawable.gridview_1);
                } else {
                    // NO_CACHE and NO_STORE skip both reading and writing Picasso's memory cache,
                    // so each bind loads the product image again instead of reusing a cached
                    // bitmap.
                    Picasso.with(context).load(path)
                            .placeholder(R.drawable.gridview_1)
                            .priority(Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(aiv);
                }
                tvName.setText(jsonMap1.getStringNoNull("ProductName"));
                double d1 = jsonMap1.getDouble("SalePirce");
                String salePirce1 = jsonMap1.getStringNoNull("SalePirce");
                // The price is shown as the raw SalePirce string; the double read just above does
                // not feed into the display.
                tvSignNumber.setText("¥" + salePirce1);
                tvMoney.setText(jsonMap1.getString("Amount"));
                //规格
                List<JsonMap<String, Object>> specValues = sonData.get(0).getList_JsonMap("SpecificationValueDescribeVOList");

                Log.i("bbbbbbb", specValues + "");
                // With two or more entries, the first goes to the size line and the second to the
                // colour line. Entries after the second are not shown. A null or empty list clears
                // both texts.
                if (specValues != null && specValues.size() > 1) {
                    String specificationName = specValues.get(0).getStringNoNull("SpecificationName");
                    String specificationValueName = specValues.get(0).getStringNoNull("SpecificationValueName");
                    tv_daxiao_desc.setText(specificationName + ":" + specificationValueName);
                    //颜色排在集合第二
                    String specificationName1 = specValues.get(1).getStringNoNull("SpecificationName");
                    String specificationValueName1 = specValues.get(1).getStringNoNull("SpecificationValueName");
                    tv_product_color.setText(specificationName1 + ":" + specificationValueName1);
                } else if (specValues != null && specValues.size() == 1) {
                    String specificationName = specValues.get(0).getStringNoNull("SpecificationName");
                    String specificationValueName = specValues.get(0).getStringNoNull("SpecificationValueName");
                    tv_daxiao_desc.setText(specificationName + ":" + specificationValueName);
                    tv_product_color.setText("");
                } else {
                    tv_daxiao_desc.setText("");
                    tv_product_color.setText("");
                }

                ImageView imageImported = (ImageView) item.findViewById(R.id.iv_is_import_product);
                // The import badge is shown only when IsImported is exactly 1.
                if (jsonMap1.getInt("IsImported") == 1) {
                    imageImported.setVisibility(View.VISIBLE);
                } else {
                    imageImported.setVisibility(View.GONE);
                }
            }
        }

        // Every item in the strip opens the whole order's details; itemPosition is ignored, and
        // the order is found through the captured row position.
        orderRecyerAdapter.setOnItemClickListener(new orderRecyerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                //跳转到订单详情页
                Intent intent = new Intent(context, ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum", data.get(position).getString("OrderNum"));
                intent.putExtra("orderId", data.get(position).getString("OrderId"));
                // The product payload is built from the "Detail" list, not from OrderdetailList,
                // and is passed as a JSON string under the "prodcutData" key, spelled as shown.
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(data.get(position).getList_JsonMap("Detail"));
                intent.putExtra("prodcutData", prodcutData);
                context.startActivity(intent);
            }
        });
        // The count area of the strip opens the same order-details screen with the same three
        // extras as a strip item.
        rl_jianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到订单详情
                Intent intent = new Intent(context, ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum", data.get(position).getString("OrderNum"));
                intent.putExtra("orderId", data.get(position).getString("OrderId"));
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(data.get(position).getList_JsonMap("Detail"));
                intent.putExtra("prodcutData", prodcutData);
                context.startActivity(intent);
            }
        });
        // Tapping the single-product block also opens the order details, so either product form
        // leads to the same screen.
        rlns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum", data.get(position).getString("OrderNum"));
                intent.putExtra("orderId", data.get(position).getString("OrderId"));
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(data.get(position).getList_JsonMap("Detail"));
                intent.putExtra("prodcutData", prodcutData);
                context.startActivity(intent);
            }
        });
        // Tapping the shop header opens the shop page, passing VendorId under the "msg1" key.
        llData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商铺详情
                Intent intent = new Intent(context, ShopDetailsActivity.class);
                intent.putExtra("msg1", jsonMap2.getStringNoNull("VendorId"));
                context.startActivity(intent);
            }
        });


        return item;
    }


    /**
     * Receives the clicked button's View, the row position and that row's order map.
     */
    public interface IBtnFunClickCallBack {
        public void btnFunClick(View v, int position, JsonMap<String, Object> jsonMap);
    }

    /**
     * Every row goes through getViewForBtn1_3, so the base adapter's binding is always followed by
     * the order-specific rebinding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewForBtn1_3(position, convertView, parent);
    }

}
