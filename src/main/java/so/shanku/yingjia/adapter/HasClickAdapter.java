package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import aym.view.listview.SimpleAsyImgAdapter;

import java.util.List;
import java.util.Map;

/**
 * Row adapter binding from/to like SimpleAsyImgAdapter; with a child id and a listener, a click
 * on that child of a row reports the child and the row's position.
 */
public class HasClickAdapter extends SimpleAsyImgAdapter {
	private int resId;
	private ItemOneViewClickListener clickListener;

	public HasClickAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			int defaultImgResource) {
		super(context, data, resource, from, to, defaultImgResource);
	}

	public HasClickAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
		super(context, data, resource, from, to, defaultImgResource);
		this.resId = resId;
		this.clickListener = clickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		View v = resId != 0 && clickListener != null ? view.findViewById(resId) : null;
		if (v != null) {
			// A new listener on every bind, so a recycled row reports its current position.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onClick(v, position);
				}
			});
		}
		return view;
	}

	public interface ItemOneViewClickListener {
		void onClick(View itemOneView, int itemIndex);
	}
}
