/*
 * Binds the four views of ForgetPasswordActivity by id into its fields, and sends clicks on the
 * get-code button and the reset-password text to the activity's onClick through debounced
 * listeners. reset clears those fields again.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call looks up one id in source. The quoted description appears in the
   * error raised when the view is missing, and castView raises an error if the view is of the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = (EditText) finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
    target.mEtCheckCode = (EditText) finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
    // One lookup serves both the field and the click listener, so the description names both.
    view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mEoginbycodeBtnGetcode' and method 'onClick'");
    target.mEoginbycodeBtnGetcode = (Button) finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mEoginbycodeBtnGetcode'");
    // A DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap sends one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
    target.mResetPassword = (TextView) finder.castView(view, R.id.reset_password, "field 'mResetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtCheckCode = null;
    target.mEoginbycodeBtnGetcode = null;
    target.mResetPassword = null;
  }
}
