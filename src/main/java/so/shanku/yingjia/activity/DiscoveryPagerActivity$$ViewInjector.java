/*
 * Binds six views of a DiscoveryPagerActivity layout to its fields and wires three of them to its
 * onClick. inject looks up each view by id through the ButterKnife finder, casts it to the field's
 * type and assigns it. The string passed along names the field and method for the error raised
 * when a required view is missing. reset clears the same six fields, so the activity no longer
 * holds the views.
 */
package so.shanku.yingjia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class DiscoveryPagerActivity$$ViewInjector<T extends so.shanku.yingjia.activity.DiscoveryPagerActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_find_wonderful, "field 'mTvFindWonderful' and method 'onClick'");
    target.mTvFindWonderful = finder.castView(view, R.id.tv_find_wonderful, "field 'mTvFindWonderful'");
    // DebouncingOnClickListener forwards each tap to target.onClick. The two tab labels and the
    // refresh text share that one method, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_her_story, "field 'mTvHerStory' and method 'onClick'");
    target.mTvHerStory = finder.castView(view, R.id.tv_her_story, "field 'mTvHerStory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pager and the two layouts get no click listener.
    view = finder.findRequiredView(source, R.id.ll_deicory_container, "field 'mLlDeicoryContainer'");
    target.mLlDeicoryContainer = finder.castView(view, R.id.ll_deicory_container, "field 'mLlDeicoryContainer'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin' and method 'onClick'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.hhah, "field 'hhah'");
    target.hhah = finder.castView(view, R.id.hhah, "field 'hhah'");
  }

  @Override public void reset(T target) {
    target.mTvFindWonderful = null;
    target.mTvHerStory = null;
    target.mLlDeicoryContainer = null;
    target.shuaxin = null;
    target.llNoOrder = null;
    target.hhah = null;
  }
}
