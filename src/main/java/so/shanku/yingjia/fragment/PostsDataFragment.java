/*
 * Shows the posts of one post category as a paged, pull-to-refresh grid and opens a post's detail
 * screen when one is tapped. initUI wires the gestures and the back-to-top button, reads the
 * category Id, loads page 1 and subscribes to RxBus, so any event on the bus reloads page 1.
 * getTypeDataById sends the category and currentPage to the server, and the callBacks object
 * either replaces or extends postData or steps currentPage back. currentPage is the shared state:
 * the refresh listeners, the bus subscriber and the callbacks all read and change it.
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
 * The two-argument constructor carries the context and the post type. It also keeps the post type
 * in the arguments, from which onCreateView takes it back when the platform re-creates the
 * fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class PostsDataFragment extends BaseFragment {
    /**
     * Set by the two-argument constructor, or taken from getActivity in onCreateView when that
     * constructor was not used.
     */
    private Activity context;
    private ImageView mIvGoTop;
    private PullToRefreshGridView postsGridView;
    /**
     * Null until the first successful page; the adapter is built on this same list, so appending
     * to it and notifying the adapter shows later pages.
     */
    private List<JsonMap<String, Object>> postData;
    private String typeId;
    private PostsDataAdapter postsDataAdapter;
    private JsonMap<String, Object> postTypeMap;
    private LinearLayout scrollview;
    private RelativeLayout mLl_no_data,rl_have_data;
    private LinearLayout mLLNoMoreData;
    /**
     * The bus subscription made in initUI; it is ended in both onDestroyView and onDestroy.
     */
    private Subscription rxSbscription;
    public PostsDataFragment() {
    }

    public PostsDataFragment(Context context, JsonMap<String, Object> mapType) {
        this.context = (Activity) context;
        this.postTypeMap = mapType;
        Bundle args = new Bundle();
        args.putString("postTypeMap", new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(postTypeMap));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null context means the two-argument constructor did not run, so postTypeMap is rebuilt
        // from the JSON string it stored in the arguments.
        if (context == null) {
            context = getActivity();
            postTypeMap = JsonParseHelper.getJsonMap(getArguments().getString("postTypeMap"));
        }
        View view = inflater.inflate(R.layout.layout_fragment_posts, container, false);
        initUI(view);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        // The isUnsubscribed check skips a subscription that onDestroyView has already ended.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
        super.onDestroy();
        MyUtils.toLo("帖子界面销毁；；；");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initUI subscribes again when the view is created again.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
    }

    private void initUI(View view) {
        scrollview = (LinearLayout) view.findViewById(R.id.pull_refresh_scrollviewaaa);
        rl_have_data = (RelativeLayout) view.findViewById(R.id.rl_have_data);
        mLl_no_data = (RelativeLayout) view.findViewById(R.id.ll_no_one_order);
        postsGridView = (PullToRefreshGridView) view.findViewById(R.id.collection_commodity_name);
        postsGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Page 1 makes setpostData replace the list instead of appending to it.
                currentPage = 1;
                getTypeDataById();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pulling up advances the page before the request, so the response is appended.
                // With page 1 not loaded yet, page 1 is asked again.
                if (postData != null) {
                    currentPage++;
                }
                getTypeDataById();
            }
        });

        postsGridView.setMode(PullToRefreshBase.Mode.BOTH); // 允许上提下拉
        mIvGoTop = (ImageView) view.findViewById(R.id.iv_go_top);
        mIvGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump to the first item is posted to the grid's message queue rather than run
                // directly inside the click.
                postsGridView.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        postsGridView.getRefreshableView().setSelection(0);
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
                // The button shows only when the grid holds at least 15 items and the visible
                // range reaches past position 15; with 20 items, first 8 and 6 visible gives 14
                // and hides it, first 10 and 6 visible gives 16 and shows it.
                if (totalItemCount >= 15) {
                    if ((firstVisibleItem + visibleItemCount) > 15) {
                        mIvGoTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvGoTop.setVisibility(View.GONE);
                    }
                } else {
                    mIvGoTop.setVisibility(View.GONE);
                }

            }
        });

        // The grid's height is fixed to the screen height minus 160dp converted to pixels.
        ViewGroup.LayoutParams params = postsGridView.getRefreshableView().getLayoutParams();
        params.height = ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(activity, 160);
        postsGridView.getRefreshableView().setLayoutParams(params);
        mLLNoMoreData = (LinearLayout) view.findViewById(R.id.ll_no_more_data);
        postsGridView.setOnItemClickListener(commodityListener);
        /******帖子的获取数据********/
        if (postTypeMap != null) {
            typeId = postTypeMap.getStringNoNull("Id");
            currentPage = 1;
            getTypeDataById();

            // The subscriber accepts every Object on the bus, so any event, whatever its type,
            // resets to page 1 and reloads.
            rxSbscription = RxBus.getInstance().toObserverable(Object.class)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            currentPage = 1;
                            getTypeDataById();
                        }
                    });
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; 30dp at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Runs only for page 1 and builds a fresh adapter on postData; the width passed is the display
     * width minus 30dp, so 1080px at density 3 gives 1080 - 90 = 990.
     */
    private void setDataGridView(List<JsonMap<String, Object>> arrayList) {
        WindowManager wm = context.getWindowManager();
        int mWidth = (wm.getDefaultDisplay().getWidth());
        int allWidth= dip2px(context,30);
        mWidth=mWidth-allWidth;
        postsDataAdapter = new PostsDataAdapter(context, postData, R.layout.item_post_grid, new String[]{}, new int[]{},
                R.drawable.icon_order, mWidth);
        postsGridView.setAdapter(postsDataAdapter);
    }

    /**
     * 按帖子分类分页获取帖子数据
     */
    private void getTypeDataById() {
        // loadingToast is dismissed again in resultFinally.
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> paramMap = new com.example.mylibrary.view.httputils.JsonMap<>();
        paramMap.put("Params_key", ParamsConfing.typeData);
        paramMap.put("PostCategoryId", typeId);
        paramMap.put("PageIndex", currentPage);
        // Ten posts per page; PageIndex is 1-based, following currentPage.
        paramMap.put("PageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The tag 1 comes back as Tag in the callbacks, which do not branch on it.
        getDataUtil.doPost(GetDataConfing.Action_GetDataByPostsId, ParamsConfing.typeData, paramMap, 1);
    }

    /**
     * 点击帖子进入详情，未登录时先去登录
     */
    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without a user id the tap only starts login; the detail screen is not opened.
            if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())){
                LoginUtils.goLogin(activity);
            }else {
                // msg1 to msg4 carry the author's UserInfoId, the post Id, the Title and the
                // LabelsList serialized back to a JSON string.
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("msg1",postData.get(position).getStringNoNull("UserInfoId"));
                intent.putExtra("msg2",postData.get(position).getStringNoNull("Id"));
                intent.putExtra("msg3",postData.get(position).getStringNoNull("Title"));

                List<JsonMap<String, Object>> strings = postData.get(position).getList_JsonMap("LabelsList");
                String strData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(strings);

                intent.putExtra("msg4",strData);
                startActivity(intent);
            }
        }
    };
    /**
     * The page that the next or current request asks for; it starts at 1 and is reset to 1 by
     * pull-down and by bus events.
     */
    private int currentPage = 1;
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int Tag, SingletEntity singletEntity) {
            Integer tag = Tag;
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // Only code "0" is treated as a page of data; any other code goes through the
            // no-more-data branch.
            if ("0".equals(code)){
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                setpostData(singletEntity, arrayjsonMap);
            }else {
                try {
                    // On page 1, or with an empty list, the no-more-data hint stays hidden; if
                    // postData is still null past page 1, size() throws and the catch hides both
                    // the data and the no-data layouts instead.
                    if (currentPage==1|| postData.size()<=0){//设置没有更多数据的提示
                        mLLNoMoreData.setVisibility(View.GONE);
                    }else {
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    mLl_no_data.setVisibility(View.GONE);
                    rl_have_data.setVisibility(View.GONE);
                }
                // Undoes the increment from pull-up, so the same page is asked for again; a failed
                // page 3 leaves currentPage at 2 and the next pull-up requests 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }

        @Override
        public void resultReturnError(int i, Response response, Exception e) {
            ShowGetDataError.showNetError(context);
            // Same step back as for a non-zero code, so a network failure does not skip a page.
            if (currentPage > 1) {
                currentPage--;
            }
        }

        @Override
        public void resultFinally(int tag, String msg) {
            // Ends both the loading toast shown by getTypeDataById and the refresh animation
            // started by the pull gesture.
            loadingToast.dismiss();
            postsGridView.onRefreshComplete();
        }
    };


    private void setpostData(SingletEntity singletEntity, List<JsonMap<String, Object>> arrayjsonMap) {
        // Page 1 replaces the list; mLl_no_data is hidden in both branches, so only rl_have_data
        // depends on whether the page held any posts.
        if (currentPage == 1) {//判断页数
            postData = arrayjsonMap;
            setDataGridView(JsonParseHelper.getList_JsonMap(singletEntity.getInfo()));
            if (postData.size() > 0) {
                mLl_no_data.setVisibility(View.GONE);
                rl_have_data.setVisibility(View.VISIBLE);
            } else {
                mLl_no_data.setVisibility(View.GONE);
                rl_have_data.setVisibility(View.GONE);
            }
        } else {
            // Later pages are added to the list the adapter already holds, so no new adapter is
            // needed.
            postData.addAll(arrayjsonMap);
            postsDataAdapter.notifyDataSetChanged();
        }
    }
}
