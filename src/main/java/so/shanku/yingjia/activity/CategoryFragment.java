/*
 * Shows the product results for one category passed in as a JSON map, sorted by sales, price or
 * the rl_ping column, narrowed through a category-and-brand popup and paged with pull-to-refresh.
 * onCreateView binds views, selects the sales sort through goSearch and starts
 * getShaixuanSearchData, whose response later feeds the popup. Every search goes through
 * getSearchData, which builds its request from shared fields (OrderType, the direction flags,
 * CurrutPage, isChose, fenleiId, pinpaiId, typId). callBacks passes the parsed list to
 * setSearchResultData, which rebuilds the grid on page 1 and appends on later pages.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.ObserveScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.fragment.BaseFragment;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.MyClassificationTypeChosePopup;

@SuppressLint("ValidFragment")
public class CategoryFragment extends BaseFragment {
    /**
     * Host activity, used for resources, setResult and the window size. It is null after a system
     * re-creation until onCreateView fills it from getActivity().
     */
    private Activity context;
    /**
     * The category map whose id becomes typId. When it is null, onCreateView starts no search and
     * the grid stays empty.
     */
    private JsonMap<String, Object> data_gridview;

    /**
     * The system recreates fragments through this constructor. In that case data_gridview comes
     * back from the arguments, and context is taken from the host activity.
     */
    public CategoryFragment() {
    }

    /**
     * Keeps the map and also stores it as JSON in the arguments, so an instance re-created through
     * the empty constructor can restore it. context must be an Activity, or the cast throws.
     */
    public CategoryFragment(Context context, JsonMap<String, Object> data) {
        this.context = (Activity) context;
        this.data_gridview = data;
        Bundle args = new Bundle();
        args.putString("data_gridview", new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(data));
        setArguments(args);
    }

    /**
     * Values sent as OrderType. TYPE_UP and TYPE_PING both come from the rl_ping button, on
     * alternating taps.
     */
    private static final int TYPE_SALE = 0;
    private static final int TYPE_MONEY = 1;
    private static final int TYPE_UP = 2;
    private static final int TYPE_PING = 3;

    private List<JsonMap<String, Object>> jsonMap_list_jsonMap;
    private SearchResult adapter;

    /**
     * Sort sent with every request; only goSearch changes it.
     */
    private int OrderType;

    // 翻页
    private int CurrutPage;
    /**
     * moneyNumber, updataNumber, pingNumber, saleNumber and xuanNumber are per-button direction
     * flags. For price and rl_ping, goSearch sends the current value as Sequence and only
     * afterwards flips the tapped flag, so repeated taps alternate the order. Tapping a button
     * sets some of the other flags back to true.
     */
    private boolean moneyNumber;
    private boolean updataNumber;
    private boolean pingNumber;
    /**
     * Sequence used for page 1 of the current sort. It is replayed on later pages because by then
     * the flag it came from has already been flipped.
     */
    private Object pageOneSequence;
    boolean saleNumber;
    private boolean xuanNumber;
    private int type;
    /**
     * 是否未经过筛选：为true时按传入的分类搜索，为false时按筛选出的分类和品牌搜索
     */
    private boolean isChose;
    /**
     * Counter that getSearchData increments before each request and the filter callback sets to 1.
     * The search callback clears the list when it equals 1.
     */
    private int is;
    /**
     * Category and brand data from getShaixuanSearchData. The filter popup does not open until
     * this holds at least one entry.
     */
    private JsonMap<String, Object> getPopwindsData;
    /**
     * Id read from data_gridview. It is sent as StrCategoryIds while isChose is true, and as
     * twoCategoryId in the filter data request.
     */
    private String typId;
    /**
     * 品牌
     */
    private String pinpaiId = "";
    /**
     * 分类
     */
    private String fenleiId = "";


    /**
     * Injected fields are package-private so the generated CategoryFragment$$ViewInjector can
     * assign them. They are null before onCreateView binds them and after onDestroyView resets
     * them.
     */
    @InjectView(R.id.sale_up_iv)
    ImageView ivSaleUp;
    @InjectView(R.id.sale_down_iv)
    ImageView ivSaleDown;

    /**
     * Views ending in 1 belong to the floating copy of the sort bar, which the scroll listener
     * shows. Every style change in goSearch is made on both copies so they look the same.
     */
    @InjectView(R.id.rl_sale1)
    RelativeLayout rlSaleNumber1;
    @InjectView(R.id.rl_money1)
    RelativeLayout rlMoneyNumber1;
    @InjectView(R.id.rl_ping1)
    RelativeLayout rlPingNumber1;
    @InjectView(R.id.rl_xuan1)
    RelativeLayout rlXuan1;
    @InjectView(R.id.iv_xuan_low1)
    ImageView ivXuanLow1;
    @InjectView(R.id.iv_xuan_height1)
    ImageView ivXuanHeight1;
    @InjectView(R.id.search_by_xuan_number1)
    TextView tvXuanNumber1;

    @InjectView(R.id.search_by_xuan_number)
    TextView tvXuanNumber;

    @InjectView(R.id.search_by_sale_number1)
    TextView tvSaleNumber1;
    @InjectView(R.id.search_by_money_number1)
    TextView tvMoneyNumber1;
    @InjectView(R.id.search_by_ping_number1)
    TextView tvPingNumber1;
    @InjectView(R.id.iv_momey_low1)
    ImageView ivMoneybot1;
    @InjectView(R.id.iv_ping_height1)
    ImageView ivPingTop1;
    @InjectView(R.id.iv_ping_low1)
    ImageView ivPingBot1;
    @InjectView(R.id.iv_momey_height1)
    ImageView ivMoneyTop1;

    @InjectView(R.id.rl_sale)
    RelativeLayout rlSaleNumber;
    @InjectView(R.id.rl_money)
    RelativeLayout rlMoneyNumber;
    @InjectView(R.id.rl_ping)
    RelativeLayout rlPingNumber;
    @InjectView(R.id.rl_xuan)
    RelativeLayout rlXuan;
    @InjectView(R.id.iv_xuan_low)
    ImageView ivXuanLow;
    @InjectView(R.id.iv_xuan_height)
    ImageView ivXuanHeight;
    @InjectView(R.id.search_by_sale_number)
    TextView tvSaleNumber;
    @InjectView(R.id.search_by_money_number)
    TextView tvMoneyNumber;
    @InjectView(R.id.search_by_ping_number)
    TextView tvPingNumber;
    @InjectView(R.id.iv_momey_low)
    ImageView ivMoneybot;
    @InjectView(R.id.iv_momey_height)
    ImageView ivMoneyTop;
    @InjectView(R.id.iv_ping_height)
    ImageView ivPingTop;
    @InjectView(R.id.iv_ping_low)
    ImageView ivPingBot;

    @InjectView(R.id.ll_shaxun1)
    LinearLayout LLShaiXuan1;
    @InjectView(R.id.ll_shaxun)
    LinearLayout LLShaiXuan;

    /**
     * Footer shown when a later page comes back with a non-zero code while results are already
     * listed.
     */
    @InjectView(R.id.ll_no_more_data)
    LinearLayout mLLNoMoreData;
    /**
     * rlNoSrearch and llhaveSearch are shown in turn, one hidden whenever the other is visible:
     * the no-result layout or the result grid.
     */
    @InjectView(R.id.ll_no_search)
    RelativeLayout rlNoSrearch;
    @InjectView(R.id.ll_have_search)
    LinearLayout llhaveSearch;

    @InjectView(R.id.search_result)
    GridViewNoScroll mGridViewProduct;
    /**
     * The list behind the adapter. goSearch sets it to null when a new sort starts, and
     * setSearchResultData replaces it on page 1 and appends to it on later pages.
     */
    private List<JsonMap<String, Object>> searshData;
    @InjectView(R.id.pull_to_refresh_type_scroll_view)
    PullToRefreshSpeceScrollView scrollview;

    /**
     * A new popup is built on every filter tap.
     */
    private MyClassificationTypeChosePopup popWindos;

    /**
     * Order matters here: views are injected first, then the listeners are installed, and the
     * requests go out last. That way every view the callbacks touch exists before any request is
     * sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // A null context means the fragment was re-created through the empty constructor. Both
        // fields are then rebuilt from the host activity and from the JSON saved in the arguments.
        if (context == null) {
            context = getActivity();
            data_gridview = JsonParseHelper.getJsonMap(getArguments().getString("data_gridview"));
        }
        // Must run before any injected field is used below.
        ButterKnife.inject(this, view);
        // Starts unfiltered: searches send typId and an empty brand until the popup picks
        // something.
        isChose = true;
        is = 2;
        //上拉和下拉都可以刷新
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉加载上一页，上拉加载下一页
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObserveScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {
                // Pulling down requests the previous page and pulling up the next. The page number
                // moves before the request is sent and does not go below 1.
                if (CurrutPage > 1) {
                    CurrutPage--;
                }
                getSearchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObserveScrollView> refreshView) {
                // Pull-up moves to the next page with no upper bound. An empty page adds nothing,
                // because only non-empty lists reach setSearchResultData.
                CurrutPage++;
                getSearchData();
            }
        });
        // The scroll offsets come from the inner ObserveScrollView, not from the pull-to-refresh
        // wrapper.
        ObserveScrollView refreshableView = scrollview.getRefreshableView();
        refreshableView.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset and LLShaiXuan.getTop() is the inline bar's
                // offset in its parent. For example, with the bar at 600px, scrolling to 601 shows
                // the floating bar and scrolling back to 600 hides it. The other values read here
                // do not affect visibility.
                int y = t;//距离屏幕的距离
                int top = LLShaiXuan.getTop();//筛选栏的顶部距离
                int top1 = scrollview.getChildAt(0).getTop();
                Log.i("lang", "距离屏幕的距离" + y);
                Log.i("langy", "距离丁布局的距离" + top);
                float scaleX = scrollview.getScaleX();
                float scaleY = scrollview.getScaleY();
                Log.i("lang", "距离scaleX的距离" + top1);
                Log.i("langy", "距离scaleY的距离" + scaleY);
                // 滚过筛选栏后显示悬浮的筛选栏
                if (y > top) {
                    LLShaiXuan1.setVisibility(View.VISIBLE);
                } else {
                    LLShaiXuan1.setVisibility(View.GONE);
                }
            }
        });
        //商品列表的点击事件
        mGridViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored before the first page arrives, and after goSearch has nulled
                // the list for a new sort.
                if (searshData == null) {
                    return;
                }
                // With type 55, the chosen product is returned to the host activity with result
                // code 11 and the activity is finished. Otherwise the product's detail screen is
                // opened.
                if (type == 55) {
                    // 将选中的商品返回给上一个界面
                    JsonMap<String, Object> jsonMap = searshData.get(position);
                    // Keys are renamed for the receiver: SalesName goes out as ProductName and
                    // Price as ShowPrice.
                    JsonMap<String, Object> data = new JsonMap<String, Object>();
                    data.put("ProductPic", jsonMap.getStringNoNull("ProductPic"));
                    data.put("ProductName", jsonMap.getStringNoNull("SalesName"));
                    data.put("ShowPrice", jsonMap.getStringNoNull("Price"));
                    data.put("ProductId", jsonMap.getStringNoNull("ProductId"));

                    Intent intent = new Intent();
                    intent.putExtra("msg1", new JsonMapOrListJsonMap2JsonUtil().map2Json(data));
                    context.setResult(11, intent);
                    context.finish();
                } else {
                    //此处 将点击position位置的商品对应的唯一id给商品详情界面
                    String imei = searshData.get(position).getString("ProductId");
                    // position indexes searshData directly, which works because the adapter was
                    // built on that same list.
                    Intent intent = new Intent(context,
                            ProductInfoActivity.class);
                    intent.putExtra(ProductInfoActivity.pid, imei);
                    startActivity(intent);
                }
            }
        });

        // All flags start at true, so the goSearch call below takes the first path of the sales
        // branch and leaves saleNumber false. The styling here repeats what that path sets.
        if (data_gridview != null) {
            moneyNumber = true;
            pingNumber = true;
            saleNumber = true;
            xuanNumber = true;
            updataNumber = true;
            tvSaleNumber.setTextColor(context.getResources().getColor(R.color.color_333333));
            tvMoneyNumber.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvPingNumber.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvXuanNumber.setTextColor(context.getResources().getColor(R.color.color_666666));
            ivMoneybot.setImageResource(R.drawable.lowest_unselect);
            ivPingBot.setImageResource(R.drawable.lowest_unselect);
            ivMoneyTop.setImageResource(R.drawable.highest_unselect);
            ivPingTop.setImageResource(R.drawable.highest_unselect);
            ivXuanLow.setImageResource(R.drawable.lowest_unselect);

            tvSaleNumber1.setTextColor(context.getResources().getColor(R.color.color_333333));
            tvMoneyNumber1.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvPingNumber1.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvXuanNumber1.setTextColor(context.getResources().getColor(R.color.color_666666));
            ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
            ivPingBot1.setImageResource(R.drawable.lowest_unselect);
            ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
            ivPingTop1.setImageResource(R.drawable.highest_unselect);
            ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
            // goSearch sets OrderType and CurrutPage again. typId must be read before that call,
            // because getSearchData sends it.
            OrderType = 0;
            CurrutPage = 1;
            typId = data_gridview.getStringNoNull("id");
            goSearch(rlSaleNumber);
            // The filter data request runs alongside the first search. Until it succeeds,
            // getPopwindsData returns without opening the popup.
            getShaixuanSearchData();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Converts dp to px and rounds half up. Density 2.0 and 30dp give 60.5, which truncates to
        // 60; density 1.5 and 15dp give 23.0, which becomes 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Handles both copies of every sort button. Each sort branch nulls searshData, restyles both
     * bars, sets OrderType, resets to page 1, sends the request and only then flips its own
     * direction flag, so the request carries the value from before the tap. Example with price:
     * the first tap sends Sequence true and leaves moneyNumber false; the next tap takes the else
     * path, sends false and flips the flag back to true.
     */
    @OnClick({R.id.rl_sale, R.id.rl_money, R.id.rl_ping, R.id.rl_xuan,
            R.id.rl_sale1, R.id.rl_money1, R.id.rl_ping1, R.id.rl_xuan1
    })
    public void goSearch(View view) {
        switch (view.getId()) {
            case R.id.rl_sale1:
            case R.id.rl_sale:
                // Nulling the list makes item clicks do nothing until the new page 1 arrives.
                searshData = null;
                moneyNumber = true;
                pingNumber = true;
                updataNumber = true;
                xuanNumber = true;
                // Both sales paths send the same request, because getSearchData fixes Sequence at
                // false for TYPE_SALE. They differ only in colours: the first marks sales as
                // current, the second gives every label the same colour.
                if (saleNumber == true) {
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot1.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
                    ivPingTop1.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    OrderType = TYPE_SALE;
                    CurrutPage = 1;
                    getSearchData();
                    saleNumber = saleNumber ? false : true;

                } else {
                    pingNumber = true;
                    updataNumber = true;
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.TextColor_444444));
                    ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot1.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
                    ivPingTop1.setImageResource(R.drawable.highest_unselect);
                    OrderType = TYPE_SALE;
                    CurrutPage = 1;
                    getSearchData();
                    saleNumber = saleNumber ? false : true;
                }

                break;
            case R.id.rl_money1:
            case R.id.rl_money:
                searshData = null;
                // The first path lights the upper price arrow and sends Sequence true. The second
                // lights the lower arrow and sends false.
                if (moneyNumber == true) {
                    pingNumber = true;
                    updataNumber = true;
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_select);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot1.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop1.setImageResource(R.drawable.highest_select);
                    ivPingTop1.setImageResource(R.drawable.highest_unselect);
                    OrderType = TYPE_MONEY;
                    CurrutPage = 1;
                    getSearchData();
                    moneyNumber = moneyNumber == true ? false : true;
                } else {
                    pingNumber = true;
                    updataNumber = true;
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot.setImageResource(R.drawable.lowest_select);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    ivMoneybot1.setImageResource(R.drawable.lowest_select);
                    ivPingBot1.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
                    ivPingTop1.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    OrderType = TYPE_MONEY;
                    CurrutPage = 1;
                    getSearchData();
                    moneyNumber = moneyNumber == true ? false : true;
                }
                break;
            case R.id.rl_ping1:
            case R.id.rl_ping:
                searshData = null;
                // The rl_ping button alternates between two sorts. The first is TYPE_UP, which
                // sends updataNumber (true on this path). The second is TYPE_PING, whose Sequence
                // comes from pingNumber instead.
                if (updataNumber == true) {
                    moneyNumber = true;
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_select);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot1.setImageResource(R.drawable.lowest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
                    ivPingTop1.setImageResource(R.drawable.highest_select);
                    OrderType = TYPE_UP;
                    CurrutPage = 1;
                    getSearchData();
                    updataNumber = updataNumber ? false : true;
                } else {
                    moneyNumber = true;
                    tvSaleNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    ivMoneybot.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot.setImageResource(R.drawable.lowest_select);
                    ivMoneyTop.setImageResource(R.drawable.highest_unselect);
                    ivPingTop.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow.setImageResource(R.drawable.lowest_unselect);

                    tvSaleNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvMoneyNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvXuanNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                    tvPingNumber1.setTextColor(context.getResources()
                            .getColor(R.color.color_333333));
                    ivMoneybot1.setImageResource(R.drawable.lowest_unselect);
                    ivPingBot1.setImageResource(R.drawable.lowest_select);
                    ivMoneyTop1.setImageResource(R.drawable.highest_unselect);
                    ivPingTop1.setImageResource(R.drawable.highest_unselect);
                    ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
                    OrderType = TYPE_PING;
                    CurrutPage = 1;
                    getSearchData();
                    updataNumber = updataNumber ? false : true;
                }
                break;
            case R.id.rl_xuan1:
            case R.id.rl_xuan:

                // The filter tab is styled as selected before the popup opens. The popup callback
                // sets it back to unselected if both returned lists are null.
                tvXuanNumber.setTextColor(getResources().getColor(
                        R.color.color_333333));
                ivXuanLow.setImageResource(R.drawable.lowest_select);
                tvXuanNumber1.setTextColor(getResources().getColor(
                        R.color.color_333333));
                ivXuanLow1.setImageResource(R.drawable.lowest_select);
                // The popup is always anchored to the inline filter bar, even when the floating
                // copy was tapped. Both copies of the filter views are restyled here.
                getPopwindsData(rlXuan);
                break;


        }

    }

    private String reasch;
    private List<JsonMap<String, Object>> typeList;

    /**
     * 弹出筛选分类、品牌的选择窗口
     *
     * @param v
     */
    public void getPopwindsData(View v) {
        // No popup opens until getShaixuanSearchData has stored a non-empty map, so early taps
        // only change the tab's style.
        if (getPopwindsData == null || getPopwindsData.size() == 0) {
            return;
        }

        final int width = ScreenUtil.getScreenWidth(context);
        // 高度为屏幕高度的一半
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup is half the screen height, truncated; a 1920px screen gives 960. It spans the
        // full screen width.
        double withd = height * 0.5;
        height = new Double(withd).intValue();

        popWindos = new MyClassificationTypeChosePopup(context, width, height, getPopwindsData, callBack, 23);
        popWindos.setBackgroundDrawable(new BitmapDrawable());
        popWindos.show(v);

    }

    /**
     * Receives the chosen positions and the lists they index. If both lists are null, the
     * unselected filter style comes back and the current results stay. Otherwise the old list is
     * cleared, the fragment switches to filtered mode and changeState runs a new search.
     */
    MyClassificationTypeChosePopup.CallBack callBack = new MyClassificationTypeChosePopup.CallBack() {
        @Override
        public void callback(int FenLeiposition, int PinPaiposition, List<JsonMap<String, Object>> fenleiData, List<JsonMap<String, Object>> pingpaiData) {

            if (fenleiData == null && pingpaiData == null) {
                tvXuanNumber.setTextColor(context.getResources()
                        .getColor(R.color.color_666666));
                ivXuanLow.setImageResource(R.drawable.lowest_unselect);
                tvXuanNumber1.setTextColor(context.getResources()
                        .getColor(R.color.color_666666));
                ivXuanLow1.setImageResource(R.drawable.lowest_unselect);
            } else {
                if (searshData != null) {
                    searshData.clear();
                }
                tvXuanNumber.setTextColor(context.getResources()
                        .getColor(R.color.color_333333));
                ivXuanLow.setImageResource(R.drawable.lowest_select);
                // From here on, getSearchData sends fenleiId and pinpaiId instead of typId and an
                // empty brand. Only onCreateView sets isChose back to true.
                isChose = false;
                is = 1;
                changeState(FenLeiposition, PinPaiposition, fenleiData, pingpaiData);
            }
        }
    };

    /**
     * Turns positions into ids, using only the entry at each position. The id is taken when that
     * entry's feilei flag is true, and an empty string is used when it is false. A position
     * outside a list leaves that id unchanged. Example: category position 2 with feilei false and
     * brand position 0 with feilei true give an empty fenleiId and a pinpaiId equal to that
     * brand's Id. Either way, the search restarts at page 1.
     */
    private void changeState(int FenLeiposition, int PinPaiposition, List<JsonMap<String, Object>> fenleiData, List<JsonMap<String, Object>> pingpaiData) {

        // 筛选分类
        for (int i = 0; i < fenleiData.size(); i++) {
            Log.i("mmmmmm", "" + fenleiData);
            boolean feilei = fenleiData.get(i).getBoolean("feilei");
            //判断第几个为选中状态
            if (i == FenLeiposition) {
                if (feilei) {
                    String categoryId = fenleiData.get(i).getStringNoNull("CategoryId");
                    fenleiId = categoryId;
                } else {
                    fenleiId = "";
                }
            }
        }

        // 筛选品牌
        for (int i = 0; i < pingpaiData.size(); i++) {
            boolean feilei = pingpaiData.get(i).getBoolean("feilei");
            //判断第几个为选中状态
            if (i == PinPaiposition) {
                if (feilei) {
                    String Id = pingpaiData.get(i).getStringNoNull("Id");
                    pinpaiId = Id;
                } else {
                    pinpaiId = "";
                }
            }
        }

        // 选中第一个分类时总是使用它的分类id
        int i1 = FenLeiposition;
        if (i1 == 0) {
            fenleiId = "" + fenleiData.get(i1).getStringNoNull("CategoryId");
        }
        CurrutPage = 1;
        getSearchData();
    }

    /**
     * 根据相关搜索条件进行搜索 包括 销量，价格，上新,筛选,上下拉
     */
    private void getSearchData() {
        // Shows the loading toast; resultFinally dismisses it.
        loadingToast.show();
        is++;
        // This request uses the library's own JsonMap type, unlike the HashMap used for the filter
        // data request.
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", "conditions");
        params.put("OrderType", OrderType);
        // Sequence sets the direction: TYPE_SALE sends false, and the other sorts send their
        // button's flag.
        if (OrderType == TYPE_SALE) {
            params.put("Sequence", false);
        } else if (OrderType == TYPE_MONEY) {
            params.put("Sequence", moneyNumber);
        } else if (OrderType == TYPE_UP) {
            params.put("Sequence", updataNumber);
        } else {
            params.put("Sequence", pingNumber);
        }
        // Example: a first price tap sends page 1 with Sequence true and flips moneyNumber to
        // false. A pull-up to page 2 would then read false, so the stored true is sent instead.
        if (CurrutPage == 1) pageOneSequence = params.get("Sequence"); else params.put("Sequence", pageOneSequence); // later pages keep page 1's order
        // Ten items per page. PageIndex starts at 1, like CurrutPage, which never drops below 1.
        params.put("PageIndex", CurrutPage);
        params.put("PageSize", 10);
        params.put("KeyWords", "");
        // Unfiltered searches send typId, or an empty string if it is null, plus an empty brand.
        // Filtered searches send the ids changeState picked, and either of those may be empty.
        if (isChose) {
            if (typId == null) {
                params.put("StrCategoryIds", "");
            } else {
                params.put("StrCategoryIds", typId);
            }
        } else {
            params.put("StrCategoryIds", fenleiId);
        }
        if (isChose) {
            params.put("Brand", "");
        } else {
            params.put("Brand", pinpaiId);
        }

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Posts to Action_GetReash with tag 1. The result arrives in callBacks, which every search
        // shares.
        getDataUtil.doPost(GetDataConfing.Action_GetReash, "conditions", params, 1);
    }

    /**
     * 搜索结果的回调
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        // Handles a response for any page. A code other than "0" switches the footer and, in
        // filtered mode, empties the grid and shows the no-result layout. Whatever the code, info
        // is then parsed as a list, and only a non-empty list reaches setSearchResultData, so an
        // empty page leaves the grid as it was.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int tag1 = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // After onDestroyView the injected views are null, so a response that arrives then is
            // dropped here.
            if (mLLNoMoreData != null) {
                if (!"0".equals(code)) {
                    // 当第一次显示的没有数据的时候,不显示下面的加载数据的布局
                    if (CurrutPage == 1 || searshData == null || !(searshData.size() > 0)) {
                        // The footer stays hidden on page 1 or when nothing is listed. It shows
                        // when a later page finds no more.
                        mLLNoMoreData.setVisibility(View.GONE);
                    } else {
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                    }
                    // 筛选后没有结果,清空以前的数据并显示无结果的布局
                    if (!isChose) {
                        // searshData may already be null from goSearch; in that case only the
                        // layouts switch.
                        if (searshData != null) {
                            searshData.clear();
                            adapter.notifyDataSetChanged();
                        }
                        llhaveSearch.setVisibility(View.GONE);
                        rlNoSrearch.setVisibility(View.VISIBLE);
                    }
                }
                //当点击分类选择的是没有被下拉的，这里的判断是用来结果从新获取的数据的条数
                if (is == 1) {
                    searshData.clear();
                }
                jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (jsonMap_list_jsonMap != null && jsonMap_list_jsonMap.size() != 0) {
                    setSearchResultData(jsonMap_list_jsonMap);
                }
            }
        }

        // Only shows the shared network error; the grid and the page state stay as they are.
        @Override
        public void resultReturnError(int tag, Response response,
                                      Exception exception) {
            ShowGetDataError.showNetError(context);
        }

        // Ends the loading toast and the pull-to-refresh animation. scrollview is null-checked
        // because reset may already have run.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            if (scrollview != null) {
                scrollview.onRefreshComplete();
            }
        }
    };

    /**
     * 获取筛选搜索的分类 品牌的名称
     */
    private void getShaixuanSearchData() {
        // Requests the categories and brands under typId. The parsed map is stored for
        // getPopwindsData and is not shown until the user taps the filter tab.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "conditions");
        params.put("twoCategoryId", typId);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int tag1 = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // Each success replaces the stored map as a whole.
                getPopwindsData = JsonParseHelper.getJsonMap(entity.getInfo());
            }

            @Override
            public void resultReturnError(int tag, Response response,
                                          Exception exception) {
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Posts with tag 1 like the search does, but to its own callback, so its response does not
        // reach callBacks.
        getDataUtil.doPost(GetDataConfing.Action_Get_Three_Category_AndBrandByTwoCategoryId, "data", params, 1);
    }

    /**
     * Called by callBacks only with a non-empty list of product maps.
     */
    public void setSearchResultData(List<JsonMap<String, Object>> map) {
        // The item width given to the adapter is the screen width minus 30dp. On a 1080px screen
        // at density 3.0 that is 1080 − 90 = 990px.
        WindowManager wm1 = context.getWindowManager();
        int width1 = wm1.getDefaultDisplay().getWidth();
        int i2 = dip2px(context, 30f);
        width1 = width1 - i2;
        // Page 1 builds a new list and a new adapter. Later pages append instead, so they need
        // page 1 to have run since goSearch last nulled the list.
        if (CurrutPage == 1) {
            /**
             * 第一次进入搜索或者点击搜索时
             */
            searshData = new ArrayList<JsonMap<String, Object>>();
            searshData.addAll(map);
            LogUtil.i("searshData", "" + searshData);


            adapter = new SearchResult(context, searshData,
                    R.layout.item_type_daily_gridview, new String[]{},
                    new int[]{}, R.drawable.icon_order, width1);
            // mGridViewProduct is null once the view has been reset; in that case nothing is
            // shown.
            if (adapter != null && mGridViewProduct != null) {
                mGridViewProduct.setAdapter(adapter);
                if (searshData != null && searshData.size() != 0) {
                    llhaveSearch.setVisibility(View.VISIBLE);
                    rlNoSrearch.setVisibility(View.GONE);
                } else {
                    llhaveSearch.setVisibility(View.GONE);
                    rlNoSrearch.setVisibility(View.VISIBLE);
                }
            }
        } else {
            /**
             * 翻页时追加数据
             */
            searshData.addAll(map);
            // Appends go to the list the adapter was built with, and notifyDataSetChanged then
            // redraws the grid.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every injected view through the generated injector's reset. Callbacks that arrive
     * later see nulls instead of views from a layout that no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
