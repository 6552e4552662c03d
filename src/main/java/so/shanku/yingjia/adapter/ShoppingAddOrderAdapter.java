/*
 * Binds a list of per-shop order groups, each a JsonMap row, into list items. Each item shows the
 * shop name and logo, a badge, the coupon line, freight, item count and total, a note box, and a
 * nested list of the shop's cart items. getView inflates or recycles a row and copies the row's
 * values into a ButterKnife-filled ViewHolder. Typing a note writes back into the same JsonMap
 * under Remarkdata, so notes survive scrolling. Tapping the coupon area passes the row position to
 * the SetIsConponData callback, which must be registered through setConponChange first.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.ListViewNoScroll;

public class ShoppingAddOrderAdapter extends BaseAdapter {
	private Context mContext;
	private List<JsonMap<String, Object>> data;
	/**
	 * Position of the row whose note box was last released under touch, or -1 before any touch.
	 */
	private Integer index = -1;
	private SetIsConponData callBack;
	private boolean isAdd=true;

	public ShoppingAddOrderAdapter(Context context,
			List<JsonMap<String, Object>> data) {
		this.mContext = context;
		this.data = data;
	}

	/**
	 * Empties the list held so far before switching to the new one and redrawing.
	 */
	public void setItemData(List<JsonMap<String, Object>> data) {
		this.data.clear();
		this.data = data;
		notifyDataSetChanged();
	}

	public void setConponChange(SetIsConponData callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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

	// 可回收视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Listeners are attached only when a view is first inflated. Recycled views keep them, and
		// only the tags are refreshed in the else branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myshoppingaddorder_list_parent, parent, false);
			holder = new ViewHolder(convertView);
			// The tag carries the row position. Both listeners read it when an event happens
			// instead of capturing it, so a recycled view writes to the row it currently shows.
			holder.etVendorNote.setTag(position);
			holder.etVendorNote.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = (Integer) view.getTag();
					}
					return false;
				}
			});
			class MyTextWatcher implements TextWatcher {
				private ViewHolder mHolder;

				public MyTextWatcher(ViewHolder holder) {
					mHolder = holder;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// 备注保存到当前条目的 Remarkdata 中
					int itemPosition = (Integer) mHolder.etVendorNote.getTag();
					// Both branches store a fresh Remarkdata map, so an empty box still leaves a
					// Remark of empty string on the row instead of removing the key.
					if (s!=null&&!"".equals(s.toString())) {
		 				JsonMap<String, Object> Remarkdata =new JsonMap<String, Object>();
						Remarkdata.put("Remark", s.toString());
						data.get(itemPosition).put("Remarkdata", Remarkdata);
					}else {
		 				JsonMap<String, Object> Remarkdata =new JsonMap<String, Object>();
						Remarkdata.put("Remark", "");
						data.get(itemPosition).put("Remarkdata", Remarkdata);
					}
					
				}
			}
			holder.etVendorNote.addTextChangedListener(new MyTextWatcher(holder));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.etVendorNote.setTag(position);
		}
		// The setText below also fires afterTextChanged. It writes the displayed value back to the
		// correct row only because the tag was updated before it.
		holder.etVendorNote.clearFocus();
		JsonMap<String, Object> Remarkdata=data.get(position).getJsonMap("Remarkdata");
		if (Remarkdata!=null && Remarkdata.size() > 0) {
			holder.etVendorNote.setText(Remarkdata.getStringNoNull("Remark"));
		} else {
			holder.etVendorNote.setText("");
		}
		
		JsonMap<String, Object> jsonMap = data.get(position);
		String logoPath = jsonMap.getStringNoNull("LogoPath");
		// Cancelling any pending load on this recycled image view keeps an earlier shop's logo
		// from replacing the default face image after it is set.
		if (TextUtils.isEmpty(logoPath)) {
			Picasso.with(mContext).cancelRequest(holder.asy);
			holder.asy.setImageResource(R.drawable.userface);
		} else {
			// The memory policies make Picasso neither read from nor store into its memory cache
			// for logos.
			Picasso.with(mContext)
					.load(logoPath)
					.placeholder(R.drawable.userface)
					.transform(new CircleTransform())
					.priority(Picasso.Priority.HIGH)
					.memoryPolicy(MemoryPolicy.NO_CACHE,
							MemoryPolicy.NO_STORE).into(holder.asy);
		}
		String isOfficial = jsonMap.getStringNoNull("IsOfficial");// 认证标志
		// Only the exact string 0 hides the badge. An empty or missing IsOfficial shows it.
		if ("0".equals(isOfficial)) {
			holder.rlDetailsIcon.setVisibility(View.GONE);
		} else {
			holder.rlDetailsIcon.setVisibility(View.VISIBLE);
		}
		JsonMap<String, Object> Vendor = jsonMap.getJsonMap("Vendor");
		String ShopName = Vendor.getStringNoNull("ShopName");

		double couponDiscountMoney = jsonMap.getDouble("CouponDiscountMoney");// 优惠金额
		String couponDiscountMoneyText = jsonMap
				.getStringNoNull("CouponDiscountMoney");
		double freight = jsonMap.getDouble("Freight");// 配送费
		String freightText = jsonMap.getStringNoNull("Freight");

		// The pattern always gives two decimals and at least one integer digit, so 0 formats as
		// 0.00 and 5.5 as 5.50.
		DecimalFormat df = new DecimalFormat("######0.00");
		df.format(freight);
		String formatCouponId = df.format(couponDiscountMoney);
		// The app-wide isadd flag picks the mode. When set, the row shows only whether the shop
		// has coupons. Otherwise it shows the discount already applied.
		boolean isadd = ((MyApplication) mContext.getApplicationContext()).isadd;
		if (isadd) {
			int isHaveCouponList = jsonMap.getInt("IsHaveCouponList");
			if (0 == isHaveCouponList) {
				holder.rLCoupon.setClickable(false);
				holder.moneyIcon.setVisibility(View.GONE);
				holder.tvAddoderMoney.setText("无");
				holder.tvAddoderMoney.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			} else {// 该店铺有优惠券

				holder.rLCoupon.setClickable(true);
				holder.tvAddoderMoney.setText("点击使用优惠券");
				holder.moneyIcon.setVisibility(View.GONE);
				holder.tvAddoderMoney.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
			}
		} else {
			// Example: a CouponDiscountMoney of 5.5 formats to 5.50, so the money icon appears
			// with the raw text 5.5. A value of 0 formats to 0.00 and shows the prompt instead.
			if (formatCouponId.equals("0.00") ||TextUtils.isEmpty(formatCouponId)) {//如果使用优惠券为0
				holder.moneyIcon.setVisibility(View.GONE);// 优惠金额标识
				holder.tvAddoderMoney.setText("点击使用优惠券");
				holder.tvAddoderMoney.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
			} else {
				holder.moneyIcon.setVisibility(View.VISIBLE);
				holder.tvAddoderMoney.setText(couponDiscountMoneyText);
				holder.tvAddoderMoney.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
			}
		}
		
		holder.tvAddoderMoney1.setText(freightText);
		double shoppingCartItemsTotalPrice = jsonMap
				.getDouble("ShoppingCartItemsTotalPrice");
		String shoppingCartItemsTotalPriceText = jsonMap
				.getStringNoNull("ShoppingCartItemsTotalPrice");
		df.format(shoppingCartItemsTotalPrice);
		holder.tvAddoderMoney2.setText(shoppingCartItemsTotalPriceText);
		List<JsonMap<String, Object>> ShoppingCartList = data.get(position)
				.getList_JsonMap("ShoppingCartList");
		// 设置数据
		holder.iSAddorderTvVendorname.setText(ShopName);
		// The count is the number of cart entries in this group.
		int size = ShoppingCartList.size();
		holder.number.setText(size + "");
		// A new nested adapter is built on every bind because the recycled inner list may still
		// hold another shop's items.
		ShoppingHasCilckAdapter shoppingHasCilckAdapter = new ShoppingHasCilckAdapter(
				mContext, ShoppingCartList);
		holder.iSOLmlvOrderSon.setAdapter(shoppingHasCilckAdapter);
		holder.rLCoupon.setTag(position);

		// The label is read once, after the branches above set it. Only 无 blocks the callback, and
		// that check matters because setOnClickListener makes the view clickable again even after
		// setClickable(false).
		final String trim = holder.tvAddoderMoney.getText().toString().trim();
		holder.rLCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!trim.equals("无")) {
					callBack.onConponChange(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Keeps one row's views so recycled rows skip the lookups. It is stored as the row view's tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.i_s_addorder_tv_vendorname)
		TextView iSAddorderTvVendorname;// 店铺名称
		@InjectView(R.id.i_s_addorder_rl_vendorname)
		RelativeLayout iSAddorderRlVendorname;// 代表店铺名称的条目
		@InjectView(R.id.i_s_o_lmlv_order_son)
		ListViewNoScroll iSOLmlvOrderSon;// 该店铺的商品列表
		@InjectView(R.id.ll_vendor_view)
		LinearLayout llVendorView;// 点击店铺的详情条目的布局
		@InjectView(R.id.tv_addoder_money)
		TextView tvAddoderMoney;// 提示该店铺有没有优惠的文字
		@InjectView(R.id.iv_hui)
		ImageView ivHui;
		@InjectView(R.id.tv_addoder_money1)
		TextView tvAddoderMoney1;// 就是设置的邮费金额（该店铺的邮费）
		@InjectView(R.id.beizhu)
		TextView beizhu;// 提示备注内容的文字
		@InjectView(R.id.et_vendor_note)
		EditText etVendorNote;// 输入备注的文字
		@InjectView(R.id.ll_vendor_note)
		LinearLayout llVendorNote;// 备注的布局
		@InjectView(R.id.top_ll)
		LinearLayout topLl;
		@InjectView(R.id.number)
		TextView number;// 该订单中的商品数量
		@InjectView(R.id.jianshu)
		TextView jianshu; // 提示该订单中的商品数量前面的文字
		@InjectView(R.id.shanpin)
		TextView shanpin;// 提示商品数量后面的文字
		@InjectView(R.id.heji)
		TextView heji;// 提示:合计：
		@InjectView(R.id.tv_addoder_money2)
		TextView tvAddoderMoney2;// 该店铺购买一些商品后的总金额合计
		@InjectView(R.id.rL_coupon)
		RelativeLayout rLCoupon;// 点击优惠的布局
		@InjectView(R.id.rl_details_icon)
		RelativeLayout rlDetailsIcon;// 图标的布局
		@InjectView(R.id.money_icon)
		TextView moneyIcon;// 优惠标识
		@InjectView(R.id.tv_details_icon)
		TextView tvDetailsIcon;// 图标
		@InjectView(R.id.asy)
		AsyImgView asy;// 该店铺的logo图片

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * The int passed is the tapped group's index in the data list.
	 */
	public interface SetIsConponData {// 点击优惠券时候，回调数据的方法
		void onConponChange(int position);
	}

}
