/*
 * Binds the status text, price text and progress list of ReturnDetilsActivity from the source
 * view. It clears all three fields on reset, so the same field set must be kept in both methods.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ReturnDetilsActivity$$ViewInjector<T extends ReturnDetilsActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is missing from the source, so all three views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_returnstatus_1, "field 'tv_returnstatus_1'");
    target.tv_returnstatus_1 = finder.castView(view, R.id.tv_returnstatus_1, "field 'tv_returnstatus_1'");
    view = finder.findRequiredView(source, R.id.tv_returnprice_1, "field 'tv_returnprice_1'");
    target.tv_returnprice_1 = finder.castView(view, R.id.tv_returnprice_1, "field 'tv_returnprice_1'");
    view = finder.findRequiredView(source, R.id.lv_reurnschedule_2, "field 'lv_reurnschedule_2'");
    target.lv_reurnschedule_2 = finder.castView(view, R.id.lv_reurnschedule_2, "field 'lv_reurnschedule_2'");
  }

  /**
   * reset nulls exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.tv_returnstatus_1 = null;
    target.tv_returnprice_1 = null;
    target.lv_reurnschedule_2 = null;
  }
}
