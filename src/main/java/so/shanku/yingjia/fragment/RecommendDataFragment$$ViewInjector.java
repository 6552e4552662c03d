/*
 * Binds the view with id ll_no_order into the target's llNoOrder field, failing when that view is
 * absent, and sets the field back to null on reset.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class RecommendDataFragment$$ViewInjector<T extends RecommendDataFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
      target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    }

    @Override public void reset(T target) {
      target.llNoOrder = null;
    }
  }
