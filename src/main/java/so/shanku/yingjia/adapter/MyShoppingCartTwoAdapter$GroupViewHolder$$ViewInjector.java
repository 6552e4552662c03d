/*
 * Binds the eight widget fields of MyShoppingCartTwoAdapter.GroupViewHolder to the views with
 * matching ids in a store header row. Binding throws on the first id that is missing or of the
 * wrong type; reset nulls the fields again.
 */
package so.shanku.yingjia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MyShoppingCartTwoAdapter$GroupViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.MyShoppingCartTwoAdapter.GroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.determine_chekbox, "field 'determineChekbox'");
    target.determineChekbox = finder.castView(view, R.id.determine_chekbox, "field 'determineChekbox'");
    view = finder.findRequiredView(source, R.id.iv_scurce_icon, "field 'ivScurceIcon'");
    target.ivScurceIcon = finder.castView(view, R.id.iv_scurce_icon, "field 'ivScurceIcon'");
    view = finder.findRequiredView(source, R.id.tv_source_name, "field 'tvSourceName'");
    target.tvSourceName = finder.castView(view, R.id.tv_source_name, "field 'tvSourceName'");
    view = finder.findRequiredView(source, R.id.tv_store_edtor, "field 'tvStoreEdtor'");
    target.tvStoreEdtor = finder.castView(view, R.id.tv_store_edtor, "field 'tvStoreEdtor'");
    // itemBackground is a plain View field, so it is assigned without a cast. The adapter hides it
    // only for the first group.
    view = finder.findRequiredView(source, R.id.item_background, "field 'itemBackground'");
    target.itemBackground = view;
    view = finder.findRequiredView(source, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    target.rlDetailsIcon = finder.castView(view, R.id.rl_details_icon, "field 'rlDetailsIcon'");
    // The field spelled rlDeterminehekbox is bound to rl_determine_chekbox. A tap on it opens the
    // shop details screen for the group's Id.
    view = finder.findRequiredView(source, R.id.rl_determine_chekbox, "field 'rlDeterminehekbox'");
    target.rlDeterminehekbox = finder.castView(view, R.id.rl_determine_chekbox, "field 'rlDeterminehekbox'");
    view = finder.findRequiredView(source, R.id.tv_details_icon, "field 'tvDetailsIcon'");
    target.tvDetailsIcon = finder.castView(view, R.id.tv_details_icon, "field 'tvDetailsIcon'");
  }

  /**
   * Clears the references only; the row views are left as they are.
   */
  @Override public void reset(T target) {
    target.determineChekbox = null;
    target.ivScurceIcon = null;
    target.tvSourceName = null;
    target.tvStoreEdtor = null;
    target.itemBackground = null;
    target.rlDetailsIcon = null;
    target.rlDeterminehekbox = null;
    target.tvDetailsIcon = null;
  }
}
