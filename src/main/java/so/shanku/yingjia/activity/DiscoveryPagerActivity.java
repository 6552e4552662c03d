/*
 * Shows two pages, FindWonderfulFragment and TAStoryFragment, in a ViewPager with a pair of tab
 * labels, and swaps in a no-network panel when the device is offline. Tab taps and page swipes
 * both go through onClick. onClick restyles the labels and moves the pager only if it is not
 * already on the wanted page, so a swipe that calls onClick does not set the page again. The
 * "type" intent extra picks the starting page.
 */
package so.shanku.yingjia.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.FindWonderfulFragment;
import so.shanku.yingjia.fragment.TAStoryFragment;

/**
 * des 发现
 */
public class DiscoveryPagerActivity extends PublicTopActivity {
    @InjectView(R.id.tv_find_wonderful)
    TextView mTvFindWonderful;
    @InjectView(R.id.tv_her_story)
    TextView mTvHerStory;
    @InjectView(R.id.ll_deicory_container)
    ViewPager mLlDeicoryContainer;

    private ArrayList<Fragment> listView;
    @InjectView(R.id.shuaxin)
    TextView shuaxin;
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @InjectView(R.id.hhah)
    RelativeLayout hhah;

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab styling in step with swipes. onClick then finds the pager already on
            // this page and leaves it there.
            if (  position == 0 ){
                onClick(mTvFindWonderful);
            }else if(position == 1){
                onClick(mTvHerStory);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_pager);
        ButterKnife.inject(this);
        // The network is checked once at start. When offline, the pager and the hhah layout are
        // hidden and llNoOrder is shown; the refresh text can bring them back later.
        boolean networkAvailable = getMyApplication().isNetworkAvailable(this);
        if (networkAvailable) {
            llNoOrder.setVisibility(View.GONE);
            hhah.setVisibility(View.VISIBLE);
            mLlDeicoryContainer.setVisibility(View.VISIBLE);
        } else {
            llNoOrder.setVisibility(View.VISIBLE);
            hhah.setVisibility(View.GONE);
            mLlDeicoryContainer.setVisibility(View.GONE);

        }
        // A type of 1 opens on the story page; 0, a missing extra or any other value opens on the
        // first page.
        int type = getIntent().getIntExtra("type", 0);
        initData(type);
    }

    private void initData(int type) {
        shuaxin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        shuaxin.getPaint().setAntiAlias(true);//抗锯齿
        // Page order matters: onClick and onPageSelected match index 0 to mTvFindWonderful and
        // index 1 to mTvHerStory.
        listView = new ArrayList<>();
        listView.add(new FindWonderfulFragment());
        listView.add(new TAStoryFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
        mLlDeicoryContainer.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive beside the visible one.
        mLlDeicoryContainer.setOffscreenPageLimit(1);
        mLlDeicoryContainer.setOnPageChangeListener(changeListener);

        if (type == 1){
            onClick(mTvHerStory);
        }else {
            onClick(mTvFindWonderful);
        }
    }

    @OnClick({R.id.tv_find_wonderful, R.id.tv_her_story,R.id.shuaxin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin:
                // Refresh checks the network again. If the device is still offline nothing
                // changes; otherwise the content is shown and the first page is selected.
                boolean networkAvailable = getMyApplication().isNetworkAvailable(this);
                if (networkAvailable) {
                    llNoOrder.setVisibility(View.GONE);
                    hhah.setVisibility(View.VISIBLE);
                    mLlDeicoryContainer.setVisibility(View.VISIBLE);
                    onClick(mTvFindWonderful);
                }
                break;
            case R.id.tv_find_wonderful:

                mTvFindWonderful.setTextColor(getResources().getColor(R.color.TextColorWhite));
                mTvFindWonderful.setBackgroundResource(R.drawable.bg_deicovery_chose_right);
                mTvHerStory.setTextColor(getResources().getColor(R.color.color_333333));
                mTvHerStory.setBackgroundResource(R.color.transparent);

                // The pager moves only when needed, which stops the onPageSelected to onClick
                // round trip from calling setCurrentItem again.
                int currentItem = mLlDeicoryContainer.getCurrentItem();
                if (currentItem != 0) {
                    mLlDeicoryContainer.setCurrentItem(0);
                }
                break;
            case R.id.tv_her_story:
                mTvFindWonderful.setTextColor(getResources().getColor(R.color.color_333333));
                mTvFindWonderful.setBackgroundResource(R.color.transparent);
                mTvHerStory.setTextColor(getResources().getColor(R.color.TextColorWhite));
                mTvHerStory.setBackgroundResource(R.drawable.bg_deicovery_chose_lift);
                int currentItems = mLlDeicoryContainer.getCurrentItem();
                if (currentItems != 1) {
                    mLlDeicoryContainer.setCurrentItem(1);
                }
                break;

            default:
                break;

        }
    }

    private void changeState(TextView tvChose, TextView tvNoChose) {
        tvChose.setTextColor(getResources().getColor(R.color.TextColorWhite));
        tvChose.setBackgroundResource(R.drawable.bg_deicovery_chose);
        tvNoChose.setTextColor(getResources().getColor(R.color.TextColorWhite));
        tvNoChose.setBackgroundResource(R.color.transparent);
    }
}
