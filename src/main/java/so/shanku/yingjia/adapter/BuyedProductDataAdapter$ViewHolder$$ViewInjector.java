/*
 * Binds the five views of a bought-product row to the ViewHolder's fields by id, and clears them
 * in reset. ButterKnife.inject, called in the ViewHolder constructor, finds this class by its name
 * and calls inject.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class BuyedProductDataAdapter$ViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.BuyedProductDataAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws, naming the quoted field, when the id is missing from the row.
     * castView reports a type mismatch with the same description.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_del_data, "field 'mIvDelData'");
        target.mIvDelData = (ImageView) finder.castView(view, R.id.iv_del_data, "field 'mIvDelData'");
        view = (View) finder.findRequiredView(source, R.id.iv_img_product, "field 'mIvImgProduct'");
        target.mIvImgProduct = (ImageView) finder.castView(view, R.id.iv_img_product, "field 'mIvImgProduct'");
        view = (View) finder.findRequiredView(source, R.id.produc_name, "field 'mTvProducName'");
        target.mTvProducName = (TextView) finder.castView(view, R.id.produc_name, "field 'mTvProducName'");
        view = (View) finder.findRequiredView(source, R.id.proudct_money, "field 'mTvProudctMoney'");
        target.mTvProudctMoney = (TextView) finder.castView(view, R.id.proudct_money, "field 'mTvProudctMoney'");
        view = (View) finder.findRequiredView(source, R.id.ll_buttom, "field 'mLlButtom'");
        target.mLlButtom = (LinearLayout) finder.castView(view, R.id.ll_buttom, "field 'mLlButtom'");
    }

    /**
     * Nulls every bound field so the holder keeps no references to the row's views.
     */
    @Override public void reset(T target) {
        target.mIvDelData = null;
        target.mIvImgProduct = null;
        target.mTvProducName = null;
        target.mTvProudctMoney = null;
        target.mLlButtom = null;
    }
}
