/*
 * Binds the five widget fields of the ranking row holder to the views with matching ids in a row
 * layout, and clears them again; inject fills the fields and reset nulls the same five.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.MyImageView;

public class ShareMasmterMyRealTimeRankingAdapter$ViewHolder$$ViewInjector<T extends ShareMasmterMyRealTimeRankingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is found by id in source and cast to the field's declared type; findRequiredView
   * fails with the quoted field description if the layout lacks that id, so the layout and holder
   * must share all five ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ranking_ranking, "field 'tvRankingRanking'");
    target.tvRankingRanking = finder.castView(view, R.id.tv_ranking_ranking, "field 'tvRankingRanking'");
    view = finder.findRequiredView(source, R.id.miv_ranking_photo, "field 'mivRankingPhoto'");
    target.mivRankingPhoto = finder.castView(view, R.id.miv_ranking_photo, "field 'mivRankingPhoto'");
    view = finder.findRequiredView(source, R.id.tv_ranking_name, "field 'tvRankingName'");
    target.tvRankingName = finder.castView(view, R.id.tv_ranking_name, "field 'tvRankingName'");
    view = finder.findRequiredView(source, R.id.iv_ranking_photo, "field 'ivRankingPhoto'");
    target.ivRankingPhoto = finder.castView(view, R.id.iv_ranking_photo, "field 'ivRankingPhoto'");
    view = finder.findRequiredView(source, R.id.tv_ranking_number, "field 'tvRankingNumber'");
    target.tvRankingNumber = finder.castView(view, R.id.tv_ranking_number, "field 'tvRankingNumber'");
  }

  /**
   * Nulling every bound field lets the holder stop referencing the row's views once they are no
   * longer needed.
   */
  @Override public void reset(T target) {
    target.tvRankingRanking = null;
    target.mivRankingPhoto = null;
    target.tvRankingName = null;
    target.ivRankingPhoto = null;
    target.tvRankingNumber = null;
  }
}
