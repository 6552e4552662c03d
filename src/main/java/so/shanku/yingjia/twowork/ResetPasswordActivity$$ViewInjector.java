/*
 * Binds the reset-password screen's views to their fields in ResetPasswordActivity and wires its
 * click handlers. inject looks up each view by id in source, casts it to the field's type and
 * stores it on target. The two eye icons and the confirm button forward clicks to onClicks, and
 * the two password rows forward clicks to onClick. reset clears the same seven fields so the views
 * are no longer held.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class ResetPasswordActivity$$ViewInjector<T extends ResetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails at once if the layout lacks an id, so inject only works after the
   * content view holding all seven ids is set. The quoted text names the field or method in that
   * failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_password, "field 'mEtInputPassword'");
    target.mEtInputPassword = finder.castView(view, R.id.et_input_password, "field 'mEtInputPassword'");
    view = finder.findRequiredView(source, R.id.iv_password_eye, "field 'mLIvPasswordEye' and method 'onClicks'");
    target.mLIvPasswordEye = finder.castView(view, R.id.iv_password_eye, "field 'mLIvPasswordEye'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished, so one quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_password_confim, "field 'mEtInputPasswordConfim'");
    target.mEtInputPasswordConfim = finder.castView(view, R.id.et_input_password_confim, "field 'mEtInputPasswordConfim'");
    view = finder.findRequiredView(source, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain' and method 'onClicks'");
    target.mIvPasswordEyeAgain = finder.castView(view, R.id.iv_password_eye_again, "field 'mIvPasswordEyeAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClicks'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    // The row listener calls onClick and the icon listener calls onClicks, yet both end in the
    // same toggle, so tapping either one flips the field's visibility.
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onClick'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_password_confim, "field 'llPasswordConfim' and method 'onClick'");
    target.llPasswordConfim = finder.castView(view, R.id.ll_password_confim, "field 'llPasswordConfim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null exactly the fields that inject assigned; after this the activity must not touch
   * those views.
   */
  @Override public void reset(T target) {
    target.mEtInputPassword = null;
    target.mLIvPasswordEye = null;
    target.mEtInputPasswordConfim = null;
    target.mIvPasswordEyeAgain = null;
    target.mTvSure = null;
    target.llPassword = null;
    target.llPasswordConfim = null;
  }
}
