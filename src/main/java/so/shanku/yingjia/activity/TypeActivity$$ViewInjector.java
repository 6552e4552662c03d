/*
 * Binds TypeActivity's six ButterKnife @InjectView fields: inject looks up each required view by
 * id in the source and casts it into the matching field, and reset sets the same fields back to
 * null. The activity calls ButterKnife.inject after setContentView, so every id must already exist
 * in the inflated layout, because findRequiredView throws when one is missing.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class TypeActivity$$ViewInjector<T extends so.shanku.yingjia.activity.TypeActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for each id and then cast to the declared type of its field,
   * so the order of the lookups does not matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
    target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.xiangduibuju, "field 'xiangduibuju'");
    target.xiangduibuju = finder.castView(view, R.id.xiangduibuju, "field 'xiangduibuju'");
    view = finder.findRequiredView(source, R.id.shuliang, "field 'shuliang'");
    target.shuliang = finder.castView(view, R.id.shuliang, "field 'shuliang'");
    view = finder.findRequiredView(source, R.id.top_type, "field 'topType'");
    target.topType = finder.castView(view, R.id.top_type, "field 'topType'");
    view = finder.findRequiredView(source, R.id.buju, "field 'buju'");
    target.buju = finder.castView(view, R.id.buju, "field 'buju'");
  }

  @Override public void reset(T target) {
    target.shuaxin = null;
    target.llNoOrder = null;
    target.xiangduibuju = null;
    target.shuliang = null;
    target.topType = null;
    target.buju = null;
  }
}
