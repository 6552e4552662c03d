/*
 * Binds the six views of SearchNewActivity from their layout ids to its package-visible fields,
 * and clears them again. inject looks up each id under source through finder and then casts the
 * view to the field's type. ButterKnife's required lookup fails with the quoted field description
 * when a view is absent. reset puts the same six fields back to null, so the activity no longer
 * holds its views.
 */
package so.shanku.yingjia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class SearchNewActivity$$ViewInjector<T extends so.shanku.yingjia.activity.SearchNewActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair is a find followed by a cast. The quoted description only shows up in the error
   * raised when an id is missing or its view has a different type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.view_pager_indector, "field 'viewPagerIndector'");
    target.viewPagerIndector = finder.castView(view, R.id.view_pager_indector, "field 'viewPagerIndector'");
    view = finder.findRequiredView(source, R.id.ll_tab_chose, "field 'llTabChose'");
    target.llTabChose = finder.castView(view, R.id.ll_tab_chose, "field 'llTabChose'");
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'tabLl'");
    target.tabLl = finder.castView(view, R.id.tab_ll, "field 'tabLl'");
    view = finder.findRequiredView(source, R.id.search_product, "field 'searchProduct'");
    target.searchProduct = finder.castView(view, R.id.search_product, "field 'searchProduct'");
    view = finder.findRequiredView(source, R.id.view_pager1, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager1, "field 'viewPager'");
  }

  /**
   * Mirrors inject field for field, so any binding added there needs a matching null here.
   */
  @Override public void reset(T target) {
    target.btnBack = null;
    target.viewPagerIndector = null;
    target.llTabChose = null;
    target.tabLl = null;
    target.searchProduct = null;
    target.viewPager = null;
  }
}
