/*
 * Binds the PostsActivity view fields from its layout and connects three of those views to the
 * activity's onClick, then clears the fields again on reset. inject looks up each view by id
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. reset nulls the same twelve fields. inject must run after the target's layout is set,
 * because every lookup here is required.
 */
package so.shanku.yingjia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class PostsActivity$$ViewInjector<T extends PostsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that quotes this description when the id is missing
    // from the layout. A layout without any of these ids therefore stops injection at that point
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.index_ll_search, "field 'mLlSearch' and method 'onClick'");
    target.mLlSearch = finder.castView(view, R.id.index_ll_search, "field 'mLlSearch'");
    // The debouncing listener filters rapid repeat clicks. All three click bindings forward to the
    // same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener only get the field assignment. Their behaviour is set up by
    // the activity itself.
    view = finder.findRequiredView(source, R.id.iv_messge, "field 'mIvMessge'");
    target.mIvMessge = finder.castView(view, R.id.iv_messge, "field 'mIvMessge'");
    view = finder.findRequiredView(source, R.id.tv_message_number, "field 'mTvMessageNumber'");
    target.mTvMessageNumber = finder.castView(view, R.id.tv_message_number, "field 'mTvMessageNumber'");
    view = finder.findRequiredView(source, R.id.share_dren_message, "field 'mRlhareDrenMessage' and method 'onClick'");
    target.mRlhareDrenMessage = finder.castView(view, R.id.share_dren_message, "field 'mRlhareDrenMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'mTabLl'");
    target.mTabLl = finder.castView(view, R.id.tab_ll, "field 'mTabLl'");
    view = finder.findRequiredView(source, R.id.view_pager_indector, "field 'mViewPagerIndector'");
    target.mViewPagerIndector = finder.castView(view, R.id.view_pager_indector, "field 'mViewPagerIndector'");
    // This follows the same pattern as the search bar: assign the field, then forward clicks. In
    // onClick this id opens the type drop-down popup.
    view = finder.findRequiredView(source, R.id.type_pull_down, "field 'mIypePullDown' and method 'onClick'");
    target.mIypePullDown = finder.castView(view, R.id.type_pull_down, "field 'mIypePullDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_t_vp_view, "field 'mTVpView'");
    target.mTVpView = finder.castView(view, R.id.a_t_vp_view, "field 'mTVpView'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.top_posts, "field 'topPosts'");
    target.topPosts = finder.castView(view, R.id.top_posts, "field 'topPosts'");
    view = finder.findRequiredView(source, R.id.buju, "field 'buju'");
    target.buju = finder.castView(view, R.id.buju, "field 'buju'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the views. The click
   * listeners attached to the views themselves are left in place.
   */
  @Override public void reset(T target) {
    target.mLlSearch = null;
    target.mIvMessge = null;
    target.mTvMessageNumber = null;
    target.mRlhareDrenMessage = null;
    target.mTabLl = null;
    target.mViewPagerIndector = null;
    target.mIypePullDown = null;
    target.mTVpView = null;
    target.shuaxin = null;
    target.llNoOrder = null;
    target.topPosts = null;
    target.buju = null;
  }
}
