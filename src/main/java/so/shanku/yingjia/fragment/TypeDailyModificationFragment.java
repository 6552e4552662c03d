/*
 * Shows one product category screen: a featured image, a recommended list, a hot-top grid and a
 * product grid, filled from two server requests keyed by the category id and plate id it is given.
 * onCreateView restores those values if needed, injects the views, starts getTypeDataById and
 * getHotTopDataById and wires the click listeners. The category answer arrives in the shared
 * callBacks, which parses it into typeDataMap and lets setTypeData fill the image, list and
 * product grid. The hot-top answer builds its own adapter and listener in place. Answers can
 * arrive after onDestroyView has nulled the injected views, so the callbacks check those views
 * before use.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.SearchListActivity;
import so.shanku.yingjia.adapter.HotTopAdapter;
import so.shanku.yingjia.adapter.IndexFloor22Adapter;
import so.shanku.yingjia.adapter.TypeGrideAdapter;
import so.shanku.yingjia.adapter.TypeImageDataAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

public class TypeDailyModificationFragment extends BaseFragment {

    @InjectView(R.id.grid_view_type)
    GridViewNoScroll mGridViewType;
    @InjectView(R.id.list_view_top)
    ListViewNoScroll mListViewTop;
    @InjectView(R.id.grid_view_type1)
    GridViewNoScroll mGridViewType1;
    @InjectView(R.id.grid_view_product)
    GridViewNoScroll mGridViewProduct;
    /**
     * Rows of the product grid, taken from HomeListShopProduct_1.ProductList; the product click
     * listener indexes it by position.
     */
    private List<JsonMap<String, Object>> typeGridViewData;
    @InjectView(R.id.line_type)
    RelativeLayout imLine;
    @InjectView(R.id.line_haohuo)
    RelativeLayout llHaohuo;
    @InjectView(R.id.iv_jingxuan_image)
    ImageView iv_jingxuan_image;
    @InjectView(R.id.ll_hotsale)
    LinearLayout ll_hotsale;
    @InjectView(R.id.pull_to_refresh_type_scroll_view)
    PullToRefreshScrollView scrollview;
    @InjectView(R.id.ll_no_more_data)//已加载完毕布局
            LinearLayout llNoMore;
    @InjectView(R.id.ll_list)
    LinearLayout ll_list;
    @InjectView(R.id.ll_list1)
    LinearLayout ll_list1;
    /**
     * Rows of the recommended list from HomeListShopProduct_2; the top-list click listener indexes
     * it by position.
     */
    private List<JsonMap<String, Object>> typeListViewData;
    private TypeImageDataAdapter mlistAdapter;
    private TypeGrideAdapter typeGridadapter;

    private ArrayList<String> mBannerImgs;

    /**
     * Tag sent with the category request; callBacks acts only on answers carrying it (0x21, that
     * is 33).
     */
    private static final int TAG_TYPE_DATA = 0X21;

    private IndexFloor22Adapter mTypeGrdiViewAdapter;

    /**
     * Subcategory rows that the category grid's click listener reads by position; filled by
     * setTypeGridView.
     */
    private List<JsonMap<String, Object>> typeList;
    private Activity context;
    private int stringExtra;
    private JsonMap<String, Object> data_gridview;
    private JsonMap<String, Object> HomeListShopProduct_1;
    private String pateinte;
    private List<JsonMap<String, Object>> typeGrideViewData111;
    private JsonMap<String, Object> typeDataMap;
    /**
     * Starts at 1 and goes up by one on each pull-to-refresh.
     */
    private int currentPage = 1;

    /**
     * context must be an Activity, or the cast throws ClassCastException. When the framework
     * re-creates the fragment it uses the no-arg constructor; stringExtra and pateinte then come
     * back from the arguments and context from the host activity.
     */
    @SuppressLint("ValidFragment")
    public TypeDailyModificationFragment(Context context, int stringExtra, String pateinte){
        this.context = (Activity) context;
        this.stringExtra = stringExtra;
        this.pateinte = pateinte;
        // The keys used here are the ones onCreateView reads back when the fragment is re-created.
        Bundle args = new Bundle();
        args.putInt("stringExtra", stringExtra);
        args.putString("pateinte", pateinte);
        setArguments(args);
    }

    public TypeDailyModificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null context means the no-arg constructor was used. getArguments() must then be
        // non-null, so the fragment has to have been created through the three-argument
        // constructor at some point.
        if (context == null) {
            context = getActivity();
            stringExtra = getArguments().getInt("stringExtra");
            pateinte = getArguments().getString("pateinte");
        }
        // Inflated with a null parent, so the root element's layout attributes from XML are not
        // applied as layout params.
        View view = inflater.inflate(R.layout.item_type_daily2, null);
        // Must run before any use of the annotated fields below; until then they are all null.
        ButterKnife.inject(this, view);
        scrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_DOWN);
        // With the mode set to DISABLED just below, pulling does not start a refresh. The listener
        // is still wired, so enabling a mode later would make it re-request both data sets.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            //当刷新的时候回调这个方法
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage++;
                //往服务器请求更多的数据
                getTypeDataById();
                getHotTopDataById();
            }
        });
        //禁用刷新
        scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        // Both requests show the shared loading toast, and each one dismisses it in its own
        // resultFinally, so the toast is dismissed when the first answer ends.
        getTypeDataById();
        getHotTopDataById();

        setClickListernter();
        return view;
    }

    private void setClickListernter() {
        // 大分类及推荐图片监听
        mListViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // typeListViewData is the list given to this view's adapter, so the clicked
                // position indexes the same row that was shown.
                JumpUtils.toJumpeActivity(context, typeListViewData.get(position));

                //分析数据统计
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("msg", "点击的第" + position + "条");
                ClickStatisticsUtils.goStatistics(activity,"ClassifiedADClick",map,1);
            }
        });
        // 商品监听
        mGridViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //页面跳转
                Intent intent = new Intent(context, ProductInfoActivity.class);
                // The product id goes out under the key ProductInfoActivity.pid. Title, price and
                // id are then reported as a statistics event; getStringNoNull is used for title
                // and price.
                intent.putExtra(ProductInfoActivity.pid, typeGridViewData.get(position).getString("ProductId"));
                startActivity(intent);
                //分析数据统计

                HashMap<String, String> map = new HashMap<String,
                        String>();
                map.put("productName", typeGridViewData.get(position).getStringNoNull
                        ("Title"));
                map.put("productPrice", typeGridViewData.get(position).getStringNoNull
                        ("ShowPrice"));
                map.put("proudctId", typeGridViewData.get(position).getString
                        ("ProductId"));
                ClickStatisticsUtils.goStatistics(activity, "ClassifiedbottomGoodsClick", map, 1);

            }
        });
        // 类别监听
        mGridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //页面跳转
                Intent intent = new Intent(context, SearchListActivity.class);
                // Passes the subcategory id as msg1 and its name as msg2 to the search list, then
                // logs the name as a Level2typeClick event.
                intent.putExtra("msg1", typeList.get(position).getStringNoNull("id"));
                intent.putExtra("msg2", typeList.get(position).getStringNoNull("name"));
                startActivity(intent);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("typeName",typeList.get(position).getStringNoNull("name"));
                ClickStatisticsUtils.goStatistics(activity,"Level2typeClick",map,1);
            }
        });

    }

    /**
     * Pulls SubCategoryList out of typeDataMap, so it needs typeDataMap to be set first.
     */
    private void setTypeGridView() {
        typeList = typeDataMap.getList_JsonMap("SubCategoryList");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rounds by adding 0.5 before truncating. For example, 30 dp on a density of 2.0 gives 60.5,
     * which truncates to 60 px; on 1.5 it gives 45.5, which truncates to 45.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取top推荐数据
     */
    private void getHotTopDataById() {
        loadingToast.show();
        // Request params use the http library's own JsonMap, a different class from the aym
        // JsonMap used for parsed answers.
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // Sends the category id under the key ProductCategroyId, spelled exactly as shown.
        params.put("ProductCategroyId", stringExtra);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // The view, and with it mGridViewType1, is gone when the answer comes after it.
                if (mGridViewType1 == null) {
                    return;
                }
                String msg = entity.getMsg();
                String code = entity.getCode();
                String backValues = entity.getInfo();
                // Logs the raw info string before it is parsed.
                Log.i("22222222222222" ,backValues);

                if (!"0".equals(code)) {
                }
                // The parsed list is declared final so that the click listener below can read the
                // same rows the adapter shows.
                final List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                aym.util.log.Log.i("hottop" ,list_jsonMap + "");
                HotTopAdapter mTypeGrideViewAdapter = new HotTopAdapter(context, list_jsonMap);
                mGridViewType1.setAdapter(mTypeGrideViewAdapter);
                //点击条目
                mGridViewType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //页面跳转
                        Intent intent = new Intent(context, ProductInfoActivity.class);
                        // This listener passes the product id under the plain key "id".
                        intent.putExtra("id", list_jsonMap.get(position).getStringNoNull("ProductId"));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Sent with tag 0; this callback does not look at the tag.
        getDataUtil.doPost(GetDataConfing.Action_GetDataHotTopType, ParamsConfing.typeData, params, 0);
    }


    /**
     * 获取数据
     */

    private void getTypeDataById() {
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("CategoryId", stringExtra);
        // The plate id is sent as the string given to the constructor or restored from the
        // arguments.
        params.put("PlateInfoId", pateinte);
        // Uses the shared callBacks field, unlike the hot-top request, which builds its own
        // callback.
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataBuyType, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    /**
     * Handles only the category request. Its success branch needs code "0" and the TAG_TYPE_DATA
     * tag, and resultFinally runs on both success and error to hide the toast and end any refresh.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String backValues = entity.getInfo();
            // what is a boxed Integer; comparing it with the int constant unboxes it, so this
            // compares values rather than references.
            if ("0".equals(code) && what == TAG_TYPE_DATA) {
                typeDataMap = JsonParseHelper.getJsonMap(entity.getInfo());
                setTypeData();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(context);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            // scrollview is null once ButterKnife.reset has run in onDestroyView.
            if (scrollview != null) {
                scrollview.onRefreshComplete();
            }
        }
    };


    private void setTypeData() {
        // iv_jingxuan_image being null means the view was destroyed before the answer came, so
        // nothing is drawn.
        if (typeDataMap != null && iv_jingxuan_image != null) {
            //精选活动图片
            List<JsonMap<String, Object>> getJingxuanimage = typeDataMap
                    .getList_JsonMap("GetMobileHomeMainActiveList");
            if (getJingxuanimage != null && getJingxuanimage.size() != 0) {
                // Only the first entry's Path is shown. A missing Path falls back to the local
                // gridview_1 drawable, and an empty or absent list hides the image.
                String path = getJingxuanimage.get(0).getStringNoNull("Path");
                if (TextUtils.isEmpty(path)) {
                    iv_jingxuan_image.setImageResource(R.drawable.gridview_1);
                } else {
                    // NO_CACHE and NO_STORE make Picasso skip both reading from and writing to its
                    // memory cache for this image, so it is fetched again each time. gridview_1
                    // serves as both placeholder and error image.
                    Picasso.with(context).load(path).placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iv_jingxuan_image);
                    ToolsUtils.setViewHigh(context, iv_jingxuan_image, 0.32);
                }
            } else {
                iv_jingxuan_image.setVisibility(View.GONE);
            }

            typeListViewData = typeDataMap.getList_JsonMap("HomeListShopProduct_2");
            // 如果typeListViewData为空，那么就对其进行赋值
            if (typeListViewData == null || typeListViewData.size() == 0) typeListViewData = new ArrayList<>();
            if (typeListViewData != null && typeListViewData.size() > 0) {
                mlistAdapter = new TypeImageDataAdapter(context, typeListViewData);
                if (mlistAdapter == null) return;
                mListViewTop.setAdapter(mlistAdapter);
                ll_list.setVisibility(View.VISIBLE);
                // Forces ll_list to full width and content height once it has rows to show.
                ViewGroup.LayoutParams params = ll_list.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_list.setLayoutParams(params);
                ll_list1.setVisibility(View.VISIBLE);
            }
            HomeListShopProduct_1 = typeDataMap.getJsonMap("HomeListShopProduct_1");
            // An absent or empty map is swapped for an empty map. This sends the visibility check
            // into its GONE branch and lets the ProductList lookup below run without a null map.
            if (HomeListShopProduct_1 == null || HomeListShopProduct_1.size() == 0) {
                HomeListShopProduct_1 = new JsonMap<>();
            }
            // Passes imLine to ToolsUtils.setViewHigh with the ratio 0.11466666666666667.
            ToolsUtils.setViewHigh(context, imLine, 0.11466666666666667);
            if (HomeListShopProduct_1 != null && HomeListShopProduct_1.size() != 0) {
                llHaohuo.setVisibility(View.VISIBLE);
                llNoMore.setVisibility(View.VISIBLE);
            } else {
                llHaohuo.setVisibility(View.GONE);
                llNoMore.setVisibility(View.GONE);
            }



            // 设置商品列表
            typeGridViewData = HomeListShopProduct_1.getList_JsonMap("ProductList");
            // A missing ProductList becomes an empty list, so the adapter and the product click
            // listener always get a non-null list.
            if (typeGridViewData == null || typeGridViewData.size() == 0) typeGridViewData = new ArrayList<>();

            WindowManager wm = context.getWindowManager();
            int screenWidth = wm.getDefaultDisplay().getWidth();//屏幕宽
            int scaleInt = dip2px(context, 30);
            screenWidth = screenWidth - scaleInt;
            // The key and view-id arrays are given in matching order: Path with index_aiv, Title
            // with index_tv and ShowPrice with index_tv_price. icon_order is passed as the last
            // argument.
            mTypeGrdiViewAdapter = new IndexFloor22Adapter(context, typeGridViewData,
                    R.layout.item_type_daily_gridviewaaaaa,
                    new String[]{"Path", "Title", "ShowPrice"},
                    new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price}, R.drawable.icon_order);
            mGridViewProduct.setAdapter(mTypeGrdiViewAdapter);
            // Returns the scroll view to the top after the content has been filled in.
            scrollview.getRefreshableView().smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view field. The network callbacks check for this before touching
        // views.
        ButterKnife.reset(this);
    }

}
