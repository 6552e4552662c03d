/*
 * Binds the grid with id collection_product_no_have to MyOrderActivity.noHaveShoppingCat when
 * ButterKnife.inject runs, and sets that field back to null in reset.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import so.shanku.yingjia.R;

public class MyOrderActivity$$ViewInjector<T extends MyOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only labels the error that is raised when the layout has no
    // such view.
    view = finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    target.noHaveShoppingCat = finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
  }

  @Override public void reset(T target) {
    target.noHaveShoppingCat = null;
  }
}
