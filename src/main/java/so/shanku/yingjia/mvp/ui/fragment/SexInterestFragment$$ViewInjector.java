/*
 * Binds the five views SexInterestFragment marks with @InjectView to the layout under source,
 * casting ll_have_data to PullToRefreshScrollView and scroll_commdit to ListViewNoScroll, and
 * clears them on reset. Each lookup uses findRequiredView, so an absent id makes inject fail with
 * the quoted field name.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ListViewNoScroll;

public class SexInterestFragment$$ViewInjector<T extends so.shanku.yingjia.mvp.ui.fragment.SexInterestFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_commdit, "field 'scrollCommdit'");
    target.scrollCommdit = finder.castView(view, R.id.scroll_commdit, "field 'scrollCommdit'");
    view = finder.findRequiredView(source, R.id.ll_footer_line, "field 'llFooterLine'");
    target.llFooterLine = finder.castView(view, R.id.ll_footer_line, "field 'llFooterLine'");
    view = finder.findRequiredView(source, R.id.ll_have_data, "field 'llHaveData'");
    target.llHaveData = finder.castView(view, R.id.ll_have_data, "field 'llHaveData'");
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
  }

  /**
   * After this runs, the fragment's request callbacks find llNoOrder and llHaveData null and skip
   * their view updates.
   */
  @Override public void reset(T target) {
    target.scrollCommdit = null;
    target.llFooterLine = null;
    target.llHaveData = null;
    target.shuaxin = null;
    target.llNoOrder = null;
  }
}
