/*
 * Binds the login screen's views to the activity's fields and routes their clicks to one handler.
 * inject looks up each of the nine views by id in the given source, casts it to the field's type
 * and stores it on the target. Seven of them also get a click listener that forwards to
 * target.onClick. reset clears every bound field so the target drops its view references.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class UserLoginActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.UserLoginActivity>
    implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required: the quoted description names the field or method and is used in the
   * error raised when the id is missing or the view has the wrong type. The local view is reused
   * for each id in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two input fields are bound but get no listener; they are only read when a login is
    // submitted.
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // The description mentions both the field and onClick because this view is bound and also gets
    // a listener.
    view = finder.findRequiredView(source, R.id.login_tv_forgetpwd, "field 'mLoginTvForgetpwd' and method 'onClick'");
    target.mLoginTvForgetpwd = finder.castView(view, R.id.login_tv_forgetpwd, "field 'mLoginTvForgetpwd'");
    // The debouncing listener suppresses rapid repeat clicks before calling doClick. All seven
    // listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next_stop, "field 'mTvNextStop' and method 'onClick'");
    target.mTvNextStop = finder.castView(view, R.id.tv_next_stop, "field 'mTvNextStop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_regester, "field 'mTvToRegester' and method 'onClick'");
    target.mTvToRegester = finder.castView(view, R.id.tv_to_regester, "field 'mTvToRegester'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_by_phone, "field 'mTvLoginByPhone' and method 'onClick'");
    target.mTvLoginByPhone = finder.castView(view, R.id.tv_login_by_phone, "field 'mTvLoginByPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
    target.mLoginIvWechat = finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
    target.mLoginIvQq = finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
    target.mLoginIvWeibo = finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the nine fields set in inject; a field added to inject must be cleared here too.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtPassword = null;
    target.mLoginTvForgetpwd = null;
    target.mTvNextStop = null;
    target.mTvToRegester = null;
    target.mTvLoginByPhone = null;
    target.mLoginIvWechat = null;
    target.mLoginIvQq = null;
    target.mLoginIvWeibo = null;
  }
}
