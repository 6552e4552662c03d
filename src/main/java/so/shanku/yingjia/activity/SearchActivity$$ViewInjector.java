/*
 * Binds three of SearchActivity's views by resource id for ButterKnife: inject looks each one up
 * in the source, casts it and stores it in the matching field, and reset sets the same fields back
 * to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

public class SearchActivity$$ViewInjector<T extends so.shanku.yingjia.activity.SearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is not in the layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.tc_history_search, "field 'tcHistorySearch'");
    target.tcHistorySearch = finder.castView(view, R.id.tc_history_search, "field 'tcHistorySearch'");
    view = finder.findRequiredView(source, R.id.gv_hot_search, "field 'gvHotSearch'");
    target.gvHotSearch = finder.castView(view, R.id.gv_hot_search, "field 'gvHotSearch'");
    view = finder.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    target.rlHot = finder.castView(view, R.id.rl_hot, "field 'rlHot'");
  }

  @Override public void reset(T target) {
    target.tcHistorySearch = null;
    target.gvHotSearch = null;
    target.rlHot = null;
  }
}
