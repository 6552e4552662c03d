/*
 * Binds SeckillActivity's pull-to-refresh list and its empty-state layout from their ids to its
 * fields, and clears both on reset. A missing required view makes inject fail with the quoted
 * field description, and reset must null every field that inject sets.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import so.shanku.yingjia.R;

public class SeckillActivity$$ViewInjector<T extends so.shanku.yingjia.activity.SeckillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_seckill, "field 'lvSeckill'");
    target.lvSeckill = finder.castView(view, R.id.lv_seckill, "field 'lvSeckill'");
    view = finder.findRequiredView(source, R.id.ll_no_search, "field 'llNoSearch'");
    target.llNoSearch = finder.castView(view, R.id.ll_no_search, "field 'llNoSearch'");
  }

  @Override public void reset(T target) {
    target.lvSeckill = null;
    target.llNoSearch = null;
  }
}
