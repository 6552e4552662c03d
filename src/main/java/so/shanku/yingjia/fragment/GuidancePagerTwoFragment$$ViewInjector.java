/*
 * Binds the thirteen annotated view fields of GuidancePagerTwoFragment to the views in its
 * inflated layout, and attaches click handlers to the two sex icons. ButterKnife.inject in the
 * fragment calls inject with the fragment's root view as source, and ButterKnife.reset calls reset
 * from onDestroyView. Each field is filled by looking up a view by id and casting it to the
 * field's type. The other click listeners on this screen (avatar, submit, back) are set in the
 * fragment itself, not here.
 */
package so.shanku.yingjia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class GuidancePagerTwoFragment$$ViewInjector<T extends GuidancePagerTwoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception if the id is absent from the layout, and the
        // quoted text names the field in that error. castView does the same for a type mismatch,
        // so a layout change that drops or retypes one of these views breaks inject.
        view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
        target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
        view = finder.findRequiredView(source, R.id.et_registered_name, "field 'etRegisteredName'");
        target.etRegisteredName = finder.castView(view, R.id.et_registered_name, "field 'etRegisteredName'");
        view = finder.findRequiredView(source, R.id.ll_registered_name, "field 'llRegisteredName'");
        target.llRegisteredName = finder.castView(view, R.id.ll_registered_name, "field 'llRegisteredName'");
        view = finder.findRequiredView(source, R.id.et_registered_password, "field 'etRegisteredPassword'");
        target.etRegisteredPassword = finder.castView(view, R.id.et_registered_password, "field 'etRegisteredPassword'");
        view = finder.findRequiredView(source, R.id.ll_registered_password, "field 'llRegisteredPassword'");
        target.llRegisteredPassword = finder.castView(view, R.id.ll_registered_password, "field 'llRegisteredPassword'");
        view = finder.findRequiredView(source, R.id.iv_woman, "field 'ivWoman' and method 'onClick'");
        target.ivWoman = finder.castView(view, R.id.iv_woman, "field 'ivWoman'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_wuman, "field 'tvWuman'");
        target.tvWuman = finder.castView(view, R.id.tv_wuman, "field 'tvWuman'");
        view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan'");
        target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
        view = finder.findRequiredView(source, R.id.rl_man, "field 'rlMan'");
        target.rlMan = finder.castView(view, R.id.rl_man, "field 'rlMan'");
        view = finder.findRequiredView(source, R.id.go_regester, "field 'goRegester'");
        target.goRegester = finder.castView(view, R.id.go_regester, "field 'goRegester'");
        view = finder.findRequiredView(source, R.id.activity_registered_collect, "field 'activityRegisteredCollect'");
        target.activityRegisteredCollect = finder.castView(view, R.id.activity_registered_collect, "field 'activityRegisteredCollect'");
        // The id here is iv_1man, not iv_man, and it must match the case label in the fragment's
        // onClick switch.
        view = finder.findRequiredView(source, R.id.iv_1man, "field 'ivMan' and method 'onClick'");
        target.ivMan = finder.castView(view, R.id.iv_1man, "field 'ivMan'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      }

  /**
   * Nulls every field bound in inject so the fragment holds no view references after its view is
   * destroyed. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.ivTouxiang = null;
    target.etRegisteredName = null;
    target.llRegisteredName = null;
    target.etRegisteredPassword = null;
    target.llRegisteredPassword = null;
    target.ivWoman = null;
    target.tvWuman = null;
    target.tvMan = null;
    target.rlMan = null;
    target.goRegester = null;
    target.activityRegisteredCollect = null;
    target.ivMan = null;
    target.ivBack = null;
  }
}
