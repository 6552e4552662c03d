/*
 * Binds the six view fields of TaosheTongzhiAdapter.ViewHolder to views inside a row layout, and
 * clears them again. inject runs through ButterKnife.inject in the holder's constructor. For each
 * id, findRequiredView looks the view up under source and fails with the quoted field description
 * if it is absent. castView then converts the found view to the field's declared type. reset nulls
 * the same six fields so the holder no longer keeps those views alive.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class TaosheTongzhiAdapter$ViewHolder$$ViewInjector<T extends TaosheTongzhiAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title_taoshe, "field 'tv_title_taoshe'");
    target.tv_title_taoshe = finder.castView(view, R.id.tv_title_taoshe, "field 'tv_title_taoshe'");
    view = finder.findRequiredView(source, R.id.iv_image_taoshe, "field 'iv_image_taoshe'");
    target.iv_image_taoshe = finder.castView(view, R.id.iv_image_taoshe, "field 'iv_image_taoshe'");
    view = finder.findRequiredView(source, R.id.tv_desc_taoshe, "field 'tv_desc_taoshe'");
    target.tv_desc_taoshe = finder.castView(view, R.id.tv_desc_taoshe, "field 'tv_desc_taoshe'");
    view = finder.findRequiredView(source, R.id.rl_taoshe, "field 'rl_taoshe'");
    target.rl_taoshe = finder.castView(view, R.id.rl_taoshe, "field 'rl_taoshe'");
    view = finder.findRequiredView(source, R.id.ll_chakanquanwen, "field 'll_chakanquanwen'");
    target.ll_chakanquanwen = finder.castView(view, R.id.ll_chakanquanwen, "field 'll_chakanquanwen'");
  }

  /**
   * Must null every field that inject sets, so a field added to the holder needs a line in both
   * methods.
   */
  @Override public void reset(T target) {
    target.tv_time = null;
    target.tv_title_taoshe = null;
    target.iv_image_taoshe = null;
    target.tv_desc_taoshe = null;
    target.rl_taoshe = null;
    target.ll_chakanquanwen = null;
  }
}
