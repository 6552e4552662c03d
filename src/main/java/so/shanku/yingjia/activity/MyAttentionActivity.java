/*
 * Lists the users that a given user follows. onCreate reads userId and userName from the launching
 * intent, starts the follow-list request, then creates the adapter and attaches it to the list.
 * The success callback either swaps the list for the empty placeholder or stores the parsed
 * dataList in getAttention and hands it to the adapter. Tapping a row opens that user's home page,
 * taking the row at the same position in getAttention.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.AttentionAdapter;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class MyAttentionActivity extends PublicTopActivity {
	@InjectView(R.id.lv_myattention)
	ListView myattention;
	@InjectView(R.id.ll_no_order)
	RelativeLayout ll_no_order;
	private AttentionAdapter attentionAdapter;
	private String userId;
	private String userName;
	private List<JsonMap<String, Object>> attentiondata;
	/**
	 * Rows currently shown; this same list is given to the adapter, so list positions index
	 * straight into it.
	 */
	private List<JsonMap<String, Object>> getAttention;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention);
		ButterKnife.inject(this);

		setAllTitle(true, R.string.user_attention, false, 0, false, 0, null);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		// init must have created attentionAdapter before a successful response reaches
		// setAttention, which uses it.
		getAttentionData();
		init();

	}

	private void getAttentionData() {
		loadingToast.show();
		Map<String, Object> onedata = new HashMap<>();
		onedata.put("userId", userId);
		onedata.put("userName", userName);
		String map2json = new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>().map2Json(onedata);
		MyUtils.toLo("aaaaaaa" + map2json);
		GetDataUtil getdata = new GetDataUtil(callBacks1);
		// Tag 1 is sent, but none of the callbacks look at the tag.
		getdata.doPost(GetDataConfing.Action_GetDataMyAttention, ParamsConfing.typeData, onedata, 1);

	}

	GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer itag = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			// Any code other than "0" hides the list and shows the no-data placeholder without any
			// message.
			if (!"0".equals(code)) {
				myattention.setVisibility(View.GONE);
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				setAttention(info);
			}
		}

		@Override
		public void resultReturnError(int tag, Response msg, Exception e) {
			ShowGetDataError.showNetError(MyAttentionActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();

		}
	};

	private void setAttention(String info) {
		List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);
		// An empty parse result is reported as a network error. Otherwise only the first element's
		// dataList is shown: for example [{"dataList":[a,b]}] gives two rows.
		if (data.size() == 0) {
			ShowGetDataError.showNetError(this);
		} else {
			getAttention=data.get(0).getList_JsonMap("dataList");
			attentionAdapter.notifyDataSetChanged();
			attentionAdapter.setItem(getAttention);
		}

	}
	private void init() {
		attentionAdapter = new AttentionAdapter(this);
		attentionAdapter.notifyDataSetChanged();
		myattention.setAdapter(attentionAdapter);
		myattention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(MyAttentionActivity.this,HomePageActivity.class);
				// Passes the row's UserInfoId under the extra name userId.
				intent.putExtra("userId",getAttention.get(position).getStringNoNull("UserInfoId"));
				startActivity(intent);
			}
		});
	}
}
