/*
 * Looks up the two views HelpTwoActivity declares, by id, and stores them in its fields. List item
 * clicks are passed on to its onItemClick, and reset clears both fields. Call inject only after
 * the layout is set, because findRequiredView fails when an id is absent and names the field in
 * its message.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class HelpTwoActivity$$ViewInjector<T extends HelpTwoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
    target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
    // One list view backs both the field and the click listener, so the lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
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
  }

  @Override public void reset(T target) {
    target.topTvTitle = null;
    target.listView = null;
  }
}
