/*
 * Binds the three view fields of MyTypeGridViewAdapter.ViewHolder to the views with ids tv_type,
 * tv_line and iv_tioamu in an inflated item view, and clears them again on reset.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MyTypeGridViewAdapter$ViewHolder$$ViewInjector<T extends MyTypeGridViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if an id is absent, and castView converts
    // the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'TvLine'");
    target.TvLine = finder.castView(view, R.id.tv_line, "field 'TvLine'");
    view = finder.findRequiredView(source, R.id.iv_tioamu, "field 'IvTiaomu'");
    target.IvTiaomu = finder.castView(view, R.id.iv_tioamu, "field 'IvTiaomu'");
  }

  @Override public void reset(T target) {
    target.mTvType = null;
    target.TvLine = null;
    target.IvTiaomu = null;
  }
}
