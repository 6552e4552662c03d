/*
 * Binds the four views of a friend row into the holder's fields and later clears them. inject
 * looks up each id in the source, casts it to the field's declared type and stores it. The text
 * passed with each call names the field in the error raised when the id is absent. reset nulls the
 * same four fields.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class IndexFreindsTwoAdapter$ViewHolder$$ViewInjector<T extends IndexFreindsTwoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each find and cast pair must use the same id, since the cast call reports errors under that
   * id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_friends, "field 'imageFriends'");
    target.imageFriends = finder.castView(view, R.id.image_friends, "field 'imageFriends'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.level_image, "field 'levelImage'");
    target.levelImage = finder.castView(view, R.id.level_image, "field 'levelImage'");
  }

  /**
   * Drops every view reference, so the holder no longer keeps views from the layout it was bound
   * to.
   */
  @Override public void reset(T target) {
    target.imageFriends = null;
    target.title = null;
    target.tv_sign = null;
    target.levelImage = null;
  }
}
