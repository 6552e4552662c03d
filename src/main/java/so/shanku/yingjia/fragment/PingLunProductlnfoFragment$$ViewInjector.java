/*
 * Binds the comment fragment's thirteen view fields to its layout. inject looks up each view by
 * resource id in the given source and assigns it to the matching field, and reset clears the same
 * fields again. The fragment calls inject after inflating its layout and calls reset from
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package so.shanku.yingjia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class PingLunProductlnfoFragment$$ViewInjector<T extends so.shanku.yingjia.fragment.PingLunProductlnfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair first finds the view with findRequiredView, which fails with an error naming the
   * quoted field when the id is absent from source. castView then casts the view to the field's
   * declared type and reports the same field name on a type mismatch. The reused local view only
   * carries one lookup over to the next cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    view = finder.findRequiredView(source, R.id.all_ping_text, "field 'tvAllPingText'");
    target.tvAllPingText = finder.castView(view, R.id.all_ping_text, "field 'tvAllPingText'");
    view = finder.findRequiredView(source, R.id.all_ping_number, "field 'tvAllPingNumber'");
    target.tvAllPingNumber = finder.castView(view, R.id.all_ping_number, "field 'tvAllPingNumber'");
    view = finder.findRequiredView(source, R.id.ll_all_ping, "field 'llAllPing'");
    target.llAllPing = finder.castView(view, R.id.ll_all_ping, "field 'llAllPing'");
    view = finder.findRequiredView(source, R.id.good_ping_text, "field 'tvGoodPingText'");
    target.tvGoodPingText = finder.castView(view, R.id.good_ping_text, "field 'tvGoodPingText'");
    view = finder.findRequiredView(source, R.id.good_ping_number, "field 'tvGoodPingNumber'");
    target.tvGoodPingNumber = finder.castView(view, R.id.good_ping_number, "field 'tvGoodPingNumber'");
    view = finder.findRequiredView(source, R.id.ll_good_ping, "field 'llGoodPing'");
    target.llGoodPing = finder.castView(view, R.id.ll_good_ping, "field 'llGoodPing'");
    view = finder.findRequiredView(source, R.id.zhong_ping_text, "field 'tvZhongPingText'");
    target.tvZhongPingText = finder.castView(view, R.id.zhong_ping_text, "field 'tvZhongPingText'");
    view = finder.findRequiredView(source, R.id.zhong_ping_number, "field 'tvZhongPingNumber'");
    target.tvZhongPingNumber = finder.castView(view, R.id.zhong_ping_number, "field 'tvZhongPingNumber'");
    view = finder.findRequiredView(source, R.id.ll_zhong_ping, "field 'llZhongPing'");
    target.llZhongPing = finder.castView(view, R.id.ll_zhong_ping, "field 'llZhongPing'");
    view = finder.findRequiredView(source, R.id.bad_ping_text, "field 'tvbadPingText'");
    target.tvbadPingText = finder.castView(view, R.id.bad_ping_text, "field 'tvbadPingText'");
    view = finder.findRequiredView(source, R.id.bad_ping_number, "field 'tvbadPingNumber'");
    target.tvbadPingNumber = finder.castView(view, R.id.bad_ping_number, "field 'tvbadPingNumber'");
    view = finder.findRequiredView(source, R.id.ll_bad_ping, "field 'llBadPing'");
    target.llBadPing = finder.castView(view, R.id.ll_bad_ping, "field 'llBadPing'");
    view = finder.findRequiredView(source, R.id.view_pager_ping, "field 'pingViewPager'");
    target.pingViewPager = finder.castView(view, R.id.view_pager_ping, "field 'pingViewPager'");
  }

  /**
   * Sets every field bound in inject back to null, so the destroyed view hierarchy is no longer
   * referenced. Code that reads these fields afterwards must check for null, as the fragment's
   * network callback does with tvAllPingNumber.
   */
  @Override public void reset(T target) {
    target.tvAllPingText = null;
    target.tvAllPingNumber = null;
    target.llAllPing = null;
    target.tvGoodPingText = null;
    target.tvGoodPingNumber = null;
    target.llGoodPing = null;
    target.tvZhongPingText = null;
    target.tvZhongPingNumber = null;
    target.llZhongPing = null;
    target.tvbadPingText = null;
    target.tvbadPingNumber = null;
    target.llBadPing = null;
    target.pingViewPager = null;
  }
}
