/*
 * Builds the home screen. onCreate inflates a header into the pull-to-refresh grid, then either
 * shows home JSON cached in SharedPreferences or fetches it. setIndexData spreads that JSON over a
 * banner gallery with dots, a four-button menu, a seckill adapter, an image ad and a paged product
 * grid. GetDataUtil callbacks store the lists in fields such as data_guanggao, getHomeButton and
 * foolttempData, and the click listeners read those fields later. A Timer posts to handlerTop
 * every 2 s so the banner can auto-advance on the main thread. Pull down reloads everything from
 * page 1, and pull up fetches the next product page.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.adapter.BaseInderRecyerViewAdaper;
import so.shanku.yingjia.adapter.BaseIndexQiangGouAdapter;
import so.shanku.yingjia.adapter.IndexAdacneAdapter;
import so.shanku.yingjia.adapter.IndexAdvertisingAdapter;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CommonData;
import so.shanku.yingjia.utils.DateTools;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.MyGallery;

/***
 * 首页
 **/
@SuppressLint("HandlerLeak")
public class IndexActivity extends MyActivity {


    /**
     * These ButterKnife fields belong to headView, not to the activity layout. They stay null
     * until ButterKnife.inject(this, headView) runs in onCreate, so nothing may touch them before
     * that call.
     */
    @InjectView(R.id.index_gallery_guanggao)
    MyGallery g_guanggao;
    @InjectView(R.id.index_ll_guanggao_zhishiqi)
    LinearLayout i_ll_guanggao_zhishiqi;
    @InjectView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @InjectView(R.id.index_floor2_gridview)
    GridViewNoScroll index_floor2_gridview;
    @InjectView(R.id.miao_end_time)
    TextView miao_kill_end_time;
    @InjectView(R.id.hour)
    TextView miao_hour;
    @InjectView(R.id.minute)
    TextView miao_minute;

    /**
     * 商品详情
     **/
    @InjectView(R.id.id_one_footer)
    TextView tvOneFooter;
    /**
     * 首页搜索框
     **/
    @ViewInject(id = R.id.index_et_keyboard, click = "goSearchProduct")
    private TextView etSearch;

    /**
     * onCreate reads these afinal ViewInject fields right after setContentView, so they must
     * already be bound by then. The click and itemClick values name methods of this class, such as
     * goSearchProduct, goMessageShareDren and guanggaungItem.
     */
    @ViewInject(id = R.id.index_iv_search)
    private ImageView ivSearch;
    @ViewInject(id = R.id.tv_message_number)
    private TextView textViewMessageNumber;
    /**
     * initListenter also installs its own item click listener on this grid. That listener
     * subtracts the header row from the position before it calls guanggaungItem.
     */
    @ViewInject(id = R.id.foolt_list_666, itemClick = "guanggaungItem")
    PullToRefreshHeaderGridView fools666;
    @ViewInject(id = R.id.shapping_cart_num)
    private RelativeLayout rl_shopping_cart;
    @ViewInject(id = R.id.index_rl_top)
    private LinearLayout rlTop;
    @ViewInject(id = R.id.share_dren_message, click = "goMessageShareDren")
    private RelativeLayout rl_message;
    @ViewInject(id = R.id.index_ll_search, click = "goSearchProduct")
    private LinearLayout llSearch;
    //秒杀上面得友情提示
    private TextView shuxin;
    //上面头部
    private RelativeLayout topIndex;


    /**
     * onTouchListener writes this flag and handlerTop reads it, so the banner never auto-advances
     * while a finger is on it.
     */
    private boolean isDown = false;// 广告栏滚动动态刷新判断当前是否是按下状态
    private int width;
    private SharedPreferences sp;
    /**
     * handlerTop flips this flag on every timer message and only acts when it is true. With the 2
     * s timer, the banner therefore moves at most once every 4 s.
     */
    private boolean isFulshGuangGao = true;
    /**
     * Set to true in onCreate and to false in onPause; setDaoTime reads it.
     */
    private boolean ismiao = false;
    private long beentime;
    /**
     * Receives the delayed message 10 that onCreate sends and only passes it to the default
     * handling. onDestroy removes whatever is still queued.
     */
    Handler handlerrr = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private List<JsonMap<String, Object>> data_floor2;  //首页二楼的数据
    private List<JsonMap<String, Object>> data_floor3;  //首页三楼的数据
    private List<JsonMap<String, Object>> data_floor4;
    private List<JsonMap<String, Object>> data_floor5;
    private List<JsonMap<String, Object>> data_guanggao;
    private List<JsonMap<String, Object>> dataService;
    private List<JsonMap<String, Object>> qianggouData;

    /**
     * Holds the plate id from the first ADGetProductList_Infinite entry and is sent as
     * PlateInfoId. When it is empty, setIndexData does not request the product grid.
     */
    private String stringNoNullid;
    /**
     * Page index for the product grid, starting at 1. Pull-down resets it to 1, and a pull-up
     * reaching REFRESHING increments it before the request.
     */
    private int currentPage = 1;
    private IndextFoolterSixAdapter foolterSixAdapter;
    private BaseIndexQiangGouAdapter baseIndexQiangGouAdapter;
    /**
     * The pull handlers set this flag. The next getAllDataIndex or getIndexFoolterData shows
     * loadingToast and clears the flag, so a pull produces a single spinner.
     */
    private boolean isRefish = false;
    private LinearLayout mLLNoMoreData;
    private ConnectivityManager manager;
    private BaseAdapter adapterService;
    private boolean isTodayNight, isTomorrowNight;
    /**
     * Calls refrushDate on the main thread for any message it receives.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refrushDate();
        }
    };
    private LinearLayout llNoOrder;
    @ViewInject(id = R.id.tv_shopping_num)
    private TextView tvShoppingNum;
    /**
     * Inflated in onCreate and added as the grid's header. It holds all the ButterKnife-bound
     * views, so it scrolls together with the product grid.
     */
    private View headView;
    private BaseInderRecyerViewAdaper baseInderRecyerViewAdaper;

    /**
     * The order of steps here matters. The header must be injected before initListenter touches
     * g_guanggao. The view lookups must come before isNetworkAvailable. initListenter must create
     * the adapters before setIndexData fills them.
     */
    @SuppressLint("WrongConstant")
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtils.toLo("首页的onCreate方法调用");
        setContentView(R.layout.activity_index);
        // Inflates without a parent; addHeaderView below attaches the header to the grid.
        headView = View.inflate(this, R.layout.head_view_index, null);
        ButterKnife.inject(this, headView);
        fools666.getRefreshableView().addHeaderView(headView);
        llNoOrder = (LinearLayout) findViewById(R.id.ll_no_order);
        shuxin = (TextView) findViewById(R.id.shuaxin);
        topIndex = (RelativeLayout) findViewById(R.id.top_index);
        shuxin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        shuxin.getPaint().setAntiAlias(true);//抗锯齿
        mLLNoMoreData = (LinearLayout) findViewById(R.id.ll_no_more_data);
        // Needs llNoOrder, rlTop and topIndex, which the lines above look up; calling it earlier
        // would dereference null fields.
        isNetworkAvailable();

        // Clears isHomePOP before starting the popup, so the popup appears only once while the
        // application keeps that flag false.
        if (!TextUtils.isEmpty(getMyApplication().getHomeGuanggou()) && getMyApplication().isHomePOP) {
            getMyApplication().isHomePOP = false;
            Intent intent = new Intent(this, HomePopActivity.class);
            intent.putExtra("msg1", getMyApplication().getHomeGuanggou());
            startActivity(intent);
        }
        // sp must be assigned before the cache read below and before callBack_allDataIndexs writes
        // the "index" key.
        sp = getSharedPreferences("indexcode", MODE_PRIVATE);
        // Starts after 2000 ms and repeats every 2000 ms. The task only posts to handlerTop,
        // because a Timer runs its tasks on its own thread, not the UI thread.
        timerTop = new Timer();
        if (timerTaskTop == null) {
            timerTaskTop = new FlushTimerTask();
        }
        timerTop.schedule(timerTaskTop, 2 * 1000, 2 * 1000);
        rlTop.setBackgroundResource(R.color.BgColorBlueStart);
        // Ticks every 1000 ms starting immediately, running FlushTimerTask1.
        timer1 = new Timer();
        if (timerTask1 == null) {
            timerTask1 = new FlushTimerTask1();
        }
        timer1.schedule(timerTask1, 0, 1000);
        ismiao = true;
        handlerrr.sendEmptyMessageDelayed(10, 1000);
        // Creates baseInderRecyerViewAdaper, foolterSixAdapter and baseIndexQiangGouAdapter, and
        // sets isQiangGou to 1. setIndexData and getSData below rely on all of these.
        initListenter();
        // Renders the JSON cached from the last successful response without waiting for the
        // network. When the cache is present, no fresh home request is made here; new data then
        // comes only from a pull-down or a tap on shuxin.
        String index = sp.getString("index", "");
        if (!TextUtils.isEmpty(index)) {
            setIndexData(index);
        } else {
            getAllDataIndex();
        }
        // isQiangGou is already 1, so the request asks for type 1 and setQianggouData fills slot
        // 0.
        getSData();

        // The ad image is shown only when getHappyPic is non-empty, so get(0) finds an entry.
        // Because i is fixed at 0, the statistic always reports picture 0 % max(size, 1) = 0.
        ivAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toJumpeActivity(IndexActivity.this, getHappyPic.get(0));
                HashMap<String, String> map = new HashMap<>();
                int i = 0;
                map.put("msg", "点击了第" + i % (getHappyPic.size() == 0 ? 1 : getHappyPic.size()) + "张");
                ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeBannerClick", map);

            }
        });
    }

    /**
     * Sent as "type" by getSData. It also picks the adapter slot in setQianggouData: a value of 1
     * fills slot 0, and any other value fills slot 1.
     */
    private int isQiangGou = 0;

    /**
     * 请求服务器
     */
    public void getSData() {
        // The spinner shown here is dismissed in resultFinally, which covers both success and
        // error.
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);// 请求参数
        params.put("type", isQiangGou);
        GetDataUtil gData = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

                String smsg = singletEntity.getMsg();
                String code = singletEntity.getCode();
                String info = singletEntity.getInfo();
                // The response code is not checked here; the info string is parsed as a list and
                // handed directly to setQianggouData.
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                setQianggouData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception ex) {
                ShowGetDataError.showNetError(IndexActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Posts the seckill list request. Request tag 1 is passed back to the callbacks, which
        // ignore it.
        gData.doPost(GetDataConfing.Action_Seckill_List_PANICBUYING, ParamsConfing.typeData, params, 1);
    }

    /***
     * 判断是否有网络
     */
    private void isNetworkAvailable() {
        // onCreate calls this only once. Later, the success callbacks that receive code "0" hide
        // llNoOrder and show the top bars again.
        if (getMyApplication().isNetworkAvailable(this)) {
            llNoOrder.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
            topIndex.setVisibility(View.VISIBLE);
        } else {
            llNoOrder.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
            topIndex.setVisibility(View.GONE);
        }
    }

    //初始化事件
    @SuppressLint("ClickableViewAccessibility")
    private void initListenter() {
        // isQiangGou, isTodayNight and isTomorrowNight start out with the same values that
        // pull-down restores.
        isQiangGou = 1;
        isTodayNight = true;
        isTomorrowNight = false;
        baseIndexQiangGouAdapter = new BaseIndexQiangGouAdapter(this);
        baseInderRecyerViewAdaper = new BaseInderRecyerViewAdaper(this);
        foolterSixAdapter = new IndextFoolterSixAdapter(this);
        // The grid adapter is set while it is still empty; setCommodityNameAdaptrer fills it once
        // the product page arrives.
        fools666.setAdapter(foolterSixAdapter);
        /**
         * 广告焦点
         **/
        g_guanggao.setOnTouchListener(onTouchListener);        // 广告条目广告按下时暂停滚动
        etSearch.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the Enter key on ACTION_DOWN with text present, and hides the
                // soft keyboard.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!"".equals(etSearch.getText().toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (TextUtils.isEmpty(etSearch.getText())) {
                            toast.showToast(R.string.search_keybod_isnull);
                            return false;
                        }
                    }
                }
                // Always returns false, so the key event also reaches the view's default handling.
                return false;
            }
        });

        //购物车
        rl_shopping_cart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 这里跳转到购物车
                Intent intent = new Intent(IndexActivity.this, MyShoppingCartTwoActivity.class);
                startActivity(intent);
            }
        });

        fools666.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down restarts everything: it goes back to page 1, reloads the home data
                // (which requests the product grid again) and reloads the seckill list.
                isRefish = true;
                isScroll = true;
                isTodayNight = true;
                isTomorrowNight = false;
                isQiangGou = 1;
                currentPage = 1;
                getAllDataIndex();
                getSData();
                // The top bar is hidden while the refresh runs; the pull event listener shows it
                // again once the state reaches RESET.
                rlTop.setVisibility(View.GONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-up only marks the spinner here. The page request itself is started by the
                // pull event listener when the state reaches REFRESHING.
                isRefish = true;
                rlTop.setVisibility(View.GONE);
            }
        });
        // BOTH enables pull-from-start (reload) and pull-from-end (next page).
        fools666.setMode(PullToRefreshBase.Mode.BOTH);
        fools666.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<HeaderGridView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<HeaderGridView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // For a pull from the top, the top bar is visible only in RESET and hidden during
                // every other state of the gesture.
                if (direction.equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    if (PullToRefreshBase.State.RESET.equals(state)) {
                        rlTop.setVisibility(View.VISIBLE);
                    } else {
                        rlTop.setVisibility(View.GONE);
                    }
                } else if (PullToRefreshBase.State.REFRESHING.equals(state)) {
                    if (foolttempData != null && foolttempData.size() != 0) {
                        currentPage++;
                        getIndexFoolterData();
                    } else {
                        fools666.onRefreshComplete();
                    }
                }
            }
        });
        // Fetches the message count once at startup; tapping shuxin fetches it again.
        getUserInfoIndex();
        fools666.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the first getNumColumns positions as the header row. Subtracting
                // the column count gives an index into foolttempData: with 2 columns, position 5
                // maps to item 3, and positions 0 and 1 are ignored.
                int i = position - fools666.getRefreshableView().getNumColumns();
                if (i >= 0) {
                    guanggaungItem(parent, view, i, id);
                }
            }
        });
        // Tapping shuxin reloads the home data and the user info, but not the seckill list.
        shuxin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllDataIndex();
                getUserInfoIndex();
            }
        });

    }

    /**
     * 首页顶部的秒杀页时间
     */

    private void refrushDate() {
        // Works only once seckill data exists; the first entry's EventEndTime is used as the end
        // of the countdown.
        if (data_floor3 != null && data_floor3.size() != 0) {
            String date1 = data_floor3.get(0).getString("EventEndTime");
            long time = getTime(date1);
            Date date = new Date(time);
            String date3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
            String date2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            // getTime turns the end time into epoch milliseconds. Both that time and the current
            // time are formatted with the same pattern so DateTools can compute the gap in
            // seconds.
            int second = DateTools.getTimeDelta(date3, date2);
            String dateInfo = DateTools.formatSecond2Day(second);
            // The formatted string must split on ':' into at least three parts, because parts 1
            // and 2 are shown as hours and minutes.
            String[] split = dateInfo.split(":");

            miao_hour.setText(split[1]);
            miao_minute.setText(split[2]);
        }
    }

    /**
     * 商品数量
     **/
    @Override
    protected void onResume() {
        // Refreshes the cart badge every time the screen comes back, hiding it when the stored
        // count string is empty.
        super.onResume();
        if (TextUtils.isEmpty(getMyApplication().getShoppingcartnumber())) {
            tvShoppingNum.setVisibility(View.GONE);
        } else {
            tvShoppingNum.setVisibility(View.VISIBLE);
            tvShoppingNum.setText(getMyApplication().getShoppingcartnumber());
        }
    }

    //      广告刷新
    private void flushGuangGao(List<JsonMap<String, Object>> data) {
        // data_guanggao is replaced before anything else, because the dot indicator, handlerTop
        // and the click listener all read the current list.
        g_guanggao.setVisibility(View.VISIBLE);
        data_guanggao = data;
        if (data.size() == 0) {
            g_guanggao.setVisibility(View.GONE);
        } else {
            BaseAdapter gridView_adapter = new IndexAdvertisingAdapter(this, data, R.layout.item_index_guanggao, new String[]{"Path"}, new int[]{R.id.i_i_aiv_guanggao_pic}, R.drawable.banner_1);
            g_guanggao.setAdapter(gridView_adapter);

            // Starts near the middle of the int range, rounded down to a multiple of the list
            // size, so position % size is 0 and the first banner and dot show. For example,
            // Integer.MAX_VALUE / 2 is 1073741823; with 4 banners the remainder is 3, so defSelect
            // becomes 1073741820, and with 3 banners it stays 1073741823.
            int defSelect = Integer.MAX_VALUE / 2;
            int cha;
            if (defSelect % data.size() != 0) {
                cha = defSelect % data.size();
                defSelect = defSelect - cha;
            }
            flushGuangGaoZhiShiQi(defSelect);
            // Keeps the dots in step with the gallery on every selection change; when nothing is
            // selected, dot 0 is highlighted.
            g_guanggao.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    flushGuangGaoZhiShiQi(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    flushGuangGaoZhiShiQi(0);
                }
            });
            g_guanggao.setSelection(defSelect);

            // A view keeps only one item click listener, so the setOnItemClickListener call below
            // replaces this one.
            g_guanggao.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    position = position % data_guanggao.size();

                }

            });

            ///////////////点击广告刷新
            g_guanggao.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the large gallery position back to a list index. With 4 banners,
                    // position 1073741821 becomes index 1; that entry is passed to JumpUtils, and
                    // the same index is recorded in the click statistic.
                    int i = position % (data_guanggao.size() == 0 ? 1 : data_guanggao.size());
                    String s = data_guanggao.get(i).getString("LinkUrl");
                    JumpUtils.toJumpeActivity(IndexActivity.this, data_guanggao.get(position % (data_guanggao.size() == 0 ? 1 : data_guanggao.size())));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("msg", "点击了第" + position % (data_guanggao.size() != 0 ? data_guanggao.size() : 1) + "张");
                    ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeBannerClick", map);

                }

            });
        }
    }


    /**
     * 刷新滚动条目
     **/
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        // Rebuilds the indicator from scratch on every call, with one dot per banner. A null or
        // empty list leaves the indicator cleared.
        i_ll_guanggao_zhishiqi.removeAllViews();
        if (data_guanggao != null && data_guanggao.size() >= 1) {
            // Converts a gallery position to a dot index. With 3 banners, position 1073741824 % 3
            // = 1, so the second dot is highlighted.
            selectPposition = selectPposition % data_guanggao.size();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the dots are spaced 12 px apart whatever the screen
            // density.
            lp.setMargins(6, 0, 6, 0);
            for (int i = 0; i < data_guanggao.size(); i++) {
                ImageView iv = ToolsUtils.newPageDot(this);
                if (i == selectPposition) {
                    iv.setImageResource(R.drawable.dot_yes);
                } else {
                    iv.setImageResource(R.drawable.dot_no);
                }
                iv.setScaleType(ScaleType.FIT_XY);
                i_ll_guanggao_zhishiqi.addView(iv, lp);
            }
        }
    }

    /**
     * Requests the home content list; callBack_allDataIndexs handles the response. The spinner
     * appears only when a pull set isRefish.
     */
    private void getAllDataIndex() {
        if (isRefish) {
            loadingToast.show();
            isRefish = false;
        }
        GetDataUtil getPro_group = new GetDataUtil(callBack_allDataIndexs);
        getPro_group.doPost("/ProudctWebService.asmx/GetAdContentList", 1);
    }

    private List<JsonMap<String, Object>> homeTopShopProduct;
    private List<JsonMap<String, Object>> getHomeButton;
    private List<JsonMap<String, Object>> getHappyPic;


    /**
     * Handles the home content response. With code "0", it caches a non-empty info string under
     * "index" for the next onCreate and then renders it. Any other code leaves the screen
     * unchanged.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String smsg = singletEntity.getMsg();
            final String infos = singletEntity.getInfo();
            if ("0".equals(code)) {
                llNoOrder.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                topIndex.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(infos)) {
                    // commit writes synchronously, so the cache is on disk before setIndexData
                    // runs. An empty info string is not cached but still reaches setIndexData,
                    // which then reports a network error.
                    sp.edit().putString("index", infos).commit();
                }
                setIndexData(infos);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(IndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after both success and error, so the spinner and the grid's pull state are
            // always reset.
            loadingToast.dismiss();
            fools666.onRefreshComplete();
        }

    };

    /**
     * 初始化首页数据
     *
     * @param infos 首页数据
     */
    public void setIndexData(String infos) {

        // Expects a JSON array whose first element holds the named sublists read below. Only
        // element 0 is used.
        List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(infos);
        MyUtils.toLo(infos);
        // An empty or unparsable array shows the network error and leaves every section as it was.
        if (data.size() == 0) {
            ShowGetDataError.showNetError(this);
        } else {
            JsonMap<String, Object> info = data.get(0);
            // The seckill floor is replaced only by a non-empty list; an empty list keeps the
            // previous data_floor3 and countdown.
            if (info.getList_JsonMap("GetLimitTimeSeckill").size() != 0) {
                setDataFloor3(info.getList_JsonMap("GetLimitTimeSeckill"));
            }
            //其他
            flushGuangGao(info.getList_JsonMap("GetMobileHomeMainActiveList"));
            // 类目
            homeTopShopProduct = info.getList_JsonMap("HomeTopShopProduct_1");
            // Shows the ad only when the first GetHappyPic entry has a Path.
            getHappyPic = info.getList_JsonMap("GetHappyPic");
            if (getHappyPic != null && getHappyPic.size() != 0) {
                String path = getHappyPic.get(0).getStringNoNull("Path");
                if (TextUtils.isEmpty(path)) {
                    ivAdvertising.setImageResource(R.drawable.banner_1);
                    ivAdvertising.setVisibility(View.GONE);
                } else {
                    // NO_CACHE and NO_STORE make Picasso skip its memory cache for both reading
                    // and storing, so a new image at the same path is fetched again.
                    Picasso.with(this).load(path).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivAdvertising);
                    ivAdvertising.setVisibility(View.VISIBLE);
                }
            } else {
                ivAdvertising.setVisibility(View.GONE);
            }
            List<JsonMap<String, Object>> ADGetProductList_Infinite = info.getList_JsonMap("ADGetProductList_Infinite");
            // Reset to "" before the lookup. Any exception, such as an empty list, leaves it "",
            // and the product grid is then not requested at the end of this method.
            stringNoNullid = "";
            try {
                stringNoNullid = ADGetProductList_Infinite.get(0).getStringNoNull("Id");
            } catch (Exception ex) {


            }
            // 首页服务
            getHomeButton = info.getList_JsonMap("GetHomeButton");
            // setDataFloor2 ignores its argument and builds the menu from the getHomeButton field,
            // so that field must be assigned first.
            if (homeTopShopProduct.size() != 0 || getHomeButton.size() != 0) {
                setDataFloor2(null);
            }
            if (!TextUtils.isEmpty(stringNoNullid)) {
                getIndexFoolterData();
            }


        }
    }

    /**
     * The seckill adapter keeps two data slots: type 1 fills slot 0 and any other type fills slot
     * 1. The grid's adapter is then notified.
     */
    private void setQianggouData(List<JsonMap<String, Object>> data) {
        if (isQiangGou == 1) {
            baseIndexQiangGouAdapter.setItemData(data, 0);
            foolterSixAdapter.notifyDataSetChanged();
        } else {
            baseIndexQiangGouAdapter.setItemData(data, 1);
            foolterSixAdapter.notifyDataSetChanged();
        }

    }

    IndextFoolterSixAdapter indextFoolterSixAdapter;


    /**
     * Builds one cell per GetHomeButton entry, with an image from CommonData.indexFloor2Img[i].
     * That array therefore needs at least as many entries as there are buttons. Titles are copied
     * only for the first four entries.
     */
    private void setDataFloor2(List<JsonMap<String, Object>> data) {
        // 推荐商品楼层
        data_floor2 = new ArrayList<>();
        for (int i = 0; i < getHomeButton.size(); i++) {
            JsonMap<String, Object> gridview_guanggao = new JsonMap<>();
            gridview_guanggao.put("img", CommonData.indexFloor2Img[i]);
            if (i == 0) {
                String title2 = getHomeButton.get(0).getString("Title");
                gridview_guanggao.put("text", title2);
            } else if (i == 1) {
                String title2 = getHomeButton.get(1).getString("Title");
                gridview_guanggao.put("text", title2);
            } else if (i == 2) {
                String title3 = getHomeButton.get(2).getString("Title");
                gridview_guanggao.put("text", title3);
            } else if (i == 3) {
                String title4 = getHomeButton.get(3).getString("Title");
                gridview_guanggao.put("text", title4);
            }
            data_floor2.add(gridview_guanggao);
        }
        // 推荐商品调到自已的项目页面
        if (getHomeButton.size() == 4) {
            // A new adapter is attached only when there are exactly four buttons; any other count
            // leaves the grid with its earlier adapter.
            IndexAdacneAdapter adapter = new IndexAdacneAdapter(this, data_floor2, R.layout.item_index_floor2, new String[]{}, new int[]{}, 0, getHomeButton);
            index_floor2_gridview.setAdapter(adapter);
        }
        // Clicks do anything only when there are at least 3 buttons. Cell 0 needs a logged-in
        // user, and sends a guest to the login screen. Cells 1 to 3 jump straight to their entry
        // and record its title.
        index_floor2_gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                if (getHomeButton.size() >= 3) {
                    switch (arg2) {
                        case 0:
                            // For a logged-in user, cell 0 records two HomeMenuClick events: one
                            // with a fixed message and one with the button title.
                            String userId = getMyApplication().getUserId_2();
                            if (getHomeButton.size() >= 3) {
                                if (!TextUtils.isEmpty(userId)) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("msg", "优惠券点击");
                                    ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeMenuClick", map);
                                    JumpUtils.toJumpeActivity(IndexActivity.this, getHomeButton.get(0));
                                    String s = getHomeButton.get(0).getString("URLType");
                                    String title1 = getHomeButton.get(0).getString("Title");
                                    HashMap<String, String> map0 = new HashMap<>();
                                    map0.put("msg", title1);
                                    ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeMenuClick", map0);
                                } else {
                                    Intent intent = new Intent(IndexActivity.this, UserLoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case 1:
                            JumpUtils.toJumpeActivity(IndexActivity.this, getHomeButton.get(1));
                            String s = getHomeButton.get(1).getString("URLType");
                            String title2 = getHomeButton.get(1).getString("Title");
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("msg", title2);
                            ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeMenuClick", map1);
                            break;
                        case 2:
                            JumpUtils.toJumpeActivity(IndexActivity.this, getHomeButton.get(2));
                            String s1 = getHomeButton.get(2).getString("URLType");
                            String title3 = getHomeButton.get(2).getString("Title");
                            HashMap<String, String> map2 = new HashMap<>();
                            map2.put("msg", title3);
                            ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeMenuClick", map2);
                            break;
                        case 3:
                            JumpUtils.toJumpeActivity(IndexActivity.this, getHomeButton.get(3));
                            String s2 = getHomeButton.get(3).getString("URLType");
                            String title4 = getHomeButton.get(3).getString("Title");
                            HashMap<String, String> map3 = new HashMap<>();
                            map3.put("msg", title4);
                            ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomeMenuClick", map3);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    /**
     * 商品分类BaseInderRecyerViewAdaper
     **/
    private void setDataFloor3(final List<JsonMap<String, Object>> data) {

        // data_floor3 refers to the same list that is modified below, so refrushDate reads the
        // list with the marker inserted. Index 0 always stays a real entry, because a non-empty
        // list never gets the marker at position 0.
        data_floor3 = data;
        if (data == null || data.size() == 0) {

        } else if (data.size() <= 2) {
            JsonMap<String, Object> jsonMap = new JsonMap<>();
            jsonMap.put("gengduo", true);
            data.add(jsonMap);
        } else {
            JsonMap<String, Object> jsonMap = new JsonMap<>();
            jsonMap.put("gengduo", true);
            data.add(2, jsonMap);
        }

        baseInderRecyerViewAdaper.setItemData(data);
    }

    public void HotBrandMore(View v) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before clearing handlerTop's queue, so no new banner messages arrive
        // after pending ones are removed and none run after the activity is gone.
        if (timerTop != null) {
            timerTop.cancel();
        }
        handlerrr.removeCallbacksAndMessages(null);
        handlerTop.removeCallbacksAndMessages(null);
        timerTop.cancel();
        timer1.cancel();
        MyUtils.toLo("首页的onDestroy方法调用");
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears ismiao when the screen is left; onCreate sets it again only when the activity is
        // created anew, not on resume.
        ismiao = false;
    }

    public void setDaoTime() {
        // Starts a background thread that sleeps 1 s if ismiao is set and then ends; it never
        // touches views.
        new Thread() {
            @Override
            public void run() {
                if (ismiao) {
                    SystemClock.sleep(1000);
                }
            }
        }.start();
    }

    /**
     * Removes every non-digit and parses the rest as a long. For example, "a12-34" becomes 1234. A
     * minus sign is dropped too, and a string with no digits makes parseLong throw
     * NumberFormatException.
     */
    public long getTime(String data) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(data).replaceAll("").trim();
        return Long.parseLong(trim);
    }

    public void goSearchProduct(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    List<JsonMap<String, Object>> foolttempData;

    /**
     * Requests one product page of 10 items for the plate in stringNoNullid;
     * getCallBack_indexFoolters handles the result.
     */
    public void getIndexFoolterData() {
        if (isRefish) {
            loadingToast.show();
            isRefish = false;
        }
        // Uses the http library's own JsonMap type, not the aym JsonMap used elsewhere in this
        // class.
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);// 请求参数
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);
        params.put("PlateInfoId", stringNoNullid);
        // A null plate id only dismisses the spinner and sends no request. An empty string is
        // still sent.
        if (stringNoNullid == null) {
            loadingToast.dismiss();
        } else {
            GetDataUtil gData = new GetDataUtil(getCallBack_indexFoolters);
            gData.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
        }
    }

    /**
     * A null argument clears the grid adapter. Otherwise the ProductList of the response becomes
     * the grid's data.
     */
    private void setCommodityNameAdaptrer(JsonMap<String, Object> tempData) {
        if (tempData == null) {
            foolterSixAdapter.setItemData(null);
        } else {
            // On page 1, Title2 and Pictures are read and written back into the same map. Pictures
            // must be present, since its Path is read.
            if (currentPage == 1) {
                JsonMap<String, Object> newTempData = tempData;
                String title2 = newTempData.getStringNoNull("Title2");
                JsonMap<String, Object> pictures = newTempData.getJsonMap("Pictures");
                String path = pictures.getStringNoNull("Path");
                newTempData.put("Title2", title2);
                newTempData.put("Pictures", pictures);
            }
            // Page 1 replaces foolttempData with the parsed list and hides the whole grid, header
            // included, when that list is empty.
            List<JsonMap<String, Object>> productId = tempData.getList_JsonMap("ProductList");
            if (currentPage == 1) {
                foolttempData = productId;
                foolterSixAdapter.setItemData(foolttempData);
                if (foolttempData == null || foolttempData.size() == 0) {
                    fools666.setVisibility(View.GONE);
                } else {
                    fools666.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages are appended to the list object from page 1. The pull-up check only
                // gets here after a non-empty page 1.
                foolttempData.addAll(productId);
                foolterSixAdapter.setItemData(foolttempData);
            }
        }
    }

    /**
     * Handles a product page response. Code "0" passes the parsed map on, or null if the map is
     * empty. Any other code shows the "no more data" row only after page 1 and clears the grid
     * when the failure is on page 1.
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

            String smsg = singletEntity.getMsg();
            String code = singletEntity.getCode();
            String info = singletEntity.getInfo();
            if ("0".equals(code)) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                // An empty map means there are no products, so the grid is cleared rather than
                // given an empty ProductList.
                if (jsonMap.size() == 0) {
                    setCommodityNameAdaptrer(null);
                } else {
                    setCommodityNameAdaptrer(jsonMap);
                }

            } else {
                // currentPage was already incremented before this request, so a later pull-up asks
                // for the page after the failed one.
                if (currentPage != 1 && foolttempData != null) {
                    mLLNoMoreData.setVisibility(View.VISIBLE);
                } else {
                    mLLNoMoreData.setVisibility(View.GONE);
                }
                if (currentPage == 1) {
                    setCommodityNameAdaptrer(null);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(IndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            fools666.onRefreshComplete();
            if (isScroll) {
                isScroll = false;
            }
        }
    };

    /**
     * 条目四
     **/
    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        // position is already an index into foolttempData, because the grid listener subtracted
        // the header columns. The tap opens the product and records its title, price and id as
        // HomebottomGoodsClick.
        JumpUtils.toJumpeActivity(IndexActivity.this, foolttempData.get(position));
        HashMap<String, String> map = new HashMap<>();
        map.put("productName", foolttempData.get(position).getStringNoNull("Title"));
        map.put("productPrice", foolttempData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", foolttempData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(IndexActivity.this, "HomebottomGoodsClick", map, 1);
    }

    /**
     * Set to true on pull-down and cleared in the product callback's resultFinally.
     */
    private boolean isScroll = true;

    /**
     * 去消息
     **/
    public void goMessageShareDren(View v) {
        // Opens the message screen only for a logged-in user, judged by getUserId_2 being
        // non-empty; otherwise it goes to the login screen.
        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
            goLogin();
        } else {
            Intent intent = new Intent(IndexActivity.this, MessageShareDrenActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 去登陆
     **/
    private void goLogin() {

        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for each message FlushTimerTask posts. Only every other message
     * acts, and then only if the banner is not being touched and more than 1000 ms have passed
     * since the last release. time starts at 0, so the first check passes.
     */
    private Handler handlerTop = new Handler() {
        public void handleMessage(Message msg) {
            isFulshGuangGao = !isFulshGuangGao;
            if (isFulshGuangGao) {
                if (!isDown) {
                    // Measured from the last ACTION_UP or ACTION_CANCEL that onTouchListener
                    // recorded.
                    if (System.currentTimeMillis() - time > 1000) {
                        if (data_guanggao != null && data_guanggao.size() != 0) {
                            int defSelect = g_guanggao.getSelectedItemPosition();
                            // At the top of the int range, the position goes back to the aligned
                            // middle value, so the next step still lands on the banner after the
                            // first one.
                            if (defSelect == Integer.MAX_VALUE) {
                                defSelect = Integer.MAX_VALUE / 2;
                                if (defSelect % data_guanggao.size() != 0) {
                                    int cha = defSelect % data_guanggao.size();
                                    defSelect = defSelect - cha;
                                }
                            }
                            g_guanggao.setSelection(++defSelect);
                        }
                    }
                }
            }
        }
    };
    /**
     * ACTION_DOWN pauses auto-scroll, and ACTION_UP or ACTION_CANCEL resumes it and records the
     * time for the 1000 ms grace. Returning false lets the gallery still handle the touch.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {// 互斥监听器
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {// 广告获得焦点
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {// 广告失去焦点
                time = System.currentTimeMillis();
                isDown = false;
            }
            return false;
        }
    };
    /**
     * Created in onCreate and cancelled in onDestroy. A timer task is created only if its field is
     * still null.
     */
    private Timer timerTop, timer1;
    private FlushTimerTask timerTaskTop;
    private FlushTimerTask1 timerTask1;
    private long time;

    private class FlushTimerTask1 extends TimerTask {

        @Override
        public void run() {

        }
    }

    /**
     * Moves the banner work off the Timer thread by posting message 0 to handlerTop, which runs on
     * the main looper.
     */
    private class FlushTimerTask extends TimerTask {
        public FlushTimerTask() {
        }

        @Override
        public void run() {
            handlerTop.sendEmptyMessage(0);
        }
    }

    /**
     * Handles the user info response. Code "0" shows the top bars and sets the message badge from
     * ShareMsgNum, hiding the badge when the count is 0.
     */
    GetDataUtil.ICallBackResult callBackis = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

            String smsg = singletEntity.getMsg();
            String code = singletEntity.getCode();
            String info = singletEntity.getInfo();
            if ("0".equals(code)) {
                llNoOrder.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                topIndex.setVisibility(View.VISIBLE);
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(singletEntity.getInfo());
                // The count is shown exactly as received, so 12 appears as "12".
                int shareMsgNum = jsonMap.getInt("ShareMsgNum");
                if (shareMsgNum == 0) {
                    textViewMessageNumber.setVisibility(View.GONE);
                } else {
                    textViewMessageNumber.setVisibility(View.VISIBLE);
                    textViewMessageNumber.setText(shareMsgNum + "");
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(IndexActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the shared loadingToast, which may have been shown by a different request.
            loadingToast.dismiss();
        }
    };

    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        // Sends the request only for a logged-in user. A guest makes no request, and the badge
        // keeps its previous state.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
            MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(callBackis);
            getDataUtil.doPost(GetDataConfing.Action_GetUserClient, ParamsConfing.typeData, params, 1);
        }
    }
}
