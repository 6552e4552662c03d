/*
 * Binds the four widgets of the cart's shop-header holder by id through the Finder, and nulls them
 * again in reset. A missing id throws with the quoted field description, and so does a view of the
 * wrong type.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MyShoppingCartAdapter$GroupViewHolder$$ViewInjector<TARGET extends MyShoppingCartAdapter.GroupViewHolder> implements ButterKnife.Injector<TARGET> {

	@Override
	public void inject(ButterKnife.Finder finder, TARGET target, final Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.determine_chekbox, "field 'determineChekbox'");
		target.determineChekbox = (ImageView) finder.castView(view, R.id.determine_chekbox, "field 'determineChekbox'");

		view = (View) finder.findRequiredView(source, R.id.iv_scurce_icon, "field 'ivScurceIcon'");
		target.ivScurceIcon = (AsyImgView) finder.castView(view, R.id.iv_scurce_icon, "field 'ivScurceIcon'");

		view = (View) finder.findRequiredView(source, R.id.tv_source_name, "field 'tvSourceName'");
		target.tvSourceName = (TextView) finder.castView(view, R.id.tv_source_name, "field 'tvSourceName'");

		view = (View) finder.findRequiredView(source, R.id.tv_store_edtor, "field 'tvStoreEdtor'");
		// The edit button is bound as a Button; GroupViewClick later compares the clicked view's
		// id with this button's id.
		target.tvStoreEdtor = (Button) finder.castView(view, R.id.tv_store_edtor, "field 'tvStoreEdtor'");

	}

	@Override
	public void reset(TARGET target) {
		target.determineChekbox = null;
		target.ivScurceIcon = null;
		target.tvSourceName = null;
		target.tvStoreEdtor = null;

	}
}
