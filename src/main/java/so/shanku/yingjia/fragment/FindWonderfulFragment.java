/*
 * Builds a discovery screen with an image banner, three tabs created in code and a paged list
 * whose content depends on the selected tab. onCreateView binds the views and builds the tabs,
 * then sends one banner request and the first list request; pulling up the scroll view asks for
 * the next page. The selected type, the page number, the loaded list rows and the banner rows live
 * in fields shared by the tab handler, the request methods and the callbacks. Every reply reaches
 * callBacks, which routes it by request tag. List replies first pass a wrapper that drops replies
 * made for an older tab or page.
 */
package so.shanku.yingjia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.adapter.DiscoveryGodnessAdapter;
import so.shanku.yingjia.util.BannerImageLoader;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class FindWonderfulFragment extends BaseFragment {
    /**
     * Request tags: callBacks compares each reply's tag with these to decide whether it carries
     * banner rows or list rows.
     */
    private static final int TAG_BANNER = 11;
    private static final int TAG_GRID_DATA = 12;
    /**
     * Key set on each tab's entry in discoveryData: true for the selected tab and false for the
     * others.
     */
    public static final String ISCHOSE = "isChose";
    private static final int TAG_GRID_DATC = 13;
    @InjectView(R.id.banner)
    Banner mBanner;
    @InjectView(R.id.tab_ll)
    LinearLayout tabLl;
    @InjectView(R.id.view_pager_indector)
    HorizontalScrollView viewPagerIndector;
    @InjectView(R.id.ll_tab_chose)
    LinearLayout mLLTabLL;
    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView mScrollView;
    @InjectView(R.id.ll_no_more_data)
    LinearLayout mLLNoMoreData;
    private View mHeadView;
    /**
     * One-based page index sent as pageIndex. It is reset to 1 on a tab change or a reload from
     * the adapter, raised by pull-up, and lowered again when the current page fails.
     */
    private int currentPage = 1;
    private DiscoveryGodnessAdapter adapterGodness;
    private int pos;
    /**
     * discoveryData holds one entry per tab, in the same order as tabLl's children. disData holds
     * the list rows loaded so far for the current tab.
     */
    private List<JsonMap<String, Object>> discoveryData, disData;
    private List<JsonMap<String, Object>> mBannerData;
    private ListViewNoScroll mPullTolistView;
    /**
     * Value sent as Type: 5, 4 or 0 for tabs 0, 1 and 2. The banner click handler also reads it.
     */
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_find_winderful, null);
        ButterKnife.inject(this, view);
        mPullTolistView = (ListViewNoScroll) view.findViewById(R.id.discrory_list_view);
        // Must follow the injection because it writes to mBanner and tabLl. The banner stays
        // hidden unless banner rows from an earlier load are still held in mBannerData.
        initDatas();
        mScrollView.getRefreshableView().smoothScrollTo(0, 0);
        ToolsUtils.setViewHigh(activity, mLLTabLL, 0.13333333333333333);
        currentPage = 1;
        type = 5;
        // Both requests go out together and their replies may arrive in either order; callBacks
        // tells them apart by tag.
        getBannerData();
        getDataDive();
        // Only pulling from the end is enabled, so the empty pull-down handler is not expected to
        // run.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is incremented before the request so that the wrapper in getDataDive
                // captures the new page. A failure of that page lowers it back.
                currentPage++;
                getDataDive();
            }
        });


        return view;
    }

    /**
     * Tab names come from string resources. The order in which they are added fixes which tab
     * index maps to which type in changeState.
     */
    private void initDatas() {
        if (mBannerData != null && mBannerData.size() != 0){
            mBanner.setVisibility(View.VISIBLE);
        }else {
            mBanner.setVisibility(View.GONE);
        }
        //动态创建 tabs
        ArrayList<JsonMap<String, Object>> data = new ArrayList<JsonMap<String, Object>>();
        JsonMap<String, Object> hotMap = new JsonMap<String, Object>();
        hotMap.put("name", getString(R.string.hot_hours));
        data.add(hotMap);
        //测评
        JsonMap<String, Object> ceMap = new JsonMap<String, Object>();
        ceMap.put("name", getString(R.string.ce_ping));
        data.add(ceMap);
        //科普
        JsonMap<String, Object> keMap = new JsonMap<String, Object>();
        keMap.put("name", getString(R.string.ke_pu));
        data.add(keMap);
        addTabs(data);
    }

    /**
     * Each tab is a TextView tagged with its index. The click handler reads the tag back and
     * passes it to changeState, which restyles every tab by that index.
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        discoveryData = data;
        for (int i = 0; i < data.size(); i++) {
            pos = i;
            final TextView tvTab = new TextView(activity);
            tvTab.setTag(i);
            final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llParams.setMargins(10, 8, 10, 20);
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            // Each tab's width is a third of the display width minus 100 px. For example, a 1080
            // px display gives (1080 - 100) / 3 = 326.
            final int ww1 = (int) ((width - 100) / 3);
            llParams.width = ww1;
            tvTab.setLayoutParams(llParams);
            tvTab.setText(data.get(i).getStringNoNull("name"));
            tvTab.setMaxEms(4);
            tvTab.setSingleLine(); //一行显示
            tvTab.setGravity(Gravity.CENTER);
            // Tab 0 starts selected, which matches the type 5 set in onCreateView, and its
            // selection is reported as a statistics event. Later tab clicks in changeState send no
            // such event.
            if (i == 0) {
                ToolsUtils.setAppTextButtonMianColor(activity, tvTab);
                // Unit 0 means pixels, which matches getDimension because it returns the dimension
                // already converted to pixels.
                tvTab.setTextSize(0, getResources().getDimension(LablesUtils.DISCOVERY_MAX_VALUE));
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(true);
                tvTab.setTextColor(getResources().getColor(R.color.app_main_color));
                data.get(i).put(ISCHOSE, true);
                HashMap<String, String> map = new HashMap<>();
                map.put("discoveryType", tvTab.getText().toString().trim());
                ClickStatisticsUtils.goStatistics(activity, "FoundMenuClick", map);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(activity, tvTab);
                tvTab.setTextSize(0, getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(false);
                tvTab.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                data.get(i).put(ISCHOSE, false);
            }
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    changeState(tag);
                }
            });
            tabLl.setPadding(0, 0, 0, 5);

            tabLl.addView(tvTab);
        }
    }

    /**
     * Resets the list for the chosen tab, sends the request for it, restyles the tabs and scrolls
     * the tab strip toward the chosen one.
     */
    private void changeState(final int position) {
        mLLNoMoreData.setVisibility(View.GONE);
        // Clearing the rows and redrawing empties the visible list at once, so the old tab's rows
        // are not shown while the new reply is pending.
        if (disData != null) {
            disData.clear();
            if (adapterGodness != null) {
                adapterGodness.notifyDataSetChanged();
            }
        }
        // Set before getDataDive so that the request and its stale-reply check use page 1 of the
        // new type. Replies for the previous type then fail that check and are dropped.
        currentPage = 1;
        if (position == 0) {
            type = 5;
            getDataDive();

        } else if (position == 1) {
            type = 4;
            getDataDive();

        } else if (position == 2) {
            type = 0;
            getDataDive();

        } else if (position == 3) {
            type = 2;
            getDataDive();

        }
        // Indexes into discoveryData line up with the children because addTabs added exactly one
        // child per entry.
        for (int i = 0; i < tabLl.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) tabLl.getChildAt(i);
                tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(activity, tvSelect);
                tvSelect.setTextSize(0, getResources().getDimension(LablesUtils.DISCOVERY_MAX_VALUE));
                TextPaint paint = tvSelect.getPaint();
                paint.setFakeBoldText(true);
                discoveryData.get(i).put(ISCHOSE, true);
            } else {
                TextView tvNoSelect = (TextView) tabLl.getChildAt(i);
                tvNoSelect.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(activity, tvNoSelect);
                tvNoSelect.setTextSize(0, getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                TextPaint paint = tvNoSelect.getPaint();
                paint.setFakeBoldText(false);
                discoveryData.get(i).put(ISCHOSE, false);
            }
        }
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // This uses the full display width divided by three. On a 1080 px display ww1 = 360, so
        // position 2 gives 360 * 0.5 = 180. Positions 0 and 1 give negative offsets, which are
        // clamped to 0.
        final int ww1 = (int) (width / 3);
        try {
            // Posted to the strip's message queue, so the scroll happens after the current click
            // handling has finished.
            viewPagerIndector.post(new Runnable() {
                @Override
                public void run() {
                    int offset;
                    offset = (int) ((ww1) * (position - 1.5));
                    if (offset < 0) offset = 0;
                    viewPagerIndector.smoothScrollTo(offset, 0);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The banner reply goes straight to callBacks with no stale check. The loading toast shown
     * here is dismissed in resultFinally.
     */
    private void getBannerData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("PlateInfoId", 243);
        MyUtils.toLo("=======================PlateInfoId==============================================" + params.toString());
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_getListGrid, "addPlateInfoId", params, TAG_BANNER);
    }

    private void getDataDive() {
        loadingToast.show();
        String userInfoId;
        // Without a user id, the request carries UserInfoId "0".
        if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
            userInfoId = "0";
        } else {
            userInfoId = activity.getMyApplication().getUserId_2();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("Type", type);
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        params.put("UserInfoId", userInfoId);
        // Type and page are captured when the request is sent, and the wrapper compares them with
        // the fields when the reply arrives. For example, a successful reply for page 2 of type 5
        // is dropped if the user has since switched to type 4.
        final int requestType = type;
        final int requestPage = currentPage;
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                if (requestType == type && requestPage == currentPage) {
                    callBacks.resultReturnSuccess(tag, entity);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // A failed current page above 1 is rolled back so the next pull-up asks for it
                // again. If page 3 fails, currentPage becomes 2 and the next pull-up sends 3
                // again. Page 1 is never lowered.
                if (requestType == type && requestPage == currentPage && currentPage > 1) {
                    currentPage--;
                }
                // Errors and the finally step are forwarded even for stale requests, so the error
                // message, the toast dismissal and the refresh completion still happen.
                callBacks.resultReturnError(tag, response, e);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                callBacks.resultFinally(tag, smsg);
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetCEODemo, "data", params, TAG_GRID_DATA);
    }

    /**
     * Page 1 replaces the rows and builds a fresh adapter. Later pages append to disData and hand
     * the whole list to the existing adapter, so they depend on disData and adapterGodness having
     * been set by an earlier page-1 reply.
     */
    private void setAdapter2Godness(List<JsonMap<String, Object>> data) {
        if (currentPage == 1) {
            disData = data;
            adapterGodness = new DiscoveryGodnessAdapter(activity, disData, R.layout.item_discovery_godness,
                    new String[]{"Path", "Title", "ReadCount", "CommentCount", "FlowerCount"},
                    new int[]{R.id.item_godness_aiv, R.id.tv_title, R.id.tv_see, R.id.ping_tv, R.id.tv_zhan}, R.drawable.banner_1);
            mPullTolistView.setAdapter(adapterGodness);
        } else {
            disData.addAll(data);
            adapterGodness.setItemData(disData);
        }

        // The callback is set again on every load. It reloads the current type from page 1.
        adapterGodness.setCallBack(new DiscoveryGodnessAdapter.shouChangCallBack() {
            @Override
            public void selectItem() {
                currentPage = 1;
                getDataDive();
            }
        });
    }

    /**
     * Called with a non-empty list from a banner reply. The list is stored for bannerClick, which
     * indexes it by banner position.
     */
    private void setListGrid(List<JsonMap<String, Object>> data) {
        mBannerData = data;
        if (mBannerData != null && mBannerData.size() != 0){
            mBanner.setVisibility(View.VISIBLE);
        }else {
            mBanner.setVisibility(View.GONE);
        }
        //定义bannerImg的集合
        ArrayList<String> mBannerImgs = new ArrayList<>();
        // Images are collected in reply order, so each banner image lines up with its row in
        // mBannerData.
        for (int i = 0; i < data.size(); i++) {
            mBannerImgs.add(data.get(i).getStringNoNull("Path"));
        }
        //初始化轮播图
        mBanner.setBannerStyle(1) //设置轮播样式（有指示器、标题、指示器）
                .setImageLoader(new BannerImageLoader()) //设置图片加载器
                .setImages(mBannerImgs) //设置图片资源
                .setOnBannerClickListener(bannerClick)
                .setBannerAnimation(Transformer.Default) //设置轮播样式（翻转，默认，层次）
                .isAutoPlay(true) //是否启动轮播
                .setDelayTime(3000) //设置轮播间隔
                .setIndicatorGravity(6) //指示器位置
                .start();
        ToolsUtils.setViewHigh(activity, mBanner, 0.32);
    }

    /**
     * Opens the banner's target screen for a logged-in user, or the login flow otherwise. The
     * "type" extra is 1 while the tab with type 0 is selected and 18 for the other tabs.
     */
    public OnBannerClickListener bannerClick = new OnBannerClickListener() {
        @Override
        public void OnBannerClick(int position) {
            // Position 1 reads mBannerData entry 0, position 2 reads entry 1, and so on.
            int i = position - 1;
            // The LinkUrl value is passed on as the "id" extra.
            String url = mBannerData.get(i).getString("LinkUrl");
            if (type == 0) {
                if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                    LoginUtils.goLogin(activity);
                } else {
                    Intent intent = new Intent(activity, CEOStoryActvitiy.class);
                    intent.putExtra("id", url);
                    intent.putExtra("type", 1);
                    intent.putExtra("msg1", mBannerData.get(i).getStringNoNull("Title"));
                    activity.startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("DiscoveryMsg", mBannerData.get(i).getStringNoNull("Title"));
                    ClickStatisticsUtils.goStatistics(activity, "foundContentDetail", map, 1);
                }
            } else {
                if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
                    LoginUtils.goLogin(activity);
                } else {
                    Intent intent = new Intent(activity, CEOStoryActvitiy.class);
                    intent.putExtra("id", url);
                    intent.putExtra("type", 18);
                    intent.putExtra("msg1", mBannerData.get(i).getStringNoNull("Title"));
                    activity.startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("DiscoveryMsg", mBannerData.get(i).getStringNoNull("Title"));
                    ClickStatisticsUtils.goStatistics(activity, "foundContentDetail", map, 1);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the injected view fields back to null, which is why the callbacks test mBanner and
        // mScrollView before using them.
        ButterKnife.reset(this);
    }

    @OnItemClick(R.id.discrory_list_view)
    public void ItemClickToGodnessHistory(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
            LoginUtils.goLogin(activity);
        } else {
            JsonMap<String, Object> jsmap = disData.get(position);
            Intent intent = new Intent(activity, CEOStoryActvitiy.class);
            intent.putExtra("id", jsmap.getString("Id"));
            intent.putExtra("type", 18);
            intent.putExtra("msg1", disData.get(position).getStringNoNull("Title"));
            // The whole row is serialized to JSON and passed as the "data" extra alongside its Id
            // and Title.
            JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>> helper = new JsonMapOrListJsonMap2JsonUtil<>();
            String data = helper.map2Json(disData.get(position));
            intent.putExtra("data", data);
            startActivity(intent);
        }


    }

    /**
     * Shared handler for all replies. Banner replies come in directly, while list replies come
     * only through the stale-checking wrapper in getDataDive.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            // A banner reply that arrives after onDestroyView finds mBanner null and is ignored.
            if (tag == TAG_BANNER && mBanner == null) {
                return;
            }
            // A code other than "0" re-applies the banner visibility from the rows already held.
            // The parsing below still runs whatever the code is.
            if (!"0".equals(code)) {
                if (tag == TAG_BANNER && currentPage == 1) {
                    if (mBannerData != null && mBannerData.size() != 0){
                        mBanner.setVisibility(View.VISIBLE);
                    }else {
                        mBanner.setVisibility(View.GONE);
                    }
                }
            }

            if (tag == TAG_BANNER) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // Exceptions while setting up the banner are swallowed, leaving it in whatever
                // state it had reached. An empty list hides the banner.
                if (data.size() > 0) {
                    //轮播图
                    try {
                        setListGrid(data);
                    } catch (Exception e) {
                    }
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
            if (tag == TAG_GRID_DATA) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo("============================UserInfoId========================================" + entity.getInfo().toString());
                // An empty list reply changes nothing: the rows already shown stay, and a page
                // counter raised by pull-up stays raised.
                if (data.size() > 0) {
                    setAdapter2Godness(data);
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(activity);
            if (mScrollView != null) {
                mScrollView.onRefreshComplete();
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            if (mScrollView != null) {
                mScrollView.onRefreshComplete();
            }
        }
    };
}
