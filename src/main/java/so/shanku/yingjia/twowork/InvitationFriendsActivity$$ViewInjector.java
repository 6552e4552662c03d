/*
 * Looks up the phone input and the invite button of InvitationFriendsActivity by id and stores
 * them in its fields. Button taps go to its onClick, with rapid repeats dropped, and reset clears
 * both fields. A missing id makes the lookup fail with the named field.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class InvitationFriendsActivity$$ViewInjector<T extends InvitationFriendsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_number, "field 'etInputNumber'");
    target.etInputNumber = finder.castView(view, R.id.et_input_number, "field 'etInputNumber'");
    view = finder.findRequiredView(source, R.id.btn_now_invate, "field 'btnNowInvate' and method 'onClick'");
    target.btnNowInvate = finder.castView(view, R.id.btn_now_invate, "field 'btnNowInvate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clears the two references that inject sets.
   */
  @Override public void reset(T target) {
    target.etInputNumber = null;
    target.btnNowInvate = null;
  }
}
