/*
 * Binds each view field of a SaySayStateAdapter.ViewHolder to the child view with the matching id
 * under the given source, and clears those fields again. inject is reached through
 * ButterKnife.inject in the holder's constructor. reset sets every bound field back to null, so
 * the holder no longer refers to the row's views.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SaySayStateAdapter$ViewHolder$$ViewInjector<T extends SaySayStateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair looks up a view by id and then casts it to the field's declared type. With Butter
   * Knife, a missing id or a wrong view type throws, and the quoted string names the field in that
   * error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zan_image_user, "field 'mZanImageUser'");
    target.mZanImageUser = finder.castView(view, R.id.zan_image_user, "field 'mZanImageUser'");
    view = finder.findRequiredView(source, R.id.zan_user_tv, "field 'mZanUserTv'");
    target.mZanUserTv = finder.castView(view, R.id.zan_user_tv, "field 'mZanUserTv'");
    view = finder.findRequiredView(source, R.id.my_say_image, "field 'mMySayImage'");
    target.mMySayImage = finder.castView(view, R.id.my_say_image, "field 'mMySayImage'");
    view = finder.findRequiredView(source, R.id.my_con, "field 'mMyCon'");
    target.mMyCon = finder.castView(view, R.id.my_con, "field 'mMyCon'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_zan_type, "field 'mTvZanType'");
    target.mTvZanType = finder.castView(view, R.id.tv_zan_type, "field 'mTvZanType'");
    view = finder.findRequiredView(source, R.id.item_chose, "field 'item_chose'");
    target.item_chose = finder.castView(view, R.id.item_chose, "field 'item_chose'");
    view = finder.findRequiredView(source, R.id.my_ll, "field 'rlMy'");
    target.rlMy = finder.castView(view, R.id.my_ll, "field 'rlMy'");
    view = finder.findRequiredView(source, R.id.tv_tiezi_title, "field 'tv_tiezi_title'");
    target.tv_tiezi_title = finder.castView(view, R.id.tv_tiezi_title, "field 'tv_tiezi_title'");
    // The field tv_tiezifabu_timel is bound to the id tv_tiezifabu_time; the names differ, but
    // this pairing is what decides which view the field gets.
    view = finder.findRequiredView(source, R.id.tv_tiezifabu_time, "field 'tv_tiezifabu_timel'");
    target.tv_tiezifabu_timel = finder.castView(view, R.id.tv_tiezifabu_time, "field 'tv_tiezifabu_timel'");
  }

  @Override public void reset(T target) {
    target.mZanImageUser = null;
    target.mZanUserTv = null;
    target.mMySayImage = null;
    target.mMyCon = null;
    target.mTvTime = null;
    target.mTvZanType = null;
    target.item_chose = null;
    target.rlMy = null;
    target.tv_tiezi_title = null;
    target.tv_tiezifabu_timel = null;
  }
}
