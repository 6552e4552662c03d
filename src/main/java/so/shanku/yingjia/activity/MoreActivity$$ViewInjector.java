/*
 * Binds the kefunumber text view of a MoreActivity: inject looks up the required view by id in the
 * source and casts it into the field, and reset sets the field back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MoreActivity$$ViewInjector<T extends so.shanku.yingjia.activity.MoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kefunumber, "field 'kefunumber'");
    target.kefunumber = finder.castView(view, R.id.kefunumber, "field 'kefunumber'");
  }

  @Override public void reset(T target) {
    target.kefunumber = null;
  }
}
