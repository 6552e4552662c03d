/*
 * Shows each string of a list in a plain text row, inflating item_search_list when no recycled row
 * is offered and looking the text view up again on each bind. Clicking a row starts a search
 * screen with the row's string under extra "reasch". The screen and the extra msg1 are chosen from
 * the type fixed at construction.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.FunSearchListActivity;
import so.shanku.yingjia.twowork.MessageSearchListActivity;

/**
 * 搜索列表适配器,点击条目时按type跳转到对应的搜索结果界面
 */
public class SimpArrayAdapter2 extends BaseAdapter {
	private ArrayList<String> data;
	private Context context;
	private final int type;

	public SimpArrayAdapter2(Context searchActivity, ArrayList<String> split,
			int i) {
		this.data = split;
		this.context = searchActivity;
		this.type = i;
	}

	@Override
	public int getCount() {
		// There is no null check, so the list passed in must not be null.
		return data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_list, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item);
		textView.setText(data.get(position));

		// The row's string is copied into a final local so the click listener, created anew on
		// each bind, captures this position's text.
		final String trim = data.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Types 0, 4 and 3 all open FunSearchListActivity and differ only in msg1 (53, 52
				// and 51). Type 2 opens MessageSearchListActivity without msg1. Any other type
				// makes the click do nothing.
				if (type == 0) {
					Intent intent = new Intent(context,
							FunSearchListActivity.class);
					intent.putExtra("reasch", trim);
					intent.putExtra("msg1", 53);
					context.startActivity(intent);
				}
				
				if (type == 2) {
					Intent intent = new Intent(context,
							MessageSearchListActivity.class);
					intent.putExtra("reasch", trim);
					context.startActivity(intent);
				}
				if (type==4) {
					Intent intent = new Intent(context,
							FunSearchListActivity.class);
					intent.putExtra("reasch", trim);
					intent.putExtra("msg1", 52);
					context.startActivity(intent);
				}
				
				if (type==3) {
					Intent intent = new Intent(context,
							FunSearchListActivity.class);
					intent.putExtra("reasch", trim);
					intent.putExtra("msg1", 51);
					context.startActivity(intent);
				}
			}
		});
		
		
		return convertView;
	}

}
