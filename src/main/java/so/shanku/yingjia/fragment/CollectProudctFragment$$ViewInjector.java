/*
 * Binds five views of the fragment's inflated layout to its fields by resource id, and clears
 * those fields again. inject looks up each id in source through the finder, which requires the
 * view to exist, then casts it to the field's declared type. reset nulls the same five fields so
 * the fragment stops holding its views.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class CollectProudctFragment$$ViewInjector<T extends CollectProudctFragment> implements ButterKnife.Injector<T> {
    /**
     * The quoted field names only feed the finder's error messages when a view is missing or has
     * the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        target.mPcrollCommdit = (GridViewNoScroll) finder.castView(view, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        view = (View) finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
        target.mLlFooterLine = (LinearLayout) finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
        target.mLlHaveData = (PullToRefreshScrollView) finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
        view = (View) finder.findRequiredView(source, R.id.ll_have_datal, "field 'llHaveDataL'");
        target.llHaveDataL = (LinearLayout) finder.castView(view, R.id.ll_have_datal, "field 'llHaveDataL'");
        view = (View) finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
        target.noHaveShoppingCat = (PullToRefreshHeaderGridView) finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView; the fragment's callbacks
     * null-check these fields afterwards.
     */
    @Override public void reset(T target) {
        target.mPcrollCommdit = null;
        target.mLlFooterLine = null;
        target.mLlHaveData = null;
        target.llHaveDataL = null;
        target.noHaveShoppingCat = null;
    }
}
