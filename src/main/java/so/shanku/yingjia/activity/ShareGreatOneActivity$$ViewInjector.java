/*
 * Binds the two image views of ShareGreatOneActivity from the source by id, casting each to its
 * field type, and reset sets both fields back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ShareGreatOneActivity$$ViewInjector<T extends so.shanku.yingjia.activity.ShareGreatOneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups use findRequiredView, so a layout that lacks either id fails here rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_tupian_one, "field 'ivTupianOne'");
    target.ivTupianOne = finder.castView(view, R.id.iv_tupian_one, "field 'ivTupianOne'");
    view = finder.findRequiredView(source, R.id.iv_tupian_two, "field 'ivTupianTwo'");
    target.ivTupianTwo = finder.castView(view, R.id.iv_tupian_two, "field 'ivTupianTwo'");
  }

  @Override public void reset(T target) {
    target.ivTupianOne = null;
    target.ivTupianTwo = null;
  }
}
