/*
 * Shows a strip of four text tabs above a ViewPager of four child fragments, and keeps the chosen
 * tab and the shown page in step. onViewCreated starts a post request, installs the pager adapter
 * with its page listener, then builds the tabs. A tab tap and a page swipe both end in
 * changeState, which restyles every tab, marks the choice under ISCHOSE in collectData, scrolls
 * the strip and moves the pager. Tab i stands for page i, so the order of entries in initDatas and
 * in setViewpagerAdapter must stay matched. The request's result lands in data and does not change
 * the screen.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.AttentionPostsDataFragment;
import so.shanku.yingjia.fragment.BaseFragment;
import so.shanku.yingjia.fragment.RecommendDataFragment;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 社区页面
 *
 */

public class CommunityFragment extends BaseFragment {
    @InjectView(R.id.tab_ll)
    LinearLayout mTabLl;
    @InjectView(R.id.view_pager_indector)
    HorizontalScrollView mViewPagerIndector;
    @InjectView(R.id.view_pager_community)
    ViewPager viewPagerCommunity;
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @InjectView(R.id.ll_have_data)
    LinearLayout llHaveData;
    @InjectView(R.id.shuaxin)
    TextView shuaxin;
    private int pos;
    /**
     * data takes the list parsed by getPostData's success callback; collectData is the tab list
     * from addTabs, so its index i is tab i and also page i.
     */
    private List<JsonMap<String, Object>> data, collectData; // 填充数据
    private ArrayList<Fragment> fragmentArray; // fragmentViewpager的数据(必须为fragment)

    /**
     * Key in each tab map: true only for the currently selected tab, false for all the others.
     */
    public static final String ISCHOSE = "isChose";

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_community, null);
        ButterKnife.inject(CommunityFragment.this, rootview);
        return rootview;
    }

    /**
     * Builds the four tab titles in display order and hands them to addTabs; the local list
     * shadows the data field, which is left to getPostData.
     */
    private void initDatas() {
        List<JsonMap<String, Object>> data = new ArrayList<JsonMap<String, Object>>();
        JsonMap<String, Object> map4 = new JsonMap<String, Object>();
        map4.put("name", getString(R.string.said_interest));
        data.add(map4);
        JsonMap<String, Object> map7 = new JsonMap<String, Object>();
        map7.put("name", getString(R.string.health));
        data.add(map7);
        JsonMap<String, Object> map5 = new JsonMap<String, Object>();
        map5.put("name", getString(R.string.ce_ping));
        data.add(map5);
        JsonMap<String, Object> map6 = new JsonMap<String, Object>();
        map6.put("name", getString(R.string.my_attention));
        data.add(map6);
        addTabs(data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager adapter is installed before the tabs exist, so a tap on any tab already has a
        // page to move to; the request reports back later through its callback.
        getPostData();
        setViewpagerAdapter();
        initDatas();
    }

    /**
     * Posts Action_PostsData with tag 1; on code "0" the info is parsed into the data field, on
     * error the shared network-error message is shown, and resultFinally does nothing.
     */
    private void getPostData() {
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = Integer.valueOf(tag);
            /*返回的数据为采用自定义的数据格式：*/
                String code = entity.getCode();
                entity.getMsg();
                entity.getInfo();

                if ("0".equals(code)) {
                    /*具体返回的数据格式则由各节点人员依据json中具体数据进行取值*/
                    data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {

                ShowGetDataError.showNetError(activity);

            }

            @Override
            public void resultFinally(int tag,String smsg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_PostsData, 1);
    }



    /**
     * Adds one TextView per entry to mTabLl, tagged with its index so the click handler knows its
     * position; the first entry starts selected (bold, larger, darker) and the rest unselected,
     * matching the pager's first page.
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        collectData = data;
        for (int i = 0; i < data.size(); i++) {
            pos = i;
            TextView tvTab = new TextView(activity);
            tvTab.setTag(i);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llParams.setMargins(0, 8, 0, 5);
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            // Each tab gets a quarter of the display width, e.g. 1080 px gives 270 px, replacing
            // the 0 width passed to the constructor, so four tabs span the screen.
            int ww1 = width / 4;
            llParams.width = ww1;
            tvTab.setLayoutParams(llParams);
            tvTab.setText(data.get(i).getStringNoNull("name"));
            tvTab.setMaxEms(4);
            tvTab.setSingleLine();
            tvTab.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

            if (i == 0) {
                ToolsUtils.setAppTextButtonMianColor(activity, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_MORE));
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(true);
                tvTab.setTextColor(getResources().getColor(R.color.color_333333));
                data.get(i).put(ISCHOSE, true);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(activity, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint paint = tvTab.getPaint();
                paint.setFakeBoldText(false);
                tvTab.setTextColor(getResources().getColor(R.color.color_666666));

                data.get(i).put(ISCHOSE, false);
            }
            tvTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    changeState(tag);
                }
            });
            mTabLl.setPadding(0, 0, 0, 5);
            mTabLl.addView(tvTab);
        }
    }

    /**
     * Restyles every child of mTabLl by index, so it relies on the strip holding only the
     * TextViews from addTabs, in the same order as collectData.
     */
    private void changeState(final int position) {
        for (int i = 0; i < mTabLl.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) mTabLl.getChildAt(i);
                tvSelect.setTextColor(getResources().getColor(R.color.color_333333));
                ToolsUtils.setAppTextButtonMianColor(activity, tvSelect);
                tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_MORE));
                TextPaint paint = tvSelect.getPaint();
                paint.setFakeBoldText(true);
                collectData.get(i).put(ISCHOSE, true);
            } else {
                TextView tvNoSelect = (TextView) mTabLl.getChildAt(i);
                tvNoSelect.setTextColor(getResources().getColor(R.color.color_666666));
                ToolsUtils.setAppTextButtonWhiteColor(activity, tvNoSelect);
                tvNoSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint paint = tvNoSelect.getPaint();
                paint.setFakeBoldText(false);
                collectData.get(i).put(ISCHOSE, false);
            }
        }
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        final int ww1 = width / 4;
        try {
            // post defers the scroll to a later turn of the UI thread, after the current pass has
            // finished.
            mViewPagerIndector.post(new Runnable() {

                @Override
                public void run() {
                    // Places the chosen tab about one and a half tab widths from the left edge:
                    // with ww1 = 270, position 3 gives 405 and position 2 gives 135, while
                    // positions 0 and 1 give negative values that are clamped to 0.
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
        // setCurrentItem fires onPageSelected, which calls changeState again; this check makes
        // that second call stop here instead of repeating the move.
        if (viewPagerCommunity.getCurrentItem() != position) {
            viewPagerCommunity.setCurrentItem(position);
        }

    }

    /**
     * Page order matches the tab order from initDatas; the two SexInterestFragment pages differ
     * only in the type passed in, 0 and 4.
     */
    private void setViewpagerAdapter() {
        fragmentArray = new ArrayList<Fragment>();
        RecommendDataFragment fragment = new RecommendDataFragment(activity, null);
        fragmentArray.add(fragment);
        SexInterestFragment fragment1 = new SexInterestFragment(activity, 0);
        fragmentArray.add(fragment1);
        SexInterestFragment fragment2 = new SexInterestFragment(activity, 4);
        fragmentArray.add(fragment2);
        AttentionPostsDataFragment fragment3 = new AttentionPostsDataFragment(activity, null);
        fragmentArray.add(fragment3);
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager(), fragmentArray);
        viewPagerCommunity.setAdapter(adapter);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still created and kept.
        viewPagerCommunity.setOffscreenPageLimit(0);
        viewPagerCommunity.addOnPageChangeListener(changeListener);
    }

    /**
     * Field initializers run at construction, so this listener exists before onViewCreated
     * registers it; only onPageSelected acts, routing swipes through changeState.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            changeState(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(CommunityFragment.this);
    }
}
