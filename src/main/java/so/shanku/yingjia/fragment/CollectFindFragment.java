/*
 * Shows a paged, pull-up list of the user's collected entries and, when that list comes back
 * empty, a grid of recommended products instead. getCeoData sends the user id, currentPage, a page
 * size of 10 and type, and the shared callBacks fill or extend ceotempData. The fallback is two
 * requests in a row: getAllDataIndex fetches a list and passes the first entry's "Id" to
 * setNoHaveShoppingCat, which requests a page of products that setNoShoppingCatData puts into the
 * grid and its header banner. The two page counters, currentPage and noHaveDataPageIndex, are
 * shared by the pull listeners, the callbacks and onResume. Each pull raises its counter before
 * the request, and a failed request lowers it again.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.adapter.DiscoveryGodnessAdapter;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * The lint check is silenced because of the int constructor; the value still survives re-creation,
 * because it is stored under "type" in the arguments and read back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class CollectFindFragment extends BaseFragment {
    @InjectView(R.id.scroll_commdit)
    PullToRefreshListView mPcrollCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    @InjectView(R.id.ll_have_data)
    LinearLayout mLlHaveData;
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;

    /**
     * Sent as "Type" in every getCeoData request and handed to the list adapter.
     */
    private int type;
    /**
     * Null until a page of the collected list has been parsed; page 1 replaces it and later pages
     * are appended to it.
     */
    private List<JsonMap<String, Object>> ceotempData;
    private DiscoveryGodnessAdapter adapterGodness;
    /**
     * Recommended products shown in the grid; page 1 replaces the list and later pages are
     * appended to the same list.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;
    private TextView no_name, no_miaoshu;
    private ImageView iv_back;
    private ImageView ivWeiNi;
    private IndextFoolterSixAdapter foolterSixAdapter;
    private RelativeLayout rlBelw;

    /**
     * The platform uses this constructor when it re-creates the fragment; type then comes back
     * from the arguments.
     */
    public CollectFindFragment() {
    }

    public CollectFindFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Page index used by getCeoData; onResume and the adapter's selectItem callback reset it to 1.
     */
    int currentPage;
    private View inflate1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores type from the arguments, so both constructors lead to the same value.
        if (getArguments() != null) type = getArguments().getInt("type");
        View view = View.inflate(activity, R.layout.fragment_collect_find, null);
        inflate1 = View.inflate(activity, R.layout.head_collection_blank, null);
        ButterKnife.inject(this, view);
        // The header holds the empty-state text, icon and banner; grid positions therefore start
        // with the header before any product.
        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
        rlBelw = (RelativeLayout) inflate1.findViewById(R.id.rl_belw);
        no_name = (TextView) inflate1.findViewById(R.id.nono);
        iv_back = (ImageView) inflate1
                .findViewById(R.id.no_shapping_message);
        no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
        ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);

        no_name.setText(getResources().getString(R.string.no_have_collection));
        iv_back.setImageResource(R.mipmap.enshrine);
        no_miaoshu.setText("快去搜罗好东西吧!");
        //无收藏商品展示相关商品
        foolterSixAdapter = new IndextFoolterSixAdapter(activity);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);
        currentPage = 1;
        // Only pull-from-end is enabled, so pulling is used only to load the next page.
        mPcrollCommdit.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPcrollCommdit
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page number is increased before the request, so the callback sees
                        // currentPage above 1 and appends.
                        // With page 1 not loaded yet, page 1 is asked again.
                        if (ceotempData != null) {
                            currentPage++;
                        }
                        getCeoData();
                    }
                });
        // Loads page 1 at once; onResume, which runs after this, also asks for page 1.
        getCeoData();
        mPcrollCommdit.setOnItemClickListener(commodityListener);
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // While no recommended page has arrived the counter stays at 1; otherwise it moves
                // on, e.g. 1 to 2 after page 1 was shown. Each pull runs the whole two-step fetch
                // again through getAllDataIndex.
                if (noHaveDataPageIndex == 1 && allNoShoppingCatData == null) {
                    noHaveDataPageIndex = 1;
                } else {
                    noHaveDataPageIndex = noHaveDataPageIndex + 1;
                }
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the first getNumColumns() positions as the header row. With 2
                // columns, position 2 becomes product 0, and positions 0 and 1 are ignored because
                // the result is negative.
                int NumColumns = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (NumColumns >= 0) {
                    guanggaungItem(parent, view, NumColumns, id);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counters go back to 1, so every resume reloads the collected list from its first
        // page.
        currentPage = 1;
        noHaveDataPageIndex = 1;
        getCeoData();
    }

    /**
     * position is an index into allNoShoppingCatData, already shifted past the header. The method
     * opens the product and then records a click event with the product's title, price and id.
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        JumpUtils.toJumpeActivity(activity, allNoShoppingCatData.get(position));
        HashMap<String, String> map = new HashMap();
        map.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(activity, "HomebottomGoodsClick", map, 1);
    }


    /**
     * 无收藏商品--》请求所有数据接嘴
     */
    private void getAllDataIndex() {
        // The loading indicator shown here is dismissed in resultFinally. The request is posted
        // with what = 1.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int what, SingletEntity bean) {
                // A null field means ButterKnife.reset has run in onDestroyView, so the response
                // is dropped.
                if (noHaveShoppingCat == null) {
                    return;
                }
                bean.getMsg();
                bean.getInfo();
                String code = bean.getCode();
                if (!"0".equals(code)) {

                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(bean.getInfo());
                // With no list, setNoHaveShoppingCat gets a null Id, ends the refresh and sends no
                // request. Otherwise only the first entry's Id is used.
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    setNoHaveShoppingCat(null);
                } else {
                    String stringNoNullid = list_jsonMap.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(stringNoNullid);
                }


            }

            @Override
            public void resultReturnError(int what, Response response, Exception error) {

                ShowGetDataError.showNetError(activity);
                // Takes back the increment made by the pull, so the next pull asks for the same
                // page again.
                if (noHaveDataPageIndex > 1) {
                    noHaveDataPageIndex--;
                }
                if (noHaveShoppingCat != null) {
                    noHaveShoppingCat.onRefreshComplete();
                }
            }

            @Override
            public void resultFinally(int what, String msg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all, 1);

    }

    /**
     * 无收藏商品
     */
    private int noHaveDataPageIndex = 1;

    private void setNoHaveShoppingCat(String stringNoNullid) {
        // At most two pages are requested. Once the counter reaches 3, each pull only shows a
        // toast and stops the spinner, until onResume sets the counter back to 1.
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
            // The parameters are built before this check; with a null Id the indicator that was
            // just shown is dismissed and no request is made.
            if (stringNoNullid == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int what, SingletEntity bean) {
                        bean.getMsg();
                        bean.getInfo();
                        String code = bean.getCode();
                        if (!"0".equals(code)) {

                        }
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(bean.getInfo());

                        // The parsed info object is expected to hold "Pictures" and "ProductList".
                        setNoShoppingCatData(jsonMap);
                    }

                    @Override
                    public void resultReturnError(int what, Response response, Exception error) {

                        ShowGetDataError.showNetError(activity);
                        // Takes back the increment made by the pull after a failed page request.
                        if (noHaveDataPageIndex > 1) {
                            noHaveDataPageIndex--;
                        }
                    }

                    @Override
                    public void resultFinally(int what, String msg) {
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

    private List<JsonMap<String, Object>> collectProudctData;

    /**
     * 无收藏商品值
     */
    public void setNoShoppingCatData(JsonMap<String, Object> noShoppingCatData) {
        // An empty picture path hides both the banner image and its row. Otherwise Picasso loads
        // the image, bypassing its memory cache for both reading and storing.
        String path = noShoppingCatData.getJsonMap("Pictures").getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            rlBelw.setVisibility(View.GONE);
        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBelw.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(path).placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }
        List<JsonMap<String, Object>> list_jsonMap = noShoppingCatData.getList_JsonMap("ProductList");
        // Page 1 replaces the list; any later page is appended to the list kept from page 1. The
        // adapter then gets the whole list again.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = list_jsonMap;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(list_jsonMap);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    /**
     * Request code that getCeoData passes as what; the success handler parses data only when what
     * equals this value.
     */
    private static final int TAG_TYPE_DATA = 15;
    /**
     * Shared by every getCeoData request, so the result handling depends on currentPage as it is
     * when the response arrives.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity bean) {
            if (mPcrollCommdit == null) {
                return;
            }
            Integer msgid = what;
            String smsg = bean.getCode();
            bean.getMsg();
            bean.getInfo();
            // A non-"0" code on a later page, with entries already shown, is treated as the end of
            // the list: the footer line appears and the list stays. On page 1, or with nothing
            // loaded, the fragment switches to the recommendation grid and starts its fetch.
            if (!"0".equals(smsg)) {
                if (currentPage != 1 && ceotempData != null&&ceotempData.size()>0){
                    mLlFooterLine.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                }else {
                    mLlFooterLine.setVisibility(View.GONE);
                    mLlHaveData.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    getAllDataIndex();
                }
            } else {
                if (msgid == TAG_TYPE_DATA) {
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(bean.getInfo());
                    // Page 1 replaces the data and builds a new adapter. Later pages are appended
                    // to the same list, and the existing adapter is notified of the change.
                    if (currentPage == 1) {
                        ceotempData = data;
                        setCEOStoryAdaptrer();
                    } else {
                        ceotempData.addAll(data);
                        adapterGodness.notifyDataSetChanged();
                    }
                    // An empty result after the update hides the list and loads the recommendation
                    // grid instead.
                    if (ceotempData != null && ceotempData.size() > 0) {
                        mLlHaveData.setVisibility(View.VISIBLE);
                        noHaveShoppingCat.setVisibility(View.GONE);
                    } else {
                        mLlHaveData.setVisibility(View.GONE);
                        noHaveShoppingCat.setVisibility(View.VISIBLE);
                        getAllDataIndex();
                    }

                }
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception error) {
            ShowGetDataError.showNetError(activity);
            // Takes back the page increment made by the pull, so the next pull repeats the failed
            // page.
            if (currentPage > 1) {
                currentPage--;
            }
        }


        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
            // Stops the pull spinner whether the request succeeded or failed; this is skipped if
            // the views have already been reset.
            if (mPcrollCommdit != null) {
                mPcrollCommdit.onRefreshComplete();
            }
        }
    };

    /**
     * Callers set currentPage before calling this. The result goes to callBacks with what =
     * TAG_TYPE_DATA.
     */
    public void getCeoData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", activity.getMyApplication().getUserId_2());
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        params.put("Type", type);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_CEOAndGrid, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Without a user id, the login screen opens instead of the entry.
            if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                LoginUtils.goLogin(activity);
            } else {
                // The data index is the clicked position minus one; the code assumes one row in
                // front of the data.
                JsonMap<String, Object> stringObjectJsonMap = ceotempData.get(position - 1);
                // Opens the detail screen with the entry's id, a fixed type of 18, the whole entry
                // as JSON and its title.
                Intent intent = new Intent(activity, CEOStoryActvitiy.class);
                intent.putExtra("id", stringObjectJsonMap.getString("Id"));
                intent.putExtra("type", 18);
                String data = new JsonMapOrListJsonMap2JsonUtil<>().map2Json(stringObjectJsonMap);
                intent.putExtra("data", data);
                intent.putExtra("msg1", stringObjectJsonMap.getStringNoNull("Title"));
                startActivity(intent);
            }
        }
    };

    private void setCEOStoryAdaptrer() {
        // Each key is bound to the view id at the same index: Path to item_godness_aiv, Title to
        // tv_title, ReadCount to tv_see, CommentCount to ping_tv and FlowerCount to tv_zhan.
        adapterGodness = new DiscoveryGodnessAdapter(activity, ceotempData, R.layout.item_discovery_godness, new String[]{"Path", "Title", "ReadCount", "CommentCount", "FlowerCount"}, new int[]{R.id.item_godness_aiv, R.id.tv_title, R.id.tv_see, R.id.ping_tv, R.id.tv_zhan}, R.drawable.banner_1);
        mPcrollCommdit.setAdapter(adapterGodness);
        adapterGodness.setType(type);
        // When the adapter calls selectItem, the list reloads from page 1.
        adapterGodness.setCallBack(new DiscoveryGodnessAdapter.shouChangCallBack() {
            @Override
            public void selectItem() {
                currentPage = 1;
                getCeoData();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the injected views back to null, which the network callbacks check before they
        // update anything.
        ButterKnife.reset(this);
    }
}
