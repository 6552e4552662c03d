/*
 * Binds four views of a MessageFreindsActivity to its fields and clears them again. inject looks
 * up each id in the source through the finder, casts the view to the field's type and stores it on
 * the target; reset sets the same four fields back to null.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class MessageFreindsActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.MessageFreindsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and the quoted field description is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.message_cat_list, "field 'messageCatList'");
    target.messageCatList = finder.castView(view, R.id.message_cat_list, "field 'messageCatList'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.no_text, "field 'noText'");
    target.noText = finder.castView(view, R.id.no_text, "field 'noText'");
  }

  /**
   * Clears exactly the fields that inject set, so the target stops holding its views; inject must
   * run again before those fields are used.
   */
  @Override public void reset(T target) {
    target.messageCatList = null;
    target.llNoData = null;
    target.noDataText = null;
    target.noText = null;
  }
}
