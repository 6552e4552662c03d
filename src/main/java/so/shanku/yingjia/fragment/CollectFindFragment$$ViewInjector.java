/*
 * Binds four views from the fragment's layout to its fields by resource id, and clears them again.
 * inject looks each view up with findRequiredView and casts it to the field's type; the quoted
 * field name is passed along for error messages. reset sets the same four fields back to null.
 */
package so.shanku.yingjia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class CollectFindFragment$$ViewInjector<T extends so.shanku.yingjia.fragment.CollectFindFragment> implements butterknife.ButterKnife.Injector<T > {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        target.mPcrollCommdit = finder.castView(view, R.id.scroll_commdit, "field 'mPcrollCommdit'");
        view = finder.findRequiredView(source, R.id.ll_footer_line, "field 'mLlFooterLine'");
        target.mLlFooterLine = finder.castView(view, R.id.ll_footer_line, "field 'mLlFooterLine'");
        view = finder.findRequiredView(source, R.id.ll_have_data, "field 'mLlHaveData'");
        target.mLlHaveData = finder.castView(view, R.id.ll_have_data, "field 'mLlHaveData'");
        view = finder.findRequiredView(source, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
        target.noHaveShoppingCat = finder.castView(view, R.id.collection_product_no_have, "field 'noHaveShoppingCat'");
    }

    /**
     * After reset the fragment's fields are null, and the fragment's network callbacks check for
     * that before they touch these views.
     */
    @Override
    public void reset(T target) {
        target.mPcrollCommdit = null;
        target.mLlFooterLine = null;
        target.mLlHaveData = null;
        target.noHaveShoppingCat = null;
    }
}
