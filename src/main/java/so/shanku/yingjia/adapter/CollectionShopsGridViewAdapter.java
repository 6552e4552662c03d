/*
 * Adds a delete curtain to HasClickAdapter's cell building for a shop grid. After the base class
 * builds a cell, the curtain is shown only when the row's map holds the string "true" under
 * "select". Tapping the curtain calls the DeleteShops listener that was supplied at construction.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 收藏里面店铺列表的Adapter
 */
public class CollectionShopsGridViewAdapter extends HasClickAdapter {
	private Context context;
	private List<Map<String, Object>> data;

	private DeleteShops myDeleteShops;

	public CollectionShopsGridViewAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, int defaultImgResource, DeleteShops myDeleteShops) {
		super(context, data, resource, from, to, defaultImgResource);
		this.context = context;
		// Same list reference as the one handed to super, so a change to a map's "select" value
		// shows up on the next getView.
		this.data = (List<Map<String, Object>>) data;
		this.myDeleteShops = myDeleteShops;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		TextView aiv_curtain = (TextView) v
				.findViewById(R.id.index_aiv_curtain);

		// Only the String "true" matches; a Boolean true or a missing key hides the curtain.
		if ("true".equals(data.get(position).get("select"))) {
			aiv_curtain.setVisibility(View.VISIBLE);
		} else {
			aiv_curtain.setVisibility(View.GONE);
		}
		if (aiv_curtain != null) {
			aiv_curtain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback carries no position, so the listener must work out on its own
					// which shops to delete.
					myDeleteShops.deleteShops();
				}
			});
		}
		return v;
	}

	public interface DeleteShops {
		public void deleteShops();
	}
}
