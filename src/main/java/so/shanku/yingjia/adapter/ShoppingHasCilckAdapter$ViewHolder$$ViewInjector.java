/*
 * Binds the eleven child views of one shopping-order row to the matching fields of
 * ShoppingHasCilckAdapter.ViewHolder. inject looks up each id in the given source through the
 * ButterKnife finder and casts the view to the field's type. reset sets the same fields back to
 * null. The holder's constructor calls ButterKnife.inject(this, view), which runs inject, so every
 * field is filled before getView reads it.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ShoppingHasCilckAdapter$ViewHolder$$ViewInjector<T extends ShoppingHasCilckAdapter.ViewHolder>
		implements
		ButterKnife.Injector<T> {
	/**
	 * Every view here is required. findRequiredView fails, quoting the field description, when an
	 * id is absent from source, so each id must exist in the inflated row layout. castView then
	 * matches the found view to the field's declared type.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {

		// One local view variable is reused for every lookup. In each pair of calls the id and the
		// quoted field name must stay in step, because the name is what appears in the failure
		// message for that id.
		View view = (View) finder.findRequiredView(source,
				R.id.i_s_a_o_aiv, "field 'iSAOAiv'");
		target.iSAOAiv = (AsyImgView) finder.castView(view,
				R.id.i_s_a_o_aiv, "field 'iSAOAiv'");
		view = (View) finder.findRequiredView(source,
				R.id.iv_is_import_product, "field 'ivIsImportProduct'");
		target.ivIsImportProduct = (ImageView) finder.castView(
				view, R.id.iv_is_import_product,
				"field 'ivIsImportProduct'");
		view = (View) finder.findRequiredView(source,
				R.id.i_s_a_o_name, "field 'iSAOName'");
		target.iSAOName = (TextView) finder.castView(view,
				R.id.i_s_a_o_name, "field 'iSAOName'");
		view = (View) finder.findRequiredView(source,
				R.id.ll_product, "field 'llProduct'");
		target.llProduct = (LinearLayout) finder.castView(view,
				R.id.ll_product, "field 'llProduct'");
		view = (View) finder.findRequiredView(source,
				R.id.i_s_a_o_money, "field 'iSAOMoney'");
		target.iSAOMoney = (TextView) finder.castView(view,
				R.id.i_s_a_o_money, "field 'iSAOMoney'");
		view = (View) finder.findRequiredView(source,
				R.id.i_s_a_o_num, "field 'iSAONum'");
		target.iSAONum = (TextView) finder.castView(view,
				R.id.i_s_a_o_num, "field 'iSAONum'");
		view = (View) finder.findRequiredView(source,
				R.id.i_s_o_a_payment_lift, "field 'iSOAPaymentLift'");
		target.iSOAPaymentLift = (TextView) finder.castView(
				view, R.id.i_s_o_a_payment_lift,
				"field 'iSOAPaymentLift'");
		view = (View) finder.findRequiredView(source,
				R.id.ll_product_descc, "field 'll_product_descc'");
		target.ll_product_descc = (RelativeLayout) finder.castView(
				view, R.id.ll_product_descc,
				"field 'll_product_descc'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_product_color, "field 'tv_product_color'");
		target.tv_product_color = (TextView) finder.castView(
				view, R.id.tv_product_color,
				"field 'tv_product_color'");
		view = (View) finder.findRequiredView(source,
				R.id.ll_product_11, "field 'll_product_11'");
		target.ll_product_11 = (LinearLayout) finder.castView(
				view, R.id.ll_product_11, "field 'll_product_11'");
		view = (View) finder.findRequiredView(source,
				R.id.tv_daxiao_desc, "field 'tv_daxiao_desc'");
		target.tv_daxiao_desc = (TextView) finder.castView(
				view, R.id.tv_daxiao_desc, "field 'tv_daxiao_desc'");
	}

	/**
	 * Releases the holder's references to its views. The fields cleared here are exactly the ones
	 * assigned in inject, so a field added there must also be cleared here.
	 */
	@Override
	public void reset(T target) {
		target.iSAOAiv = null;
		target.ivIsImportProduct = null;
		target.iSAOName = null;
		target.llProduct = null;
		target.iSAOMoney = null;
		target.iSAONum = null;
		target.iSOAPaymentLift = null;
		target.ll_product_descc = null;
		target.tv_product_color = null;
		target.ll_product_11 = null;
		target.tv_daxiao_desc = null;
	}
}
