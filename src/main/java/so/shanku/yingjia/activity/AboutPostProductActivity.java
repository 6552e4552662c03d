/*
 * Shows the products linked to one post as a grid, loading them ten at a time from the server with
 * pull-up paging. onCreate reads the post id from the "msg1" extra, sets the page to 1 and
 * requests the first page. Each pull-up increments the page and requests again. A successful
 * response is appended to the accumulated list by setAboutPostsData, which rebuilds the adapter
 * and switches between the list and the empty view. Tapping an item opens ProductInfoActivity with
 * that row's ProductId.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * 帖子 关于帖子 把该帖子中图片关联的商品显示出来
 */
public class AboutPostProductActivity extends PublicTopActivity {

	@InjectView(R.id.search_result)
	GridViewNoScroll mAboutPostResult;
	@InjectView(R.id.ll_no_more_data)
	LinearLayout mLlNoMoreData;
	@InjectView(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView mPullRefreshScrollview;
	@InjectView(R.id.ll_no_search)
	RelativeLayout mLlNoSearch;
	/**
	 * Holds the rows from every page loaded so far, in display order, so a grid position is also
	 * an index into this list.
	 */
	private ArrayList<JsonMap<String, Object>> aboutPostProudctData;

	private SearchResult adapter;

	/**
	 * 帖子的id
	 */
	private String postsId;

	/**
	 * A 1-based page number sent as PageIndex. It is incremented before each pull-up request and
	 * decremented after a network error.
	 */
	private int currage;

	/**
	 * Request tag that resultReturnSuccess compares against to tell which response arrived.
	 */
	private static final int TAG_POST_ABOUT_POST_PRODUCT = 125;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_about_product);
		ButterKnife.inject(this);
		this.setAllTitle(true, R.string.is_about_proudct, false, 0, false, 0,
				null);
		postsId = getIntent().getStringExtra("msg1");

		// Only pulling from the end is enabled, so onPullDownToRefresh is never triggered and is
		// left empty.
		mPullRefreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						currage++;
						getCommentData();
					}
				});
		// The first request always asks for page 1; later pages come only from pull-up.
		currage = 1;
		getCommentData();
	}

	@OnItemClick(R.id.search_result)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes straight into the accumulated list, which is the same list the
		// adapter was built from.
		String productId = aboutPostProudctData.get(position).getStringNoNull(
				"ProductId");
		Intent intent = new Intent(this, ProductInfoActivity.class);
		intent.putExtra(ProductInfoActivity.pid, productId);
		startActivity(intent);
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			entity.getMsg();
			String info2 = entity.getInfo();

			// A non-"0" code ends loading. Past the first page with rows already shown, it is read
			// as the end of the data and the "no more data" footer appears; on page 1 or with no
			// rows, the footer is hidden.
			if (!"0".equals(code)) {// 接口调用失败
				if (currage != 1 && aboutPostProudctData != null
						&& aboutPostProudctData.size() > 0) {
					mLlNoMoreData.setVisibility(View.VISIBLE);
				} else {
					mLlNoMoreData.setVisibility(View.GONE);
				}

				return;
			}

			if (what == TAG_POST_ABOUT_POST_PRODUCT) {// 获取关联商品列表
				List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper
						.getList_JsonMap(info2);
				setAboutPostsData(list_jsonMap);
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(AboutPostProductActivity.this);
			// Undoes the increment from onPullUpToRefresh so the next pull asks for the same page
			// again (page 2 fails → back to 1 → next pull requests 2), while never going below 1.
			if (currage > 1) {
				currage--;
			}
			mPullRefreshScrollview.onRefreshComplete();
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
			// Ends the pull-up animation whatever the outcome, so the list can be pulled again.
			mPullRefreshScrollview.onRefreshComplete();
		}
	};

	private void getCommentData() {

		// The request body sends the post id, the current page and a fixed page size of 10.
		Map<String, Object> params = new JsonMap<String, Object>();
		params.put("postContentId", postsId);
		params.put("PageIndex", currage);
		params.put("PageSize", 10);
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetPostData_About_Post_Product,
				"data", params, TAG_POST_ABOUT_POST_PRODUCT);
	}

	/**
	 * Appends one page of rows and redraws the whole grid. The item width passed to the adapter is
	 * the screen width minus 30dp; for example, 1080 px at density 3 gives 1080 − 90 = 990.
	 */
	public void setAboutPostsData(List<JsonMap<String, Object>> map) {
		WindowManager wm1 = this.getWindowManager();
		int width1 = wm1.getDefaultDisplay().getWidth();
		int i = dip2px(this, 30);
		width1 = width1 - i;
		// A missing or empty list is replaced by a fresh one before appending; otherwise the new
		// page is added after the rows already shown.
		if (aboutPostProudctData == null || aboutPostProudctData.size() == 0) {
			aboutPostProudctData = new ArrayList<JsonMap<String, Object>>();
			aboutPostProudctData.addAll(map);
		} else {

			aboutPostProudctData.addAll(map);
		}

		// A new adapter is built over the full accumulated list on every page, not just over the
		// new rows.
		adapter = new SearchResult(AboutPostProductActivity.this,
				aboutPostProudctData, R.layout.item_type_daily_gridview,
				new String[] {}, new int[] {}, R.drawable.icon_order, width1);

		mAboutPostResult.setAdapter(adapter);

		// 判断数据是否为0 不为0显示 为0隐藏
		if (aboutPostProudctData == null || aboutPostProudctData.size() == 0) {
			mPullRefreshScrollview.setVisibility(View.GONE);
			mLlNoSearch.setVisibility(View.VISIBLE);
		} else {
			mPullRefreshScrollview.setVisibility(View.VISIBLE);
			mLlNoSearch.setVisibility(View.GONE);
		}

	}

	// 根据手机的分辨率从 dp的单位 转成为 px(像素)

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 30dp at density
		// 2.75 gives 82.5 + 0.5 = 83.
		return (int) (dpValue * scale + 0.5f);
	}
}
