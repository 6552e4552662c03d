/*
 * Builds the home shopping screen: a pull-to-refresh product grid whose header holds a rotating
 * banner gallery, a seckill strip with countdown, category, brand and themed lists, and two tabs
 * that switch the grid between a paged product plate and a daily-update feed. Loading is a chain:
 * getAllDataIndex posts the brand and themed request, that callback's finally posts the main index
 * request, and setIndexData renders the answer and starts footer paging when a plate id is
 * present. The two header responses are cached in SharedPreferences and replayed when their
 * request fails. currentPage and isEveryDay are shared by the tab clicks, the pull-up listener and
 * the footer callbacks, while a Timer drives banner rotation through handlerTop.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.util.log.Log;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.activity.HomePopActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.SeckillActivity;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.activity.XindongActivity;
import so.shanku.yingjia.adapter.BaseInderRecyerViewAdaper;
import so.shanku.yingjia.adapter.BaseIndexQiangGouAdapter;
import so.shanku.yingjia.adapter.BigbandAdapter;
import so.shanku.yingjia.adapter.IndexAdacneAdapter;
import so.shanku.yingjia.adapter.IndexAdvertisingAdapter;
import so.shanku.yingjia.adapter.IndexListViewAdapter;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.QingquAdapter;
import so.shanku.yingjia.adapter.QingquzhoubianAdapter;
import so.shanku.yingjia.adapter.SuperMiaoshaAdapter;
import so.shanku.yingjia.fragment.BaseFragment;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyGallery;
import so.shanku.yingjia.view.countdown.CountDownView;

public class PurchaseFragment extends BaseFragment {

    private static final int MODE_TIME = 100;

    /**
     * The fields below are bound by ButterKnife.inject against the inflated header view, not the
     * fragment layout, so they are usable only between onCreateView and the reset in
     * onDestroyView.
     */
    @InjectView(R.id.index_gallery_guanggao)
    MyGallery g_guanggao;
    @InjectView(R.id.rl_suibianguangguang)
    LinearLayout rl_suibianguangguang;
    @InjectView(R.id.rl_guangguang)
    RelativeLayout rl_guangguang;
    @InjectView(R.id.rl_everyday_updata)
    RelativeLayout rl_everyday_updata;
    @InjectView(R.id.tv_guangguang11)
    TextView tv_guangguang11;
    @InjectView(R.id.tv_everyday_11)
    TextView tv_everyday_11;
    @InjectView(R.id.index_ll_guanggao_zhishiqi)
    LinearLayout i_ll_guanggao_zhishiqi;
    @InjectView(R.id.index_floor2_gridview)
    GridViewNoScroll index_floor2_gridview;
    @InjectView(R.id.rl_supermiaosha1)
    RelativeLayout rl_supermiaosha1;
    @InjectView(R.id.Rl_supermiaosha)
    RelativeLayout rl_supermiaosha;
    @InjectView(R.id.id_one_footer1)
    TextView id_one_footer1;
    @InjectView(R.id.daojishi1)
    LinearLayout daojishi1;
    @InjectView(R.id.item_countdown1)
    CountDownView item_countdown1;
    @InjectView(R.id.hour2)
    TextView hour2;
    @InjectView(R.id.minute2)
    TextView minute2;
    @InjectView(R.id.second2)
    TextView second2;
    @InjectView(R.id.tv_gengduo1)
    TextView tv_gengduo1;
    @InjectView(R.id.rv_supermiaosha)
    RecyclerView rv_supermiaosha;
    @InjectView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @InjectView(R.id.iv_xindong)
    ImageView ivxindong;
    @InjectView(R.id.rl_ten_fenlei)
    RelativeLayout rltenFenlei;
    @InjectView(R.id.ll_bigband)
    LinearLayout ll_bigband;
    @InjectView(R.id.gv_bigband)
    GridViewNoScroll gv_bigband;
    @InjectView(R.id.lv_qingquzhoubian)
    ListViewNoScroll lv_qingquzhoubian;

    ListViewNoScroll indexLvnsQianggou;

    private View inflate;

    /**
     * Host activity, supplied by the two-argument constructor or taken from getActivity() in
     * onCreateView.
     */
    private PublicTopActivity mContext;
    private PullToRefreshHeaderGridView fools666;

    /**
     * True while a finger is down on the banner gallery; set by onTouchListener and read by
     * handlerTop to hold rotation.
     */
    private boolean isDown = false;
    private IndextFoolterSixAdapter foolterSixAdapter;
    private RelativeLayout topIndex;
    private QingquAdapter qingquadapter;
    private SuperMiaoshaAdapter superMiaoshaAdapter;
    private IndexListViewAdapter adapterService;
    private BaseIndexQiangGouAdapter baseIndexQiangGouAdapter;
    private GridView gv_everyday;
    /**
     * Flipped by every handlerTop message, so only every second timer tick can advance the banner,
     * about once every 4000 ms.
     */
    private boolean isFulshGuangGao = true;
    /**
     * One-shot flag set by pull-down: the next getAllDataIndex or getIndexFoolterData shows the
     * loading toast and clears it.
     */
    private boolean isRefish = false;
    private int isQiangGou;

    private boolean isEveryDay = false;
    /**
     * time holds the moment the last touch on the gallery ended; handlerTop waits more than 1000
     * ms after it before rotating again. beentime keeps the seckill end time read in
     * setDataFloor3.
     */
    private long time;
    private long beentime;
    private boolean isTomorrowNight;
    private boolean isTodayNight;

    private List<JsonMap<String, Object>> dataService;
    private List<JsonMap<String, Object>> data_floor3;
    private List<JsonMap<String, Object>> data_floor4;
    private List<JsonMap<String, Object>> qianggouData;
    private List<JsonMap<String, Object>> data_qingqu11;
    private List<JsonMap<String, Object>> data_guanggao;
    private List<JsonMap<String, Object>> classificationData;
    /**
     * foolttempData backs the footer grid: page 1 replaces it, later pages append to it, and the
     * grid click handler and the pull-up listener read it.
     */
    private List<JsonMap<String, Object>> foolttempData;
    private List<JsonMap<String, Object>> getXindong;
    private List<JsonMap<String, Object>> getHappyPic;
    private List<JsonMap<String, Object>> getQingquzhoubian;
    private List<JsonMap<String, Object>> getBigband; private List<JsonMap<String, Object>> data_bigband11;
    private BigbandAdapter bigbandAdapter;

    private TextView shuaxin;
    private MyApplication applicationContext;

    private LinearLayout mLLNoMoreData;
    private LinearLayout llNoOrder;
    /**
     * Plate id read from ADGetProductList_Infinite in setIndexData; null before that runs, empty
     * when the response carried none.
     */
    private String stringNoNullid;
    private BaseInderRecyerViewAdaper baseInderRecyerViewAdaper;
    /**
     * Hides Context.MODE_PRIVATE inside this class; it stays 0 unless the two-argument constructor
     * sets it, and only the "time" preferences lookup uses it.
     */
    private int MODE_PRIVATE;
    private SharedPreferences sp;
    /**
     * 1-based page sent as PageIndex by both footer requests; tab clicks and pull-down reset it to
     * 1, pull-up increments it.
     */
    private int currentPage = 1;

    /**
     * With this constructor mContext is taken from the host activity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public PurchaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public PurchaseFragment(PublicTopActivity mainActivity, int MODE_PRIVATE) {
        this.mContext = mainActivity;
        this.MODE_PRIVATE = MODE_PRIVATE;
    }

    /**
     * Order matters: the header must be attached and injected before setRollMap and initView,
     * which use the bound views, and initView must precede isNetworkAvailable and the shuaxin
     * listener because it assigns applicationContext, llNoOrder, topIndex and shuaxin.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = (PublicTopActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_purchase, null);
        inflate = inflater.inflate(R.layout.head_view_index, null);
        fools666 = (PullToRefreshHeaderGridView) view.findViewById(R.id.foolt_list_666);
        // The header becomes the grid's first row, so product positions start after it; the grid
        // click listener subtracts that offset.
        fools666.getRefreshableView().addHeaderView(inflate);
        ButterKnife.inject(this, inflate);


        setRollMap();
        initView(view);
        //判断网络是否连接
        isNetworkAvailable();
        getAllDataIndex();
        // The refresh button on the no-network layout restarts the whole load chain from the first
        // request.
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllDataIndex();

            }
        });
        return view;
    }

    public void initView(View view) {

        // Views and listeners are set up only with a host activity; the steps after initView in
        // onCreateView rely on fields assigned inside this block.
        if (mContext != null) {
            // Product-plate tab; resetting currentPage to 1 makes the callback replace the footer
            // list instead of appending to it.
            rl_guangguang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPage = 1;
                    getIndexFoolterData();

                    tv_guangguang11.setTextColor(mContext.getResources().getColor(R.color.app2_main_color));
                    tv_everyday_11.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    isEveryDay = false;
                }
            });
            // Daily-update tab; isEveryDay steers both the pull-up listener and the grid click
            // handler to the daily feed.
            rl_everyday_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPage = 1;
                    getEveryDaydata();
                    isEveryDay = true;
                    tv_everyday_11.setTextColor(mContext.getResources().getColor(R.color.app2_main_color));
                    tv_guangguang11.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    getEveryDaydata();
                }
            });
            // Holds the last successful header responses under the keys qingquzhoubian and index,
            // replayed by the error callbacks.
            sp = mContext.getSharedPreferences("indexcode", Context.MODE_PRIVATE);


            applicationContext = (MyApplication) mContext.getApplicationContext();
            topIndex = (RelativeLayout) view.findViewById(R.id.top_index);
            mLLNoMoreData = (LinearLayout) view.findViewById(R.id.ll_no_more_data);

            llNoOrder = (LinearLayout) view.findViewById(R.id.ll_no_order);
            tv_guangguang11.setTextColor(mContext.getResources().getColor(R.color.app2_main_color));
            tv_everyday_11.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            foolterSixAdapter = new IndextFoolterSixAdapter(mContext);
            fools666.setAdapter(foolterSixAdapter);//实例化

            shuaxin = (TextView) view.findViewById(R.id.shuaxin);

            //超级秒杀
            rv_supermiaosha.setItemAnimator(new DefaultItemAnimator());
            // Horizontal layout for the seckill strip; its items arrive through setDataFloor3.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_supermiaosha.setLayoutManager(mLinearLayoutManager);
            superMiaoshaAdapter = new SuperMiaoshaAdapter(mContext);
            rv_supermiaosha.setAdapter(superMiaoshaAdapter);


            tv_gengduo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent chakanmore = new Intent(mContext, SeckillActivity.class);
                    startActivity(chakanmore);
                }
            });


            bigbandAdapter = new BigbandAdapter(mContext);
            gv_bigband.setAdapter(bigbandAdapter);

            //首页弹窗广告
            if (!TextUtils.isEmpty(applicationContext.getHomeGuanggou())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                SharedPreferences time = mContext.getSharedPreferences("time", MODE_PRIVATE);
                Log.d("当前的时间-----main", str);
                String currentTime = time.getString("currentTime", "2017");
                Log.d("存储的时间", currentTime);
                if (currentTime.equals(str)) {
                    Intent intent = new Intent(mContext, HomePopActivity.class);
                    intent.putExtra("msg1", applicationContext.getHomeGuanggou());
                    mContext.startActivity(intent);
                }
            }

            ivAdvertising.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Only the first happy picture is used, so the index written to the statistics
                    // message is always 0.
                    if (getHappyPic != null && getHappyPic.size() > 0) {
                        JumpUtils.toJumpeActivity(mContext, getHappyPic.get(0));

                        HashMap<String, String> map = new HashMap<>();
                        map.put("msg", "点击了第" + (0 % (getHappyPic.size() == 0 ? 1 : getHappyPic.size())) + "张");
                        ClickStatisticsUtils.goStatistics(mContext, "HomeBannerClick", map);
                    }


                }
            });
            ivxindong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent xindong = new Intent(mContext, XindongActivity.class);
                    startActivity(xindong);
                }
            });

            // Pull-down reloads the header chain and the seckill list from page 1. Footer paging
            // on pull-up happens in the pull-event listener below.
            fools666.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

                    // isRefish makes the next getAllDataIndex show the loading toast; getSData
                    // also runs from the chain's callbacks, so one pull-down sends it more than
                    // once.
                    isRefish = true;
                    isScroll = true;
                    currentPage = 1;
                    getAllDataIndex();
                    //获取秒杀数据
                    getSData();

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

                    // Footer paging is handled by the pull-event listener below.
                }
            });
            // BOTH enables pulling from the end, which is what lets the pull-event listener below
            // page the footer.
            fools666.setMode(PullToRefreshBase.Mode.BOTH);

            // Paging rule: when a pull from the end reaches REFRESHING, a missing or empty footer
            // list just closes the indicator; otherwise currentPage advances and the active tab's
            // request runs, and its callback appends that page.
            fools666.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<HeaderGridView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<HeaderGridView> refreshView, PullToRefreshBase.State stateRName, PullToRefreshBase.Mode direction) {

                    if (direction.equals(PullToRefreshBase.Mode.PULL_FROM_START)) {

                        //向下拉刷新
                        if (PullToRefreshBase.State.RESET.equals(stateRName)) {
                        }

                    } else if (PullToRefreshBase.State.REFRESHING.equals(stateRName)) {
                        //向上拉加载更多
                        if (foolttempData == null || foolttempData.size() == 0) {
                            fools666.onRefreshComplete();
                        } else {
                            currentPage++;
                            if (isEveryDay) {
                                getEveryDaydata();
                            } else {
                                getIndexFoolterData();
                            }
                        }
                    }

                }
            });


            // Positions index data_bigband11 directly, the same list getBigband handed to
            // bigbandAdapter.
            gv_bigband.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent bigband = new Intent(mContext, ShopDetailsActivity.class);
                    bigband.putExtra("msg1",
                            data_bigband11.get(i).getStringNoNull("VendorId"));
                    startActivity(bigband);
                }
            });


            // data_floor3 is the list given to superMiaoshaAdapter in setDataFloor3, so adapter
            // positions index it directly.
            superMiaoshaAdapter.setOnItemClickListener(new SuperMiaoshaAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, ProductInfoActivity.class);
                    intent.putExtra("id", data_floor3.get(position).getStringNoNull("ProductId"));
                    startActivity(intent);

                }
            });
            // The touch listener records presses and releases so handlerTop does not rotate the
            // banner under the user's finger.
            g_guanggao.setOnTouchListener(onTouchListener);
            fools666.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The header fills the first row, taking numColumns positions; subtracting
                    // them gives the product index. With 2 columns, position 2 becomes product 0,
                    // and positions 0 and 1 give negative values that the check below rejects.
                    int i = position - fools666.getRefreshableView().getNumColumns();

                    Log.i("点击", "位置" + i);

                    if (i >= 0) {
                        if (!isEveryDay) {
                            guanggaungItem(parent, view, i, id);
                        } else {
                            Log.i("点击", "位置" + i);
                            // In the daily tab the product comes from foolttempData, which
                            // setCommodityNameAdaptrer filled from everydata's ProductList.
                            if (everydata != null && everydata.size() > 0) {
                                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                                intent.putExtra("id", foolttempData.get(i).getStringNoNull("ProductId"));
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Re-checks connectivity each time the screen returns, toggling the no-network layout; it does
     * not reload data.
     */
    @Override
    public void onResume() {
        super.onResume();

        isNetworkAvailable();
    }

    /**
     * position is already header-adjusted. The product map drives JumpUtils navigation, and the
     * same entry's Title, ShowPrice and ProductId go to click statistics.
     */
    public void guanggaungItem(AdapterView<?> parent, View view, int position,
                               long id) {
        JumpUtils.toJumpeActivity(mContext, foolttempData.get(position));

        HashMap<String, String> map = new HashMap<>();
        map.put("productName", foolttempData.get(position).getStringNoNull("Title"));
        map.put("productPrice", foolttempData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", foolttempData.get(position).getStringNoNull("ProductId"));

        ClickStatisticsUtils.goStatistics(mContext, "HomebottomGoodsClick", map, 1);

    }


    /**
     * 获取超级秒杀请求网络数据·
     */
    public void getSData() {
        // The loading toast stays up until resultFinally dismisses it, on success and on error
        // alike; the request sends isQiangGou as its type.
        loadingToast.show();

        JsonMap<String, Object> params = new JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", isQiangGou);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                String infos = entity.getInfo();
                if ("0".equals(code)) {
                } else {
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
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

        getDataUtil.doPost(GetDataConfing.Action_Seckill_List_PANICBUYING, ParamsConfing.typeData, params, 1);
    }


    /**
     * 首页所有数据首页数据
     */
    private void getAllDataIndex() {
        // The toast shows only for the first request after a pull-down; clearing the flag here
        // keeps getIndexFoolterData from showing it again in the same chain.
        if (isRefish) {
            loadingToast.show();
            isRefish = false;
        }

        // First link of the load chain; its resultFinally goes on to the index request whatever
        // the outcome.
        GetDataUtil getDataUtil1 = new GetDataUtil(callBack_qingquzhoubian);
        getDataUtil1.doPost("/ProudctWebService.asmx/GetListVeryBigTastePeriphery", 0);
    }

    /**
     * 请求网络获取 情趣周边 和超大品牌
     */
    GetDataUtil.ICallBackResult callBack_qingquzhoubian = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String infos = entity.getInfo();
            if ("0".equals(code)) {
                if (!TextUtils.isEmpty(infos)) {
                    sp.edit().putString("qingquzhoubian", infos).commit();
                }
                setQingquandbigband(infos);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);

            String index = sp.getString("qingquzhoubian", "");
            if (!TextUtils.isEmpty(index)) {
                setQingquandbigband(index);
            }
        }

        // Runs after success and after error, so the seckill and index requests are always sent
        // once this one ends.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();

            //获取秒杀数据
            getSData();


            GetDataUtil getDataUtil1 = new GetDataUtil(callBack_allDataIndexs);

            getDataUtil1.doPost("/ProudctWebService.asmx/GetAdContentList", 1);
        }
    };


    /**
     * Reads only the first object of the response: TastePeriphery feeds a new adapter for the
     * themed list, and VeryBig decides the brand grid. An empty response shows the network error
     * instead.
     */
    public void setQingquandbigband(String infos) {
        List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(infos);
        MyUtils.toLo(infos);
        if (data.size() == 0) {
            ShowGetDataError.showNetError(mContext);
        } else {
            //获取数据 显示首页数据
            JsonMap<String, Object> info = data.get(0);
            // This local list hides the field of the same name, so the field keeps its old value.
            List<JsonMap<String, Object>> getQingquzhoubian = info.getList_JsonMap("TastePeriphery");
            QingquzhoubianAdapter adapter = new QingquzhoubianAdapter(mContext, getQingquzhoubian);
            lv_qingquzhoubian.setAdapter(adapter);

            //超大品牌
            getBigband = info.getList_JsonMap("VeryBig");
            //是否有超大品牌
            if (getBigband == null || getBigband.size() == 0) {
                getBigband(getBigband);
            } else {
                ll_bigband.setVisibility(View.VISIBLE);
                //展示方式
                int exhibition_mode = getBigband.get(0).getInt("ExhibitionMode");
                if (exhibition_mode == 1 && getBigband.size() > 1) {
                    getBigband.remove(0);
                    getBigband(getBigband);
                }
            }
        }
    }

    /**
     * 请求网络获得首页全部数据的回调
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String infos = entity.getInfo();
            llNoOrder.setVisibility(View.GONE);

            //数据请求到了
            if ("0".equals(code)) {
                llNoOrder.setVisibility(View.GONE);
                topIndex.setVisibility(View.VISIBLE);
                rl_suibianguangguang.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(infos)) {
                    sp.edit().putString("index", infos).commit();
                }
                //设置数据
                setIndexData(infos);


            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);

            String index = sp.getString("index", "");
            if (!TextUtils.isEmpty(index)) {
                setIndexData(index);
            }


        }

        // Closes the pull-to-refresh indicator, because this is the last step of the header chain,
        // and then requests the seckill list once more.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            fools666.onRefreshComplete();


            //获取秒杀数据

            getSData();


        }
    };

    /**
     * Timer.schedule rejects a task that has already been scheduled, and an existing timerTaskTop
     * is kept, so this relies on running once per fragment instance.
     */
    private void setRollMap() {

        timerTop = new Timer();
        if (timerTaskTop == null) {
            timerTaskTop = new FlushTimerTask();
        }
        // First tick after 2000 ms, then every 2000 ms. The task runs on the Timer thread and only
        // posts a message, so the gallery changes on the handler's thread.
        timerTop.schedule(timerTaskTop, 2000, 2000);
    }

    /**
     * Uses applicationContext and the two layouts assigned in initView, so initView must have run
     * first.
     */
    private void isNetworkAvailable() {
        boolean isOnLine = applicationContext.isNetworkAvailable(activity);
        if (!isOnLine) {
            llNoOrder.setVisibility(View.VISIBLE);
            topIndex.setVisibility(View.GONE);
        } else {
            llNoOrder.setVisibility(View.GONE);
            topIndex.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the category grid only for a non-empty list; a click passes the tapped category map to
     * JumpUtils.
     */
    public void setClassificationData(final List<JsonMap<String, Object>> classificationData) {
        if (classificationData == null || classificationData.size() == 0) {

        } else {
            IndexAdacneAdapter adapter = new IndexAdacneAdapter(mContext, classificationData, R.layout.item_index_floor2, new String[]{}, new int[]{}, 0, null);
            index_floor2_gridview.setAdapter(adapter);
        }


        index_floor2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("11", "yizhiyu");
                JumpUtils.toJumpeActivity(mContext, classificationData.get(i));
            }
        });
    }

    /**
     * Renders the index response: the seckill strip, banner, category grid, happy picture, footer
     * plate id and Beckoning picture, each taken from its own key of the first object. An empty
     * response shows the network error.
     */
    public void setIndexData(final String infos) {

        List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(infos);
        MyUtils.toLo(infos);
        if (data.size() == 0) {
            ShowGetDataError.showNetError(mContext);

        } else {
            //获取数据 显示首页数据

            JsonMap<String, Object> info = data.get(0);
            Log.i("nnn", "" + info);

            List<JsonMap<String, Object>> getLimitTimeSeckill = info.getList_JsonMap("GetLimitTimeSeckill");
            // The seckill header and strip are shown only with at least one item, which
            // setDataFloor3 needs because it reads get(0).
            if (getLimitTimeSeckill.size() == 0) {
                rl_supermiaosha1.setVisibility(View.GONE);
                rv_supermiaosha.setVisibility(View.GONE);
            } else {
                rl_supermiaosha1.setVisibility(View.VISIBLE);
                rv_supermiaosha.setVisibility(View.VISIBLE);
                setDataFloor3(info.getList_JsonMap("GetLimitTimeSeckill"));
            }
            //广告数据
            List<JsonMap<String, Object>> getMobileHomeMainActiveList = info.getList_JsonMap("GetMobileHomeMainActiveList");
            flushGuangGao(getMobileHomeMainActiveList);
            //十大分类
            List<JsonMap<String, Object>> categoryButton = info.getList_JsonMap("CategoryButton");
            if (categoryButton != null && categoryButton.size() != 0) {
                rltenFenlei.setVisibility(View.VISIBLE);

                setClassificationData(categoryButton);
            } else {
                rltenFenlei.setVisibility(View.GONE);
            }
            List<JsonMap<String, Object>> homeTopShopProduct_11 = info.getList_JsonMap("HomeTopShopProduct_1");

            //欢乐图片
            getHappyPic = info.getList_JsonMap("GetHappyPic");
            Log.i("zzz", "" + getHappyPic);
            if (getHappyPic != null && getHappyPic.size() != 0) {
                String pic1 = getHappyPic.get(0).getStringNoNull("Path");

                if (TextUtils.isEmpty(pic1)) {
                    ivAdvertising.setImageResource(R.drawable.banner_1);
                    ivAdvertising.setVisibility(View.GONE);
                } else {
                    // NO_CACHE and NO_STORE make Picasso skip its memory cache for both reading
                    // and writing, so the image is fetched again on every render.
                    Picasso.with(mContext).load(pic1).placeholder(R.drawable.banner_1)
                            .error(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivAdvertising);
                    ivAdvertising.setVisibility(View.VISIBLE);
                }
            } else {
                ivAdvertising.setVisibility(View.GONE);
            }

            //底部商品板块的id
            List<JsonMap<String, Object>> adGetProductList_infinite = info.getList_JsonMap("ADGetProductList_Infinite");
            // Reset before parsing so a response without a plate leaves an empty id. A null or
            // empty list throws inside the try and is ignored, and the footer request is then
            // skipped.
            stringNoNullid = "";
            try {
                stringNoNullid = adGetProductList_infinite.get(0).getStringNoNull("Id");
            } catch (Exception e) {

            }

            if (!TextUtils.isEmpty(stringNoNullid)) {
                getIndexFoolterData();
            }
            //信动节图片Beckoning
            getXindong = info.getList_JsonMap("BeckoningPic");
            if (getXindong != null && getXindong.size() != 0) {
                String pic1 = getXindong.get(0).getStringNoNull("Path");

                if (TextUtils.isEmpty(pic1)) {
                    ivxindong.setVisibility(View.GONE);
                } else {
                    Picasso.with(mContext).load(pic1).placeholder(R.drawable.gridview_1)
                            .error(R.drawable.gridview_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivxindong);
                }
            } else {
                ivxindong.setVisibility(View.GONE);
            }


        }
    }

    private void setServiceData(List<JsonMap<String, Object>> getServiceTellPictures) {
        if (getServiceTellPictures == null) {
        } else {
            String stringNoNull = getServiceTellPictures.get(0).getStringNoNull("Title2");
            if (TextUtils.isEmpty(stringNoNull)) {

            } else {
            }
        }
        dataService = getServiceTellPictures;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 3 dp gives 4.5
     * + 0.5 = 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Keeps only the digits and parses them as a long, so "a12b-3" becomes 123; a string with no
     * digits makes Long.parseLong throw NumberFormatException.
     */
    public long getTime(String data) {
        String regEx = "[^0-9]";//规则
        Pattern p = Pattern.compile(regEx);//编译字符串
        String trim = p.matcher(data).replaceAll("").trim();
        return Long.parseLong(trim);
    }

    /**
     * 首页第一个楼层-超级秒杀
     *
     * @param data
     */
    private void setDataFloor3(List<JsonMap<String, Object>> data) {
        data_floor3 = data;
        String eventendtime = data.get(0).getStringNoNull("EventEndTime");

        if (!TextUtils.isEmpty(eventendtime)) {

            long time = getTime(eventendtime);
            beentime = time;
            long l = beentime - System.currentTimeMillis();
            item_countdown1.setLeftTime(l);
            item_countdown1.start();
        }
        superMiaoshaAdapter.setItemData(data);
    }


    //设置大品牌……
    public void getBigband(List<JsonMap<String, Object>> data) {
        data_bigband11 = data;
        bigbandAdapter.setItem(data);
    }

    /**
     * Created on the fragment's constructing thread, so messages from the Timer are handled there.
     * Each message flips isFulshGuangGao, and only the messages that set it to true may advance
     * the banner.
     */
    private Handler handlerTop = new Handler() {
        public void handleMessage(android.os.Message msg) {
            isFulshGuangGao = !isFulshGuangGao;
            if (!isFulshGuangGao) {
            } else {
                // Advances only when no finger is down, more than 1000 ms have passed since the
                // last release, and banner data exists.
                if (isFulshGuangGao && !isDown && (System.currentTimeMillis() - time) > 1000 && data_guanggao != null && data_guanggao.size() != 0) {
                    int selItem = g_guanggao.getSelectedItemPosition();
                    // Keeps the selection from running past the end of the gallery's positions: it
                    // jumps back to Integer.MAX_VALUE / 2 = 1073741823, aligned down to a multiple
                    // of the list size, so with 4 banners it becomes 1073741820, which is entry 0.
                    if (selItem == Integer.MAX_VALUE) {
                        selItem = Integer.MAX_VALUE / 2;
                        if (selItem % (data_guanggao.size()) != 0) {
                            selItem = selItem - selItem % (data_guanggao.size());
                        }
                    }
                    g_guanggao.setSelection(selItem + 1);
                }
            }
        };
    };


    /**
     * Requests one page of 10 daily items for currentPage; callBacks1 handles the answer.
     */
    private void getEveryDaydata() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);

        GetDataUtil getDataUtil = new GetDataUtil(callBacks1);
        getDataUtil.doPost(GetDataConfing.Action_getEverydayData, ParamsConfing.typeData, params, 4);
    }

    /**
     * Last daily response; the grid click handler in the daily tab checks that it is non-empty.
     */
    private JsonMap<String, Object> everydata;
    /**
     * 每日更新的数据回调
     */
    GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int index = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String infos = entity.getInfo();
            if ("0".equals(code)) {
                Log.i("shangxin", infos);
                // The daily response is a single object, not a list; setCommodityNameAdaptrer
                // reads its ProductList under the same page rules as the product plate.
                everydata = JsonParseHelper.getJsonMap(entity.getInfo());
                android.util.Log.i("every", "" + everydata);
                if (everydata == null || everydata.size() <= 0) {

                } else {
                    setCommodityNameAdaptrer(everydata);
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
            fools666.onRefreshComplete();
        }
    };

    private boolean isScroll = true;

    //刷新广告数据
    private void flushGuangGao(final List<JsonMap<String, Object>> data) {
        g_guanggao.setVisibility(View.VISIBLE);
        data_guanggao = data;

        if (data.size() == 0) {
            g_guanggao.setVisibility(View.GONE);
        } else {

            BaseAdapter adapter = new IndexAdvertisingAdapter(activity, data, R.layout.item_index_guanggao,
                    new String[]{"Path"}, new int[]{R.id.i_i_aiv_guanggao_pic}, R.drawable.banner_1);
            g_guanggao.setAdapter(adapter);

            // Starts in the middle of the gallery's positions, aligned down to a multiple of the
            // list size so entry 0 is shown first; with 3 banners 1073741823 is already a
            // multiple, with 4 it becomes 1073741820.
            int selection = Integer.MAX_VALUE / 2;
            if (selection % data.size() != 0) {
                selection = selection - (selection % data.size());
            }

            //刷新指示器
            flushGuangGaoZhiShiQi(selection);
            g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    flushGuangGaoZhiShiQi(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    flushGuangGaoZhiShiQi(0);
                }
            });

            g_guanggao.setSelection(selection);
            g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    position = position % (data_guanggao.size());


                }
            });

            // Gallery positions are large; i modulo the list size picks the banner, so with 4
            // banners position 1073741821 opens entry 1, and the same index goes to click
            // statistics.
            g_guanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    String linkUrl = data_guanggao.get(i % (data_guanggao.size() == 0 ? 1 : data_guanggao.size())).getString("LinkUrl");
                    JumpUtils.toJumpeActivity(mContext,data_guanggao.get(i % (data_guanggao.size() == 0 ? 1 : data_guanggao.size())));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("msg", "点击了第" + (i % (data_guanggao.size() != 0 ? data_guanggao.size() : 1)) + "张");
                    ClickStatisticsUtils.goStatistics(mContext, "HomeBannerClick", map);
                }
            });
        }
    }

    /**
     * 刷新广告指示器
     *
     * @param selectPposition
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        i_ll_guanggao_zhishiqi.removeAllViews();

        if (data_guanggao != null && data_guanggao.size() >= 1) {
            int selected = selectPposition % data_guanggao.size();
            ImageView iv;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 0, 6, 0);

            for (int index = 0; index < data_guanggao.size(); index++) {

                iv = ToolsUtils.newPageDot(mContext);
                if (index == selected) {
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
     * Callback for one footer page: code "0" passes the parsed object, or null when it is empty,
     * to setCommodityNameAdaptrer. Any other code shows "no more data" only for pages after the
     * first that already have data, and clears the grid on page 1.
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int index = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String infos = entity.getInfo();
            if ("0".equals(code)) {
                JsonMap<String, Object> data = JsonParseHelper.getJsonMap(infos);
                MyUtils.toLo(entity.getInfo());
                if (data.size() == 0) {
                    setCommodityNameAdaptrer(null);
                } else {
                    setCommodityNameAdaptrer(data);
                }
            } else {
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
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(mContext);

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
     * 分页获取首页底部商品列表
     */
    public void getIndexFoolterData() {

        if (isRefish) {
            loadingToast.show();
            isRefish = false;
        }
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);

        params.put("PlateInfoId", stringNoNullid);
        // Before setIndexData has run the id is null; then no request is sent and only the toast
        // is closed.
        if (stringNoNullid == null) {
            loadingToast.dismiss();
        } else {
            GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
            getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
        }


    }

    /**
     * A null tempData clears the grid. Otherwise ProductList replaces foolttempData on page 1, and
     * the grid is hidden when that page is empty.
     */
    private void setCommodityNameAdaptrer(JsonMap<String, Object> tempData) {
        List<JsonMap<String, Object>> productId = null;
        if (tempData == null) {
            foolterSixAdapter.setItemData(null);
        } else {
            if (currentPage == 1) {
                JsonMap<String, Object> newTempData = tempData;
                String title = newTempData.getStringNoNull("Title2");
                JsonMap<String, Object> pictures = newTempData.getJsonMap("Pictures");
                String path = pictures.getStringNoNull("Path");
                newTempData.put("Title2", title);
                newTempData.put("Pictures", pictures);

            }
            productId = tempData.getList_JsonMap("ProductList");

            if (currentPage == 1) {
                foolttempData = productId;
                foolterSixAdapter.setItemData(foolttempData);
                foolterSixAdapter.notifyDataSetChanged();
                if (foolttempData == null || foolttempData.size() == 0) {
                    fools666.setVisibility(View.GONE);
                } else {
                    fools666.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages append to the same list object that page 1 stored, then hand it back
                // to the adapter.
                foolttempData.addAll(productId);
                foolterSixAdapter.setItemData(foolttempData);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerTop != null) {
            timerTop.cancel();
        }
        handlerTop.removeCallbacksAndMessages(null);
        timerTop.cancel();
        ButterKnife.reset(this);
    }

    private Timer timerTop;
    private FlushTimerTask timerTaskTop;


    /**
     * Runs on the Timer thread and only sends an empty message, leaving all view work to
     * handlerTop.
     */
    private class FlushTimerTask extends TimerTask {
        public void run() {
            handlerTop.sendEmptyMessage(0);
        }
    }

    /**
     * Records presses and releases on the gallery for handlerTop; returning false leaves the touch
     * to the gallery's own scrolling and clicks.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                time = System.currentTimeMillis();
                isDown = false;
            }
            return false;
        }
    };


}
