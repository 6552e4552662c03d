/*
 * Shows the signed-in user's collected posts in a paged grid, and when there are none, shows a
 * grid of recommended products under a header. getCollectProductData fetches posts page
 * currentPage, and its shared callback either replaces or appends postData. An empty result, or a
 * non-"0" code on the first page, switches to the recommendation grid through getAllDataIndex.
 * That request supplies a plate id, which setNoHaveShoppingCat uses to fetch recommendation page
 * noHaveDataPageIndex; setNoShoppingCatData then merges that page into allNoShoppingCatData. Both
 * page counters advance on pull-up, step back on network errors and reset to 1 in onResume.
 */
package so.shanku.yingjia.fragment;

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
import android.widget.RelativeLayout;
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
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.MyCollectionCommodityNameAdapter;
import so.shanku.yingjia.adapter.PostsDataAdapter;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class CollectPostsFragment extends BaseFragment {
    /**
     * Request tag sent with the posts request. The shared callback parses the response into the
     * posts list only when it gets this tag back.
     */
    private static final int TAG_TYPE_DATA = 15;
    //底部页面
    @InjectView(R.id.scroll_commdit)
    GridViewNoScroll mPostsCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView mLlHaveData;
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    @InjectView(R.id.ll_have_datal)
    LinearLayout llHaveDataL;
    //头部页面
    private View inflate1;
    private TextView no_name;
    private ImageView iv_back;
    private TextView no_miaoshu;
    private ImageView ivWeiNi;
    private RelativeLayout rlBelw;
    /**
     * 1-based page of collected posts. Page 1 replaces postData and rebuilds the adapter, and any
     * higher page appends.
     */
    int currentPage;
    private List<JsonMap<String, Object>> collectProudctData;
    MyCollectionCommodityNameAdapter commodityCollectionAdapter;//收藏商品的适配器

    private PostsDataAdapter postsDataAdapter;
    /**
     * Collected posts shown in mPostsCommdit. It stays null until the first posts response
     * arrives, and the pull-up handler checks that null to keep asking for page 1.
     */
    private List<JsonMap<String, Object>> postData;
    private IndextFoolterSixAdapter foolterSixAdapter;//没有购物车的适配器
    /**
     * Recommended products across all loaded pages. The recommendation grid's click handler shifts
     * positions past the header row before indexing this list.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;//没有购物车的数据加载
    /**
     * 1-based recommendation page. setNoHaveShoppingCat only requests pages 1 and 2, so any value
     * above 2 means no more requests until onResume resets it.
     */
    private int noHaveDataPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_collection_product, null);
        // Header for the recommendation grid. It holds the empty-state text, the icon and a banner
        // image whose visibility setNoShoppingCatData sets from each response.
        inflate1 = View.inflate(activity, R.layout.head_collection_blank, null);
        // Must run before any injected field is used below. It also fills mLlHaveData and
        // noHaveShoppingCat, which the callbacks null-check.
        ButterKnife.inject(this, view);


        // Adding the header to the inner grid makes it take the first row of positions, which the
        // item click handler below subtracts.
        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
        no_name = (TextView) inflate1.findViewById(R.id.nono);
        iv_back = (ImageView) inflate1.findViewById(R.id.no_shapping_message);
        rlBelw = (RelativeLayout) inflate1.findViewById(R.id.rl_belw);

        no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
        ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);

        no_name.setText(getResources().getString(R.string.no_have_collection));
        iv_back.setImageResource(R.mipmap.enshrine);

        no_miaoshu.setText("快去搜罗好东西吧!");

        foolterSixAdapter = new IndextFoolterSixAdapter(activity);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);

        currentPage = 1;
        // Only pull-up does anything, because the pull-down handler is empty. Pulling loads
        // further pages, and reloading from page 1 happens in onResume.
        mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page advances before the request. The callback's page-1 test then decides
                // whether results append or replace.
                // With page 1 not loaded yet, page 1 is asked again.
                if (postData != null) {
                    currentPage++;
                }
                getCollectProductData();
            }
        });

        getCollectProductData();

        mPostsCommdit.setOnItemClickListener(commodityListener);

        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                //还没有加载过数据时仍从第1页开始
                if (noHaveDataPageIndex == 1) {
                    if (allNoShoppingCatData == null) {
                        noHaveDataPageIndex = 1;
                    } else {
                        noHaveDataPageIndex++;
                    }
                } else {
                    noHaveDataPageIndex++;
                }
                // Refetches the plate list on every pull, then loads page noHaveDataPageIndex of
                // that plate. For example, after pages 1 and 2 are loaded, the third pull sets the
                // index to 3 and only produces the no-data toast.
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row fills numColumns positions, so a grid position maps to a list
                // index by subtracting the column count. With 2 columns, position 3 is product 1,
                // and positions 0 and 1 (the header) are ignored.
                int indext = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (indext >= 0) {
                    guanggaungItem(parent, view, indext, id);
                }
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resetting both counters makes the next responses replace rather than append, so both
        // lists reload from page 1 each time the fragment resumes.
        currentPage =1;
        noHaveDataPageIndex =1;
        getCollectProductData();
    }

    /**
     * Opens the screen JumpUtils picks for the tapped recommended product and logs the tap with
     * its title, price and product id. The position passed in must already exclude the header row.
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        JumpUtils.toJumpeActivity(activity, allNoShoppingCatData.get(position));
        HashMap<String, String> map = new HashMap<>();
        map.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(activity, "HomebottomGoodsClick", map, 1);
    }

    //没有购物车的数据
    private void setNoHaveShoppingCat(String stringNoNullid) {
        // Caps recommendations at two pages. With the index at 3 or more, no request is sent and
        // the pull just ends with a no-data toast.
        if (noHaveDataPageIndex > 2) {
            toast.showToast("无相关数据");
            noHaveShoppingCat.onRefreshComplete();
        } else {
            loadingToast.show();
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noHaveDataPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", stringNoNullid);
            // A null plate id comes from getAllDataIndex when the plate list is missing or empty.
            // In that case the loader and the pull indicator are ended without a request.
            if (stringNoNullid == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {
                        String smsg = entity.getMsg();
                        String info = entity.getInfo();
                        String code = entity.getCode();
                        if ("0".equals(code)) {
                        } else {

                        }

                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                        // The info field is parsed as a single object holding Pictures and
                        // ProductList, unlike the posts response, which is parsed as a list.
                        setNoShoppingCatData(jsonMap);

                    }

                    @Override
                    public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(activity);
                        // Stepping the index back lets the next pull retry the same page. For
                        // example, a failed page 2 returns the index to 1, and the next pull moves
                        // it to 2 again. The index never drops below 1.
                        if (noHaveDataPageIndex > 1) {
                            noHaveDataPageIndex--;
                        }
                    }

                    @Override
                    public void resultFinally(int tag, String smsg) {
                        loadingToast.dismiss();
                        if (noHaveShoppingCat != null) {
                            noHaveShoppingCat.onRefreshComplete();
                        }
                    }
                });
                getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);

            }
        }
    }

    /**
     * Updates the header banner and the recommendation list from one page of response data. The
     * current page number decides whether the list is replaced or appended to.
     */
    public void setNoShoppingCatData(JsonMap<String, Object> noShoppingCatData) {
        //图片
        String path = noShoppingCatData.getJsonMap("Pictures").getStringNoNull("Path");
        // With no picture path, both the banner image and its container are hidden, so the header
        // shows only the empty-state text and icon.
        if (TextUtils.isEmpty(path)){
            ivWeiNi.setVisibility(View.GONE);
            rlBelw.setVisibility(View.GONE);

        }else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBelw.setVisibility(View.VISIBLE);
            // The banner loads at high priority with a placeholder, without reading from or
            // writing to Picasso's memory cache.
            Picasso.with(activity).
                    load(path)
                    .placeholder(R.drawable.gridview_1)//加载站位图片
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)//优先
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }
        //商品数据
        List<JsonMap<String, Object>> list_jsonMap = noShoppingCatData.getList_JsonMap("ProductList");// 商品

        // Page 1 replaces the list, which also drops data kept from before an onResume reset, and
        // later pages append to it. The adapter always receives the whole accumulated list.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = list_jsonMap;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(list_jsonMap);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    //获取收藏的帖子的数据
    public void getCollectProductData() {
        // Requests posts page currentPage for the current user, 10 per page. The response goes to
        // callBacks with tag TAG_TYPE_DATA.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", activity.getMyApplication().getUserId_2());
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_Collect_posts, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    /**
     * Shared handler for every posts request. Success updates the grid, an error rolls back the
     * page counter, and the finally step ends the loader and the pull indicator.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            // onDestroyView nulls the injected fields, so a response that arrives after the view
            // is gone is dropped here.
            if (mLlHaveData == null) {
                return;
            }
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
            } else {
                // A non-"0" code after earlier pages have loaded shows the footer line under the
                // posts. On page 1, or with no posts yet, it switches to the recommendation grid
                // and starts loading it.
                if (currentPage != 1 && postData != null && postData.size() > 0) {
                    mLlFooterLine.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                } else {
                    mLlFooterLine.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    getAllDataIndex();
                }
            }

            // The body is parsed even for a non-"0" code, so setCommodityNameAdaptrer still runs
            // and sets visibility again from the merged list.
            if (what == TAG_TYPE_DATA) {
                List<JsonMap<String, Object>> tempData = JsonParseHelper.getList_JsonMap(entity.getInfo());
                setCommodityNameAdaptrer(tempData);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(activity);
            // Undoes the increment made by the pull-up handler so the same page is asked for next
            // time. For example, a failed page 3 leaves currentPage at 2.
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

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty user id means nobody is signed in, so the tap goes to login instead of the
            // detail screen.
            if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                LoginUtils.goLogin(activity);

            } else {
                Intent intent = new Intent(activity, PostDetailActivity.class);
                // This grid has no header, so position indexes postData directly. The labels list
                // travels as a JSON string in msg4, alongside the author id, post id and title.
                intent.putExtra("msg1", postData.get(position).getStringNoNull("UserInfoId"));
                intent.putExtra("msg2", postData.get(position).getStringNoNull("Id"));
                intent.putExtra("msg3", postData.get(position).getStringNoNull("Title"));
                List<JsonMap<String, Object>> labelsList = postData.get(position).getList_JsonMap("LabelsList");
                intent.putExtra("msg4", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(labelsList));
                startActivity(intent);
            }
        }
    };

    /**
     * Merges one page of posts into postData, then chooses between the posts view and the
     * recommendation grid based on the merged result.
     */
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {
        if (tempData.size() == 0) {
        }

        WindowManager wm1 = activity.getWindowManager();
        // The adapter is given the display width minus the pixel value ScreenUtil.dip2px returns
        // for 30.
        int width1 = wm1.getDefaultDisplay().getWidth() ;
        int i = ScreenUtil.dip2px(activity, 30.0F);
        width1 = width1 -i;

        // Page 1 builds a new adapter over the fresh list. Later pages add to the same list object
        // the adapter already holds, so notifyDataSetChanged is enough.
        if (currentPage == 1) {
            postData = tempData;
            postsDataAdapter = new PostsDataAdapter(activity, postData, R.layout.item_post_grid, new String[]{}, new int[]{}, R.drawable.icon_order, width1);
            mPostsCommdit.setAdapter(postsDataAdapter);
        } else {
            postData.addAll(tempData);
            postsDataAdapter.notifyDataSetChanged();
        }
        // With no posts at all, the posts container is hidden and the recommendation grid is shown
        // and loaded.
        if (null == postData || postData.size() == 0) {
            noHaveShoppingCat.setVisibility(View.VISIBLE);
            llHaveDataL.setVisibility(View.GONE);
            getAllDataIndex();
        } else {
            noHaveShoppingCat.setVisibility(View.GONE);
            llHaveDataL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the plate list with no parameters and passes the Id of its first entry to
     * setNoHaveShoppingCat, which loads the recommended products. A missing or empty list passes
     * null instead, which ends the pull without a request.
     */
    private void getAllDataIndex() {
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                if (noHaveShoppingCat == null) {
                    return;
                }
                String smsg = entity.getMsg();
                String info = entity.getInfo();
                String code = entity.getCode();
                if ("0".equals(code)) {
                } else {

                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list_jsonMap == null) {
                    setNoHaveShoppingCat(null);
                } else {
                    if (list_jsonMap != null) {
                        if (list_jsonMap.size() == 0) {
                            setNoHaveShoppingCat(null);
                        } else {
                            String id = list_jsonMap.get(0).getStringNoNull("Id");
                            setNoHaveShoppingCat(id);
                        }
                    } else {
                        setNoHaveShoppingCat(null);
                    }

                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(activity);
                // As in the recommendation page request, a failure steps noHaveDataPageIndex back
                // so the next pull retries the same page.
                if (noHaveDataPageIndex > 1) {
                    noHaveDataPageIndex--;
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Dismisses the loader and ends the pull indicator. The null check covers a
                // response that arrives after onDestroyView.
                loadingToast.dismiss();
                if (noHaveShoppingCat != null) {
                    noHaveShoppingCat.onRefreshComplete();
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all, 1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views. Pending callbacks rely on this and check for null before
        // touching them.
        ButterKnife.reset(this);
    }
}
