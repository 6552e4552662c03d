/*
 * Shows images from each item's "Path", giving each one a height of a third of width1. A tap opens
 * GalleryUrl2Activity with every non-empty path and the index of the tapped image among them. Only
 * the first constructor sets width1; the second leaves it at 0.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

public class AimageviewAdapter extends HasClickAdapter
{
	private List<JsonMap<String, Object>> data;

	private Context context;
	private int resId = 0;
	/**
	 * Width used to derive each image's height.
	 */
	private int width1;

	public AimageviewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
							 int defaultImgResource, int width1)
	{
		super(context, data, resource, from, to, defaultImgResource);
		this.data = (List<JsonMap<String, Object>>)data;
		this.context = context;
		this.width1=width1;
	}

	public AimageviewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener)
	{
		super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
		this.data = (List<JsonMap<String, Object>>)data;
		this.resId = resId;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v = super.getView(position, convertView, parent);
		String string = data.get(position).getString("Path");
		String url = string;
		AsyImgView imageview= (AsyImgView) v.findViewById(R.id.imageview);
		imageview.setImgUrl(url);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageview.getLayoutParams();
		// Integer division truncates, for example width1 1080 gives height 360 and 1000 gives 333.
		param.height = width1 /3;
		imageview.setLayoutParams(param);
		imageview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Items with an empty path do nothing when tapped, which keeps the index below
				// pointing at a real entry.
				if (!TextUtils.isEmpty(data.get(position).getString("Path")))
				{
					// Collects only non-empty paths, in data order. The tapped item's index in
					// that list is passed on.
					List<String> list=new ArrayList<String>();
					int index = 0;
					for (int i=0;i<data.size();i++)
					{
						if (!TextUtils.isEmpty(data.get(i).getStringNoNull("Path")))
						{
							list.add(data.get(i).getStringNoNull("Path"));
							// For example, paths "a", "", "c" with position 2 give list [a, c];
							// only i=0 is non-empty and below 2, so index is 1, which is "c".
							if (i < position)
							{
								index++;
							}
						}
					}
					// The index goes as a string and goScanImg parses it back to an int.
					goScanImg(list,index+"");
				}

			}
		});

		return v;
	}
	/**
	 * Puts the path list in a Bundle under "list_img" and the start index under "tag" as an int.
	 * The Serializable cast holds for the ArrayList built above.
	 */
	private void goScanImg(List<String> list_img,String position){
		Intent intent = new Intent(context, GalleryUrl2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list_img", (Serializable)list_img);
		intent.putExtras(bundle);
		intent.putExtra("tag",Integer.parseInt(position));
		context.startActivity(intent);
	}
}
