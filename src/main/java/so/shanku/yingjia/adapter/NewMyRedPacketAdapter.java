/*
 * Lists the user's coupon cards from a list of JsonMaps supplied after construction through
 * setNewItemData. getView inflates item_my_red_jua_new once for each recycled view and caches its
 * ViewHolder in the tag. It then binds the vendor logo, vendor name, discount type name and apply
 * type name of the entry at that position. The IsUsed flag switches the card between its used look
 * and its active look. The type passed to the constructor is stored alongside the context.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

/***
 * @description：红包卡券适配器
 */
public class NewMyRedPacketAdapter extends BaseAdapter {

    private Context mContext;
    private int type;
    private List<JsonMap<String, Object>> data;

    /**
     * Starts with an empty list, so no cards show until setNewItemData is called.
     */
    public NewMyRedPacketAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
        data = new ArrayList<>();
    }

    /**
     * Replaces the list reference rather than copying it. A null list is accepted and reads as
     * zero cards.
     */
    public void setNewItemData(List<JsonMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_red_jua_new, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        JsonMap<String, Object> map = data.get(position);
        String logoPath = map.getStringNoNull("LogoPath");
        // cancelRequest stops any Picasso load still pending for this recycled ImageView, so an
        // earlier logo cannot land after the default face is set.
        if (TextUtils.isEmpty(logoPath)) {
            Picasso.with(mContext).cancelRequest(holder.ivRedPacket);
            holder.ivRedPacket.setImageResource(R.drawable.userface);
        } else {
            // NO_CACHE and NO_STORE make Picasso bypass its memory cache for both reading and
            // writing, so the decoded logo is neither reused nor kept there. userface shows until
            // the load completes.
            Picasso.with(mContext).load(logoPath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.userface)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.ivRedPacket);
        }
        String mVendorName = map.getStringNoNull("VendorName");
        holder.tvRedPacketName.setText(mVendorName);
        String mDiscountType = map.getStringNoNull("DiscountTypeName");
        holder.tvRedPacketMoney.setText(mDiscountType);
        String mAppliesType = map.getStringNoNull("ApplyTypeName");
        holder.tvRedPacketDetails.setText(mAppliesType);
        boolean isUsed = map.getBoolean("IsUsed");
        // Both branches set the visibility of rlMyRed and ivShiyong and both text colours. This
        // way a recycled card never keeps the used or active state of the previous entry.
        if (isUsed) {
            holder.rlMyRed.setVisibility(View.GONE);
            holder.ivShiyong.setVisibility(View.VISIBLE);
            holder.tvRedPacketMoney.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tvRedPacketDetails.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            holder.rlMyRed.setVisibility(View.VISIBLE);
            holder.ivShiyong.setVisibility(View.GONE);
            holder.tvRedPacketMoney.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            holder.tvRedPacketDetails.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_red_packet)
        ImageView ivRedPacket;
        @InjectView(R.id.tv_red_packet_name)
        TextView tvRedPacketName;
        @InjectView(R.id.tv_red_packet_money)
        TextView tvRedPacketMoney;
        @InjectView(R.id.tv_red_packet_details)
        TextView tvRedPacketDetails;
        @InjectView(R.id.rl_my_red)
        RelativeLayout rlMyRed;
        @InjectView(R.id.iv_shiyong)
        ImageView ivShiyong;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
