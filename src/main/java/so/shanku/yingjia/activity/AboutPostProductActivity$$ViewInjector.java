/*
 * Wires AboutPostProductActivity's layout into its fields and forwards taps on the product grid to
 * the activity's onItemClick. inject looks up four required views in the given source, casts each
 * to its field type and stores it on the target, and attaches one item-click listener. reset sets
 * the same four fields back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class AboutPostProductActivity$$ViewInjector<T extends so.shanku.yingjia.activity.AboutPostProductActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text is what
    // its error message names; the same view is then cast and gets the item-click listener.
    view = finder.findRequiredView(source, R.id.search_result, "field 'mAboutPostResult' and method 'onItemClick'");
    target.mAboutPostResult = finder.<GridViewNoScroll>castView(view, R.id.search_result, "field 'mAboutPostResult'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLlNoMoreData'");
    target.mLlNoMoreData = finder.<LinearLayout>castView(view, R.id.ll_no_more_data, "field 'mLlNoMoreData'");
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollview'");
    target.mPullRefreshScrollview = finder.<PullToRefreshScrollView>castView(view, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollview'");
    view = finder.findRequiredView(source, R.id.ll_no_search, "field 'mLlNoSearch'");
    target.mLlNoSearch = finder.<RelativeLayout>castView(view, R.id.ll_no_search, "field 'mLlNoSearch'");
  }

  @Override public void reset(T target) {

    // Clearing the fields drops the activity's references to the views, so they are not held after
    // the layout is gone.
    target.mAboutPostResult = null;
    target.mLlNoMoreData = null;
    target.mPullRefreshScrollview = null;
    target.mLlNoSearch = null;
  }
}
