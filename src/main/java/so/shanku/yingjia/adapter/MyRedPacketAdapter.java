/*
 * Lists red-packet coupons for the my page, each with amount, applicable type, name and validity
 * range. getView inflates item_listitem4 only for a fresh row, finds its five text views and
 * stores them in a ViewHolder3 in the tag. A recycled row then reads the holder from the tag and
 * skips the lookups. The constructor's list is kept as is and must not be null.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * 我的页面红包卡券适配器
 */
public class MyRedPacketAdapter extends BaseAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;

    public MyRedPacketAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_listitem4, null);
            holder = new ViewHolder3();
            holder.tv_money = (TextView) convertView.findViewById(R.id.red_packet_number);
            holder.tv_statue = (TextView) convertView.findViewById(R.id.red_packet_statu);
            holder.tv_use = (TextView) convertView.findViewById(R.id.red_packet_use);
            holder.tv_usemessage = (TextView) convertView.findViewById(R.id.red_packet_use_time);
            holder.tv_red_name = (TextView) convertView.findViewById(R.id.red_packet_type);
            convertView.setTag(holder);
        } else {
            // This branch relies on every recycled view having been created by this adapter, since
            // its tag is cast to ViewHolder3.
            holder = (ViewHolder3) convertView.getTag();
        }
        JsonMap<String, Object> jsonMap = data.get(position);

        String name = jsonMap.getString("CouponName");
        // The status text is cleared on every bind, so a recycled row never shows an older status.
        holder.tv_statue.setText("");
        holder.tv_money.setText(jsonMap.getString("DiscountMoney"));
        holder.tv_use.setText(jsonMap.getString("ApplyTypeName"));
        // The text joins the two date strings between fixed words: with start A and end B it reads
        // 限A至B使用.
        holder.tv_usemessage.setText("限"+jsonMap.getString("StrValidateStart")+"至"+jsonMap.getString("StrValidateEnd")+"使用");
        holder.tv_red_name.setText(name);

        return convertView;
    }

    /**
     * This is an inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder3 {
        TextView tv_money;
        TextView tv_statue;
        TextView tv_use;
        TextView tv_usemessage;
        TextView tv_red_name;
        TextView tv_username;
    }
}
