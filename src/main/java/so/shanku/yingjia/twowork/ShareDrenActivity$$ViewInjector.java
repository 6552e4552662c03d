/*
 * Wires the views of ShareDrenActivity's inflated layout into the activity's fields, and routes
 * three view clicks and one list-row click to activity methods. inject looks each id up in source
 * through the Finder, casts it to the field's declared type and assigns it. For ids that also
 * carry a handler, it installs a listener that forwards the event to the target. reset nulls the
 * same view fields so the activity no longer points at views after teardown. The listeners are not
 * removed and stay attached to their views.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

/**
 * Binds each ShareDrenActivity view field and click handler to its R.id id. findRequiredView
 * throws if an id is missing from the inflated layout. The quoted text only names the field or
 * method in that error.
 */
public class ShareDrenActivity$$ViewInjector<T extends ShareDrenActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners below capture it, so each listener keeps a
   * reference to the activity for as long as the view holds the listener. The view local is reused
   * for every id, and each listener is attached to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_dren_title_image, "field 'shareDrenTitleImage'");
    target.shareDrenTitleImage = finder.castView(view, R.id.share_dren_title_image, "field 'shareDrenTitleImage'");
    view = finder.findRequiredView(source, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
    target.shareDrenImageUser = finder.castView(view, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
    view = finder.findRequiredView(source, R.id.share_user_name, "field 'shareUserName'");
    target.shareUserName = finder.castView(view, R.id.share_user_name, "field 'shareUserName'");
    view = finder.findRequiredView(source, R.id.share_dren_image_user_blowe, "field 'shareDrenImageUserBlowe'");
    target.shareDrenImageUserBlowe = finder.castView(view, R.id.share_dren_image_user_blowe, "field 'shareDrenImageUserBlowe'");
    view = finder.findRequiredView(source, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
    target.shareDrenTextBlewn = finder.castView(view, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
    view = finder.findRequiredView(source, R.id.share_dren_image_level_use, "field 'share_dren_image_level_use'");
    target.share_dren_image_level_use = finder.castView(view, R.id.share_dren_image_level_use, "field 'share_dren_image_level_use'");
    view = finder.findRequiredView(source, R.id.user_order, "field 'userOrder'");
    target.userOrder = finder.castView(view, R.id.user_order, "field 'userOrder'");
    view = finder.findRequiredView(source, R.id.image_have_zan, "field 'imageHaveZan' and method 'toZanForMe'");
    target.imageHaveZan = finder.castView(view, R.id.image_have_zan, "field 'imageHaveZan'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls toZanForMe once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toZanForMe(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
    target.llLoveAndNumber = finder.castView(view, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
    view = finder.findRequiredView(source, R.id.tv_dianzan_number, "field 'tvMyDianzan'");
    target.tvMyDianzan = finder.castView(view, R.id.tv_dianzan_number, "field 'tvMyDianzan'");
    view = finder.findRequiredView(source, R.id.my_level_image, "field 'my_level_image'");
    target.my_level_image = finder.castView(view, R.id.my_level_image, "field 'my_level_image'");
    view = finder.findRequiredView(source, R.id.list_share_dren_user, "field 'listShareDrenUser' and method 'onItemClick'");
    target.listShareDrenUser = finder.castView(view, R.id.list_share_dren_user, "field 'listShareDrenUser'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The parent, the clicked row view, the row position and the row id pass through
          // unchanged, so the activity receives exactly the AdapterView callback arguments.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
    target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
    view = finder.findRequiredView(source, R.id.ll_buttom, "field 'linearlayout_buttom'");
    target.linearlayout_buttom = finder.castView(view, R.id.ll_buttom, "field 'linearlayout_buttom'");
    view = finder.findRequiredView(source, R.id.fengmian_ll, "field 'll_fengmian' and method 'feMing'");
    target.ll_fengmian = finder.castView(view, R.id.fengmian_ll, "field 'll_fengmian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.feMing(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kehu_number, "field 'tvKrHuNumber'");
    target.tvKrHuNumber = finder.castView(view, R.id.kehu_number, "field 'tvKrHuNumber'");
    // This id has a click handler but no field, which is why reset has no line for it.
    view = finder.findRequiredView(source, R.id.share_dren_ll, "method 'FeMe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.FeMe(p0);
        }
      });
  }

  /**
   * Only the sixteen view fields assigned in inject are cleared. Data fields of the activity are
   * left as they are.
   */
  @Override public void reset(T target) {
    target.shareDrenTitleImage = null;
    target.shareDrenImageUser = null;
    target.shareUserName = null;
    target.shareDrenImageUserBlowe = null;
    target.shareDrenTextBlewn = null;
    target.share_dren_image_level_use = null;
    target.userOrder = null;
    target.imageHaveZan = null;
    target.llLoveAndNumber = null;
    target.tvMyDianzan = null;
    target.my_level_image = null;
    target.listShareDrenUser = null;
    target.pullToRefresh = null;
    target.linearlayout_buttom = null;
    target.ll_fengmian = null;
    target.tvKrHuNumber = null;
  }
}
