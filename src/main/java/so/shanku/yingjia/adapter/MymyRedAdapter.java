/*
 * Fills each coupon row of a list on top of the binding done by HasClickAdapter. It adds the
 * discount amount, the spending threshold, the IsExclusiveShow text, the claimed count and a claim
 * state. Each row's background comes from the CouponColor value, and it is replaced by the gray
 * ticket once the coupon is sold out or already claimed. The two constructors mirror the
 * superclass ones; the second also passes resId and an ItemOneViewClickListener. Both keep the
 * same list for lookups by position.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class MymyRedAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;

    public MymyRedAdapter(Context context,
                          List<? extends Map<String, ?>> data,
                          int resource,

                          String[] from,
                          int[] to,
                          int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The list is cast unchecked, so its elements must be JsonMap instances or getView fails
        // when it reads one.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    public MymyRedAdapter(Context context,
                          List<? extends Map<String, ?>> data,
                          int resource,
                          String[] from,
                          int[] to,
                          int defaultImgResource,
                          int resId, ItemOneViewClickListener mClick) {
        super(context, data, resource, from, to, defaultImgResource, resId, mClick);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass builds or recycles the row first; the lookups below only find child views
        // inside that row.
        View v = super.getView(position, convertView, parent);
        JsonMap<String, Object> stringObjectJsonMap = data.get(position);
        TextView tvMoney = (TextView) v.findViewById(R.id.item_money);//价格
        TextView tvLimmitnumber = (TextView) v.findViewById(R.id.item_name);
        TextView tvLimmitP = (TextView) v.findViewById(R.id.item_limmit);
        // Amounts are shown as the server strings with 元 appended. For example, DiscountMoney 10
        // and MoneyLimit 100 read 10元 and 满100元可用.
        String discountMoney = stringObjectJsonMap.getString("DiscountMoney");
        tvMoney.setText(discountMoney + "元");
        String moneyLimit = stringObjectJsonMap.getString("MoneyLimit");
        tvLimmitnumber.setText("满" + moneyLimit + "元可用");
        String isExclusiveShow=stringObjectJsonMap.getString("IsExclusiveShow");
        tvLimmitP.setText(isExclusiveShow);
        TextView tvState = (TextView) v.findViewById(R.id.red_state);//是否抢到
        TextView tvIsRed = (TextView) v.findViewById(R.id.number_liang);//抢去人数
        String SendedCount = stringObjectJsonMap.getString("SendedCount");
        tvIsRed.setText(SendedCount + " 人已抢");
        ImageView imageIsOver = (ImageView) v.findViewById(R.id.is_get_over);
        int couponColor = stringObjectJsonMap.getInt("CouponColor");
        // Values 0 to 3 pick ticketred4, ticket_pink1, ticket_purple2 or ticket_orange3; any other
        // value sets no background here.
        switch (couponColor) {
            case 0:
                v.setBackgroundResource(R.drawable.ticketred4);
                break;
            case 1:
                v.setBackgroundResource(R.drawable.ticket_pink1);
                break;
            case 2:
                v.setBackgroundResource(R.drawable.ticket_purple2);
                break;
            case 3:
                v.setBackgroundResource(R.drawable.ticket_orange3);
                break;
        }

        boolean isRobbedOver = stringObjectJsonMap.getBoolean("IsRobbedOver");
        // Sold out takes precedence over claimed: the gray ticket, the over image and gray text
        // are set, and IsRobbed is never read.
        if (isRobbedOver) {
            tvState.setText("已抢完");
            v.setBackgroundResource(R.drawable.ticket_gray_over);
            imageIsOver.setVisibility(View.VISIBLE);
            tvState.setTextColor(context.getResources().getColor(R.color.geray));
        } else {
            boolean isRobbed = stringObjectJsonMap.getBoolean("IsRobbed");
            if (isRobbed) {
                tvState.setText("已抢到");
                v.setBackgroundResource(R.drawable.ticket_gray_over);
                tvState.setTextColor(context.getResources().getColor(R.color.geray));
            } else {
                tvState.setText("立即抢");
                // Reapplies the same CouponColor mapping as above, so a coupon still open to claim
                // keeps its coloured ticket.
                int innerCouponColor = stringObjectJsonMap.getInt("CouponColor");
                switch (innerCouponColor) {
                    case 0:
                        v.setBackgroundResource(R.drawable.ticketred4);
                        break;
                    case 1:
                        v.setBackgroundResource(R.drawable.ticket_pink1);
                        break;
                    case 2:
                        v.setBackgroundResource(R.drawable.ticket_purple2);
                        break;
                    case 3:
                        v.setBackgroundResource(R.drawable.ticket_orange3);
                        break;
                }
            }
            // These two lines run for both the claimed and the unclaimed case. So the over image
            // is hidden in both, and the gray set for 已抢到 is replaced by the main colour.
            imageIsOver.setVisibility(View.GONE);
            tvState.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }


        return v;
    }
}
