/*
 * Binds QuanbufenleiActivity's five view fields from a source, using ButterKnife's Finder. Each id
 * is looked up as a required view and cast to the field's type, and the quoted field name is used
 * in the error message if the lookup or cast fails. reset sets the same five fields back to null.
 * The field top_iv_back11 is bound to R.id.iv_top_iv_back11.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class QuanbufenleiActivity$$ViewInjector<T extends so.shanku.yingjia.activity.QuanbufenleiActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs when the activity calls ButterKnife.inject, which fills every field before init adds
   * listeners to them.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_ll_search_1, "field 'index_ll_search_1'");
    target.index_ll_search_1 = (LinearLayout) finder.castView(view, R.id.index_ll_search_1, "field 'index_ll_search_1'");
    view = finder.findRequiredView(source, R.id.rl_title11, "field 'rl_title11'");
    target.rl_title11 = (RelativeLayout) finder.castView(view, R.id.rl_title11, "field 'rl_title11'");
    view = finder.findRequiredView(source, R.id.iv_top_iv_back11, "field 'top_iv_back11'");
    target.top_iv_back11 = (ImageView) finder.castView(view, R.id.iv_top_iv_back11, "field 'top_iv_back11'");
    view = finder.findRequiredView(source, R.id.lv_quanbufeilei, "field 'lv_quanbufeilei'");
    target.lv_quanbufeilei = (ListView) finder.castView(view, R.id.lv_quanbufeilei, "field 'lv_quanbufeilei'");
    view = finder.findRequiredView(source, R.id.lv_ceshi, "field 'lv_ceshi'");
    target.lv_ceshi = (ListView) finder.castView(view, R.id.lv_ceshi, "field 'lv_ceshi'");
  }

  /**
   * Drops the references to the views so the target no longer points at them.
   */
  @Override public void reset(T target) {
    target.index_ll_search_1 = null;
    target.rl_title11 = null;
    target.top_iv_back11 = null;
    target.lv_quanbufeilei = null;
    target.lv_ceshi = null;
  }
}
