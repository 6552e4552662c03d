/*
 * Binds the fragment's llNoOrder field to the required view with id ll_no_order, failing if that
 * view is absent, and clears the field on reset.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class AttentionPostsDataFragment$$ViewInjector<T extends so.shanku.yingjia.fragment.AttentionPostsDataFragment>
    implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) { 
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = (LinearLayout) finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
  }

  @Override 
  public void reset(T target) {
    // Clearing the field lets the fragment's request callback tell a torn-down view apart by a
    // null check.
    target.llNoOrder = null;
  }
}
