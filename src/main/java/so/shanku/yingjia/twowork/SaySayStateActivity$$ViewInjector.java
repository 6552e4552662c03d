/*
 * Binds the seven views of the share-message screen to SaySayStateActivity's fields: the list, the
 * pull-to-refresh container, the delete button, the empty view, the content block and the two
 * bottom bars. Only the delete button gets a click handler, which forwards to onClick. reset
 * clears all seven fields.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ListViewNoScroll;

public class SaySayStateActivity$$ViewInjector<T extends SaySayStateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail at once, and the quoted text names the field in
    // that message.
    view = finder.findRequiredView(source, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
    target.listShareDrenMessage = finder.castView(view, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.tv_del_text, "field 'tvDelText' and method 'onClick'");
    target.tvDelText = finder.castView(view, R.id.tv_del_text, "field 'tvDelText'");
    // The debouncing listener ignores a repeat tap before the first click finishes, so a double
    // tap starts a single delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.rl_zhansi, "field 'rlZhansi'");
    target.rlZhansi = finder.castView(view, R.id.rl_zhansi, "field 'rlZhansi'");
    view = finder.findRequiredView(source, R.id.ll_buttom_ll, "field 'll_buttom'");
    target.ll_buttom = finder.castView(view, R.id.ll_buttom_ll, "field 'll_buttom'");
    view = finder.findRequiredView(source, R.id.ll_buttom_ll2, "field 'll_buttom2'");
    target.ll_buttom2 = finder.castView(view, R.id.ll_buttom_ll2, "field 'll_buttom2'");
  }

  /**
   * Nulls the same fields that inject set, so the activity must not use them afterwards.
   */
  @Override public void reset(T target) {
    target.listShareDrenMessage = null;
    target.pullToRefresh = null;
    target.tvDelText = null;
    target.llNoOrder = null;
    target.rlZhansi = null;
    target.ll_buttom = null;
    target.ll_buttom2 = null;
  }
}
