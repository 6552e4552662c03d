/*
 * ListView adapter for items with a title, a description and an image. It owns its own list, which
 * setItem replaces wholesale. getView follows the convertView and tagged ViewHolder pattern, so
 * the three child views are looked up only when a row is first inflated.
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

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class QingquAdapter extends BaseAdapter {
	private List<JsonMap<String, Object>> mData;
	private Context context;
	/**
	 * Starts with an empty list, so getCount returns 0 until setItem is called.
	 */
	public QingquAdapter(Context context) {

		this.context=context;
		mData= new ArrayList<>();

	}
	/**
	 * Copies the given entries into the adapter's own list, so later changes to the caller's list
	 * are not seen. A null argument throws from addAll.
	 */
	public void setItem(List<JsonMap<String, Object>>  newData){

		mData.clear();
		mData.addAll(newData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if(view==null){
			viewHolder = new ViewHolder();

			// With a null parent, the inflater does not apply layout params from the row root's
			// attributes.
			view=LayoutInflater.from(context).inflate(R.layout.item_qingqu,null);
			viewHolder.tv_qingqu_title=(TextView)view.findViewById(R.id.tv_qingqutitle);
			viewHolder.tv_qingqu_desc=(TextView)view.findViewById(R.id.tv_qingqu_desc);
			viewHolder.iv_qingqu_image=(ImageView)view.findViewById(R.id.iv_qingqu_image);


			// The holder stored as the tag is what the else branch reads back when the row is
			// reused.
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}


		JsonMap<String, Object> jsonMap=mData.get(position);
		String title=jsonMap.getStringNoNull("Title");
		viewHolder.tv_qingqu_title.setText(title);
		String desc=jsonMap.getStringNoNull("Describe");
		viewHolder.tv_qingqu_desc.setText(desc);
		String path=jsonMap.getStringNoNull("Path");

		// For an empty path, any pending Picasso load for the reused ImageView is cancelled before
		// the default drawable is shown.
		if(TextUtils.isEmpty(path)){
			Picasso.with(context).cancelRequest(viewHolder.iv_qingqu_image);
			viewHolder.iv_qingqu_image.setImageResource(R.drawable.gridview_1);
		}else{
			Picasso.with(context).load(path)
					.placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.iv_qingqu_image);
		}
		return view;
	}
	public class ViewHolder{

		TextView tv_qingqu_title;
		TextView tv_qingqu_desc;
		ImageView iv_qingqu_image;
	}
}
