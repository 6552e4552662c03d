/*
 * Binds four views of a SearchListActivity to its fields through ButterKnife. inject looks up each
 * id as a required view in the source, casts it and assigns it to the matching field. reset sets
 * the same four fields back to null, so the target stops holding those views.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * The type bound lets inject and reset write the package-visible fields of SearchListActivity, or
 * of any subclass, directly.
 */
public class SearchListActivity$$ViewInjector<T extends so.shanku.yingjia.activity.SearchListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.iv_xuan_height, "field 'ivXuanHeight'");
    target.ivXuanHeight = finder.castView(view, R.id.iv_xuan_height, "field 'ivXuanHeight'");
    view = finder.findRequiredView(source, R.id.iv_xuan_low, "field 'ivXuanLow'");
    target.ivXuanLow = finder.castView(view, R.id.iv_xuan_low, "field 'ivXuanLow'");
    view = finder.findRequiredView(source, R.id.ll_shaxun, "field 'llShaxun'");
    target.llShaxun = finder.castView(view, R.id.ll_shaxun, "field 'llShaxun'");
    view = finder.findRequiredView(source, R.id.search_by_xuan_number, "field 'tvXuanNumber'");
    target.tvXuanNumber = finder.castView(view, R.id.search_by_xuan_number, "field 'tvXuanNumber'");
  }

  @Override public void reset(T target) {
    target.ivXuanHeight = null;
    target.ivXuanLow = null;
    target.llShaxun = null;
    target.tvXuanNumber = null;
  }
}
