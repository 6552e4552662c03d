/*
 * Binds the two text views of TaoSheMessageActivity by resource id through the ButterKnife finder,
 * and drops both references in reset.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class TaoSheMessageActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.TaoSheMessageActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from source, so the layout must hold both
		// views before inject runs.
		view = finder.findRequiredView(source, R.id.dsd, "field 'dsd'");
		target.dsd = finder.castView(view, R.id.dsd, "field 'dsd'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
	}

	@Override public void reset(T target) {
		target.dsd = null;
		target.tvTime = null;
	}
}
