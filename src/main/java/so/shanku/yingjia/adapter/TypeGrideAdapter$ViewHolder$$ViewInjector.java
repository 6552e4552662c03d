/*
 * Binds TypeGrideAdapter.ViewHolder's image and label fields to the iv_type_image and item_type_tv
 * views, and fails with the quoted field name if either id is missing. reset nulls both fields so
 * the holder stops referencing the views.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class TypeGrideAdapter$ViewHolder$$ViewInjector<T extends TypeGrideAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type_image, "field 'mIvTypeImage'");
    target.mIvTypeImage = finder.castView(view, R.id.iv_type_image, "field 'mIvTypeImage'");
    view = finder.findRequiredView(source, R.id.item_type_tv, "field 'mItemTypeTv'");
    target.mItemTypeTv = finder.castView(view, R.id.item_type_tv, "field 'mItemTypeTv'");
  }

  @Override public void reset(T target) {
    target.mIvTypeImage = null;
    target.mItemTypeTv = null;
  }
}
