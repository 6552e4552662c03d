/*
 * Shows a search screen with three swipeable result pages under a row of tabs built at runtime,
 * and keeps a short search history. onCreate builds the pager's fragments with the key from the
 * intent, then the tabs. A tab click and a page swipe both end in changeState, which restyles
 * every tab, records the choice in discoveryData and scrolls the tab strip. Submitting from the
 * keyboard stores the term in the "search" preferences and posts it as a SuccessdEvent, because
 * the fragments only got the first key when they were built.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.SearchCollectPostsFragment;
import so.shanku.yingjia.fragment.SearchCollectProudctFragment;
import so.shanku.yingjia.fragment.SearchPeperFragment;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.SuccessdEvent;
import so.shanku.yingjia.util.ToolsUtils;

/**
 * 搜索页
 */
public class SearchNewActivity extends PublicTopActivity {

    /**
     * The generated injector assigns these fields directly, so they have to stay non-private.
     */
    @InjectView(R.id.btn_back)
    ImageView btnBack;
    @InjectView(R.id.view_pager_indector)
    HorizontalScrollView viewPagerIndector;
    @InjectView(R.id.ll_tab_chose)
    LinearLayout llTabChose;
    @InjectView(R.id.tab_ll)
    LinearLayout tabLl;
    @InjectView(R.id.search_product)
    EditText searchProduct;
    @InjectView(R.id.view_pager1)
    ViewPager viewPager;
    //表格数据
    private final static int TAG_GRID_DATA = 1;
    //标签数据
    private List<JsonMap<String, Object>> discoveryData;
    /**
     * Key written into each tab's map: true for the selected tab and false for all others, kept in
     * step by addTabs and changeState.
     */
    public static final String ISCHOSE = "isChose";
    private ArrayList<Fragment> fragmentArray;
    /**
     * Starts as the intent's "reasch" extra and is replaced by each submitted search.
     */
    private String searchkey;
    private int pos;
    int type;
    /**
     * Preferences file "search", whose key "search" holds the history string.
     */
    SharedPreferences sp;
    private String[] split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.inject(this);
        searchkey = getIntent().getStringExtra("reasch");
        type = getIntent().getIntExtra("type", 0);
        sp = getSharedPreferences("search", Context.MODE_PRIVATE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager gets its adapter before the tabs exist, because a tab click calls
        // setCurrentItem on it. Tab index i matches fragment index i.
        setViewpagerAdapter();
        initDatas();
        searchProduct.setText(searchkey);
        // Puts the cursor after the prefilled text.
        searchProduct.setSelection(searchkey.length());
        searchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchProduct.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchNewActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // searchkey keeps any '#' as typed; only the history copy below has it
                    // replaced.
                    String trim = searchProduct.getText().toString().trim();
                    searchkey = trim;
                    // '#' separates the saved entries, so the history keeps it as a space.
                    trim = trim.replace("#", " ");
                    // 搜索历史以"#"分隔保存，最新的在前
                    ArrayList<String> split_list = new ArrayList();
                    // Example of the stored format: the first search "a" is saved as plain "a" by
                    // the empty branch. A later "b" splits that into [a], becomes [b, a] and is
                    // saved as "#b#a". The next split gives "", "b", "a", and the empty piece is
                    // dropped.
                    String search = sp.getString("search", "");
                    if (TextUtils.isEmpty(search)) {
                        sp.edit().putString("search", trim).commit();
                    } else {
                        split = search.split("#");
                        for (int i = 0; i < split.length; i++) {
                            if (!TextUtils.isEmpty(split[i])) {
                                split_list.add(split[i]);
                            }
                        }
                        // A term already in the history leaves the stored string as it is, so the
                        // term is not moved to the front.
                        if (!split_list.contains(trim)) {
                            //如果最多只显示10个值
                            if (split_list.size() == 10) {
                                split_list.remove(9);
                                split_list.add(0, trim);
                            } else {
                                split_list.add(0, trim);
                            }
                            String ssp = "";
                            for (int i = 0; i < split_list.size(); i++) {
                                if (!TextUtils.isEmpty(split_list.get(i))) {
                                    ssp += "#" + split_list.get(i);
                                }
                            }
                            sp.edit().putString("search", ssp).commit();
                        }
                    }
                    // The trimmed text itself, not the '#'-free history copy, goes to the default
                    // EventBus. This happens even when the history write was skipped.
                    EventBus.getDefault().post(new SuccessdEvent(searchkey));
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 初始化标签
     */
    private void initDatas() {
        // Tab labels in pager order. Each is a map so that addTabs can also store the ISCHOSE flag
        // on it.
        List<JsonMap<String, Object>> list = new ArrayList();
        JsonMap<String, Object> jsonMap1 = new JsonMap<>();
        jsonMap1.put("name", getString(R.string.commodity_name));
        list.add(jsonMap1);
        JsonMap<String, Object> jsonMap2 = new JsonMap<>();
        jsonMap2.put("name", getString(R.string.post));
        list.add(jsonMap2);
        JsonMap<String, Object> jsonMap4 = new JsonMap<>();
        jsonMap4.put("name", getString(R.string.search_name));
        list.add(jsonMap4);
        addTabs(list);
    }

    /**
     * 动态添加tab
     */
    private void addTabs(List<JsonMap<String, Object>> data_discovery) {
        // Kept so that changeState can update each tab's flag later.
        discoveryData = data_discovery;
        for (int i = 0; i < data_discovery.size(); i++) {
            pos = i;
            //动态添加的TextView
            final TextView tvTab = new TextView(this);
            // The index stored as tag is read back by the click listener to know which tab was
            // pressed.
            tvTab.setTag(i);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llParams.setMargins(0, 13, 0, 0);
            // Each tab is a third of the display width, which overrides the weight-based zero
            // width; for example, 1080 px gives 360 px. changeState repeats the same division.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int tabWidth = width / 3;
            llParams.width = tabWidth;
            tvTab.setLayoutParams(llParams);
            tvTab.setText(data_discovery.get(i).getStringNoNull("name"));
            tvTab.setMaxEms(2);
            tvTab.setSingleLine();
            tvTab.setGravity(Gravity.CENTER);
            // Tab 0 starts selected, matching the pager's first page. This initial choice is sent
            // once to ClickStatisticsUtils under "FoundMenuClick"; changes made in changeState are
            // not sent.
            if (i == 0) {
                ToolsUtils.setAppTextButtonMianColor(this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(LablesUtils.DISCOVERY_MAX_VALUE));
                TextPaint tp = tvTab.getPaint();
                tp.setFakeBoldText(true); // 加粗
                tvTab.setTextColor(this.getResources().getColor(R.color.app_main_color));
                data_discovery.get(i).put(ISCHOSE, true);
                HashMap<String, String> map22 = new HashMap<>();
                map22.put("discoveryType", tvTab.getText().toString().trim());
                ClickStatisticsUtils.goStatistics(this, "FoundMenuClick", map22);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(this, tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                TextPaint tp = tvTab.getPaint();
                tp.setFakeBoldText(false);
                tvTab.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
                data_discovery.get(i).put(ISCHOSE, false);
            }
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (Integer) v.getTag();
                    changeState(position);
                }
            });
            tabLl.setPadding(0, 0, 0, 5);
            tabLl.addView(tvTab);
        }
    }

    /**
     * 选中时改变状态
     *
     * @param position
     */
    private void changeState(final int position) {
        // Walks the views actually inside tabLl, so discoveryData needs an entry for every child.
        // The styling repeats addTabs' selected and unselected branches.
        for (int i = 0; i < tabLl.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) tabLl.getChildAt(i);
                tvSelect.setTextColor(this.getResources().getColor(R.color.app_main_color));//设置选中字体的颜色
                ToolsUtils.setAppTextButtonMianColor(this, tvSelect);
                tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(LablesUtils.DISCOVERY_MAX_VALUE));//设置字体的大小
                TextPaint tp = tvSelect.getPaint();
                tp.setFakeBoldText(true); // 加粗
                discoveryData.get(i).put(ISCHOSE, true);
            } else {
                TextView tvNoSelect = (TextView) tabLl.getChildAt(i);
                tvNoSelect.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect);
                tvNoSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(LablesUtils.DISCOVERY_MIN_VALUE));
                TextPaint tp = tvNoSelect.getPaint();
                tp.setFakeBoldText(false);
                discoveryData.get(i).put(ISCHOSE, false);
            }
        }
        int width1 = getWindowManager().getDefaultDisplay().getWidth();
        final int tabWidth1 = width1 / 3;
        try {
            // post queues the scroll on the UI thread instead of running it inside this call.
            viewPagerIndector.post(new Runnable() {
                @Override
                public void run() {
                    //移动动画显示
                    int x = (int) (tabWidth1 * (position - 1.5));
                    if (x < 0) {
                        x = 0;
                    }
                    viewPagerIndector.smoothScrollTo(x, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //ViewPager显示数据页面
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * viewpager改变监听
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {//新的页面被选中时调用的方法
            changeState(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {//当页面状态发生变化的时候调用的方法

        }
    };

    /**
     * 设置ViewPager
     */
    private void setViewpagerAdapter() {
        // Each fragment gets the key and type from the intent only once, here at construction.
        fragmentArray = new ArrayList<>();
        fragmentArray.add(new SearchCollectProudctFragment(this, searchkey, type));
        fragmentArray.add(new SearchCollectPostsFragment(this, searchkey, type));
        fragmentArray.add(new SearchPeperFragment(this, searchkey, type));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentArray);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of two keeps all of them alive, so switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(changeListener);
    }
}
