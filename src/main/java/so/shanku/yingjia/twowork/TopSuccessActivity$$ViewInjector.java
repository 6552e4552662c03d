/*
 * Binds TopSuccessActivity's image, three text views and the isOver view by id, sends isOver
 * clicks to the target's onClick through a debouncing listener, and nulls all five fields in
 * reset.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class TopSuccessActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.TopSuccessActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a layout lacking any of these ids makes inject throw rather
		// than leave a null field.
		view = finder.findRequiredView(source, R.id.top_up_image, "field 'topUpImage'");
		target.topUpImage = finder.castView(view, R.id.top_up_image, "field 'topUpImage'");
		view = finder.findRequiredView(source, R.id.top_uo_statue, "field 'topUoStatue'");
		target.topUoStatue = finder.castView(view, R.id.top_uo_statue, "field 'topUoStatue'");
		view = finder.findRequiredView(source, R.id.tv_top_way, "field 'tvTopWay'");
		target.tvTopWay = finder.castView(view, R.id.tv_top_way, "field 'tvTopWay'");
		view = finder.findRequiredView(source, R.id.tv_top_number, "field 'tvTopNumber'");
		target.tvTopNumber = finder.castView(view, R.id.tv_top_number, "field 'tvTopNumber'");
		// Only this view gets a listener; the image and the three text views are display-only.
		view = finder.findRequiredView(source, 2131690449, "field 'isOver' and method 'onClick'");
		target.isOver = finder.castView(view, 2131690449, "field 'isOver'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					// The debounced click calls the target's no-argument onClick, which returns to
					// MainActivity.
					target.onClick();
				}
			});
	}

	/**
	 * The click listener stays on the view after reset; only the five field references are
	 * dropped.
	 */
	@Override public void reset(T target) {
		target.topUpImage = null;
		target.topUoStatue = null;
		target.tvTopWay = null;
		target.tvTopNumber = null;
		target.isOver = null;
	}
}
