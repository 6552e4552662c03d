package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.StringUtils;
import so.shanku.yingjia.utils.CircleTransform;

public class ChatMessageListAdapter extends BaseAdapter {
	private List<JsonMap<String,Object>> data;
	private Context context;
	private int resId=0;

	public ChatMessageListAdapter(Context context, List<JsonMap<String,Object>> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId, so callers must index data themselves to reach a
		// row's map.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder is made only when a row is inflated and is kept in the view's tag, so
		// recycled rows skip the view lookups.
		if(convertView==null){
			convertView=View.inflate(context,R.layout.item_chat_message_list,null);
			ViewHolder viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder= (ViewHolder) convertView.getTag();
		JsonMap<String,Object> map=data.get(position);
		viewHolder.itemUserName.setText(map.getStringNoNull("UserName"));
		Log.i("lala",""+map);
		String msgCount=map.getStringNoNull("MessageCount");
		// Only the exact string "0" hides the unread badge. Any other value, including "00", is
		// shown as badge text.
		if("0".equals(msgCount)){
			viewHolder.tv_info_count.setVisibility(View.GONE);
		}else{
			viewHolder.tv_info_count.setVisibility(View.VISIBLE);
			viewHolder.tv_info_count.setText(msgCount);
		}
		viewHolder.itemTime.setText(StringUtils.friendlyTime(map.getStringNoNull("CreateTimeStr")));
		String msgType=map.getStringNoNull("MsgType");
		// MsgType "1" shows a fixed label in place of the message text.
		if("1".equals(msgType)){
			viewHolder.itemContent.setText("[图片]");
		}else{
			viewHolder.itemContent.setText(map.getStringNoNull("MessageConent"));
		}
		// MemoryPolicy NO_CACHE and NO_STORE are both set, so Picasso neither reads nor stores the
		// avatar in its memory cache and loads it again on every bind.
		if (!TextUtils.isEmpty(map.getStringNoNull("photo"))) {
			Picasso.with(context).load(map.getStringNoNull("photo")).placeholder(R.drawable.userface).error(R.drawable.userface)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new CircleTransform()).into(viewHolder.itemPhoto);
		} else {
			Picasso.with(context).cancelRequest(viewHolder.itemPhoto);
			viewHolder.itemPhoto.setImageResource(R.drawable.userface);
		}
		return convertView;
	}
	static class ViewHolder{
		@InjectView(R.id.item_photo)
		ImageView itemPhoto;
		@InjectView(R.id.item_user_name)
		TextView itemUserName;
		@InjectView(R.id.item_content)
		TextView itemContent;
		@InjectView(R.id.item_time)
		TextView itemTime;
		@InjectView(R.id.tv_info_count)
		TextView tv_info_count;
		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
