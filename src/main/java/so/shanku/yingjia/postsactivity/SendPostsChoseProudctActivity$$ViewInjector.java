/*
 * Binds the product-choosing screen's views to its fields. inject looks up each required view by
 * resource id in the source, casts it to the field's type, stores it on the target, and wires the
 * cancel-search view's click to the target's onClick(). reset sets the same six fields back to
 * null.
 */
package so.shanku.yingjia.postsactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class SendPostsChoseProudctActivity$$ViewInjector<T extends so.shanku.yingjia.postsactivity.SendPostsChoseProudctActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.grid_view_buyed, "field 'mGridViewBuyed'");
    target.mGridViewBuyed = finder.castView(view, R.id.grid_view_buyed, "field 'mGridViewBuyed'");
    view = finder.findRequiredView(source, R.id.pull_to_scroll_view, "field 'mPullToScrollView'");
    target.mPullToScrollView = finder.castView(view, R.id.pull_to_scroll_view, "field 'mPullToScrollView'");
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'mCancelSearch' and method 'onClick'");
    target.mCancelSearch = finder.castView(view, R.id.cancel_search, "field 'mCancelSearch'");
    // The cancel-search view both fills a field and gets this click listener, so the lookup text
    // names both the field and the method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Closes the screen through the target's own handler.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.search_product, "field 'mSearchProduct'");
    target.mSearchProduct = finder.castView(view, R.id.search_product, "field 'mSearchProduct'");
    view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
    target.mLLNoMoreData = finder.castView(view, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
    view = finder.findRequiredView(source, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
    target.noHaveShoppingCat = finder.castView(view, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.mGridViewBuyed = null;
    target.mPullToScrollView = null;
    target.mCancelSearch = null;
    target.mSearchProduct = null;
    target.mLLNoMoreData = null;
    target.noHaveShoppingCat = null;
  }
}
