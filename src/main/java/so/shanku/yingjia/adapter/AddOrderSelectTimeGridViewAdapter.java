/*
 * Drives two kinds of grid built on HasClickAdapter, chosen by flag. With flag 0, cells are days
 * carrying "select" and "data"; tapping one makes it the only selected row and passes the list to
 * the callback. Any other flag gives time cells carrying "select" and "time"; tapping one builds
 * selectDate and passes it to the callback. selectWeek and selectDate are static, so a day grid
 * and a time grid share them: the time string is built from whatever day was chosen last in any
 * instance.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class AddOrderSelectTimeGridViewAdapter extends HasClickAdapter{
	private Context context;
	private int layoutId;
	private int flag;
    private List<Map<String,Object>> data;
    private weekDateTime callback;
    /**
     * Static, so shared by all instances. selectWeek is written only by day cells and read by time
     * cells.
     */
    private static String selectWeek,selectDate;
	public AddOrderSelectTimeGridViewAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to,int flag,weekDateTime callback) {
		super(context, data, resource, from, to,flag);
		this.context=context;
		// The cast lets the adapter write "select" back into the rows.
		this.data=(List<Map<String, Object>>) (List) data;
		this.layoutId=resource;
		this.flag=flag;
		this.callback=callback;
		// Each new instance clears selectDate, but selectWeek keeps the last day chosen.
		selectDate="";
	}

	public interface weekDateTime{
        /**
         * 获取周几的日期跟选中状态
         * @param data
         */
        void ll_week_dateClick(List<Map<String,Object>> data);

        /**
         * 选择时间
         * @param selectDate
         */
        void ll_timeClick(String selectDate);
    }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view=super.getView(position, convertView, parent);
		final LinearLayout ll_week_date = (LinearLayout) view.findViewById(R.id.ll_week_date);
		final LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
		final TextView date= (TextView) view.findViewById(R.id.date);
		final TextView week= (TextView) view.findViewById(R.id.week);
		final TextView time= (TextView) view.findViewById(R.id.time);
		// selectWeek is the current calendar year, a dash, then the row's "data" value.
		final String year=String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		if (flag==0){
			// Every row needs a Boolean "select" entry; a missing one throws when it is unboxed.
			if ((Boolean)data.get(position).get("select")){
				date.setTextColor(context.getResources().getColor(R.color.app_main_color));
				week.setTextColor(context.getResources().getColor(R.color.app_main_color));
					selectWeek =year+"-"+data.get(position).get("data");
			}
				// Colours only the tapped cell. It then sets "select" true for this row and false
				// for every other row, and hands the whole list to the callback.
				ll_week_date.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						date.setTextColor(context.getResources().getColor(R.color.app_main_color));
						week.setTextColor(context.getResources().getColor(R.color.app_main_color));
						//把之前选中状态去掉
						for(int i=0;i<data.size();i++){
							if (i==position){
								data.get(i).put("select",true);
								//选中的是哪天
								selectWeek =year+"-"+data.get(i).get("data");
							}else {
								data.get(i).put("select",false);
							}
						}
						//回调到activity中
						callback.ll_week_dateClick(data);
					}
				});
		}else {
			if ((Boolean)data.get(position).get("select")){
				time.setTextColor(context.getResources().getColor(R.color.app_main_color));
				ll_time.setBackgroundResource(R.drawable.type_list_select_button);
					// selectDate is selectWeek, a space, then the row's "time" text.
					selectDate =selectWeek+" "+data.get(position).get("time").toString();
			}
			// Unlike day cells, a time tap changes no row's "select" flag. It only styles this
			// cell and reports the new selectDate.
			ll_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					time.setTextColor(context.getResources().getColor(R.color.app_main_color));
					ll_time.setBackgroundResource(R.drawable.type_list_select_button);
					//回调到activity中
					selectDate =selectWeek+" "+data.get(position).get("time").toString();
					callback.ll_timeClick(selectDate);
				}
			});
		}

		return view;
	}

}
