/*
 * Shows the post categories as a row of text tabs above a ViewPager of fragments, and keeps the
 * two in step so that tapping a tab, swiping a page or picking from the drop-down popup all select
 * the same index. onCreate binds the views and requests the category list. The success callback
 * prepends two fixed entries, then builds the tabs with addTabs and the pages with
 * setViewpagerAdapter from that same list, so tab i matches page i. changeState is the one place
 * that restyles the tabs, updates the ISCHOSE flags in postsData, scrolls the tab strip and moves
 * the pager.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.AttentionPostsDataFragment;
import so.shanku.yingjia.fragment.PostsDataFragment;
import so.shanku.yingjia.fragment.RecommendDataFragment;
import so.shanku.yingjia.postsactivity.SendPostActivity;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MyTypeChosePopup;

public class PostsActivity extends PublicTopActivity {
    /**
     * Key of a boolean flag stored in each postsData entry. It is true on the entry whose tab is
     * highlighted and false on the others.
     */
    public static final String ISCHOSE = "isChose";
    /**
     * Sends page swipes to changeState so that the tab highlight follows the pager. The scroll
     * callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeState(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Holds one fragment per category entry, in the same order as the tabs.
     */
    private ArrayList<Fragment> fragmentArray;
    /**
     * The category list after the two fixed entries are prepended. addTabs, changeState and the
     * popup share it, and it is indexed by tab position.
     */
    private List<JsonMap<String, Object>> postsData;
    private int pos;
    @InjectView(R.id.top_posts)
    LinearLayout topPosts;
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @InjectView(R.id.buju)
    LinearLayout buju;
    @InjectView(R.id.shuaxin)
    TextView shuaxin;
    @InjectView(R.id.index_ll_search)
    LinearLayout mLlSearch;
    @InjectView(R.id.iv_messge)
    ImageView mIvMessge;
    @InjectView(R.id.tv_message_number)
    TextView mTvMessageNumber;
    @InjectView(R.id.share_dren_message)
    RelativeLayout mRlhareDrenMessage;
    @InjectView(R.id.tab_ll)
    LinearLayout mTabLl;
    @InjectView(R.id.view_pager_indector)
    HorizontalScrollView mViewPagerIndector;
    /**
     * 菜单下拉按钮 的控件
     */
    @InjectView(R.id.type_pull_down)
    ImageView mIypePullDown;
    @InjectView(R.id.a_t_vp_view)
    ViewPager mTVpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ButterKnife.inject(this);
        //刷新字体加下划线
        shuaxin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shuaxin.getPaint().setAntiAlias(true);//抗锯齿
        //程序一進來時判斷网络没有网络没有刷新按钮
        if (getMyApplication().isNetworkAvailable(this)) {
            llNoOrder.setVisibility(View.GONE);
            buju.setVisibility(View.VISIBLE);
        } else {
            llNoOrder.setVisibility(View.VISIBLE);
            buju.setVisibility(View.GONE);
        }
        //刷新按钮的监听
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPostData();

            }
        });

        getPostData();
    }

    /**
     * 获得帖子分类
     */
    private void getPostData() {
        // resultFinally in callBacks dismisses loadingToast, so each request shows it and hides it
        // once the request finishes.
        loadingToast.show();//弹吐司
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Posts the category action with tag 1. The reply arrives in callBacks.
        getDataUtil.doPost(GetDataConfing.Action_PostsData,1);
    }
    /**
     * 请求的结果回调
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            tag = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only a "0" code is handled. Any other code leaves the tabs, pages and panels
            // unchanged, apart from dismissing the loading toast.
            if ("0".equals(code)) {
                llNoOrder.setVisibility(View.GONE);
                buju.setVisibility(View.VISIBLE);
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // Copies each server "Name" into a lower-case "name" key, so server entries carry
                // the same two keys as the fixed entries added below.
                for (int i = 0; i < data.size(); i++) {
                    String name = data.get(i).getStringNoNull("Name");
                    data.get(i).put("name", name);
                }
                //新增推荐跟关注的加载
                JsonMap<String, Object> map2 = new JsonMap<>();
                map2.put("name",getString(R.string.antention));
                map2.put("Name",getString(R.string.antention));
                map2.put("Id",0);
                data.add(0, map2);
                JsonMap<String, Object> map1 = new JsonMap<>();
                map1.put("name",getString(R.string.tuijian));
                map1.put("Name",getString(R.string.tuijian));
                map1.put("Id",0);
                data.add(0,map1);
                // Tabs and pages are both built from this one list, because tab tags, page indices
                // and postsData indices have to line up.
                addTabs(data);
                setViewpagerAdapter(data);
            }

        }


        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(PostsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 给viewpager设置适配器
     * @param data
     */
    private void setViewpagerAdapter(List<JsonMap<String, Object>> data) {
        fragmentArray = new ArrayList<Fragment>();

        // The page type depends only on the index, which relies on the two entries prepended in
        // the callback. Index 0 gets RecommendDataFragment, index 1 AttentionPostsDataFragment,
        // and every later index PostsDataFragment.
        for (int i = 0; i < data.size(); i++) {
            if(i==0){
                fragmentArray.add(new RecommendDataFragment(this,data.get(i)));
            }else if(i == 1){
                fragmentArray.add(new AttentionPostsDataFragment(this,data.get(i)));
            }else{
                fragmentArray.add(new PostsDataFragment(this,data.get(i)));
            }
         }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentArray);
        mTVpView.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        mTVpView.setOffscreenPageLimit(1);
        mTVpView.addOnPageChangeListener(changeListener);
    }

    /**
     * 给顶部选项添加选项卡
     *
     * @param data
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        // Keeps the list for changeState and the popup, and removes tabs from any earlier reply
        // before rebuilding.
        postsData = data;
        mTabLl.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            pos = i;
            TextView tvTab = new TextView(this);

            // The tag holds the tab's index, which the click listener passes to changeState as the
            // page position.
            tvTab.setTag(i);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, ViewPager.LayoutParams.MATCH_PARENT, 1.0f);
            llParams.setMargins(10, 8, 12, 0);
            //加上屏幕的宽度除以6.5，适配
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int ww1 = (int) (width/6.5);
            llParams.width = ww1;
            tvTab.setLayoutParams(llParams);
            tvTab.setText(data.get(i).getStringNoNull("Name"));
            tvTab.setMaxEms(4);
            tvTab.setSingleLine();
            tvTab.setGravity(Gravity.CENTER);
            // The first tab starts highlighted, matching page 0, which the pager shows first.
            // changeState reapplies this same styling later.
            if (i == 0) {
                ToolsUtils.setAppTextButtonMianColor(PostsActivity.this,tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint paint=tvTab.getPaint();
                paint.setFakeBoldText(true);
                tvTab.setTextColor(getResources().getColor(R.color.app_main_color));
                data.get(i).put(ISCHOSE, true);

                //分类点击统计
                HashMap<String, String> map = new HashMap<String,String>();
                map.put("postType", tvTab.getText().toString().trim());
                ClickStatisticsUtils.goStatistics(this, "PostClassifiedClick", map, 1);
            } else {
                ToolsUtils.setAppTextButtonWhiteColor(PostsActivity.this,tvTab);
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MIN_VALUE));
                TextPaint paint=tvTab.getPaint();
                paint.setFakeBoldText(false);
                tvTab.setTextColor(getResources().getColor(R.color.color_333333));
                data.get(i).put(ISCHOSE, false);
            }
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    changeState(tag);
                }
            });
            mTabLl.setPadding(0, 0, 0, 5);
            mTabLl.addView(tvTab);
        }
    }



    /**
     * One click handler serves the three bound views and dispatches on view id.
     */
    @OnClick({R.id.index_ll_search, R.id.type_pull_down, R.id.share_dren_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_ll_search:
                goSearch();
                break;
            case R.id.type_pull_down:
                popupDownDialog(view);
                break;
            case R.id.share_dren_message:
                goMessage();
                break;
        }
    }

    /**
     * 点击下拉按钮以后弹出出来的dialog
     *
     * @param v
     */
    private void popupDownDialog(View v) {
        // The popup receives postsData and callBack, so a choice made there goes through
        // changeState just like a tab tap.
        MyTypeChosePopup popupWindow = new MyTypeChosePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, postsData, callBack, 22);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.show(v);
        setWindowAlpa(true);
    }

    /**
     * 改变选中的选项卡
     *
     * @param position
     */
    private void changeState(int position) {
        // Walks every tab child. It assumes each child is a TextView and that postsData has one
        // entry per child, as addTabs builds them.
        for (int i = 0; i < mTabLl.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) mTabLl.getChildAt(i);
                tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(PostsActivity.this,tvSelect);
                tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MAX_VALUE));
                TextPaint paint=tvSelect.getPaint();
                paint.setFakeBoldText(true);
                postsData.get(i).put(ISCHOSE, true);

            } else {
                TextView tvNoSelect = (TextView) mTabLl.getChildAt(i);
                tvNoSelect.setTextColor(getResources().getColor(R.color.color_333333));
                //获得背景图片
                ToolsUtils.setAppTextButtonWhiteColor(PostsActivity.this,tvNoSelect);
                tvNoSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(LablesUtils.MIN_VALUE));
                TextPaint paint=tvNoSelect.getPaint();
                paint.setFakeBoldText(false);
                postsData.get(i).put(ISCHOSE, false);
            }

        }

        //自动移动顶部标签条
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int ww1 = (int) (width/6.5);
        final int finalWw = ww1;
        try {
            // post runs the scroll on a later pass of the UI thread, after any pending layout of
            // the strip.
            mViewPagerIndector.post(new Runnable() {
                @Override
                public void run() {
                    int scrollTo = (int) (finalWw * (position - 1.5));
                    if(scrollTo<0){
                        scrollTo = 0;
                    }
                    mViewPagerIndector.smoothScrollTo(scrollTo, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //跟随滑动
        if (mTVpView.getCurrentItem() != position) {
            mTVpView.setCurrentItem(position);
        }
    }

    /**
     * 跳转到消息页面
     */
    private void goMessage() {
        // An empty user id counts as not logged in. The user is sent to UserLoginActivity instead
        // of the message screen.
        if (TextUtils.isEmpty(getMyApplication().getUserId_2())){
            goLogin();
        }else{
            // 跳转到消息页面
            Intent intent = new Intent(this, MessageShareDrenActivity.class);
            startActivity(intent);
        }
    }

    private void goLogin(){
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 点击搜索框跳入搜索页面
     */
    private void goSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }


    /**
     * 点击菜单选项以后回调函数
     */
    MyTypeChosePopup.CallBack callBack = new MyTypeChosePopup.CallBack() {
        @Override
        public void callback(int position) {
            changeState(position);
        }
    };

    /**
     * 先编辑状态发帖
     */
    private void addPsots() {
        Intent inent = new Intent(this, SendPostActivity.class);
        startActivity(inent);
    }




}
