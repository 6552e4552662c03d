/*
 * Binds the single image view of an order row holder to its ivPth field through ButterKnife and
 * nulls it on reset; binding fails if the row lacks the iv_pth id.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class orderRecyerAdapter$ViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.orderRecyerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pth, "field 'ivPth'");
    target.ivPth = finder.castView(view, R.id.iv_pth, "field 'ivPth'");
  }

  @Override public void reset(T target) {
    target.ivPth = null;
  }
}
