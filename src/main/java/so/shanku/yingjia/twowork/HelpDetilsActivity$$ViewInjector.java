/*
 * Binds HelpDetilsActivity's four views from the source layout and sends clicks on the call row,
 * through a debouncing listener, to the activity's no-argument onClick. reset clears the same four
 * fields.
 */
package so.shanku.yingjia.twowork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class HelpDetilsActivity$$ViewInjector<T extends HelpDetilsActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    // Each id must be present in the layout, because findRequiredView fails with the given
    // description otherwise.
    view = finder.findRequiredView(source, R.id.requset_tv, "field 'requsetTv'");
    target.requsetTv = finder.castView(view, R.id.requset_tv, "field 'requsetTv'");
    view = finder.findRequiredView(source, R.id.tv_helper_detils, "field 'tvHelperDetils'");
    target.tvHelperDetils = finder.castView(view, R.id.tv_helper_detils, "field 'tvHelperDetils'");
    view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone' and method 'onClick'");
    target.llCallPhone = finder.castView(view, R.id.ll_call_phone, "field 'llCallPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is dropped because the target's onClick takes no arguments; it only
          // opens the call dialog.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_help_phone, "field 'tvHelpPhone'");
    target.tvHelpPhone = finder.castView(view, R.id.tv_help_phone, "field 'tvHelpPhone'");
  }

  @Override public void reset(T target) {
    target.requsetTv = null;
    target.tvHelperDetils = null;
    target.llCallPhone = null;
    target.tvHelpPhone = null;
  }
}
