/*
 * Shows product search results for a keyword in a grid that grows ten items per page, and swaps in
 * a fallback grid with a "no result" header when the first page is empty. `onCreateView` inflates
 * and injects the views, fills the header, registers on the event bus and asks for page 1; pulling
 * up asks for the next page. `getSearchData` posts the keyword and page, and its callback passes
 * the parsed list to `setCommodityNameAdaptrer`. That method replaces the list on page 1 and
 * appends to it on later pages, while a failed request or a code other than "0" steps the page
 * back. A `SuccessdEvent` swaps in a new keyword and restarts at page 1. Tapping an item either
 * returns the product to the host activity or opens its details.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sina.weibo.sdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.SearchNewActivity;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.util.SuccessdEvent;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * 搜索的fragment
 */

public class SearchCollectProudctFragment extends BaseFragment {

	private static final int TAG_TYPE_DATA = 15;
	private List<JsonMap<String, Object>> allNoShoppingCatData;
	@InjectView(R.id.ll_footer_line)
	LinearLayout mLlFooterLine;
	@InjectView(R.id.scroll_commdit)
	GridViewNoScroll mPcrollCommdit;
	@InjectView(R.id.ll_have_data)
	PullToRefreshScrollView mLlHaveData;
	private IndextFoolterSixAdapter foolterSixAdapter;
	@InjectView(R.id.collection_product_no_have)
	PullToRefreshHeaderGridView noHaveShoppingCat;
	private SearchNewActivity mContext;
	private int noHaveDataPageIndex = 1;
	/**
	 * The list behind the result grid, and the list that item clicks index into. It stays null
	 * until the first response, is rebuilt on page 1 and is appended to afterwards.
	 */
	private List<JsonMap<String, Object>> collectProudctData;
	@InjectView(R.id.ll_have_datal)
	LinearLayout llHaveDataL;
	private String searchkey;
	private SearchResult adapter;
	private View inflate1;
	// 顶部文字
	private TextView no_name;
	// 顶部图片
	private ImageView iv_back;
	// 顶部说明
	private TextView no_miaoshu;
	/**
	 * 搜索类型
	 */
	private int type;
	private ImageView ivWeiNi;

	/**
	 * The platform uses this constructor when it recreates the fragment. In that case searchkey
	 * and type come back from the arguments, and mContext is taken from the host activity.
	 */
	@SuppressLint("ValidFragment")
	public SearchCollectProudctFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This path reads the key and type from the arguments that the three-argument constructor
		// stores.
		if (mContext == null) {
			mContext = (SearchNewActivity) activity;
			searchkey = getArguments().getString("searchkey");
			type = getArguments().getInt("type");
		}
		View view = View.inflate(activity, R.layout.fragment_collection_product, null);
		inflate1 = View.inflate(activity, R.layout.head_collection, null);
		ButterKnife.inject(this, view);
		// The header is added before `setAdapter` is called below, which keeps the header ahead of
		// the adapter's items.
		noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
		no_name = (TextView) inflate1.findViewById(R.id.nono);
		iv_back = (ImageView) inflate1.findViewById(R.id.no_shapping_message);
		no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
		no_name.setText(getResources().getString(R.string.no_search_text));
		iv_back.setImageResource(R.mipmap.searchresult);
		ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);
		no_miaoshu.setText("再去找找别的吧");

		// The fallback grid has its own adapter and does not depend on the search results.
		foolterSixAdapter = new IndextFoolterSixAdapter(activity);
		noHaveShoppingCat.setAdapter(foolterSixAdapter);
		// Registered here, but unregistered in onDestroy rather than onDestroyView. Events can
		// therefore arrive while the injected views are null, and a view made again finds it
		// registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Page 1 makes `setCommodityNameAdaptrer` build a fresh list and adapter instead of
		// appending.
		currentPage = 1;
		getSearchData();

		// Only pull-up is enabled, so `onPullDownToRefresh` does nothing.
		mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page number is raised before the request, so its result is appended, e.g.
				// page 2 adds items 11 to 20.
				// With page 1 not loaded yet, page 1 is asked again.
				if (collectProudctData != null) {
					currentPage++;
				}
				getSearchData();

			}
		});
		mPcrollCommdit.setOnItemClickListener(commodityListener);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The keyword and type go both into the fields and into the arguments, so an instance
	 * recreated through the no-argument constructor reads them back in `onCreateView`.
	 */
	@SuppressLint("ValidFragment")
	public SearchCollectProudctFragment(SearchNewActivity context,
			String keyWord, int type) {
		mContext = context;
		this.searchkey = keyWord;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("searchkey", keyWord);
		args.putInt("type", type);
		setArguments(args);
	}

	/**
	 * The new keyword is also written into the arguments so a recreated fragment searches for it.
	 * Setting page 1 makes the result replace the grid rather than extend it.
	 */
	public void onEventMainThread(SuccessdEvent s) {
		searchkey = s.getMsg();
		getArguments().putString("searchkey", searchkey);
		currentPage = 1;
		noHaveDataPageIndex = 1;
		getSearchData();

	}

	/**
	 * 搜索调用的接口
	 */
	private void getSearchData() {
		// Every request asks for a page of 10 items numbered from 1, with a fixed order type and
		// sequence flag.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Params_key", "conditions");
		map.put("OrderType", "0");
		map.put("Sequence", false);
		map.put("PageIndex", currentPage);
		map.put("PageSize", 10);
		// A null keyword is sent as an empty string.
		if (searchkey == null) {
			map.put("KeyWords", "");
		} else {
			map.put("KeyWords", searchkey);
		}

		map.put("StrCategoryIds", "");
		MyUtils.toLo("用户的搜索请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(map));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				// The views may already have been reset to null by `onDestroyView` when the answer
				// arrives, so it is dropped; `resultFinally` still runs.
				if (mLlHaveData == null) {
					return;
				}
				String msg = entity.getMsg();
				String info = entity.getInfo();
				String code = entity.getCode();
				// A non-"0" code resets noHaveDataPageIndex and, after the list is shown, steps a
				// later page back. The info list is parsed and shown whatever the code.
				if (!"0".equals(code)) {
					noHaveDataPageIndex = 1;
				}

				setCommodityNameAdaptrer(JsonParseHelper.getList_JsonMap(entity
						.getInfo()));
				if (!"0".equals(code) && currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception exception) {
				// Stepping the page back makes the next pull ask for the same page again: if page
				// 3 fails, the page goes back to 2 and the next pull asks for 3 again.
				ShowGetDataError.showNetError(mContext);
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			public void resultFinally(int tag, String smsg) {

				loadingToast.dismiss();
				// Ends the pull-up spinner after either success or error, guarded because the view
				// may have been reset.
				if (mLlHaveData != null) {
					mLlHaveData.onRefreshComplete();
				}
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetReash, "conditions", map, 1);

	}

	/**
	 * The 1-based number of the page last requested. It is 0 until `onCreateView` sets it.
	 */
	int currentPage;

	/**
	 * 设置搜索结果列表
	 */
	public void setCommodityNameAdaptrer(List<JsonMap<String, Object>> jsonMapList) {
		// The adapter gets the screen width less 30dp, converted to pixels by `MyUtils.dip2px`.
		WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int dip2px = MyUtils.dip2px(mContext, 30);
		width = width - dip2px;
		// On page 1 the list is copied into a new `ArrayList` and a new adapter is built on it.
		// Later pages add to that same list and only notify the adapter.
		if (currentPage == 1) {
			collectProudctData = new ArrayList<JsonMap<String, Object>>();
			collectProudctData.addAll(jsonMapList);

			LogUtil.i("searshData", "" + collectProudctData);
			adapter = new SearchResult(mContext, collectProudctData, R.layout.item_type_daily_gridview, new String[]{}, new int[]{}, R.drawable.icon_order, width);
			mPcrollCommdit.setAdapter(adapter);
			//没有数据时显示空布局
			if (collectProudctData == null
					|| collectProudctData.size() == 0) {
				llHaveDataL.setVisibility(View.GONE);
				noHaveShoppingCat.setVisibility(View.VISIBLE);
			} else {
				llHaveDataL.setVisibility(View.VISIBLE);
				noHaveShoppingCat.setVisibility(View.GONE);
			}
		} else {
			// The pull-up listener only raises the page once this list exists, so it is set
			// whenever the page is above 1 here.
			collectProudctData.addAll(jsonMapList);
			adapter.notifyDataSetChanged();
		}
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer msgWhat = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			if (!"0".equals(code)) {
				if (currentPage == 1
						|| !(collectProudctData != null && collectProudctData
						.size() > 0)) {
					mLlFooterLine.setVisibility(View.GONE);
				} else {
					mLlFooterLine.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response response,
									  Exception exception) {
			ShowGetDataError.showNetError(activity);
		}

		@Override
		public void resultFinally(int tag, String finshMsg) {
			loadingToast.dismiss();
			mLlHaveData.onRefreshComplete();
		}
	};


	/**
	 * 商品点击：选择商品返回或进入商品详情
	 */
	AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// With type 55, the host activity is finished with result code 11. It carries the
			// product's picture, name, price and id as JSON under "msg1".
			if (type == 55) {
				JsonMap<String, Object> map = collectProudctData
						.get(position);
				JsonMap<String, Object> jsonMap = new JsonMap<>();
				// The name is taken from "SalesName" and the price from "Price", then stored under
				// the keys "ProductName" and "ShowPrice".
				jsonMap.put("ProductPic",
						map.getStringNoNull("ProductPic"));
				jsonMap.put("ProductName", map.getStringNoNull("SalesName"));
				jsonMap.put("ShowPrice", map.getStringNoNull("Price"));
				jsonMap.put("ProductId", map.getStringNoNull("ProductId"));
				Intent intent = new Intent();
				intent.putExtra(
						"msg1",
						new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(jsonMap));
				mContext.setResult(11, intent);
				mContext.finish();
			} else {
				// Other types open the product page, passing "ProductId" under
				// `ProductInfoActivity.pid`.
				String productStatus = collectProudctData.get(position).getString("ProductId");
				Intent intent = new Intent(activity, ProductInfoActivity.class);
				intent.putExtra(ProductInfoActivity.pid, productStatus);
				startActivity(intent);
			}

		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After the fields are cleared here, the request callback's null checks stop late
		// responses from touching removed views.
		ButterKnife.reset(this);
	}

}
