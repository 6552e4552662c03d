/*
 * Shows the current user's CEO stories as a paged grid inside a pull-up scroll view. When the
 * first page comes back empty or with a non-"0" code, it hides that list and shows a fallback
 * product grid. The fallback is filled in two steps: one request returns a list whose first
 * entry's Id selects the plate, and a second request pages that plate's products, up to two pages.
 * Two page counters drive the paging: currentPage with ceotempData, and noHaveDataPageIndex with
 * allNoShoppingCatData. onResume resets both counters to 1. Views are injected in onCreateView and
 * nulled in onDestroyView, so every callback checks its view before touching it.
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
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.MyCollectionCEOStoryAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class HerStoryFragment extends BaseFragment {
    @InjectView(R.id.scroll_commdit)
    GridViewNoScroll mPcrollCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView mLlHaveData;
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    private View inflate1;
    private ImageView ivWeiNi, iv_back;
    private RelativeLayout rlBlew;
    private IndextFoolterSixAdapter foolterSixAdapter;
    /**
     * 没有商品数据
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;
    private TextView no_name, no_miaoshu;
    /**
     * Tag for the CEO list request; the shared callback parses the response only when it carries
     * this tag.
     */
    private static final int TAG_TYPE_DATA = 15;

    int currentPage; // 当前页数
    private MyCollectionCEOStoryAdapter adapter;
    private List<JsonMap<String, Object>> ceotempData;
@InjectView(R.id.ll_have_datal)
    LinearLayout llHaveDataL;

    /**
     * Page of the fallback product grid; setNoHaveShoppingCat stops requesting once it passes 2.
     */
    private int noHaveDataPageIndex = 1;
    /**
     * One callback object shared by every getCeoData request.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            // Views are null after onDestroyView has reset them, so a late response is dropped.
            if (mLlHaveData == null) {
                return;
            }


            String code = entity.getCode();
            String msg = entity.getMsg();
            Object info = entity.getInfo();

            if (!"0".equals(code)) {
                // A failure on a later page with items already shown only reveals the footer line
                // under the list. On page 1, or with no items, the fallback grid is shown and its
                // data requested.
                if (currentPage != 1 && ceotempData != null && ceotempData.size() > 0) {
                    mLlFooterLine.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                } else {
                    mLlFooterLine.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    getAllDataIndex();
                }
            }

            // The info is still parsed and handed on even after a non-"0" code.
            if (what == TAG_TYPE_DATA) {
                List<JsonMap<String, Object>> data = JsonParseHelper
                        .getList_JsonMap(entity.getInfo());
                setCEOStoryAdaptrer(data);
            }


        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(activity);
            // The page counter was raised before the request, so it is lowered again and the next
            // pull asks for the same page; for example, a failed page 3 leaves currentPage at 2.
            if (currentPage > 1) {
                currentPage--;
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs for this request whatever the outcome, ending the loading toast and the pull-up
            // spinner.
            loadingToast.dismiss();
            if (mLlHaveData != null) {
                mLlHaveData.onRefreshComplete();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_collection_product, null);
        // Header for the fallback grid, inflated on its own; its child views are looked up from
        // it, not from the fragment layout.
        inflate1 = View.inflate(activity, R.layout.head_collection_blank, null);
        ButterKnife.inject(this, view);
        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
        rlBlew = (RelativeLayout) inflate1.findViewById(R.id.rl_belw);

        no_name = (TextView) inflate1.findViewById(R.id.nono);
        iv_back = (ImageView) inflate1.findViewById(R.id.no_shapping_message);
        no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
        ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);

        no_name.setText(getResources().getString(R.string.no_have_collection));
        iv_back.setImageResource(R.mipmap.enshrine);
        no_miaoshu.setText("快去搜罗好东西吧!");

        foolterSixAdapter = new IndextFoolterSixAdapter(activity);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);
        currentPage = 1;
        // Only pull-up loads more, so the pull-down handler is left empty.
        mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number is raised before the request, so the request asks for the next
                // page.
                // With page 1 not loaded yet, page 1 is asked again.
                if (ceotempData != null) {
                    currentPage++;
                }
                getCeoData();
            }
        });
        getCeoData();
        mPcrollCommdit.setOnItemClickListener(commodityListener);


        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // The first pull with nothing loaded keeps page 1. Every later pull moves to the
                // next page, and page 3 makes setNoHaveShoppingCat show a toast instead of
                // loading.
                if (noHaveDataPageIndex == 1 && allNoShoppingCatData == null) {
                    noHaveDataPageIndex = 1;
                } else {
                    noHaveDataPageIndex++;
                }
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header fills one full row, so it takes numColumns positions. With 2 columns,
                // position 2 becomes product index 0, and positions 0 and 1, the header, are
                // ignored.
                position = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (position >= 0) {
                    guanggaungItem(parent, view, position, id);
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        currentPage = 1;
        noHaveDataPageIndex = 1;
        getCeoData();

    }

    /**
     * 商品
     */
    private void getAllDataIndex() {
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                if (noHaveShoppingCat == null) {
                    return;
                }
                String msg = entity.getMsg();
                Object info = entity.getInfo();
                String code = entity.getCode();
                if (!"0".equals(code)) {
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());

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
                if (noHaveDataPageIndex > 1) {
                    noHaveDataPageIndex--;
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Ends the loading toast and the grid's refresh spinner for this step, checking
                // the grid first because it may already have been reset.
                loadingToast.dismiss();
                if (noHaveShoppingCat != null) {
                    noHaveShoppingCat.onRefreshComplete();
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all, 1);
    }

    /**
     * 逛逛
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        // The position has already been shifted past the header row. After opening the item, the
        // product's title, price and id are reported as a click event.
        JumpUtils.toJumpeActivity(activity, allNoShoppingCatData.get(position));
        //商品点击统计
        HashMap<String, String> map = new HashMap<>();
        map.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));//商品名称
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));//商品价格
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));//商品id
        ClickStatisticsUtils.goStatistics(activity, "HomebottomGoodsClick", map, 1);
    }

    private void setNoHaveShoppingCat(String id) {
        // Only the first two fallback pages are ever requested; a higher index shows the "no
        // related data" toast and closes the refresh.
        if (noHaveDataPageIndex > 2) {
            toast.showToast("无相关数据");
            noHaveShoppingCat.onRefreshComplete();
        } else {
            loadingToast.show();
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noHaveDataPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", id);


            // Without a plate id nothing is posted, and the loading toast just shown is dismissed
            // again.
            if (id == null) {
                loadingToast.dismiss();
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {
                        String msg = entity.getMsg();
                        Object info = entity.getInfo();
                        String code = entity.getCode();
                        if (!"0".equals(code)) {

                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                        setNoShoppingCatData(jsonMap);
                    }

                    @Override
                    public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(activity);
                        // Same step-back as for the CEO list, so a retried pull asks for the
                        // failed page again.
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

    public void setNoShoppingCatData(JsonMap<String, Object> noShoppingCatData) {
        // The banner image and the block under it are shown only when the "Pictures" map has a
        // non-empty Path; the image is loaded without reading or writing Picasso's memory cache.
        String path = noShoppingCatData.getJsonMap("Pictures").getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            rlBlew.setVisibility(View.GONE);
        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBlew.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(path).placeholder(R.drawable.gridview_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivWeiNi);
        }
        List<JsonMap<String, Object>> list_jsonMap = noShoppingCatData.getList_JsonMap("ProductList");
        // Page 1 replaces the list; later pages append to the list kept from page 1 and hand it to
        // the adapter again.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = list_jsonMap;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(list_jsonMap);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    /**
     * Posts the request for the current user's stories with the page currentPage, 10 per page and
     * Type 1. The shared callbacks route the reply into setCEOStoryAdaptrer.
     */
    public void getCeoData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserInfoId", activity.getMyApplication().getUserId_2());
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        params.put("Type", 1);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_CEOAndGrid, ParamsConfing.typeData, params,
                TAG_TYPE_DATA);
    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty user id means nobody is logged in, so the login flow opens instead of the
            // story.
            if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                LoginUtils.goLogin(activity);
            } else {
                JsonMap<String, Object> stringObjectJsonMap = ceotempData.get(position);

                Intent intent = new Intent(activity, CEOStoryActvitiy.class);
                intent.putExtra("id", stringObjectJsonMap.getString("Id"));
                // The story opens by its Id with type 2.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }
    };

    /**
     * Page 1 builds a new adapter over the fresh list. It binds Path, Title, ReadCount,
     * CommentCount and FlowerCount to the image, title, read, comment and flower views, with
     * banner_1 as the image placeholder. Later pages append to that same list and only notify the
     * adapter.
     */
    private void setCEOStoryAdaptrer(List<JsonMap<String, Object>> data) {
        if (currentPage == 1) {
            ceotempData = data;
            adapter = new MyCollectionCEOStoryAdapter(activity,
                    ceotempData, R.layout.item_ceo_story, new String[]{"Path",
                    "Title", "ReadCount", "CommentCount", "FlowerCount",}, new int[]{R.id.img_bg, R.id.title, R.id.tv_see, R.id.tv_message, R.id.flawer}, R.drawable.banner_1);
            mPcrollCommdit.setAdapter(adapter);
            // An empty first page swaps in the fallback grid and starts its two-step load.
            if (ceotempData != null && ceotempData.size() > 0) {
                llHaveDataL.setVisibility(View.VISIBLE);
                noHaveShoppingCat.setVisibility(View.GONE);

            } else {

                llHaveDataL.setVisibility(View.GONE);
                noHaveShoppingCat.setVisibility(View.VISIBLE);
                getAllDataIndex();
            }
        } else {
            ceotempData.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the injector's reset, which the callbacks' null checks
        // depend on.
        ButterKnife.reset(this);
    }
}
