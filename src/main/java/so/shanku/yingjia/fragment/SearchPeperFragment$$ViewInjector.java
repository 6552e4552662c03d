/*
 * Binds the user-search fragment's list, footer, scroll container and fallback grid to its fields,
 * and clears them again. `inject` finds each view by id through the finder and casts it to the
 * field's type, with a description string that names the field for the finder. `reset` sets the
 * same four fields to null. The fragment calls `inject` after inflating its layout and `reset` in
 * `onDestroyView`.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class SearchPeperFragment$$ViewInjector<T extends so.shanku.yingjia.fragment.SearchPeperFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
        target.mLlFooterLine = (LinearLayout) finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
        target.mLlHaveData = (PullToRefreshScrollView) finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
        // Here `R.id.scroll_commdit` is cast to `SwipeMenuListView`, since this fragment inflates
        // its own layout.
        view = (View) finder.findRequiredView(source, R.id.scroll_commdit, "field 'listview'");
        target.listview = (SwipeMenuListView) finder.castView(view, R.id.scroll_commdit, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
        target.noHaveShoppingCat = (PullToRefreshHeaderGridView) finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    }

    /**
     * The references are cleared so that callbacks arriving after `onDestroyView` find null
     * fields.
     */
    @Override public void reset(T target) {
        target.mLlFooterLine = null;
        target.mLlHaveData = null;
        target.listview = null;
        target.noHaveShoppingCat = null;
    }
}
