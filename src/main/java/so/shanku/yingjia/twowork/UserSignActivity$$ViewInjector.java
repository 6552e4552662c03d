/*
 * Binds UserSignActivity's views after its layout is set. inject looks up the required
 * say_et_content view and casts it into the activity's sayEtContent field. It also wires the
 * subimt_sign view so a debounced click calls the activity's no-argument onClick, while reset
 * clears only the field.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class UserSignActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.UserSignActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.say_et_content, "field 'sayEtContent'");
		target.sayEtContent = (EditText) finder.castView(view, R.id.say_et_content, "field 'sayEtContent'");
		view = finder.findRequiredView(source, R.id.subimt_sign, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick();
				}
			});
	}

	@Override public void reset(T target) {
		target.sayEtContent = null;
	}
}
