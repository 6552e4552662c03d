/*
 * Shows a paged, pull-to-refresh grid of posts from users the current user follows, and opens a
 * post's details on tap. onCreateView wires the views, listeners and an RxBus subscription, then
 * requests page 1. getTypeDataById posts the current page number, and callBacks either replaces
 * the list on page 1 or appends later pages, switching among the data, empty and offline layouts.
 * currentPage is shared state: pull-down sets it to 1, pull-up raises it, and a failed request
 * lowers it again.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.socialize.utils.Log;

import java.util.List;

import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PostsDataAdapter;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.RxBus;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

@SuppressLint("ValidFragment")
public class AttentionPostsDataFragment extends BaseFragment
{
	private List<JsonMap<String, Object>> postData;

	private PostsDataAdapter postsDataAdapter;

	private Activity context;

	private PullToRefreshGridView postsGridView;

	private JsonMap<String, Object> postTypeMap;

	private TextView jh;
	private ImageView tupian;
	private TextView tv_details;
	private TextView shuaxin1;
	private RelativeLayout mLl_no_data;
	private RelativeLayout rl_have_data;

	/*** 返回NoTopImage */
	private ImageView mIvGoTop;

	private String typeId;
	@InjectView(R.id.ll_no_order)
	LinearLayout llNoOrder;
	private Subscription rxSbscription;
	private LinearLayout mLLNoMoreData;
	public AttentionPostsDataFragment()
	{

	}

	/**
	 * The cast means callers must pass an Activity, since later width and intent code use it as
	 * one.
	 */
	public AttentionPostsDataFragment(Context context, JsonMap<String, Object> postMap)
	{
		this.context = (Activity) context;
		this.postTypeMap = postMap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_fragment_posts, null);
		rl_have_data=(RelativeLayout) view.findViewById(R.id.rl_have_data);
		tupian=(ImageView) view.findViewById(R.id.tupian);
		jh=(TextView) view.findViewById(R.id.jh);
		tv_details=(TextView) view.findViewById(R.id.tv_details);
		shuaxin1=(TextView) view.findViewById(R.id.shuaxin);
		mLl_no_data = (RelativeLayout) view.findViewById(R.id.ll_no_one_order);
		postsGridView = (PullToRefreshGridView) view.findViewById(R.id.collection_commodity_name);
		// The screen starts on the empty-state layout with a not-following-anyone message, and
		// onResume and the request callbacks switch layouts afterwards.
		mLl_no_data.setVisibility(View.VISIBLE);
		rl_have_data.setVisibility(View.GONE);
	    tupian.setImageResource(R.mipmap.word);
	    jh.setText("哎呀，您没有关注任何人~");
		jh.setTextColor(activity.getResources().getColor(R.color.color_666666));
	    tv_details.setText("快去看看帖子有没有中意的");
		postsGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				// Pull-down always restarts from page 1, so the next success replaces the list
				// rather than appending to it.
				currentPage = 1;
				getTypeDataById();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				// With page 1 not loaded yet, page 1 is asked again.
				if (postData != null) {
					currentPage++;
				}
				// resultReturnError steps the page back if this request fails.
				getTypeDataById();

			}
		});
		// BOTH enables the pull-down and pull-up gestures, tying them to the two handlers above.
		postsGridView.setMode(PullToRefreshBase.Mode.BOTH);

		mIvGoTop = (ImageView) view.findViewById(R.id.iv_go_top);
		mIvGoTop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The jump to the first item is queued on the grid's message queue, while the
				// button hides at once.
				postsGridView.getRefreshableView().post(new Runnable()
				{
					@Override
					public void run()
					{
						postsGridView.getRefreshableView().setSelection(0);
					}
				});
				mIvGoTop.setVisibility(View.GONE);
			}
		});
		postsGridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount)
			{
				// The top button shows only when there are at least 15 items and the last visible
				// position passes 15. With 20 items, first 10 and 8 visible gives 18, so it shows;
				// first 3 and 8 visible gives 11, which hides it.
				if (totalItemCount >= 15)
				{
					int temp = firstVisibleItem + visibleItemCount;
					if (temp > 15)
					{
						mIvGoTop.setVisibility(View.VISIBLE);
					}
					else
					{
						mIvGoTop.setVisibility(View.GONE);
					}
				}
				else
				{
					mIvGoTop.setVisibility(View.GONE);
				}
			}
		});
		ViewGroup.LayoutParams layoutParams = postsGridView.getRefreshableView().getLayoutParams();
		// The no-argument constructor leaves context null, so the host activity fills it before
		// its first use here.
		if (context == null) context = getActivity();
		// The grid is sized to the screen height less 100 dp, e.g. 1920 px at density 3 gives 1920
		// − 300 = 1620 px.
		layoutParams.height = ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 100);
		postsGridView.getRefreshableView().setLayoutParams(layoutParams);
		mLLNoMoreData = (LinearLayout)view.findViewById(R.id.ll_no_more_data);
		postsGridView.setOnItemClickListener(commodityListener);
        // Page 1 loads at once, before ButterKnife.inject below, and the success callback
        // tolerates llNoOrder still being null.
        currentPage = 1;
        getTypeDataById();
		// Any event on the bus, of any type, reloads page 1. The subscription is released in
		// onDestroyView, since the next onCreateView subscribes again.
		rxSbscription = RxBus.getInstance().toObserverable(Object.class).subscribe(new Action1<Object>() {
			@Override
			public void call(Object studentEvent) {
                     currentPage = 1;
					 getTypeDataById();
			}
		});
		shuaxin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                 // Retries with currentPage as it stands, unlike pull-down, which resets it to 1.
                 getTypeDataById();
			}
		});
		// Binds llNoOrder through the generated injector; because this comes last, llNoOrder is
		// null during all the code above.
		ButterKnife.inject(this, view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Connectivity is rechecked on every resume, which follows onCreateView, so llNoOrder is
		// bound by then.
		isNetworkAvailable();
	}
	private void isNetworkAvailable() {

		// With a network the data layout shows even before results arrive; without one only the
		// offline view llNoOrder shows.
		if (activity.getMyApplication().isNetworkAvailable(activity)) {
			llNoOrder.setVisibility(View.GONE);
			mLl_no_data.setVisibility(View.GONE);
			rl_have_data.setVisibility(View.VISIBLE);

		} else {
			llNoOrder.setVisibility(View.VISIBLE);
			mLl_no_data.setVisibility(View.GONE);
			rl_have_data.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroy() {
		// The check skips unsubscribing when onDestroyView has already released the subscription.
		if(!rxSbscription.isUnsubscribed()){
			rxSbscription.unsubscribe();
		}
		super.onDestroy();
		MyUtils.toLo("帖子界面销毁；；；");
	}
	AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id)
		{
			// Users without an id are sent to log in instead of to the post; position indexes
			// postData directly, so the grid items must match that list.
			if(TextUtils.isEmpty(activity.getMyApplication().getUserId_2())){
				LoginUtils.goLogin(activity);
			}else{
				Intent intent = new Intent(AttentionPostsDataFragment.this.context, PostDetailActivity.class);
				// The detail screen receives the author id, post id and title, plus the post's
				// label list as one JSON string, under msg1 to msg4.
				intent.putExtra("msg1", postData.get(postion).getStringNoNull("UserInfoId"));
				intent.putExtra("msg2", postData.get(postion).getStringNoNull("Id"));
				intent.putExtra("msg3", postData.get(postion).getStringNoNull("Title"));
				List<JsonMap<String, Object>> labelsList = postData.get(postion).getList_JsonMap("LabelsList");
				intent.putExtra("msg4", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(labelsList));
				startActivity(intent);
			}
		}
	};
	public int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 30 dp at density 2.75 is 82.5, plus 0.5
		// gives 83.
		return (int) (dpValue * scale + 0.5f);
	}
	private void setDataGridView(List<JsonMap<String, Object>> arrayjsonMap)
	{
		// Item width is the screen width less 30 dp, e.g. 1080 px at density 3 gives 1080 − 90 =
		// 990 px.
		WindowManager wm1 = context.getWindowManager();
		int width1 = wm1.getDefaultDisplay().getWidth();//屏幕宽度
		int i = dip2px(context, 30);
		width1 = width1 - i;//图片实际宽度
		// The adapter holds postData itself, so pages appended to that list later show after
		// notifyDataSetChanged without a new adapter.
		postsDataAdapter = new PostsDataAdapter(context, postData,
				R.layout.item_post_grid, new String[] {}, new int[] {},
				R.drawable.icon_order, width1);
		postsGridView.setAdapter(postsDataAdapter);
	}
	/**
	 * Pages are numbered from 1; the callbacks read this value to choose between replacing and
	 * appending.
	 */
	private int currentPage = 1;
	private void getTypeDataById()
	{
		// The loading toast shown here is dismissed in resultFinally.
		loadingToast.show();
		com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		// The request carries the current user's id and asks for page currentPage with 10 posts
		// per page.
		params.put("UserInfoId",activity.getMyApplication().getUserId_2());
		params.put("PageIndex", currentPage);
		params.put("PageSize", 10);

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetDataByAnntentTionPostsId, ParamsConfing.typeData, params, 1);


	}
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult()
	{

		@Override
		public void resultReturnSuccess(int tag, SingletEntity re)
		{
			int mtag = tag;
			String mCode = re.getCode();
			String mMsg = re.getMsg();
			String mInfo = re.getInfo();
			Log.i("info", mInfo);

			// llNoOrder can be null after ButterKnife.reset, so it is checked; any answer hides
			// the offline view.
			if (llNoOrder != null) llNoOrder.setVisibility(View.GONE);
			rl_have_data.setVisibility(View.VISIBLE);
			mLl_no_data.setVisibility(View.GONE);

			// A code other than "0" is read as no posts for this page.
			if (!"0".equals(mCode))
			{
				try {
					// On a later page with posts already shown, the no-more-data footer appears;
					// if postData is still null, size() throws and the catch shows the empty
					// layout.
					if (currentPage != 1&&postData.size()>0)
					{
						mLLNoMoreData.setVisibility(View.VISIBLE);
					}else{
						mLLNoMoreData.setVisibility(View.GONE);
					}
				}catch (Exception e){
					mLl_no_data.setVisibility(View.VISIBLE);
					rl_have_data.setVisibility(View.GONE);
				}


				// On page 1 the empty layout replaces the grid, overriding what the footer logic
				// set.
				if (currentPage == 1)
				{
					mLl_no_data.setVisibility(View.VISIBLE);
					rl_have_data.setVisibility(View.GONE);
				}

			}
			else
			{
				List<JsonMap<String,Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(re.getInfo());

				// Page 1 replaces the list and builds a new adapter, while later pages append to
				// postData, which needs a page-1 success first.
				if(currentPage==1){
					postData=arrayjsonMap;
					setDataGridView(arrayjsonMap);
				}else{
					postData.addAll(arrayjsonMap);
					postsDataAdapter.notifyDataSetChanged();
				}
				// An empty page-1 result leaves the empty layout; on later pages postData already
				// holds posts, so the grid stays.
				if (postData.size()>0){
					mLl_no_data.setVisibility(View.GONE);
					rl_have_data.setVisibility(View.VISIBLE);

				}else{
					mLl_no_data.setVisibility(View.VISIBLE);
					rl_have_data.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e)
		{
			// Stepping back keeps the next pull-up on the page that failed, e.g. a failed page 3
			// leaves currentPage at 2, and page 1 is never lowered.
			if (currentPage > 1) currentPage--;
			ShowGetDataError.showNetError(context);
		}

		@Override
		public void resultFinally(int tag, String smsg)
		{
			// Ends the loading toast from getTypeDataById and the pull-to-refresh indicator.
			loadingToast.dismiss();
			postsGridView.onRefreshComplete();
		}
	};

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// reset nulls llNoOrder, which resultReturnSuccess checks before use.
		if (!rxSbscription.isUnsubscribed()) rxSbscription.unsubscribe();
		ButterKnife.reset(this);
	}

}
