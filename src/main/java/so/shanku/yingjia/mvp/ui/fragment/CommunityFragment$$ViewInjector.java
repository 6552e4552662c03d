/*
 * Binds the six views CommunityFragment marks with @InjectView to the layout under source, and
 * clears them again. inject finds each id with findRequiredView, which fails when the id is
 * absent, then castView casts the view to the field's declared type; the quoted field text names
 * the field in that failure. CommunityFragment reaches inject through ButterKnife.inject in
 * onCreateView and reset through ButterKnife.reset in onDestroyView.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class CommunityFragment$$ViewInjector<T extends so.shanku.yingjia.mvp.ui.fragment.CommunityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'mTabLl'");
    target.mTabLl = finder.castView(view, R.id.tab_ll, "field 'mTabLl'");
    view = finder.findRequiredView(source, R.id.view_pager_indector, "field 'mViewPagerIndector'");
    target.mViewPagerIndector = finder.castView(view, R.id.view_pager_indector, "field 'mViewPagerIndector'");
    view = finder.findRequiredView(source, R.id.view_pager_community, "field 'viewPagerCommunity'");
    target.viewPagerCommunity = finder.castView(view, R.id.view_pager_community, "field 'viewPagerCommunity'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.ll_have_data, "field 'llHaveData'");
    target.llHaveData = finder.castView(view, R.id.ll_have_data, "field 'llHaveData'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
  }

  /**
   * Runs once the view is destroyed; from then on the fragment holds no reference to the old view
   * tree, and every one of these fields reads null until the next inject.
   */
  @Override public void reset(T target) {
    target.mTabLl = null;
    target.mViewPagerIndector = null;
    target.viewPagerCommunity = null;
    target.llNoOrder = null;
    target.llHaveData = null;
    target.shuaxin = null;
  }
}
