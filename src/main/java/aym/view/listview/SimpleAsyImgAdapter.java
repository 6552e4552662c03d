/*
 * Binds a list of maps to rows of one layout. Each row view is reused when one is offered, and
 * then each from/to pair sets one view. Pairs beyond the shorter array are ignored. Missing ids,
 * other view types, and an ImageView whose value is not an Integer leave that view as it was.
 */
package aym.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import java.util.List;
import java.util.Map;

/**
 * Like android.widget.SimpleAdapter: each row of resource shows data.get(position).get(from[i])
 * in the view to[i]. An AsyImgView takes the value as an image URL (defaultImgResource shows
 * until it loads), an ImageView an Integer as a drawable id, a TextView its text.
 */
public class SimpleAsyImgAdapter extends BaseAdapter {
	private final List<? extends Map<String, ?>> data;
	private final int resource;
	private final String[] from;
	private final int[] to;
	private final int defaultImgResource;
	private final LayoutInflater inflater;

	public SimpleAsyImgAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to, int defaultImgResource) {
		this.data = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.defaultImgResource = defaultImgResource;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index data directly, so they rely
		// on positions below this count.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps what its views showed before, except where the loop below
		// overwrites them.
		View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		Map<String, ?> item = data.get(position);
		// Both arrays must be non-null, and only the first min(from.length, to.length) pairs are
		// used.
		for (int i = 0; from != null && to != null && i < from.length && i < to.length; i++) {
			View v = view.findViewById(to[i]);
			Object value = item.get(from[i]);
			if (v instanceof AsyImgView) {
				// Setting the default first stops a recycled row from showing the previous row's
				// picture while the new URL loads, because AsyImgView sets no placeholder. With 0
				// the old image stays.
				if (defaultImgResource != 0)
					((AsyImgView) v).setImageResource(defaultImgResource);
				((AsyImgView) v).setImgUrl(value == null ? null : value.toString());
			} else if (v instanceof ImageView && value instanceof Integer) {
				((ImageView) v).setImageResource((Integer) value);
			} else if (v instanceof TextView) {
				((TextView) v).setText(value == null ? "" : value.toString());
			}
		}
		return view;
	}
}
