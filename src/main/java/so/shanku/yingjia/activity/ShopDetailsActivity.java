/*
 * Shows one store: a header with store info and coupons, plus a sortable, paged grid of that
 * store's products loaded from the server. onCreate binds the views, wires listeners and resets
 * the sort state, then fires two independent requests. getCeoData fills the header, coupon list
 * and category list through setShopDetails. getShoppingCeoData fetches product pages into
 * searshData through setSearchResultData. The sort bar exists twice, inline and pinned, and
 * goSearch keeps both in step while setting the type, direction flags and page index that
 * getShoppingCeoData reads. Claiming a coupon or toggling the collect state re-runs getCeoData to
 * refresh the header.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.ObserveScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.BaseInderRecyerViewAdaper;
import so.shanku.yingjia.adapter.BaseRecyerViewAdaper;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.MyShoppingTypeChosePopup;
import so.shanku.yingjia.view.SharePopWindows;

/**
 * Acts as its own click listener; onClick routes the eight sort-header wrappers and the collect
 * icon.
 */
public class ShopDetailsActivity extends PublicTopActivity implements View.OnClickListener {
    /**
     * Request tags passed to doPost and handed back to the callbacks: 1 for store details, 3 for
     * the product search and 2 for the collect toggle. getIsCollection tests for 2 as a literal.
     */
    private static final Integer TAG_TYPE_DATA = 1;
    private static final int TAG_TYPE_DATB = 3;
    private static final int TAG_TYPE_DATC = 2;
    /**
     * Values sent as OrderType. TYPE_SALE also serves as a plain 0 throughout: list index, array
     * length, scroll offset, layout orientation and popup offsets. Changing it would change all of
     * those calls as well.
     */
    private static final int TYPE_MONEY = 1;
    private static final int TYPE_PING = 3;
    private static final int TYPE_SALE = 0;
    private static final int TYPE_UP = 2;
    @InjectView(R.id.ll_shaxun)
    LinearLayout llShaxun;
    @InjectView(R.id.iv_fenlei_height)
    ImageView ivFenleiHeight;
    @InjectView(R.id.tv_details_icon)
    TextView tvDetailsIcon;
    @InjectView(R.id.rl_details_icon)
    RelativeLayout rlDetailsIcon;
    @InjectView(R.id.shop_details_background)
    ImageView mShopDetailsBackground;
    @InjectView(R.id.touxiang)
    AsyImgView mTouxiang;
    @InjectView(R.id.store_name)
    TextView mStoreName;
    @InjectView(R.id.store_shuliang)
    TextView mStoreShuliang;
    @InjectView(R.id.store_fans)
    TextView mStoreFans;
    @InjectView(R.id.collection)
    ImageView mCollection;
    @InjectView(R.id.recyle_view)
    RecyclerView mRecyleView;
    @InjectView(R.id.search_by_sale_number)
    TextView mSearchBySaleNumber;
    @InjectView(R.id.search_by_money_number)
    TextView mSearchByMoneyNumber;
    @InjectView(R.id.iv_momey_height)
    ImageView mIvMomeyHeight;
    @InjectView(R.id.iv_momey_low)
    ImageView mIvMomeyLow;
    @InjectView(R.id.rl_money)
    RelativeLayout mRlMoney;
    @InjectView(R.id.search_by_ping_number)
    TextView mSearchByPingNumber;
    @InjectView(R.id.iv_ping_height)
    ImageView mIvPingHeight;
    @InjectView(R.id.iv_ping_low)
    ImageView mIvPingLow;
    @InjectView(R.id.rl_ping)
    RelativeLayout mRlPing;
    @InjectView(R.id.search_by_fenlei_number)
    TextView mSearchByFenleiNumber;
    @InjectView(R.id.iv_fenlei_low)
    ImageView mIvFenleiLow;
    @InjectView(R.id.rl_fenlei)
    RelativeLayout mRlFenlei;
    @InjectView(R.id.details)
    TextView mDetails;
    @InjectView(R.id.sale_up_iv)
    ImageView saleUpIv;
    @InjectView(R.id.sale_down_iv)
    ImageView saleDownIv;
    @InjectView(R.id.rl_sale)
    RelativeLayout rlSale;
    @InjectView(R.id.ll_shaxun1)
    LinearLayout ll_shaxun1;
    @InjectView(R.id.grid_view)
    GridViewNoScroll mGridView;
    @InjectView(R.id.foolt_list_666)
    PullToRefreshSpeceScrollView mScrollerView;
    @InjectView(R.id.ll_no_more_data)
    LinearLayout mLlNoData;
    @InjectView(R.id.search_by_sale_number1)
    TextView searchBySaleNumber1;
    @InjectView(R.id.rl_sale1)
    RelativeLayout rlSale1;
    @InjectView(R.id.search_by_money_number1)
    TextView searchByMoneyNumber1;
    @InjectView(R.id.iv_momey_height1)
    ImageView ivMomeyHeight1;
    @InjectView(R.id.iv_momey_low1)
    ImageView ivMomeyLow1;
    @InjectView(R.id.rl_money1)
    RelativeLayout rlMoney1;
    @InjectView(R.id.search_by_ping_number1)
    TextView searchByPingNumber1;
    @InjectView(R.id.iv_ping_height1)
    ImageView ivPingHeight1;
    @InjectView(R.id.iv_ping_low1)
    ImageView ivPingLow1;
    @InjectView(R.id.rl_ping1)
    RelativeLayout rlPing1;
    @InjectView(R.id.search_by_fenlei_number1)
    TextView searchByFenleiNumber1;
    @InjectView(R.id.iv_fenlei_low1)
    ImageView ivFenleiLow1;
    @InjectView(R.id.rl_fenlei1)
    RelativeLayout rlFenlei1;
    /**
     * Grid adapter; setSearchResultData rebuilds it for every page that arrives.
     */
    private SearchResult adapter;
    private BaseRecyerViewAdaper baseRecyerViewAdaper;
    /**
     * Coupons currently in the coupon list; the item-click handler reads them by position.
     */
    private List<JsonMap<String, Object>> baseRecyerViewData;
    /**
     * Store id taken from the "msg1" intent extra; sent as StoreID for details and as VendorId for
     * products and for the collect toggle.
     */
    private String currentPage;
    /**
     * Dialog shared by showDialog and getDialog; each call swaps in its own content view.
     */
    private Dialog dialog;
    private boolean fenleiNumber;
    private View inflate;
    private boolean isCollection;
    /**
     * Sequence value sent when OrderType is 1 (price).
     */
    private boolean moneyNumber;
    /**
     * DiscountTypeName of the last tapped coupon; showDialog displays it.
     */
    private String number;
    /**
     * 1-based page number. Any sort or category change resets it to 1, and each pull-up adds 1.
     */
    private int pageIndex;
    /**
     * Sequence value sent only when OrderType is 3 or another value not handled above it.
     */
    private boolean pingNumber;
    /**
     * Direction the next price tap picks. When true, the tap selects the highest arrow with
     * Sequence true. When false, it selects the lowest arrow with Sequence false. The flag is
     * flipped after every price tap.
     */
    private boolean sHoumoneyNumber;
    private boolean sHpingNumber;
    /**
     * Same alternation as sHoumoneyNumber, but for the ping headers.
     */
    private boolean sUpxinNumber;
    /**
     * All product pages fetched so far, backing the grid. When it is null, the next result starts
     * a new list instead of appending.
     */
    private List<JsonMap<String, Object>> searshData;
    /**
     * Sequence value sent when OrderType is 2, which is the type the ping headers set.
     */
    private boolean shangxinNumber;
    private SharePopWindows sharePop;
    private List<JsonMap<String, Object>> shopDetails;
    /**
     * Category filter sent as StrCategoryIds; set by the popup callback.
     */
    private String strCategoryIds;
    private int type;
    /**
     * Set empty in initDataView and sent as KeyWords with every product request.
     */
    private String keyWords;
    /**
     * Category list from the store details. It is null until that request succeeds, and the
     * category headers do nothing while it is null or empty.
     */
    private List<JsonMap<String, Object>> vendorShopCategory;
    /**
     * Passed to setAllTitle as the title-bar click handler; opens the share popup.
     */
    View.OnClickListener lister = new View.OnClickListener() {
        public void onClick(View v) {
            ShopDetailsActivity.this.toShare(v);
        }
    };
    /**
     * Runs when the category popup reports a pick; position indexes vendorShopCategory.
     */
    MyShoppingTypeChosePopup.CallBack callBack = new MyShoppingTypeChosePopup.CallBack() {
        public void callback(int position) {
            // Cleared so the next result replaces the grid instead of appending to it.
            searshData = null;
            String isChose = ((JsonMap<String, Object>) vendorShopCategory.get(position)).getStringNoNull("isChose");
            String ShopTypeID = ((JsonMap<String, Object>) vendorShopCategory.get(position)).getStringNoNull("ShopTypeID");
            // An id of "0" is written back into the category entry as "" and sent as an empty
            // filter; any other id is sent unchanged.
            if (ShopTypeID.equals("0")) {
                ((JsonMap<String, Object>) vendorShopCategory.get(position)).put("ShopTypeID", "");
                ShopDetailsActivity.this.strCategoryIds = "";
            } else {
                ShopDetailsActivity.this.strCategoryIds = "" + ShopTypeID;
            }
            // Only entries with an isChose label trigger a reload. Both category headers then show
            // that label, and the search restarts at page 1 with OrderType 0. The arrows set by
            // goSearch's category branch stay as they are.
            if (!TextUtils.isEmpty(isChose)) {
                ShopDetailsActivity.this.searchByFenleiNumber1.setText(isChose);
                ShopDetailsActivity.this.mSearchByFenleiNumber.setText(isChose);
                ShopDetailsActivity.this.type = TYPE_SALE;
                ShopDetailsActivity.this.pageIndex = 1;
                ShopDetailsActivity.this.getShoppingCeoData();
            }
        }
    };
    /**
     * Handles the share popup's buttons. It dismisses the popup first, then calls goShare with the
     * same title, text and link for every button; only the last argument differs by button id. Any
     * other id just leaves the popup closed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            ShopDetailsActivity.this.sharePop.dismiss();
            String sharetitle = "悦禾优品";
            String content = "悦禾优品，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
            String linkUrl = "http://share.example:8081/Discover/SecretStory";
            MyUtils.toLo("悦禾优品商品分享-----" + linkUrl);
            switch (v.getId()) {
                case R.id.share_wechat_circle:
                    ShopDetailsActivity.this.getMyApplication().goShare(ShopDetailsActivity.this, sharetitle, content, linkUrl, 1, "", 1);
                    return;
                case R.id.share_wechat_friend:
                    ShopDetailsActivity.this.getMyApplication().goShare(ShopDetailsActivity.this, sharetitle, content, linkUrl, 1, "", 0);
                    return;
                case R.id.share_qq_zone:
                    ShopDetailsActivity.this.getMyApplication().goShare(ShopDetailsActivity.this, sharetitle, content, linkUrl, 1, "", 4);
                    return;
                case R.id.share_qq_friend:
                    ShopDetailsActivity.this.getMyApplication().goShare(ShopDetailsActivity.this, sharetitle, content, linkUrl, 1, "", 3);
                    return;
                case R.id.share_sina:
                    ShopDetailsActivity.this.getMyApplication().goShare(ShopDetailsActivity.this, sharetitle, content, linkUrl, 1, "", 2);
                    return;
                default:
                    return;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which finds every bound view in it.
        setContentView(R.layout.activity_shop_details);
        this.inflate = View.inflate(this, R.layout.shop_details_top, null);
        ButterKnife.inject(this);
        // Title bar with the store-name string and the share icon; clicking the icon runs lister.
        setAllTitle(true, (int) R.string.store_name, true, (int) R.mipmap.share_image, false, (int) TYPE_SALE, this.lister);
        // A null extra here would be sent as the store id in every request.
        this.currentPage = getIntent().getStringExtra("msg1");
        // Both setup calls must come before the requests. The callbacks rely on the adapters and
        // listeners made in inData, and getShoppingCeoData reads the type, page, keyword and
        // category fields that initDataView sets.
        inData();
        initDataView();
        // The two requests are independent, and either may answer first. Category sorting stays
        // inert until the details reply supplies vendorShopCategory.
        getCeoData();
        getShoppingCeoData();
    }

    /**
     * Puts both sort bars in their start state. The sale header is highlighted, every arrow is
     * unselected, all direction flags are true, the sort type is 0, the page is 1 and the keyword
     * and category filters are empty. goSearch's sale branch repeats the same restyling.
     */
    private void initDataView() {
        this.rlSale.setOnClickListener(this);
        this.mRlMoney.setOnClickListener(this);
        this.mRlPing.setOnClickListener(this);
        this.mRlFenlei.setOnClickListener(this);
        this.rlSale1.setOnClickListener(this);
        this.rlMoney1.setOnClickListener(this);
        this.rlPing1.setOnClickListener(this);
        this.rlFenlei1.setOnClickListener(this);
        this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.color_333333));
        this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.color_333333));
        this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
        this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
        this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
        this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
        this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
        this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
        this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
        this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
        this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
        this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
        this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
        this.moneyNumber = true;
        this.pingNumber = true;
        this.shangxinNumber = true;
        this.fenleiNumber = true;
        this.sHoumoneyNumber = true;
        this.sHpingNumber = true;
        this.sUpxinNumber = true;
        this.type = TYPE_SALE;
        this.pageIndex = 1;
        this.keyWords = "";
        this.strCategoryIds = "";
    }

    /**
     * Wires the coupon list, the scroll-driven pinned bar, pull-up paging and grid clicks.
     */
    private void inData() {
        this.mCollection.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so coupons scroll sideways.
        linearLayoutManager.setOrientation(TYPE_SALE);
        this.mRecyleView.setLayoutManager(linearLayoutManager);
        this.baseRecyerViewAdaper = new BaseRecyerViewAdaper(this);
        this.mRecyleView.setAdapter(this.baseRecyerViewAdaper);
        this.baseRecyerViewAdaper.setOnItemClickListener(new BaseInderRecyerViewAdaper.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // Coupons flagged IsRobbedOver ignore taps. Otherwise the tapped coupon's
                // DiscountTypeName is kept for the dialog, and a claim is sent only when IsRobbed
                // is also false, so already-claimed coupons do nothing.
                boolean isRobbedOver = ((JsonMap) ShopDetailsActivity.this.baseRecyerViewData.get(position)).getBoolean("IsRobbedOver");
                if (!isRobbedOver) {
                    String Id = ((JsonMap) ShopDetailsActivity.this.baseRecyerViewData.get(position)).getStringNoNull("Id");
                    ShopDetailsActivity.this.number = ((JsonMap) ShopDetailsActivity.this.baseRecyerViewData.get(position)).getStringNoNull("DiscountTypeName");
                    boolean isRobbedOver1 = ((JsonMap) ShopDetailsActivity.this.baseRecyerViewData.get(position)).getBoolean("IsRobbed");
                    if (!isRobbedOver1) {
                        ShopDetailsActivity.this.addRedetPacket(Id);
                    }
                }
            }
        });
        // Show the pinned sort bar once the content scrolls past the inline one
        ObserveScrollView refreshableView = this.mScrollerView.getRefreshableView();
        refreshableView.setScrollListener(new ObserveScrollView.ScrollListener() {
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                // t is the scroll view's vertical offset, compared with the inline bar's top
                // inside the content. For example, with llShaxun.getTop() at 600, an offset of 620
                // shows ll_shaxun1 and 580 hides it again. x1 and the scale values are only
                // logged.
                int y = t;
                int x = ShopDetailsActivity.this.llShaxun.getTop();
                int x1 = ShopDetailsActivity.this.mScrollerView.getChildAt(0).getTop();
                Log.i("lang", "距离屏幕的距离" + y);
                Log.i("langy", "距离丁布局的距离" + x);
                float scaleX = ShopDetailsActivity.this.mScrollerView.getScaleX();
                float scaleY = ShopDetailsActivity.this.mScrollerView.getScaleY();
                Log.i("lang", "距离scaleX的距离" + x1);
                Log.i("langy", "距离scaleY的距离" + scaleY);
                if (y >= x) {
                    ShopDetailsActivity.this.ll_shaxun1.setVisibility(View.VISIBLE);
                } else {
                    ShopDetailsActivity.this.ll_shaxun1.setVisibility(View.GONE);
                }
            }
        });
        // Only pulling from the bottom is enabled, which is why the pull-down callback is empty.
        this.mScrollerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.mScrollerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObserveScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {
                // Loads the next page with the current sort and filters; searshData is not cleared
                // here, so the new rows are appended.
                ShopDetailsActivity.this.pageIndex++;
                ShopDetailsActivity.this.getShoppingCeoData();
            }
        });
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until at least one product result has been stored.
                if (ShopDetailsActivity.this.searshData == null) {
                    return;
                }
                // Opens the product page by ProductId, then records a click event with the
                // product's title, shown price and id.
                Intent intent = new Intent(ShopDetailsActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, "" + ((JsonMap) ShopDetailsActivity.this.searshData.get(position)).getString("ProductId"));
                ShopDetailsActivity.this.startActivity(intent);
                HashMap<String, String> map = new HashMap<>();
                map.put("productName", ((JsonMap) ShopDetailsActivity.this.searshData.get(position)).getStringNoNull("Title"));
                map.put("productPrice", ((JsonMap) ShopDetailsActivity.this.searshData.get(position)).getStringNoNull("ShowPrice"));
                map.put("proudctId", ((JsonMap) ShopDetailsActivity.this.searshData.get(position)).getString("ProductId"));
                ClickStatisticsUtils.goStatistics(ShopDetailsActivity.this, "ClassifiedbottomGoodsClick", map, 1);
            }
        });
    }

    /**
     * Claims one coupon for the current user. On code "0" it shows a toast and reloads the store
     * details so the coupon flags update. Other codes show nothing. A network error shows the
     * shared error message. resultFinally dismisses the loading toast.
     */
    private void addRedetPacket(String couponId) {
        this.loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("couponId", couponId);
        // Logs the request body as JSON.
        MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                Object info = entity.getInfo();
                if ("0".equals(code)) {
                    if ("0".equals(code)) {
                        ShopDetailsActivity.this.toast.showToast("恭喜小主，已领取");
                        ShopDetailsActivity.this.getCeoData();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShopDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                ShopDetailsActivity.this.loadingToast.dismiss();
            }
        });
        // Sent with tag 1; this callback does not look at the tag.
        getDataUtil.doPost(GetDataConfing.Action_addRedPacket, ParamsConfing.typeData, params, 1);
    }

    /**
     * Builds the coupon dialog on the shared dialog field. Its width is 80% of the display, so
     * 1080 px gives 864. Cancel reloads the store details and closes. Confirm closes, opens
     * MainActivity and finishes this screen.
     */
    public void showDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(true);
        View viewa = LayoutInflater.from(this).inflate(R.layout.dialog_get_red_packet, null);
        ImageView tvCancel = (ImageView) viewa.findViewById(R.id.exit_cancel);
        Button tvSure = (Button) viewa.findViewById(R.id.exit_sure);
        TextView tvRedpacketNumber = (TextView) viewa.findViewById(R.id.tv_red_packet_number);
        tvRedpacketNumber.setText(this.number);
        this.dialog.setContentView(viewa);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShopDetailsActivity.this.getCeoData();
                ShopDetailsActivity.this.dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShopDetailsActivity.this.dialog.cancel();
                Intent intent = new Intent(ShopDetailsActivity.this, MainActivity.class);
                ShopDetailsActivity.this.startActivity(intent);
                ShopDetailsActivity.this.finish();
            }
        });
        // The dialog object is reused, so show is skipped if it is already visible.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Requests the store details for currentPage and, through setShopDetails, fills the header,
     * coupons and categories.
     */
    public void getCeoData() {
        this.loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", getMyApplication().getUserName());
        params.put("StoreID", this.currentPage);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                Object info = entity.getInfo();
                // A code other than "0" hides the details text and the coupon list. A tag-1 reply
                // is still parsed, so a list in the reply can make both visible again.
                if (!"0".equals(code)) {
                    ShopDetailsActivity.this.mDetails.setVisibility(View.GONE);
                    ShopDetailsActivity.this.mRecyleView.setVisibility(View.GONE);
                }
                // An empty or missing list is only logged; the header keeps whatever it showed
                // before.
                if (what == ShopDetailsActivity.TAG_TYPE_DATA) {
                    List<JsonMap<String, Object>> list_JsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (list_JsonMap == null || list_JsonMap.size() == 0) {
                        MyUtils.toLo("数据为空");
                    } else {
                        ShopDetailsActivity.this.setShopDetails(list_JsonMap);
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShopDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                ShopDetailsActivity.this.loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Home_Collect_Store, ParamsConfing.typeData, params, TAG_TYPE_DATA.intValue());
    }

    /**
     * Builds one page request from the shared sort state and appends or replaces grid rows with
     * the reply. The Sequence value comes from a different flag for each OrderType: 0 is always
     * false, 1 uses moneyNumber, 2 uses shangxinNumber and anything else uses pingNumber. For
     * example, a second tap on the price header leaves type 1 and moneyNumber false, so the
     * request sends OrderType 1 with Sequence false.
     */
    public void getShoppingCeoData() {
        this.loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderType", Integer.valueOf(this.type));
        if (this.type == 0) {
            params.put("Sequence", false);
        } else if (this.type == 1) {
            params.put("Sequence", Boolean.valueOf(this.moneyNumber));
        } else if (this.type == 2) {
            params.put("Sequence", Boolean.valueOf(this.shangxinNumber));
        } else {
            params.put("Sequence", Boolean.valueOf(this.pingNumber));
        }
        params.put("PageIndex", Integer.valueOf(this.pageIndex));
        // Fixed page size; with pageIndex 3 the server is asked for rows 21 to 30.
        params.put("PageSize", 10);
        params.put("KeyWords", this.keyWords);
        params.put("StrCategoryIds", this.strCategoryIds);
        params.put("VendorId", this.currentPage);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                entity.getInfo();
                // For a non-"0" code the server message is toasted, and on page 1 the category
                // highlight is dropped as well. The info is still passed to setSearchResultData.
                if (!"0".equals(code)) {
                    ShopDetailsActivity.this.toast.showToast(msg);
                    if (ShopDetailsActivity.this.pageIndex == 1) {
                        ShopDetailsActivity.this.mSearchByFenleiNumber.setTextColor(ShopDetailsActivity.this.getResources().getColor(R.color.search_by_sale));
                        ShopDetailsActivity.this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
                    }
                }
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                ShopDetailsActivity.this.setSearchResultData(list);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShopDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Ends the pull-up indicator. A first page also scrolls back to the top, so a new
                // sort starts from the header.
                ShopDetailsActivity.this.loadingToast.dismiss();
                ShopDetailsActivity.this.mScrollerView.onRefreshComplete();
                if (ShopDetailsActivity.this.pageIndex == 1) {
                    ShopDetailsActivity.this.mScrollerView.getRefreshableView().smoothScrollTo(0, 0);
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Shop_Type_Search_Product, ParamsConfing.typeData, params, (int) TAG_TYPE_DATB);
    }

    /**
     * Fills the header from the first entry of the details list. Empty BackGroundPath or
     * ShopMainImage values fall back to bundled images. Remote images load through Picasso with
     * that same bundled image as placeholder, and the logo is cropped round.
     */
    public void setShopDetails(List<JsonMap<String, Object>> shopDetails2) {
        String textLogo;
        JsonMap<String, Object> entity = shopDetails2.get(TYPE_SALE);
        String Title = entity.getStringNoNull("StoreName");
        this.mStoreName.setText("" + Title);
        String ProductImagev = entity.getStringNoNull("BackGroundPath");
        if (TextUtils.isEmpty(ProductImagev)) {
            this.mShopDetailsBackground.setImageResource(R.mipmap.background_user_bbc);
        } else {
            Picasso.with(this).load(ProductImagev).placeholder(R.mipmap.background_user_bbc).into(this.mShopDetailsBackground);
        }
        String IsOfficial1 = entity.getStringNoNull("IsOfficial");
        // Badge visibility depends only on IsOfficial being the string "1".
        if ("1".equals(IsOfficial1)) {
            this.rlDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            this.rlDetailsIcon.setVisibility(View.GONE);
        }
        String ProductImage = entity.getStringNoNull("ShopMainImage");
        String Price = entity.getStringNoNull("VendorInfo");
        String ProductNumber = entity.getStringNoNull("ProductNumber");
        String Collection = entity.getStringNoNull("Collection");
        TextView textView = this.mStoreFans;
        textView.setText("粉丝" + Collection);
        this.mStoreShuliang.setText("商品" + ProductNumber);
        if (TextUtils.isEmpty(ProductImage)) {
            this.mTouxiang.setImageResource(R.drawable.userface);
        } else {
            textLogo = "" + ProductImage;
            Picasso.with(this).load(textLogo).transform(new CircleTransform()).placeholder((int) R.drawable.userface).into(this.mTouxiang);
        }
        // An empty VendorInfo hides the details text; otherwise the text is shown, even after a
        // failed reply hid it.
        if (TextUtils.isEmpty(Price)) {
            this.mDetails.setVisibility(View.GONE);
        } else {
            this.mDetails.setVisibility(View.VISIBLE);
            this.mDetails.setText("" + Price);
        }
        // The field and the icon are set together here, so later collect toggles start from the
        // server's view.
        this.isCollection = entity.getBoolean("IsCollection");
        setCollection(this.isCollection);
        // The store name also becomes the title-bar text.
        TextView textView2 = this.tvTitle;
        textView2.setText("" + Title);
        List<JsonMap<String, Object>> product_list = entity.getList_JsonMap("VendorCouponList");
        // Storing the category list is what enables the category headers in onClick.
        this.vendorShopCategory = entity.getList_JsonMap("VendorShopCategory");
        setCouponsData(product_list);
    }

    /**
     * Keeps the list for the click lookups and hands it to the adapter even when null. The list
     * view is hidden when there are no coupons.
     */
    private void setCouponsData(List<JsonMap<String, Object>> product_list) {
        this.baseRecyerViewData = product_list;
        this.baseRecyerViewAdaper.setItemData(this.baseRecyerViewData);
        if (product_list == null || product_list.size() == 0) {
            this.mRecyleView.setVisibility(View.GONE);
        } else {
            this.mRecyleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one page of results to searshData, or starts a new list when it is null or empty. It
     * then builds a new SearchResult over the whole list and sets it on the grid. maxwidth is the
     * screen width minus 30dp: 1080 px at density 3 gives 1080 − 90 = 990.
     */
    public void setSearchResultData(List<JsonMap<String, Object>> map) {
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int padding = dip2px(this, 30.0f);
        int maxwidth = width - padding;
        if (this.searshData == null || this.searshData.size() == 0) {
            this.searshData = new ArrayList<>();
            this.searshData.addAll(map);
        } else {
            this.searshData.addAll(map);
        }
        // A new adapter each call makes the grid redraw all accumulated rows, not just the new
        // page.
        this.adapter = new SearchResult(this, this.searshData, R.layout.item_type_daily_gridview, new String[TYPE_SALE], new int[TYPE_SALE], R.drawable.icon_order, maxwidth);
        this.mGridView.setAdapter(this.adapter);
        // The grid is hidden only when nothing has accumulated at all.
        if (this.searshData == null || this.searshData.size() == 0) {
            this.mGridView.setVisibility(View.GONE);
        } else {
            this.mGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales by density and adds 0.5 before the int cast to round to nearest: 30dp at density 2.75
     * gives 82.5 + 0.5 = 83.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    /**
     * Changes only the icon; callers set isCollection themselves.
     */
    public void setCollection(boolean isCollection2) {
        if (isCollection2) {
            this.mCollection.setImageResource(R.mipmap.collection_cancelselected);
        } else {
            this.mCollection.setImageResource(R.mipmap.collection_unselected);
        }
    }

    /**
     * Category headers react only after the store details have supplied a non-empty
     * vendorShopCategory. The collect icon goes straight to the server toggle. Every other header
     * is passed to goSearch.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fenlei1:
                if (this.vendorShopCategory != null && this.vendorShopCategory.size() != 0) {
                    goSearch(this.rlFenlei1);
                    return;
                }
                return;
            case R.id.rl_fenlei:
                if (this.vendorShopCategory != null && this.vendorShopCategory.size() != 0) {
                    // Scrolls so the inline bar reaches the top before the popup opens against
                    // mRlFenlei; the scroll listener then shows the pinned bar too.
                    this.mScrollerView.getRefreshableView().scrollTo(TYPE_SALE, this.llShaxun.getTop());
                    if (this.vendorShopCategory != null && this.vendorShopCategory.size() != 0) {
                        goSearch(this.mRlFenlei);
                        return;
                    }
                    return;
                }
                return;
            case R.id.collection:
                getIsCollection();
                return;
            case R.id.rl_ping:
                goSearch(this.mRlPing);
                return;
            case R.id.rl_money:
                goSearch(this.mRlMoney);
                return;
            case R.id.rl_ping1:
                goSearch(this.rlPing1);
                return;
            case R.id.rl_money1:
                goSearch(this.rlMoney1);
                return;
            case R.id.rl_sale1:
                goSearch(this.rlSale1);
                return;
            case R.id.rl_sale:
                goSearch(this.rlSale);
                return;
            default:
                return;
        }
    }

    /**
     * Confirmation dialog on the shared dialog field, 80% of the display wide. Confirm sends the
     * collect toggle and closes; cancel only closes.
     */
    private void getDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        ((TextView) view.findViewById(R.id.total_text)).setText("您确定要取消收藏该商品吗？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        this.dialog.setContentView(view);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShopDetailsActivity.this.dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.this.getIsCollection();
                ShopDetailsActivity.this.dialog.cancel();
            }
        });
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Sends the user and store ids to the collect toggle. Every message is toasted, but only tag-2
     * replies change state. The new state is read from the message text, not the code: a message
     * containing "取消成功" sets not-collected, and anything else sets collected. The details are then
     * reloaded, which redisplays the Collection count.
     */
    public void getIsCollection() {
        this.loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", getMyApplication().getUserId_2());
        params.put("VendorId", this.currentPage);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                entity.getInfo();
                ShopDetailsActivity.this.toast.showToast(msg);
                if (what.intValue() == 2) {
                    if (msg.contains("取消成功")) {
                        ShopDetailsActivity.this.mCollection.setImageResource(R.mipmap.collection_unselected);
                        ShopDetailsActivity.this.isCollection = false;
                    } else {
                        ShopDetailsActivity.this.mCollection.setImageResource(R.mipmap.collection_cancelselected);
                        ShopDetailsActivity.this.isCollection = true;
                    }
                    ShopDetailsActivity.this.getCeoData();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShopDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                ShopDetailsActivity.this.loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Delele_Collect_Store, ParamsConfing.typeData, params, (int) TAG_TYPE_DATC);
    }

    /**
     * Handles one branch per header pair, with the inline and pinned copy sharing a branch so both
     * bars stay in sync. Each sort branch clears searshData, restyles both bars, sets the type and
     * page 1, and fetches. The category branch only restyles and opens the popup; the fetch for a
     * category comes from callBack.
     */
    public void goSearch(View v) {
        int id = v.getId();
        // Sale sets the price and ping direction flags and both Sequence flags to true, so the
        // next price or ping tap starts again with the highest arrow.
        if (v.equals(this.rlSale) || v.equals(this.rlSale1)) {
            this.searshData = null;
            this.moneyNumber = true;
            this.shangxinNumber = true;
            this.sHoumoneyNumber = true;
            this.sHpingNumber = true;
            this.sUpxinNumber = true;
            this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.color_333333));
            this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.color_333333));
            this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
            this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
            this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
            this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
            this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
            this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
            this.type = TYPE_SALE;
            this.pageIndex = 1;
            getShoppingCeoData();
        } else if (v.equals(this.rlMoney1) || v.equals(this.mRlMoney)) {
            this.searshData = null;
            // Price alternates: the first tap selects the highest arrow with moneyNumber true, the
            // next tap the lowest with false, and so on. The flip after the fetch is harmless
            // because the request reads moneyNumber, not sHoumoneyNumber. sUpxinNumber is left
            // alone, so the ping header keeps its own next direction.
            if (this.sHoumoneyNumber) {
                this.shangxinNumber = true;
                this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.color_333333));
                this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.color_333333));
                this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvMomeyHeight.setImageResource(R.drawable.highest_select);
                this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
                this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivMomeyHeight1.setImageResource(R.drawable.highest_select);
                this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
                this.type = TYPE_MONEY;
                this.pageIndex = 1;
                this.moneyNumber = true;
                getShoppingCeoData();
                this.sHoumoneyNumber = !this.sHoumoneyNumber;
                return;
            }
            this.shangxinNumber = true;
            this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.color_333333));
            this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.color_333333));
            this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mIvMomeyLow.setImageResource(R.drawable.lowest_select);
            this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
            this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
            this.ivMomeyLow1.setImageResource(R.drawable.lowest_select);
            this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
            this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
            this.type = TYPE_MONEY;
            this.pageIndex = 1;
            this.moneyNumber = false;
            getShoppingCeoData();
            this.sHoumoneyNumber = !this.sHoumoneyNumber;
        } else if (v.equals(this.rlPing1) || v.equals(this.mRlPing)) {
            this.searshData = null;
            // Ping alternates the same way on sUpxinNumber, but sends type 2, so Sequence comes
            // from shangxinNumber. moneyNumber also changes with each tap, while sHoumoneyNumber
            // keeps its value.
            if (this.sUpxinNumber) {
                this.moneyNumber = true;
                this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.color_333333));
                this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.color_333333));
                this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
                this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
                this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
                this.mIvPingHeight.setImageResource(R.drawable.highest_select);
                this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
                this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
                this.ivPingHeight1.setImageResource(R.drawable.highest_select);
                this.type = TYPE_UP;
                this.pageIndex = 1;
                this.shangxinNumber = true;
                getShoppingCeoData();
                this.sUpxinNumber = !this.sUpxinNumber;
                return;
            }
            this.moneyNumber = false;
            this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.color_333333));
            this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.color_333333));
            this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvPingLow.setImageResource(R.drawable.lowest_select);
            this.mIvFenleiLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
            this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
            this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivPingLow1.setImageResource(R.drawable.lowest_select);
            this.ivFenleiLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
            this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
            this.type = TYPE_UP;
            this.pageIndex = 1;
            this.shangxinNumber = false;
            getShoppingCeoData();
            this.sUpxinNumber = !this.sUpxinNumber;
        } else if (v.equals(this.mRlFenlei) || v.equals(this.rlFenlei1)) {
            // Category resets the price direction and both Sequence flags and highlights the
            // category label and arrow on both bars. It leaves the type, page and data for
            // callBack to set once a category is picked.
            this.sHoumoneyNumber = true;
            this.sHpingNumber = true;
            this.moneyNumber = true;
            this.shangxinNumber = true;
            this.mSearchBySaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.mSearchByFenleiNumber.setTextColor(getResources().getColor(R.color.color_333333));
            this.searchBySaleNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByMoneyNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByPingNumber1.setTextColor(getResources().getColor(R.color.search_by_sale));
            this.searchByFenleiNumber1.setTextColor(getResources().getColor(R.color.color_333333));
            this.mIvMomeyLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvPingLow.setImageResource(R.drawable.lowest_unselect);
            this.mIvFenleiLow.setImageResource(R.drawable.lowest_select);
            this.mIvMomeyHeight.setImageResource(R.drawable.highest_unselect);
            this.mIvPingHeight.setImageResource(R.drawable.highest_unselect);
            this.ivMomeyLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivPingLow1.setImageResource(R.drawable.lowest_unselect);
            this.ivFenleiLow1.setImageResource(R.drawable.lowest_select);
            this.ivMomeyHeight1.setImageResource(R.drawable.highest_unselect);
            this.ivPingHeight1.setImageResource(R.drawable.highest_unselect);
            // The popup opens against whichever copy was tapped.
            if (v.equals(this.mRlFenlei)) {
                popupDownDialog(this.mRlFenlei);
            } else {
                popupDownDialog(this.rlFenlei1);
            }
        }
    }

    /**
     * Popup with the full screen width and 40% of the height: 1920 px gives 768. It lists
     * vendorShopCategory and reports the pick through callBack.
     */
    private void popupDownDialog(View view) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int heigh = getResources().getDisplayMetrics().heightPixels;
        double cou = new Double(((double) heigh) * 0.4d).doubleValue();
        MyShoppingTypeChosePopup popupWindow = new MyShoppingTypeChosePopup(this, width, new Double(cou).intValue(), this.vendorShopCategory, this.callBack, 22);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.show(view);
    }

    /**
     * Creates a new share popup on every call and places it with showAtLocation against a newly
     * inflated layout. setWindowAlpa is called with true here and with false when the popup is
     * dismissed.
     */
    public void toShare(View v) {
        this.sharePop = new SharePopWindows(this, this.itemsOnClick, false);
        this.sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null), 81, TYPE_SALE, TYPE_SALE);
        setWindowAlpa(true);
        this.sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ShopDetailsActivity.this.setWindowAlpa(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
