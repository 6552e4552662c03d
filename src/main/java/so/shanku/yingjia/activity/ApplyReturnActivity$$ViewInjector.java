/*
 * Binds the views that ApplyReturnActivity marks with @InjectView into its fields, and unbinds
 * them. inject asks the finder for each id in source, which must be present, and casts it to the
 * field's type; the quoted field name identifies the field in any lookup or cast error. reset
 * nulls the same six fields.
 */
package so.shanku.yingjia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.MyEditText;

public class ApplyReturnActivity$$ViewInjector<T extends ApplyReturnActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final  T target, Object source) {
    View view;
    // One local holds each found view until it is cast. The find-then-cast pair repeats for each
    // field, in the order the fields are declared in the activity.
    view = (View) finder.findRequiredView(source, R.id.s_lmlv_shopping_product, "field 'sLmlvShoppingProduct'");
    target.sLmlvShoppingProduct = (ExpandableListView) finder.castView(view, R.id.s_lmlv_shopping_product, "field 'sLmlvShoppingProduct'");
    view = (View) finder.findRequiredView(source, R.id.ib_applyreturn, "field 'ibapplyreturn'");
    target.ibapplyreturn = (ImageButton) finder.castView(view, R.id.ib_applyreturn, "field 'ibapplyreturn'");
    view = (View) finder.findRequiredView(source, R.id.say_et_content, "field 'say_et_content'");
    target.say_et_content = (MyEditText) finder.castView(view, R.id.say_et_content, "field 'say_et_content'");
    view = (View) finder.findRequiredView(source, R.id.rl_proble_edit, "field 'rl_proble_edit'");
    target.rl_proble_edit = (RelativeLayout) finder.castView(view, R.id.rl_proble_edit, "field 'rl_proble_edit'");
    view = (View) finder.findRequiredView(source, R.id.rl_proble_img, "field 'rl_proble_img'");
    target.rl_proble_img = (RelativeLayout) finder.castView(view, R.id.rl_proble_img, "field 'rl_proble_img'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mImageRecyclerView'");
  }

  /**
   * Clears exactly the fields inject sets, so a field added to one method needs its matching line
   * in the other.
   */
  @Override public void reset(T target) {
    target.sLmlvShoppingProduct = null;
    target.ibapplyreturn = null;
    target.say_et_content = null;
    target.rl_proble_edit = null;
    target.rl_proble_img = null;
    target.mImageRecyclerView = null;
  }
}
