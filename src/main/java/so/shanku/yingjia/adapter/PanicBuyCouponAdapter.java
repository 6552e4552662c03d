/*
 * Styles each coupon row on the view the HasClickAdapter base returns. The Money string picks one
 * of five matching sets of background, text colour and icon. Money, condition, shop name and date
 * are then written as text. A flag image is chosen by list position rather than by any field of
 * the row's data. The rows are read from the same list handed to the base class.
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

public class PanicBuyCouponAdapter extends HasClickAdapter {
	private List<JsonMap<String, Object>> data;
	/**
	 * Stores the child view id given for click handling; getView does not read it.
	 */
	private int resId = 0;
	/**
	 * Used here only to resolve colour resources.
	 */
	private Context context;

	public PanicBuyCouponAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid) {
		super(context, _data, resource, from, to, _default_imgview_resorsid);

		this.data = (List<JsonMap<String, Object>>) _data;
		this.context = context;
	}

	public PanicBuyCouponAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid,
			int itemChildRootIDToAddClickListener,
			ItemOneViewClickListener _ItemOneViewClickListener) {
		super(context, _data, resource, from, to, _default_imgview_resorsid,
				itemChildRootIDToAddClickListener, _ItemOneViewClickListener);

		this.data = (List<JsonMap<String, Object>>) _data;
		this.resId = itemChildRootIDToAddClickListener;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		RelativeLayout parentBg = (RelativeLayout) v
				.findViewById(R.id.item_coupon_parent);
		TextView tvUsenow = (TextView) v
				.findViewById(R.id.mycoupon_item_tv_usenow);
		ImageView ivUsenow = (ImageView) v
				.findViewById(R.id.mycoupon_item_iv_usenow);

		TextView tvMoney = (TextView) v
				.findViewById(R.id.mycoupon_item_tv_money);
		// getStringNoNull is used for every field in this method, so each text view gets a string
		// even when its key is missing.
		String money = data.get(position).getStringNoNull("Money");
		// 背景设置
		if ("10".equals(money)) {
			parentBg.setBackgroundResource(R.drawable.coupon_bg_10);
			tvUsenow.setTextColor(context.getResources().getColor(
					R.color.couponcolor10));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down10);
		} else if ("20".equals(money)) {
			parentBg.setBackgroundResource(R.drawable.coupon_bg_20);
			tvUsenow.setTextColor(context.getResources().getColor(
					R.color.couponcolor20));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down20);

		} else if ("50".equals(money)) {
			parentBg.setBackgroundResource(R.drawable.coupon_bg_50);
			tvUsenow.setTextColor(context.getResources().getColor(
					R.color.couponcolor50));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down50);

		} else if ("100".equals(money)) {
			parentBg.setBackgroundResource(R.drawable.coupon_bg_100);
			tvUsenow.setTextColor(context.getResources().getColor(
					R.color.couponcolor100));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down100);

		} else if ("200".equals(money)) {
			parentBg.setBackgroundResource(R.drawable.coupon_bg_200);
			tvUsenow.setTextColor(context.getResources().getColor(
					R.color.couponcolor200));
			ivUsenow.setBackgroundResource(R.drawable.coupon_down200);

		}

		// The raw Money string is displayed as is, without number formatting.
		tvMoney.setText(money);
		TextView tvCondition = (TextView) v
				.findViewById(R.id.mycoupon_item_tv_condition);
		tvCondition.setText(data.get(position).getStringNoNull("Condition"));
		TextView tvShop = (TextView) v.findViewById(R.id.mycoupon_item_tv_shop);
		tvShop.setText(data.get(position).getStringNoNull("ShopName"));
		TextView tvTime = (TextView) v.findViewById(R.id.mycoupon_item_tv_date);
		tvTime.setText(data.get(position).getStringNoNull("CouponDate"));
		// iv_flag
		ImageView ivFlag = (ImageView) v.findViewById(R.id.mycoupon_iv_flag);
		// The flag depends only on position. The third row (index 2) and the fifth row (index 4)
		// each get their own drawable, and every other row hides the flag. For example, a list of
		// three coupons shows a flag on the last row only.
		if (position == 2) {
			ivFlag.setVisibility(View.VISIBLE);
			ivFlag.setBackgroundResource(R.drawable.coupon_yilingqu);
		} else if (position == 4) {
			ivFlag.setVisibility(View.VISIBLE);
			ivFlag.setBackgroundResource(R.drawable.coupon_yiqiangguang);
		} else {
			ivFlag.setVisibility(View.GONE);
		}
		return v;
	}
}
