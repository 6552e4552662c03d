/*
 * Binds the four coupon-row views, three text views and the background layout, into the holder's
 * fields and clears them again. inject finds each id in the source, casts it to the field's type
 * and assigns it. The text passed with each call names the field in the error raised when that id
 * is missing. reset nulls all four fields.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class LingQuanAdapter$ViewHolder$$ViewInjector<T extends LingQuanAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each find call and its cast use the same id, so that any failure is reported against the right
   * view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_discount_price, "field 'tv_discount_price'");
    target.tv_discount_price = finder.castView(view, R.id.tv_discount_price, "field 'tv_discount_price'");
    view = finder.findRequiredView(source, R.id.tv_discout_desc, "field 'tv_discout_desc'");
    target.tv_discout_desc = finder.castView(view, R.id.tv_discout_desc, "field 'tv_discout_desc'");
    view = finder.findRequiredView(source, R.id.tv_discount_time, "field 'tv_discount_time'");
    target.tv_discount_time = finder.castView(view, R.id.tv_discount_time, "field 'tv_discount_time'");
    view = finder.findRequiredView(source, R.id.rl_discout_buju, "field 'rl_discout_buju'");
    target.rl_discout_buju = finder.castView(view, R.id.rl_discout_buju, "field 'rl_discout_buju'");
  }

  /**
   * Clears every view reference so the holder does not keep the old row's views.
   */
  @Override public void reset(T target) {
    target.tv_discount_price = null;
    target.tv_discout_desc = null;
    target.tv_discount_time = null;
    target.rl_discout_buju = null;
  }
}
