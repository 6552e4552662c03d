/*
 * Binds XindongActivity's layout views into the activity's fields and clears them again. inject
 * looks up each view by resource id in source, casts it to the field's type and assigns it to
 * target. reset nulls the same nine fields. inject must run after the layout is set, because every
 * lookup is a required one.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;

public class XindongActivity$$ViewInjector<T extends so.shanku.yingjia.activity.XindongActivity> implements ButterKnife.Injector<T> {

  /**
   * Each pair of calls finds the view and then casts it. The quoted description names the field,
   * so a failure in either step reports which field could not be bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.top_iv_back1, "field 'top_iv_back1'");
    target.top_iv_back1 = finder.castView(view, so.shanku.yingjia.R.id.top_iv_back1, "field 'top_iv_back1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.ll_qianggou1, "field 'll_qianggou1'");
    target.ll_qianggou1 = finder.castView(view, so.shanku.yingjia.R.id.ll_qianggou1, "field 'll_qianggou1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.rl_qianggou_kaiqiang1, "field 'rl_qianggou_kaiqiang1'");
    target.rl_qianggou_kaiqiang1 = finder.castView(view, so.shanku.yingjia.R.id.rl_qianggou_kaiqiang1, "field 'rl_qianggou_kaiqiang1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.iv_qianggou_kaiqiang1, "field 'iv_qianggou_kaiqiang1'");
    target.iv_qianggou_kaiqiang1 = finder.castView(view, so.shanku.yingjia.R.id.iv_qianggou_kaiqiang1, "field 'iv_qianggou_kaiqiang1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.tv_qianggou_kaiqiang1, "field 'tv_qianggou_kaiqiang1'");
    target.tv_qianggou_kaiqiang1 = finder.castView(view, so.shanku.yingjia.R.id.tv_qianggou_kaiqiang1, "field 'tv_qianggou_kaiqiang1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.rl_qianggou_yugao1, "field 'rl_qianggou_yugao1'");
    target.rl_qianggou_yugao1 = finder.castView(view, so.shanku.yingjia.R.id.rl_qianggou_yugao1, "field 'rl_qianggou_yugao1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.tv_qianggou_yugao1, "field 'tv_qianggou_yugao1'");
    target.tv_qianggou_yugao1 = finder.castView(view, so.shanku.yingjia.R.id.tv_qianggou_yugao1, "field 'tv_qianggou_yugao1'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.iv_qianggou_yugao1, "field 'iv_qianggou_yugao1'");
    target.iv_qianggou_yugao1 = finder.castView(view, so.shanku.yingjia.R.id.iv_qianggou_yugao1, "field 'iv_qianggou_yugao1'");
    // The resource id here is index_lvns_qianggou11, but the field it fills is
    // index_lvns_qianggou1. The description string follows the field name, not the id.
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.index_lvns_qianggou11, "field 'index_lvns_qianggou1'");
    target.index_lvns_qianggou1 = finder.castView(view, so.shanku.yingjia.R.id.index_lvns_qianggou11, "field 'index_lvns_qianggou1'");
  }

  /**
   * Drops every reference that inject set, so after reset the target holds none of the layout's
   * views.
   */
  @Override public void reset(T target) {
    target.top_iv_back1 = null;
    target.ll_qianggou1 = null;
    target.rl_qianggou_kaiqiang1 = null;
    target.iv_qianggou_kaiqiang1 = null;
    target.tv_qianggou_kaiqiang1 = null;
    target.rl_qianggou_yugao1 = null;
    target.tv_qianggou_yugao1 = null;
    target.iv_qianggou_yugao1 = null;
    target.index_lvns_qianggou1 = null;
  }
}
