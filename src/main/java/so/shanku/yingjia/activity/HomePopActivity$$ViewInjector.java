/*
 * Binds HomePopActivity's two ImageView fields to their views by id, and clears them again in
 * reset.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class HomePopActivity$$ViewInjector<T extends HomePopActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.iv_home_pop, "field 'ivHomePop'");
    target.ivHomePop = (ImageView) finder.castView(view, R.id.iv_home_pop, "field 'ivHomePop'");
    view = (View) finder.findRequiredView(source, R.id.iv_quxiao1, "field 'ivQuxiao'");
    target.ivQuxiao = (ImageView) finder.castView(view, R.id.iv_quxiao1, "field 'ivQuxiao'");
  }

  @Override public void reset(T target) {
    target.ivHomePop = null;
    target.ivQuxiao = null;
  }
}
