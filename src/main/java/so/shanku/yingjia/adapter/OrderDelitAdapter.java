/*
 * Binds each product line of an order on top of HasClickAdapter. Each line gets an image, the
 * description joined to the product name, a specification split into two texts, the sale price, an
 * imported badge and a comment button. The button's text decides its action: 评一个吧 opens
 * PingProductActivity with the product serialized, and 查看评论 opens LookMyPingActivity with the
 * product id. Both intents carry orderNum, which only the second constructor sets. The first
 * constructor instead passes resId and a click listener to the superclass and leaves orderNum
 * null.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.LookMyPingActivity;
import so.shanku.yingjia.activity.PingProductActivity;

/**
 * @description：订单模块
 */
public class OrderDelitAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;
    String orderNum;

    public OrderDelitAdapter(Context context,
                             List<? extends Map<String, ?>> data,
                             int resource,
                             String[] from,
                             int[] to,
                             int defaultImgResource,
                             int resId, ItemOneViewClickListener mClick) {
        super(context, data, resource, from, to, defaultImgResource, resId, mClick);
        // The cast is unchecked, so the list's elements must be JsonMap instances.
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }

    public OrderDelitAdapter(Context context,
                             List<? extends Map<String, ?>> data,
                             int resource,
                             String[] from,
                             int[] to,
                             int defaultImgResource,
                             String orderNum) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.orderNum = orderNum;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor directly.
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView imageView = (ImageView) v.findViewById(R.id.i_s_a_o_aiv);
        String path = data.get(position).getStringNoNull("Path");
        TextView proname = (TextView) v.findViewById(R.id.i_s_a_o_name);
        String desc = data.get(position).getStringNoNull("Describe");
        String name = data.get(position).getStringNoNull("ProductName");
        proname.setText(desc + "·" + name);
        TextView tv_product_color = (TextView) v.findViewById(R.id.tv_product_color);
        TextView tv_daxiao_desc = (TextView) v.findViewById(R.id.tv_daxiao_desc);
        Log.i("ccccc", data + "");
        List<JsonMap<String, Object>> data1 = data.get(position).getList_JsonMap("SpecificationDescribeList");
        Log.i("BBBBBB", data1 + "");
        // Only the first entry of SpecificationDescribeList is shown.
        String describe = data1.get(0).getStringNoNull("Describe");
        Log.i("AAAAA", describe);
        // The colour text keeps everything before the last slash, and the size text keeps
        // everything after the first slash. For A/B/C, lastIndexOf gives 3, so the colour is A/B.
        // indexOf gives 1, so substring yields /B/C, and dropping its first character leaves B/C.
        // For Red/XL this gives Red and XL.
        if (describe.contains("/")) {
            int endIndex = describe.lastIndexOf("/");
            String str1 = describe.substring(0, endIndex);
            tv_product_color.setText(str1);

            int tartIndex = describe.indexOf("/");
            String str2 = describe.substring(tartIndex, describe.length());
            str2 = str2.substring(1, str2.length());
            Log.i("str2", str2);
            tv_daxiao_desc.setText(str2);
            tv_daxiao_desc.setVisibility(View.VISIBLE);

        } else {
            // Without a slash, the whole string becomes the colour and the size text is hidden.
            tv_product_color.setText(describe);
            tv_daxiao_desc.setVisibility(View.GONE);
        }
        // gridview_1 shows while loading, after a failed load, and when Path is empty.
        if (!TextUtils.isEmpty(path)) {
            Picasso.with(context).load(path).error(R.drawable.gridview_1).placeholder(R.drawable.gridview_1).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.gridview_1);
        }
        TextView tvMoney = (TextView) v.findViewById(R.id.i_s_a_o_money);
        double factprice = data.get(position).getDouble("SalePirce");
        String factPrice1 = data.get(position).getStringNoNull("SalePirce");
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // The price is shown as the SalePirce value read as a string, without formatting.
        tvMoney.setText(factPrice1);
        try {
            //是否显示评价
            boolean isShowProductComment = data.get(position).getBoolean("IsShowProductComment");
            boolean isCommentButton = data.get(position).getBoolean("IsCommentButton");
            final TextView ping = (TextView) v.findViewById(R.id.i_s_o_a_payment_lift);
            // IsShowProductComment takes precedence: when it is true, the button offers a new
            // comment whatever IsCommentButton says. Otherwise the button offers viewing comments,
            // or it is hidden.
            if (isShowProductComment) {
                ping.setVisibility(View.VISIBLE);
                ping.setText("评一个吧");
            } else {
                if (isCommentButton) {
                    ping.setVisibility(View.VISIBLE);
                    ping.setText("查看评论");
                } else {
                    ping.setVisibility(View.GONE);
                }
            }
            // The listener is set on every bind, so a recycled row's button always acts on its
            // current position and label.
            ping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    String text = textView.getText().toString().trim();
                    if ("评一个吧".equals(text)) {
                        Intent intent = new Intent(context, PingProductActivity.class);
                        List<JsonMap<String, Object>> datataaa = new ArrayList<>();
                        datataaa.add(data.get(position));
                        // The product's map is wrapped in a one-element list before serializing,
                        // so PingProductActivity receives that single product as a serialized list
                        // under prodcutData.
                        String json = new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(datataaa);
                        intent.putExtra("prodcutData", json);
                        intent.putExtra("OrderNum", orderNum);
                        context.startActivity(intent);
                    }
                    if ("查看评论".equals(text)) {
                        Intent lookIntent = new Intent(context, LookMyPingActivity.class);
                        lookIntent.putExtra("Pid", data.get(position).getStringNoNull("ProductId"));
                        lookIntent.putExtra("OrderNum", orderNum);
                        context.startActivity(lookIntent);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the comment button is printed, and binding continues
            // with the imported badge.
            e.printStackTrace();
        }
        ImageView imageImported = (ImageView) v.findViewById(R.id.iv_is_import_product);
        // Only an IsImported value of 1 shows the badge; any other value hides it.
        if (data.get(position).getInt("IsImported") == 1) {
            imageImported.setVisibility(View.VISIBLE);
        } else {
            imageImported.setVisibility(View.GONE);
        }
        return v;
    }
}
