/*
 * Binds four views of the store fragment's layout into its annotated fields and clears them again.
 * inject looks each id up with findRequiredView, which fails when the view is absent, and then
 * castView checks its type; the quoted field name only labels error messages.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class StoreFragment$$ViewInjector<T extends so.shanku.yingjia.fragment.StoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
    target.mLlFooterLine = (LinearLayout) finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
    view = finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
    target.mLlHaveData = (PullToRefreshScrollView) finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
    view = finder.findRequiredView(source, R.id.scroll_commdit, "field 'listview'");
    target.listview = (SwipeMenuListView) finder.castView(view, R.id.scroll_commdit, "field 'listview'");
    view = finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    target.noHaveShoppingCat = (PullToRefreshHeaderGridView) finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
  }

  /**
   * Nulls the same four fields that inject set, so the fragment's network callbacks can tell by a
   * null check that the view is gone.
   */
  @Override public void reset(T target) {
    target.mLlFooterLine = null;
    target.mLlHaveData = null;
    target.listview = null;
    target.noHaveShoppingCat = null;
  }
}
