/*
 * Binds the single list view of RefundscheduleActivity from its source view when
 * ButterKnife.inject runs, and clears that field again on reset.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class RefundscheduleActivity$$ViewInjector<T extends RefundscheduleActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and its message names the
    // field.
    view = finder.findRequiredView(source, R.id.lv_reurnschedule, "field 'lv_reurnschedule'");
    target.lv_reurnschedule = finder.castView(view, R.id.lv_reurnschedule, "field 'lv_reurnschedule'");
  }

  @Override public void reset(T target) {
    target.lv_reurnschedule = null;
  }
}
