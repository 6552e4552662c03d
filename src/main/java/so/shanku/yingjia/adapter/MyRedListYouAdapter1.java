/*
 * Fills red-packet record rows on top of HasClickAdapter. The parent builds or reuses the row from
 * the given resource, then this class adds the vendor logo, vendor name, discount type and
 * applicable type. The data list is cast to a list of JsonMap so getView can read its entries by
 * key; entries that are not JsonMap instances fail there.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 显示已有的红包记录
 */
public class MyRedListYouAdapter1 extends HasClickAdapter {
	private int resId = 0;
	private Context context;
	private List<JsonMap<String, Object>> data;
	private int type;

	public MyRedListYouAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int type) {
		super(context, data, resource, from, to, defaultImgResource);
		this.data = (List<JsonMap<String, Object>>) data;
		this.context =context;
		this.type =type;
	}

	public MyRedListYouAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
		super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
		this.data = (List<JsonMap<String, Object>>) data;
		this.resId = resId;
		this.context =context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent binds the row first, and the ids below must exist in its layout.
		View v = super.getView(position, convertView, parent);

		ImageView ivRedPacket= (ImageView) v.findViewById(R.id.iv_red_packet);
		TextView tvRedPacketName= (TextView) v.findViewById(R.id.tv_red_packet_name);
		TextView tvRedPacketMoney= (TextView) v.findViewById(R.id.tv_red_packet_money);
		TextView tvRedPacketDetails= (TextView) v.findViewById(R.id.tv_red_packet_details);

		JsonMap<String, Object> jsonMap = data.get(position);
		String logoPath = jsonMap.getStringNoNull("LogoPath");
		// With no LogoPath, any Picasso load still pending for this recycled ImageView is
		// cancelled, so it cannot replace the userface image set next.
		if (TextUtils.isEmpty(logoPath)){
			Picasso.with(context).cancelRequest(ivRedPacket);
			ivRedPacket.setImageResource(R.drawable.userface);
		} else {
			// Otherwise the logo loads at high priority without reading or writing Picasso's
			// memory cache, and userface shows while it loads.
			Picasso.with(context).load(logoPath).
					memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
					placeholder(R.drawable.userface).
					priority(Picasso.Priority.HIGH).
					memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
					into(ivRedPacket);
		}


		String vendorName = jsonMap.getStringNoNull("VendorName");
		tvRedPacketName.setText(vendorName);

		// The money text view shows DiscountTypeName, not an amount.
		String discountMoney = jsonMap.getStringNoNull("DiscountTypeName");
		tvRedPacketMoney.setText(discountMoney);

		String applyTypeName = jsonMap.getStringNoNull("ApplyTypeName");
		tvRedPacketDetails.setText(applyTypeName);

		return v;
	}
}
