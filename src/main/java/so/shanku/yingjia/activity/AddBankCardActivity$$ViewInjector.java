/*
 * Wires AddBankCardActivity's layout into its fields and sends clicks on the bank-kind row and the
 * next-step button to the activity's onClick. inject looks up five required views in the source,
 * casts and stores each one, and gives the two clickable views a debouncing click listener. reset
 * nulls all five fields.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class AddBankCardActivity$$ViewInjector<T extends so.shanku.yingjia.activity.AddBankCardActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.et_user_number, "field 'etUserNumber'");
    target.etUserNumber = finder.<EditText>castView(view, R.id.et_user_number, "field 'etUserNumber'");
    view = finder.findRequiredView(source, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    target.etBankCardNumber = finder.<EditText>castView(view, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank_kind, "field 'tvBankKind'");
    target.tvBankKind = finder.<TextView>castView(view, R.id.tv_bank_kind, "field 'tvBankKind'");
    // The lookup text names both the field and the method, because this one view fills
    // llChoseKindBankCard and also triggers onClick.
    view = finder.findRequiredView(source, R.id.ll_chose_kind_bank_card, "field 'llChoseKindBankCard' and method 'onClick'");
    target.llChoseKindBankCard = finder.<LinearLayout>castView(view, R.id.ll_chose_kind_bank_card, "field 'llChoseKindBankCard'");
    // DebouncingOnClickListener calls doClick for a tap, and onClick tells the two sources apart
    // by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.<TextView>castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // The next-step button shares the same onClick, so adding a new clickable id needs a new case
    // in that switch.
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

    // Nulling every bound field releases the views held by the activity.
    target.etUserNumber = null;
    target.etBankCardNumber = null;
    target.tvBankKind = null;
    target.llChoseKindBankCard = null;
    target.btnNextStep = null;
  }
}
