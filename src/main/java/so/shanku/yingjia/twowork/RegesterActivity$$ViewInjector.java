/*
 * Binds a RegesterActivity's views to its fields and sends their clicks to its onClick methods.
 * inject looks up each view by id in source, casts it into the matching field, and for clickable
 * views installs a debouncing listener that calls back into the target. reset later clears the
 * same six view fields. inject has to run before the activity touches any of those fields, and
 * reset undoes only the field assignments.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class RegesterActivity$$ViewInjector<T extends RegesterActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field and/or method, so a failed required lookup
   * points to the binding that needs it. The local view is reused for each id in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'mEtCheckCode'");
    target.mEtCheckCode = finder.castView(view, R.id.et_check_code, "field 'mEtCheckCode'");
    view = finder.findRequiredView(source, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode' and method 'onClick'");
    target.mLoginbycodeBtnGetcode = finder.castView(view, R.id.loginbycode_btn_getcode, "field 'mLoginbycodeBtnGetcode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
    target.mLoginIvWechat = finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
    target.mLoginIvQq = finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
    target.mLoginIvWeibo = finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // go_regester is bound only to a listener and has no field, so it calls the no-argument
    // onClick overload rather than onClick(View).
    view = finder.findRequiredView(source, R.id.go_regester, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls exactly the six fields that inject assigned. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mEtCheckCode = null;
    target.mLoginbycodeBtnGetcode = null;
    target.mLoginIvWechat = null;
    target.mLoginIvQq = null;
    target.mLoginIvWeibo = null;
  }
}
