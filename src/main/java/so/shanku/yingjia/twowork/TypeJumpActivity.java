/*
 * Shows a paged product section for a plate id taken from the starting intent: a banner list, a
 * recommended product list with add-to-cart buttons, a picture strip and a product grid that grows
 * as the user pulls up. onCreate wires the views and listeners, then initData posts a page
 * request; its callback hands a successful reply to setData, which builds the adapters on page 1
 * and appends grid items on later pages. pageIndex is shared by the pull-up listener, the request
 * and both callbacks, and a non-null homeListShopProduct_2 marks that page 1 has arrived. A
 * title-bar button opens a share popup, and tapping a product opens its detail screen.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.util.log.Log;
import so.shanku.yingjia.view.GridViewNoScroll;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.ObserveScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.adapter.GridViewProudctAdapter;
import so.shanku.yingjia.adapter.TypeJumpBannerAdapter;
import so.shanku.yingjia.adapter.WonderfulRecommendationAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.SharePopWindows;

public class TypeJumpActivity extends PublicTopActivity {

    @InjectView(R.id.banner_image)
    ImageView mBannerImage;
    @InjectView(R.id.listview_no_scroll)
    ListViewNoScroll mListviewNoScroll;
    @InjectView(R.id.grid_view)
    GridViewNoScroll mGridView;
    @InjectView(R.id.listview_banner_image)
    ListViewNoScroll listviewBannerImage;
    @InjectView(R.id.type_jump_scrollView)
    PullToRefreshSpeceScrollView typeJumpScrollView;
    @InjectView(R.id.ll_no_more_data)
    LinearLayout llNoMoreData;
    @InjectView(R.id.iv_line)
    ImageView mIvLine;
    private String title;
    private String id;
    /**
     * Handed to setAllTitle in onCreate as the title-bar click handler; any click it receives
     * opens the share popup.
     */
    View.OnClickListener lister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toShare(view);
        }

    };
    /**
     * Page-1 section holding the recommended ProductList and its Pictures entry; setData reads it
     * on every reply but replaces it only on page 1.
     */
    private JsonMap<String, Object> homeListShopProduct_1;
    /**
     * Grid products, null until the first successful reply. The list is replaced on page 1 and
     * appended to on later pages, and the same object backs adapterGrid, so appending and then
     * notifying updates the grid.
     */
    private List<JsonMap<String, Object>> homeListShopProduct_2;
    /**
     * Banner entries, parsed only from the page-1 reply and reused for later pages.
     */
    private List<JsonMap<String, Object>> getMobileHomeMainActiveList;
    private GridViewProudctAdapter adapterGrid;
    private SharePopWindows sharePop;
    /**
     * Rebuilt from homeListShopProduct_1 on every reply; the list click listener and the
     * add-to-cart callback both index into it by row position.
     */
    private List<JsonMap<String, Object>> productList;
    private TypeJumpBannerAdapter typeJumpBannerAdapter;
    /**
     * Page to request next; it starts at 1, is raised on pull-up and is lowered again after a
     * network error.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_jump);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.wonderful_recommendation, true, R.mipmap.share_image, false, 0, lister);
        pageIndex = 1;
        initListtener();
        // msg1 is the title shown in the bar and msg2 is the plate id sent as PlateInfoId;
        // getStringExtra gives null for a missing extra.
        title = getIntent().getStringExtra("msg1");
        id = getIntent().getStringExtra("msg2");
        this.tvTitle.setText(title);
        // The banner adapter is attached while still empty so that setData can later fill it
        // through setNewItemData.
        typeJumpBannerAdapter = new TypeJumpBannerAdapter(this);
        listviewBannerImage.setAdapter(typeJumpBannerAdapter);
        initData();
        ViewGroup.LayoutParams layoutParams = mBannerImage.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Height is a fixed fraction of the screen width: a 1080 px wide screen gives (int)(1080 ×
        // 0.5546666…) = 599 px.
        layoutParams.height = (int) (screenWidth * 0.5546666666666666);
        mBannerImage.setLayoutParams(layoutParams);
        // The image starts hidden, and each branch of setData also sets it GONE.
        mBannerImage.setVisibility(View.GONE);
    }

    private void initListtener() {
        // Row positions map directly onto productList, the same list handed to this view's
        // adapter.
        mListviewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(TypeJumpActivity.this, ProductInfoActivity.class);
                intent.putExtra("id", productList.get(position).getStringNoNull("ProductId"));
                startActivity(intent);
            }
        });
        // Grid positions index homeListShopProduct_2, the list object the grid adapter holds, so
        // appended pages stay aligned with the clicks.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(TypeJumpActivity.this, ProductInfoActivity.class);
                intent.putExtra("id", homeListShopProduct_2.get(position).getStringNoNull("ProductId"));
                startActivity(intent);
            }
        });
        // Only pulling up from the end triggers a load, which is why onPullDownToRefresh is empty.
        typeJumpScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        typeJumpScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObserveScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {
                // The page number is raised before the request once page 1 has loaded, and a failed
                // request lowers it again.
                if (homeListShopProduct_2 != null) pageIndex++;
                initData();
            }
        });


    }

    /**
     * Posts one request for 10 items of the current plate and page, using tag 1; the reply arrives
     * in callBack, and the loading toast shown here is dismissed in resultFinally.
     */
    private void initData() {
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("PlateInfoId", this.id);
        params.put("PageSize", 10);
        params.put("PageIndex", pageIndex);

        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack);
        getDataUtil.doPost(GetDataConfing.Action_TwoGuangGao_SEARRCH, "data", params, 1);
    }

    GetDataUtil.ICallBackResult callBack = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String tagString = tag + "";
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Code "0" means success, and info carries the JSON body that setData parses.
            if ("0".equals(code)) {
                JsonMap<String, Object> data = JsonParseHelper.getJsonMap(entity.getInfo());
                setData(data);
            } else {
                toast.showToast(msg);
                // On a reported failure the no-more-data footer shows only when earlier pages
                // already filled the grid. For example, a failing page 2 with 10 grid items loaded
                // shows it, while a failing first page leaves it hidden.
                if (pageIndex == 1 || homeListShopProduct_2 == null || homeListShopProduct_2.size() <= 0) {
                    llNoMoreData.setVisibility(View.GONE);
                } else llNoMoreData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(TypeJumpActivity.this);
            // Reverses the increment made in onPullUpToRefresh, so the next pull asks for the same
            // page again; the value never drops below 1.
            if (pageIndex > 1) pageIndex--;
        }

        @Override
        public void resultFinally(int tag, String msg) {
            // Ends both the loading toast and the pull-to-refresh animation once the request is
            // over.
            loadingToast.dismiss();
            typeJumpScrollView.onRefreshComplete();
        }
    };

    /**
     * Shows the share popup at the bottom centre of a freshly inflated layout. It calls
     * setWindowAlpa(true) while the popup is open and setWindowAlpa(false) from the dismiss
     * listener.
     */
    public void toShare(View v) {
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        View localSetDetatls = getLayoutInflater().inflate(R.layout.activity_productinfo, null);
        sharePop.showAtLocation(localSetDetatls, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    /**
     * Closes the popup first, then shares a link built from the plate id. Each share button passes
     * its own last argument to goShare, and any other view id shares nothing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            sharePop.dismiss();

            String sharetitle = "悦享商城";
            String content = "年轻人最喜欢的全球跨境情趣用品社区电商APP";

            // The link carries the current plate id with a fixed first page of size 10, whatever
            // page the screen has reached.
            String linkUrl = "http://www.shop.example:8081/Product/GetProductListByCategoryWith?plateInfoId="
                    + id + "&pageIndex=1&pageSize=10";
            Log.i("share", linkUrl);
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(TypeJumpActivity.this, sharetitle, content
                            , linkUrl, 1, "", 0);
                    break;
                case R.id.share_qq_zone:
                    getMyApplication().goShare(TypeJumpActivity.this, sharetitle, content
                            , linkUrl, 1, "", 4);
                    break;
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(TypeJumpActivity.this, sharetitle, content
                            , linkUrl, 1, "", 1);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(TypeJumpActivity.this, sharetitle, content
                            , linkUrl, 1, "", 2);
                    break;
                case R.id.share_qq_friend:
                    getMyApplication().goShare(TypeJumpActivity.this, sharetitle, content
                            , linkUrl, 1, "", 3);
                    break;
            }
        }
    };

    /**
     * 必须在回调方法添加以下代码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills every section from one page reply. The banner list and the recommended section come
     * only from page 1 and are reused afterwards, while the grid list is replaced on page 1 and
     * extended on later pages.
     */
    private void setData(JsonMap<String, Object> jsonMap) {

        if (pageIndex == 1) {
            getMobileHomeMainActiveList = new ArrayList<>();
            getMobileHomeMainActiveList = jsonMap.getList_JsonMap("GetMobileHomeMainActiveList");
            homeListShopProduct_1 = new JsonMap<>();
            homeListShopProduct_1 = jsonMap.getJsonMap("HomeListShopProduct_1");

        }
        // The banner list shows whenever page 1 returned any entries, and the first entry's Path
        // is also loaded into mBannerImage.
        if (getMobileHomeMainActiveList.size() > 0) {
            listviewBannerImage.setVisibility(View.VISIBLE);
            typeJumpBannerAdapter.setNewItemData(getMobileHomeMainActiveList);
            String mBannerUrl = getMobileHomeMainActiveList.get(0).getStringNoNull("Path");
            if (!TextUtils.isEmpty(mBannerUrl)) {
                // MemoryPolicy NO_CACHE and NO_STORE make Picasso skip both reading from and
                // writing to its memory cache for this image.
                Picasso.with(this).load(mBannerUrl).error(R.drawable.banner_1).placeholder(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mBannerImage);
                mBannerImage.setVisibility(View.GONE);
            } else mBannerImage.setVisibility(View.GONE);
        } else {
            listviewBannerImage.setVisibility(View.GONE);
            mBannerImage.setVisibility(View.GONE);
        }
        // The Pictures entry of the page-1 section supplies the image for mIvLine.
        JsonMap<String, Object> homeActiv = this.homeListShopProduct_1.getJsonMap("Pictures");
        productList = homeListShopProduct_1.getList_JsonMap("ProductList");
        if (productList.size() > 1) {
            // The recommended list gets a fresh adapter on every reply, wired to
            // addShoppingCallback for its add-to-cart control.
            WonderfulRecommendationAdapter adapter = new WonderfulRecommendationAdapter(this, productList, addShoppingCallback);
            mListviewNoScroll.setAdapter(adapter);
        } else mListviewNoScroll.setVisibility(View.GONE);


        // An empty Path hides mIvLine rather than showing the placeholder drawable.
        String homeActiveUrl = homeActiv.getStringNoNull("Path");
        if (!TextUtils.isEmpty(homeActiveUrl)) {
            Picasso.with(this).load(homeActiveUrl).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).into(mIvLine);
            mIvLine.setVisibility(View.VISIBLE);
        } else
            mIvLine.setVisibility(View.GONE);


        if (pageIndex == 1) {
            homeListShopProduct_2 = jsonMap.getList_JsonMap("HomeListShopProduct_2");
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The grid adapter receives the display width minus the pixel value that
            // MyUtils.dip2px returns for 30.
            int screenWidth = display.getWidth() - MyUtils.dip2px(this, 30.0F);
            if (homeListShopProduct_2.size() > 1) {
                adapterGrid = new GridViewProudctAdapter(this, homeListShopProduct_2,
                        R.layout.item_type_daily_gridview, new String[]{}, new int[]{},
                        R.drawable.icon_order, screenWidth);
                mGridView.setAdapter(adapterGrid);
            } else mGridView.setVisibility(View.GONE);

        } else {
            // Later pages are appended to the same list the adapter holds, so notifyDataSetChanged
            // is enough to show them.
            homeListShopProduct_2.addAll(jsonMap.getList_JsonMap("HomeListShopProduct_2"));
            // the grid adapter only exists when the first page had more than one product
            if (adapterGrid != null) {
                adapterGrid.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the recommended list's adapter with a row position, which indexes productList.
     */
    WonderfulRecommendationAdapter.AddShoppingCallback addShoppingCallback = new WonderfulRecommendationAdapter.AddShoppingCallback() {

        @Override
        public void clickItem(int position) {
            JsonMap<String, Object> pInfo = productList.get(position);
            addShoppingCart(pInfo);
        }
    };

    /**
     * 添加购物车
     *
     * @param pInfo
     */
    private void addShoppingCart(JsonMap<String, Object> pInfo) {

        // Records an analytics event named add_shopping_cart before building the request.
        MobclickAgent.onEvent(this, "add_shopping_cart");
        // Adds one unit of the product at its listed price for the current user, with type "0" and
        // an empty spec string. The result goes to callBackAddShoppingCart.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.addCartProId, pInfo.getString("ProductId"));
        params.put(ParamsConfing.addCartProName, pInfo.getString("Title"));
        params.put(ParamsConfing.addCartAmount, 1);
        params.put(ParamsConfing.addCartUserAccount, getMyApplication().getUserName());
        params.put(ParamsConfing.addCartLastPrice, pInfo.getStringNoNull("Price"));
        params.put(ParamsConfing.addCartType, "0");
        params.put(ParamsConfing.addCartSpeStr, "");
        // Logs the request parameters serialized as JSON.
        MyUtils.toLo("加入购物车" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBackAddShoppingCart);
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddShoppingCart", ParamsConfing.typeData, params, 1);
    }

    GetDataUtil.ICallBackResult callBackAddShoppingCart = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity bean) {
            String tagString = tag + "";
            String code = bean.getCode();
            String msg = bean.getMsg();
            String info = bean.getInfo();
            if ("0".equals(code)) {
                // On success the app-wide cart count rises by one, matching the single unit added.
                getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() + 1);
                Toast.makeText(TypeJumpActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
            } else {
                toast.showToast(msg);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(TypeJumpActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            // Only the loading toast is cleared here; the pull-to-refresh state is left alone.
            loadingToast.dismiss();
        }
    };
}
