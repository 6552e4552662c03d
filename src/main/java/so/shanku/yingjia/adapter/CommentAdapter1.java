/*
 * Adds comment details to HasClickAdapter's generic binding. For each row it writes the purchase
 * time, avatar and real name from the row's JsonMap. The two constructors mirror the base class,
 * and the second also passes a view id and an ItemOneViewClickListener through for per-item
 * clicks.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class CommentAdapter1 extends HasClickAdapter {
	private Context context;
	private int resId=0;
	private List<JsonMap<String, Object>> data;
	public  CommentAdapter1(Context context,List<? extends Map<String, ?>> data,int resource, String[] from, int[] to, int defaultImgResource){
		super(context,data,resource,from,to,defaultImgResource);
		this.data = (List<JsonMap<String, Object>>) data;
		this.context = context;
	}
	public  CommentAdapter1(Context context,List<? extends Map<String, ?>> data,int resource, String[] from, int[] to, int defaultImgResource,int resId,ItemOneViewClickListener itemOneViewClickListener){
		super(context,data,resource,from,to,defaultImgResource,resId,itemOneViewClickListener);
		this.data = (List<JsonMap<String, Object>>) data;
		this.resId=resId;
		this.context = context;
	}
	/**
	 * Counts from the same list the base class received, so rows and count stay in step.
	 */
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		ImageView imageP=(ImageView) v.findViewById(R.id.item_shopping_message_img);
		TextView tvTime=(TextView) v.findViewById(R.id.tv_time);
		// The time is shown behind the fixed prefix "购买于 "; an empty value leaves only the prefix.
		tvTime.setText("购买于 " + data.get(position).getStringNoNull("StrCreateTime"));
		String avator=data.get(position).getStringNoNull("Avator");
		// An empty avatar shows the local userface image. Otherwise Picasso loads the URL and
		// shows userface until the download finishes.
		if(TextUtils.isEmpty(avator)){
			imageP.setImageResource(R.drawable.userface);
		}else{
			Picasso.with(context).load(avator).placeholder(R.drawable.userface).into(imageP);
		}
		TextView tvUserName= (TextView)v.findViewById(R.id.item_shooping_message_username);
		String account_user = data.get(position).getStringNoNull("StrRealName");
		tvUserName.setText(account_user);
		return v;
	}
}
