/*
 * Binds the five view fields that the fragment marks with @InjectView to views from a layout root,
 * and clears them again. inject finds each view by its resource id as a required view and casts it
 * to the field's type. reset sets those same fields back to null.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class HerStoryFragment$$ViewInjector<T extends HerStoryFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a field description, which the finder uses in its error text when a
     * required id is absent from source; source is the root view the fragment passes in.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        target.mPcrollCommdit = finder.castView(view, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        view = finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
        target.mLlFooterLine = finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
        view = finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
        target.mLlHaveData = finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
        view = finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
        target.noHaveShoppingCat = finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
        view = finder.findRequiredView(source, R.id.ll_have_datal, "field 'llHaveDataL'");
        target.llHaveDataL = finder.castView(view, R.id.ll_have_datal, "field 'llHaveDataL'");
    }

    /**
     * The fragment calls this through ButterKnife.reset in onDestroyView; its late network
     * callbacks then see null fields and return early.
     */
    @Override public void reset(T target) {
        target.mPcrollCommdit = null;
        target.mLlFooterLine = null;
        target.mLlHaveData = null;
        target.noHaveShoppingCat = null;
        target.llHaveDataL = null;
    }
}
