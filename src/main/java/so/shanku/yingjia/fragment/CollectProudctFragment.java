/*
 * Shows the signed-in user's collected products in a paged grid. When that list is empty, it swaps
 * in a grid of suggested products whose header holds a blank-state message and a banner image.
 * onResume resets both page counters and loads page 1 through callBacks. setCommodityNameAdaptrer
 * then replaces or appends the data; if the list is still empty it calls getAllDataIndex, which
 * passes the first returned Id to setNoHaveShoppingCat, whose response is drawn by
 * setNoShoppingCatData. Pull-up on either view moves its page counter forward before the request,
 * and the error callbacks move it back.
 */
package so.shanku.yingjia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.MyCollectionCommodityNameAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class CollectProudctFragment extends BaseFragment {
    /**
     * The injected fields are filled by ButterKnife.inject in onCreateView and nulled in
     * onDestroyView, which is why the async callbacks test some of them for null.
     */
    @InjectView(R.id.scroll_commdit)
    GridViewNoScroll mPcrollCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView mLlHaveData;
    @InjectView(R.id.ll_have_datal)
    LinearLayout llHaveDataL;
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    /**
     * Header row of the suggestion grid carrying the blank-state text, image and banner.
     */
    private View headView;
    /**
     * Suggested products gathered across pages; it stays null until the first page arrives, and
     * the pull-up listener uses that to decide whether to advance the page.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;//无购物车数据
    private ImageView iv_back;
    private ImageView ivWeiNi;
    private RelativeLayout tvRelbw;
    private TextView no_name;
    private TextView no_miaoshu;
    private IndextFoolterSixAdapter foolterSixAdapter;


    /**
     * Tag sent with the collection request and checked in callBacks before the data reaches the
     * adapter.
     */
    private static final int TAG_TYPE_DATA = 15;

    int currentPage;    //用于记录用户当前查看的第几页数据
    /**
     * Backs mPcrollCommdit. It is replaced on page 1, appended to on later pages, and indexed
     * directly by commodityListener.
     */
    private List<JsonMap<String, Object>> collectProudctData;
    MyCollectionCommodityNameAdapter commodityCollectionAdapter;
    /**
     * 1-based page of the suggestion grid; setNoHaveShoppingCat sends no request once this exceeds
     * 2.
     */
    private int noHaveDataPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(activity, R.layout.fragment_collection_product, null);
        headView = View.inflate(activity, R.layout.head_collection_blank, null);

        // Must come before the header setup below, since noHaveShoppingCat is null until
        // injection.
        ButterKnife.inject(this, view);
        // The header takes the grid's first row, so item positions in the click listener below are
        // shifted by the column count.
        noHaveShoppingCat.getRefreshableView().addHeaderView(headView);

        tvRelbw = (RelativeLayout) headView.findViewById(R.id.rl_belw);
        no_name = (TextView) headView.findViewById(R.id.nono);
        iv_back = (ImageView) headView.findViewById(R.id.no_shapping_message);
        no_miaoshu = (TextView) headView.findViewById(R.id.jaj);                     //快去搜罗好东西吧！

        no_name.setText(getResources().getString(R.string.no_have_collection));
        iv_back.setImageResource(R.mipmap.enshrine);
        ivWeiNi = (ImageView) headView.findViewById(R.id.weini);
        no_miaoshu.setText("快去搜罗好东西吧!");

        foolterSixAdapter = new IndextFoolterSixAdapter(activity);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);


        // onResume sets this to 1 again before it performs the first load.
        currentPage = 1;

        // Only pull-up paging is enabled; the pull-down handlers are empty.
        mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With page 1 not loaded yet, page 1 is asked again.
                if (collectProudctData != null) {
                    currentPage++;
                }
                getCollectProductData();
            }
        });


        mPcrollCommdit.setOnItemClickListener(commodityListener);
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

                // Before any suggestion page has arrived, the index stays at 1 so page 1 is asked
                // again; otherwise, for example, 1 becomes 2.
                if (noHaveDataPageIndex == 1 && allNoShoppingCatData == null) {
                    noHaveDataPageIndex = 1;
                } else {
                    noHaveDataPageIndex++;
                }
                // The list is fetched again each time, and setNoHaveShoppingCat then requests the
                // page.
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row's cells come first. With 2 columns, position 2 maps to product 0,
                // and positions 0 and 1 (the header) are ignored.
                int num = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (num >= 0) {
                    guanggaungItem(parent, view, num, id);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counters go back to 1, so returning to the fragment reloads from the first page and
        // replaces the lists instead of appending.
        currentPage = 1;
        noHaveDataPageIndex = 1;
        getCollectProductData();
    }

    /**
     * 没有购物车的广告页
     */

    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        // position is already an index into allNoShoppingCatData, shifted past the header row by
        // the caller.
        JumpUtils.toJumpeActivity(activity, allNoShoppingCatData.get(position));
        //埋点
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(activity, "HomebottomGoodsClick", map, 1);
    }


    /**
     * 请求数据
     */
    private void setNoHaveShoppingCat(String id) {
        // Only pages 1 and 2 are fetched here. A further pull-up shows a toast and ends the
        // refresh; the index stays above 2 until onResume resets it.
        if (noHaveDataPageIndex > 2) {
            toast.showToast("无相关数据");
            noHaveShoppingCat.onRefreshComplete();
        } else {

            loadingToast.show();
            // Uses the HTTP library's JsonMap type, not the aym JsonMap used for responses.
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noHaveDataPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", id);
            // Without an id no request is made; setNoShoppingCatData(null) hides the banner and
            // leaves the product list as it was.
            if (id == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
                setNoShoppingCatData(null);
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {
                        String smsg = entity.getMsg();
                        Object object = entity.getInfo();
                        String code = entity.getCode();

                        if (!"0".equals(code)) {

                        } else {

                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());

                        setNoShoppingCatData(jsonMap);
                    }

                    @Override
                    public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(activity);
                        // Undo the pull-up increment so the next pull retries the same page; page
                        // 1 is never lowered.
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
     * 广告页 即没有购物车
     */
    public void setNoShoppingCatData(JsonMap<String, Object> jsonMap) {

        // Null means there was no list id. Only the banner is hidden, and the suggested products
        // stay unchanged.
        if (jsonMap == null) {
            ivWeiNi.setVisibility(View.GONE);
            tvRelbw.setVisibility(View.GONE);
            return;
        }

        // Pictures is read without a null check, so the response is expected to carry it.
        JsonMap<String, Object> Pictures = jsonMap.getJsonMap("Pictures");
        String path = Pictures.getStringNoNull("Path");
        // An empty Path hides the banner, but the product list below is still applied.
        if (TextUtils.isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            tvRelbw.setVisibility(View.GONE);
        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            tvRelbw.setVisibility(View.VISIBLE);

            // NO_CACHE skips the memory-cache lookup and NO_STORE skips storing the result, so the
            // banner is fetched again on every load.
            Picasso.with(activity)
                    .load(path)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)//设置优先级
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }

        List<JsonMap<String, Object>> ProductList = jsonMap.getList_JsonMap("ProductList");
        // Page 1 replaces the list, and later pages append to it. Appending needs page 1 to have
        // set a non-null list.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = ProductList;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(ProductList);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }

    }

    /**
     * 获取收藏带商品的数据
     */
    public void getCollectProductData() {
        // Dismissed in callBacks.resultFinally.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // The request asks for the stored user name's collections, 4 per page, with currentPage
        // starting at 1.
        params.put("userName", activity.getMyApplication().getUserName());
        params.put("currentPage", currentPage);
        params.put("pageSize", 4);

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_CommodityMyAnttention, ParamsConfing.TypeUserInfo, params, TAG_TYPE_DATA);
    }


    /**
     * Shared by every collection request. currentPage is read when the response arrives, not when
     * the request was sent.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer tagValue = tag;
            // The views were reset by onDestroyView, so the response is dropped.
            if (mLlHaveData == null) {
                return;
            }
            String code = entity.getCode();
            String smsg = entity.getMsg();
            Object object = entity.getInfo();
                // A non-zero code on a page after the first, with items already shown, reveals the
                // footer line; any other non-zero code hides it. A zero code leaves the footer as
                // it was.
                if (!"0".equals(code)) {
                    if (currentPage != 1 && (collectProudctData != null && collectProudctData.size() > 0)) {
                        mLlFooterLine.setVisibility(View.VISIBLE);
                    } else {
                        mLlFooterLine.setVisibility(View.GONE);
                    }
                }
            // Integer compared with an int unboxes, so this is a value comparison against the
            // constant.
            if (tagValue == TAG_TYPE_DATA) {
                setCommodityNameAdaptrer(JsonParseHelper.getList_JsonMap(entity.getInfo()));
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Step back the page that pull-up advanced, so the next pull asks for it again; page 1
            // is kept.
            if (currentPage > 1) {
                currentPage--;
            }
            ShowGetDataError.showNetError(activity);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            if (mLlHaveData != null) {
                mLlHaveData.onRefreshComplete();
            }
        }
    };


    /**
     * 商品收藏列表
     */
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> tempData) {


        if (tempData.size() == 0) {
        }

        // Page 1 builds a new adapter over the list. Later pages append in place and notify the
        // adapter created on page 1.
        if (currentPage == 1) {
            collectProudctData = tempData;
            commodityCollectionAdapter = new MyCollectionCommodityNameAdapter(activity, collectProudctData);

            mPcrollCommdit.setAdapter(commodityCollectionAdapter);
            commodityCollectionAdapter.notifyDataSetChanged();
        } else {
            collectProudctData.addAll(tempData);
            commodityCollectionAdapter.notifyDataSetChanged();
        }
        // With nothing collected, switch to the suggestion grid and start its load chain;
        // otherwise hide that grid.
        if (collectProudctData == null || collectProudctData.size() == 0) {
            noHaveShoppingCat.setVisibility(View.VISIBLE);
            llHaveDataL.setVisibility(View.GONE);
            getAllDataIndex();
        } else {
            noHaveShoppingCat.setVisibility(View.GONE);
            llHaveDataL.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 请求查询所有父板块
     */
    private void getAllDataIndex() {
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // The views were reset after onDestroyView; ignore the late response.
                if (noHaveShoppingCat == null) {
                    return;
                }
                String smsg = entity.getMsg();
                Object object = entity.getInfo();
                String code = entity.getCode();

                if (!"0".equals(code)) {

                } else {

                }
                // Only the first entry's Id is used as PlateInfoId. An empty or missing list takes
                // the null path, which hides the banner.
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                //3.2如果列表为空就显示暂无数据
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    setNoHaveShoppingCat(null);
                } else {
                    String id = list_jsonMap.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(id);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(activity);
                // The same rollback as in setNoHaveShoppingCat. The pull indicator is stopped here
                // because the page request never starts.
                if (noHaveDataPageIndex > 1) {
                    noHaveDataPageIndex--;
                }
                if (noHaveShoppingCat != null) {
                    noHaveShoppingCat.onRefreshComplete();
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // No parameters are sent, and tag 1 is not inspected by the callback.
        getDataUtil.doPost(GetDataConfing.Action_all, 1);
    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes collectProudctData directly because this grid has no header row.
            String productId = collectProudctData.get(position).getString("ProductId");

            //进入商品详情
            Intent intent = new Intent(activity, ProductInfoActivity.class);
            intent.putExtra(ProductInfoActivity.pid, productId);
            startActivity(intent);

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view; the null checks in the callbacks guard against responses
        // arriving after this.
        ButterKnife.reset(this);
    }

}
