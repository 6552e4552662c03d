/*
 * Connects each view field of ShoppingAddOrderAdapter.ViewHolder to the view with the matching id
 * inside a row layout, and clears those fields again. inject walks the ids in turn. For each one
 * it locates the view through the ButterKnife Finder and casts it to the field's declared type.
 * reset nulls the same twenty-one fields. ButterKnife calls inject when the ViewHolder constructor
 * runs ButterKnife.inject(this, view), so a holder is filled before the adapter touches any of its
 * fields.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * Binds every ViewHolder field to its view by the id listed in R.id. The type parameter lets
 * subclasses of ViewHolder use the same binder.
 */
public class ShoppingAddOrderAdapter$ViewHolder$$ViewInjector<T extends ShoppingAddOrderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched, here the row's root view passed by the ViewHolder constructor.
   * The views are looked up in the order the fields are declared in ViewHolder, and one local
   * variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and its message quotes the
    // field name. A layout missing any of these ids therefore fails when the holder is created,
    // not later with a null field.
    view = finder.findRequiredView(source, R.id.i_s_addorder_tv_vendorname, "field 'iSAddorderTvVendorname'");
    // castView converts the found view to the field's type, so a view whose class differs from the
    // declared field type fails here, again naming the id and field.
    target.iSAddorderTvVendorname = finder.castView(view, R.id.i_s_addorder_tv_vendorname, "field 'iSAddorderTvVendorname'");
    view = finder.findRequiredView(source, R.id.i_s_addorder_rl_vendorname, "field 'iSAddorderRlVendorname'");
    target.iSAddorderRlVendorname = finder.castView(view, R.id.i_s_addorder_rl_vendorname, "field 'iSAddorderRlVendorname'");
    view = finder.findRequiredView(source, R.id.i_s_o_lmlv_order_son, "field 'iSOLmlvOrderSon'");
    target.iSOLmlvOrderSon = finder.castView(view, R.id.i_s_o_lmlv_order_son, "field 'iSOLmlvOrderSon'");
    view = finder.findRequiredView(source, R.id.ll_vendor_view, "field 'llVendorView'");
    target.llVendorView = finder.castView(view, R.id.ll_vendor_view, "field 'llVendorView'");
    view = finder.findRequiredView(source, R.id.tv_addoder_money, "field 'tvAddoderMoney'");
    target.tvAddoderMoney = finder.castView(view, R.id.tv_addoder_money, "field 'tvAddoderMoney'");
    view = finder.findRequiredView(source, R.id.iv_hui, "field 'ivHui'");
    target.ivHui = finder.castView(view, R.id.iv_hui, "field 'ivHui'");
    view = finder.findRequiredView(source, R.id.tv_addoder_money1, "field 'tvAddoderMoney1'");
    target.tvAddoderMoney1 = finder.castView(view, R.id.tv_addoder_money1, "field 'tvAddoderMoney1'");
    view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
    target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
    view = finder.findRequiredView(source, R.id.et_vendor_note, "field 'etVendorNote'");
    target.etVendorNote = finder.castView(view, R.id.et_vendor_note, "field 'etVendorNote'");
    view = finder.findRequiredView(source, R.id.ll_vendor_note, "field 'llVendorNote'");
    target.llVendorNote = finder.castView(view, R.id.ll_vendor_note, "field 'llVendorNote'");
    view = finder.findRequiredView(source, R.id.top_ll, "field 'topLl'");
    target.topLl = finder.castView(view, R.id.top_ll, "field 'topLl'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.jianshu, "field 'jianshu'");
    target.jianshu = finder.castView(view, R.id.jianshu, "field 'jianshu'");
    view = finder.findRequiredView(source, R.id.shanpin, "field 'shanpin'");
    target.shanpin = finder.castView(view, R.id.shanpin, "field 'shanpin'");
    view = finder.findRequiredView(source, R.id.heji, "field 'heji'");
    target.heji = finder.castView(view, R.id.heji, "field 'heji'");
    view = finder.findRequiredView(source, R.id.tv_addoder_money2, "field 'tvAddoderMoney2'");
    target.tvAddoderMoney2 = finder.castView(view, R.id.tv_addoder_money2, "field 'tvAddoderMoney2'");
    view = finder.findRequiredView(source, R.id.rL_coupon, "field 'rLCoupon'");
    target.rLCoupon = finder.castView(view, R.id.rL_coupon, "field 'rLCoupon'");
    view = finder.findRequiredView(source, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    target.rlDetailsIcon = finder.castView(view, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    view = finder.findRequiredView(source, R.id.money_icon, "field 'moneyIcon'");
    target.moneyIcon = finder.castView(view, R.id.money_icon, "field 'moneyIcon'");
    view = finder.findRequiredView(source, R.id.tv_details_icon, "field 'tvDetailsIcon'");
    target.tvDetailsIcon = finder.castView(view, R.id.tv_details_icon, "field 'tvDetailsIcon'");
    // asy is the image view that the adapter later hands to Picasso for the shop logo.
    view = finder.findRequiredView(source, R.id.asy, "field 'asy'");
    target.asy = finder.castView(view, R.id.asy, "field 'asy'");
  }

  /**
   * Drops every reference set by inject so the holder no longer keeps the row's views alive.
   * Afterwards each field is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.iSAddorderTvVendorname = null;
    target.iSAddorderRlVendorname = null;
    target.iSOLmlvOrderSon = null;
    target.llVendorView = null;
    target.tvAddoderMoney = null;
    target.ivHui = null;
    target.tvAddoderMoney1 = null;
    target.beizhu = null;
    target.etVendorNote = null;
    target.llVendorNote = null;
    target.topLl = null;
    target.number = null;
    target.jianshu = null;
    target.shanpin = null;
    target.heji = null;
    target.tvAddoderMoney2 = null;
    target.rLCoupon = null;
    target.rlDetailsIcon = null;
    target.moneyIcon = null;
    target.tvDetailsIcon = null;
    target.asy = null;
  }
}
