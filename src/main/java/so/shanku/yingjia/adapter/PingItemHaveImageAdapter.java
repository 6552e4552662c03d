/*
 * Fills each review row with the reviewer's avatar, a purchase-time line and an optional grid of
 * review pictures. Picasso loads the avatar and shows a default face while loading, on error, or
 * when the path is empty. When pictures exist, the grid gets a new AimageviewAdapter on every
 * bind. That adapter receives a width equal to the screen width minus 102dp, converted to pixels
 * with dip2px.
 */
package so.shanku.yingjia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class PingItemHaveImageAdapter extends HasClickAdapter {
	private List<JsonMap<String, Object>> data;
	private int resId = 0;
	/**
	 * Kept as an Activity because getView needs getWindowManager. Both constructors cast, so
	 * passing a Context that is not an Activity throws ClassCastException.
	 */
	private Activity context;

	public PingItemHaveImageAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid) {
		super(context, _data, resource, from, to, _default_imgview_resorsid);

		this.data = (List<JsonMap<String, Object>>) _data;
		this.context = (Activity) context;
	}

	public PingItemHaveImageAdapter(Context context,
			List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid,
			int itemChildRootIDToAddClickListener,
			ItemOneViewClickListener _ItemOneViewClickListener) {
		super(context, _data, resource, from, to, _default_imgview_resorsid,
				itemChildRootIDToAddClickListener, _ItemOneViewClickListener);

		this.data = (List<JsonMap<String, Object>>) _data;
		this.resId = itemChildRootIDToAddClickListener;
		this.context = (Activity) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		ImageView imageP = (ImageView) v
				.findViewById(R.id.item_shopping_message_img);

		String path = data.get(position).getStringNoNull("Avator");
		TextView ivTime = (TextView) v
				.findViewById(R.id.tv_time);
		
		// The time text is a fixed label and a space followed by the StrCreateTime value.
		ivTime.setText("购买于 "+data.get(position).getStringNoNull("StrCreateTime"));

		// An empty Avator path skips the network request and shows the default face directly.
		if (TextUtils.isEmpty(path)) {

			imageP.setImageResource(R.drawable.userface);
		} else {

			// Picasso's memory cache is bypassed for both lookup and storage, so each bind
			// requests the avatar again.
			Picasso.with(context)
					.load(data.get(position).getStringNoNull("Avator"))
					.placeholder(R.drawable.userface)
					.error(R.drawable.userface)
					.memoryPolicy(MemoryPolicy.NO_CACHE,
							MemoryPolicy.NO_STORE)
					.priority(Picasso.Priority.HIGH).into(imageP);
		}

		// pircData may be null or empty; in both cases the grid is hidden.
		List<JsonMap<String, Object>> pircData = data.get(position)
				.getList_JsonMap("ProductCommentPicList");
		GridViewNoScroll gridview = (GridViewNoScroll) v
				.findViewById(R.id.grid_view_image);
		if (pircData != null && pircData.size() != 0) {
			gridview.setVisibility(View.VISIBLE);
			WindowManager wm1 = (WindowManager) context
					.getWindowManager();

			// Example: a 1080px-wide screen at density 3.0 gives an offset of 306px, leaving a
			// width of 774px.
			int width1 = wm1.getDefaultDisplay().getWidth();
			int offset = dip2px(context, 102f);
			width1 = width1 - offset;
			gridview.setAdapter(new AimageviewAdapter(context, pircData,
					R.layout.item_image_aaa, new String[] { "Path" },
					new int[] { R.id.imageview }, 0, width1));

		} else {
			gridview.setVisibility(View.GONE);
		}

		return v;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 102dp at density
	 * 2.625 is 267.75, plus 0.5 gives 268.25, which becomes 268.
	 */
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
