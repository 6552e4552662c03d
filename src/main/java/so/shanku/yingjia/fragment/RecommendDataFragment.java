/*
 * Shows posts in a pull-to-refresh grid, loaded ten per page by a POST request and kept in
 * postData. onCreateView wires the views and listeners and sends the first page-1 request. Pulling
 * either way, the refresh button and any RxBus event also call getTypeDataById. Its callback hands
 * successful pages to setpostData, which replaces the list for page 1 and appends later pages,
 * while failures step currentPage back. onResume swaps the content panels for the no-network view
 * when offline, and the bus subscription is released when the view or fragment is destroyed.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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

/**
 * The two-argument constructor sets context and postTypeMap; onCreateView uses context at once for
 * screen size and falls back to the host activity when it is not set.
 */
@SuppressLint("ValidFragment")
public class RecommendDataFragment extends BaseFragment {
    /**
     * 1-based page number sent as PageIndex. Pull-down and bus events reset it to 1, pull-up moves
     * it forward, and failed responses move it back while it is above 1.
     */
    private int currentPage = 1;
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    private PullToRefreshGridView postsGridView;
    private Subscription rxSbscription;
    private TextView shuaxin1;
    //回到顶部
    private ImageView mIvGoTop;
    private LinearLayout mLLNoMoreData;

    private PostsDataAdapter postsDataAdapter;

    /**
     * Comes from the constructor argument or, when that is null, from getActivity() in
     * onCreateView. It is used for screen metrics, the window manager and intents.
     */
    private Activity context;

    private JsonMap<String, Object> postTypeMap;

    //帖子列表数据
    private List<JsonMap<String, Object>> postData;

    private RelativeLayout mLl_no_data;

    private RelativeLayout rl_have_data;

    private LinearLayout scrollview;

    private String typeId;

    public RecommendDataFragment() {

    }

    /**
     * The context passed here must be an Activity, or the cast throws.
     */
    public RecommendDataFragment(Context context, JsonMap<String, Object> stringObjectJsonMap) {
        this.context = (Activity) context;
        this.postTypeMap = stringObjectJsonMap;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, which leaves context null; the screen measurements
        // below need it.
        if (context == null) context = getActivity();
        View view = inflater.inflate(R.layout.layout_fragment_posts, container, false);
        scrollview = (LinearLayout) view.findViewById(R.id.pull_refresh_scrollviewaaa);
        rl_have_data = (RelativeLayout) view.findViewById(R.id.rl_have_data);
        mLl_no_data = (RelativeLayout) view.findViewById(R.id.ll_no_one_order);
        shuaxin1 = (TextView) view.findViewById(R.id.shuaxin);
        postsGridView = (PullToRefreshGridView) view.findViewById(R.id.collection_commodity_name);
        postsGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always restarts at page 1, so setpostData replaces the list instead of
                // appending.
                currentPage = 1;
                getTypeDataById();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The counter moves forward before the request is sent.
                // With page 1 not loaded yet, page 1 is asked again.
                if (postData != null) {
                    currentPage++;
                }
                getTypeDataById();
                // 刷新数据
            }
        });
        //上拉加载和下拉刷新
        postsGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mIvGoTop = (ImageView) view.findViewById(R.id.iv_go_top);
        // Scrolls the grid back to position 0 through a posted Runnable, so the jump runs on a
        // later turn of the grid's message loop, then hides the button at once.
        mIvGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GridView)postsGridView.getRefreshableView()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView)postsGridView.getRefreshableView()).setSelection(0);
                    }
                });
                mIvGoTop.setVisibility(View.GONE);

            }
        });

        postsGridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The go-top button appears only once at least 15 items exist and the view reaches
                // past the 15th. For example, first 10 with 8 visible gives 18 > 15, so it shows,
                // while first 2 with 8 visible gives 10, so it hides.
                if (totalItemCount >= 15) {
                    if (firstVisibleItem + visibleItemCount > 15) {
                        mIvGoTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvGoTop.setVisibility(View.GONE);

                    }
                } else {
                    mIvGoTop.setVisibility(View.GONE);

                }
            }
        });

        // Fixes the grid height to the screen height minus 100dp. For example, a 1920px screen at
        // density 3 gives 1920 - 300 = 1620px.
        ViewGroup.LayoutParams layoutParams = postsGridView.getRefreshableView().getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 100);
        postsGridView.getRefreshableView().setLayoutParams(layoutParams);
        mLLNoMoreData = (LinearLayout) view.findViewById(R.id.ll_no_more_data);
        postsGridView.setOnItemClickListener(commodityListener);
        // The first load is sent here, before ButterKnife.inject binds llNoOrder at the end of
        // this method.
        currentPage = 1;
        getTypeDataById();
        //更新帖子数据
        rxSbscription = RxBus.getInstance().toObserverable(Object.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object studentEvent) {
                        // Any object posted on the bus triggers a reload from page 1, since the
                        // subscription listens to Object.class.
                        currentPage = 1;
                        getTypeDataById();
                    }

                });
        shuaxin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-requests the current page without resetting it. When currentPage is above 1,
                // the result is appended rather than swapped in.
                getTypeDataById();
            }
        });
        // Binds llNoOrder. This must happen before onResume calls isNetworkAvailable, which uses
        // that field without a null check.
        ButterKnife.inject(this, view);
        return view;
    }

    //查看帖子详情
    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        //点击item事件
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            //未登录时进入登录界面
            if(TextUtils.isEmpty(activity.getMyApplication().getUserId_2())){
                // An empty user id means no login, so the login screen opens instead of the detail
                // page.
                LoginUtils.goLogin(activity);
            }else{
                // The clicked position indexes postData directly. The extras carry UserInfoId, Id,
                // Title and the labels list converted to a JSON string.
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("msg1", postData.get(postion).getStringNoNull("UserInfoId"));
                intent.putExtra("msg2", postData.get(postion).getStringNoNull("Id"));
                intent.putExtra("msg3", postData.get(postion).getStringNoNull("Title"));
                List<JsonMap<String, Object>> labelsList = postData.get(postion).getList_JsonMap("LabelsList");
                intent.putExtra("msg4", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(labelsList));
                startActivity(intent);
            }

        }
    };


    @Override
    public void onDestroy() {
        // Also done in onDestroyView; the isUnsubscribed check makes whichever of the two runs
        // later skip the call.
        if (!rxSbscription.isUnsubscribed()) rxSbscription.unsubscribe();
        super.onDestroy();
        MyUtils.toLo("帖子界面销毁；；；");
    }

    @Override
    public void onResume() {
        super.onResume();
        isNetworkAvailable();
    }

    private void isNetworkAvailable() {
        // Online shows the data panel; offline shows llNoOrder and hides both the data and empty
        // panels. Either way, mLl_no_data stays hidden until a page-1 response decides it.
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

    /**
     * 根据 dp 转换像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    public int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 30dp at
        // density 2.0 gives 60.5, stored as 60, and at density 1.5 gives 45.5, stored as 45.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Builds a fresh adapter over postData with a width of screen width minus 30dp, e.g. 1080 - 90
     * = 990px at density 3, and attaches it in place of any earlier adapter.
     */
    private void setDataGridView(List<JsonMap<String, Object>> arrayjsonMap) {
        //动态修改宽度
        WindowManager wm1 = (WindowManager) context.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int i = dip2px(context, 30);
        width1 = width1 - i;
        postsDataAdapter = new PostsDataAdapter(context, postData,
                R.layout.item_post_grid, new String[]{}, new int[]{}, R.drawable.icon_order, width1);
        postsGridView.setAdapter(postsDataAdapter);
    }


    private void getTypeDataById() {
        // Shown here and dismissed in resultFinally.
        loadingToast.show();
        // Requests category 0, ten rows per page, at currentPage as it stands when the call is
        // made.
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PostCategoryId", "0");
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataByPostsId, ParamsConfing.typeData, params, 1);
    }


    //请求结果回调

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        //成功回调
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            // llNoOrder may still be null here, since it is bound only at the end of onCreateView
            // and cleared by ButterKnife.reset.
            if (llNoOrder != null) llNoOrder.setVisibility(View.GONE);
            // Code "0" marks success; info is parsed into a row list for setpostData.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                setpostData(singletEntity, arrayjsonMap);
            } else {
                // A failing first page shows no toast here.
                if (currentPage != 1){
                    toast.showToast(msg);
                }
                try {
                    // If postData is still null, the size call throws and the catch hides both
                    // data panels instead.
                    if (currentPage != 1 && postData.size() > 0) {//显示“没有更多数据”
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                    } else {
                        mLLNoMoreData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mLl_no_data.setVisibility(View.GONE);
                    rl_have_data.setVisibility(View.GONE);
                }
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // For example, page 3 failing sets it back to 2, and the next pull-up requests 3.
                if (currentPage > 1) currentPage--;

            }


        }


        //失败回调
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {

            // Same rollback for a request that failed outright, followed by the shared network
            // error message.
            if (currentPage > 1) currentPage--;
            ShowGetDataError.showNetError(context);


        }

        @Override
        public void resultFinally(int tag, String smsg) {

            loadingToast.dismiss();
            // Ends the pull indicator started by either pull direction.
            postsGridView.onRefreshComplete();


        }


    };


    private void setpostData(SingletEntity singletEntity, List<JsonMap<String, Object>> arrayjsonMap) {
        // Page 1 replaces postData and rebuilds the adapter, then shows the empty panel when no
        // rows came back. An empty list counts the same as null.
        if (currentPage == 1) {
            postData = arrayjsonMap;
            setDataGridView(JsonParseHelper.getList_JsonMap(singletEntity.getInfo()));
            if (postData != null && postData.size() != 0) {
                mLl_no_data.setVisibility(View.GONE);
                rl_have_data.setVisibility(View.VISIBLE);
            } else {
                mLl_no_data.setVisibility(View.VISIBLE);
                rl_have_data.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended to the existing list, and the adapter is only notified, not
            // rebuilt.
            postData.addAll(arrayjsonMap);
            postsDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes so bus events no longer trigger requests after the view is gone, and reset
        // clears llNoOrder.
        if (!rxSbscription.isUnsubscribed()) rxSbscription.unsubscribe();
        ButterKnife.reset(this);
    }

}
