/*
 * Binds MainActivity's view fields to the views in its layout and connects the two tab containers
 * to the activity's click handler. inject runs first: for each id it looks the view up in the
 * source, casts it to the field's type and assigns it to the target. reset later sets the same
 * eleven fields back to null. The listener objects themselves are not kept, so reset leaves them
 * attached to the views.
 */
package so.shanku.yingjia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.view.NonSwipeableViewPager;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, naming the field in its
    // message. So a layout missing any of these ids fails here rather than later on a null field.
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
    target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");
    view = finder.findRequiredView(source, R.id.rl_have_data, "field 'rlHaveData'");
    target.rlHaveData = finder.castView(view, R.id.rl_have_data, "field 'rlHaveData'");
    view = finder.findRequiredView(source, R.id.miv_search, "field 'mivSearch'");
    target.mivSearch = finder.castView(view, R.id.miv_search, "field 'mivSearch'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.iv_issue_post, "field 'ivIssuePost'");
    target.ivIssuePost = finder.castView(view, R.id.iv_issue_post, "field 'ivIssuePost'");
    view = finder.findRequiredView(source, R.id.new_manin_tv_purchase, "field 'newManinTvPurchase'");
    target.newManinTvPurchase = finder.castView(view, R.id.new_manin_tv_purchase, "field 'newManinTvPurchase'");
    view = finder.findRequiredView(source, R.id.new_manin_tv_community, "field 'newManinTvCommunity'");
    target.newManinTvCommunity = finder.castView(view, R.id.new_manin_tv_community, "field 'newManinTvCommunity'");
    view = finder.findRequiredView(source, R.id.iv_purchase, "field 'ivPurchase'");
    target.ivPurchase = finder.castView(view, R.id.iv_purchase, "field 'ivPurchase'");
    view = finder.findRequiredView(source, R.id.iv_community, "field 'ivCommunity'");
    target.ivCommunity = finder.castView(view, R.id.iv_community, "field 'ivCommunity'");
    view = finder.findRequiredView(source, R.id.tl_community, "field 'tlCommunity' and method 'onClick'");
    target.tlCommunity = finder.castView(view, R.id.tl_community, "field 'tlCommunity'");
    // The debouncing listener filters out rapid repeat taps, then passes the tapped view on.
    // target.onClick tells the two tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_purchase, "field 'tlPurchase' and method 'onClick'");
    target.tlPurchase = finder.castView(view, R.id.tl_purchase, "field 'tlPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every field stops the activity holding onto views after they are released.
   */
  @Override public void reset(T target) {
    target.llNoOrder = null;
    target.rlHaveData = null;
    target.mivSearch = null;
    target.mainViewpager = null;
    target.ivIssuePost = null;
    target.newManinTvPurchase = null;
    target.newManinTvCommunity = null;
    target.ivPurchase = null;
    target.ivCommunity = null;
    target.tlCommunity = null;
    target.tlPurchase = null;
  }
}
