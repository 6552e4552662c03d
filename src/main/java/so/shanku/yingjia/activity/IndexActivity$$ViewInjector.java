/*
 * Binds eight header views of IndexActivity to its fields and releases them again. inject finds
 * each required view by id in source through the ButterKnife finder and casts it to the field's
 * type. reset sets the same fields to null. IndexActivity.onCreate passes its inflated head view
 * as the source, so every id below must exist in that header layout.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.MyGallery;

public class IndexActivity$$ViewInjector<T extends IndexActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id in source, then castView converts
   * the result to the field's declared type. The quoted field text only labels error messages, so
   * a missing id or a wrong view type stops injection with an error instead of leaving the field
   * null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.index_gallery_guanggao, "field 'g_guanggao'");
    target.g_guanggao = (MyGallery) finder.castView(view, R.id.index_gallery_guanggao, "field 'g_guanggao'");
    view = (View) finder.findRequiredView(source, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    target.i_ll_guanggao_zhishiqi = (LinearLayout) finder.castView(view, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    view = (View) finder.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising'");
    target.ivAdvertising = (ImageView) finder.castView(view, R.id.iv_advertising, "field 'ivAdvertising'");
    view = (View) finder.findRequiredView(source, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
    target.index_floor2_gridview = (GridViewNoScroll) finder.castView(view, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
    view = (View) finder.findRequiredView(source, R.id.miao_end_time, "field 'miao_kill_end_time'");
    target.miao_kill_end_time = (TextView) finder.castView(view, R.id.miao_end_time, "field 'miao_kill_end_time'");
    view = (View) finder.findRequiredView(source, R.id.hour, "field 'miao_hour'");
    target.miao_hour = (TextView) finder.castView(view, R.id.hour, "field 'miao_hour'");
    view = (View) finder.findRequiredView(source, R.id.minute, "field 'miao_minute'");
    target.miao_minute = (TextView) finder.castView(view, R.id.minute, "field 'miao_minute'");
    view = (View) finder.findRequiredView(source, R.id.id_one_footer, "field 'tvOneFooter'");
    target.tvOneFooter = (TextView) finder.castView(view, R.id.id_one_footer, "field 'tvOneFooter'");
  }

  /**
   * reset only drops the references and performs no lookups, so the activity no longer holds these
   * header views; a later inject call rebinds them.
   */
  @Override public void reset(T target) {
    target.g_guanggao = null;
    target.i_ll_guanggao_zhishiqi = null;
    target.ivAdvertising = null;
    target.index_floor2_gridview = null;
    target.miao_kill_end_time = null;
    target.miao_hour = null;
    target.miao_minute = null;
    target.tvOneFooter = null;
  }
}
