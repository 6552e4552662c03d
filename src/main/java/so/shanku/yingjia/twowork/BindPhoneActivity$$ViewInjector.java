/*
 * Binds BindPhoneActivity's phone and code input fields, plus two clickable views, from a source.
 * Clicks on both clickable views go to the activity's onClick with the clicked view. reset clears
 * the four fields. Every lookup is required, and each fails with the given description when its id
 * is missing or the view's type doesn't match the field.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class BindPhoneActivity$$ViewInjector<T extends BindPhoneActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
        target.mEtCheckCode = finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
        // castView checks the view against the field's Button type. Clicks on this view are what
        // start the code request in the activity.
        view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
        target.mLoginbycodeBtnGetcode = finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Clicks here also go to onClick, where the reset_password id leads to GoLogin rather than
        // any password reset.
        view = finder.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
        target.mResetPassword = finder.castView(view, R.id.reset_password, "field 'mResetPassword'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        target.mEtInputPhone = null;
        target.mEtCheckCode = null;
        target.mLoginbycodeBtnGetcode = null;
        target.mResetPassword = null;
    }
}
