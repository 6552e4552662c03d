/*
 * Shows the signed-in user's orders in a paged list split into five status tabs. When a tab has no
 * orders, it swaps in a grid of recommended products taken from the first plate the server
 * returns. orderBarClick sets the Type field and calls getData_orderList, whose shared callBacks
 * either fills the list through setAdatper_orderlist or falls back to getAllDataIndex, which in
 * turn calls setNoHaveShoppingCat. Buttons on each order row reach btnFunClickCallBack and are
 * routed by their label to a confirmation dialog, to other screens, or to one of three payment
 * flows. Each payment flow stores its order number and amount in fields before its asynchronous
 * request, because the later callbacks or the broadcast receiver read them from there.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.ShoppingAllOrderListAdapter;
import so.shanku.yingjia.mypay.MyPayTools;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Alipaye;
import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.StringUtil;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyLoadMoreListView;
import so.shanku.yingjia.wxpay.WeixiPay;

public class MyOrderActivity extends PublicTopActivity {
    @ViewInject(id = R.id.a_m_o_lmlv_myorderlist, itemClick = "myOrderItemClick")
    private MyLoadMoreListView lmlv_myorderList;//订单列表
    /**
     * All five tab views share orderBarClick, which tells them apart by view id.
     */
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_all_order)
    private TextView allOrder;
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_daizhifu)
    private TextView daizhifu;
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_yizhifu)
    private TextView yizhifu;
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_tuihuanhuo)
    private TextView tuihuanhuo;
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_daipinglun)
    private TextView daipinglun;// 组件区域
    /**
     * goShopping only closes this screen.
     */
    @ViewInject(click = "goShopping", id = R.id.go_shopping)
    private TextView tvGoShopping;
    @ViewInject(id = R.id.ll_show_list)
    private LinearLayout llShowList;
    /**
     * Footer that callBacks shows when a later page returns a non-zero code while orders are
     * already listed; orderBarClick hides it again on every tab switch.
     */
    @ViewInject(id = R.id.ll_no_more_data)
    private LinearLayout mLLNoMoreData;

    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    /**
     * Header inflated from head_collection_blank: it carries the empty-state texts and the banner
     * image ivWeiNi inside rlBelw, which setNoShoppingCatData shows or hides.
     */
    private View inflate1;
    private TextView no_name;
    private ImageView iv_back;
    private TextView no_miaoshu;
    private RelativeLayout rlBelw;
    private ImageView ivWeiNi;

    /**
     * Dropped on every reload from page one and rebuilt by setAdatper_orderlist for the first
     * page; later pages only notify it.
     */
    private BaseAdapter adapter_orderlist;// 订单适配器
    /**
     * Rows the adapter displays; later pages are appended to this same list, so the adapter sees
     * them without being rebuilt.
     */
    private List<JsonMap<String, Object>> data_orderlist;// 订单数据
    /**
     * Values accepted in the OPEN_CODE extra; initData maps 0, 1, 2, 3 and 5 to a tab and ignores
     * any other value.
     */
    public static final int IS_ALL_ORDER = 0;
    public static final int IS_DAI_FUK_UAN = 1;
    public static final int IS_DAI_SHOU_HUO = 2;
    public static final int IS_DAI_PING_LUN = 3;
    public static final int IS_TUI_HUAN_HUO = 5;
    /**
     * Type sent with each order-list request: 0 all, 1 to pay, 2 paid, 3 for the returns tab and 5
     * for the comment tab, as orderBarClick assigns them; onPause and onRestart carry it across a
     * stop.
     */
    private int type = 0;
    public static final String OPEN_CODE = "open_code";
    /**
     * Null until the first tab click, so the first orderBarClick always counts as a change and
     * loads data.
     */
    private TextView tv_current;// 当前选中的TextView
    private String prepayId;//预支付订单号
    /**
     * Single confirmation dialog reused by isBackEdit; its content view is replaced on each call.
     */
    private Dialog dialog;
    /**
     * Detail rows of the order whose re-buy button was pressed last; the re-buy success callback
     * serialises this field, so it must be set before getAddOrderListData runs.
     */
    private List<JsonMap<String, Object>> orderdetailList;
    private List<JsonMap<String, Object>> sdata;
    private double totalCash;
    /**
     * Alipay target, written by getAlipayInfo and read inside callBacks2 when it starts the
     * payment and opens the result screen.
     */
    private String orderNum;
    private double realTotal;
    /**
     * WeChat target, written by getPayWechatPreNumber and read by mpayBroadcastReceiver when the
     * result broadcast arrives.
     */
    private String WeiXinOrder;
    private double WeiXinTotal;

    // 请求的code
    private static final int CODE_DEL_ORDER = 636;
    /**
     * Request codes passed as the what argument; btnClickCallbacks compares what with
     * CODE_CANEL_ORDER, CODE_SHOU_HUO and CODE_DEL_ORDER to pick its toast, so these three must
     * stay distinct.
     */
    private static final int CODE_SHOU_HUO = 11;
    private static final int CODE_CANEL_ORDER = 22;
    /**
     * Passed as what for the re-buy request, whose callback does not look at what.
     */
    private static final int CODE_ADD_ADDRESS_LIST = 12;
    private IndextFoolterSixAdapter foolterSixAdapter;//底部数据Adapter

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // The header is inflated before ButterKnife.inject and added to the grid before
        // setAdapter, so the grid's first row of positions belongs to it; the item click handler
        // below subtracts that row.
        inflate1 = View.inflate(this, R.layout.head_collection_blank, null);
        ButterKnife.inject(this);
        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate1);
        no_name = (TextView) inflate1.findViewById(R.id.nono);
        iv_back = (ImageView) inflate1.findViewById(R.id.no_shapping_message);
        no_miaoshu = (TextView) inflate1.findViewById(R.id.jaj);
        rlBelw = (RelativeLayout) inflate1.findViewById(R.id.rl_belw);
        ivWeiNi = (ImageView) inflate1.findViewById(R.id.weini);
        no_name.setText(getResources().getString(R.string.no_order));
        iv_back.setImageResource(R.mipmap.indent);
        no_miaoshu.setText("快去看看有没有心动的吧!");
        foolterSixAdapter = new IndextFoolterSixAdapter(this);
        // Adapter for the recommendation grid; setNoShoppingCatData hands it the accumulated
        // product list on every page.
        noHaveShoppingCat.setAdapter(foolterSixAdapter);


        setAllTitle(true, R.string.user_order, false, 0, false, 0, null);
        // Reaching the end of the order list calls loadMoreDataListener, which fetches the next
        // page without clearing the rows already shown.
        lmlv_myorderList.setAutoLoadMore(true);
        lmlv_myorderList.openAutoCorrectCurrentPage(10);
        lmlv_myorderList.setLoadMoreDataListener(loadMoreDataListener);
        // The back arrow, like onBackPressed and goShopping, just finishes the activity.
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 底部开始
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Only pulling up from the end is enabled (PULL_FROM_END), so onPullDownToRefresh stays
        // empty; a pull-up loads the next page of recommendations.
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // While page 1 has not arrived yet (list still null), the index stays at 1 so the
                // first page is retried. Otherwise it advances, e.g. from 1 to 2 after a
                // successful first page, and setNoHaveShoppingCat stops requesting once the index
                // passes 2.
                if (noHaveDataPageIndex == 1 && allNoShoppingCatData == null) {
                    noHaveDataPageIndex = 1;
                } else {
                    noHaveDataPageIndex++;
                }
                // Each pull fetches the plate list again first, because the plate id is not kept
                // between requests.
                getAllDataIndex();
            }
        });

        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 减去头部所占的位置
                position = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                // The header fills one whole row, that is numColumns positions. With 2 columns,
                // tapping position 2 gives product index 0, and taps on the header give negative
                // values, which are dropped here.
                if (position >= 0) {
                    guanggaungItem(parent, view, position, id);
                }

            }
        });
        // initData selects the starting tab and so sends the first order request.
        initData();
        // 注册到微信
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        // Payment request object that is reused; WeixiPay.genPayReq receives it and its return
        // value replaces it when a prepay id arrives.
        req = new PayReq();

    }

    /**
     * Page of recommended products to request next, counted from 1; only pages 1 and 2 are ever
     * requested.
     */
    private int noHaveDataPageIndex = 1;
    /**
     * Accumulated recommended products: null until the first page arrives, replaced by page 1 and
     * extended by page 2. guanggaungItem indexes into it by grid position.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;

    /**
     * Loads one page of 10 recommended products for the given plate. An index above 2 only ends
     * the pull spinner, so at most 20 products appear; a null plate id also ends the spinner
     * without sending a request. The loading toast is dismissed on every early exit or in
     * resultFinally.
     */
    private void setNoHaveShoppingCat(String plateInfoId) {

        if (noHaveDataPageIndex > 2) {
            noHaveShoppingCat.onRefreshComplete();
        } else {
            loadingToast.show();
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params =
                    new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noHaveDataPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", plateInfoId);


            if (plateInfoId == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
            } else {


                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

                    @Override
                    public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                        String msg = singletEntity.getMsg();
                        String info = singletEntity.getInfo();
                        String code = singletEntity.getCode();
                        if (!"0".equals(code)) {
                        }
                        // The info payload is a single JSON object, not a list, carrying Pictures
                        // and ProductList, and it is handed on unchanged.
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(info);
                        setNoShoppingCatData(jsonMap);
                    }

                    @Override
                    public void resultReturnError(int what, Response response, Exception e) {
                        ShowGetDataError.showNetError(MyOrderActivity.this);
                    }

                    @Override
                    public void resultFinally(int what, String msg) {
                        loadingToast.dismiss();
                        // Ends the pull-up spinner whether the request succeeded or failed.
                        noHaveShoppingCat.onRefreshComplete();
                    }
                });
                getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData,
                        params, 1);
            }
        }
    }

    /**
     * Applies one page of the recommendation response: the banner comes from Pictures.Path and the
     * products from ProductList.
     */
    public void setNoShoppingCatData(JsonMap<String, Object> jsonMap) {
        JsonMap<String, Object> jsonMap1 = jsonMap.getJsonMap("Pictures");
        String path = jsonMap1.getStringNoNull("Path");
        // With no banner path, both the banner image and its surrounding block in the header are
        // hidden.
        if (TextUtils.isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            rlBelw.setVisibility(View.GONE);
        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBelw.setVisibility(View.VISIBLE);
            // The memory policies make Picasso neither read nor write its memory cache for this
            // banner, so each load skips that cache.
            Picasso.with(this)
                    .load(path)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }
        List<JsonMap<String, Object>> jsonMaps = jsonMap.getList_JsonMap("ProductList");
        // Page 1 replaces the list, so a retried first page does not duplicate rows; page 2
        // appends to the list kept from page 1. Both cases pass the same list to the adapter
        // again.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = jsonMaps;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(jsonMaps);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    /**
     * 获取所有专场数据
     */
    private void getAllDataIndex() {
        // Fetches the plate list with no params and uses only the first plate's Id. A null or
        // empty list passes null, which makes setNoHaveShoppingCat just stop the spinner.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                String code = singletEntity.getCode();
                if (!"0".equals(code)) {
                }
                List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getList_JsonMap(info);
                if (jsonMaps != null && jsonMaps.size() != 0) {
                    String id = jsonMaps.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(id);
                } else {
                    setNoHaveShoppingCat(null);
                }

            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int what, String msg) {
                loadingToast.dismiss();
            }
        });
        // This overload of doPost sends only the action and the request code, with no parameter
        // map.
        getDataUtil.doPost(GetDataConfing.Action_all, 1);
    }

    /**
     * 底部的按钮
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        JumpUtils.toJumpeActivity(this, allNoShoppingCatData.get(position));
        HashMap<String, String> productmap = new HashMap<>();
        productmap.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));
        productmap.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        productmap.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(this, "HomebottomGoodsClick", productmap, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMyApplication();
        // The selected Type goes into the static MyApplication.MyOrderType so that onRestart can
        // restore it.
        MyApplication.MyOrderType = type;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyApplication();
        // Returning to this screen reloads page one with the saved Type, so changes made on other
        // screens show up; tv_current and the highlighted tab are left as they were.
        type = MyApplication.MyOrderType;
        getData_orderList(true);
    }

    private void initData() {
        // Cleared so that the first orderBarClick sees a new tab and loads data.
        tv_current = null;
        int code = getIntent().getIntExtra(OPEN_CODE, 0);
        // OPEN_CODE defaults to 0, the all-orders tab. Code 2 opens the paid tab, 3 the comment
        // tab and 5 the returns tab; any other value selects nothing and sends no request.
        switch (code) {
            case IS_ALL_ORDER:
                orderBarClick(allOrder);
                break;
            case IS_DAI_FUK_UAN:
                orderBarClick(daizhifu);
                break;
            case IS_DAI_SHOU_HUO:
                orderBarClick(yizhifu);
                break;
            case 3:
                orderBarClick(daipinglun);
                break;
            case 5:
                orderBarClick(tuihuanhuo);
                break;
            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 组件点击事件
     *
     * @param v
     */
    public void orderBarClick(View v) {
        // Hides the no-more-data footer that a previous tab may have left visible.
        mLLNoMoreData.setVisibility(View.GONE);
        allOrder.setTextColor(getResources().getColor(R.color.color_666666));
        ToolsUtils.setAppTextButtonWhiteColor(this, allOrder);
        allOrder.setTextSize(14);
        daizhifu.setTextColor(getResources().getColor(R.color.color_666666));
        ToolsUtils.setAppTextButtonWhiteColor(this, daizhifu);
        daizhifu.setTextSize(14);
        yizhifu.setTextColor(getResources().getColor(R.color.color_666666));
        ToolsUtils.setAppTextButtonWhiteColor(this, yizhifu);
        yizhifu.setTextSize(14);
        tuihuanhuo.setTextColor(getResources().getColor(R.color.color_666666));
        ToolsUtils.setAppTextButtonWhiteColor(this, tuihuanhuo);
        tuihuanhuo.setTextSize(14);
        daipinglun.setTextColor(getResources().getColor(R.color.color_666666));
        ToolsUtils.setAppTextButtonWhiteColor(this, daipinglun);
        daipinglun.setTextSize(14);
        switch (v.getId()) {// 组件
            case R.id.a_m_o_all_order:// 全部订单
                if (!v.equals(tv_current)) {
                    tv_current = allOrder;
                    type = IS_ALL_ORDER;
                    // A tab change shows the order list and hides the recommendation grid until
                    // the response decides which of the two stays visible.
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    getData_orderList(true);// 获取所有订单信息
                }
                allOrder.setTextColor(getResources().getColor(R.color.black_color));
                allOrder.setTextSize(15);
                ToolsUtils.setAppTextButtonMianColor(this, allOrder);
                break;
            case R.id.a_m_o_daizhifu:// 待支付
                if (!v.equals(tv_current)) {
                    tv_current = daizhifu;
                    type = IS_DAI_FUK_UAN;
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    getData_orderList(true);// 获取待支付信息
                }
                ToolsUtils.setAppTextButtonMianColor(this, daizhifu);
                daizhifu.setTextSize(15);
                daizhifu.setTextColor(getResources().getColor(R.color.black_color));
                break;
            case R.id.a_m_o_yizhifu:// 已支付
                if (!v.equals(tv_current)) {
                    tv_current = yizhifu;
                    type = IS_DAI_SHOU_HUO;
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    getData_orderList(true);// 获取代收发信息
                }
                ToolsUtils.setAppTextButtonMianColor(this, yizhifu);
                yizhifu.setTextSize(15);
                yizhifu.setTextColor(getResources().getColor(R.color.black_color));
                break;
            case R.id.a_m_o_tuihuanhuo:// 退换货
                if (!v.equals(tv_current)) {
                    tv_current = tuihuanhuo;
                    type = 3;
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    getData_orderList(true);// 获取退换货
                }
                ToolsUtils.setAppTextButtonMianColor(this, tuihuanhuo);
                tuihuanhuo.setTextSize(15);
                tuihuanhuo.setTextColor(getResources().getColor(R.color.black_color));
                break;
            case R.id.a_m_o_daipinglun:// 待评论
                if (!v.equals(tv_current)) {
                    tv_current = daipinglun;
                    type = 5;
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    getData_orderList(true);// 获取待评论信息
                }
                ToolsUtils.setAppTextButtonMianColor(this, daipinglun);
                daipinglun.setTextSize(15);
                daipinglun.setTextColor(getResources().getColor(R.color.black_color));
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有订单列表信息
     */
    public void getData_orderList(boolean chearAllData) {
        // Dismissed in resultFinally of callBacks, whatever the outcome.
        loadingToast.show();
        if (chearAllData) {
            lmlv_myorderList.setAdapter(null);
            adapter_orderlist = null;
            if (data_orderlist != null) {
                data_orderlist.clear();
            }
            data_orderlist = null;
        }
        // 确保输入参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        // 当前登录用户ID
        params.put("userId", getMyApplication().getUserId_2());
        // 请求第几页
        params.put("pageIndex", lmlv_myorderList.getNextPage());
        // 类型
        params.put("Type", type);
        MyUtils.toLo("全部清单数据请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        // The shared callBacks field handles both fresh loads and load-more pages.
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_shoppingGetOrderByCreateTime, ParamsConfing.typeData, params,
                1);
    }

    /**
     * 获取所有订单列表信息回调
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            @SuppressWarnings("unused")
            String msg = singletEntity.getMsg();
            String msg2 = singletEntity.getInfo();
            String code = singletEntity.getCode();
            // A non-zero code means this page had no orders. On a later page with rows already
            // listed, the no-more-data footer is shown. The try block also absorbs the case where
            // data_orderlist is null on a later page.
            if (!"0".equals(code)) {
                try {
                    if (lmlv_myorderList.getNextPage() != 1 && data_orderlist.size() > 0) {
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                        llShowList.setVisibility(View.GONE);
                    } else {
                        mLLNoMoreData.setVisibility(View.GONE);
                        llShowList.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                // With nothing listed at all, the recommendation grid replaces the list and
                // getAllDataIndex starts loading it.
                if (data_orderlist == null || data_orderlist.size() == 0) {
                    llShowList.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    getAllDataIndex();
                }
            } else {
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper
                        .getList_JsonMap(singletEntity.getInfo());
                // An empty info list leaves the screen as it is, apart from the loading toast
                // closing in resultFinally.
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    JsonMap<String, Object> jsonMap = list_jsonMap.get(0);
                    List<JsonMap<String, Object>> data_orderlist2 = jsonMap.getList_JsonMap("OrderVoList");
                    setAdatper_orderlist(data_orderlist2);
                }

            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(MyOrderActivity.this);
            // Tells the list view that the page failed; the fallback below runs only when no
            // orders are shown.
            lmlv_myorderList.loadDataError();
            if (data_orderlist == null || data_orderlist.size() == 0) {
                llShowList.setVisibility(View.GONE);
                noHaveShoppingCat.setVisibility(View.VISIBLE);
                getAllDataIndex();
            }
        }

        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 设置订单列表Adapter
     *
     * @param data
     */
    private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {
        // 是否一键评论
        for (JsonMap<String, Object> item : data) {
            // Orders whose Button.IsShowComment is true get IsAllComment: true when Detail has
            // more than one entry (e.g. 3 products give a batch comment), and false for a single
            // product.
            if (item.getJsonMap("Button").getBoolean("IsShowComment")) {
                List<JsonMap<String, Object>> sonList = item.getList_JsonMap("Detail");
                if (sonList.size() > 1) {
                    item.put("IsAllComment", true);
                } else {
                    item.put("IsAllComment", false);
                }
            }
        }
        // A current page of 0 is treated as the first page. The rows replace the list and a new
        // adapter is built, while an empty first page falls back to the recommendations.
        if (lmlv_myorderList.getCurrentPage() == 0) {// 如果是第一页
            data_orderlist = data;// 初始化数据
            if (data != null && data.size() != 0) {
                llShowList.setVisibility(View.VISIBLE);
                noHaveShoppingCat.setVisibility(View.GONE);
                // The adapter maps VendorName and StrOrderStatus onto the row's two text views and
                // reports row button taps to btnFunClickCallBack.
                adapter_orderlist = new ShoppingAllOrderListAdapter(this, data_orderlist,
                        R.layout.item_shopping_order_all_order,
                        new String[]{"VendorName", "StrOrderStatus"}, new int[]{
                        R.id.i_s_o_tv_vendorname, R.id.item_order_statue1}, 0, btnFunClickCallBack);
                adapter_orderlist.notifyDataSetChanged();
                lmlv_myorderList.setAdapter(adapter_orderlist);
            } else {
                llShowList.setVisibility(View.GONE);
                noHaveShoppingCat.setVisibility(View.VISIBLE);
                getAllDataIndex();
            }
        } else {// 不是第一页 就将数据加入数据列表并通知数据改变
            // Later pages append to the list the adapter already holds, so notifyDataSetChanged is
            // enough to show them.
            data_orderlist.addAll(data);
            adapter_orderlist.notifyDataSetChanged();
        }
    }

    /**
     * 点击再次购买 跳转到结算页面addOrder=true
     *
     * @param tempList
     */
    private void getAddOrderListData(List<JsonMap<String, Object>> tempList) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // This request uses the literal key "data" rather than ParamsConfing.typeData, matching
        // the second argument of its doPost call below.
        params.put("Params_key", "data");

        // Builds the cart rows from the order details via MyUtils.dealShoppingData2, then stamps
        // each row with the signed-in user's account.
        sdata = MyUtils.dealShoppingData2(tempList);
        for (int i = 0; i < sdata.size(); i++) {
            sdata.get(i).put("UserAccount", getMyApplication().getUserName());
        }

        params.put("ShoppingCartList", sdata);
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        // No address and no coupon are chosen yet; both are sent as "0".
        params.put("addressId", "0");
        params.put("couponItemId", "0");

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String code = singletEntity.getCode();

                // Only code "0" moves on to ShoppingAddOrderActivity; any other code gives no
                // visible feedback.
                if ("0".equals(code)) {

                    Intent intent = new Intent(MyOrderActivity.this, ShoppingAddOrderActivity.class);
                    // Reads the orderdetailList field, not the tempList argument; the re-buy
                    // button passes that same list, so the two match.
                    String s = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(orderdetailList);
                    intent.putExtra("ShopingCartData", s);
                    intent.putExtra("dataShopping", singletEntity.getInfo());

                    MyOrderActivity.this.startActivity(intent);
                }
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int what, String msg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddOrderInformation", "data", params,
                CODE_ADD_ADDRESS_LIST);
    }

    /**
     * Routes an order row button by its visible label, so a label changed in the adapter's layout
     * no longer reaches its branch here. Cancel, confirm receipt and delete go through the
     * isBackEdit confirmation; the rest open screens or start a payment.
     */
    private ShoppingAllOrderListAdapter.IBtnFunClickCallBack btnFunClickCallBack = new ShoppingAllOrderListAdapter.IBtnFunClickCallBack() {

        @Override
        public void btnFunClick(View btnFun, int position,
                                JsonMap<String, Object> nowItemData) {
            TextView tv = (TextView) btnFun;
            String btnText = tv.getText().toString().trim();
            if ("取消订单".equals(btnText)) {
                isBackEdit(nowItemData.getStringNoNull("OrderNum"), 1);
            } else if ("确认收货".equals(btnText)) {
                isBackEdit(nowItemData.getStringNoNull("OrderNum"), 2);
            } else if ("立即支付".equals(btnText)) {// 跳转到支付界面
                // PayTypeId picks the flow: 1 goes to getAlipayInfo, 9 to the WeChat flow and 4 to
                // the wallet dialog; any other value does nothing.
                int payTypeId = nowItemData.getInt("PayTypeId");
                if (payTypeId == 1) {
                    getAlipayInfo(nowItemData.getString("OrderNum"), nowItemData.getDouble("RealTotal"));
                } else if (payTypeId == 9) {
                    initPayByWeChat(nowItemData.getString("OrderNum"), nowItemData.getDouble("RealTotal"));
                } else if (payTypeId == 4) {
                    showMyDialogPay(nowItemData.getString("OrderNum"), nowItemData.getDouble("RealTotal"));
                }
            } else if ("批量评论".equals(btnText)) {// 跳转到批量评论界面
                // The batch and single comment branches differ only in the target screen; both
                // pass the serialised OrderdetailList and OrderNum.
                Intent intentt = new Intent(MyOrderActivity.this, PiPingProductActivity.class);
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData
                        .getList_JsonMap("OrderdetailList"));// 产品数据
                intentt.putExtra("prodcutData", prodcutData);
                intentt.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intentt);
            } else if ("评一个吧".equals(btnText)) {// 跳转到评论界面
                Intent intentt = new Intent(MyOrderActivity.this, PingProductActivity.class);
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData
                        .getList_JsonMap("OrderdetailList"));// 产品数据
                intentt.putExtra("prodcutData", prodcutData);
                intentt.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intentt);
            } else if ("查看物流".equals(btnText)) {// 查看物流
                Intent in3 = new Intent(MyOrderActivity.this, TransportListActivity.class);
                in3.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(in3);
            } else if ("再次购买".equals(btnText)) {// 再次购买
                // 点击再次购买的时候将 此数据请求
                orderdetailList = nowItemData.getList_JsonMap("OrderdetailList");
                // Each detail row gets ProductSaleName copied from ProductName and the current
                // UserAccount before the rows are sent as a cart.
                for (int i = 0; i < orderdetailList.size(); i++) {
                    JsonMap<String, Object> jsonMap = orderdetailList.get(i);
                    jsonMap.put("ProductSaleName", jsonMap.getStringNoNull("ProductName"));
                    jsonMap.put("UserAccount", getMyApplication().getUserName());
                }
                getAddOrderListData(orderdetailList);
            } else if ("删除订单".equals(btnText)) {// 删除订单
                // Delete passes OrderId, where cancel and confirm pass OrderNum; delOrder sends it
                // as the OrderId parameter.
                isBackEdit(nowItemData.getString("OrderId"), 3);
            } else if ("查看评论".equals(btnText)) {// 查看评论
                try {
                    Intent intent = new Intent(MyOrderActivity.this, LookMyPingActivity.class);
                    // OrderdetailList is read back as a JSON string and only its first product id
                    // is passed on. A null or empty parse result ends in the catch, which shows a
                    // toast.
                    String jsonStr = nowItemData.getStringNoNull("OrderdetailList");
                    ListViewNoScroll lv = (ListViewNoScroll) btnFun.findViewById(R.id.list_order_l);
                    List<JsonMap<String, Object>> dList2 = JsonParseHelper.getList_JsonMap(jsonStr);
                    JsonMap<String, Object> jsonMap = dList2.get(0);
                    intent.putExtra("Pid", (jsonMap.getStringNoNull("ProductId")));
                    intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                    MyOrderActivity.this.startActivity(intent);
                } catch (Exception e) {
                    toast.showToast("跳转失败，请稍后重试");
                }
            } else if ("订单详情".equals(btnText)) {// 订单详情
                // The order detail screen receives both the order number and the order id, plus
                // the serialised product rows.
                Intent intent = new Intent(MyOrderActivity.this, ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum", nowItemData.getString("OrderNum"));// 订单编号
                intent.putExtra("orderId", nowItemData.getString("OrderId"));// 订单ID
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData
                        .getList_JsonMap("OrderdetailList"));// 产品数据
                intent.putExtra("prodcutData", prodcutData);
                startActivity(intent);
            }
        }
    };

    /**
     * 取消订单
     */
    private void cancelOrder(String orderStatusName) {
        // Sends orderNum and userId with request code CODE_CANEL_ORDER; only the confirmation
        // dialog calls this, and btnClickCallbacks reloads the list on success.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("orderNum", orderStatusName);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(btnClickCallbacks);
        getDataUtil.doPost(GetDataConfing.Action_CanelOrder, ParamsConfing.typeData, params,
                CODE_CANEL_ORDER);
    }

    /**
     * 确认收货
     *
     * @param orderStatusName
     */
    private void isSureShou(String orderStatusName) {
        // Unlike the other two actions, this one uses "OrderNum" as both Params_key and doPost's
        // key argument, and it sends no userId.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "OrderNum");
        params.put("orderNum", orderStatusName);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(btnClickCallbacks);
        getDataUtil.doPost(GetDataConfing.Action_SureShou, "OrderNum", params, CODE_SHOU_HUO);
    }

    /**
     * 取消订单、确认收货、删除订单回调
     */
    GetDataUtil.ICallBackResult btnClickCallbacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            @SuppressWarnings("unused")
            String msg = singletEntity.getMsg();
            @SuppressWarnings("unused")
            String info = singletEntity.getInfo();
            // Only code "0" gives feedback: a toast chosen by what, then a reload of the current
            // tab from page one. Other codes are passed over without a message.
            if ("0".equals(code)) {
                if (what == CODE_CANEL_ORDER) {
                    toast.showToast("取消订单成功！");
                    getData_orderList(true);
                }
                if (what == CODE_SHOU_HUO) {
                    toast.showToast("确认收货成功！");
                    getData_orderList(true);
                }
                if (what == CODE_DEL_ORDER) {// 删除订单
                    toast.showToast("删除订单成功！");
                    getData_orderList(true);
                }
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(MyOrderActivity.this);
        }

        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 加载更多监听
     */
    private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {

        @Override
        public void loadMore() {
            // false keeps the loaded rows; the list view itself supplies the next page number.
            getData_orderList(false);
        }
    };

    private void getAlipayInfo(String orderNum, double realTotal) {
        // The order is stored in fields because the shared callBacks2 instance reads them when the
        // configuration arrives; a second call before the response replaces the target.
        this.orderNum = orderNum;
        this.realTotal = realTotal;
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBacks2);
        getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, 1);
    }

    GetDataUtil.ICallBackResult callBacks2 = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            @SuppressWarnings("unused")
            String msg = singletEntity.getMsg();
            @SuppressWarnings("unused")
            String info = singletEntity.getInfo();
            if ("0".equals(code)) {

                List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getList_JsonMap(singletEntity
                        .getInfo());
                // An empty config list is reported as a network error; a first entry with no
                // fields does nothing.
                if (jsonMaps.size() == 0) {
                    ShowGetDataError.showNetError(MyOrderActivity.this);
                } else {
                    JsonMap<String, Object> stringObjectJsonMap = jsonMaps.get(0);
                    if (stringObjectJsonMap.size() > 0) {
                        String partnerID = stringObjectJsonMap.getString("PartnerID");
                        String sellerNo = stringObjectJsonMap.getString("SellerNo");
                        String privateKey = stringObjectJsonMap.getString("PrivateKey");
                        String alipayPublicKey = stringObjectJsonMap.getString("AlipayPublicKey");
                        String validationCodeEffectionTime = stringObjectJsonMap
                                .getString("ValidationCodeEffectionTime");
                        String notifyUrl = stringObjectJsonMap.getString("NotifyUrl");

                        // 如果有一个支付宝消息错误,将不进行支付宝支付
                        if (!"".equals(partnerID) && !"".equals(sellerNo) && !"".equals(privateKey)
                                && !"".equals(alipayPublicKey) && !"".equals(notifyUrl)) {

                            // Reached only when PartnerID, SellerNo, PrivateKey, AlipayPublicKey
                            // and NotifyUrl are all non-empty; ValidationCodeEffectionTime is
                            // passed on without a check.
                            Alipaye alipaye = new Alipaye();
                            alipaye.initAlipaye(partnerID, sellerNo, privateKey, alipayPublicKey,
                                    MyOrderActivity.this, validationCodeEffectionTime, notifyUrl);
                            /**
                             * 调用支付宝*
                             */

                            alipaye.payByAlip("示例商城", "订单支付", realTotal + "", orderNum);
                            // The amount went to payByAlip as realTotal + "", Java's
                            // double-to-string form, so 12.5 becomes "12.5" and 10 becomes "10.0".
                            // Both outcomes open PaySuessActivity with type 1 or 0, and unlike the
                            // other flows this screen stays open.
                            alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {

                                @Override
                                public void isSuccess() {
                                    Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("orderNumber", orderNum);// 订单编号
                                    intent.putExtra("orderMoney", realTotal);// /总金额
                                    startActivity(intent);
                                }

                                @Override
                                public void isFail() {
                                    toast.showToast("支付失败请重试");
                                    Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("orderNumber", orderNum);// 订单编号
                                    intent.putExtra("orderMoney", realTotal);// /总金额
                                    startActivity(intent);
                                }
                            });
                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }
                    }
                }
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(MyOrderActivity.this);
        }

        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
        }
    };

    public void goShopping(View v) {
        finish();

    }

    /**
     * First of two WeChat steps: it fetches the merchant config into the static Keys fields. When
     * WeiXinPartnerId and WeiXinPartnerKey are both non-empty, it asks for a prepay id through
     * getPayWechatPreNumber; WeiXinPaySignKey and WeiXinNotifyUrl are stored but not checked.
     */
    private void initPayByWeChat(final String orderNum, final double realTotal) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> jsonMaps = JsonParseHelper
                            .getList_JsonMap(singletEntity.getInfo());
                    // An empty config list is reported as a network error, and the flow stops
                    // there.
                    if (jsonMaps.size() == 0) {
                        ShowGetDataError.showNetError(MyOrderActivity.this);
                    } else {

                        JsonMap<String, Object> stringObjectJsonMap = jsonMaps.get(0);
                        Keys.WeiXinPaySignKey = stringObjectJsonMap.getStringNoNull("WeiXinPaySignKey");
                        Keys.WeiXinPartnerId = stringObjectJsonMap.getStringNoNull("WeiXinPartnerId");
                        Keys.WeiXinPartnerKey = stringObjectJsonMap.getStringNoNull("WeiXinPartnerKey");
                        Keys.WeiXinNotifyUrl = stringObjectJsonMap.getStringNoNull("WeiXinNotifyUrl");
                        if (!"".equals(Keys.WeiXinPartnerId) && !"".equals(Keys.WeiXinPartnerKey)) {
                            getPayWechatPreNumber(orderNum, realTotal);
                        } else {
                            toast.showToast("微信配置获取失败");
                        }
                    }

                }
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int what, String msg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, ParamsConfing.typeData, params, 1);
    }

    /**
     * 获取预支付单号
     *
     * @param orderNum
     * @param realTotal
     */
    private void getPayWechatPreNumber(final String orderNum, final double realTotal) {
        // Saves the order for mpayBroadcastReceiver, which reads these fields when the payment
        // result comes back.
        WeiXinOrder = orderNum;
        WeiXinTotal = realTotal;
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("OrderNum", orderNum);
        params.put("AppType", "1");
        params.put("CreateIp", "169.254.155.66");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> jm = JsonParseHelper.getList_JsonMap(info);
                    MyUtils.toLo("微信支付" + info);
                    if (jm != null && jm.size() > 0) {
                        prepayId = jm.get(0).getStringNoNull("WeiXinPrePayOrderNum");
                        // An empty prepay id only writes a log line; the user gets no message, and
                        // the loading toast still closes in resultFinally.
                        if (!TextUtils.isEmpty(prepayId)) {
                            req = WeixiPay.genPayReq(req, prepayId);
                            goPayByWeChat(prepayId);
                        } else {
                            MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
                        }
                    }
                }
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int what, String msg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, ParamsConfing.typeData, params, 1);
    }

    /**
     * Created during construction with this activity as its context; registerApp runs in onCreate
     * and again before each payment request.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private PayReq req;

    /**
     * 请求微信
     */
    private void goPayByWeChat(String prepayId) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("payresult");
        myIntentFilter.addAction("launcher");
        // The receiver is registered before sendReq, so it is already listening when the result
        // broadcast arrives.
        registerReceiver(mpayBroadcastReceiver, myIntentFilter);
        toast.showToast("即将进入微信支付...");
        req = WeixiPay.genPayReq(req, prepayId);
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        msgApi.sendReq(req);
    }

    /**
     * Handles the broadcast that reports a WeChat payment result; the launcher action is accepted
     * but ignored.
     */
    protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("payresult".equalsIgnoreCase(action)) {
                unregisterReceiver(this); // each WeChat payment registers it again
                // A missing result extra reads as 0 and takes the success branch; any non-zero
                // value counts as failure. Either way PaySuessActivity opens with WeiXinOrder and
                // WeiXinTotal, and this screen closes.
                int result = intent.getIntExtra("result", 0);
                if (result == 0) {
                    Toast.makeText(MyOrderActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    Intent in4 = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                    in4.putExtra("type", 1);
                    in4.putExtra("orderNumber", WeiXinOrder);// 订单编号
                    in4.putExtra("orderMoney", WeiXinTotal);// /总金额
                    startActivity(in4);
                    finish();
                } else {
                    Intent in4 = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                    in4.putExtra("type", 0);
                    in4.putExtra("orderNumber", WeiXinOrder);// 订单编号
                    in4.putExtra("orderMoney", WeiXinTotal);// /总金额
                    startActivity(in4);
                    finish();
                }
            } else if ("launcher".equalsIgnoreCase(action)) {

            }
        }
    };

    /**
     * Guards against opening the wallet password dialog twice; it is cleared only when the
     * dialog's listener reports back.
     */
    public boolean isShow = false;
    /**
     * Wallet target, read by the dialog listener, goPay and callBacktoPays.
     */
    private String MyorderNum;
    private double MyrealTotal;

    //钱包支付
    public void showMyDialogPay(String orderNum, double realTotal) {
        this.MyorderNum = orderNum;
        this.MyrealTotal = realTotal;
        MyPayTools mPayTools = new MyPayTools(this);
        // A new MyPayTools is built on every call, but the dialog is shown only when none is open;
        // tvTitle comes from the parent activity.
        if (!isShow) {
            mPayTools.showPayDialog(tvTitle);
            isShow = true;
            mPayTools.setListener(new MyPayTools.isOverLisenter() {

                @Override
                public void getpwdWord(String pwd) {
                    isShow = false;
                    // A null password is taken as the user leaving the dialog and leads to the
                    // failure screen; any other value is sent to goPay.
                    if (pwd == null) {
                        Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("orderNumber", MyorderNum);// 订单编号
                        intent.putExtra("orderMoney", MyrealTotal);// /总金额
                        startActivity(intent);
                        finish();
                    } else {
                        goPay(pwd);
                    }
                }
            });
        }
    }

    /**
     * A wallet payment counts as successful only when the code is "0" and Msg contains "成功". A
     * non-zero code or any other message opens the failure screen. All three outcomes finish this
     * activity, while a network error only shows a toast and keeps it open.
     */
    GetDataUtil.ICallBackResult callBacktoPays = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();

            if (!"0".equals(code)) {

                Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("orderNumber", MyorderNum);// 订单编号
                intent.putExtra("orderMoney", MyrealTotal);// /总金额
                startActivity(intent);
                finish();
            } else {
                if (singletEntity.getMsg().contains("成功")) {
                    Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("orderNumber", MyorderNum);// 订单编号
                    intent.putExtra("orderMoney", MyrealTotal);// /总金额
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(MyOrderActivity.this, "支付失败请重试", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyOrderActivity.this, PaySuessActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("orderNumber", MyorderNum);// 订单编号
                    intent.putExtra("orderMoney", MyrealTotal);// /总金额
                    startActivity(intent);
                    finish();
                }

            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(MyOrderActivity.this);
        }

        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
        }
    };

    private void goPay(String pwd) {
        // 启动支付
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        // 当前登录用户名
        params.put("userName", getMyApplication().getUserName());
        // 订单编号
        params.put("ordernum", MyorderNum);
        // 支付密码不写入日志
        MyUtils.toLo("我的钱包支付请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        // Added after the log call; putting it before that call would place the password in the
        // logged JSON.
        params.put("userPayPassword", pwd);
        GetDataUtil getDataUtil = new GetDataUtil(callBacktoPays);
        getDataUtil.doPost(GetDataConfing.Action_goPay, ParamsConfing.typeData, params, 1);

    }

    /**
     * 是否 is成功且code==0 业务成功 return true 。
     *
     * @param json
     * @return
     */
    public static boolean isOkAndCodeIsNot1(Context context, String json) {
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(json);
        int _code = jsonMap.getInt("Code", -1);
        if (-1 != _code) {
            if (_code == 0) {
                return true;
            } else {
                Toast.makeText(context, jsonMap.getString("Msg"), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Deletes by OrderId with request code CODE_DEL_ORDER; on success btnClickCallbacks shows its
     * toast and reloads the list.
     */
    private void delOrder(String orderStatusName) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("OrderId", orderStatusName);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(btnClickCallbacks);
        getDataUtil.doPost(GetDataConfing.Action_DelOrder, ParamsConfing.typeData, params, CODE_DEL_ORDER);
    }

    /**
     * Asks for confirmation before an order action: type 1 cancels, 2 confirms receipt and 3
     * deletes, with orderNum holding the OrderId for type 3. Any other type shows the dialog with
     * no message, and its confirm button only closes it.
     */
    public void isBackEdit(final String orderNum, final int type) {

        // One dialog is kept and reused; each call replaces only its content view and button
        // listeners.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        // Touches outside do not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        final View view1 = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTiltie = (TextView) view1.findViewById(R.id.total_text);
        switch (type) {
            case 1:
                tvTiltie.setText("确定要取消订单吗？");
                break;
            case 2:
                tvTiltie.setText("确定要确认收货吗？");
                break;
            case 3:
                tvTiltie.setText("确定要删除订单吗？");
                break;
            default:
                break;
        }
        TextView tvCancel = (TextView) view1.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view1.findViewById(R.id.exit_sure);
        dialog.setContentView(view1);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = this.getWindowManager();
        int screenWidth = m.getDefaultDisplay().getWidth();
        // The dialog is 80% of the screen width; a 1080 px wide screen gives 864.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        // 取消
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // 是的
        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The captured type and orderNum decide the request; the network result arrives
                // later in btnClickCallbacks.
                switch (type) {
                    case 1:
                        cancelOrder(orderNum);
                        break;
                    case 2:
                        isSureShou(orderNum);
                        break;
                    case 3:
                        delOrder(orderNum);
                        break;
                    default:
                        break;
                }

                dialog.cancel();
            }
        });
        // Calling again while the dialog is open only swaps its content instead of showing it a
        // second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
