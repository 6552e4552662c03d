/*
 * Connects the seven views of one recommendation row to the fields of its ViewHolder through
 * ButterKnife, and lets them be cleared again. inject resolves each id inside source and casts it
 * to the field's type, and reset undoes this by nulling the same fields.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class WonderfulRecommendationAdapter$ViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.WonderfulRecommendationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, so a row layout lacking any of these ids makes
   * binding fail instead of leaving a field null. The quoted field name is the text used in that
   * failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImage'");
    target.mProductImage = finder.castView(view, R.id.product_image, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'mProductDesc'");
    target.mProductDesc = finder.castView(view, R.id.product_desc, "field 'mProductDesc'");
    view = finder.findRequiredView(source, R.id.money_sing, "field 'mMoneySing'");
    target.mMoneySing = finder.castView(view, R.id.money_sing, "field 'mMoneySing'");
    view = finder.findRequiredView(source, R.id.product_money, "field 'mProductMoney'");
    target.mProductMoney = finder.castView(view, R.id.product_money, "field 'mProductMoney'");
    view = finder.findRequiredView(source, R.id.proudct_sale_number, "field 'mProudctSaleNumber'");
    target.mProudctSaleNumber = finder.castView(view, R.id.proudct_sale_number, "field 'mProudctSaleNumber'");
    view = finder.findRequiredView(source, R.id.proudct_add_shopping, "field 'mProudctAddShopping'");
    target.mProudctAddShopping = finder.castView(view, R.id.proudct_add_shopping, "field 'mProudctAddShopping'");
  }

  /**
   * Nulls every field set in inject, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.mProductImage = null;
    target.mProductName = null;
    target.mProductDesc = null;
    target.mMoneySing = null;
    target.mProductMoney = null;
    target.mProudctSaleNumber = null;
    target.mProudctAddShopping = null;
  }
}
