/*
 * Shows one product: its image banner, prices, promotions, specifications, top comments,
 * recommended items and store, with a three-tab pager of fragments below. The product id comes
 * from the launching intent under the key held in pid. The info, comment and spec-price requests
 * all report to callBacks, which routes each response by its tag constant and fills the views and
 * shared fields such as pInfo, showPrice, totalStoreNum and dataSpec. The spec dialog opened by
 * toChoseSpec reads those fields, records the chosen value of each spec group in tempdatalist, and
 * requests price and stock for each new combination before addShoppingCart posts the cart line.
 * The share popup, the promotion popup and the cart request all read pInfo, so their content
 * depends on a product info response having arrived.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.CommentAdapter1;
import so.shanku.yingjia.adapter.IndexFloor4Adapter;
import so.shanku.yingjia.adapter.ProductInfoBannerListAdapter;
import so.shanku.yingjia.adapter.SpecListAdapter;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.H5ProductlnfoFragment;
import so.shanku.yingjia.fragment.PingLunProductlnfoFragment;
import so.shanku.yingjia.fragment.ProductlnfoFragment;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.LayoutProductInfoInfoShowView;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyGallery;
import so.shanku.yingjia.view.MyScrollView;
import so.shanku.yingjia.view.SharePopWindows;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

public class ProductInfoActivity extends PublicTopActivity {
    /**
     * Time in milliseconds of the last touch release on the banner. handlerTop moves the banner
     * only when more than 1000 ms have passed since then.
     */
    private long time;
    /**
     * 请求产品信息
     */
    public final static int what_getProductInfo = 1;
    /**
     * 请求产品评论
     */
    public final static int what_getProductComment = 2;
    /**
     * Request tag for price and stock by chosen specification; its response overwrites showPrice,
     * totalStoreNum and productPic. The three tag constants are how callBacks tells its responses
     * apart.
     */
    public final static int what_getProductSpee = 3;
    /**
     * Key written into each tab's JsonMap in discoveryData. It holds true only for the selected
     * tab, and addTabs and changeState keep it in step with the tab styles.
     */
    public static final String ISCHOSE = "isChose";
    /**
     * This is an intent extra key, not a product id: onCreate reads the product id under it, and
     * recommendation clicks write it the same way. Because it is a mutable static, reassigning it
     * changes the key for every reader and writer.
     */
    public static String pid = "id";
    /**
     * Set from the comment response's amount. Zero switches the comment line to the empty-state
     * text in gray.
     */
    private int commentAmount;// 商品评论数
    /**
     * Holds one dot per banner image, and flushGuangGaoZhiShiQi rebuilds it on every selection.
     */
    @ViewInject(id = R.id.productinfo_ll_guanggao_zhishiqi)
    private LinearLayout i_ll_guanggao_zhishiqi;
    /**
     * Banner gallery. Its touch listener records presses so the auto-advance in handlerTop pauses,
     * and setProductImgs gives it an adapter only when there are images.
     */
    @ViewInject(id = R.id.productinfo_gallery_guanggao)
    private MyGallery g_guanggao;
    @ViewInject(id = R.id.productinfo_iv_shopicon)
    private ImageView iv_shopIcon;
    @ViewInject(id = R.id.productinfo_tv_shopname)
    private TextView tv_shopName;
    @ViewInject(id = R.id.productinfo_tv_shopdescription)
    private TextView tv_shopDescription;
    @ViewInject(id = R.id.productinfo_tv_shop_servernum)
    private TextView tv_shopServerNum;
    @ViewInject(id = R.id.productinfo_tv_shop_servertiyan)
    private TextView tv_shopTest;
    @ViewInject(id = R.id.productinfo_tv_shop_responsespeed)
    private TextView tv_shopResSpeed;
    @ViewInject(id = R.id.productinfo_tv_shop_servertaidu)
    private TextView tv_shopAttitude;
    @ViewInject(id = R.id.productinfo_tv_name)
    private TextView tvName;
    @ViewInject(id = R.id.productinfo_tv_name_desc)
    private TextView tvDesc;
    @ViewInject(id = R.id.market_price)
    private TextView tvMarketPrice;
    @ViewInject(id = R.id.productinfo_tv_price_now)
    private TextView tvPriceNow;
    /**
     * The spec dialog's confirm button resets this label to "选择规格" when the dialog was opened
     * through ChoseSpec.
     */
    @ViewInject(id = R.id.tv_choese_spec)
    TextView tvChoseSpec;
    @ViewInject(id = R.id.productinfo_tv_grade)// 商品评论
    private TextView tvCommentNum;
    /**
     * Quantity text inside the spec dialog, rebound each time toChoseSpec inflates the layout.
     * addShoppingCart parses it as the amount, so it needs the dialog to have been opened at least
     * once.
     */
    private TextView tvProductNumber;
    @ViewInject(id = R.id.productinfo_tv_comment_msg)
    private TextView tvComment;
    /**
     * Summary of the chosen spec values in the dialog. Both toChoseSpec and spec-value taps in
     * SpecAdapter rewrite it.
     */
    private TextView tvYouCanChose;
    @ViewInject(id = R.id.productinfo_lvns_comment)
    private ListViewNoScroll lvns_comment;
    @ViewInject(id = R.id.productinfo_webview)
    private LayoutProductInfoInfoShowView webviewProDetail;
    /**
     * The click attribute names the handler method addShoppingCat(View); the other click
     * attributes in this class also name methods by string, so renaming a handler means changing
     * its annotation too.
     */
    @ViewInject(click = "addShoppingCat", id = R.id.add_shopping_cat)
    private Button btn_buy_now;
    /**
     * The dialog views haveProduct, productMoney and imageViewDialog stay null until toChoseSpec
     * first runs; setPriceAndHave writes to them only once dialog exists.
     */
    private TextView haveProduct;
    private TextView productMoney;
    private AsyImgView imageViewDialog;
    /**
     * productPic and showPrice come first from the product info response and are then replaced by
     * each spec-price response, so they always show the latest answer.
     */
    private String productPic;
    private String productName;
    private String discribe;
    private String showPrice;
    private GridViewNoScroll gvns;
    /**
     * 库存总量
     */
    private int totalStoreNum;
    /**
     * 本产品id
     */
    private String productId;
    /**
     * Store id from the info response, passed to ShopDetailsActivity as "msg1". It stays null
     * until the response arrives.
     */
    private String vendorId;//商铺id
    /**
     * The first record of the last product info response. Sharing, cart posting and the promotion
     * popup read it, and it is null until that response.
     */
    JsonMap<String, Object> pInfo;
    /**
     * Created anew on each toShare; itemsOnClick dismisses it before sharing.
     */
    private SharePopWindows sharePop;
    @ViewInject(id = R.id.tv_cu_xiao)
    private TextView tvCuXiao;
    /**
     * Its measured width sets the tab indicator scroll step in changeState.
     */
    @InjectView(R.id.ll_title_xuanzhekuang)
    LinearLayout llTitleXuanzhekuang;
    /**
     * 购物车数量
     */
    @ViewInject(id = R.id.shopping_cart_number)
    private TextView tvShoppingCartNumber;
    /**
     * 已有XXX人购买了该物品
     */
    @ViewInject(id = R.id.proudct_info)
    private TextView tvProudctInfo;
    /**
     * 去购物车
     */
    @ViewInject(click = "goShoppingCart", id = R.id.rl_go_shopping_cart)
    RelativeLayout rlGoShopping;
    /**
     * 选择规格
     */
    @ViewInject(click = "addShoppingCat", id = R.id.chose_spec)
    RelativeLayout rlChoseSpec;
    /**
     * 关注
     */
    @ViewInject(click = "goAdddAnttention", id = R.id.rl_collect)
    RelativeLayout rlAnttention;
    /**
     * 售后服务
     */
    @ViewInject(id = R.id.tv_after_service)
    private TextView tvAfterService;
    @ViewInject(id = R.id.productinfo_rl_top)//商品描述标签布局
    private RelativeLayout rlTop;
    /**
     * 必须知道
     */
    @ViewInject(click = "buMustKnow", id = R.id.ll_buy_need_to_know)
    RelativeLayout buyMustKnown;
    /**
     * 关注
     */
    @ViewInject(id = R.id.is_collect)
    ImageView mIvCollect;
    @ViewInject(id = R.id.collection_tv)
    TextView tvIsAnttentMessage;
    @ViewInject(id = R.id.tv_is_collect)
    private TextView mTvIsCollent;
    @ViewInject(id = R.id.is_import_product)
    private ImageView mIvIsInport;
    private MyApplication application;
    private Dialog dialog;
    /**
     * 是否已经选择了规格
     */
    private boolean ischosed = false;
    /**
     * Tab容器
     */
    @InjectView(R.id.tab_ll)
    LinearLayout mTabLl;
    /**
     * 发现数据
     */
    private List<JsonMap<String, Object>> discoveryData;
    private int pos;
    /**
     * 店铺标志
     */
    @InjectView(R.id.touxiang)
    AsyImgView mTouxiang;
    @ViewInject(click = "LeakOrderYouHui", id = R.id.productinfo_ll_ordersale)
    LinearLayout productinfo_ll_ordersale;
    @ViewInject(id = R.id.productinfo_tv_ordersale_content)
    TextView productinfo_tv_ordersale_content;
    @ViewInject(click = "LeakProdocutYouHui", id = R.id.productinfo_ll_productsale)
    LinearLayout productinfo_ll_productsale;
    @ViewInject(id = R.id.productinfo_tv_prodoctsale_content)
    TextView productinfo_tv_prodoctsale_content;
    /**
     * 店铺名称
     */
    @InjectView(R.id.store_name)
    TextView mStoreName;
    private int type;
    @InjectView(R.id.ll_deicory_container)
    ViewPager mLlDeicoryContainer;
    @InjectView(R.id.view_pager_indector)
    HorizontalScrollView mViewPagerIndector;
    /**
     * Fragments in the same order as the tab labels in initDatas: product, detail, comments.
     */
    private ArrayList<Fragment> listView;
    @InjectView(R.id.srollview)
    ScrollView srollview;
    @InjectView(R.id.rl_details)
    RelativeLayout rlDetails;
    @InjectView(R.id.rl_shop_details)
    RelativeLayout rlShopDetails;
    /**
     * Passed to the title bar together with the share icon; a tap opens the share popup.
     */
    View.OnClickListener lister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toShare(v);
        }
    };
    @InjectView(R.id.productinfo_myscrollview)
    MyScrollView productinfoMyscrollview;
    @ViewInject(click = "leakPingLun", id = R.id.rl_leak_pinglun)
    RelativeLayout rlLeakPinglun;
    /**
     * 产品图片集
     */
    private List<JsonMap<String, Object>> dataProductImgs;
    /**
     * 产品的评论集
     */
    private List<JsonMap<String, Object>> dataComment;
    /**
     * 商品规格
     */
    private List<JsonMap<String, Object>> dataSpec;
    private BaseAdapter adapterSpec;
    /**
     * 评论
     */
    private BaseAdapter adapterComment;
    /**
     * 推荐商品
     */
    private List<JsonMap<String, Object>> tuiJianData;
    /**
     * 当前选中的规格
     */
    List<JsonMap<String, Object>> tempdatalist;

    /**
     * A swipe to a page calls changeState, so the tab styles and indicator follow the pager.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            changeState(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Main-thread handler used to post the scroll-to-top runnables, so they run after the current
     * layout pass.
     */
    private Handler handler = new Handler();


    /**
     * Shared result handler for the info, comment and spec requests; the int tag passed to doPost
     * decides which branch fills the views.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer tags = tag;
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String infos = singletEntity.getInfo();
            // Only code "0" with at least one record is handled. Any other code, or an empty list,
            // leaves the views unchanged.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(infos);
                if (datalist.size() != 0) {
                    if (tags == what_getProductInfo) {
                        JsonMap<String, Object> info = datalist.get(0);
                        pInfo = datalist.get(0);
                        //判断是否有商品促销活动
                        if (!TextUtils.isEmpty(info.getStringNoNull("TypeProduct"))) {
                            productinfo_ll_productsale.setVisibility(View.VISIBLE);
                            productinfo_tv_prodoctsale_content.setText(info.getStringNoNull("TypeProduct"));
                        }
                        //判断是否有订单促销活动
                        if (!TextUtils.isEmpty(info.getStringNoNull("TypeOrder"))) {
                            // When both promotions exist, tvCuXiao becomes INVISIBLE, which keeps
                            // its space in the layout, rather than GONE.
                            if (!TextUtils.isEmpty(info.getStringNoNull("TypeProduct"))) {
                                tvCuXiao.setVisibility(View.INVISIBLE);
                            }
                            productinfo_ll_ordersale.setVisibility(View.VISIBLE);
                            productinfo_tv_ordersale_content.setText(info.getStringNoNull("TypeOrder"));
                        }
                        setProductImgs((List<JsonMap<String, Object>>) info.getList_JsonMap("productPicList"));
                        productName = info.getStringNoNull("ProductName");
                        discribe = info.getStringNoNull("Describe");
                        // The title is the description and the name joined by a middle dot, for
                        // example "描述·名称".
                        tvName.setText(discribe + "·" + productName);
                        double MarketPrice = info.getDouble("MarketPrice");
                        // Always two decimals: 199 becomes "199.00" and 0.5 becomes "0.50".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String marketPrice = df.format(MarketPrice);

                        double aa = info.getDouble("ShowPrice");
                        showPrice = StringUtil.doubleToString(aa);

                        // The market price is shown, struck through, only when it is above the
                        // selling price. For example, market 199 and show 159 gives "¥199.00"
                        // crossed out, while equal prices hide it.
                        if (MarketPrice > aa) {
                            tvMarketPrice.setVisibility(View.VISIBLE);
                            tvMarketPrice.setText("¥" + marketPrice);
                            tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            tvMarketPrice.setVisibility(View.GONE);
                        }
                        tvPriceNow.setText("¥" + showPrice);

                        int salesNum = info.getInt("SalesNum");
                        String ssalesNum = MyUtils.numberFormat(salesNum + "");
                        tvProudctInfo.setText(getString(R.string.proudct_info_forward) + ssalesNum + getString(R.string.behind));
                        info.getInt("ProductAttentionNum");
                        int userAttention = info.getInt("userAttentionCount");
                        // A positive userAttentionCount means the user already collected this
                        // product. setIsAnttentionStatue then sets isAnttent, which later decides
                        // how anttentCallBacks reads a collect response.
                        if (userAttention > 0) {
                            mIvCollect.setImageResource(R.mipmap.collect_selected);
                            setIsAnttentionStatue(true);
                        } else {
                            setIsAnttentionStatue(false);
                            mIvCollect.setImageResource(R.mipmap.collect_image);
                        }

                        int shoppingCardNum = info.getInt("ShoppingCartNumber");
                        // The cart count is also stored in the application, and a count of 0 hides
                        // the badge.
                        getMyApplication().setShoppingcartnumber(shoppingCardNum);
                        if (shoppingCardNum == 0) {
                            tvShoppingCartNumber.setVisibility(View.GONE);
                        } else {
                            tvShoppingCartNumber.setVisibility(View.VISIBLE);
                            tvShoppingCartNumber.setText(shoppingCardNum + "");
                        }
                        int isImported = info.getInt("IsImported");
                        if (isImported == 1) {
                            mIvIsInport.setVisibility(View.VISIBLE);
                        } else {
                            mIvIsInport.setVisibility(View.GONE);
                        }
                        // Stock, picture and spec groups are stored for the spec dialog, then
                        // setPriceAndHave refreshes the dialog if it was already built.
                        totalStoreNum = info.getInt("Stock");
                        String dproductPic = info.getString("ProductPic");
                        productPic = dproductPic;
                        // Each spec group is a map with a Name and an svLst list of values; each
                        // value carries Name, Id and an IsChecked flag.
                        dataSpec = (List<JsonMap<String, Object>>) info.getList_JsonMap("SpecLst");
                        setPriceAndHave();
                        // Recommended items for the horizontal grid.
                        // setDataAbuoutRecommend_product calls size() on this list, so the
                        // response must carry AdContent.
                        tuiJianData = (List<JsonMap<String, Object>>) info.getList_JsonMap("AdContent");
                        setDataAbuoutRecommend_product();
                        String storeName = info.getStringNoNull("StoreName");
                        String shopMainImage = info.getStringNoNull("ShopMainImage");
                        vendorId = info.getStringNoNull("VendorId");
                        mStoreName.setText(storeName);
                        if (TextUtils.isEmpty(shopMainImage)) {
                            mTouxiang.setImageResource(R.drawable.userface);
                        } else {
                            // Picasso skips both reading and writing its memory cache, so the
                            // store avatar is fetched again each time. It shows userface while
                            // loading and on error.
                            Picasso.with(ProductInfoActivity.this).load(shopMainImage)
                                    .placeholder(R.drawable.userface)
                                    .error(R.drawable.userface).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(mTouxiang);
                        }
                        // The detail page address is built from productId and loaded into the
                        // detail view.
                        String url = "http://services.shop.example:8081/ProductDetail.aspx?proId=" + productId;
                        webviewProDetail.loadUrl(url);
                    } else if (tags == what_getProductComment) {
                        JsonMap<String, Object> info = datalist.get(0);
                        // The amount sets the count in the tab label and picks between the
                        // empty-state text and the "see all" text.
                        commentAmount = info.getInt("amount");
                        tvCommentNum.setText("商品评论(" + commentAmount + ")");
                        if (commentAmount == 0) {
                            tvComment.setText("暂无评论");
                            tvComment.setTextColor(getResources().getColor(R.color.textcolor_gray));
                        } else {
                            tvComment.setTextColor(getResources().getColor(R.color.color_666666));
                            tvComment.setText("查看所有评论");
                        }

                        setCommentListData((List<JsonMap<String, Object>>) info.getList_JsonMap("comment"));
                    } else if (tags == what_getProductSpee) {
                        // The spec response replaces the price, stock and picture that the info
                        // response set, so the dialog shows values for the chosen combination.
                        JsonMap<String, Object> info = datalist.get(0);
                        String ShowPrice = info.getString("ShowPrice");
                        showPrice = ShowPrice;
                        int THE_Stock = info.getInt("Stock");
                        totalStoreNum = THE_Stock;
                        String dproductPic = info.getString("ProductPic");
                        productPic = dproductPic;
                        setPriceAndHave();
                    }
                }
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Every network failure for these three request types ends in the same generic error
            // message.
            ShowGetDataError.showNetError(ProductInfoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after both success and error, so the loading indicator shown in getProductInfo
            // is always hidden.
            loadingToast.dismiss();
        }

    };
    /**
     * Started in onCreate and cancelled in onDestroy, so its background thread does not outlive
     * the activity.
     */
    private Timer timerTop;
    private FlushTimerTask timerTaskTop;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the banner. While true, the auto-advance in
     * handlerTop is skipped.
     */
    private boolean isDown = false;
    /**
     * Flipped on every handlerTop message, so the banner can advance only on every second message.
     */
    private boolean isFulshGuangGao = true;

    /**
     * 记录广告图的按下状态
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Records the release time so that handlerTop waits at least a second after the
                // user lets go.
                time = System.currentTimeMillis();
                isDown = false;
            }
            return false;
        }
    };
    /**
     * 是否是关注
     */
    private boolean isAnttent = false;
    /**
     * 分享渠道的点击
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            sharePop.dismiss();
            // Without a product info response there is nothing to share, so the popup just closes.
            if (pInfo == null) {
                return;
            }
            String sharetitle = "桃奢生活";
            // The share text is description·name, the same form as the title view, and the link
            // carries productId.
            String content = pInfo.getStringNoNull("Describe") + "·" + pInfo.getStringNoNull("ProductName");
            Log.i("pf", pInfo + "");
            String linkUrl = "http://wap.shop.example:8081/Product/ShareProduct?productId=" + productId;
            MyUtils.toLo("桃奢生活商品分享-----" + "http://wap.shop.example:8081/Discover/SecretStory");
            // Every channel gets the same title, text, link and product picture; only the last
            // argument to goShare differs by button id (0, 1, 3, 4, 2).
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(
                            ProductInfoActivity.this,
                            sharetitle, content, linkUrl, 0, pInfo.getStringNoNull("ProductPic"),
                            0);
                    aym.util.log.Log.i("picz", pInfo.getStringNoNull("ProductPic"));
                    break;
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(
                            ProductInfoActivity.this,
                            sharetitle, content, linkUrl, 0, pInfo.getStringNoNull("ProductPic"),
                            1);
                    break;
                case R.id.share_qq_friend:
                    getMyApplication().goShare(
                            ProductInfoActivity.this,
                            sharetitle, content, linkUrl, 0, pInfo.getStringNoNull("ProductPic"),
                            3);
                    break;
                case R.id.share_qq_zone:
                    getMyApplication().goShare(
                            ProductInfoActivity.this,
                            sharetitle, content, linkUrl, 0, pInfo.getStringNoNull("ProductPic"),
                            4);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(
                            ProductInfoActivity.this,
                            sharetitle, content, linkUrl, 0, pInfo.getStringNoNull("ProductPic"),
                            2);
                    break;
            }


        }


    };
    /**
     * Advances the banner by one item when a message arrives.
     */
    private Handler handlerTop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isFulshGuangGao = !isFulshGuangGao;
            // The banner advances only if this is the active half of the toggle, no finger is
            // down, more than 1000 ms have passed since the last release, and there is at least
            // one image.
            if (isFulshGuangGao && !isDown && System.currentTimeMillis() - time > 1000 && (dataProductImgs != null && dataProductImgs.size() != 0)) {
                int defSelect = g_guanggao.getSelectedItemPosition();
                // Wraps around, so with 3 images selection 2 goes to 0.
                g_guanggao.setSelection((defSelect + 1) % dataProductImgs.size());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launcher did not put the extra; every request then carries a null product
        // id.
        productId = getIntent().getStringExtra(ProductInfoActivity.pid);
        totalStoreNum = 0;
        setContentView(R.layout.activity_productinfo);
        // Must follow setContentView, because ButterKnife finds the InjectView fields in the
        // content view and the listeners set below use them.
        ButterKnife.inject(this);
        setAllTitle(true, 0, true, R.mipmap.share_image, false, 0,lister);
        // Schedules FlushTimerTask every 1000 ms after an initial 1000 ms delay.
        timerTop = new Timer();
        if (timerTaskTop == null) {
            timerTaskTop = new FlushTimerTask();
        }
        timerTop.schedule(timerTaskTop, 1000, 1000);
        g_guanggao.setOnTouchListener(onTouchListener);


        application = (MyApplication) getApplication();
        gvns = (GridViewNoScroll) findViewById(R.id.Recommend_product);
        // Both store rows open ShopDetailsActivity only for a signed-in user, judged by
        // getUserId_2; otherwise they go to login. vendorId is null until product info arrives.
        rlShopDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    LoginUtils.goLogin(ProductInfoActivity.this);
                } else {
                    Intent intent = new Intent(ProductInfoActivity.this, ShopDetailsActivity.class);
                    intent.putExtra("msg1", vendorId);
                    startActivity(intent);
                }

            }
        });
        rlDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    LoginUtils.goLogin(ProductInfoActivity.this);
                } else {
                    Intent intent = new Intent(ProductInfoActivity.this, ShopDetailsActivity.class);
                    intent.putExtra("msg1", vendorId);
                    startActivity(intent);
                }


            }
        });
        // The pager gets its three pages first; initDatas then builds the three tabs whose indexes
        // match them, which changeState relies on.
        setFragment();
        initDatas();
    }

    /**
     * Tab labels in fragment order: 商品, 详情, 评价.
     */
    private void initDatas() {
        ArrayList<JsonMap<String, Object>> data = new ArrayList<JsonMap<String, Object>>();

        JsonMap<String, Object> map = new JsonMap<String, Object>();
        map.put("name", "商品");
        data.add(map);

        JsonMap<String, Object> map1 = new JsonMap<String, Object>();
        map1.put("name", "详情");
        data.add(map1);
        JsonMap<String, Object> map2 = new JsonMap<String, Object>();
        map2.put("name", "评价");
        data.add(map2);
        addTabs(data);
    }

    /**
     * Builds the three fragments, each given productId, and attaches them to the pager.
     */
    private void setFragment() {

        listView = new ArrayList<Fragment>();
        listView.add(new ProductlnfoFragment(this, productId));
        H5ProductlnfoFragment h5ProductlnfoFragment = new H5ProductlnfoFragment();
        h5ProductlnfoFragment.setPrductId(productId);
        listView.add(h5ProductlnfoFragment);

        PingLunProductlnfoFragment pingLunProductlnfoFragment = PingLunProductlnfoFragment.newInstance(productId);
        listView.add(pingLunProductlnfoFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
        mLlDeicoryContainer.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so with three pages the middle one
        // holds both neighbours.
        mLlDeicoryContainer.setOffscreenPageLimit(1);
        mLlDeicoryContainer.setOnPageChangeListener(changeListener);

    }

    /**
     * 添加Tabs
     *
     * @param data
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        discoveryData = data;
        for (int i = 0; i < data.size(); i++) {
            pos = i;
            TextView tvTab = new TextView(this);
            tvTab.setTag(i);
            // The weight-1 layout starts with width 0. The width is then overwritten with a third
            // of the width_160 dimension in pixels, and weight 1 still shares out any space left
            // over.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llParams.setMargins(5, 8, 5, 5);
            int ww = getWindowManager().getDefaultDisplay().getWidth();
            int ww1 = (int) (getResources().getDimension(R.dimen.width_160) / 3);
            llParams.width = ww1;
            tvTab.setLayoutParams(llParams);
            tvTab.setText(data.get(i).getStringNoNull("name"));
            tvTab.setMaxEms(4);
            tvTab.setSingleLine();
            tvTab.setGravity(Gravity.CENTER);
            // Only the first tab starts selected. It gets the main style and bold text, and a
            // FoundMenuClick statistics event with its label is recorded.
            if ((i == 0)) {
                ToolsUtils.setAppTextButtonMianColor(ProductInfoActivity.this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                //设置Bold
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(true);
                tvTab.setTextColor(getResources().getColor(R.color.black_color));

                data.get(i).put(ISCHOSE, true);

                HashMap<String, String> map = new HashMap<>();
                map.put("discoveryType", tvTab.getText().toString().trim());
                ClickStatisticsUtils.goStatistics(ProductInfoActivity.this, "FoundMenuClick", map);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(ProductInfoActivity.this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE1));
                //设置Bold
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(false);
                tvTab.setTextColor(getResources().getColor(R.color.TextColorWhite111));
                data.get(i).put(ISCHOSE, false);
            }
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    changeState(tag);
                }
            });
            mTabLl.setPadding(0, 0, 0, 5);
            mTabLl.addView(tvTab);
        }
    }

    /**
     * 改变界面显示状态处理
     */
    private void changeState(final int position) {
        // Positions 0, 1 and 2 map type to 5, 4 and 0.
        if (position == 0) {
            type = 5;
        } else if (position == 1) {
            type = 4;
        } else if (position == 2) {
            type = 0;
        }
        if (type == 5) {

        } else if (type == 4) {

        }
        // Needs mTabLl's children and discoveryData to have the same count and order, as addTabs
        // builds them. The selected tab gets black bold text at the large size; the others get
        // gray, non-bold text at the small size.
        for (int i = 0; i < mTabLl.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) mTabLl.getChildAt(i);
                tvSelect.setTextColor(getResources().getColor(R.color.black_color));
                ToolsUtils.setAppTextButtonMianColor(ProductInfoActivity.this, tvSelect);
                tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.DISCOVERY_MAX_VALUE));
                //设置Bold
                TextPaint paint = tvSelect.getPaint();
                paint.setFakeBoldText(true);
                discoveryData.get(i).put(ISCHOSE, true);
            } else {
                TextView tvNoSelect = (TextView) mTabLl.getChildAt(i);
                tvNoSelect.setTextColor(getResources().getColor(R.color.textcolor_gray));
                ToolsUtils.setAppTextButtonWhiteColor(ProductInfoActivity.this, tvNoSelect);
                tvNoSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                //设置Bold
                TextPaint paint = tvNoSelect.getPaint();
                paint.setFakeBoldText(false);
                discoveryData.get(i).put(ISCHOSE, false);
            }
        }
        // false makes getViewHeight return the measured width; a third of it is the scroll step
        // for each tab.
        int viewHeight = getViewHeight(llTitleXuanzhekuang, false);
        final int ww1 = (int) (viewHeight / 3);
        try {
            mViewPagerIndector.post(new Runnable() {
                @Override
                public void run() {
                    // Centres on position 1.5 and clamps at 0. With a step of 100: position 0
                    // gives -150, clamped to 0; position 1 gives -50, clamped to 0; position 2
                    // gives 50.
                    int offset = (int) (ww1 * (position - 1.5));
                    if (offset < 0) {
                        offset = 0;
                    }
                    mViewPagerIndector.smoothScrollTo(offset, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the call came from onPageSelected the pager is already there, so the set is
        // skipped.
        if (mLlDeicoryContainer.getCurrentItem() != position) {
            mLlDeicoryContainer.setCurrentItem(position);
        }
    }

    /**
     * 跳轉到头
     */
    private void scrollToPosition() {

        handler.post(new Runnable() {
            public void run() {
                productinfoMyscrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    /**
     * Same as scrollToPosition, but for the inner srollview.
     */
    private void scrollToJiPosition() {
        handler.post(new Runnable() {
            public void run() {
                int top = srollview.getTop();

                srollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    /**
     * Measures view with no size limit and returns its measured height when isHeight is true, or
     * its width when false. The literal 0 spec equals makeMeasureSpec(0, UNSPECIFIED), so both
     * dimensions are unconstrained. A null view gives 0.
     */
    public static int getViewHeight(View view, boolean isHeight) {
        int i = 0;
        if (view != null) {
            if (isHeight) {
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(h, 0);
                i = view.getMeasuredHeight();
            } else {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(0, w);
                i = view.getMeasuredWidth();
            }
        }
        return i;
    }

    /**
     * 设置推荐商品
     */
    private void setDataAbuoutRecommend_product() {
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int isa = dip2px(this, 40);
        // Each item is (screen width − 40dp) / 3.5. At 1080 px and density 3: (1080 − 120) / 3.5 =
        // 274 px, so about three and a half items fit on screen.
        double v = (width - isa) / 3.5;

        int www = new Double(v).intValue();
        int size = tuiJianData.size();
        int length = www;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Total width is count × (item + 10dp spacing); for 5 items at density 3 that is 5 × (274
        // + 30) = 1520 px.
        int gridviewWidth = (int) (size * (length + dip2px(this, 10)));
        int itemWidth = (int) (www);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvns.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gvns.setColumnWidth(itemWidth); // 设置列表项宽
        gvns.setHorizontalSpacing(dip2px(this, 10)); // 设置列表项水平间距
        gvns.setStretchMode(GridView.NO_STRETCH);
        // One column per item puts every recommendation in one row.
        gvns.setNumColumns(size); // 设置列数量=列表集合数
        IndexFloor4Adapter adapter = new IndexFloor4Adapter(this, tuiJianData, R.layout.item_index_floor4,
                new String[]{"Path", "Title", "ShowPrice"}, new int[]{R.id.index_aiv,
                R.id.index_tv, R.id.index_tv_price}, R.drawable.gridview_1);
        gvns.setAdapter(adapter);
        gvns.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finishes this page before opening the tapped product, so tapping through
                // recommendations does not stack product pages.
                finish();
                String productId = tuiJianData.get(position).getString("ProductId");
                Intent intent = new Intent(ProductInfoActivity.this, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, productId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        timerTop.cancel();
        super.onDestroy();
    }

    /**
     * 根据手机的分辨率dip 的单位 *(像素/英寸)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 请求产品详情
    private void getProductInfo() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.productInfoId, productId);
        if (!TextUtils.isEmpty(application.getUserName())) {
            params.put(ParamsConfing.productInfoUserName, application.getUserName());
        }
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductById",
                ParamsConfing.typeData, params, what_getProductInfo);
    }

    /**
     * 获取商品评论top
     */
    private void getProductComment() {
        // Requests the top comments; the response sets the comment count, the status text and the
        // comment list.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeProductId);
        params.put(ParamsConfing.productInfoId, productId);
        MyUtils.toLo("商品评论" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductTopComment",
                ParamsConfing.TypeProductId, params, what_getProductComment);
    }

    /**
     * Joins the Ids of every group's chosen value into a comma list and posts it with the tapped
     * value's id to get price, stock and picture for that combination.
     */
    private void getInfoBySpec(List<JsonMap<String, Object>> tempdatalist, String idddd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeProIdAndSpec);
        String spec = "";
        for (int i = 0; i < tempdatalist.size(); i++) {
            String id = tempdatalist.get(i).getString("Id");
            spec = spec + id + ",";
        }
        // Removes the trailing comma: Ids 12 and 34 give "12,34". This expects at least one group,
        // since the cut always removes one character.
        spec = spec.substring(0, spec.length() - 1);
        params.put(ParamsConfing.productInfoId, productId);
        params.put(ParamsConfing.productSpec, spec);
        params.put("specValueId", idddd);
        params.put(ParamsConfing.userNames, application.getUserName());
        MyUtils.toLo("商品评论" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductByproidandSpec",
                ParamsConfing.TypeProIdAndSpec, params, what_getProductSpee);
    }

    // 设置轮播广告
    private void setProductImgs(List<JsonMap<String, Object>> data) {
        dataProductImgs = data;
        if (data.size() != 0) {

            ToolsUtils.setViewHigh(ProductInfoActivity.this, g_guanggao, 1.0);
            ProductInfoBannerListAdapter adapter = new ProductInfoBannerListAdapter(ProductInfoActivity.this, data, R.layout.item_product_info_imgs,
                    new String[]{"Path"}, new int[]{R.id.item_productinfo_aiv_img}, R.drawable.banner_1);
            g_guanggao.setAdapter(adapter);
            // A large multiple of the image count, used only to draw the indicator, so dot 0
            // lights first. With 4 images, 1073741823 % 4 = 3, so it becomes 1073741820.
            int defSelect = Integer.MAX_VALUE / 2;
            if (defSelect % data.size() != 0) {
                defSelect = defSelect - defSelect % data.size();
            }
            // A single image gets no indicator, selection listener or click-to-zoom.
            if (data.size() == 1) {

            } else {
                flushGuangGaoZhiShiQi(defSelect);
                g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        flushGuangGaoZhiShiQi(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        flushGuangGaoZhiShiQi(0);
                    }
                });
                g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the zoom gallery only when the tapped image has a path, passing
                        // every non-empty path and the tapped position.
                        if (!TextUtils
                                .isEmpty(dataProductImgs.get(position).getStringNoNull("Path"))) {
                            ArrayList<String> list = new ArrayList<String>();
                            for (int i = 0; i < dataProductImgs.size(); i++) {
                                if (!TextUtils.isEmpty(dataProductImgs.get(i)
                                        .getStringNoNull("Path"))) {
                                    list.add(dataProductImgs.get(i).getStringNoNull("Path"));
                                }
                            }
                            goScanImg(list, position + "");

                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the image list as a Serializable bundle entry and the start index under "tag", with
     * both transition animations turned off.
     */
    private void goScanImg(List<String> list_img, String position) {
        Intent intent = new Intent(this, GalleryUrl2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_img", (Serializable) list_img);
        intent.putExtras(bundle);
        intent.putExtra("tag", Integer.parseInt(position));
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Clears the dots and adds one per image, lighting the one at selectPposition modulo the
     * count; position 7 with 3 images lights dot 1.
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        i_ll_guanggao_zhishiqi.removeAllViews();

        if (dataProductImgs != null && dataProductImgs.size() >= 1) {
            int i = selectPposition % dataProductImgs.size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(4, 0, 4, 0);
            for (int i1 = 0; i1 < dataProductImgs.size(); i1++) {
                ImageView iv = ToolsUtils.newPageDot(this);
                if (i1 == i) {
                    iv.setImageResource(R.drawable.dot_yes);
                } else {
                    iv.setImageResource(R.drawable.dot_no);
                }
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                i_ll_guanggao_zhishiqi.addView(iv, lp);
            }
        }

    }

    /**
     * 设置评论ListView
     *
     * @param data
     */
    private void setCommentListData(List<JsonMap<String, Object>> data) {
        dataComment = data;
        if (data.size() > 0) {
            adapterComment = new CommentAdapter1(this, dataComment,
                    R.layout.item_product_info_listview_comment, new String[]{"Avator",
                    "StrRealName", "CommentInfo"}, new int[]{R.id.item_shopping_message_img,
                    R.id.item_shooping_message_username, R.id.item_shopping_message_ms},
                    R.drawable.userface);
            lvns_comment.setAdapter(adapterComment);
            lvns_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ProductInfoActivity.this, HomePageActivity.class);
                    intent.putExtra("userId", dataComment.get(position).getStringNoNull("UserInfoId"));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the order screen without passing any product data.
     */
    public void BuyNow(View view) {
        Intent intent = new Intent(this, ShoppingAddOrderActivity.class);
        this.startActivity(intent);

    }

    /**
     * Scheduled once a second by the timer created in onCreate.
     */
    private class FlushTimerTask extends TimerTask {

        public FlushTimerTask() {
        }

        @Override
        public void run() {
        }
    }

    /**
     * Writes stock, price and picture into the spec dialog. It runs only after toChoseSpec has
     * created the dialog and bound these views, and any exception is caught and printed.
     */
    public void setPriceAndHave() {
        //库存估计改变说以判断为空
        if (dialog!=null){
            try {
                haveProduct.setText("库存:" + totalStoreNum);
                productMoney.setText(showPrice);
                imageViewDialog.setImgUrl(productPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入购物车
     *
     * @param v
     */
    public void addShoppingCat(View v) {
        if (!ischosed) {
            toChoseSpec();
        } else {
            if (TextUtils.isEmpty(application.getUserName())) {
                toast.showToast("亲，请先登录哦~");
                goLogin();
            } else {
                addShoppingCart();
            }
        }
    }

    /**
     * Opens the spec dialog in choose-only mode; from then on the dialog's confirm button just
     * relabels and does not add to the cart.
     */
    public void ChoseSpec(View v) {
        ischosed = true;
        toChoseSpec();
    }

    /**
     * Reuses one Dialog but inflates a fresh layout on each call, so the dialog views and
     * listeners are rebound every time.
     */
    public void toChoseSpec() {
        if (dialog == null) {
            dialog = new Dialog(ProductInfoActivity.this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = View.inflate(ProductInfoActivity.this, R.layout.dialog_add_shopping_cat, null);
        imageViewDialog = (AsyImgView) view.findViewById(R.id.image_product_add_shopping);

        haveProduct = (TextView) view.findViewById(R.id.dialog_new_have);
        productMoney = (TextView) view.findViewById(R.id.item_product_need_money);
        setPriceAndHave();
        tvYouCanChose = (TextView) view.findViewById(R.id.tv_title_you_can_chose);
        ListView listviewGui = (ListView) view.findViewById(R.id.dialog_lv_guige);

        // With no spec groups the list view gets no adapter, and tempdatalist below stays empty.
        if (dataSpec != null && dataSpec.size() > 0) {
            listviewGui.setAdapter(new SpecAdapter(dataSpec));
        }

        // Builds one map per spec group with the Name and Id of its checked value. A group with
        // none checked gives an empty map, and with several checked the last one wins.
        tempdatalist = new ArrayList<JsonMap<String, Object>>();
        for (int i = 0; dataSpec != null && i < dataSpec.size(); i++) {
            JsonMap<String, Object> aa = new JsonMap<String, Object>();
            List<JsonMap<String, Object>> datass = dataSpec.get(i).getList_JsonMap("svLst");
            for (int j = 0; j < datass.size(); j++) {
                if (datass.get(j).getBoolean("IsChecked")) {
                    aa.put("Name", datass.get(j).getString("Name"));
                    aa.put("Id", datass.get(j).getString("Id"));
                }
            }
            tempdatalist.add(i, aa);
        }
        // Names are joined with no separator; for example, 红色 and L give "已选: 红色L".
        String specs = "";
        if (tempdatalist != null) {
            for (int i = 0; i < tempdatalist.size(); i++) {
                String id = tempdatalist.get(i).getString("Name");
                specs = specs + "" + id + "";
            }
            tvYouCanChose.setText("已选: " + specs);
        }
        ImageView imgCancel = (ImageView) view.findViewById(R.id.exit_cancel);
        Button btnSure = (Button) view.findViewById(R.id.exit_sure);
        LinearLayout imgRebProduct = (LinearLayout) view.findViewById(R.id.to_reb_product);
        LinearLayout imgAddProduct = (LinearLayout) view.findViewById(R.id.to_add_product);
        tvProductNumber = (TextView) view.findViewById(R.id.to_show_product_number);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The dialog sits at the bottom of the screen at full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        int WIDTH = d.getWidth();
        lp.width = WIDTH; // 宽度

        dialogWindow.setAttributes(lp);
        imgCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In cart mode it checks for a user name and posts the cart line, returning early
                // to login if there is none. In choose-only mode it just resets tvChoseSpec. Both
                // paths except the login one close the dialog.
                if (!ischosed) {
                    if (TextUtils.isEmpty(application.getUserName())) {
                        toast.showToast("亲，请先登录哦~");
                        goLogin();
                        return;
                    } else {
                        addShoppingCart();
                    }
                } else {
                    String specs = "";
                    if (tempdatalist != null) {
                        for (int i = 0; i < tempdatalist.size(); i++) {
                            String id = tempdatalist.get(i).getString("Name");
                            specs = specs + "" + id + "";
                        }
                        tvChoseSpec.setText("选择规格");
                    }
                }
                dialog.cancel();
            }
        });
        imgRebProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Minus stops at 1; from 1 it stays 1.
                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());
                --pnumber;
                if (pnumber <= 0) {
                    pnumber = 1;
                }
                tvProductNumber.setText("" + pnumber);
            }
        });
        imgAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at the stock. With stock 3 and 3 shown, 4 is refused with a toast and
                // the number stays 3.
                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());
                ++pnumber;
                if (pnumber <= 0) {
                    pnumber = 1;
                }
                if (pnumber > totalStoreNum) {
                    Toast.makeText(ProductInfoActivity.this, "抱歉库存不足了！", Toast.LENGTH_SHORT).show();
                } else {
                    tvProductNumber.setText("" + pnumber);
                }

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();

        }

    }

    /**
     * One row per spec group, each with a grid of its values. getCount and getView read the
     * dataSpec field, not the data passed in.
     */
    class SpecAdapter extends BaseAdapter {

        List<JsonMap<String, Object>> data;

        SpecAdapter(List<JsonMap<String, Object>> data) {
            this.data = data;
            // The constructor rebuilds tempdatalist the same way toChoseSpec does; toChoseSpec
            // then replaces it right after creating the adapter.
            tempdatalist = new ArrayList<JsonMap<String, Object>>();
            for (int i = 0; i < dataSpec.size(); i++) {
                JsonMap<String, Object> aa = new JsonMap<String, Object>();
                List<JsonMap<String, Object>> datass = dataSpec.get(i).getList_JsonMap("svLst");
                for (int j = 0; j < datass.size(); j++) {
                    if (datass.get(j).getBoolean("IsChecked")) {
                        aa.put("Name", datass.get(j).getString("Name"));
                        aa.put("Id", datass.get(j).getString("Id"));
                    }
                }
                tempdatalist.add(i, aa);
            }
        }

        @Override
        public int getCount() {
            return dataSpec.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pi, View view, ViewGroup viewGroup) {
            ListViewHolder lvh = null;
            if (view == null) {
                lvh = new ListViewHolder();
                view = View.inflate(ProductInfoActivity.this, R.layout.item_shopp_info_popup,
                        null);
                lvh.title = (TextView) view.findViewById(R.id.item_title);
                lvh.grideView = (GridViewNoScroll) view.findViewById(R.id.item_conten);
                view.setTag(lvh);
            } else {
                lvh = (ListViewHolder) view.getTag();
            }
            JsonMap<String, Object> Datamap = dataSpec.get(pi);

            String title = Datamap.getString("Name");
            lvh.title.setText(title);

            final List<JsonMap<String, Object>> svLst = Datamap.getList_JsonMap("svLst");


            // The longest value name sets the column width, so svLst must have at least one value.
            String dname = svLst.get(0).getString("Name");
            for (int i = 1; i < svLst.size(); i++) {
                if (svLst.get(i).getString("Name").length() > dname.length()) {
                    dname = svLst.get(i).getString("Name");
                }
            }

            TextView tv = new TextView(ProductInfoActivity.this);
            tv.setText(dname);
            tv.measure(0, 0);
            int measuredWidth = tv.getMeasuredWidth();
            int widthdp = px2dip(ProductInfoActivity.this, measuredWidth);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int widthpg = px2dip(ProductInfoActivity.this, width);
            // Columns equal (screen dp − 20) / (longest name dp + 30). A 360dp screen and a 40dp
            // name give 340 / 70 = 4.
            int gwith = (widthpg - 10 - 10) / (widthdp + 20 + 10);

            lvh.grideView.setNumColumns(gwith);
            // A transparent selector so a tap shows no highlight; the adapter draws the chosen
            // state.
            lvh.grideView.setSelector(new ColorDrawable(0));
            final SpecListAdapter adpater = new SpecListAdapter(ProductInfoActivity.this, svLst,
                    R.layout.item_item_spec, new String[]{"Name"}, new int[]{R.id.tv_spec},
                    R.color.bgcolor_white);
            lvh.grideView.setAdapter(adpater);
            lvh.grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    boolean select = svLst.get(position).getBoolean("IsChecked");
                    // Tapping an already checked value does nothing. Otherwise the tapped value
                    // becomes the only checked one in its group.
                    if (!select) {
                        int i;
                        if (!select) {
                            select = true;
                        } else {
                            select = false;
                        }
                        for (i = 0; i < svLst.size(); i++) {
                            if (i == position) {
                                svLst.get(i).put("IsChecked", select);
                            } else {
                                svLst.get(i).put("IsChecked", !select);
                            }
                        }
                        // Records the choice at this group's index pi, which needs tempdatalist to
                        // have one entry per group as built above.
                        tempdatalist.get(pi).put("Id", svLst.get(position).getString("Id"));
                        tempdatalist.get(pi).put("Name", svLst.get(position).getString("Name"));

                        adpater.notifyDataSetChanged();

                        // Asks for price and stock of the new combination; the spec branch of
                        // callBacks then updates the dialog.
                        getInfoBySpec(tempdatalist, svLst.get(position).getString("Id"));
                        String specs = "";
                        if (tempdatalist != null) {
                            for (i = 0; i < tempdatalist.size(); i++) {
                                String id = tempdatalist.get(i).getString("Name");
                                specs = specs + "" + id + "";
                            }
                            tvYouCanChose.setText("已选：" + specs);
                        }
                    }
                }
            });

            return view;
        }

    }

    /**
     * Holds the title and grid of a recycled spec row.
     */
    private class ListViewHolder {
        TextView title;
        GridViewNoScroll grideView;
    }

    /**
     * 添加购物车
     */
    private void addShoppingCart() {
        if (pInfo == null) {
            return;
        }
       MobclickAgent.onEvent(this,"add_shopping_cart");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.addCartProId, pInfo.getString("Id"));
        params.put(ParamsConfing.addCartProName, pInfo.getString("ProductName"));
        // Parses the dialog's quantity text, so the dialog must have been built before this runs.
        params.put(ParamsConfing.addCartAmount, Integer.parseInt(tvProductNumber.getText()
                .toString().trim()));
        params.put(ParamsConfing.addCartUserAccount, application.getUserName());
        // showPrice is the latest price, from either the info response or the last spec response.
        params.put(ParamsConfing.addCartLastPrice, showPrice);//为商品实际价格
        params.put(ParamsConfing.addCartType, "0");
        String spec = "";
        // An empty spec list sends an empty string.
        if (tempdatalist != null && tempdatalist.size() > 0) {
            for (int i = 0; i < tempdatalist.size(); i++) {
                String id = tempdatalist.get(i).getString("Id");
                spec = spec + id + ",";
            }
            spec = spec.substring(0, spec.length() - 1);
        }

        params.put(ParamsConfing.addCartSpeStr, spec);
        MyUtils.toLo("加入购物车" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBackAddShoppingCarts);
        // Tag 1 equals what_getProductInfo, but this request has its own callback, so the two
        // never meet.
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddShoppingCart",
                ParamsConfing.typeData, params, 1);
    }

    /**
     * On code "0" it adds one to the application's cart count, shows a toast and reloads product
     * info, which also refreshes the cart badge.
     */
    GetDataUtil.ICallBackResult callBackAddShoppingCarts = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer tags = tag;
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String infos = singletEntity.getInfo();

            if ("0".equals(code)) {
                application.setShoppingNumber(application.getShoppingNumber() + 1);
                Toast.makeText(ProductInfoActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                getProductInfo();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ProductInfoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }

    };

    /**
     * Converts pixels to dp, rounded: 300 px at density 3 is 100.5, which becomes 100.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void goLogin() {
        Intent intent = new Intent(ProductInfoActivity.this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the cart only when getUserId_2 is non-empty; otherwise it goes to login.
     */
    public void goShoppingCart(View v) {
        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
            goLogin();
        } else {
            Intent intent = new Intent(this, MyShoppingCartTwoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The collect toggle needs a user name; without one it shows a toast and goes to login.
     */
    public void goAdddAnttention(View v) {
        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            addAnttent();
        }
    }

    /**
     * The same request is sent to collect and to uncollect; anttentCallBacks decides which one
     * happened from isAnttent.
     */
    private void addAnttent() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        params.put("proId", productId);
        GetDataUtil getDataUtil = new GetDataUtil(anttentCallBacks);
        getDataUtil.doPost(GetDataConfing.Action_AddAnttention,
                ParamsConfing.TypeUserInfo, params, 1);

    }

    /**
     * Updates only the label and the flag; callers set the icon themselves.
     */
    private void setIsAnttentionStatue(boolean s) {
        if (s) {
            mTvIsCollent.setText("已收藏");
            isAnttent = true;
        } else {
            mTvIsCollent.setText("收藏");
            isAnttent = false;
        }
    }

    GetDataUtil.ICallBackResult anttentCallBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer tags = tag;
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String infos = singletEntity.getInfo();
            // A success flips the local state. If it was collected, it shows the cancel toast and
            // the empty icon; otherwise, the collected ones.
            if ("0".equals(code)) {
                if (isAnttent) {
                    Toast.makeText(ProductInfoActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                    mIvCollect.setImageResource(R.mipmap.collect_image);
                    setIsAnttentionStatue(false);
                } else {
                    Toast.makeText(ProductInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    mIvCollect.setImageResource(R.mipmap.collect_selected);
                    setIsAnttentionStatue(true);
                }

            } else {
                // A non-zero code shows the server's message and leaves the state unchanged.
                Toast.makeText(ProductInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ProductInfoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }

    };

    /**
     * 商品必须知道
     *
     * @param v
     */
    public void buMustKnow(View v) {

        Intent intent = new Intent(this, UserAboutActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);

    }

    /**
     * 查看全部评论
     *
     * @param view
     */
    public void leakPingLun(View view) {
        Intent intent = new Intent(ProductInfoActivity.this, ProductPingLunActivity.class);
        intent.putExtra("id", productId);
        startActivity(intent);
    }

    /**
     * 分享商品
     *
     * @param v
     */
    public void toShare(View v) {
        //获取商品信息
        getProductInfo();
        sharePop = new SharePopWindows(ProductInfoActivity.this, itemsOnClick, false);
        // 显示窗口
        sharePop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // Dims the window while the popup shows; the dismiss listener undims it.
        setWindowAlpa(true);

        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }


    /**
     * Forwards activity results to UMShareAPI, so share callbacks reach the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(ProductInfoActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 商品促销
     *
     * @param v
     */
    public void LeakProdocutYouHui(View v) {
        isLink("Product", v);
    }

    /**
     * Replaced on each isLink call; the popup's own button dismisses the current one.
     */
    private PopupWindow mPopupWindow;


    /**
     * 订单促销
     *
     * @param v
     */
    public void LeakOrderYouHui(View v) {

        isLink("Order", v);

    }

    /**
     * flag "Order" or "Product" picks which promotion's title, content and description are read
     * from pInfo. Any other flag leaves the text empty, and pInfo must not be null.
     */
    public void isLink(String flag, View view) {
        View popupWindow_view = LayoutInflater.from(ProductInfoActivity.this).inflate(R.layout.dialog_cuxiao, null);
        TextView tv_title = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title);

        TextView tv_title_content = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title_content);
        TextView tv_descripe = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_descripe);
        if (flag.equals("Order")) {
            tv_title.setText(getResources().getString(R.string.productinfo_tv_ordersale));
            tv_title_content.setText(pInfo.getStringNoNull("TypeOrder"));
            tv_descripe.setText(pInfo.getStringNoNull("descriptionOrder"));
        } else
        if (flag.equals("Product")) {
            tv_title.setText(getResources().getString(R.string.productinfo_tv_productsale));
            tv_title_content.setText(pInfo.getStringNoNull("TypeProduct"));
            tv_descripe.setText(pInfo.getStringNoNull("descriptionProduct"));
        }
        TextView tvSure = (TextView) popupWindow_view.findViewById(R.id.dialog_over);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //创建PopupWindow对象
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
        // Shown at the bottom, and the window is dimmed until the dismiss listener restores it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpa(true);
    }
}
