/*
 * Lists the comments on one product in a pull-to-refresh list, filtered by a grade type, with
 * pull-down to reload and pull-up for the next page. The product id and type come from the
 * constructor map and are also stored as fragment arguments. When the fragment is recreated
 * through the empty constructor, onCreateView restores them from the arguments and uses activity
 * as the context. Creation and both pull gestures call getPingData, whose callback hands the
 * parsed list to setData. setData replaces the list on page 1 and appends on later pages, while
 * errors step the page back.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PingItemHaveImageAdapter;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

@SuppressLint("ValidFragment")
public class TypePingFragment extends BaseFragment {
	public PullToRefreshListView listViewNoScroll;
	private PingItemHaveImageAdapter adapter;
	private Context context;
	private String pid;
	private int type;
	private ListView refreshableView;

	public TypePingFragment(Context context,JsonMap<String, Object> jmap) {
		this.context = context;
		// The product id is read from key "bb" and the type from key "aa", then copied into the
		// arguments so a recreated instance keeps them.
		pid = jmap.getString("bb");
		type = jmap.getInt("aa");
		Bundle args = new Bundle();
		args.putString("pid", pid);
		args.putInt("type", type);
		setArguments(args);
	}
	public TypePingFragment(){
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null context means the empty constructor was used, so the values saved in the
		// arguments are used instead.
		if (context == null) {
			context = activity;
			pid = getArguments().getString("pid");
			type = getArguments().getInt("type");
		}
		View view = inflater.inflate(R.layout.pager_ping, container,false);
		MyUtils.toLo("创建frgment");
		listViewNoScroll = (PullToRefreshListView)view.findViewById(R.id.list_view);
		refreshableView = listViewNoScroll.getRefreshableView();
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,HomePageActivity.class);
				// The list position is reduced by one because the pull-to-refresh list places a
				// header row before the data rows.
				intent.putExtra("userId",data.get(position-1).getStringNoNull("UserInfoId"));
				context.startActivity(intent);
			}
		});
		listViewNoScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing data makes a following pull-up ask for page 1 again, until a result
				// arrives.
				data = null;
				currentPage = 1;
				getPingData(type);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With page 1 not loaded yet, page 1 is asked again.
				if (data != null) {
					currentPage++;
				}
				getPingData(type);
			}
		});
		listViewNoScroll.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage = 1;
		data = null;
		getPingData(type);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		MyUtils.toLo("销毁frgment");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    private int currentPage = 1;
	private void getPingData(int type) {
		int t = 0;
		// Translates the tab type to the Grade parameter: 0 stays 0, 1 becomes 3, 2 stays 2 and 3
		// becomes 1, while any other value falls back to 0.
		switch (type) {
		case 0:
			t =0;
			break;
		case 1:
			t = 3;
			break;
		case 2:
			t = 2;
			break;
		case 3:
			t = 1;
			break;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key","productId");
		params.put("proId", pid);
		params.put("currentPage", currentPage);
		params.put("pageSize", 10);
		params.put("Grade", t);

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetAllCommitent,"productId",params, 1);
	}
	private List<JsonMap<String, Object>> data;
	private void setData(List<JsonMap<String, Object>> jmap) {
		if(jmap !=null && jmap.size() == 0) {

		}
		// On page 1 a new adapter is built over the result; on later pages the rows are appended
		// to data and the existing adapter is notified.
		if(currentPage  == 1) {
			data = jmap;
			adapter = new PingItemHaveImageAdapter(context,data,R.layout.item_ping_is_have_photo,new String[]{"Avator","StrRealName","CommentInfo"},new int[]{R.id.item_shopping_message_img,R.id.item_shooping_message_username,R.id.item_shopping_message_ms},0);
			refreshableView.setAdapter(adapter);
		}else{
			data.addAll(jmap);
			adapter.notifyDataSetChanged();
		}
	}
    //-------------------------------网络请求部分代码----------------------------------
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int serviceFlag, SingletEntity userEntity) {
			int falg = serviceFlag;
			String code = userEntity.getCode();
			String msg = userEntity.getMsg();
			String data = userEntity.getInfo();
			if("0".equals(code)){
			}
			// The info is parsed and shown whatever the response code is.
			List<JsonMap<String, Object>> jmap = JsonParseHelper.getList_JsonMap(userEntity.getInfo());
			setData(jmap);
		}

		@Override
		public void resultReturnError(int serviceFlag, Response error, Exception excepData) {
			ShowGetDataError.showNetError(activity);
			// Steps the page back so the next pull-up requests the same page again; page 1 is
			// never decremented.
			if (currentPage > 1) {
				currentPage--;
			}
		}
		@Override
		public void resultFinally(int pageIndex,String message ) {
			loadingToast.dismiss();
			listViewNoScroll.onRefreshComplete();
			}
	};
	/**
	 * Returns true only when the JSON's Code is 0; a missing Code reads as -1 and, like any other
	 * value, gives false.
	 */
	public static boolean isOkAndCodeIsNot1(Context context, String json){
		JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
		int code = jsonMap.getInt("Code",-1);
		if(-1 != code){
			if(code == 0){
			    return true;
            }
        }
		return false;
	}
}
