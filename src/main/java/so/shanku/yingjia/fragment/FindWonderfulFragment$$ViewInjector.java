/*
 * Binds the fragment's layout views to its fields and wires the list's item clicks by looking each
 * view up by id in the given source. The fragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView. Code running after reset must treat the six fields as
 * possibly null.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;

import so.shanku.yingjia.R;

public class FindWonderfulFragment$$ViewInjector<T extends FindWonderfulFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description in its message when the id is
        // absent, so every view looked up here must exist in the inflated layout. castView then
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        view = finder.findRequiredView(source, R.id.tab_ll, "field 'tabLl'");
        target.tabLl = finder.castView(view, R.id.tab_ll, "field 'tabLl'");
        view = finder.findRequiredView(source, R.id.view_pager_indector, "field 'viewPagerIndector'");
        target.viewPagerIndector = finder.castView(view, R.id.view_pager_indector, "field 'viewPagerIndector'");
        view = finder.findRequiredView(source, R.id.ll_tab_chose, "field 'mLLTabLL'");
        target.mLLTabLL = finder.castView(view, R.id.ll_tab_chose, "field 'mLLTabLL'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        target.mLLNoMoreData = finder.castView(view, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        // The list view is not kept in a field; only a listener is attached to it, so reset leaves
        // it alone.
        view = finder.findRequiredView(source, R.id.discrory_list_view, "method 'ItemClickToGodnessHistory'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // All four arguments pass through unchanged: parent, row view, position
                        // and row id.
                        target.ItemClickToGodnessHistory(p0, p1, p2, p3);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the six view fields are cleared. The fragment's callbacks test mBanner and
        // mScrollView for null because network replies can arrive after this runs.
        target.mBanner = null;
        target.tabLl = null;
        target.viewPagerIndector = null;
        target.mLLTabLL = null;
        target.mScrollView = null;
        target.mLLNoMoreData = null;
    }
}
