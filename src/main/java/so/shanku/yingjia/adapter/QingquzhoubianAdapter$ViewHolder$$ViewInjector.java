/*
 * Binds the image and grid views of QingquzhoubianAdapter.ViewHolder from an item view and
 * releases them again. inject looks up each id through the finder, which fails with the quoted
 * field description when a view is missing, and casts the view to the field's type. reset sets
 * both fields back to null.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class QingquzhoubianAdapter$ViewHolder$$ViewInjector<T extends QingquzhoubianAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qingquzhoyubian, "field 'ivQingquzhoyubian'");
    target.ivQingquzhoyubian = finder.castView(view, R.id.iv_qingquzhoyubian, "field 'ivQingquzhoyubian'");
    view = finder.findRequiredView(source, R.id.gv_qingquzhoubian, "field 'gvQingquzhoubian'");
    target.gvQingquzhoubian = finder.castView(view, R.id.gv_qingquzhoubian, "field 'gvQingquzhoubian'");
  }

  @Override public void reset(T target) {
    target.ivQingquzhoyubian = null;
    target.gvQingquzhoubian = null;
  }
}
