/*
 * Lists category names from each entry's name field and highlights one selected row. setDefSelect
 * stores the selected index and redraws. getView gives that row the selected background and text
 * colour and resets every other row.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.QuanbufenleiActivity;

public class GetAllonefenleiAdapter extends BaseAdapter {

	private final QuanbufenleiActivity mContext;
	private final List<JsonMap<String,Object>> mData;
	 /**
	  * Index of the highlighted row, 0 until setDefSelect is called. A value outside the list
	  * highlights no row.
	  */
	 int defItem = 0;
	public GetAllonefenleiAdapter(QuanbufenleiActivity quanbufenleiActivity, List<JsonMap<String,Object>> data) {
		 this.mContext = quanbufenleiActivity;
		 this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		// getItem and getItemId return null and 0, so callers must read entries from the list they
		// passed in, by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}
	/**
	 * 选中状态的索引
	 * 
	 */
	public void setDefSelect(int position) {
		defItem = position;
		notifyDataSetChanged();
	}
	
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_ceshi, null);
			holder.tv_ceshi = (TextView) convertView.findViewById(R.id.tv_ceshi);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and the text colour, since a recycled view may still
		// look like a previously selected row. Background colour 0 is fully transparent.
		if (defItem == position) {
			//设置选中的背景
			convertView.setBackgroundResource(R.drawable.selectedstate);
			//设置文字选中的颜色
			holder.tv_ceshi.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}else{
			//其余为默认的背景
			convertView.setBackgroundColor(0);
			//文字默认的颜色
			holder.tv_ceshi.setTextColor(mContext.getResources().getColor(R.color.black_color));
		}
		holder.tv_ceshi.setText(mData.get(position).getStringNoNull("name"));
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tv_ceshi;
	}

}
