/*
 * Renders a mixed list with three row kinds, chosen by each JsonMap's Flag. Flag 3 gives a time
 * row, Flag 0 a name and message row, and any other value a red-packet coupon row. getItemViewType
 * maps the flag to a type. getView inflates the matching layout only when no recycled view is
 * given, caches its children in a ViewHolder stored as the view's tag, and then binds text from
 * the row's map.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;

public class CrazyRedPacketAdapter extends BaseAdapter{
	private List<JsonMap<String,Object>> data;
	private Context context;
	public CrazyRedPacketAdapter(Context context, List<JsonMap<String,Object>> data) {
		this.data = data;
		this.context = context;
	}

	/**
	 * 根据当前的数据,拿到对应的ItemType
	 * @param position
	 * @return ItemType
	 */
	@Override
	public int getItemViewType(int position){
		int result;
		// Example: Flag 3 gives type 1, Flag 0 gives type 2, and Flag 5 or -1 both give type 3.
		int flag = data.get(position).getInt("Flag");
		if (flag == 3){
			result = 1;
		}else if (flag == 0){
			result =2;
		}else {
			result = 3;
		}

		return  result;
	}

	/**
	 * 返回布局的总个数
	 * @return item类型的总个数
	 */
	@Override
	public int getViewTypeCount() {
		// The list view uses each type as an index, so this count must be larger than the biggest
		// type. Types run from 1 to 3, so 4 covers them and slot 0 is never used.
		return 4;
	}

	/**
	 * 返回数据的总条数
	 * @return
	 */
	@Override
	public int getCount() {
		// Reads the size from the caller's list, so changes to it show after notifyDataSetChanged.
		return data.size();
	}


	/**
	 * 返回的是使用哪个布局到界面上
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 v1 = null;
		ViewHolder2 v2 = null;
		ViewHolder3 v3 = null;
		//判断:当前position该使用那个类型的item布局
		int itemType = getItemViewType(position);
		// The type is computed before this branch, so inflation and reuse both pick the holder
		// class that matches the row.
		if(convertView == null) {
			switch (itemType){
				//具体写条目的具体view复用
				case 1:
					convertView = View.inflate(context, R.layout.item_listitem1, null);
					v1 = new ViewHolder1();

					v1.tv_time = (TextView)convertView.findViewById(R.id.show_times);
					convertView.setTag(v1);
					break;
				case 2:
					convertView = View.inflate(context, R.layout.item_listitem2, null);
					v2 = new ViewHolder2();

					v2.tv_username = (TextView)convertView.findViewById(R.id.tv_username);
					v2.tv_message = (TextView)convertView.findViewById(R.id.tv_message);

					convertView.setTag(v2);
					break;
				case 3:
					convertView = View.inflate(context, R.layout.item_listitem3, null);
					v3 = new ViewHolder3();

					v3.tv_username = (TextView)convertView.findViewById(R.id.tv_username);
					v3.tv_money = (TextView)convertView.findViewById(R.id.red_packet_number);
					v3.tv_statue = (TextView)convertView.findViewById(R.id.red_packet_statu);
					v3.tv_use = (TextView)convertView.findViewById(R.id.red_packet_use);
					v3.tv_usemessage = (TextView)convertView.findViewById(R.id.red_packet_use_time);
					v3.tv_red_name  = (TextView)convertView.findViewById(R.id.red_packet_type);

					convertView.setTag(v3);
					break;
			}
		}else{
			//根据ItemType拿到响应的ViewHolder
			switch (itemType){
				case 1:
					// The cast holds because the list view only hands back a convertView that was
					// built for the same view type.
					v1 = (ViewHolder1)convertView.getTag();
					break;
				case 2:
					v2 = (ViewHolder2)convertView.getTag();
					break;
				case 3:
					v3 = (ViewHolder3)convertView.getTag();
					break;
			}
		}
		switch (itemType) {
			case 1:
				// Binding runs on both fresh and reused views, so every reused row is overwritten
				// with the current row's data.
				String time = data.get(position).getString("time");
				v1.tv_time.setText(time);
				break;
			case 2:
				String username = data.get(position).getString("name");
				String message = data.get(position).getString("Description");
				v2.tv_username.setText(username);
				v2.tv_message.setText(message);
				break;
			case 3:
				JsonMap<String,Object> jsonMap = data.get(position);
				String showPrice = jsonMap.getString("DiscountMoney");
				v3.tv_money.setText(showPrice);
				String red_packet_use = jsonMap.getString("MoneyLimit");
				// For example, a MoneyLimit of 100 shows "满100元可用".
				v3.tv_use.setText("满"+ red_packet_use + "元可用");

				String startTime = jsonMap.getString("StrValidateStart");
				String endTime = jsonMap.getString("StrValidateEnd");
				// Start and end are joined as start + "至" + end + "使用".
				String usedTime = startTime + "至" + endTime + "使用";
				v3.tv_usemessage.setText(usedTime);
				String redName = jsonMap.getString("CouponCondition");
				v3.tv_red_name.setText(redName);

				// Both branches set colour and text, so a recycled row never keeps the previous
				// row's robbed state.
				if (jsonMap.getBoolean("IsRobbed")) {
					v3.tv_statue.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
					v3.tv_statue.setText("已抢");
				} else {
					v3.tv_statue.setTextColor(context.getResources().getColor(R.color.app_main_color));
					v3.tv_statue.setText("未抢");
				}
			break;
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through the adapter; getItem gives null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 优化:复用布局
	 * 1.布局复用--convertview
	 * 2.将findviewbyid的操作在布局加载后,就执行该操作,下次复用直接拿到当前view对应的子控件,优化2:ViewHolder模式--保存布局中子控件对象
	 */
	class ViewHolder1 {
		TextView tv_time;
	}
	class ViewHolder2 {
		TextView tv_username;
		TextView tv_message;
	}
	class ViewHolder3 {
		TextView tv_username;
		TextView tv_money;
		TextView tv_statue;
		TextView tv_use;
		TextView tv_usemessage;
		TextView tv_red_name;
	}
}
