/*
 * Shows one product's detail page inside ProductInfoActivity. onResume posts a product request and
 * a comment request, and the shared callBacks object fills the banner, prices, store block,
 * promotions, recommendations and comments from the first JSON map of each reply, telling the
 * replies apart by request tag. The product reply ends by starting the coupon request, which needs
 * the vendorId that reply has just stored. The spec dialog built by toChoseSpec shares
 * tempdatalist with SpecAdapter, addShoppingCart and getInfoBySpec, holding one chosen Id and Name
 * per spec group; each new choice asks the server for price, stock and picture, and
 * setPriceAndHave writes those into the open dialog. The promotion, coupon and shop-note popups
 * all reuse mPopupWindow and dim the activity window while shown.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;
import com.laiwang.sdk.openapi.LWAPI;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.MyShoppingCartTwoActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.ProductPingLunActivity;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.activity.UserAboutActivity;
import so.shanku.yingjia.adapter.CommentAdapter1;
import so.shanku.yingjia.adapter.DiscountAdapter;
import so.shanku.yingjia.adapter.IndexFloor4Adapter;
import so.shanku.yingjia.adapter.LingQuanAdapter;
import so.shanku.yingjia.adapter.ProductInfoBannerListAdapter;
import so.shanku.yingjia.adapter.SpecListAdapter;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.LayoutProductInfoInfoShowView;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyGallery;
import so.shanku.yingjia.view.MyScrollView;
import so.shanku.yingjia.view.SharePopWindows;
import so.shanku.yingjia.view.countdown.CountDownView2;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

/**
 * 商品资讯Fragment
 */
public class ProductlnfoFragment extends BaseFragment implements View.OnClickListener {


    public static final String ISCHOSE = "isChose";
    /**
     * Request tags passed to GetDataUtil.doPost and handed back as the tag argument of the
     * callback. callBacks switches on the first three, while what_getDiscout goes to callBacks1,
     * which never reads it.
     */
    public static final int what_getProductInfo = 1;
    public static final int what_getProductComment = 2;
    public static final int what_getProductSpee = 3;
    public static final int what_getDiscout = 4;
    public static String pid = "id";
    @InjectView(R.id.productinfo_myscrollview)
    MyScrollView productinfoMyscrollview;
    @InjectView(R.id.productinfo_ll_guanggao_zhishiqi)
    LinearLayout i_ll_guanggao_zhishiqi;
    @InjectView(R.id.market_price)
    TextView tvMarketPrice;
    @InjectView(R.id.market_price1)
    TextView marketPrice1;
    @InjectView(R.id.market_price2)
    TextView marketPrice2;
    @InjectView(R.id.productinfo_tv_price_now1)
    TextView productinfoTvPriceNow1;
    @InjectView(R.id.productinfo_tv_price_now2)
    TextView productinfoTvPriceNow2;
    @InjectView(R.id.ll_bottem)
    LinearLayout llBottem;
    @InjectView(R.id.proudct_info)
    TextView tvProudctInfo;
    @InjectView(R.id.iv_guangfang_111)
    ImageView iv_guangfang_111;
    @InjectView(R.id.store_fans)
    TextView storeFans;
    @InjectView(R.id.tv_store_fans)
    TextView tv_store_fans;
    @InjectView(R.id.store_shuliang)
    TextView storeShuliang;
    @InjectView(R.id.iv_into_shop)
    ImageView iv_into_shop;
    @InjectView(R.id.store_band_style)
    TextView store_band_style;
    @InjectView(R.id.tv_store_shuliang)
    TextView tv_store_shuliang;
    @InjectView(R.id.tv_store_band_style)
    TextView tv_store_band_style;
    @InjectView(R.id.touxiang)
    AsyImgView mTouxiang;
    @InjectView(R.id.store_name)
    TextView mStoreName;
    @InjectView(R.id.is_collect)
    ImageView mIvCollect;
    @InjectView(R.id.is_import_product)
    ImageView mIvIsInport;
    @InjectView(R.id.rl_collect)
    RelativeLayout rlAnttention;
    @InjectView(R.id.tv_is_collect)
    TextView mTvIsCollent;
    @InjectView(R.id.chose_spec)
    RelativeLayout rlChoseSpec;
    @InjectView(R.id.rl_details)
    RelativeLayout rlDetails;
    @InjectView(R.id.srollview)
    ScrollView srollview;
    @InjectView(R.id.productinfo_webview)
    LayoutProductInfoInfoShowView webviewProDetail;
    @InjectView(R.id.rl_leak_pinglun)
    RelativeLayout rlLeakPinglun;
    @InjectView(R.id.productinfo_tv_comment_msg)
    TextView tvComment;
    @InjectView(R.id.productinfo_lvns_comment)
    ListViewNoScroll lvns_comment;
    @InjectView(R.id.add_shopping_cat)
    Button btn_buy_now;
    @InjectView(R.id.rl_go_shopping_cart)
    RelativeLayout rlGoShopping;
    @InjectView(R.id.shopping_cart_number)
    TextView tvShoppingCartNumber;
    @InjectView(R.id.productinfo_tv_name_desc)
    TextView tvDesc;
    @InjectView(R.id.productinfo_tv_name)
    TextView tvName;
    @InjectView(R.id.productinfo_tv_price_now)
    TextView tvPriceNow;
    @InjectView(R.id.productinfo_gallery_guanggao1)
    MyGallery g_guanggao;
    @InjectView(R.id.productinfo_tv_grade)
    TextView tvCommentNum;
    @InjectView(R.id.progress_bar_parent)
    ProgressBar progressBarParent;
    @InjectView(R.id.item_countdown)
    CountDownView2 itemCountdown;
    /**
     * Shared result handler for the product-info, comment and spec-price requests. A reply is used
     * only when its code is "0" and its info parses to a non-empty list, and only element 0 of
     * that list is read. Any other reply, including a non-zero code, is dropped without a message
     * to the user.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            entity.getMsg();
            String infos = entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> data = JsonParseHelper
                        .getList_JsonMap(infos);
                if (data == null || data.size() == 0) {
                    return;
                }
                switch (what) {
                    // Full product reply: fills every section of the page, stores the values later
                    // reused by the cart, collect and popup code, and finally requests the
                    // coupons.
                    case what_getProductInfo:
                        JsonMap<String, Object> info = data.get(0);

                        // pInfo is kept for later: addShoppingCat refuses to act while it is null
                        // or empty, addShoppingCart reads Id, ProductName and ProductSKU_Id from
                        // it, and isLink takes the promotion titles and descriptions from it.
                        pInfo = data.get(0);
                        Log.i("pInfo", pInfo + "");
                        // A product-level promotion text makes its row visible. An order-level
                        // promotion makes its own row visible and, when a product-level one also
                        // exists, turns tvCuXiao INVISIBLE, so it keeps its space in the layout.
                        if (!TextUtils.isEmpty(info.getStringNoNull("TypeProduct"))) {
                            productinfo_ll_productsale.setVisibility(View.VISIBLE);
                            productinfo_tv_prodoctsale_content.setText(info.getStringNoNull("TypeProduct"));
                        }
                        if (!TextUtils.isEmpty(info.getStringNoNull("TypeOrder"))) {
                            if (!TextUtils.isEmpty(info.getStringNoNull("TypeProduct"))) {
                                tvCuXiao.setVisibility(View.INVISIBLE);
                            }
                            productinfollordersale.setVisibility(View.VISIBLE);
                            productinfo_tv_ordersale_content.setText(info.getStringNoNull("TypeOrder"));

                        }

                        setProductImgs(info.getList_JsonMap("productPicList"));

                        String productName = info.getStringNoNull("ProductName");
                        String discribe = info.getStringNoNull("Describe");
                        tvPriceSign.setVisibility(View.VISIBLE);
                        // Describe is written to tvName and ProductName to tvDesc; the bold face
                        // below is applied to tvName, so it is the description that appears bold.
                        tvName.setText(discribe);
                        tvDesc.setText(productName);

                        if (tvName != null) {
                            TextPaint tp1 = tvName.getPaint();
                            tp1.setFakeBoldText(true);
                        }
                        String salesNum1 = info.getStringNoNull("SalesNum");
                        tvNumberPeper.setText(salesNum1 + "人已购买");


                        // MarketPrice and ShowPrice are read twice, as doubles for the comparison
                        // and as raw strings for display, so the shown text keeps whatever
                        // decimals the server sent.
                        double MarketPrice = info.getDouble("MarketPrice");
                        String marketPrice3 = info.getStringNoNull("MarketPrice");
                        DecimalFormat df1 = new DecimalFormat("######0.00");// 格式化小数，不足的补0
                        String MarketPrice1 = df1.format(MarketPrice);
                        double aa = info.getDouble("ShowPrice");
                        String showPrice1 = info.getStringNoNull("ShowPrice");
                        // showPrice is the selling price shown in the spec dialog and sent as the
                        // cart line price; a spec reply replaces it with the price of the chosen
                        // combination.
                        showPrice = StringUtil.doubleToString(aa);


                        // The crossed-out market price appears on all three price rows only when
                        // it exceeds the selling price. For example MarketPrice 99 with ShowPrice
                        // 79 shows "¥99" struck through on each row, while 79 against 79 hides all
                        // three rows.
                        if (MarketPrice > aa) {
                            tvMarketPrice.setVisibility(View.VISIBLE);
                            marketPrice1.setVisibility(View.VISIBLE);
                            marketPrice2.setVisibility(View.VISIBLE);
                            tvMarketPrice.setText("¥" + marketPrice3);
                            marketPrice1.setText("¥" + marketPrice3);
                            marketPrice2.setText("¥" + marketPrice3);
                            tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            marketPrice1.setPaintFlags(marketPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            marketPrice2.setPaintFlags(marketPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            tvMarketPrice.setVisibility(View.GONE); //市场价格
                            marketPrice1.setVisibility(View.GONE);
                            marketPrice2.setVisibility(View.GONE);
                        }
                        TextPaint tp = tvPriceNow.getPaint();// 获取画笔
                        tp.setFakeBoldText(true);// 设置字体加粗
                        // The selling price is shown as the raw ShowPrice string on the normal,
                        // flash-sale and rush-buy rows alike, since only one of those panels is
                        // visible at a time.
                        tvPriceNow.setText(showPrice1);  //售价
                        productinfoTvPriceNow1.setText(showPrice1);
                        productinfoTvPriceNow2.setText(showPrice1);

                        int salesNum = info.getInt("SalesNum");
                        String ssalesNum = MyUtils.numberFormat(salesNum + "");
                        // getString needs the fragment to be attached to its activity, so the
                        // sales-count sentence is set only while isAdded() is true; a reply that
                        // arrives after detaching skips it.
                        if (isAdded()) {
                            tvProudctInfo.setText(getString(R.string.proudct_info_forward)
                                    + "" + ssalesNum + "" + getString(R.string.behind) + "");
                        }

                        int ProductAttentionNum = info.getInt("ProductAttentionNum");
                        int userAttentionCount = info.getInt("userAttentionCount");//是否关注过

                        // A positive userAttentionCount marks the product as already collected.
                        // setIsAnttentionStatue keeps isAnttent in step with the icon, and
                        // anttentCallBacks later reads isAnttent to decide whether a successful
                        // call meant collect or cancel.
                        if (userAttentionCount > 0) {
                            mIvCollect.setImageResource(R.mipmap.collect_selected);
                            setIsAnttentionStatue(true);
                        } else {
                            mIvCollect.setImageResource(R.mipmap.collect_image);
                            setIsAnttentionStatue(false);
                        }

                        // The cart count is stored on the application and also drives the badge on
                        // the cart button, which is hidden when the count is 0.
                        int shoppingCardNum = info.getInt("ShoppingCartNumber");
                        activity.getMyApplication().setShoppingcartnumber(shoppingCardNum);
                        if (shoppingCardNum == 0) {
                            tvShoppingCartNumber.setVisibility(View.GONE);
                        } else {
                            tvShoppingCartNumber.setVisibility(View.VISIBLE);
                            tvShoppingCartNumber.setText(shoppingCardNum + "");
                        }
                        // Stock becomes the upper bound for the quantity plus button in the spec
                        // dialog.
                        totalStoreNum = info.getInt("Stock"); //库存

                        // productType 1 shows only the flash-sale panel, 2 only the rush-buy
                        // panel, and any other value only the ordinary price row, so exactly one
                        // of the three is visible after each reply.
                        int productType = info.getInt("productType");
                        if (productType == 1) {   //秒杀
                            llMoneyXian.setVisibility(View.GONE);
                            rlProductQianggou.setVisibility(View.GONE);
                            rlProductMiaosha.setVisibility(View.VISIBLE);
                        } else if (productType == 2) {
                            llMoneyXian.setVisibility(View.GONE);
                            rlProductQianggou.setVisibility(View.VISIBLE);
                            rlProductMiaosha.setVisibility(View.GONE);
                        } else {
                            llMoneyXian.setVisibility(View.VISIBLE);
                            rlProductQianggou.setVisibility(View.GONE);
                            rlProductMiaosha.setVisibility(View.GONE);
                        }

                        // getTime keeps only the digits of EndTime and the result is treated as
                        // epoch milliseconds; the countdown receives end minus now, which is
                        // already negative when the end time has passed.
                        String eventEndTime = info.getStringNoNull("EndTime");
                        if (!TextUtils.isEmpty(eventEndTime)) {
                            long time = getTime(eventEndTime);
                            long l = time - System.currentTimeMillis();  //当前时间以后的毫秒值
                            itemCountdown.setLeftTime(l);
                            itemCountdown.start();
                        }
                        // surplus is read twice: as a double truncated for the progress bar, so
                        // 37.9 becomes 37, and through getInt for the "已抢 n%" text.
                        double surplus = info.getDouble("surplus");

                        int surplus1 = info.getInt("surplus");


                        Double d = new Double(surplus);
                        int i3 = d.intValue();
                        tvShengxia.setText("已抢" + surplus1 + "%");
                        progressBarParent.setProgress(i3);

                        String dproductPic = info.getString("ProductPic");

                        productPic = dproductPic;
                        // SpecLst holds the spec groups, each with an svLst of values flagged
                        // IsChecked; toChoseSpec and SpecAdapter iterate it, so they need it
                        // present. setPriceAndHave here only has an effect once the spec dialog
                        // exists.
                        dataSpec = info.getList_JsonMap("SpecLst");
                        Log.i("dataSpec", "" + String.valueOf(dataSpec));
                        setPriceAndHave();

                        // AdContent feeds the horizontal recommendation grid;
                        // setDataAbuoutRecommend_product calls size() on it, so the reply must
                        // carry that list.
                        tuiJianData = info.getList_JsonMap("AdContent");
                        setDataAbuoutRecommend_product();


                        String storeName = info.getStringNoNull("StoreName");
                        String shopMainImage = info.getStringNoNull("ShopMainImage");
                        String productNumber = info.getStringNoNull("ProductNumber");
                        String collection = info.getStringNoNull("Collection");
                        String shopTypeName = info.getStringNoNull("ShopTypeName");
                        store_band_style.setText(shopTypeName);
                        tv_store_shuliang.setText(productNumber + "款");
                        tv_store_fans.setText(collection + "个");
                        // Only the exact string "1" shows the official-store badge; anything else,
                        // including an empty value, hides it.
                        String isOfficial = info.getStringNoNull("IsOfficial");
                        if ("1".equals(isOfficial)) {
                            iv_guangfang_111.setVisibility(View.VISIBLE);
                        } else {
                            iv_guangfang_111.setVisibility(View.GONE);
                        }


                        // vendorId must be set before getDiscount runs at the end of this case,
                        // because the coupon request sends it as StoreID; the shop buttons in
                        // onClick and the shop-note popup read it as well.
                        vendorId = info.getStringNoNull("VendorId");
                        mStoreName.setText(storeName);

                        // An empty shop image falls back to the default face; otherwise Picasso
                        // loads it cropped to a circle, using the same face as placeholder and
                        // error image.
                        if (TextUtils.isEmpty(shopMainImage)) {
                            mTouxiang.setImageResource(R.drawable.userface);
                        } else {
                            Picasso.with(mContext).load(shopMainImage).placeholder(R.drawable.userface).transform(new CircleTransform()).error(R.drawable.userface).into(mTouxiang);
                        }

                        // The picture-and-text detail page is addressed by productId alone and
                        // loaded into the custom info view below the summary.
                        String url = "http://services.shop.example:8081/ProductDetail.aspx?proId=" + productId;
                        webviewProDetail.loadUrl(url); // 图文详情.

                        // Coupons are requested only from here, after vendorId is known, so the
                        // coupon strip stays as laid out until a product reply succeeds.
                        getDiscount();

                        break;

                    case what_getProductComment:
                        JsonMap<String, Object> info1 = data.get(0);

                        // amount drives the header count and also gates leakPingLun, which opens
                        // the full comment list only when it is non-zero.
                        commentAmount = info1.getInt("amount");
                        tvCommentNum.setText("商品评论(" + commentAmount + ")");

                        // getResources, like getString, needs an attached fragment, so the colour
                        // and wording of the comment link are changed only while isAdded() is
                        // true.
                        if (isAdded()) {
                            if (commentAmount == 0) {

                                tvComment.setText("暂无评论");
                                tvComment.setTextColor(getResources().getColor(R.color.textcolor_gray));
                            } else {
                                tvComment.setTextColor(getResources().getColor(R.color.app_main_color));
                                tvComment.setText("查看所有评论");
                            }
                        }
                        // setCommentListData calls size() on the list, so the reply must include
                        // "comment" even when amount is 0.
                        setCommentListData(info1.getList_JsonMap("comment"));
                        break;
                    case what_getProductSpee:

                        // Spec reply for a newly chosen combination: it overwrites price, stock
                        // and picture, then pushes them into the open dialog; the page's own price
                        // rows are left unchanged.
                        JsonMap<String, Object> info3 = data.get(0);
                        showPrice = info3.getString("ShowPrice");
                        totalStoreNum = info3.getInt("Stock");
                        String dproductPic1 = info3.getString("ProductPic");
                        productPic = dproductPic1;
                        setPriceAndHave();
                        break;

                }
            }
        }

        // Any transport failure on these requests only shows the generic network error; the page
        // keeps whatever it displayed before.
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);
        }

        // Runs after every request using this callback, so loadingToast is dismissed for the
        // comment and spec requests too, even though only getProductInfo shows it.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * isDown and time record the last press state and release moment on the banner; both touch
     * listeners write them.
     */
    private boolean isDown = false;
    /**
     * Marks a press on ACTION_DOWN and stores the release time on ACTION_UP; returning false
     * leaves the event to the view's own handling, the same bookkeeping the banner's inline
     * listener does.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                time = System.currentTimeMillis();
                isDown = false;
            }
            return false;
        }
    };
    @InjectView(R.id.tv_price_sign)
    TextView tvPriceSign;
    private String vendorId;
    private int pos;
    private int type;
    private ArrayList<Fragment> listView;
    /**
     * Host activity, given by the two-argument constructor, or taken from getActivity() in
     * onCreateView when the fragment was recreated through the no-argument one.
     */
    private ProductInfoActivity mContext;
    private String productId;
    private MyApplication application;
    private SharePopWindows sharePop;
    private List<JsonMap<String, Object>> dataSpec;
    private List<JsonMap<String, Object>> tuiJianData;
    private List<JsonMap<String, Object>> dataComment;
    private List<JsonMap<String, Object>> dataProductImgs;
    private List<JsonMap<String, Object>> discoveryData;

    private ProductInfoBannerListAdapter adapter;
    private BaseAdapter adapterSpec;
    private BaseAdapter adapterComment;
    private String showPrice;
    private String productPic;
    JsonMap<String, Object> pInfo;
    private int commentAmount;
    /**
     * Stock of the current product or spec combination; onCreateView resets it to 0 until a reply
     * arrives, so the plus button in the dialog refuses any increase before then.
     */
    private int totalStoreNum;
    @InjectView(R.id.ll_money_xian)
    LinearLayout llMoneyXian;

    @InjectView(R.id.rl_product_qianggou)
    RelativeLayout rlProductQianggou;
    @InjectView(R.id.tv_number_peper)
    TextView tvNumberPeper; //4人已经购买
    @InjectView(R.id.tv_shengxia)
    TextView tvShengxia;
    @InjectView(R.id.rl_product_miaosha)
    RelativeLayout rlProductMiaosha;
    @InjectView(R.id.rl_shop_details1)
    RelativeLayout rlShopDetails; //店铺详情
    @InjectView(R.id.tv_cu_xiao)
    TextView tvCuXiao;
    @InjectView(R.id.productinfo_ll_productsale)
    LinearLayout productinfo_ll_productsale;
    @InjectView(R.id.productinfo_tv_prodoctsale_content)
    TextView productinfo_tv_prodoctsale_content;
    @InjectView(R.id.productinfo_tv_ordersale_content)
    TextView productinfo_tv_ordersale_content;
    @InjectView(R.id.productinfo_ll_ordersale)
    LinearLayout productinfollordersale;

    @InjectView(R.id.productinfo_ll_product_shuoming)
    LinearLayout productinfo_ll_product_shuoming;

    @InjectView(R.id.productinfo_ll_product_quan)
    LinearLayout productinfo_ll_product_quan;
    /**
     * Coupon list from callBacks1, shared by the coupon strip and the coupon popup; the popup's
     * click handler flips IsRobbed on these same maps in place.
     */
    private List<JsonMap<String, Object>> list_jsonMap;
    private ListView lv_lingquan;
    /**
     * Spec dialog, created once by toChoseSpec and reused; setPriceAndHave treats a non-null
     * dialog as the sign that its price, stock and picture views have been looked up.
     */
    private Dialog dialog;

    @ViewInject(id = R.id.collection_tv)
    TextView tvIsAnttentMessage;
    private long time;

    private FlushTimerTask timerTaskTop;
    private Timer timerTop = null;

    /**
     * Replaces any pending task with a fresh FlushTimerTask repeating every second after a
     * one-second delay. A new task object is needed each time because a cancelled TimerTask cannot
     * be scheduled again, and nothing happens while timerTop is null.
     */
    public void StartLockWindowTimer() {
        if (timerTop != null) {
            if (timerTaskTop != null) {
                timerTaskTop.cancel();
            }
            timerTaskTop = new FlushTimerTask();
            timerTop.schedule(timerTaskTop, 1000, 1000);
        }
    }

    private class FlushTimerTask extends TimerTask {
        public FlushTimerTask() {
        }

        public void run() {
        }

    }

    @InjectView(R.id.rv_lungjuan)
    RecyclerView rv_lungjuan;
    /**
     * Shared by the promotion, coupon and shop-note popups; each opening replaces it, and each
     * dismiss listener restores the dimmed window alpha.
     */
    private PopupWindow mPopupWindow;
    private String number;

    /**
     * Used when the system recreates the fragment; productId and mContext are then recovered in
     * onCreateView from the arguments and the activity.
     */
    @SuppressLint("ValidFragment")
    public ProductlnfoFragment() {
    }

    /**
     * The product id is also stored in the arguments Bundle, because the fields set here are lost
     * when the system recreates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public ProductlnfoFragment(ProductInfoActivity context, String proudctId) {
        this.mContext = context;
        productId = proudctId;
        Bundle args = new Bundle();
        args.putString("productId", productId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is null only after recreation, so the arguments saved by the two-argument
        // constructor are the source of productId in that case.
        if (mContext == null) {
            mContext = (ProductInfoActivity) getActivity();
            productId = getArguments().getString("productId");
        }
        // ButterKnife.inject must run before any injected view is touched, which includes initData
        // below and every callback that fills the page.
        View view = View.inflate(mContext, R.layout.fragment_productinfo, null);
        ButterKnife.inject(this, view);
        // Stock starts at 0 for each new view so the quantity plus button blocks until fresh
        // product data is in.
        totalStoreNum = 0;

        // A fresh Timer is created per view and cancelled with it in onDestroyView, and
        // StartLockWindowTimer does nothing while timerTop is null.
        timerTop = new Timer();
        StartLockWindowTimer();

        // Every touch on the banner restarts the one-second timer and records press and release
        // like onTouchListener; returning false lets the gallery still scroll and handle clicks.
        g_guanggao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                StartLockWindowTimer();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isDown = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    time = System.currentTimeMillis();
                    isDown = false;
                }
                return false;
            }
        });

        application = (MyApplication) LWAPI.getApplication();
        gvns = (GridViewNoScroll) view.findViewById(R.id.Recommend_product);
        // Click wiring needs the injected views, so it runs after injection and before the view is
        // returned.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerTop.cancel();
    }

    private GridViewNoScroll gvns;

    /**
     * Routes every tappable area of the page to onClick. llBottem gets a null listener, which
     * still marks the bar clickable, so taps on its empty space are consumed by the bar without
     * any action.
     */
    private void initData() {
        rlChoseSpec.setOnClickListener(this);
        rlLeakPinglun.setOnClickListener(this);
        rlAnttention.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);
        rlGoShopping.setOnClickListener(this);
        iv_into_shop.setOnClickListener(this);
        rlDetails.setOnClickListener(this);
        productinfo_ll_productsale.setOnClickListener(this);
        productinfollordersale.setOnClickListener(this);
        productinfo_ll_product_shuoming.setOnClickListener(this);

        productinfo_ll_product_quan.setOnClickListener(this);
        llBottem.setOnClickListener(null);
    }

    @Override
    //  刷新数据
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            getProductInfo();
            getProductComment();
        }

    }

    /**
     * Requests the top comments for productId; the reply reaches callBacks under
     * what_getProductComment. This request does not show loadingToast, although the shared
     * resultFinally dismisses it.
     */
    private void getProductComment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeProductId);
        params.put(ParamsConfing.productInfoId, productId);
        MyUtils.toLo("商品评论"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json((params)));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductTopComment",
                ParamsConfing.TypeProductId, params, what_getProductComment);
    }

    // 加载商品详情
    private void getProductInfo() {
        // Shows the loading indicator, which callBacks.resultFinally dismisses when the request
        // ends in success or failure.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.productInfoId, productId);
        // The user name is sent only when someone is logged in; when absent, the collect state and
        // cart badge come from whatever the reply then carries.
        if (!TextUtils.isEmpty(mContext.getMyApplication().getUserName())) {
            params.put(ParamsConfing.productInfoUserName, mContext
                    .getMyApplication().getUserName());
        }

        MyUtils.toLo("aaaaaaa"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json((params)));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductById",
                ParamsConfing.typeData, params, what_getProductInfo);
    }

    /**
     * Deletes every non-digit and parses what is left, so "a-12:3b" gives 123. If no digit
     * remains, Long.parseLong("") throws NumberFormatException, which the product reply handler
     * does not catch.
     */
    public long getTime(String data) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(data).replaceAll("").trim();
        return Long.parseLong(trim);
    }

    /**
     * Lays the recommendation grid out as one horizontal row sized so that 3.5 items fit across
     * the screen after 40 dp of margins. Example with a 1080 px screen at density 3: (1080 - 120)
     * / 3.5 = 274.28, so items are 274 px wide, spacing is 30 px, and five items give a 5 * (274 +
     * 30) = 1520 px wide grid.
     */
    private void setDataAbuoutRecommend_product() {
        WindowManager wm1 = mContext.getWindowManager();

        int width1 = wm1.getDefaultDisplay().getWidth();
        int isa = dip2px(mContext, 40);
        double www = (width1 - isa) / 3.5;
        int i = new Double(www).intValue();
        int size = tuiJianData.size();
        int length = i;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int isb = dip2px(mContext, 10);
        // The grid is made wider than the screen on purpose; with NO_STRETCH and one column per
        // item it stays a single scrolling row instead of wrapping.
        int gridviewWidth = (int) (size * (length + isb));
        int itemWidth = (int) (length);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvns.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gvns.setColumnWidth(itemWidth); // 设置列表项宽
        gvns.setHorizontalSpacing(isb);
        gvns.setStretchMode(GridView.NO_STRETCH);
        gvns.setNumColumns(size); // 设置列表项数量

        BaseAdapter aa = new IndexFloor4Adapter(mContext, tuiJianData,
                R.layout.item_index_floor4, new String[]{"Path", "Title",
                "ShowPrice", "SaleNum"}, new int[]{R.id.index_aiv,
                R.id.index_tv, R.id.index_tv_price,
                R.id.index_tv_salamount}, R.drawable.gridview_1);
        gvns.setAdapter(aa);
        gvns.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // The current detail screen is finished before the picked product opens in a new
                // ProductInfoActivity, so the back stack does not grow with each hop between
                // recommended products.
                mContext.finish();
                String productId = tuiJianData.get(index).getString(
                        "ProductId");
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid, productId);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the list for the click handler below. The list must be non-null; when it is empty no
     * adapter is set, so any earlier comment adapter stays in place.
     */
    private void setCommentListData(List<JsonMap<String, Object>> data) {
        dataComment = data;
        if (dataComment.size() > 0) {
            adapterComment = new CommentAdapter1(
                    mContext,
                    dataComment,
                    R.layout.item_product_info_listview_comment,
                    new String[]{"Avator", "StrRealName", "CommentInfo"},
                    new int[]{R.id.item_shopping_message_img,
                            R.id.item_shooping_message_username,
                            R.id.item_shopping_message_ms},
                    R.drawable.userface);
            lvns_comment.setAdapter(adapterComment);
            lvns_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Tapping a comment opens that commenter's home page, passing UserInfoId as
                    // userId.
                    Intent intent = new Intent(mContext,
                            HomePageActivity.class);
                    intent.putExtra(
                            "userId",
                            dataComment.get(position).getStringNoNull(
                                    "UserInfoId"));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Copies stock, price and picture into the spec dialog. It is skipped until toChoseSpec has
     * created the dialog, and any exception while writing those views is printed and swallowed.
     */
    public void setPriceAndHave() {
        if (dialog != null) {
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
     * Converts dp to pixels, rounding half up: 40 dp at density 3 gives 40 * 3 + 0.5 = 120.5, cast
     * to 120.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts pixels to dp, rounding half up: 300 px at density 3 gives 100 + 0.5, cast to 100.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Needs a non-null list, since size() is called on it; an empty list leaves the banner
     * untouched. The banner height is set from the screen through ToolsUtils with ratio 1.0 before
     * the adapter is attached.
     */
    private void setProductImgs(List<JsonMap<String, Object>> data) {
        dataProductImgs = data;
        if (dataProductImgs.size() == 0) {
            return;
        }

        if (g_guanggao == null) {
            return;
        }
        ToolsUtils.setViewHigh(mContext, g_guanggao, 1.0);
        adapter = new ProductInfoBannerListAdapter(mContext,
                dataProductImgs, R.layout.item_product_info_imgs,
                new String[]{"Path",}, new int[]{
                R.id.item_productinfo_aiv_img},
                R.drawable.banner_1);
        g_guanggao.setAdapter(adapter);
        // With one image there is no indicator row and no selection or click handling.
        if (dataProductImgs.size() == 1) {
            return;
        }
        // Start position is rounded down to a multiple of the image count, so the modulo in
        // flushGuangGaoZhiShiQi lights the first dot. Example with 4 images: 1073741823 % 4 = 3,
        // so defSelect becomes 1073741820, and 1073741820 % 4 = 0.
        int defSelect = 1073741823;
        if (defSelect % dataProductImgs.size() != 0) {
            defSelect = defSelect - defSelect % dataProductImgs.size();
        }
        flushGuangGaoZhiShiQi(defSelect);
        // Each selection change redraws the indicator; losing the selection falls back to dot 0.
        g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                flushGuangGaoZhiShiQi(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                flushGuangGaoZhiShiQi(0);
            }
        });
        g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // A tap on an image with a non-empty Path opens the zoom viewer with every
                // non-empty Path and the tapped index as start position; a tap on an empty Path
                // does nothing.
                if (!TextUtils.isEmpty(dataProductImgs.get(index)
                        .getStringNoNull("Path"))) {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < dataProductImgs.size(); i++) {
                        if (!TextUtils.isEmpty(dataProductImgs.get(i)
                                .getStringNoNull("Path"))) {
                            list.add(dataProductImgs.get(i).getStringNoNull(
                                    "Path"));
                        }
                    }
                    goScanImg(list, (index + ""));
                }
            }
        });
    }

    /**
     * The index travels as a String and is parsed back to int for the "tag" extra; the
     * Serializable cast relies on the list being the ArrayList built by the caller.
     * overridePendingTransition(0, 0) opens the viewer without an animation.
     */
    private void goScanImg(List<String> list_img, String position) {
        Intent intent = new Intent(mContext, GalleryUrl2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_img", (Serializable) list_img);
        intent.putExtras(bundle);
        intent.putExtra("tag", Integer.parseInt(position));
        startActivity(intent);
        mContext.overridePendingTransition(0, 0);
    }

    /**
     * Logged-out users get a hint and the login screen; otherwise the collect toggle request is
     * sent.
     */
    public void goAdddAnttention() {
        if (TextUtils.isEmpty(mContext.getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            addAnttent();
        }
    }

    /**
     * One server action serves both collect and cancel; it sends the user name and productId, and
     * anttentCallBacks decides which of the two happened from isAnttent.
     */
    private void addAnttent() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put(ParamsConfing.userNames, mContext.getMyApplication()
                .getUserName());
        params.put("proId", productId);
        GetDataUtil getDataUtil = new GetDataUtil(anttentCallBacks);
        getDataUtil.doPost(GetDataConfing.Action_AddAnttention,
                ParamsConfing.TypeUserInfo, params, 1);
    }

    /**
     * On success the state flips: when isAnttent was true the product is shown as uncollected,
     * otherwise as collected. A non-zero code only shows the server message and leaves the icon
     * unchanged.
     */
    GetDataUtil.ICallBackResult anttentCallBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                if (isAnttent) {
                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                    mIvCollect.setImageResource(R.mipmap.collect_image);
                    setIsAnttentionStatue(false);
                } else {
                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                    mIvCollect.setImageResource(R.mipmap.collect_selected);
                    setIsAnttentionStatue(true);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // addAnttent never shows loadingToast, so this dismiss only matters if another request
            // left it showing.
            loadingToast.dismiss();
        }
    };
    private boolean isAnttent = false;

    /**
     * Opens the coupon popup over the bottom of the screen, listing list_jsonMap as filled by
     * callBacks1. The popup height is a fixed 1200 px, and the window is dimmed until the popup is
     * dismissed.
     */
    public void toLingquan(View view) {
        View popupWindow_view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_lingquan, null);
        lv_lingquan = (ListView) popupWindow_view1.findViewById(R.id.lv_lingquan);
        TextView tv_dialog_dismiss = (TextView) popupWindow_view1.findViewById(R.id.tv_dialog_dismiss);
        tv_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPopupWindow.dismiss();

            }
        });
        mPopupWindow = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, 1200);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable together with focusable and outsideTouchable lets a touch outside
        // the popup dismiss it, which then triggers the alpha restore below.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 打开外部点击事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.setWindowAlpa(false);
            }
        });
        // 开启时背景变暗
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
        // Dimming is applied after showAtLocation; the dismiss listener above undoes it whichever
        // way the popup closes.
        mContext.setWindowAlpa(true);
        final LingQuanAdapter adapter = new LingQuanAdapter(mContext, list_jsonMap);
        lv_lingquan.setAdapter(adapter);
        lv_lingquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Coupons flagged IsRobbedOver are ignored. For the rest, a coupon already flagged
                // IsRobbed sends nothing, so each coupon is claimed at most once per popup list.
                boolean isRobbedOver = list_jsonMap.get(i).getBoolean("IsRobbedOver");
                aym.util.log.Log.i("IsRobbedOver", list_jsonMap.get(i).getBoolean("IsRobbedOver") + "");
                if (!isRobbedOver) {
                    String couponId = list_jsonMap.get(i).getStringNoNull("Id");
                    number = list_jsonMap.get(i).getStringNoNull("DiscountTypeName");
                    boolean isRobbed = list_jsonMap.get(i).getBoolean("IsRobbed");
                    if (!isRobbed) {
                        // IsRobbed is set locally right after the request is sent, before any
                        // reply, so a second tap sends nothing whatever the server answers.
                        addRedetPacket(couponId);
                        adapter.notifyDataSetChanged();
                        list_jsonMap.get(i).put("IsRobbed", true);
                    }
                }
            }
        });
    }

    // 领取优惠券
    private void addRedetPacket(String couponId) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", mContext.getMyApplication().getUserName());
        params.put("couponId", couponId);
        MyUtils.toLo("领取红包请求"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json((params)));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                String info = entity.getInfo();
                if ("0".equals(code)) {
                    if ("0".equals(code)) {
                        toast.showToast("恭喜小主，已领取");
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(mContext);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_addRedPacket,
                ParamsConfing.typeData, params, 1);
    }

    // 优惠券
    private void getDiscount() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("StoreID", vendorId);      //商家id
        params.put("userName", mContext.getMyApplication().getUserName());
        GetDataUtil getDataUtil = new GetDataUtil(callBacks1);
        getDataUtil.doPost(GetDataConfing.Action_GetDiscout,
                ParamsConfing.typeData, params, what_getDiscout);
    }

    /**
     * On code "0", an empty or unparsable list hides the coupon row; otherwise a horizontal
     * RecyclerView lists the coupons. Tapping any coupon opens the same popup with the whole list,
     * not just that coupon.
     */
    GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("dis", "" + String.valueOf(list_jsonMap));
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    productinfo_ll_product_quan.setVisibility(View.GONE);
                } else {
                    productinfo_ll_product_quan.setVisibility(View.VISIBLE);
                    rv_lungjuan.setItemAnimator(new DefaultItemAnimator());
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                    mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_lungjuan.setLayoutManager(mLinearLayoutManager);
                    final DiscountAdapter adapter = new DiscountAdapter(mContext, list_jsonMap);
                    rv_lungjuan.setAdapter(adapter);
                    adapter.setOnItemClickListener(new DiscountAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            toLingquan(view);
                        }
                    });
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    private boolean isFulshGuangGao = true;

    /**
     * Opens the store's explanation page in a bottom popup of fixed 1200 px height. JavaScript is
     * enabled and file access disabled in the page's WebView, and the empty WebViewClient keeps
     * link navigation inside that WebView.
     */
    public void toShuoming(View view) {
        View popupWindow_view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuoming, null);
        WebView webView = (WebView) popupWindow_view1.findViewById(R.id.webView);
        RelativeLayout rl_service = (RelativeLayout) popupWindow_view1.findViewById(R.id.rl_service);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        String s = "http://services.shop.example:8081/Explain/CommodityDescriptionNote.aspx?VendorId=" + vendorId;
        // 商家id加密后转十六进制传给说明页
        String beforeEnc = vendorId;
        String cipherInfo = null;
        try {
            cipherInfo = AESUtil.encrypt(beforeEnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hex string is what the loaded page receives as VendorId, rather than the raw id used
        // to build s.
        String temp = StringUtil.str2HexStr(cipherInfo);
        webView.loadUrl("http://services.shop.example:8081/Explain/CommodityDescriptionNote.aspx?VendorId=" + temp);

        final TextView dialog_know = (TextView) popupWindow_view1.findViewById(R.id.dialog_know);
        dialog_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // Same popup set-up as the coupon and promotion popups: a drawable background with
        // focusable and outsideTouchable so outside touches dismiss it, and a dismiss listener
        // that restores the window alpha.
        mPopupWindow = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, 1200);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 打开外部点击事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.setWindowAlpa(false);
            }
        });
        // 开启时背景变暗
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
        mContext.setWindowAlpa(true);

    }

    @Override
    public void onClick(View view) {
        // Dispatches every listener set in initData by view id.
        switch (view.getId()) {

            case R.id.productinfo_ll_productsale:
                LeakProdocutYouHui(productinfo_ll_productsale);
                break;
            case R.id.productinfo_ll_ordersale:
                LeakOrderYouHui(productinfollordersale);
                break;
            // Both the spec row and the add-to-cart button go through addShoppingCat, so either
            // one opens the spec dialog while ischosed is false.
            case R.id.chose_spec:
                addShoppingCat();
                break;
            case R.id.rl_leak_pinglun:
                leakPingLun();
                break;
            case R.id.rl_go_shopping_cart:
                goShoppingCart();
                break;
            case R.id.rl_details:  //店铺详情
                // Opening the shop requires a stored user id; logged-out users are sent to login.
                // The shop page opens only once the name no longer equals 店铺名称 and vendorId is
                // non-empty, both set by the product reply.
                if (!TextUtils.isEmpty(mContext.getMyApplication().getUserId_2())) {


                    String vendorName = mStoreName.getText().toString().trim();
                    if (!vendorName.equals("店铺名称") && !TextUtils.isEmpty(vendorId)) {
                        Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                        intent.putExtra("msg1", vendorId);

                        startActivity(intent);
                    }
                } else {
                    LoginUtils.goLogin(mContext);
                }
                break;
            case R.id.rl_collect:
                // 收藏
                goAdddAnttention();
                break;
            case R.id.add_shopping_cat:
                addShoppingCat();

                break;
            case R.id.productinfo_ll_product_quan:
                toLingquan(view);
                break;
            case R.id.productinfo_ll_product_shuoming:
                toShuoming(view);
                break;
            // Same rule as rl_details: the shop arrow opens the same page under the same login and
            // data checks.
            case R.id.iv_into_shop:
                if (!TextUtils.isEmpty(mContext.getMyApplication().getUserId_2())) {
                    String vendorName = mStoreName.getText().toString().trim();
                    if (!vendorName.equals("店铺名称") && !TextUtils.isEmpty(vendorId)) {
                        Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                        intent.putExtra("msg1", vendorId);
                        startActivity(intent);
                    }
                } else {
                    LoginUtils.goLogin(mContext);
                }
                break;
        }
    }

    /**
     * Opens the full comment list for productId only when the last comment reply reported at least
     * one comment; otherwise the tap does nothing.
     */
    public void leakPingLun() {
        if (commentAmount != 0) {
            Intent intent = new Intent(mContext, ProductPingLunActivity.class);
            intent.putExtra("id", productId);
            startActivity(intent);
        }
    }

    /**
     * The cart needs a logged-in user, checked here through userId_2, while collecting and adding
     * to the cart check getUserName.
     */
    public void goShoppingCart() {
        if (TextUtils.isEmpty(mContext.getMyApplication().getUserId_2())) {
            goLogin();
        } else {
            Intent intent = new Intent(mContext, MyShoppingCartTwoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens UserAboutActivity with type 1.
     */
    public void buMustKnow() {
        Intent intent = new Intent(mContext, UserAboutActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Keeps the label and isAnttent in step; anttentCallBacks relies on isAnttent reflecting what
     * the label shows.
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

    /**
     * One map per spec group, in SpecLst order, holding the Id and Name of the chosen value; a
     * group with no checked value has an empty map. Written by SpecAdapter and toChoseSpec, read
     * by addShoppingCart and getInfoBySpec.
     */
    List<JsonMap<String, Object>> tempdatalist;

    /**
     * Rebuilds the dot row from scratch on every call, lighting the dot at position modulo image
     * count. Example with 3 images: position 7 lights dot 1 and the other two get banner_point.
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        i_ll_guanggao_zhishiqi.removeAllViews();
        if (dataProductImgs == null || dataProductImgs.size() < 1) {
            return;
        }
        int i = selectPposition % dataProductImgs.size();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4 px side margins are raw pixels, not dp, so the dot spacing differs between screen
        // densities.
        lp.setMargins(4, 0, 4, 0);
        for (int i1 = 0; i1 < dataProductImgs.size(); i1++) {
            ImageView iv = ToolsUtils.newPageDot(mContext);
            if (i1 == i) {
                iv.setImageResource(R.drawable.dot_yes);
            } else {
                iv.setImageResource(R.drawable.banner_point);
            }
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            i_ll_guanggao_zhishiqi.addView(iv, lp);
        }
    }

    /**
     * Does nothing until the product reply has filled pInfo. While ischosed is false, its initial
     * value, the spec dialog opens; otherwise logged-out users are sent to login and logged-in
     * users add straight to the cart.
     */
    public void addShoppingCat() {
        if (pInfo != null && pInfo.size() != 0) {
            if (!ischosed) {
                toChoseSpec();
            } else {
                // 加入购物车
                if (TextUtils.isEmpty(mContext.getMyApplication().getUserName())) {
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                } else {
                    addShoppingCart();
                }
            }
        }
    }

    /**
     * Records an analytics event, then posts the cart line. The quantity is read from the spec
     * dialog's tvProductNumber, so toChoseSpec must have run first.
     */
    private void addShoppingCart() {

        MobclickAgent.onEvent(mContext, "add_shopping_cart");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.addCartProId, pInfo.getString("Id"));   //商品ID
        params.put(ParamsConfing.addCartProName,
                pInfo.getString("ProductName")); //商品名称
        params.put(ParamsConfing.addCartAmount,
                Integer.parseInt(tvProductNumber.getText().toString().trim()));
        params.put(ParamsConfing.addCartUserAccount, mContext.getMyApplication()
                .getUserName());
        params.put(ParamsConfing.addCartLastPrice, showPrice); //最终价格
        params.put(ParamsConfing.addCartType, "0"); //类型
        params.put(ParamsConfing.addCartProductSKU_Id,
                pInfo.getString("ProductSKU_Id"));
        // Joins the chosen value ids of all spec groups with commas and drops the trailing comma;
        // ids 12 and 34 give "12,34", and no groups give an empty string.
        String spec = "";
        if (tempdatalist != null && tempdatalist.size() > 0) {
            for (int i = 0; i < tempdatalist.size(); i++) {
                String id = tempdatalist.get(i).getString("Id");
                spec += id + ",";
            }
            spec = spec.substring(0, spec.length() - 1);
        }
        params.put(ParamsConfing.addCartSpeStr, spec); //规格字符串
        MyUtils.toLo("加入购物车"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json((params)));
        GetDataUtil getDataUtil = new GetDataUtil(callBackAddShoppingCarts);
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddShoppingCart",
                ParamsConfing.typeData, params, 1);
    }

    GetDataUtil.ICallBackResult callBackAddShoppingCarts = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-zero code shows the server message; success bumps the application's cart
            // counter by one and reloads the product, whose reply resets the badge from
            // ShoppingCartNumber.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                mContext.getMyApplication().setShoppingNumber(
                        mContext.getMyApplication().getShoppingNumber() + 1);
                Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT).show();
                getProductInfo();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Opens the promotion popup with the product-level texts from pInfo.
     */
    public void LeakProdocutYouHui(View v) {
        isLink("Product", v);
    }

    /**
     * Opens the promotion popup with the order-level texts from pInfo.
     */
    public void LeakOrderYouHui(View v) {
        isLink("Order", v);
    }

    /**
     * flag "Order" or "Product" chooses which title and which pInfo keys fill the popup; any other
     * flag leaves the layout's own texts. The popup height is a fixed 600 px, and pInfo must
     * already be loaded.
     */
    public void isLink(String flag, View v) {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cuxiao, null);
        TextView tv_title = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title);
        TextView tv_title_content = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_title_content);
        TextView tv_descripe = (TextView) popupWindow_view.findViewById(R.id.dialog_productinfo_tv_descripe);


        if (flag.equals("Order")) {
            tv_title.setText(getResources().getString(R.string.productinfo_tv_ordersale));
            tv_title_content.setText(pInfo.getStringNoNull("TypeOrder"));
            tv_descripe.setText(pInfo.getStringNoNull("descriptionOrder"));
        } else if (flag.equals("Product")) {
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
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 打开外部点击事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.setWindowAlpa(false);
            }
        });
        // 开启时背景变暗
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }
        mContext.setWindowAlpa(true);

    }


    /**
     * Opens the login screen without waiting for a result; onResume reloads the page when the user
     * comes back.
     */
    private void goLogin() {
        Intent intent = new Intent(mContext, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Views inside the spec dialog, looked up again each time toChoseSpec rebuilds its content;
     * setPriceAndHave and addShoppingCart read them.
     */
    private AsyImgView imageViewDialog;
    private TextView tvProductNumber;
    private TextView productMoney;
    private TextView haveProduct;
    /**
     * When false, the dialog's confirm button adds to the cart; when true, it only resets the spec
     * label.
     */
    private boolean ischosed = false;

    /**
     * Lists the spec groups of dataSpec, each as a title over a grid of its values, and turns a
     * tap on a value into a single selection within that group.
     */
    class SpecAdapter extends BaseAdapter {

        /**
         * Builds tempdatalist from the values flagged IsChecked, one map per group; when several
         * values in a group are checked, the last one wins. toChoseSpec replaces the list right
         * after creating the adapter, and the click handlers read the field, so they write into
         * that newer list.
         */
        public SpecAdapter(List<JsonMap<String, Object>> data) {
            this.data = data;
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

        List<JsonMap<String, Object>> data;

        /**
         * The count comes from dataSpec, not from the data passed to the constructor.
         */
        @Override
        public int getCount() {
            return dataSpec.size();
        }

        /**
         * getItem and getItemId return placeholders; the grid click handlers capture their data
         * directly rather than going through them.
         */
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
            ListViewHolder lvh;
            if (view == null) {
                lvh = new ListViewHolder();
                view = View.inflate(mContext, R.layout.item_shopp_info_popup,
                        null);
                lvh.title = (TextView) view.findViewById(R.id.item_title);
                lvh.grideView = (GridViewNoScroll) view
                        .findViewById(R.id.item_conten);
                view.setTag(lvh);
            } else {
                lvh = (ListViewHolder) view.getTag();
            }

            final JsonMap<String, Object> Datamap = dataSpec.get(pi);
            String title = Datamap.getString("Name");
            lvh.title.setText(title);
            // svLst must have at least one value, since the longest-name search starts from
            // element 0.
            final List<JsonMap<String, Object>> svLst = Datamap
                    .getList_JsonMap("svLst");
            // 取最长的规格名来测量列宽
            String dname = svLst.get(0).getString("Name");
            for (int i = 1; i < svLst.size(); i++) {
                if (svLst.get(i).getString("Name").length() > dname.length()) {
                    dname = svLst.get(i).getString("Name");
                }
            }
            // An unattached TextView is measured with unspecified size to get the pixel width of
            // the longest value name.
            TextView tv = new TextView(mContext);
            tv.setText(dname);
            tv.measure(0, 0);
            int measuredWidth = tv.getMeasuredWidth();
            int widthdp = px2dip(mContext, measuredWidth);
            DisplayMetrics metrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 屏幕宽度（像素）
            int width = metrics.widthPixels;

            // Columns are screen width in dp minus 20, divided by widest name in dp plus 30.
            // Example: a 1080 px screen at density 3 is 360 dp; a 120 px name is 40 dp; (360 - 20)
            // / (40 + 30) = 4 columns, integer division.
            int gwith = (px2dip(mContext, width) - 20) / (widthdp + 20 + 10);
            lvh.grideView.setNumColumns(gwith);
            lvh.grideView
                    .setSelector(new ColorDrawable(Color.TRANSPARENT));
            final SpecListAdapter adpater = new SpecListAdapter(mContext, svLst,
                    R.layout.item_item_spec, new String[]{"Name"},
                    new int[]{R.id.tv_spec}, R.color.bgcolor_white);
            lvh.grideView.setAdapter(adpater);
            lvh.grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView,
                                        View view, int i, long l) {
                    // Taps on the value already chosen do nothing; only an unchosen value
                    // proceeds.
                    boolean select = svLst.get(i).getBoolean("IsChecked");
                    if (!select) {
                        if (!select) {
                            select = true;
                        } else {
                            select = false;
                        }
                        // Marks the tapped value checked and every other value in the group
                        // unchecked, so each group keeps exactly one choice.
                        for (int j = 0; j < svLst.size(); j++) {
                            if (j == i) {
                                svLst.get(j).put("IsChecked", select);
                            } else {
                                svLst.get(j).put("IsChecked", !select);
                            }
                        }

                        // tempdatalist is indexed by the group position pi, so it must hold one
                        // map per group in SpecLst order.
                        tempdatalist.get(pi).put("Id",
                                svLst.get(i).getString("Id"));
                        tempdatalist.get(pi).put("Name",
                                svLst.get(i).getString("Name"));
                        adpater.notifyDataSetChanged();
                        // Asks the server for price, stock and picture of the new combination; the
                        // reply goes through callBacks and updates the dialog via setPriceAndHave.
                        getInfoBySpec(tempdatalist, svLst.get(i)
                                .getString("Id"));
                        // The "已选" label concatenates the chosen names of all groups with no
                        // separator, so 红色 and XL read 红色XL.
                        String specs = "";
                        if (tempdatalist != null) {
                            for (int j = 0; j < tempdatalist.size(); j++) {
                                String id = tempdatalist.get(j).getString(
                                        "Name");
                                specs += id;
                            }
                            tvYouCanChose.setText("已选：" + specs);
                        }
                    }
                }
            });

            return view;
        }

        private class ListViewHolder {
            TextView title;
            GridViewNoScroll grideView;
        }
    }

    @InjectView(R.id.tv_choese_spec)
    TextView tvChoseSpec;   //选择规格
    private TextView tvYouCanChose;

    /**
     * Sends productId, the comma-joined chosen ids, the tapped value id and the user name.
     * tempdatalist must be non-empty, because cutting the last character of an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private void getInfoBySpec(List<JsonMap<String, Object>> tempdatalist,
                               String idddd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String spec = "";
        for (int i = 0; i < tempdatalist.size(); i++) {
            String id = tempdatalist.get(i).getString("Id");
            spec += id + ",";
        }
        spec = spec.substring(0, spec.length() - 1);
        params.put(ParamsConfing.productInfoId, productId);
        params.put(ParamsConfing.productSpec, spec);
        params.put("specValueId", idddd);
        params.put(ParamsConfing.userNames, mContext.getMyApplication()
                .getUserName());
        MyUtils.toLo("商品评论"
                + new JsonMapOrListJsonMap2JsonUtil().map2Json((params)));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Reply handled by callBacks under what_getProductSpee, which refreshes showPrice,
        // totalStoreNum and productPic.
        getDataUtil.doPost("/ProudctWebService.asmx/GetProductByproidandSpec",
                "data", params, what_getProductSpee);

    }

    /**
     * Builds the spec and quantity dialog and shows it at the bottom of the screen. The Dialog
     * object is kept between calls, but its content view is inflated anew each time, so every view
     * field it fills points at the latest content.
     */
    public void toChoseSpec() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = View.inflate(mContext, R.layout.dialog_add_shopping_cat,
                null);
        imageViewDialog = (AsyImgView) view
                .findViewById(R.id.image_product_add_shopping);
        haveProduct = (TextView) view.findViewById(R.id.dialog_new_have);
        productMoney = (TextView) view.findViewById(R.id.item_product_need_money);

        // Called before the spec list is built so the dialog opens with the price, stock and
        // picture of the last reply.
        setPriceAndHave();

        tvYouCanChose = (TextView) view.findViewById(R.id.tv_title_you_can_chose);

        ListView listviewGui = (ListView) view.findViewById(R.id.dialog_lv_guige);
        // dataSpec must already be set by the product reply, since size() is called on it here and
        // in the loop below.
        if (dataSpec.size() > 0 && dataSpec != null) {
            listviewGui.setAdapter(new SpecAdapter(dataSpec));
        }
        // Rebuilt from the IsChecked flags, so choices made in earlier dialog sessions carry over
        // only through those flags, which the grid handler updates in place.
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
        // Same nameless concatenation as in SpecAdapter, here with "已选: " as prefix.
        String specs = "";
        if (tempdatalist != null) {

            for (int j = 0; j < tempdatalist.size(); j++) {
                String id = tempdatalist.get(j).getString("Name");
                specs = specs + "" + id + "";
            }
            tvYouCanChose.setText(("已选: " + specs));
        }

        ImageView imgCancel = (ImageView) view.findViewById(R.id.exit_cancel);
        Button btnSure = (Button) view.findViewById(R.id.exit_sure);

        LinearLayout imgRebProduct = (LinearLayout) view
                .findViewById(R.id.to_reb_product);
        LinearLayout imgAddProduct = (LinearLayout) view
                .findViewById(R.id.to_add_product);
        tvProductNumber = (TextView) view.findViewById(R.id.to_show_product_number);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The window is stretched to the full screen width and anchored to the bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = mContext.getWindowManager().getDefaultDisplay()
                .getWidth();
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // 确定按钮
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While ischosed is false, logged-out users get a hint and the login screen and
                // the dialog stays open; logged-in users add to the cart and the dialog closes.
                if (!ischosed) {
                    // 加入购物车
                    if (TextUtils.isEmpty(mContext.getMyApplication()
                            .getUserName())) {
                        toast.showToast("亲，请先登录哦~");
                        goLogin();
                        return;
                    }
                    addShoppingCart();
                } else {
                    String specs = "";
                    if (tempdatalist != null) {
                        for (int i = 0; i < tempdatalist.size(); i++) {
                            String id = tempdatalist.get(i).getString("Name");
                            specs = specs + id;
                        }
                        tvChoseSpec.setText("选择规格");
                    }
                }

                dialog.cancel();
            }
        });

        // 减数量
        imgRebProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus lowers the quantity but never below 1; the starting value is the layout's
                // text, parsed as an int.
                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());

                pnumber = pnumber - 1;
                if (pnumber <= 0) pnumber = 1;
                tvProductNumber.setText(pnumber + "");
            }
        });
        // 加数量
        imgAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus refuses to go above totalStoreNum and shows a toast instead. Example with
                // stock 3: at 3 the next tap is refused; with stock 0, even going from 1 to 2 is
                // refused.
                int pnumber = Integer.parseInt(tvProductNumber.getText().toString().trim());

                pnumber = pnumber + 1;
                if (pnumber <= 0) pnumber = 1;

                if (pnumber > totalStoreNum) {
                    Toast.makeText(mContext, "抱歉库存不足了！", Toast.LENGTH_SHORT).show();
                } else {
                    tvProductNumber.setText(pnumber + "");
                }
            }
        });

        // The dialog is shown only if not already visible, so calling again while it is open
        // rebuilds its content without showing it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


}
