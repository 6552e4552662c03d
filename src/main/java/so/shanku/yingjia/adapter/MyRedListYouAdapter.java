/*
 * Fills coupon rows on top of HasClickAdapter. The parent builds or reuses the row, then this
 * class sets the amount, coupon name, applicable type, a use label and a background colour. The
 * data list is cast to a list of JsonMap, so its entries must be JsonMap instances. type chooses
 * the label.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 我的当前获得的可用红包
 * */
public class MyRedListYouAdapter extends HasClickAdapter {
	/**
	 * Set only by the second constructor, which also hands it and the click listener to the
	 * parent.
	 */
	private int resId = 0;
	private Context context;
	private List<JsonMap<String, Object>> data;
	/**
	 * 0 selects the 立即使用 label and any other value 已使用. The second constructor leaves it at 0.
	 */
	private int type;

	public MyRedListYouAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource,int type) {
		super(context, data, resource, from, to, defaultImgResource);
		// This cast is unchecked: a list of plain Maps passes here, but reading an entry in
		// getView then throws ClassCastException.
		this.data = (List<JsonMap<String, Object>>) data;
		this.context =context;
		this.type =type;
	}

	public MyRedListYouAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
		super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
		this.data = (List<JsonMap<String, Object>>) data;
		this.resId = resId;
		this.context =context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent returns the bound row first, and the lookups below expect its layout to hold
		// these ids.
		View v = super.getView(position, convertView, parent);
		JsonMap<String, Object> stringObjectJsonMap = data.get(position);

		TextView tvMoney= (TextView) v.findViewById(R.id.item_money);
		TextView tvLimmitnumber= (TextView) v.findViewById(R.id.item_name);
		TextView tvLimmitP= (TextView) v.findViewById(R.id.item_limmit);
		TextView tvuse= (TextView) v.findViewById(R.id.is_use);
		/*0是我可用的，1是已用*/
		if(type==0){
			tvuse.setText("立即使用");
		}else{
			tvuse.setText("已使用");
		}
		String discountMoney = stringObjectJsonMap.getString("DiscountMoney");
		 // 元 is appended to the DiscountMoney text.
		 tvMoney.setText(discountMoney+"元");
		String moneyLimit = stringObjectJsonMap.getString("CouponName");
		 tvLimmitnumber.setText(moneyLimit);
		String applyTypeName =stringObjectJsonMap.getStringNoNull("ApplyTypeName","");
		tvLimmitP.setText(applyTypeName);

		int couponColor = stringObjectJsonMap.getInt("CouponColor");
		// CouponColor values 0 to 3 each pick one ticket background. Any other value leaves the
		// row's current background as it is.
		switch (couponColor){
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
		return v;
	}
}
