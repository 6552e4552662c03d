/*
 * Binds the twelve view fields of TypeDailyModificationFragment to views in an inflated layout and
 * clears them again. ButterKnife calls inject with the fragment's inflated view as source, and
 * reset when the fragment calls ButterKnife.reset in onDestroyView. Each inject step looks up one
 * id, casts the view to the field's type and stores it on the target.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

public class TypeDailyModificationFragment$$ViewInjector<T extends TypeDailyModificationFragment> implements ButterKnife.Injector<T> {

    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes
     * injection fail rather than leave a field null. The quoted text after each id is the field
     * description ButterKnife puts into that failure message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for all twelve lookups. castView fails with a message
        // naming the field if the view found has a different class from the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.grid_view_type, "field 'mGridViewType'");
        target.mGridViewType = (GridViewNoScroll) finder.castView(view, R.id.grid_view_type, "field 'mGridViewType'");
        view = (View) finder.findRequiredView(source, R.id.list_view_top, "field 'mListViewTop'");
        target.mListViewTop = (ListViewNoScroll) finder.castView(view, R.id.list_view_top, "field 'mListViewTop'");
        view = (View) finder.findRequiredView(source, R.id.grid_view_type1, "field 'mGridViewType1'");
        target.mGridViewType1 = (GridViewNoScroll) finder.castView(view, R.id.grid_view_type1, "field 'mGridViewType1'");
        view = (View) finder.findRequiredView(source, R.id.grid_view_product, "field 'mGridViewProduct'");
        target.mGridViewProduct = (GridViewNoScroll) finder.castView(view, R.id.grid_view_product, "field 'mGridViewProduct'");
        view = (View) finder.findRequiredView(source, R.id.line_type, "field 'imLine'");
        target.imLine = (RelativeLayout) finder.castView(view, R.id.line_type, "field 'imLine'");
        view = (View) finder.findRequiredView(source, R.id.line_haohuo, "field 'llHaohuo'");
        target.llHaohuo = (RelativeLayout) finder.castView(view, R.id.line_haohuo, "field 'llHaohuo'");
        view = (View) finder.findRequiredView(source, R.id.iv_jingxuan_image, "field 'iv_jingxuan_image'");
        target.iv_jingxuan_image = (ImageView) finder.castView(view, R.id.iv_jingxuan_image, "field 'iv_jingxuan_image'");
        view = (View) finder.findRequiredView(source, R.id.ll_hotsale, "field 'll_hotsale'");
        target.ll_hotsale = (LinearLayout) finder.castView(view, R.id.ll_hotsale, "field 'll_hotsale'");
        // The fragment reaches the inner ScrollView through this wrapper's getRefreshableView.
        view = (View) finder.findRequiredView(source, R.id.pull_to_refresh_type_scroll_view, "field 'scrollview'");
        target.scrollview = (PullToRefreshScrollView) finder.castView(view, R.id.pull_to_refresh_type_scroll_view, "field 'scrollview'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_more_data, "field 'llNoMore'");
        target.llNoMore = (LinearLayout) finder.castView(view, R.id.ll_no_more_data, "field 'llNoMore'");
        view = (View) finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
        target.ll_list = (LinearLayout) finder.castView(view, R.id.ll_list, "field 'll_list'");
        view = (View) finder.findRequiredView(source, R.id.ll_list1, "field 'll_list1'");
        target.ll_list1 = (LinearLayout) finder.castView(view, R.id.ll_list1, "field 'll_list1'");
    }

    /**
     * Nulls the same twelve fields inject filled. After this runs, any late network callback in
     * the fragment that touches a view must check it for null first, which is why those callbacks
     * test mGridViewType1, iv_jingxuan_image and scrollview.
     */
    @Override public void reset(T target) {
        target.mGridViewType = null;
        target.mListViewTop = null;
        target.mGridViewType1 = null;
        target.mGridViewProduct = null;
        target.imLine = null;
        target.llHaohuo = null;
        target.iv_jingxuan_image = null;
        target.ll_hotsale = null;
        target.scrollview = null;
        target.llNoMore = null;
        target.ll_list = null;
        target.ll_list1 = null;
    }
}
