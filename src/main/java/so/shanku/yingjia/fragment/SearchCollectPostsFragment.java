/*
 * Shows post search results for a key in a paged grid, or a "nothing found" grid with its own
 * header when there are none. onCreateView binds the views, registers for SuccessdEvent and loads
 * page 1. Pulling up at the end loads the next page, and an event brings a new key that reloads
 * from page 1. getCollectProductData posts the key and page with tag 15 when type is 0. callBacks
 * then replaces or appends rows by currentPage and steps the page back on failure. Key and type
 * also live in the arguments, so a fragment recreated without them restores both in onCreateView.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.example.mylibrary.view.ScreenUtil;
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
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.MyCollectionCommodityNameAdapter;
import so.shanku.yingjia.adapter.PostsDataAdapter;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.SuccessdEvent;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class SearchCollectPostsFragment extends BaseFragment {

    /**
     * Adapter attached to the "nothing found" grid, below its header.
     */
    private IndextFoolterSixAdapter foolterSixAdapter;

    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView mLlHaveData;
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    @InjectView(R.id.scroll_commdit)
    GridViewNoScroll mPostsCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    @InjectView(R.id.ll_have_datal)
    LinearLayout llHaveDataL;
    private List<JsonMap<String, Object>> collectProudctData;
    private List<JsonMap<String, Object>> allNoShoppingCatData;

    private int noHaveDataPageIndex = 1;
    private Context mContext;
    private String searchkey;
    private View headView;
    private ImageView ivWeiNi;
    private TextView no_name, no_miaoshu;
    private ImageView iv_back;
    /**
     * Rows behind the result grid: null until the first result page arrives, replaced on page 1,
     * appended to on later pages, and indexed by position on click.
     */
    private List<JsonMap<String, Object>> postData;
    /**
     * 0 runs the post search; any other value shows only the "nothing found" view and sends no
     * request.
     */
    private int type;
    private PostsDataAdapter postsDataAdapter;

    /**
     * Used when the fragment is recreated; mContext stays null, which onCreateView takes as the
     * sign to read the arguments.
     */
    @SuppressLint("ValidFragment")
    public SearchCollectPostsFragment() {

    }

    @SuppressLint("ValidFragment")
    public SearchCollectPostsFragment(Context context, String searchkey, int type) {
        mContext = context;
        this.searchkey = searchkey;
        this.type = type;
        // Copies key and type into the arguments so they outlive the fields when the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putString("searchkey", searchkey);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null context means the no-argument constructor built this instance, so context, key
        // and type come from the activity and the arguments.
        if (mContext == null) {
            mContext = activity;
            searchkey = getArguments().getString("searchkey");
            type = getArguments().getInt("type");
        }
        View view = View.inflate(mContext, R.layout.fragment_collection_product, null);
        // The header is inflated apart from the main layout and added to the empty grid below; its
        // texts are set here once.
        headView = View.inflate(mContext, R.layout.head_collection, null);
        // Must run before any bound field is used, starting with noHaveShoppingCat on the next
        // line.
        ButterKnife.inject(this, view);
        noHaveShoppingCat.getRefreshableView().addHeaderView(headView);
        no_name = (TextView) headView.findViewById(R.id.nono);
        iv_back = (ImageView) headView.findViewById(R.id.no_shapping_message);
        no_miaoshu = (TextView) headView.findViewById(R.id.jaj);
        ivWeiNi = (ImageView) headView.findViewById(R.id.weini);
        no_name.setText(getResources().getString(R.string.no_search_text));
        iv_back.setImageResource(R.mipmap.searchresult);
        no_miaoshu.setText("再去找找别的吧");


        //给没有搜索到商品适配器加载数据
        foolterSixAdapter = new IndextFoolterSixAdapter(mContext);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);

        // Registered here but unregistered in onDestroy, so search events keep arriving while the
        // view is gone until the fragment itself is destroyed, and a view made again finds it
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Page 1 makes the result handler replace the list rather than append to it.
        currentPage = 1;
        getCollectProductData();
        // Only pulling up from the end is enabled, so the empty pull-down handler never runs.
        mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //上拉加载下一页的监听器
        mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, so the result handler sees currentPage
                // != 1 and appends instead of replacing.
                // With page 1 not loaded yet, page 1 is asked again.
                if (postData != null) {
                    currentPage++;
                }
                getCollectProductData();
            }
        });
        mPostsCommdit.setOnItemClickListener(commodityListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers SuccessdEvent on the main thread; its message becomes the new search key.
     */
    public void onEventMainThread(SuccessdEvent successdEvent) {
        String msg = successdEvent.getMsg();
        searchkey = msg;
        // Keeps the new key in the arguments too, so a recreated fragment searches for it.
        getArguments().putString("searchkey", searchkey);
        currentPage = 1;
        noHaveDataPageIndex = 1;
        if (mLlHaveData == null) {
            return; // no view now: the next one loads the kept key
        }
        getCollectProductData();
    }

    /**
     * 请求帖子搜索数据
     */
    public void getCollectProductData() {
        // For a non-zero type no request is made, so callBacks never runs and the refresh
        // indicator is not stopped here.
        if (type != 0) {
            noHaveShoppingCat.setVisibility(View.VISIBLE);
            llHaveDataL.setVisibility(View.GONE);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("SearchName", searchkey);
            // currentPage is 1-based, starting at 1.
            params.put("PageIndex", currentPage);
            params.put("PageSize", 10);
            GetDataUtil getDataUtil = new GetDataUtil(callBacks);
            // Tag 15 is the value resultReturnSuccess checks before filling the grid.
            getDataUtil.doPost(GetDataConfing.Action_tie_SEARRCH, ParamsConfing.typeData, params, 15);
        }
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // The view was destroyed while the request was in flight; reset has nulled the fields,
            // so the result is dropped.
            if (mLlHaveData == null) {
                return;
            }
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-"0" code with rows already shown from earlier pages shows the footer line.
            // With no rows it shows the "nothing found" grid.
            if (!"0".equals(code)) {
                if (currentPage != 1 && postData != null && postData.size() > 0) {
                    mLlFooterLine.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                } else {
                    mLlFooterLine.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                }
            }

            if (what == 15) {
                // Runs whatever the code was, parsing info into the rows for this page.
                setCommodityNameAdaptrer(JsonParseHelper.getList_JsonMap(info));
            }
            // Undoes the step made on pull-up, so the next pull asks for the same page again.
            // Example: page 2 is showing, a pull makes it 3, a failed reply returns it to 2.
            if (!"0".equals(code) && currentPage > 1) {
                currentPage--;
            }
        }


        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);
            // A network error rolls back the page the same way.
            if (currentPage > 1) {
                currentPage--;
            }
        }


        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            if (mLlHaveData != null) {
                mLlHaveData.onRefreshComplete();
            }
        }
    };

    MyCollectionCommodityNameAdapter commodityCollectionAdapter;
    /**
     * Last requested page; 1 means results replace the list, higher values append.
     */
    int currentPage;

    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {
        if (tempData.size() == 0 || tempData == null) {
        }
        // Item width passed to the adapter is the screen width minus the value ScreenUtil.dip2px
        // gives for 30.
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int padding = ScreenUtil.dip2px(mContext, 30);
        width -= padding;
        // Page 1 builds a new adapter over the fresh list. Later pages add to the same list and
        // notify the adapter, which keeps the grid bound to postData.
        if (currentPage == 1) {
            postData = tempData;
            postsDataAdapter = new PostsDataAdapter(mContext, postData, R.layout.item_post_grid, new String[]{}, new int[]{}, R.drawable.icon_order, width);
            mPostsCommdit.setAdapter(postsDataAdapter);
        } else {
            postData.addAll(tempData);
            postsDataAdapter.notifyDataSetChanged();
        }
        // Visibility follows the whole list, not just this page, so an empty later page keeps
        // earlier results on screen.
        if (postData == null || postData.size() == 0) {
            noHaveShoppingCat.setVisibility(View.VISIBLE);
            llHaveDataL.setVisibility(View.GONE);
        } else {
            noHaveShoppingCat.setVisibility(View.GONE);
            llHaveDataL.setVisibility(View.VISIBLE);
        }
    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty user id sends the user to log in instead of opening the post.
            if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                LoginUtils.goLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // The grid has no header, so position indexes postData directly; extras carry user
                // id, post id, title and the label list as a JSON string.
                intent.putExtra("msg1", postData.get(position).getStringNoNull("UserInfoId"));
                intent.putExtra("msg2", postData.get(position).getStringNoNull("Id"));
                intent.putExtra("msg3", postData.get(position).getStringNoNull("Title"));
                List<JsonMap<String, Object>> list_jm = postData.get(position).getList_JsonMap("LabelsList");
                intent.putExtra("msg4", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(list_jm));
                startActivity(intent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the bound fields are null, which is why the callbacks test mLlHaveData
        // before touching views.
        ButterKnife.reset(this);
    }
}
