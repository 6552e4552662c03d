/*
 * Binds the views and click handlers of PhoneCodeLoginActivity through ButterKnife. inject looks
 * up each view in the source by id and stores six of them in the target's fields. It also sets a
 * debounced click listener on six views, and each listener calls back into the activity. reset
 * later clears the stored fields. inject has to run after the layout is set, because every lookup
 * is of a required view.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class PhoneCodeLoginActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.PhoneCodeLoginActivity> implements ButterKnife.Injector<T> {

    /**
     * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails here with
     * an error naming the field or method from the description string, instead of leaving a null
     * field.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
        target.mEtCheckCode = finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
        view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
        target.mLoginbycodeBtnGetcode = finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the get-code
        // button sends one request. The clicked view is passed on so that onClick(View) can switch
        // on its id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
        target.mLoginIvWechat = finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
        target.mLoginIvQq = finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
        target.mLoginIvWeibo = finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        // This view and go_regester below get only a listener and no field, so reset has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.tv_password_login, "method 'loginByPwd'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.loginByPwd(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.go_regester, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // Calls the no-argument onClick overload, which runs the code login, not the
                    // onClick(View) used by the buttons above.
                    target.onClick();
                }
            });
    }

    /**
     * Nulls only the fields that inject set; the listeners stay attached to their views.
     */
    public void reset(T target) {
        target.mEtInputPhone = null;
        target.mEtCheckCode = null;
        target.mLoginbycodeBtnGetcode = null;
        target.mLoginIvWechat = null;
        target.mLoginIvQq = null;
        target.mLoginIvWeibo = null;
    }
}
