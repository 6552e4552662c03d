/*
 * Shows the user's saved items as five tabbed pages. onCreate binds the tab strip and pager and
 * sets the title. It then builds the fragment list, attaches a FragmentPagerAdapter over that list
 * to the pager, and links the tab strip to the pager using the same titles and fragments.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.fragment.CollectFindFragment;
import so.shanku.yingjia.fragment.CollectPostsFragment;
import so.shanku.yingjia.fragment.CollectProudctFragment;
import so.shanku.yingjia.fragment.StoreFragment;
import so.shanku.yingjia.view.NonSwipeableViewPager;

public class MyCollectionGoodActivity extends PublicTopActivity implements OnTabSelectListener {
    @InjectView(R.id.tl_2)
    SlidingTabLayout tabLayout_2;

    @InjectView(R.id.view_pager)
    NonSwipeableViewPager mViewPager;
    /**
     * Titles match fragmentArray by index, so both must keep the same length and order: getCount
     * uses the fragment count while getPageTitle indexes this array.
     */
    private final String[] mTitles = {
            "商品", "店铺", "说说情趣", "两性健康", "产品测评"
    };
    private ArrayList<Fragment> fragmentArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_good);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.user_collection, false, 0, false, 0, null);
        setViewpagerAdapter();
    }

    private void setViewpagerAdapter() {
        fragmentArray = new ArrayList<Fragment>();
        fragmentArray.add(new CollectProudctFragment());
        fragmentArray.add(new StoreFragment());
        fragmentArray.add(new CollectPostsFragment());
        // The fourth and fifth tabs use the same fragment type, told apart only by the constructor
        // argument.
        fragmentArray.add(new CollectFindFragment(0));
        fragmentArray.add(new CollectFindFragment(4));

        // The pager gets its adapter before the tab strip is linked to it.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tabLayout_2.setViewPager(mViewPager, mTitles, this, fragmentArray);
        tabLayout_2.setViewPager(mViewPager);
        tabLayout_2.setOnTabSelectListener(this);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentArray.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArray.get(position);
        }
    }

    /**
     * Selecting or reselecting a tab does no further work here.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
