/*
 * Binds the views of SendPostActivity's layout to its fields and wires three of them to click
 * handlers. inject looks up each id with findRequiredView, casts the view to the field's type, and
 * for ll_ti, type_pull_down and top_image installs a DebouncingOnClickListener that forwards to
 * the matching target method. reset nulls the eight bound fields again, so the activity stops
 * holding those views.
 */
package so.shanku.yingjia.postsactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SendPostActivity$$ViewInjector<T extends so.shanku.yingjia.postsactivity.SendPostActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each description string names the field and any method
    // bound to it, for the error Butter Knife raises when a required view is absent.
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mImageRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ll_ti, "field 'llTi' and method 'goChoseBuyedProduct'");
    target.llTi = finder.castView(view, R.id.ll_ti, "field 'llTi'");
    // The debouncing listener drops rapid repeat taps, so a double tap calls goChoseBuyedProduct
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goChoseBuyedProduct(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.say_et_content, "field 'et'");
    target.et = finder.castView(view, R.id.say_et_content, "field 'et'");
    view = (View) finder.findRequiredView(source, R.id.et_say_title, "field 'mEtSayTitle'");
    target.mEtSayTitle = finder.castView(view, R.id.et_say_title, "field 'mEtSayTitle'");
    view = (View) finder.findRequiredView(source, R.id.type_pull_down, "field 'mTypePullDown' and method 'onClick'");
    target.mTypePullDown = finder.castView(view, R.id.type_pull_down, "field 'mTypePullDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.say_about_product, "field 'mSayAboutProduct'");
    target.mSayAboutProduct = finder.castView(view, R.id.say_about_product, "field 'mSayAboutProduct'");
    view = (View) finder.findRequiredView(source, R.id.top_image, "field 'mIvTop' and method 'topImageClick'");
    target.mIvTop = finder.castView(view, R.id.top_image, "field 'mIvTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.topImageClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.chose_type_tv, "field 'mTvChoseType'");
    target.mTvChoseType = finder.castView(view, R.id.chose_type_tv, "field 'mTvChoseType'");
  }

  /**
   * Must list every field that inject assigns, or a view reference outlives the reset.
   */
  @Override public void reset(T target) {
    target.mImageRecyclerView = null;
    target.llTi = null;
    target.et = null;
    target.mEtSayTitle = null;
    target.mTypePullDown = null;
    target.mSayAboutProduct = null;
    target.mIvTop = null;
    target.mTvChoseType = null;
  }
}
