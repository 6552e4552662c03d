/*
 * Binds each order line item (image, name, sale price, amount, imported badge) onto the row view
 * that the HasClickAdapter base returns, and adds a per-row action label for product comments. The
 * label's text is both what the user sees and the state the click handler reads. One text opens
 * PingProductActivity with the item serialized as a one-element JSON list. The other opens
 * LookMyPingActivity with the product id. Both pass the order number given to the first
 * constructor.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.view.asyimgview.AsyImgView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.LookMyPingActivity;
import so.shanku.yingjia.activity.PingProductActivity;

public class OrderListAdapter extends HasClickAdapter {
	List<JsonMap<String, Object>> data;
	/**
	 * Order number forwarded to every launched comment screen; only the first constructor sets it.
	 */
	String orderNum;
	Context context;

	public OrderListAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid,String orderNum) {
		super(context, _data, resource, from, to, _default_imgview_resorsid);

		// Unchecked cast: the rows must really be JsonMap instances, or later data.get calls fail.
		this.data = (List<JsonMap<String, Object>>) _data;
		this.orderNum = orderNum;
		this.context = context;
	}

	public OrderListAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid,
			int itemChildRootIDToAddClickListener,
			ItemOneViewClickListener _ItemOneViewClickListener) {
		super(context, _data, resource, from, to, _default_imgview_resorsid,
				itemChildRootIDToAddClickListener, _ItemOneViewClickListener);

		this.data = (List<JsonMap<String, Object>>) _data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = super.getView(position, convertView, parent);

		final JsonMap<String, Object> jsonMap = data.get(position);
		// Prints at least one integer digit and exactly two decimals, e.g. 12.5 becomes "12.50"
		// and 0.3 becomes "0.30".
		final DecimalFormat df = new DecimalFormat("######0.00");
		AsyImgView imagProd = (AsyImgView) v
				.findViewById(R.id.item_order_img);
		TextView tvProductMessage = (TextView) v
				.findViewById(R.id.item_order_product_message);
		TextView tvShowMoney = (TextView) v
				.findViewById(R.id.item_show_sgin_number);
		TextView tvShowCount = (TextView) v.findViewById(R.id.item_order_count);

		String userPicUrl = jsonMap.getString("Path");
		String url = userPicUrl;
		imagProd.setImgUrl(url);
		tvProductMessage.setText(jsonMap.getString("Name"));
		double salePirce = jsonMap.getDouble("SalePirce");
		tvShowMoney.setText("¥" + df.format(salePirce));
		tvShowCount.setText(jsonMap.getString("Amount"));
		final boolean isShowProductComment = jsonMap
				.getBoolean("IsShowProductComment");
		boolean isCommentButton = jsonMap.getBoolean("IsCommentButton");

		final TextView ping = (TextView) v
				.findViewById(R.id.i_s_o_a_payment_lift);
		// IsShowProductComment takes precedence over IsCommentButton; when both are false the
		// label is hidden. Every branch sets visibility, so a reused row never keeps a previous
		// item's state.
		if (isShowProductComment) {
			ping.setVisibility(View.VISIBLE);
			ping.setText("评一个吧");
		} else if (isCommentButton) {
			ping.setVisibility(View.VISIBLE);
			ping.setText("查看评论");
		} else {

			ping.setVisibility(View.GONE);
		}

		ping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TextView tv = (TextView) v;

				String str = tv.getText().toString().trim();
				// The listener decides by the label's current text, so changing either label
				// string above requires changing the matching comparison here.
				if ("评一个吧".equals(str)) {
					Intent intent = new Intent(context,
							PingProductActivity.class);
					// The item is wrapped in a list because the serializer used here takes a list
					// of JsonMaps.
					List<JsonMap<String, Object>> datataaa = new ArrayList<JsonMap<String, Object>>();
					datataaa.add(jsonMap);
					JsonMapOrListJsonMap2JsonUtil use = new JsonMapOrListJsonMap2JsonUtil();
					String data = use.listJsonMap2Json(datataaa);
					intent.putExtra("prodcutData", data);
					intent.putExtra("OrderNum", orderNum);
					context.startActivity(intent);
				}
				if ("查看评论".equals(str)) {
					Intent intent = new Intent(context,
							LookMyPingActivity.class);
					intent.putExtra("Pid", jsonMap.getStringNoNull("ProductId"));
					intent.putExtra("OrderNum", orderNum);
					context.startActivity(intent);
				}
			}
		});
		ImageView imageImported = (ImageView) v
				.findViewById(R.id.iv_is_import_product);
		// Only an IsImported value of exactly 1 shows the badge; any other value hides it.
		if (data.get(position).getInt("IsImported") == 1) {
			imageImported.setVisibility(View.VISIBLE);
		} else {
			imageImported.setVisibility(View.GONE);
		}
		return v;
	}

}
