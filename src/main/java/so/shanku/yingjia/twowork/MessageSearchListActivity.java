/*
 * Searches the user's messages by keyword, pages the results in from the server, shows them in a
 * list and opens a chat for a tapped row. A search from the intent or the keyboard resets the page
 * to 1 and posts a request, a pull at the bottom asks for the next page, and the callback passes
 * each parsed page to setSearchResultData, which replaces or extends the shown list. CurrutPage
 * and searshData are shared by these paths, and failed requests step the page back.
 */
package so.shanku.yingjia.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ChatMessageListAdapter;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class MessageSearchListActivity extends PublicTopActivity {

	@ViewInject(id = R.id.search_resultt)
	private ListViewNoScroll listViewNoScroll;
	@ViewInject(id = R.id.search_product)
	private EditText etSearchProduct;
	@ViewInject(click = "goBack", id = R.id.btn_back)
	ImageView btn_back;

	@ViewInject(id = R.id.ll_have_search)
	LinearLayout llhaveSearch;

	@ViewInject(id = R.id.ll_no_search)
	RelativeLayout rlNoSrearch;

	/**
	 * One-based page index sent as pageIndex; raised before a pull request and lowered again when
	 * that request fails.
	 */
	private int CurrutPage;
	private String searchkey;
	private SearchResult adapter;
	private ChatMessageListAdapter adapter1;
	PullToRefreshScrollView scrollview;// 滚动刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_search_list);

		// The keyword passed in by the caller starts the first search at once, before the field is
		// filled with it.
		String reasch = getIntent().getStringExtra("reasch");
		{
			CurrutPage = 1;
			searchkey = reasch;
			getSearchData();
		}
		etSearchProduct.setText(reasch);
		etSearchProduct
				.setOnEditorActionListener(new EditText.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Returning true only for the search action leaves every other editor
						// action to its default handling.
						boolean isSearch = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							isSearch = true;
							// 隐藏软键盘
							InputMethodManager imm = (InputMethodManager) etSearchProduct
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							// A new keyword restarts at page 1, so its result replaces the list
							// instead of being appended.
							searchkey = etSearchProduct.getText().toString()
									.trim();
							CurrutPage = 1;
							getSearchData();
						}
						return isSearch;
					}
				});

		scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Each pull asks for the next page, and the result is appended to the
						// list.
						// With page 1 not loaded yet, page 1 is asked again.
						if (searshData != null) {
							CurrutPage = CurrutPage + 1;
						}
						getSearchData();
					}
				});
		// Only pulling up at the end of the content triggers onRefresh, which makes it a load-more
		// gesture.
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listViewNoScroll = (ListViewNoScroll) findViewById(R.id.search_resultt);
		listViewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// position indexes searshData directly because the adapter was built on that same
				// list; the user name and receiver id go to the chat as msg1 and msg2.
				Intent aIntent = new Intent(MessageSearchListActivity.this,
						ChatActivity.class);
				aIntent.putExtra("msg1",
						searshData.get(position).getStringNoNull("UserName"));
				aIntent.putExtra("msg2",
						searshData.get(position)
								.getStringNoNull("ReceiveUserInfoId"));
				startActivity(aIntent);
			}
		});

		// With CurrutPage at 1 this sets the list to null and shows the no-results layout.
		setSearchResultData(null);
	}

	/**
	 * Every loaded page of results, shared with adapter1; null before any result has been set.
	 */
	private List<JsonMap<String,Object>> searshData = null;

	/**
	 * method desc：消息的搜索请求
	 */
	private void getSearchData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "data");
		params.put("userId", getMyApplication().getUserId_2());
		params.put("keywords", searchkey);
		params.put("pageIndex", CurrutPage);
		MyUtils.toLo("消息的的搜索请求"
				+ new JsonMapOrListJsonMap2JsonUtil()
				.map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// The reply arrives in callBacks with tag 1.
		getDataUtil.doPost(GetDataConfing.Action_SS_SearchMsg, "data", params,
				1);
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
			int what = tag;// 请求code
			String Code = singletEntity.getCode();// 服务器返回的code
			String Msg = singletEntity.getMsg();
			String Info = singletEntity.getInfo();
			// Code "0" is success, and Info then holds the list of result rows.
			if ("0".equals(Code)) {
				List<JsonMap<String,Object>> dataResult = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
				setSearchResultData(dataResult);
			} else if (CurrutPage > 1) {
				CurrutPage = CurrutPage - 1;
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(MessageSearchListActivity.this);
			// Same rollback as for a non-zero code, after the network error is shown.
			if (CurrutPage > 1) {
				CurrutPage = CurrutPage - 1;
			}
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Runs after either outcome, so the loading toast and the pull-to-refresh state always
			// end.
			loadingToast.dismiss();
			scrollview.onRefreshComplete();
		}
	};

	public void setSearchResultData(List<JsonMap<String,Object>> map) {
		// Page 1 replaces the list. Later pages append into the same list the adapter holds, so
		// notifyDataSetChanged is enough. When the shown list is empty, a later page is handled like
		// page 1.
		if (CurrutPage == 1 || searshData.size() == 0) {
			searshData = map;
			// A null or empty result keeps whatever adapter the list had, but the block below
			// hides the list in that case.
			if (searshData != null && searshData.size() != 0) {
				adapter1 = new ChatMessageListAdapter(this,
						searshData);
				listViewNoScroll.setAdapter(adapter1);
			}
		} else {
			searshData.addAll(map);
			adapter1.notifyDataSetChanged();
		}

		// Exactly one of the result layout and the no-results layout is visible.
		if (searshData != null && searshData.size() != 0) {
			llhaveSearch.setVisibility(View.VISIBLE);
			rlNoSrearch.setVisibility(View.GONE);
		} else {
			llhaveSearch.setVisibility(View.GONE);
			rlNoSrearch.setVisibility(View.VISIBLE);
		}
	}

	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 返回 */
	public void goBack(View v) {
		// Wired as the back button's click handler by its ViewInject annotation.
		this.finish();
	}
}
