/*
 * Looks up six views of IndexFrendsActivity by id and stores them in its fields. Taps on the
 * search bar go to its onClick through a debouncing listener, which drops repeat clicks that
 * arrive before the first one is handled. reset clears every bound field. Each lookup fails with
 * the given field name if the id is missing from the inflated layout, so the layout and the field
 * declarations must change together.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;
import so.shanku.yingjia.sortlistview.SideBar;

public class IndexFrendsActivity$$ViewInjector<T extends IndexFrendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_search, "field 'goSearch' and method 'onClick'");
    target.goSearch = finder.castView(view, R.id.go_search, "field 'goSearch'");
    // The listener is set on the plain view, and its p0 argument is dropped because onClick takes
    // no parameters.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'countryLvcountry'");
    target.countryLvcountry = finder.castView(view, R.id.country_lvcountry, "field 'countryLvcountry'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.search_product, "field 'search_product'");
    target.search_product = finder.castView(view, R.id.search_product, "field 'search_product'");
    view = finder.findRequiredView(source, R.id.rl_fans_blank, "field 'fansBlankPages'");
    target.fansBlankPages = finder.castView(view, R.id.rl_fans_blank, "field 'fansBlankPages'");
  }

  /**
   * Nulls the same six fields that inject sets.
   */
  @Override public void reset(T target) {
    target.goSearch = null;
    target.countryLvcountry = null;
    target.dialog = null;
    target.sidrbar = null;
    target.search_product = null;
    target.fansBlankPages = null;
  }
}
