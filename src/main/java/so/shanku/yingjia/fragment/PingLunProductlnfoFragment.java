/*
 * Shows a product's reviews as four tabs (all, good, middle, bad) over a ViewPager of four
 * TypePingFragment pages, and fills each tab's count from one network request. onCreateView binds
 * the views, reads productId from the arguments and calls iitData. iitData routes both tab clicks
 * and page swipes into leakPing, so the highlighted tab and the pager's current page stay in step.
 * getPingData posts the count request, and callBacks writes the returned totals into the four
 * number labels. A tab position from 0 to 3 is the same index in listView, in onPageSelected and
 * in leakPing.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 评论 模块
 */
public class PingLunProductlnfoFragment extends BaseFragment  implements View.OnClickListener{

    /**
     * These fields are set by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset
     * in onDestroyView. Each tab has a text label, a number label and a clickable LinearLayout.
     */
    @InjectView(R.id.all_ping_text)
    TextView tvAllPingText;
    @InjectView(R.id.all_ping_number)
    TextView tvAllPingNumber;
    @InjectView(R.id.ll_all_ping)
    LinearLayout llAllPing;
    @InjectView(R.id.good_ping_text)
    TextView tvGoodPingText;
    @InjectView(R.id.good_ping_number)
    TextView tvGoodPingNumber;
    @InjectView(R.id.ll_good_ping)
    LinearLayout llGoodPing;
    @InjectView(R.id.zhong_ping_text)
    TextView tvZhongPingText;
    @InjectView(R.id.zhong_ping_number)
    TextView tvZhongPingNumber;
    @InjectView(R.id.ll_zhong_ping)
    LinearLayout llZhongPing;
    @InjectView(R.id.bad_ping_text)
    TextView tvbadPingText;
    @InjectView(R.id.bad_ping_number)
    TextView tvbadPingNumber;
    @InjectView(R.id.ll_bad_ping)
    LinearLayout llBadPing;
    @InjectView(R.id.view_pager_ping)
    ViewPager pingViewPager;

    /**
     * Built once in iitData over listView with the child fragment manager, so the pages are nested
     * fragments of this one.
     */
    private ViewPagerAdapter pingAdapter;
    private String productId;
    /**
     * Holds the four pages in tab order: 0 all, 1 good, 2 middle, 3 bad, matching the positions
     * that onPageSelected and leakPing switch on.
     */
    private ArrayList<Fragment> listView;
    /**
     * 创建有参的fragment
     */
    public static final PingLunProductlnfoFragment newInstance(String tabId) {
        // Stores the argument under "productId", the key that onCreateView reads back.
        PingLunProductlnfoFragment f = new PingLunProductlnfoFragment();
        Bundle bdl = new Bundle(2);
        bdl.putString("productId", tabId);
        f.setArguments(bdl);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment framework.
        View view = View.inflate(activity, R.layout.fragment_product_ping_lun,
                null);
        // Must run before iitData, which calls setOnClickListener and setAdapter on the injected
        // fields.
        ButterKnife.inject(this,view);
        //获取传递过来的 参数
        Bundle arguments = getArguments();
        // Without arguments, productId stays null, and null is then put into the page maps and the
        // request parameters.
        if(arguments!=null){
            productId=arguments.getString("productId");
        }
        // Runs after productId is set, because both the page maps and the count request read it.
        iitData();
        return view;
    }

    /**
     * Does the one-time setup for a new view in this order: click listeners, page list, adapter,
     * page listener, then the initial highlight.
     */
    private void iitData() {
        llZhongPing.setOnClickListener(this);
        llBadPing.setOnClickListener(this);
        llAllPing.setOnClickListener(this);
        llGoodPing.setOnClickListener(this);
        listView = new ArrayList<Fragment>();
        ArrayList<JsonMap<String, Object>> dat = new ArrayList<JsonMap<String, Object>>();
        // Builds one map per page, with "aa" set to the page index (0 to 3) and "bb" set to
        // productId, so page i receives dat.get(i).
        for (int i = 0; i < 4; i++) {
            JsonMap<String, Object> ma = new JsonMap<String, Object>();
            ma.put("aa", i);
            ma.put("bb", productId);
            dat.add(i, ma);
        }
        // Requests the counts with position 0, which gives Grade 0. One response fills all four
        // number labels, so switching tabs sends no further request.
        getPingData(0);
        listView.add(new TypePingFragment(activity,dat.get(0)));
        listView.add(new TypePingFragment(activity,dat.get(1)));
        listView.add(new TypePingFragment(activity,dat.get(2)));
        listView.add(new TypePingFragment(activity,dat.get(3)));
        pingAdapter = new ViewPagerAdapter(getChildFragmentManager(),listView);
        pingViewPager.setAdapter(pingAdapter);
        // Swipes reach leakPing through onPageSelected, which keeps the tab colours in step with
        // the page.
        pingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 3 match no case and change nothing; with four pages, none
                // occur.
                switch (position){
                    case 0:
                        leakPing(llAllPing);
                        break;
                    case 1:
                        leakPing(llGoodPing);
                        break;
                    case 2:
                        leakPing(llZhongPing);
                        break;
                    case 3:
                        leakPing(llBadPing);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the "all" tab for the first page. When the pager is already on page 0, only
        // the colours change.
        leakPing(llAllPing);
    }


    /**
     * Colours the chosen tab's two labels with app_main_color and the other six with
     * ping_color_gery, then moves the pager to that tab's page. It is called from both onClick and
     * onPageSelected and dispatches on the view's id, so a view with none of the four ids does
     * nothing.
     */
    public void leakPing(View v) {
        int id = v.getId();
        // Read before switching, so a call from onPageSelected, where the pager is already on that
        // page, skips setCurrentItem. For example, a swipe to page 2 gives currentItem 2, and the
        // call only recolours.
        int currentItem = pingViewPager.getCurrentItem();
        switch (id) {
            case R.id.ll_all_ping:
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvAllPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if(currentItem!= 0){
                    pingViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_good_ping:
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if(currentItem!= 1){
                    pingViewPager.setCurrentItem(1);
                }

                break;
            case R.id.ll_zhong_ping:
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if(currentItem!= 2){
                    pingViewPager.setCurrentItem(2);
                }

                break;
            case R.id.ll_bad_ping:
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvbadPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if(currentItem!= 3){
                    pingViewPager.setCurrentItem(3);
                }

                break;
        }
    }

    /**
     * 根据position 判断是 好中差评
     */
    private void getPingData(int position){
        // Maps a tab position to the server's Grade code, which orders the grades differently: 0
        // (all) stays 0, 1 (good) becomes 3, 2 (middle) stays 2, and 3 (bad) becomes 1. Any other
        // position keeps the default 0.
        int type=0;
        switch (position){

            case 0:
                type=0;
                break;
            case 1:
                type=3;
                break;
            case 2:
                type=2;
                break;
            case 3:
                type=1;
                break;
        }
        // Asks for the first page of ten reviews for productId at that grade.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "productId");
        params.put("proId", productId);
        params.put("currentPage", 1);
        params.put("pageSize", 10);
        params.put("Grade", type);//评论等级（0：所有评论，1：差评，2：中评，3：好评）
        // Passes a JSON rendering of the parameters to MyUtils.toLo before sending.
        MyUtils.toLo("评论"+new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Posts the request with tag 1; the answer arrives in callBacks, which does not branch on
        // the tag.
        getDataUtil.doPost(GetDataConfing.Action_GetAllCommitent, "productId", params, 1);
    }

    @Override
    public void onDestroyView() {
        // After reset, the view fields are null, so a callback that arrives later must not touch
        // them; callBacks checks tvAllPingNumber for this.
        super.onDestroyView();
        //解除绑定的注解
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        // Routes each tab's click to leakPing with the field for the same id, so clicks and swipes
        // share one highlighting routine.
        switch (view.getId()){
            case R.id.ll_all_ping:
                leakPing(llAllPing);
                break;
            case R.id.ll_good_ping:
                leakPing(llGoodPing);
                break;
            case R.id.ll_zhong_ping:
                leakPing(llZhongPing);
                break;
            case R.id.ll_bad_ping:
                leakPing(llBadPing);
                break;
        }
    }

    /**
     * Receives the result of the count request, which may arrive after onDestroyView, when the
     * view fields are null.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer tags = tag;
            String code = entity.getCode();
            String Msg = entity.getMsg();
            String info = entity.getInfo();
            // Proceeds only when the server code is "0" and the views still exist, since
            // tvAllPingNumber is null once reset has run.
            if ("0".equals(code) && tvAllPingNumber != null) {
                // Expects info to parse into a list whose first entry holds the four counts; later
                // entries are not read.
                JsonMap<String,Object> countMap= (JsonMap<String, Object>) JsonParseHelper.getList_JsonMap(entity.getInfo()).get(0);
                // Each count is shown as the string the server sent, with no number conversion.
                String goodNum = countMap.getString("GoodNum");//好评数
                tvGoodPingNumber.setText(goodNum);
                String totalNum = countMap.getString("TotalNum");//总评论数
                tvAllPingNumber.setText(totalNum) ;
                String lowNum = countMap.getString("LowNum");//差评数
                tvbadPingNumber.setText(lowNum);
                String middleNum = countMap.getString("MiddleNum");//中评数
                tvZhongPingNumber.setText(middleNum);
            }
        }
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Any failed request shows the same network error, whatever the tag.
            ShowGetDataError.showNetError(activity);
        }
        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses loadingToast whatever the tag; the other two callbacks leave it as it is.
            loadingToast.dismiss();
        }
    };
}
