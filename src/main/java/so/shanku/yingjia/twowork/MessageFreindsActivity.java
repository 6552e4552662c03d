package so.shanku.yingjia.twowork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.utils.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ChatMessageListAdapter;
import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.slidedelete.SwipeMenu;
import so.shanku.yingjia.view.slidedelete.SwipeMenuCreator;
import so.shanku.yingjia.view.slidedelete.SwipeMenuItem;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

/**
 * Lists the user's unread messages. Swiping a row offers a delete action, and tapping a row opens
 * ChatActivity for that conversation.
 */
public class MessageFreindsActivity extends PublicTopActivity {

	@InjectView(R.id.message_cat_list)
	SwipeMenuListView messageCatList;

	@InjectView(R.id.ll_no_data)
	RelativeLayout llNoData;

	@InjectView(R.id.no_data_text)
	TextView noDataText;

	@InjectView(R.id.no_text)
	TextView noText;

	SoftReference<String> softRef;

	private ChatMessageListAdapter adapter;

	private List<JsonMap<String,Object>> messageData;
	/**
	 * Both requests share one callback, so these tags tell the list fetch apart from a delete.
	 */
	private final static int WHAT_GETINFO = 2;
	private final static int WHAT_DEL_MESSAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_freinds);
		ButterKnife.inject(this);

		setAllTitle(true, R.string.message_list_sss, false, 0, false, 0,
				null);

		noDataText.setText("女神，您暂时没有未读消息~~");
		noText.setHint("因为您的美丽不忍打扰您");

		// The empty view starts visible and stays that way until a list response with rows
		// arrives.
		llNoData.setVisibility(View.VISIBLE);
		messageCatList.setVisibility(View.GONE);

		messageCatList.setMenuCreator(creator);
		messageCatList.setOnMenuItemClickListener(myitemclicklistener);
		messageCatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes messageData, which is the same list the current adapter was
				// built from.
				Intent aIntent = new Intent(MessageFreindsActivity.this,
						ChatActivity.class);
				aIntent.putExtra("msg1",
						messageData.get(position).getStringNoNull("UserName"));
				aIntent.putExtra(
						"msg2",
						messageData.get(position).getStringNoNull(
								"ReceiveUserInfoId"));
				startActivity(aIntent);

			}
		});

	}

	@Override
	protected void onResume() {// 获取消息
		// The list is reloaded on every resume, so it is fresh again after returning from a chat.
		getDataMessageList();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 滑动删除菜单
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());

			deleteItem.setBackground(R.color.app_main_color);

			// set item width
			deleteItem.setWidth(dp2px(90));
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}
	};

	private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			// Index 0 is the only menu item the creator adds, which is the delete button.
			switch (index) {
				case 0:
					String id = messageData.get(position).getStringNoNull(
							"Id");
					goDelMessageList(id);
					break;
				default:
					break;
			}

		}
	};
	/**
	 * Truncates rather than rounds. For example, 90dp at density 2.0 gives 180px, and at density
	 * 1.5 gives 135px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * method desc：删除某条未读消息
	 */
	private void goDelMessageList(String id) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userId", getMyApplication().getUserId_2());
		params.put("Id", id);
		MyUtils.toLo("aaaaaaa"
				+ new JsonMapOrListJsonMap2JsonUtil()
				.map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_goDelMessageListData,
				ParamsConfing.typeData, params, WHAT_DEL_MESSAGE);
	}

	/**
	 * 获取未读消息列表
	 */
	private void getDataMessageList() {
		loadingToast.show();
		// Cleared before the request so that a response with a non-zero Code leaves the empty view
		// showing instead of stale rows.
		messageData = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userId", getMyApplication().getUserId_2());
		MyUtils.toLo("aaaaaaa"
				+ new JsonMapOrListJsonMap2JsonUtil()
				.map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_getMessageListData,
				ParamsConfing.typeData, params, WHAT_GETINFO);

	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

			int what = tag;
			String Code = singletEntity.getCode();
			String Msg = singletEntity.getMsg();
			String Info = singletEntity.getInfo();
			// A non-zero Code only updates visibility from the current data. After a failed list
			// fetch, messageData is null, so the empty view shows. After a failed delete, the
			// existing rows stay visible.
			if (!"0".equals(Code)) {

				if (messageData == null || messageData.size() == 0) {
					llNoData.setVisibility(View.VISIBLE);
					messageCatList.setVisibility(View.GONE);
				} else {
					llNoData.setVisibility(View.GONE);
					messageCatList.setVisibility(View.VISIBLE);
				}
			} else {
				Log.i("messsage", Info);
				List<JsonMap<String,Object>> dataResult = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
				if (what == WHAT_GETINFO) {
					messageData = dataResult;
					setData();
				}
				// Success is detected by the message text, not the Code alone. On success the
				// whole list is fetched again rather than the row being removed locally.
				if (what == WHAT_DEL_MESSAGE) {
					if (singletEntity.getMsg().contains("删除成功")) {
						toast.showToast(Msg);
						getDataMessageList();
					}

				}

			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(MessageFreindsActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Runs after both the success and error paths, so the loading toast opened by either
			// request is always dismissed.
			loadingToast.dismiss();
		}
	};

	/**
	 * method desc： 展示设置数据
	 */
	public void setData() {
		// A new adapter is built on every load. The null or empty case is handled below by
		// swapping in the empty view.
		adapter = new ChatMessageListAdapter(this, messageData);
		messageCatList.setAdapter(adapter);
		if (messageData == null || messageData.size() == 0) {// 没有数据的时候，显示没数据的节目

			llNoData.setVisibility(View.VISIBLE);
			messageCatList.setVisibility(View.GONE);

		} else {
			llNoData.setVisibility(View.GONE);
			messageCatList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true exactly when the response's Code is 0. A missing or unreadable Code reads as
	 * -1, which returns false.
	 */
	public boolean isOkAndCodeIsNot1(Context con, String gsonString) {

		boolean notok = true;

		int code = JsonParseHelper.getJsonMap(gsonString).getInt("Code", -1);

		if (-1 != code && code == 0) {
			notok = true;
		} else {
			notok = false;
		}

		return notok;
	}
}
