/*
 * Binds the profile activity's views and click handlers. inject looks up each id in the layout
 * source through the supplied finder and casts it into the matching field of the target. For
 * clickable ids it also attaches a debouncing listener that forwards to a method on the target.
 * reset later nulls the same fields. findRequiredView fails for any id missing from the source, so
 * the layout must contain every listed id, including kehu_ll, which gets a listener but no field.
 * inject must run before the activity reads any bound field, so the activity calls it right after
 * setting its content view.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

/**
 * Generic over T, so one binder serves HomePageActivity and any subclass. Fields are assigned
 * directly, which requires them to stay non-private in the activity.
 */
public class HomePageActivity$$ViewInjector<T extends HomePageActivity> implements ButterKnife.Injector<T> {
  /**
   * Each found view is cast to the field's declared type through castView's generic return. A
   * layout view of another class therefore fails here at bind time, with the quoted field name in
   * the message, rather than later in the activity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.user_image_photo, "field 'userImagePhoto'");
    target.userImagePhoto = finder.castView(view, R.id.user_image_photo, "field 'userImagePhoto'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.user_level, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.customer_number, "field 'customerNumber'");
    target.customerNumber = finder.castView(view, R.id.customer_number, "field 'customerNumber'");
    view = finder.findRequiredView(source, R.id.sale_number, "field 'saleNumber'");
    target.saleNumber = finder.castView(view, R.id.sale_number, "field 'saleNumber'");
    view = finder.findRequiredView(source, R.id.return_money_number, "field 'returnMoneyNumber'");
    target.returnMoneyNumber = finder.castView(view, R.id.return_money_number, "field 'returnMoneyNumber'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.shared_customer_number, "field 'sharedCustomerNumber'");
    target.sharedCustomerNumber = finder.castView(view, R.id.shared_customer_number, "field 'sharedCustomerNumber'");
    view = finder.findRequiredView(source, R.id.home_pager_share_bonus_number, "field 'homePagerShareBonusNumber'");
    target.homePagerShareBonusNumber = finder.castView(view, R.id.home_pager_share_bonus_number, "field 'homePagerShareBonusNumber'");
    // This view both fills a field and gets a click listener. Its listener calls the no-argument
    // onClick, which is distinct from onClick(View) used by tv_say and tv_daka.
    view = finder.findRequiredView(source, R.id.btn_go_ta_say_say, "field 'btnGoTaSaySay' and method 'onClick'");
    target.btnGoTaSaySay = finder.castView(view, R.id.btn_go_ta_say_say, "field 'btnGoTaSaySay'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so rapid taps do not run doClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_pager_share_customer_number, "field 'tvHomePagerShareCustomerNumber'");
    target.tvHomePagerShareCustomerNumber = finder.castView(view, R.id.tv_home_pager_share_customer_number, "field 'tvHomePagerShareCustomerNumber'");
    view = finder.findRequiredView(source, R.id.tv_home_pager_sale_number, "field 'tvHomePagerSaleNumber'");
    target.tvHomePagerSaleNumber = finder.castView(view, R.id.tv_home_pager_sale_number, "field 'tvHomePagerSaleNumber'");
    view = finder.findRequiredView(source, R.id.tv_home_pager_share_bonus_number, "field 'tvHomePagerShareBonusNumber'");
    target.tvHomePagerShareBonusNumber = finder.castView(view, R.id.tv_home_pager_share_bonus_number, "field 'tvHomePagerShareBonusNumber'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.user_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.ll_saysa, "field 'll_saysa'");
    target.ll_saysa = finder.castView(view, R.id.ll_saysa, "field 'll_saysa'");
    // go_attention and go_private_message share onClickGo, which switches on the clicked view's
    // id. The view must therefore be forwarded as p0, unlike the handlers that take no argument.
    view = finder.findRequiredView(source, R.id.go_attention, "field 'isAnttent' and method 'onClickGo'");
    target.isAnttent = finder.castView(view, R.id.go_attention, "field 'isAnttent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_private_message, "field 'ivMessagePrivate' and method 'onClickGo'");
    target.ivMessagePrivate = finder.castView(view, R.id.go_private_message, "field 'ivMessagePrivate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGo(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.total_sale_number, "field 'tvSaleTotal'");
    target.tvSaleTotal = finder.castView(view, R.id.total_sale_number, "field 'tvSaleTotal'");
    // The rules row is bound as a field and also opens the rules page through kenowGui, which
    // receives the clicked view.
    view = finder.findRequiredView(source, R.id.share_daka_ll, "field 'share_daka_ll' and method 'kenowGui'");
    target.share_daka_ll = finder.castView(view, R.id.share_daka_ll, "field 'share_daka_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.kenowGui(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_say, "field 'mTvSay' and method 'onClick'");
    target.mTvSay = finder.castView(view, R.id.tv_say, "field 'mTvSay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_daka, "field 'mTvDaka' and method 'onClick'");
    target.mTvDaka = finder.castView(view, R.id.tv_daka, "field 'mTvDaka'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_kehu_top, "field 'rlKehuTop'");
    target.rlKehuTop = finder.castView(view, R.id.rl_kehu_top, "field 'rlKehuTop'");
    // goKeHu takes no parameter, so the clicked view is dropped; the method decides on its own
    // whether anything opens.
    view = finder.findRequiredView(source, R.id.share_kehu_number, "field 'shareKehuNumber' and method 'goKeHu'");
    target.shareKehuNumber = finder.castView(view, R.id.share_kehu_number, "field 'shareKehuNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goKeHu();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_next_stop, "field 'rlNextStop'");
    target.rlNextStop = finder.castView(view, R.id.rl_next_stop, "field 'rlNextStop'");
    view = finder.findRequiredView(source, R.id.rl_bg_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_bg_head, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.scroll_view_daka, "field 'scroll_view_daka'");
    target.scroll_view_daka = finder.castView(view, R.id.scroll_view_daka, "field 'scroll_view_daka'");
    view = finder.findRequiredView(source, R.id.tv_qianming, "field 'tv_qianming'");
    target.tv_qianming = finder.castView(view, R.id.tv_qianming, "field 'tv_qianming'");
    view = finder.findRequiredView(source, R.id.tv_fun, "field 'tv_fun'");
    target.tv_fun = finder.castView(view, R.id.tv_fun, "field 'tv_fun'");
    view = finder.findRequiredView(source, R.id.tv_kehu, "field 'tv_kehu'");
    target.tv_kehu = finder.castView(view, R.id.tv_kehu, "field 'tv_kehu'");
    // kehu_ll only receives a listener and has no field. reset therefore has nothing to clear for
    // it, and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.kehu_ll, "method 'onClickiii'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickiii();
        }
      });
  }

  /**
   * Clears only the view fields assigned in inject, and the listeners set there remain attached to
   * their views. tvNumZan and tvShouChang are not touched because this binder never assigns them.
   */
  @Override public void reset(T target) {
    target.backImage = null;
    target.userImagePhoto = null;
    target.userLevel = null;
    target.customerNumber = null;
    target.saleNumber = null;
    target.returnMoneyNumber = null;
    target.llBottom = null;
    target.sharedCustomerNumber = null;
    target.homePagerShareBonusNumber = null;
    target.btnGoTaSaySay = null;
    target.tvHomePagerShareCustomerNumber = null;
    target.tvHomePagerSaleNumber = null;
    target.tvHomePagerShareBonusNumber = null;
    target.tvUsername = null;
    target.ll_saysa = null;
    target.isAnttent = null;
    target.ivMessagePrivate = null;
    target.tvSaleTotal = null;
    target.share_daka_ll = null;
    target.mTvSay = null;
    target.mTvDaka = null;
    target.rlKehuTop = null;
    target.shareKehuNumber = null;
    target.rlNextStop = null;
    target.rl_head = null;
    target.scroll_view_daka = null;
    target.tv_qianming = null;
    target.tv_fun = null;
    target.tv_kehu = null;
  }
}
