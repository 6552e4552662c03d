/*
 * Binds ten views of ProductInfoActivity by resource id and later clears them. inject looks up
 * each required view in source through the finder and casts it to the type of the matching field.
 * reset nulls the same ten fields, so the activity stops holding those views.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ProductInfoActivity$$ViewInjector<T extends so.shanku.yingjia.activity.ProductInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair finds a view that must exist, then casts it to the field's type. The text argument
   * names the field for the finder's error when the view is absent or has the wrong type. The
   * fields are assigned in the same order that reset clears them.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.rl_shop_details, "field 'rlShopDetails'");
    target.rlShopDetails = finder.castView(view, so.shanku.yingjia.R.id.rl_shop_details, "field 'rlShopDetails'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.rl_details, "field 'rlDetails'");
    target.rlDetails = finder.castView(view, so.shanku.yingjia.R.id.rl_details, "field 'rlDetails'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.view_pager_indector, "field 'mViewPagerIndector'");
    target.mViewPagerIndector = finder.castView(view, so.shanku.yingjia.R.id.view_pager_indector, "field 'mViewPagerIndector'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.ll_title_xuanzhekuang, "field 'llTitleXuanzhekuang'");
    target.llTitleXuanzhekuang = finder.castView(view, so.shanku.yingjia.R.id.ll_title_xuanzhekuang, "field 'llTitleXuanzhekuang'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.tab_ll, "field 'mTabLl'");
    target.mTabLl = finder.castView(view, so.shanku.yingjia.R.id.tab_ll, "field 'mTabLl'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.productinfo_myscrollview, "field 'productinfoMyscrollview'");
    target.productinfoMyscrollview = finder.castView(view, so.shanku.yingjia.R.id.productinfo_myscrollview, "field 'productinfoMyscrollview'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.srollview, "field 'srollview'");
    target.srollview = finder.castView(view, so.shanku.yingjia.R.id.srollview, "field 'srollview'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.touxiang, "field 'mTouxiang'");
    target.mTouxiang = finder.castView(view, so.shanku.yingjia.R.id.touxiang, "field 'mTouxiang'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, so.shanku.yingjia.R.id.store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.ll_deicory_container, "field 'mLlDeicoryContainer'");
    target.mLlDeicoryContainer = finder.castView(view, so.shanku.yingjia.R.id.ll_deicory_container, "field 'mLlDeicoryContainer'");
  }

  /**
   * Sets every field that inject filled back to null. The target must not use these views after
   * this call until inject runs again.
   */
  @Override public void reset(T target) {
    target.rlShopDetails = null;
    target.rlDetails = null;
    target.mViewPagerIndector = null;
    target.llTitleXuanzhekuang = null;
    target.mTabLl = null;
    target.productinfoMyscrollview = null;
    target.srollview = null;
    target.mTouxiang = null;
    target.mStoreName = null;
    target.mLlDeicoryContainer = null;
  }
}
