/*
 * Binds the order-detail screen's views into fields of ShoppingOrderWaitSureActivity and clears
 * them again. inject looks up each view by resource id through the Finder and casts it to the
 * field's type, so the layout set before injection must contain every one of these ids. reset
 * nulls the same twenty fields, so the activity stops holding references to views of a layout it
 * no longer uses.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * Generic over T so one injector serves the activity and any subclass of it; ButterKnife.inject on
 * the activity reaches this class, and the class's methods write straight into package-visible
 * fields of the target.
 */
public class ShoppingOrderWaitSureActivity$$ViewInjector<T extends ShoppingOrderWaitSureActivity> implements ButterKnife.Injector<T> {
  /**
   * source is where the ids are searched; for ButterKnife.inject(this) it is the activity itself.
   * Each pair of lines finds a view and then casts it. findRequiredView fails when the id is
   * absent, and the quoted description names the field in that failure, so it must stay in step
   * with the field name rather than the id, as with tv_order_number bound to mTvOrderNumber.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_check_the_logistics, "field 'llCheckTheLogistics'");
    target.llCheckTheLogistics = finder.castView(view, R.id.ll_check_the_logistics, "field 'llCheckTheLogistics'");
    view = finder.findRequiredView(source, R.id.tv_details_icon, "field 'tvDetailsIcon'");
    target.tvDetailsIcon = finder.castView(view, R.id.tv_details_icon, "field 'tvDetailsIcon'");
    view = finder.findRequiredView(source, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    target.rlDetailsIcon = finder.castView(view, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    view = finder.findRequiredView(source, R.id.iv_asy, "field 'ivAsy'");
    target.ivAsy = finder.castView(view, R.id.iv_asy, "field 'ivAsy'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_distribution_name, "field 'tvDistributionName'");
    target.tvDistributionName = finder.castView(view, R.id.tv_distribution_name, "field 'tvDistributionName'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_information, "field 'tvWuliuInformation'");
    target.tvWuliuInformation = finder.castView(view, R.id.tv_wuliu_information, "field 'tvWuliuInformation'");
    view = finder.findRequiredView(source, R.id.item_product_number, "field 'itemProductNumber'");
    target.itemProductNumber = finder.castView(view, R.id.item_product_number, "field 'itemProductNumber'");
    view = finder.findRequiredView(source, R.id.item_show_total_money, "field 'itemShowTotalMoney'");
    target.itemShowTotalMoney = finder.castView(view, R.id.item_show_total_money, "field 'itemShowTotalMoney'");
    view = finder.findRequiredView(source, R.id.rl_distribution, "field 'rlDistribution'");
    target.rlDistribution = finder.castView(view, R.id.rl_distribution, "field 'rlDistribution'");
    view = finder.findRequiredView(source, R.id.item_lift_item, "field 'itemLiftItem'");
    target.itemLiftItem = finder.castView(view, R.id.item_lift_item, "field 'itemLiftItem'");
    view = finder.findRequiredView(source, R.id.item_right_item, "field 'itemRightItem'");
    target.itemRightItem = finder.castView(view, R.id.item_right_item, "field 'itemRightItem'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_shop_detils, "field 'tvShopDetils'");
    target.tvShopDetils = finder.castView(view, R.id.tv_shop_detils, "field 'tvShopDetils'");
    view = finder.findRequiredView(source, R.id.money_icon, "field 'moneyIcon'");
    target.moneyIcon = finder.castView(view, R.id.money_icon, "field 'moneyIcon'");
    view = finder.findRequiredView(source, R.id.tv_addoder_money, "field 'tvAddoderMoney'");
    target.tvAddoderMoney = finder.castView(view, R.id.tv_addoder_money, "field 'tvAddoderMoney'");
    view = finder.findRequiredView(source, R.id.tv_addoder_money1, "field 'tvAddoderMoney1'");
    target.tvAddoderMoney1 = finder.castView(view, R.id.tv_addoder_money1, "field 'tvAddoderMoney1'");
    // The field is typed TextView, so the view behind this id only has to be a TextView or a
    // subclass of it for the cast to pass.
    view = finder.findRequiredView(source, R.id.et_vendor_note, "field 'etVendorNote'");
    target.etVendorNote = finder.castView(view, R.id.et_vendor_note, "field 'etVendorNote'");
    view = finder.findRequiredView(source, R.id.rl_botten, "field 'rlBotten'");
    target.rlBotten = finder.castView(view, R.id.rl_botten, "field 'rlBotten'");
    view = finder.findRequiredView(source, R.id.rl_shop_details, "field 'rlShopDetails'");
    target.rlShopDetails = finder.castView(view, R.id.rl_shop_details, "field 'rlShopDetails'");
  }

  /**
   * Nulls exactly the set of fields inject assigns. A field added to inject must also be added
   * here, or it keeps pointing at a view of the old layout after reset.
   */
  @Override public void reset(T target) {
    target.llCheckTheLogistics = null;
    target.tvDetailsIcon = null;
    target.rlDetailsIcon = null;
    target.ivAsy = null;
    target.mTvOrderNumber = null;
    target.tvDistributionName = null;
    target.tvWuliuInformation = null;
    target.itemProductNumber = null;
    target.itemShowTotalMoney = null;
    target.rlDistribution = null;
    target.itemLiftItem = null;
    target.itemRightItem = null;
    target.tvTime = null;
    target.tvShopDetils = null;
    target.moneyIcon = null;
    target.tvAddoderMoney = null;
    target.tvAddoderMoney1 = null;
    target.etVendorNote = null;
    target.rlBotten = null;
    target.rlShopDetails = null;
  }
}
