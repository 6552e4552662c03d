/*
 * Lists the products of one category, ten per page, in a pull-to-refresh grid. The category id and
 * the title arrive as the msg1 and msg2 intent extras. onCreate loads page 1, and each pull from
 * the bottom increments currentPage before requesting the next page. The shared callbacks either
 * replace the list for a first page or append to it. They roll currentPage back when a page fails
 * or returns a non-zero code, so the next pull asks for the same page again. Tapping a grid cell
 * opens that product's detail screen.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.TypeDataAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class TypeListJumpActivity extends PublicTopActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_list_jump);
		setAllTitle(true, 0, false, 0, false, 0, null);
		
		scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollviewaaa);
		
		// 上拉加载下一页
		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				currentPage = currentPage + 1;
				getTypeDataById(false);
			}
		});
		
		mLLNoMoreData = (LinearLayout) findViewById(R.id.ll_no_more_data);

		// Only pulling from the end is enabled, so a refresh always means loading the next page.
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		typeGridView = (GridViewNoScroll) findViewById(R.id.collection_commodity_name);
		typeGridView.setOnItemClickListener(commodityListener);
		typeId = getIntent().getStringExtra("msg1");
		String title = getIntent().getStringExtra("msg2");
		tvTitle.setText(title);
		tvTitle.setVisibility(View.VISIBLE);
		currentPage = 1;
		getTypeDataById(false);
	}
	
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	LinearLayout mLLNoMoreData;
	private List<JsonMap<String, Object>> typeDemoArray;

	private HorizontalScrollView hScrollView;
	private TypeDataAdapter typeaaaadapter;
	private GridViewNoScroll typeGridView;
	private String typeId;
	private int currentPage = 1;
	private PullToRefreshScrollView scrollview;

	private void getTypeDataById(final boolean chearAllData) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("CategoryId", typeId);
		// pageIndex is one-based, and the first request sends 1.
		params.put("pageIndex", currentPage);
		params.put("pageSize", 10);
		
		// Logs the request parameters as JSON.
		MyUtils.toLo("分类返回分页请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetDataByTypeId, ParamsConfing.typeData, params, 1);
	}

	AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes typeDemoArray directly, and that list holds every page loaded so
			// far in grid order.
			JsonMap<String, Object> map = typeDemoArray.get(position);

			String productId = map.getString("Id");
			Intent intent = new Intent(TypeListJumpActivity.this, ProductInfoActivity.class);
			intent.putExtra(ProductInfoActivity.pid, productId);
			startActivity(intent);
		}
	};
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(final int tag, SingletEntity entity) {
			Integer requet = (Integer) tag;

			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			if ("0".equals(code)) {

				if (JsonParseHelper.getList_JsonMap(entity.getInfo()).size() == 0) {
				}

				List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(entity
						.getInfo());

				// A first page, or no list yet, replaces the data and builds the adapter. Later
				// pages are appended to the same list the adapter was built over, so
				// notifyDataSetChanged is enough to show them.
				if (currentPage == 1 || typeDemoArray == null) {
					typeDemoArray = arrayjsonMap;
					setDataGridView(JsonParseHelper.getList_JsonMap(entity.getInfo()));
				} else {
					typeDemoArray.addAll(arrayjsonMap);
					typeaaaadapter.notifyDataSetChanged();
				}
			} else {

				try {
					// The no-more-data footer shows only past page 1 with rows already loaded. The
					// try swallows the case where typeDemoArray is still null.
					if (currentPage == 1 || typeDemoArray.size() <= 0) {
						mLLNoMoreData.setVisibility(View.GONE);
					} else {
						mLLNoMoreData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				// This undoes the increment from onRefresh. If a pull from page 3 to page 4 fails,
				// currentPage returns to 3 and the next pull requests page 4 again.
				currentPage = currentPage - 1;

			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(TypeListJumpActivity.this);
			currentPage = currentPage - 1;
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
			// Ends the pull indicator started by onRefresh.
			scrollview.onRefreshComplete();
		}
	};

	private void setDataGridView(List<JsonMap<String, Object>> arrayjsonMap) {
		WindowManager wm1 = getWindowManager();
		int width1 = wm1.getDefaultDisplay().getWidth();
		// The grid width passed to the adapter is the screen width less 30 dp. A 1080 px screen at
		// density 3 gives 1080 - 90 = 990.
		int i = dip2px(this, 30);
		width1 = width1 - i;

		// The adapter maps the four keys of each product to the four views of the item layout, in
		// matching order.
		typeaaaadapter = new TypeDataAdapter(this, typeDemoArray, R.layout.item_type_daily_gridview, new String[] {
				"ProductPic", "ProductName", "Price",
				"SaleNum" }, new int[] { R.id.index_aiv, R.id.index_tv, R.id.index_tv_price,
				R.id.index_tv_salamount }, R.drawable.icon_order, width1);
		typeGridView.setAdapter(typeaaaadapter);
	}


}
