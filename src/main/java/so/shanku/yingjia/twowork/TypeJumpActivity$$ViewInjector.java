/*
 * Binds seven views from the inflated TypeJumpActivity layout to the activity's fields by resource
 * id, and clears those fields again on reset, so the activity can use them between
 * ButterKnife.inject and reset.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import so.shanku.yingjia.view.GridViewNoScroll;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ListViewNoScroll;

public class TypeJumpActivity$$ViewInjector<T extends TypeJumpActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id and cast to the type of the field it is stored in.
   * findRequiredView fails when an id is absent, so the layout must contain all seven views. The
   * quoted string only names the field for that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_image, "field 'mBannerImage'");
    target.mBannerImage = finder.castView(view, R.id.banner_image, "field 'mBannerImage'");
    view = finder.findRequiredView(source, R.id.listview_no_scroll, "field 'mListviewNoScroll'");
    target.mListviewNoScroll = finder.castView(view, R.id.listview_no_scroll, "field 'mListviewNoScroll'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.listview_banner_image, "field 'listviewBannerImage'");
    target.listviewBannerImage = finder.castView(view, R.id.listview_banner_image, "field 'listviewBannerImage'");
    view = finder.findRequiredView(source, R.id.type_jump_scrollView, "field 'typeJumpScrollView'");
    target.typeJumpScrollView = finder.castView(view, R.id.type_jump_scrollView, "field 'typeJumpScrollView'");
    view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'llNoMoreData'");
    target.llNoMoreData = finder.castView(view, R.id.ll_no_more_data, "field 'llNoMoreData'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'mIvLine'");
    target.mIvLine = finder.castView(view, R.id.iv_line, "field 'mIvLine'");
  }

  /**
   * Nulls every field that inject set, dropping the activity's references to the views without
   * touching the views themselves.
   */
  @Override public void reset(T target) {
    target.mBannerImage = null;
    target.mListviewNoScroll = null;
    target.mGridView = null;
    target.listviewBannerImage = null;
    target.typeJumpScrollView = null;
    target.llNoMoreData = null;
    target.mIvLine = null;
  }
}
