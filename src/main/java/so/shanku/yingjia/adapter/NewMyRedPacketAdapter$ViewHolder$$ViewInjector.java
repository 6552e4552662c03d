/*
 * Attaches the six view fields of NewMyRedPacketAdapter.ViewHolder to their ids in an item view:
 * the packet image, the name, money and details texts, the rl_my_red layout and the iv_shiyong
 * image. It clears all six again on reset.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class NewMyRedPacketAdapter$ViewHolder$$ViewInjector<T extends NewMyRedPacketAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if its id is absent from the view. So the inflated
    // layout must contain all six ids before the holder is built.
    view = finder.findRequiredView(source, R.id.iv_red_packet, "field 'ivRedPacket'");
    target.ivRedPacket = finder.castView(view, R.id.iv_red_packet, "field 'ivRedPacket'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_name, "field 'tvRedPacketName'");
    target.tvRedPacketName = finder.castView(view, R.id.tv_red_packet_name, "field 'tvRedPacketName'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_money, "field 'tvRedPacketMoney'");
    target.tvRedPacketMoney = finder.castView(view, R.id.tv_red_packet_money, "field 'tvRedPacketMoney'");
    view = finder.findRequiredView(source, R.id.tv_red_packet_details, "field 'tvRedPacketDetails'");
    target.tvRedPacketDetails = finder.castView(view, R.id.tv_red_packet_details, "field 'tvRedPacketDetails'");
    view = finder.findRequiredView(source, R.id.rl_my_red, "field 'rlMyRed'");
    target.rlMyRed = finder.castView(view, R.id.rl_my_red, "field 'rlMyRed'");
    view = finder.findRequiredView(source, R.id.iv_shiyong, "field 'ivShiyong'");
    target.ivShiyong = finder.castView(view, R.id.iv_shiyong, "field 'ivShiyong'");
  }

  /**
   * Nulling the fields drops the holder's references to the item's views.
   */
  @Override public void reset(T target) {
    target.ivRedPacket = null;
    target.tvRedPacketName = null;
    target.tvRedPacketMoney = null;
    target.tvRedPacketDetails = null;
    target.rlMyRed = null;
    target.ivShiyong = null;
  }
}
