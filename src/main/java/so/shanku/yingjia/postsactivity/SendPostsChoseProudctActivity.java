/*
 * Lets the user pick one product to attach to a post and returns it to the caller as a JSON string
 * under "msg1" with result code CODE_CHOSEPRODUCT. On start it asks for the user's bought products
 * page by page. If the first page comes back with a code other than "0", it hides that grid and
 * shows a fallback grid filled in two steps: getAllDataIndex fetches a list, then
 * setNoHaveShoppingCat loads the products and banner for that list's first Id. Each grid keeps its
 * own page counter, which a pull-up raises and a failed request lowers again. A keyboard search
 * opens another screen, and any data it returns becomes this screen's result.
 */
package so.shanku.yingjia.postsactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.SearchNewActivity;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.TypeDataAdapter1;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class SendPostsChoseProudctActivity extends PublicTopActivity {

    @InjectView(R.id.grid_view_buyed)
    GridViewNoScroll mGridViewBuyed;

    @InjectView(R.id.pull_to_scroll_view)
    PullToRefreshScrollView mPullToScrollView;

    @InjectView(R.id.cancel_search)
    ImageView mCancelSearch;

    @InjectView(R.id.search_product)
    EditText mSearchProduct;

    @InjectView(R.id.ll_no_more_data)
    LinearLayout mLLNoMoreData;

    /**
     * Fallback grid, visible when page 1 of bought products fails; its header row holds the
     * empty-state image, the two text lines and the banner.
     */
    @InjectView(R.id.shopping_cart_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;

    private ImageView iv_back;
    private TextView no_name;
    private TextView no_miaoshu;
    private RelativeLayout rlBelw;
    private ImageView ivWeiNi;
    /**
     * Page of the fallback grid, starting at 1; setNoHaveShoppingCat loads nothing beyond page 2.
     */
    private int noShoppingCatPageIndex=1;
    /**
     * Null until the first fallback page arrives; the pull-up handler uses that null to keep
     * asking for page 1.
     */
    private List<JsonMap<String,Object>> allNoShoppingCatData;
    private IndextFoolterSixAdapter foolterSixAdapter;


    /**
     * Sent as PageIndex for bought products; the shared callback replaces the list when it is 1
     * and appends otherwise.
     */
    private int currentPage=1;
    private TypeDataAdapter1 adapter;
    private Context context;
    /**
     * Set only by a page-1 success; the item click and the append path both read it.
     */
    private List<JsonMap<String, Object>> buyedData;

    public static final int CODE_CHOSEPRODUCT=22;
    /**
     * Request code for the search screen; onActivityResult does not check it.
     */
    private static final int REQUSET_SEARCH_CODE = 44;
    public static final int TYPE_RESULTE=55;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_posts_chose_proudct);
        ButterKnife.inject(this);
        context=this;

        // The header is inflated without a parent and added to the grid, so it fills the grid's
        // first row.
        View inflate = View.inflate(this,R.layout.head_shopping_blank,null);
        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate);
        iv_back = ((ImageView) inflate.findViewById(R.id.no_shapping_message));
        no_name = ((TextView) inflate.findViewById(R.id.nono));
        no_miaoshu = ((TextView) inflate.findViewById(R.id.jaj));
        rlBelw = ((RelativeLayout) inflate.findViewById(R.id.rl_belw));
        ivWeiNi = ((ImageView) inflate.findViewById(R.id.weini));


        // Fixed empty-state picture and two text lines shown above the fallback products.
        iv_back.setImageResource(R.mipmap.shoppingcart);
        no_name.setText("女神，您还没有购买商品哦~");
        no_miaoshu.setText("快去看看有没有心动的吧！");

        mSearchProduct.setHint(getString(R.string.tv_product));
        mSearchProduct.setHintTextColor(getResources().getColor(R.color.color_999999));
        // Only pull-up is enabled, and each pull-up fetches the next page.
        mPullToScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mPullToScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, so the shared callback sees a number
                // above 1 and appends.
                // With page 1 not loaded yet, page 1 is asked again.
                if (buyedData != null) {
                    currentPage++;
                }
                getBuyedDataById();
            }
        });

        // The adapter starts empty and is filled later by setNoShoppingCatData.
        foolterSixAdapter = new IndextFoolterSixAdapter(this);

        noHaveShoppingCat.setAdapter(foolterSixAdapter);
        // First request for page 1; its callback decides which of the two grids is visible.
        getBuyedDataById();
        mGridViewBuyed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This grid has no header, so position indexes buyedData directly; its adapter
                // only exists after a page-1 success has set buyedData.
                JsonMap<String, Object> map = buyedData.get(position);

                // guanggaungItem builds the same four keys from different source fields, so the
                // caller gets one shape whichever grid was tapped.
                JsonMap<String,Object> sendMap=new JsonMap<>();
                sendMap.put("ProductPic",map.getStringNoNull("ProductPic"));
                sendMap.put("ProductName",map.getStringNoNull("ProductName"));
                sendMap.put("ShowPrice",map.getStringNoNull("ShowPrice"));
                sendMap.put("ProductId",map.getStringNoNull("Id"));

                Intent i=new Intent();
                i.putExtra("msg1",new JsonMapOrListJsonMap2JsonUtil().map2Json(sendMap));
                setResult(CODE_CHOSEPRODUCT, i);
                finish();
            }
        });
        setSearchLister();
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Example: before any fallback page has loaded the list is null, so a pull-up asks
                // for page 1 again; once page 1 is in, pull-ups ask for 2, then 3.
                if(noShoppingCatPageIndex==1&&allNoShoppingCatData==null){
                    noShoppingCatPageIndex=1;
                }else {
                    noShoppingCatPageIndex++;
                }
                // Each page restarts the chain at getAllDataIndex, so the first Id is fetched
                // again before every product page.
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row of the grid is taken by the header view
                int numColumns = noHaveShoppingCat.getRefreshableView().getNumColumns();
                // Example: with 2 columns, the first product sits at position 2 and maps to index
                // 0; taps on the header row give a negative index and are dropped.
                position = position - numColumns;
                if(position>=0)
                    guanggaungItem(parent,view,position,id);
            }
        });
    }

    /**
     * position has already been shifted past the header row. Path and Title from the fallback item
     * fill the picture and name keys that the bought-products pick fills from ProductPic and
     * ProductName.
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id){
        JsonMap<String, Object> map = allNoShoppingCatData.get(position);
        JsonMap<String,Object> sendMap=new JsonMap<>();
        sendMap.put("ProductPic",map.getStringNoNull("Path"));
        sendMap.put("ProductName",map.getStringNoNull("Title"));
        sendMap.put("ShowPrice",map.getStringNoNull("ShowPrice"));
        sendMap.put("ProductId",map.getStringNoNull("Id"));
        Intent i=new Intent();
        i.putExtra("msg1",new JsonMapOrListJsonMap2JsonUtil().map2Json(sendMap));
        setResult(CODE_CHOSEPRODUCT, i);
        finish();
    }

    /**
     * Requests Action_all and keeps only the first item's Id for the product request; a null or
     * empty list passes null, which just ends the refresh.
     */
    private void getAllDataIndex() {
        loadingToast.show();

        GetDataUtil util = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String smsInfo = entity.getInfo();
                String code = entity.getCode();
                if ("0".equals(code));
                else {

                }
                // The list is parsed whatever code the response carries.
                List<JsonMap<String, Object>> datas = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if(datas==null||datas.size()==0){
                    setNoHaveShoppingCat(null);

                }else {
                    String id = datas.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(id);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(SendPostsChoseProudctActivity.this);
                // Lowers the page raised by the pull-up so the next try asks for the same page;
                // page 1 is never lowered.
                if(noShoppingCatPageIndex>1)
                    noShoppingCatPageIndex--;
                // The refresh is ended here because setNoHaveShoppingCat, which normally ends it,
                // is not reached on this path.
                noHaveShoppingCat.onRefreshComplete();
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }

        });
        util.doPost(GetDataConfing.Action_all, 1);
    }

    private void setNoHaveShoppingCat(String id) {
        // Pages 3 and up show a no-data toast and end the refresh without a request; the counter
        // stays raised, so later pull-ups land here as well.
        if(noShoppingCatPageIndex>2){
            toast.showToast("无相关数据");
            noHaveShoppingCat.onRefreshComplete();
            return;
        }


        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PageIndex",noShoppingCatPageIndex);
        params.put("PageSize", 10);
        params.put("PlateInfoId", id);
        // With no id there is nothing to request, so the spinner shown just above is dismissed and
        // the refresh ended at once.
        if(id==null){
            loadingToast.dismiss();
            noHaveShoppingCat.onRefreshComplete();
        }else{
            GetDataUtil util = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                @Override
                public void resultReturnSuccess(int tag, SingletEntity entity) {
                    String msg = entity.getMsg();
                    String smsInfo = entity.getInfo();
                    String code = entity.getCode();
                    if ("0".equals(code));
                    else {

                    }
                    // The info object is read for its Pictures entry and its ProductList entry.
                    JsonMap<String, Object> info = JsonParseHelper.getJsonMap(entity.getInfo());
                    setNoShoppingCatData(info);
                }

                @Override
                public void resultReturnError(int tag, Response response, Exception e) {
                    ShowGetDataError.showNetError(SendPostsChoseProudctActivity.this);
                    // Same rollback as in getAllDataIndex; the refresh itself is ended in
                    // resultFinally.
                    if(noShoppingCatPageIndex>1)
                        noShoppingCatPageIndex--;
                }

                @Override
                public void resultFinally(int tag, String smsg) {
                    loadingToast.dismiss();
                    noHaveShoppingCat.onRefreshComplete();
                }
            });
            util.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData,params, 1);
        }




    }

    /**
     * Runs on each fallback page, so the banner is set again every time a page arrives.
     */
    public void setNoShoppingCatData(JsonMap<String, Object> map1) {

        JsonMap<String, Object> sharedPictureDto = map1.getJsonMap("Pictures");
        String weini = sharedPictureDto.getStringNoNull("Path");
        // An empty Path hides both the banner image and its container.
        if(TextUtils.isEmpty(weini)){
            ivWeiNi.setVisibility(View.GONE);
            rlBelw.setVisibility(View.GONE);
        }else{
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBelw.setVisibility(View.VISIBLE);

            // The banner bypasses Picasso's memory cache for both reading and storing, so each
            // load fetches it again.
            Picasso.with(SendPostsChoseProudctActivity.this)
                    .load(weini)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }

        List<JsonMap<String, Object>> productList = map1.getList_JsonMap("ProductList");
        // Page 1 replaces the list and later pages append to it; the append needs page 1 to have
        // set the list first.
        if(noShoppingCatPageIndex==1){
            allNoShoppingCatData = productList;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }else{
            allNoShoppingCatData.addAll(productList);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    private void setSearchLister() {
        // Only the keyboard search action is handled; for any other action false is returned, so
        // default handling goes on.
        mSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isAction = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mSearchProduct
                            .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                    // The trimmed text, possibly empty, goes to the search screen under "reasch".
                    String searchKey = mSearchProduct.getText().toString().trim();
                    Intent intent= new Intent(SendPostsChoseProudctActivity.this, SearchNewActivity.class);
                    intent.putExtra("reasch",searchKey);
                    intent.putExtra("type",TYPE_RESULTE);
                    startActivityForResult(intent,REQUSET_SEARCH_CODE);
                    isAction =true;
                }
                return isAction;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned Intent from any request becomes this screen's result under CODE_CHOSEPRODUCT;
        // a return without data leaves this screen open.
        if(data!=null) {
            setResult(CODE_CHOSEPRODUCT,data);
            finish();
        }
    }

    @OnClick(R.id.cancel_search)
    public void onClick() {
        finish();
    }



    /**
     * Sends the user id, currentPage and a page size of 10. The reply goes to the shared
     * callBacks, which reads currentPage again to choose between replace and append, so changing
     * the counter while a request is pending changes how its reply is handled.
     */
    private void getBuyedDataById() {
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);
        GetDataUtil util = new GetDataUtil(callBacks);
        util.doPost(GetDataConfing.Action_BuyedList, ParamsConfing.typeData, params, 1);
    }

    /**
     * A new adapter is built around buyedData each time page 1 loads. The width passed is the
     * display width minus 30dp, for example 1080px minus 90px at density 3, giving 990.
     */
    private void setDataGridView() {
        WindowManager wm1 = this.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int dip2px = dip2px(context, 30);
        width1=width1-dip2px;

        adapter = new TypeDataAdapter1(context, buyedData, R.layout.item_type_daily_gridview,
                new String[]{"ProductPic", "ProductName","ShowPrice",  "SaleNum"},
                new int[]{R.id.index_aiv,R.id.index_tv, R.id.index_tv_price, R.id.index_tv_salamount},
                R.drawable.icon_order,width1
        );
        mGridViewBuyed.setAdapter(adapter);
    }
    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 2.75 is 82.5,
        // which becomes 83.
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * Shared callback for every bought-products request, for the first load and for pull-up pages
     * alike.
     */
    GetDataUtil.ICallBackResult callBacks=new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String msg = entity.getMsg();
            String smsInfo = entity.getInfo();
            String code = entity.getCode();
            // Code "0" means products came back. Page 1 shows this grid, hides the fallback and
            // builds the adapter; later pages append to the list and notify the adapter.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> listData = JsonParseHelper
                        .getList_JsonMap(entity.getInfo());
                if(currentPage==1) {

                    mPullToScrollView.setVisibility(View.VISIBLE);
                    noHaveShoppingCat.setVisibility(View.GONE);
                    buyedData = listData;
                    setDataGridView();
                }else {
                    buyedData.addAll(listData);

                    adapter.notifyDataSetChanged();
                }
            }else{
                // Any other code on page 1 switches to the fallback grid and starts its request
                // chain.
                if(currentPage==1) {
                    mPullToScrollView.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    getAllDataIndex();
                }
                try {
                    // The no-more-data row appears only past page 1 when the list already holds
                    // items; the catch covers a list that is still null.
                    if(currentPage!=1&&buyedData.size()>0)
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                    else
                        mLLNoMoreData.setVisibility(View.GONE);
                }catch (Exception e){

                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(context);
            // Lowers the page the pull-up raised so a retry asks for the same page.
            if(currentPage>1)
                currentPage--;
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            // Ends the bought-products pull-up here rather than in the success or error branch.
            mPullToScrollView.onRefreshComplete();
        }
    };
}
