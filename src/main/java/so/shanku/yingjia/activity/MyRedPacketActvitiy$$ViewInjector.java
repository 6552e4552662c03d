/*
 * Binds four views of the red-packet screen into fields of the target activity and clears those
 * fields again. inject looks up each id as a required view and casts it to the field's type. reset
 * sets the same four fields to null so the activity keeps no reference to those views.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MyRedPacketActvitiy$$ViewInjector<T extends MyRedPacketActvitiy> implements butterknife.ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's description, which the finder uses when the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_my_red, "field 'ivMyRed'");
    target.ivMyRed = (ImageView) finder.castView(view, R.id.iv_my_red, "field 'ivMyRed'");
    view = finder.findRequiredView(source, R.id.my_red, "field 'myRed'");
    target.myRed = (RelativeLayout) finder.castView(view, R.id.my_red, "field 'myRed'");
    view = finder.findRequiredView(source, R.id.iv_history_red, "field 'ivHistoryRed'");
    target.ivHistoryRed = (ImageView) finder.castView(view, R.id.iv_history_red, "field 'ivHistoryRed'");
    view = finder.findRequiredView(source, R.id.rl_history_red, "field 'rlHistoryRed'");
    target.rlHistoryRed = (RelativeLayout) finder.castView(view, R.id.rl_history_red, "field 'rlHistoryRed'");
  }

  @Override
  public void reset(T target) {
    // Clears the fields in the same order that inject set them.
    target.ivMyRed = null;
    target.myRed = null;
    target.ivHistoryRed = null;
    target.rlHistoryRed = null;
  }
}
