/*
 * Binds the five views of a chat-message list row to a ViewHolder. inject looks up each view by
 * resource id in the source, casts it to the field's type and stores it in the target. reset sets
 * all five fields back to null, so the holder no longer refers to the row's views.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ChatMessageListAdapter$ViewHolder$$ViewInjector<T extends ChatMessageListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /** Finds and fills {@code target}'s {@code View}-annotated fields with the {@code source}. */
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the source, and the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.item_photo, "field 'itemPhoto'");
    target.itemPhoto = finder.castView(view, R.id.item_photo, "field 'itemPhoto'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'itemUserName'");
    target.itemUserName = finder.castView(view, R.id.item_user_name, "field 'itemUserName'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.tv_info_count, "field 'tv_info_count'");
    target.tv_info_count = finder.castView(view, R.id.tv_info_count, "field 'tv_info_count'");
  }

  /**
   * Clears every field that inject set, so the target stops holding onto the inflated views.
   */
  @Override
  public void reset(T target) {
    target.itemPhoto = null;
    target.itemUserName = null;
    target.itemContent = null;
    target.itemTime = null;
    target.tv_info_count = null;
  }
}
