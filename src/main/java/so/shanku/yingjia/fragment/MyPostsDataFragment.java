/*
 * Shows one user's posts in a paged grid. onCreateView sets up the pull-to-refresh grid and
 * requests page 1, and each pull-up raises currentPage and requests again through getTypeDataById.
 * Replies arrive in callBacks, which replaces postData on page 1 or appends to it on later pages,
 * then switches between the no-data, have-data and no-more-data layouts. A failed later page,
 * whether from a non-"0" code or a network error, lowers currentPage again so the next pull asks
 * for the same page.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PostsDataAdapter;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * Fields are set by the two-argument constructor; when the system recreates the fragment
 * through the no-argument one, context comes from the host activity and userid from saved state.
 */
@SuppressLint("ValidFragment")
public class MyPostsDataFragment extends BaseFragment {

    private PullToRefreshGridView postsGridView;
    /**
     * Holds every loaded post across pages. The adapter is built over this same list, so appending
     * to it and calling notifyDataSetChanged updates the grid. It stays null until the first
     * successful page-1 reply.
     */
    private List<JsonMap<String, Object>> postData;
    private PostsDataAdapter postsDataAdapter;
    private Activity context;
    private RelativeLayout mLLNoData;
    private RelativeLayout mLLHaveData;
    private LinearLayout mLLNoMoreData;
    private LinearLayout scrollview;
    /**
     * Sent as UserInfoId with each page request and kept in saved state under "userid".
     */
    private String userid;

    public MyPostsDataFragment() {
    }

    public MyPostsDataFragment(Context context, String userid) {
        // The cast requires the caller to pass an Activity; setDataGridView later needs its
        // WindowManager.
        this.context = (Activity) context;
        this.userid = userid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This must run before inflating, since the grid height and the adapter both use context.
        if (context == null) {
            context = getActivity();
        }
        if (userid == null && savedInstanceState != null) {
            userid = savedInstanceState.getString("userid");
        }
        View view = inflater.inflate(R.layout.layout_fragment_posts, container, false);
        scrollview = (LinearLayout) view.findViewById(R.id.pull_refresh_scrollviewaaa);
        postsGridView = (PullToRefreshGridView) view.findViewById(R.id.collection_commodity_name);
        postsGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // The page number is raised before the request because getTypeDataById
                        // reads currentPage when it builds its parameters.
                        // With page 1 not loaded yet, page 1 is asked again.
                        if (postData != null) {
                            currentPage = currentPage + 1;
                        }
                        getTypeDataById();
                    }
                });
        //只允许上拉加载下一页
        postsGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ViewGroup.LayoutParams para;
        para = postsGridView.getRefreshableView().getLayoutParams();
        //GridView的高设为屏幕高度
        para.height = ScreenUtil.getScreenHeight(context);
        postsGridView.getRefreshableView().setLayoutParams(para);
        mLLNoData = (RelativeLayout) view.findViewById(R.id.ll_no_one_order);
        mLLNoMoreData = (LinearLayout) view.findViewById(R.id.ll_no_more_data);
        mLLHaveData = (RelativeLayout) view.findViewById(R.id.rl_have_data);

        postsGridView.setOnItemClickListener(commodityListener);
        // Resets paging so a recreated view starts from page 1 rather than a page left over from
        // an earlier view of this fragment.
        currentPage = 1;
        getTypeDataById();
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreateView; both places must use the same key.
        outState.putString("userid", userid);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int postion, long l) {
//            如果没有登录就去登录
            String userId_2 = activity.getMyApplication().getUserId_2();
            if (TextUtils.isEmpty(userId_2)) {
                LoginUtils.goLogin(activity);
            } else {
//                跳转到文章详情页面
                Intent intent = new Intent(context, PostDetailActivity.class);
                // postion indexes postData directly, which matches the grid because the adapter
                // was built over the same list. The four extras carry the author id, post id,
                // title and the label list turned back into a JSON string.
                intent.putExtra("msg1", postData.get(postion).getStringNoNull("UserInfoId"));
                intent.putExtra("msg2", postData.get(postion).getStringNoNull("Id"));
                intent.putExtra("msg3", postData.get(postion).getStringNoNull("Title"));
                List<JsonMap<String, Object>> labelsList = postData.get(postion).getList_JsonMap("LabelsList");
                intent.putExtra("msg4", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(labelsList));
                startActivity(intent);
            }

        }
    };

    /**
     * Converts dp to pixels by screen density, adding 0.5 so the cast rounds to the nearest pixel:
     * 30 dp at density 0.75 gives 22.5 + 0.5 = 23.0, so 23.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setDataGridView(List<JsonMap<String, Object>> arrayjsonMap) {
        WindowManager wm = context.getWindowManager();
        // The item width passed to the adapter is the screen width less 30 dp, e.g. 1080 px at
        // density 3.0 gives 1080 - 90 = 990.
        int width = wm.getDefaultDisplay().getWidth() - dip2px(context, 30);
        // A new adapter is created only for page-1 replies; later pages reuse it through
        // notifyDataSetChanged.
        postsDataAdapter = new PostsDataAdapter(
                context, postData,
                R.layout.item_post_grid,
                new String[]{},
                new int[]{},
                R.drawable.icon_order, width);
        postsGridView.setAdapter(postsDataAdapter);
    }

    /**
     * 1-based page index sent as pageIndex. It is raised on pull-up and lowered back when a later
     * page fails, and those steps never take it below 1.
     */
    private int currentPage = 1;

    private void getTypeDataById() {
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("UserInfoId", userid);
        params.put("pageIndex", currentPage);
        // Each request asks for 10 posts.
        params.put("pageSize", 10);
        // Each request creates a new GetDataUtil bound to the shared callBacks; the tag 1 is
        // passed along, but the callbacks do not branch on it.
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetPostDataBuyUserId,
                ParamsConfing.typeData, params, 1);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer returnTag = Integer.valueOf(tag);
            String code = entity.getCode();
            String message = entity.getMsg();
            String info = entity.getInfo();
            // A code of "0" marks success, and info holds the JSON list of posts for this page.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(entity
                        .getInfo());
                // Page 1 replaces the list and builds a fresh adapter; later pages append, so
                // earlier posts stay in place.
                if (currentPage == 1) {
                    postData = arrayjsonMap;
                    setDataGridView(JsonParseHelper.getList_JsonMap(entity.getInfo()));
                } else {
                    postData.addAll(arrayjsonMap);
                    postsDataAdapter.notifyDataSetChanged();
                }

                // The empty layout shows only when no posts are held at all, so an empty later
                // page keeps the grid visible.
                if (postData.size() > 0) {
                    mLLNoData.setVisibility(View.GONE);
                    mLLHaveData.setVisibility(View.VISIBLE);
                } else {
                    mLLNoData.setVisibility(View.VISIBLE);
                    mLLHaveData.setVisibility(View.GONE);
                }
            } else {
                // On a non-"0" reply, page 1 shows the empty layout, while later pages keep the
                // grid because earlier posts are still held.
                if (currentPage == 1) {
                    mLLNoData.setVisibility(View.VISIBLE);
                    mLLHaveData.setVisibility(View.GONE);
                } else {
                    mLLNoData.setVisibility(View.GONE);
                    mLLHaveData.setVisibility(View.VISIBLE);
                }
                try {
                    // The no-more-data footer shows only past page 1 with posts already loaded, so
                    // a non-"0" code on a later page is treated as the end of the list.
                    if (currentPage != 1 && postData.size() > 0) {
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                    } else {
                        mLLNoMoreData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // Undoes the pull-up increment: a failed page 3 sets currentPage back to 2, so the
                // next pull asks for page 3 again.
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(context);
            // Same rollback as a non-"0" reply, so a network failure does not skip a page.
            if (currentPage > 1) {
                currentPage = currentPage - 1;
            }
        }


        @Override
        public void resultFinally(int tag, String msg) {
            // Closes the toast shown in getTypeDataById and stops the spinner started by the
            // pull-up, so the grid can be pulled again.
            loadingToast.dismiss();
            postsGridView.onRefreshComplete();
        }
    };
}
