/*
 * Binds a CollectPostsFragment's views to its fields through ButterKnife. inject looks up each
 * view by resource id in the source and casts it to the field's type, and reset clears the same
 * five fields when the view is torn down.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class CollectPostsFragment$$ViewInjector<T extends CollectPostsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails, with the quoted field name in its message, when the id is missing
   * from the source. So all five fields are non-null once this returns.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_commdit, "field 'mPostsCommdit'");
    target.mPostsCommdit = (GridViewNoScroll) finder.castView(view, R.id.scroll_commdit, "field 'mPostsCommdit'");
    view = finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
    target.mLlFooterLine = (LinearLayout) finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
    view = finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
    target.mLlHaveData = (PullToRefreshScrollView) finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
    view = finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    target.noHaveShoppingCat = (PullToRefreshHeaderGridView) finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    view = finder.findRequiredView(source, R.id.ll_have_datal, "field 'llHaveDataL'");
    target.llHaveDataL = (LinearLayout) finder.castView(view, R.id.ll_have_datal, "field 'llHaveDataL'");
  }

  /**
   * Nulls exactly the fields that inject set. The fragment's callbacks test mLlHaveData and
   * noHaveShoppingCat for null so they can drop responses that arrive after this runs.
   */
  @Override public void reset(T target) {
    target.mPostsCommdit = null;
    target.mLlFooterLine = null;
    target.mLlHaveData = null;
    target.noHaveShoppingCat = null;
    target.llHaveDataL = null;
  }
}
