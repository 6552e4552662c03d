/*
 * Binds the help home screen's views to HelpAboutActivity fields and wires their listeners. inject
 * looks up each required view in the source, casts it into the matching target field, and gives
 * the list and the five category rows listeners that forward to the activity's onItemClick and
 * onClick. reset nulls the same nine fields, so the target must not use them after reset until
 * inject runs again.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class HelpAboutActivity$$ViewInjector<T extends HelpAboutActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
    // findRequiredView fails with the given description string when the id is absent, so every id
    // here must exist in the source layout. The looked-up view is stored in the field and also
    // receives the listener.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClick'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Forwards all four arguments unchanged; the activity uses only position, to index its
          // loaded list.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.zhanghao_about, "field 'zhanghaoAbout' and method 'onClick'");
    target.zhanghaoAbout = finder.castView(view, R.id.zhanghao_about, "field 'zhanghaoAbout'");
    // All five category rows share target.onClick(View), which tells them apart by view id. The id
    // looked up here must match a case in that switch, or the row opens the next screen with no
    // label.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_about, "field 'orderAbout' and method 'onClick'");
    target.orderAbout = finder.castView(view, R.id.order_about, "field 'orderAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.retun_money, "field 'retunMoney' and method 'onClick'");
    target.retunMoney = finder.castView(view, R.id.retun_money, "field 'retunMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.return_packet, "field 'returnPacket' and method 'onClick'");
    target.returnPacket = finder.castView(view, R.id.return_packet, "field 'returnPacket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = finder.castView(view, R.id.shopping_cart, "field 'shoppingCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The last three views are bound as fields only, with no listener here; the activity attaches
    // the call-row click itself in onCreate.
    view = finder.findRequiredView(source, R.id.share_ka, "field 'shareKa'");
    target.shareKa = finder.castView(view, R.id.share_ka, "field 'shareKa'");
    view = finder.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone'");
    target.llCallPhone = finder.castView(view, R.id.ll_call_phone, "field 'llCallPhone'");
    view = finder.findRequiredView(source, R.id.tv_help_phone, "field 'tvHelpPhone'");
    target.tvHelpPhone = finder.castView(view, R.id.tv_help_phone, "field 'tvHelpPhone'");
  }

  @Override public void reset(T target) {
    target.listview = null;
    target.zhanghaoAbout = null;
    target.orderAbout = null;
    target.retunMoney = null;
    target.returnPacket = null;
    target.shoppingCart = null;
    target.shareKa = null;
    target.llCallPhone = null;
    target.tvHelpPhone = null;
  }
}
