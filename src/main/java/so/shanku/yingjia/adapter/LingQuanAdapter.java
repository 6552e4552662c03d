/*
 * Lists coupons to claim, each showing its amount, validity end, applicable type and a background
 * that reflects whether it is taken. getView inflates item_lingquan only when no view is recycled,
 * keeps a ButterKnife-injected ViewHolder in the tag, and rebinds every field each time. The list
 * from the constructor is read directly by getCount and getView.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.log.Log;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import so.shanku.yingjia.R;

public class LingQuanAdapter extends BaseAdapter {
    private List<JsonMap<String, Object>> lingquandata;
    private Context context;

    public LingQuanAdapter(Context context, List<JsonMap<String, Object>> list_jsonMap) {
        this.context = context;
        this.lingquandata = list_jsonMap;
    }

    @Override
    public int getCount() {
        // The list must not be null; this call and getView use it without a check.
        return lingquandata.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lingquan, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
        }
        holder = (ViewHolder) convertView.getTag();
        Log.i("lingquandata",""+lingquandata);
        holder.tv_discount_price.setText(lingquandata.get(position).getStringNoNull("DiscountMoney"));
        // The text is the 使用期限 label followed by StrValidateEnd as it arrives.
        holder.tv_discount_time.setText("使用期限："+lingquandata.get(position).getStringNoNull("StrValidateEnd"));
        holder.tv_discout_desc.setText(lingquandata.get(position).getStringNoNull("ApplyTypeName"));
        boolean isRobbed = lingquandata.get(position).getBoolean("IsRobbed");
        boolean isRobbedOver = lingquandata.get(position).getBoolean("IsRobbedOver");
        // IsRobbed is checked first, so a coupon marked both taken and expired shows ticket2. Only
        // when both flags are false does ticket1 show. Every branch sets a background, which
        // replaces the one left on a recycled row.
        if(isRobbed){ //抢光
            holder.rl_discout_buju.setBackgroundResource(R.drawable.ticket2);
        }else if(isRobbedOver){ //已过期
            holder.rl_discout_buju.setBackgroundResource(R.drawable.period);
        }else {
            holder.rl_discout_buju.setBackgroundResource(R.drawable.ticket1);
        }
        return convertView;
    }

    /**
     * The fields are package-private so the generated injector can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_discount_price)
        TextView tv_discount_price;
        @InjectView(R.id.tv_discout_desc)
        TextView tv_discout_desc;
        @InjectView(R.id.tv_discount_time)
        TextView tv_discount_time;
        @InjectView(R.id.rl_discout_buju)
        RelativeLayout rl_discout_buju;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
