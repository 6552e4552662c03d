/*
 * Binds the refund-goods list view of ReturnProActivity on inject and sets that field back to null
 * on reset.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ReturnProActivity$$ViewInjector<T extends ReturnProActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if lv_return_pro is absent from the source, so the layout must define that id.
    view = finder.findRequiredView(source, R.id.lv_return_pro, "field 'lv_return_pro'");
    target.lv_return_pro = finder.castView(view, R.id.lv_return_pro, "field 'lv_return_pro'");
  }

  @Override public void reset(T target) {
    target.lv_return_pro = null;
  }
}
