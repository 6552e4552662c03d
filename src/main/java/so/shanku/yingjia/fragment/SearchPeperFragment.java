/*
 * Searches users by name and lists them ten per page, showing a fallback grid with a "no result"
 * header when nothing is found. `onCreateView` reads the key and type, injects the views,
 * registers on the event bus and asks for page 1; pulling up asks for the next page. `getCeoData`
 * only sends a request when the type is 0. Its callback remembers the page and keyword it was sent
 * with, ignores answers that no longer match, and feeds `setCEOStoryAdaptrer`, which replaces or
 * extends the list. A `SuccessdEvent` restarts the search with a new keyword, and tapping a user
 * opens that user's home page, or the login screen when no user id is stored.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.SearchNewActivity;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.SearchPeperAdapter;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.SuccessdEvent;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class SearchPeperFragment extends BaseFragment {

	@InjectView(R.id.ll_footer_line)
	LinearLayout mLlFooterLine;
	private IndextFoolterSixAdapter foolterSixAdapter;
	private int noHaveDataPageIndex = 1;
	private List<JsonMap<String, Object>> allNoShoppingCatData;
	private List<JsonMap<String, Object>> collectProudctData;
	@InjectView(R.id.collection_product_no_have)
	PullToRefreshHeaderGridView noHaveShoppingCat;
	private SearchNewActivity mContext;
	private int currentPage;
	private String searchkey;
	private View inflate1;
	//  顶部文字
	private TextView no_name;
	// 顶部图片
	private ImageView iv_back;
	// 顶部说明
	private TextView no_miaoshu;
	private ImageView ivWeiNi;


	/**
	 * This tag is passed to `doPost`, and the callback only parses responses that carry it.
	 */
	private static final int TAG_TYPE_DATA = 1;
	private static final int TAG_TYPE_DATB = 2;
	@InjectView(R.id.scroll_commdit)
	SwipeMenuListView listview;
	/**
	 * 根据type来区分
	 */
	private int type;
	@InjectView(R.id.ll_have_data)
	PullToRefreshScrollView mLlHaveData;
	private SearchPeperAdapter storeAdapter;
	/**
	 * On page 1 this is the parsed list itself; later pages are added into it and it is handed to
	 * `storeAdapter` again.
	 */
	private List<JsonMap<String, Object>> ceotempData;

	@SuppressLint("ValidFragment")
	public SearchPeperFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This path reads the key and type from the arguments stored by the three-argument
		// constructor.
		if (mContext == null) {
			mContext = (SearchNewActivity) activity;
			searchkey = getArguments().getString("searchkey");
			type = getArguments().getInt("type");
		}
		View view = View.inflate(activity, R.layout.store_fragment, null);
		inflate1 = View.inflate(activity, R.layout.head_collection, null);
		ButterKnife.inject(this, view);
		noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
		no_name = (TextView) inflate1.findViewById(R.id.nono);
		iv_back = (ImageView) inflate1.findViewById(R.id.no_shapping_message);
		no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
		ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);
		no_name.setText(getResources().getString(R.string.no_search_text));
		iv_back.setImageResource(R.mipmap.searchresult);
		no_miaoshu.setText("再去找找别的吧");
		foolterSixAdapter = new IndextFoolterSixAdapter(activity);
		noHaveShoppingCat.setAdapter(foolterSixAdapter);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		listview.setDivider(new ColorDrawable(Color.GRAY));
		listview.setDividerHeight(1);

		// Page 1 makes `setCEOStoryAdaptrer` replace the list instead of appending.
		currentPage = 1;
		getCeoData();

		mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page rises before every pull-up request, and the callbacks step it back if
				// the request fails or returns a code other than "0".
				currentPage++;
				getCeoData();

			}
		});
		storeAdapter = new SearchPeperAdapter(activity);
		listview.setAdapter(storeAdapter);
		listview.setOnItemClickListener(new MyOnItemClickListener());
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@SuppressLint("ValidFragment")
	public SearchPeperFragment(SearchNewActivity context, String keyWord,
							   int type) {
		// The keyword and type are kept in the arguments too, so an instance recreated by the
		// platform reads them back in `onCreateView`.
		mContext = context;
		this.searchkey = keyWord;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("searchkey", keyWord);
		args.putInt("type", type);
		setArguments(args);
	}

	public void onEventMainThread(SuccessdEvent s) {
		searchkey = s.getMsg();
		// Storing the key in the arguments keeps a recreated fragment on the latest search. Page 1
		// makes the answer replace the current list.
		getArguments().putString("searchkey", searchkey);
		currentPage = 1;
		noHaveDataPageIndex = 1;
		getCeoData();

	}

	/**
	 * 搜索用户
	 */
	public void getCeoData() {

		// Only type 0 sends a request; other types leave the list and the page as they are.
		if (type == 0) {
			loadingToast.show();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("SearchName", searchkey);
			map.put("PageIndex", currentPage);
			map.put("PageSize", 10);
			// The page and keyword are captured when the request is sent. If the user asks for
			// page 2 of "a" and a new event then resets to page 1 of "b", the page-2 answer
			// carries 2 against 1 and is dropped.
			final int requestPage = currentPage;
			final String requestKey = searchkey;
			GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
				@Override
				public void resultReturnSuccess(int tag, SingletEntity entity) {
					if (requestPage != currentPage || !TextUtils.equals(requestKey, searchkey) || mLlHaveData == null) {
						return;
					}
					int msgWhat = tag;
					String code = entity.getCode();
					String msg = entity.getMsg();
					String info = entity.getInfo();
					// With a code other than "0", the fallback grid appears when this is page 1 or
					// no rows are loaded yet. Otherwise the footer line shows and the fallback
					// grid stays hidden.
					if (!"0".equals(code)) {
						if (currentPage == 1
								|| !(ceotempData != null && ceotempData
								.size() > 0)) {
							mLlFooterLine.setVisibility(View.GONE);
							noHaveShoppingCat.setVisibility(View.VISIBLE);
						} else {
							mLlFooterLine.setVisibility(View.VISIBLE);
							noHaveShoppingCat.setVisibility(View.GONE);
						}
					}
					if (msgWhat == TAG_TYPE_DATA) {
						List<JsonMap<String, Object>> jsonMapList = JsonParseHelper
								.getList_JsonMap(info);
						setCEOStoryAdaptrer(jsonMapList);
					}
					// A page past the first that returns a code other than "0" is stepped back, so
					// the next pull asks for it again.
					if (!"0".equals(code) && currentPage > 1) {
						currentPage--;
					}

				}

				@Override
				public void resultReturnError(int tag, Response response,
											  Exception exception) {
					ShowGetDataError.showNetError(activity);
					// Only a request that is still current steps the page back, so a late failure
					// cannot undo a newer search.
					if (requestPage == currentPage && TextUtils.equals(requestKey, searchkey)
							&& currentPage > 1) {
						currentPage--;
					}

				}

				@Override
				public void resultFinally(int tag, String finshMsg) {
					// `loadingToast` was shown when the request was sent; here it is closed and
					// the pull-up spinner ended, whatever the outcome.
					loadingToast.dismiss();
					if (mLlHaveData != null) {
						mLlHaveData.onRefreshComplete();
					}
				}

			});

			getDataUtil.doPost(GetDataConfing.Action_pepeper_SEARRCH,
					ParamsConfing.typeData, map, TAG_TYPE_DATA);
		}

	}


	/**
	 * 设置搜索到的用户列表
	 */
	private void setCEOStoryAdaptrer(List<JsonMap<String, Object>> jsonMapList) {
		// Page 1 hides the whole scroll container when the list is empty or null and shows the
		// fallback grid; later pages keep the visibility as it is.
		if (currentPage == 1) {
			ceotempData = jsonMapList;

			storeAdapter
					.setItem(ceotempData);

			if (ceotempData == null
					|| ceotempData.size() <= 0) {
				mLlHaveData.setVisibility(View.GONE);
				noHaveShoppingCat.setVisibility(View.VISIBLE);
			} else {
				mLlHaveData.setVisibility(View.VISIBLE);
				noHaveShoppingCat.setVisibility(View.GONE);
			}
		} else {

			ceotempData.addAll(jsonMapList);
			storeAdapter
					.setItem(ceotempData);
		}


	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * Reads the tapped user's "Id", then checks the application's `getUserId_2`. An empty value
	 * leads to `UserLoginActivity`; otherwise `HomePageActivity` opens with the id under "userId".
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,
								long id) {
			String  productStatus = ceotempData.get(postion).getStringNoNull("Id");
			if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
				goLogin();
			} else {
				Intent intent = new Intent(activity,HomePageActivity.class);
				intent.putExtra("userId",productStatus);
				startActivity(intent);
			}
		}
	}
	/**
	 * Opens the login screen without waiting for a result, so the tapped user is not opened after
	 * login.
	 */
	private void goLogin() {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		startActivity(intent);
	}
}
