/*
 * Styles each coupon row by its face value after HasClickAdapter's base binding. The Money string
 * selects one of five sets of background, "use now" text colour and arrow drawable. Money,
 * condition, shop name and date are then written as text.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class CouponAdapter extends HasClickAdapter{
	private List<JsonMap<String, Object>> data;
	private Context context;
	private int resId=0;
	public  CouponAdapter(Context context,List<? extends Map<String, ?>> data,int resource, String[] from, int[] to, int defaultImgResource){
		super(context,data,resource,from,to,defaultImgResource);
		this.data = (List<JsonMap<String, Object>>) data;
		this.context = context;
	}
	/**
	 * Passes the view id and click listener through to the base class for per-item click handling.
	 */
	public  CouponAdapter(Context context,List<? extends Map<String, ?>> data,int resource, String[] from, int[] to, int defaultImgResource,int resId,ItemOneViewClickListener itemOneViewClickListener){
		super(context,data,resource,from,to,defaultImgResource,resId,itemOneViewClickListener);
		this.data = (List<JsonMap<String, Object>>) data;
		this.resId=resId;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		RelativeLayout parentBg=(RelativeLayout)v.findViewById(R.id.item_coupon_parent);
		TextView tvUsenow=(TextView)v.findViewById(R.id.mycoupon_item_tv_usenow);
		ImageView ivUsenow=(ImageView)v.findViewById(R.id.mycoupon_item_iv_usenow);
		TextView tvMoney = (TextView) v.findViewById(R.id.mycoupon_item_tv_money);
		String money= data.get(position).getStringNoNull("Money");
		// Matching is on exact strings: "10" matches, but "10.0" or "30" match no branch. In that
		// case nothing is styled here, and the views keep whatever background and colour they
		// already had.
		if("10".equals(money)){
			parentBg.setBackgroundResource(R.drawable.coupon_bg_10);
			tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor10));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down10);
		}else if("20".equals(money)){
			parentBg.setBackgroundResource(R.drawable.coupon_bg_20);
			tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor20));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down20);
		}else if("50".equals(money)){
			parentBg.setBackgroundResource(R.drawable.coupon_bg_50);
			tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor50));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down50);
		}else if("100".equals(money)){
			parentBg.setBackgroundResource(R.drawable.coupon_bg_100);
			tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor100));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down100);
		}else if("200".equals(money)){
			parentBg.setBackgroundResource(R.drawable.coupon_bg_200);
			tvUsenow.setTextColor(context.getResources().getColor(R.color.couponcolor200));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down200);
		}
		// The amount is written whether or not one of the styled values matched.
		tvMoney.setText(money);
		TextView tvCondition = (TextView)v.findViewById(R.id.mycoupon_item_tv_condition);
		tvCondition.setText(data.get(position).getStringNoNull("Condition"));
		TextView tvShop = (TextView)v.findViewById(R.id.mycoupon_item_tv_shop);
		tvShop.setText(data.get(position).getStringNoNull("ShopName"));
		TextView tvTime = (TextView)v.findViewById(R.id.mycoupon_item_tv_date);
		tvTime.setText(data.get(position).getStringNoNull("CouponDate"));
		return v;
	}
}
