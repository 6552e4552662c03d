/*
 * Binds a product row's five child views into an AboutProductDataAdapter.ViewHolder and clears
 * them again. inject finds each view by resource id in source and casts it to the field's type;
 * reset nulls the same fields.
 */
package so.shanku.yingjia.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class AboutProductDataAdapter$ViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.AboutProductDataAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout missing any of these ids fails during binding. The
    // quoted field name is used in the failure.
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, so.shanku.yingjia.R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.iv_img_product, "field 'mIvImgProduct'");
    target.mIvImgProduct = finder.castView(view, so.shanku.yingjia.R.id.iv_img_product, "field 'mIvImgProduct'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.produc_name, "field 'mTvProducName'");
    target.mTvProducName = finder.castView(view, so.shanku.yingjia.R.id.produc_name, "field 'mTvProducName'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.proudct_money, "field 'mTvProudctMoney'");
    target.mTvProudctMoney = finder.castView(view, so.shanku.yingjia.R.id.proudct_money, "field 'mTvProudctMoney'");
    view = finder.findRequiredView(source, so.shanku.yingjia.R.id.ll_buttom, "field 'mLlButtom'");
    target.mLlButtom = finder.castView(view, so.shanku.yingjia.R.id.ll_buttom, "field 'mLlButtom'");
  }

  @Override public void reset(T target) {
    target.mTvMore = null;
    target.mIvImgProduct = null;
    target.mTvProducName = null;
    target.mTvProudctMoney = null;
    target.mLlButtom = null;
  }
}
