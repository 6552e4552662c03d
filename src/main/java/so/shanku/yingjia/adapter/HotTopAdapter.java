/*
 * Lists hot-selling items from a list of JSON maps, inflating item_hotsale_type per row and
 * keeping its child views in a ViewHolder stored as the view tag. Each row shows the image at Path
 * through Picasso, and the Title and ShowPrice strings exactly as stored.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

public class HotTopAdapter extends BaseAdapter {

	private Context mContext;
	private final List<JsonMap<String, Object>> mData;

	public HotTopAdapter(Context context,
			List<JsonMap<String, Object>> list_jsonMap) {
		mContext = context;
		mData = list_jsonMap;
	}

	@Override
	public int getCount() {
		return mData.size();

	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int pp, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Inflation and child lookups happen only when no reused view is offered; otherwise the
		// holder saved in the tag is taken back.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_hotsale_type, null);
			viewHolder.hot_image = (ImageView) view
					.findViewById(R.id.hot_image);
			viewHolder.hot_product_title = (TextView) view
					.findViewById(R.id.hot_product_title);
			viewHolder.tv_money_sign = (TextView) view
					.findViewById(R.id.tv_money_sign);
			viewHolder.hot_tv_price = (TextView) view
					.findViewById(R.id.hot_tv_price);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		String path = mData.get(pp).getStringNoNull("Path");
		// An empty Path first cancels any Picasso load still aimed at this reused ImageView, so an
		// earlier row's image cannot land after the fallback drawable is set.
		if (TextUtils.isEmpty(path)) {
			Picasso.with(mContext).cancelRequest(viewHolder.hot_image);
			viewHolder.hot_image.setImageResource(R.drawable.gridview_1);
		} else {
		// The two memory policies make Picasso skip its memory cache on lookup and keep the
		// decoded image out of it, so each bind requests the image again.
		Picasso.with(mContext)
				.load(path)
				.placeholder(R.drawable.gridview_1)
				.error(R.drawable.gridview_1)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.into(viewHolder.hot_image);}
		viewHolder.hot_product_title.setText(mData.get(pp).getStringNoNull("Title"));
		viewHolder.hot_tv_price.setText( mData.get(pp).getStringNoNull("ShowPrice"));
		return view;
	}

	/**
	 * Keeps the row's child views so reused rows skip findViewById.
	 */
	public class ViewHolder {

		ImageView hot_image;
		TextView hot_product_title;
		TextView tv_money_sign;
		TextView hot_tv_price;

	}

}
