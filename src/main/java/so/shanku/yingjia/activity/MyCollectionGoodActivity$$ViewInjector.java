/*
 * Binds the collection screen's paging views, view_pager into mViewPager and tl_2 into
 * tabLayout_2, by looking up each as a required view and casting it to the field's declared type;
 * reset sets both fields back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.NonSwipeableViewPager;

public class MyCollectionGoodActivity$$ViewInjector<T extends so.shanku.yingjia.activity.MyCollectionGoodActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tl_2, "field 'tabLayout_2'");
    target.tabLayout_2 = finder.castView(view, R.id.tl_2, "field 'tabLayout_2'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.tabLayout_2 = null;
  }
}
