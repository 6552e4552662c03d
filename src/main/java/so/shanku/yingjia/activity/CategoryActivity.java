/*
 * Shows a category screen whose tabs and pages come from a server list of sub-categories for the
 * id passed in the intent. onCreate reads the extras, initViews picks between the no-network panel
 * and the content, and getTypeData posts the request. On success, the callback puts a fixed entry
 * first, and setViewpagerAdapter builds one fragment per entry, binds the pager to the sliding tab
 * bar and preselects a page by name. typeData, mTitles_3 and listView share indexes with the pager
 * pages, and changeState restyles the matching tab, records a click statistic and scrolls the tab
 * strip.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.fragment.TypeDailyModificationFragment;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MyTypeChosePopup;
import so.shanku.yingjia.zoomview.CartMessageParentActivity;

/**分类
 */
public class CategoryActivity extends CartMessageParentActivity {
    /**
     * Same text as the key written into each typeData entry to mark the selected tab.
     */
    public static final String ISCHOSE = "isChose";
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @InjectView(R.id.shuaxin)
    TextView shuaxin;
    @InjectView(R.id.xiangduibuju)
    LinearLayout xiangduibuju;
    @InjectView(R.id.buju)
    LinearLayout buju;
    /**
     * Fragments for the pager, index for index with typeData; null until the first successful
     * response, which MyPagerAdapter.getCount treats as zero pages.
     */
    private ArrayList<Fragment> listView;
    @ViewInject(id = R.id.view_pager_indector)
    HorizontalScrollView viewPagerIndector;
    @ViewInject(id = R.id.tab_ll)
    private LinearLayout llTabs;
    @ViewInject(id = R.id.a_t_vp_view)
    private ViewPager vp_view;
    @ViewInject(id = R.id.top_iv_back, click = "goBack")
    ImageView btn_back;
    @ViewInject(id = R.id.top_tv_title)
    TextView tv_title;
    @InjectView(R.id.sl_tablayout)
    SlidingTabLayout tabLayout_2;
    /**
     * Tab titles with one slot per entry, sized in setViewpagerAdapter; addTabs writes into it by
     * index, so it must be sized to at least data.size() before addTabs runs.
     */
    private String[] mTitles_3;
    private View mDecorView;
    /**
     * 上个页面的typeid
     */
    private int stringExtra;
    private List<JsonMap<String, Object>> typeData;
    private int pos;
    /**
     * Text from extra msg3, handed unchanged to the first page's fragment.
     */
    private String pateinte;
    /**
     * Tab name from extra msg4; the page whose name equals it is selected after loading.
     */
    private String name1;
    @ViewInject(id = R.id.rl_title)
    private RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run after setContentView and before initViews, which reads shuaxin, llNoOrder and
        // buju.
        ButterKnife.inject(this);

        mDecorView = getWindow().getDecorView();
        // Category id sent as Id in the request; 1 when msg2 is missing.
        stringExtra = getIntent().getIntExtra("msg2", 1);
        pateinte = getIntent().getStringExtra("msg3");
        name1 = getIntent().getStringExtra("msg4");
        initViews();
        getTypeData();

        btn_back.setVisibility(View.VISIBLE);

        // Concatenating with an empty string shows the text "null" instead of failing when msg1 is
        // absent.
        tv_title.setText("" + getIntent().getStringExtra("msg1"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCount();

    }

    private void initViews() {
        // 下划线
        shuaxin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        shuaxin.getPaint().setAntiAlias(true);

        // Sets only the starting state: getTypeData still sends its request, and its callbacks
        // switch the panels again.
        if (getMyApplication().isNetworkAvailable(CategoryActivity.this)) {
            llNoOrder.setVisibility(View.GONE);
            buju.setVisibility(View.VISIBLE);
        } else {

            llNoOrder.setVisibility(View.VISIBLE);
            buju.setVisibility(View.GONE);
        }
        //刷新的监听
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retries the same request; the callbacks then decide which panel is visible.
                getTypeData();
            }
        });

    }

    /**
     * 获取分类的数据
     */

    private void getTypeData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("Id", stringExtra);

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Results come back through callBacks, with What_getCategory as the tag.
        getDataUtil.doPost(GetDataConfing.Action_TopTenProductCategroyBySort, ParamsConfing.typeData, params, What_getCategory);
    }

    /**
     * Request tag; the callbacks below do not branch on it.
     */
    private final int What_getCategory = 2;

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int _tag = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only code "0" counts as success; any other code leaves the panels and pages as they
            // were.
            if ("0".equals(code)) {
                llNoOrder.setVisibility(View.GONE);
                buju.setVisibility(View.VISIBLE);

                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);
                // A null or empty list builds no pages, even though the content panel is already
                // shown.
                if (data != null && data.size() != 0) {
                    JsonMap<String, Object> jsonMap = new JsonMap<String, Object>();
                    jsonMap.put("name", "精选");
                    jsonMap.put("id", "3");
                    jsonMap.put("CategotyMobilePic", "");
                    // The inserted entry becomes index 0, which setViewpagerAdapter fills with the
                    // daily fragment instead of a CategoryFragment; server entries shift up by
                    // one, so the first one becomes page 1.
                    data.add(0, jsonMap);
                    setViewpagerAdapter(data);
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CategoryActivity.this);
            llNoOrder.setVisibility(View.VISIBLE);
            buju.setVisibility(View.GONE);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading toast opened in getTypeData.
            loadingToast.dismiss();
        }
    };


    /**
     * 添加标签
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        // Keeps data as typeData so changeState can update the same entries' isChose flags by tab
        // index.
        typeData = data;
        for (int i = 0; i < data.size(); i++) {
            mTitles_3[i] = data.get(i).getStringNoNull("name");
            pos = i;
            // 添加View 代码
            final TextView tvTab = new TextView(this);
            // The click handler passes this index tag to changeState, so tab order must match page
            // order.
            tvTab.setTag(i);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    0, LayoutParams.MATCH_PARENT, 1.0f);

            // tab左右间距
            llParams.setMargins(10, 8, 10, 0);
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Each tab gets a fifth of the screen width less 100 px; for example, 1080 px gives
            // (1080 - 100) / 5 = 196 px. This replaces the 0 width given above.
            int ww1 = (width - 100) / 5;
            llParams.width = ww1;

            tvTab.setLayoutParams(llParams);
            // tab名字
            tvTab.setText(data.get(i).getStringNoNull("name"));
            tvTab.setMaxEms(4);
            tvTab.setSingleLine();
            // tab 居中
            tvTab.setGravity(Gravity.CENTER);

            // The first tab starts selected, with larger bold dark text and isChose true; the
            // others get smaller plain lighter text and false.
            if (i == 0) {
                ToolsUtils.setAppTextButtonMianColor(CategoryActivity.this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint tp = tvTab.getPaint();
                tp.setFakeBoldText(true);
                tvTab.setTextColor(getResources().getColor(R.color.color_333333));
                data.get(i).put("isChose", true);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(CategoryActivity.this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.MIN_VALUE));
                TextPaint tp = tvTab.getPaint();
                tp.setFakeBoldText(false);
                tvTab.setTextColor(getResources().getColor(R.color.color_666666));
                data.get(i).put("isChose", false);
            }
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    changeState(tag);
                }
            });

            // 添加
            llTabs.setPadding(0, 0, 0, 5);
            llTabs.addView(tvTab);
        }
    }

    // 切换
    private void changeState(final int position) {
        // Child i and entry i are updated together, so the strip must hold one TextView per
        // typeData entry, in the same order.
        for (int i = 0; i < llTabs.getChildCount(); i++) {

            if (i == position) {
                TextView tvSelect = (TextView) llTabs.getChildAt(i);
                tvSelect.setTextColor(getResources().getColor(R.color.color_333333));
                ToolsUtils.setAppTextButtonMianColor(CategoryActivity.this, tvSelect);
                tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint tp = tvSelect.getPaint();
                tp.setFakeBoldText(true);
                typeData.get(i).put("isChose", true);

                HashMap<String, String> map = new HashMap<>();
                map.put("choseType", tvSelect.getText().toString());
                // Only the selected tab reports a Level1typeClick statistic, carrying its visible
                // text.
                ClickStatisticsUtils.goStatistics(CategoryActivity.this, "Level1typeClick", map);
            } else {

                TextView tvNoSelect = (TextView) llTabs.getChildAt(i);
                tvNoSelect.setTextColor(getResources().getColor(R.color.color_666666));
                ToolsUtils.setAppTextButtonWhiteColor(CategoryActivity.this, tvNoSelect);
                tvNoSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LablesUtils.MIN_VALUE));
                TextPaint tp = tvNoSelect.getPaint();
                tp.setFakeBoldText(false);
                typeData.get(i).put("isChose", false);
            }
        }
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The scroll step is a quarter of the screen width, not the fifth-based tab width used in
        // addTabs.
        final int ww1 = width / 4;
        try {
            // Posted so the scroll runs later on the UI thread instead of inside this call.
            viewPagerIndector.post(new Runnable() {
                @Override
                public void run() {
                    // Puts the selected tab about one and a half steps from the left edge. With
                    // width 1080 the step is 270, so position 3 gives 405, while positions 0 and 1
                    // give negative values that are clamped to 0.
                    int left = (int) (ww1 * (position - 1.5));
                    if (left < 0) {
                        left = 0;

                    }

                    viewPagerIndector.smoothScrollTo(left, 0);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skipping a set to the same page stops a loop when this method is reached from
        // onPageSelected, which already reports the current page.
        if (vp_view.getCurrentItem() != position) {
            vp_view.setCurrentItem(position);
        }
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 so the truncating cast rounds: 2.5
     * dp at density 1.5 gives 3.75 + 0.5 = 4.25, so 4 px.
     */
    public int dip2px(Context context,

                      float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置viewpage的adapter
     */
    private void setViewpagerAdapter(List<JsonMap<String, Object>> data) {
        // Rebuilt on every successful response, replacing the previous fragments and titles.
        listView = new ArrayList<Fragment>();
        mTitles_3 = new String[data.size()];
        typeData = data;
        for (int i = 0; i < data.size(); i++) {
            mTitles_3[i] = data.get(i).getStringNoNull("name");
            if (i == 0) {
                // Page 0 is the inserted entry and gets the daily fragment with the incoming id
                // and msg3 text; every later page gets its own category entry.
                listView.add(new TypeDailyModificationFragment(this, stringExtra, pateinte));
            } else {
                listView.add(new CategoryFragment(this, data.get(i)));
            }
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_view.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vp_view.setOffscreenPageLimit(10);

        // Bound after the adapter is set so the tab bar can read page titles from it.
        tabLayout_2.setViewPager(vp_view);
        vp_view.setCurrentItem(0);
        tabLayout_2.setTextBold(2);

        // Compares every name with name1 and keeps the last match; if none matches, or name1 is
        // null, page 0 stays selected.
        for (int i = 0; i < typeData.size(); i++) {
            String name = typeData.get(i).getStringNoNull("name");
            if (name.equals(name1)) {
                vp_view.setCurrentItem(i);
            }
        }
    }

    /**
     * Click handler named in btn_back's annotation; closes the screen.
     */
    public void goBack(View v) {
        finish();
    }

    MyTypeChosePopup.CallBack callBack = new MyTypeChosePopup.CallBack() {

        @Override
        public void callback(int position) {
            // The popup position is used directly as the page index, so it must follow typeData
            // order.
            vp_view.setCurrentItem(position);
        }
    };

    /**
     * Opens the type chooser over typeData, which stays null until the first list arrives.
     */
    public void popupChoseType(View v) {
        MyTypeChosePopup popupWindow = new MyTypeChosePopup(this, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, typeData, callBack, 22);
        popupWindow.show(v);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return null == listView ? 0 : listView.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title index follows the page index because mTitles_3 and listView are filled in
            // the same loop.
            return mTitles_3[position];
        }

        @Override
        public Fragment getItem(int arg0) {
            return listView.get(arg0);
        }

    }

    /**
     * viewpage滚动监听
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the tab strip in step with a swiped page; changeState then skips
            // setCurrentItem because the page already matches.
            changeState(arg0);
        }
    };
}
