/*
 * Marks which address is the default and lets the user open each address for editing. It adds both
 * to the row that the HasClickAdapter base builds for each item. Both constructors also keep the
 * data list cast to JsonMap items, so the list must really hold JsonMap entries or the getters
 * below fail.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.AddressItemEditActivity;

public class AddressListAdapter extends HasClickAdapter
{
	private List<JsonMap<String, Object>> data;
	private Context context;
	private int resId = 0;

	public AddressListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource)
	{
		super(context, data, resource, from, to, defaultImgResource);
		this.data = (List<JsonMap<String, Object>>)data;
		this.context = context;

	}

	public AddressListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener)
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
		boolean isDefault = data.get(position).getBoolean("isDefault");
		ImageView ivIsDefault = (ImageView)v.findViewById(R.id.item_addresslist_iv_isdefault);

		if (isDefault)
		{
			ivIsDefault.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
			// they are the default.
			ivIsDefault.setVisibility(View.INVISIBLE);
		}
		LinearLayout img= (LinearLayout)v.findViewById(R.id.edit_address);
		// The listener is set again on every bind, so a recycled row always opens the address at
		// its current position.
		img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent=new Intent(context, AddressItemEditActivity.class);
				intent.putExtra("msg1","1");
				// The id is read when the row is tapped, not at bind time.
				String id = data.get(position).getString("id");
				intent.putExtra("addressId",id);
				context.startActivity(intent);
			}
		});
		return v;
	}

}
