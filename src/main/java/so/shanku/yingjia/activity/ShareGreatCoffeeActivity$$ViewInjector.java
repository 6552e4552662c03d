/*
 * Binds the four views that ShareGreatCoffeeActivity uses to its fields, and clears them again.
 * inject looks up each id in the source and fails if a view is missing. reset sets every field
 * back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ShareGreatCoffeeActivity$$ViewInjector<T extends so.shanku.yingjia.activity.ShareGreatCoffeeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // viewStep and viewShare are declared as plain View, so the found view is stored as it is,
    // with no castView step.
    view = finder.findRequiredView(source, R.id.view_step, "field 'viewStep'");
    target.viewStep = view;
    view = finder.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.viewShare = view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
  }

  @Override public void reset(T target) {
    target.ivBack = null;
    target.viewStep = null;
    target.viewShare = null;
    target.llTop = null;
  }
}
