/*
 * Binds GetCaschActivity's views and click handlers from a ButterKnife Finder. inject finds each
 * required view by id, casts it into the matching field of the target, and wires the bank-card
 * row, the available-amount text and the confirm button to the target's onClick overloads; reset
 * clears every bound field.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class GetCaschActivity$$ViewInjector<T extends GetCaschActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source layout; the quoted strings name
   * the field and method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_card_name, "field 'tvItemCardName'");
    target.tvItemCardName = finder.castView(view, R.id.tv_item_card_name, "field 'tvItemCardName'");
    view = finder.findRequiredView(source, R.id.tv_item_card_number, "field 'tvItemCardNumber'");
    target.tvItemCardNumber = finder.castView(view, R.id.tv_item_card_number, "field 'tvItemCardNumber'");
    view = finder.findRequiredView(source, R.id.ll_bank_card, "field 'llBankCard' and method 'onClick'");
    target.llBankCard = finder.castView(view, R.id.ll_bank_card, "field 'llBankCard'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls the handler
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_get_cash_number, "field 'etGetCashNumber'");
    target.etGetCashNumber = finder.castView(view, R.id.et_get_cash_number, "field 'etGetCashNumber'");
    view = finder.findRequiredView(source, R.id.can_get_number, "field 'canGetNumber' and method 'onClick'");
    target.canGetNumber = finder.castView(view, R.id.can_get_number, "field 'canGetNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_to_get_cashe, "field 'sureToGetCashe' and method 'onClick'");
    target.sureToGetCashe = finder.castView(view, R.id.sure_to_get_cashe, "field 'sureToGetCashe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          // The confirm button goes to the no-argument onClick, which runs the withdrawal
          // validation, not the view-switching overload.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chose_tv, "field 'tvChoseband'");
    target.tvChoseband = finder.castView(view, R.id.chose_tv, "field 'tvChoseband'");
  }

  /**
   * Nulls all seven bound fields so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.tvItemCardName = null;
    target.tvItemCardNumber = null;
    target.llBankCard = null;
    target.etGetCashNumber = null;
    target.canGetNumber = null;
    target.sureToGetCashe = null;
    target.tvChoseband = null;
  }
}
