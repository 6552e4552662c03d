/*
 * Lets the user pick a day from the seven days starting today, then a time slot, and returns the
 * choice in the "selectDate" extra. getDate must run first because it fills the date, weekday and
 * time arrays. setData_Week then turns those arrays into row maps for the horizontal week list and
 * the time grid. Both adapters share one callback: a day tap rebinds the week list with the rows
 * it passes back, and a time tap sets the result and closes. Back, by title button or by key,
 * returns the selectDate that came in.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import aym.view.listview.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.AymActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.AddOrderSelectTimeGridViewAdapter;
import so.shanku.yingjia.view.GridViewNoScroll;

public class ShoppingAddOrderSelectTimeActivity extends AymActivity {
	@ViewInject(id=R.id.select_week)private HorizontalListView select_week;
	@ViewInject(id=R.id.select_time_gvns)private GridViewNoScroll select_time_gvns;
	private AddOrderSelectTimeGridViewAdapter adapter;
	/**
	 * Week rows built by setData_Week; each map holds "data" (MM-dd), "week" (weekday text) and a
	 * Boolean "select".
	 */
	List<Map<String, Object>> data;
	private String selectDate;
	
	/**
	 * One instance serves both adapters, so week taps and time taps reach the same handler.
	 */
	private myWeekDateTime callback = new myWeekDateTime();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_add_order_select_time);
		initActivityTitle(R.string.select_time, true, backOnClickListener);
		getDate();
		setData_Week();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setData_Week(){
		// The caller must pass this extra, because the contains checks below run on it.
		selectDate = getIntent().getStringExtra("selectDate");
		data = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < strDate.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("data", strDate[i]);
			map.put("week", strWeek[i]);
			// A day counts as selected when its MM-dd text appears anywhere in selectDate, so
			// "03-05 10:00" marks the 03-05 row.
			if (selectDate.contains(strDate[i])) {
				map.put("select", true);
			}else {
				map.put("select", false);
			}
			// When selectDate equals the service_time_select text, nothing was chosen yet, so
			// today, the first row, is selected.
			if (selectDate.equals(getString(R.string.service_time_select))&&i==0) {//如果是选择时间，没有选择就默认选择第一个
				map.put("select", true);
			}
			data.add(map);
		}
		// Kept in the field so the callback can replace it; the time adapter below stays local.
		adapter = new AddOrderSelectTimeGridViewAdapter(this, data, R.layout.item_shopping_add_order_week, new String[]{"data","week"}, new int[]{R.id.date,R.id.week}, 0,callback);
		select_week.setAdapter(adapter);
		
		// This local list shadows the field, so the time rows never overwrite the week rows kept
		// in data.
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < strTime.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("time", strTime[i]);
			// Time slots use the same substring test, so a slot is marked when its text appears in
			// selectDate.
			if (selectDate.contains(strTime[i])) {
				map.put("select", true);
			}else {
				map.put("select", false);
			}
			data.add(map);
		}
		AddOrderSelectTimeGridViewAdapter adapter = new AddOrderSelectTimeGridViewAdapter(this, data, R.layout.item_shopping_add_order_time, new String[]{"time"}, new int[]{R.id.time}, 1,callback);
		select_time_gvns.setAdapter(adapter);
	}
	
	private String[] strDate ;
	private String[] strWeek ;
	private String[] strTime ;
	
	@SuppressLint("SimpleDateFormat")
	private void getDate() {
		// Month and day only, for example "03-05"; these strings are what the selection checks
		// look for inside selectDate.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

		Calendar c = Calendar.getInstance();
		strDate = new String[7];
		strWeek = new String[7];
		strTime = new String[14];
		// The resource array sets the time slots and their count.
		strTime = getResources().getStringArray(R.array.time);//从数组里面得到时间数组
		for (int i = 0; i < strDate.length; i++) {
			Date date = c.getTime();
			String dateStr = sdf.format(date);
			int week = Integer.parseInt(String.valueOf(c.get(Calendar.DAY_OF_WEEK)));
			strDate[i]=dateStr;
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) becomes 3
			// and gets week_three.
			switch (week-1) {
			case 0:strWeek[i]=getResources().getString(R.string.week_seven);	//Calendar 中星期天为1，减1后为0
				break;
			case 1:strWeek[i]=getResources().getString(R.string.week_one);
				break;
			case 2:strWeek[i]=getResources().getString(R.string.week_two);
				break;
			case 3:strWeek[i]=getResources().getString(R.string.week_three);
				break;
			case 4:strWeek[i]=getResources().getString(R.string.week_four);
				break;
			case 5:strWeek[i]=getResources().getString(R.string.week_five);
				break;
			case 6:strWeek[i]=getResources().getString(R.string.week_six);
				break;
			}
			// Calendar handles month and year rollover, so 12-31 is followed by 01-01.
			c.add(Calendar.DATE, 1);
		}
	}
	/**
	 * Returns the incoming selectDate as RESULT_OK, so the caller keeps its earlier choice.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	
	public class myWeekDateTime implements AddOrderSelectTimeGridViewAdapter.weekDateTime{

		@Override
		public void ll_week_dateClick(List<Map<String, Object>> data) {
			// Builds a new adapter over the list the adapter hands back and swaps it in, which
			// redraws the week row with the new "select" flags.
			adapter = new AddOrderSelectTimeGridViewAdapter(ShoppingAddOrderSelectTimeActivity.this, data, R.layout.item_shopping_add_order_week, new String[]{"data","week"}, new int[]{R.id.date,R.id.week}, 0,callback);
			select_week.setAdapter(adapter);
		}
		@Override
		public void ll_timeClick(String selectDate) {
			// The launching intent carries the result, and the picked string replaces the old
			// selectDate extra.
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so key repeats from holding the button go to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = getIntent();
			intent.putExtra("selectDate", selectDate);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
