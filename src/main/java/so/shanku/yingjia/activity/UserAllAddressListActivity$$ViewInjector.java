/*
 * Butter Knife binder for `UserAllAddressListActivity`. `inject` looks up four views by id in
 * `source` and casts them into the activity's fields; `reset` clears the same four fields.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class UserAllAddressListActivity$$ViewInjector<T extends UserAllAddressListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the layout; the quoted field name is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.tupian, "field 'tupian'");
    target.tupian = finder.castView(view, R.id.tupian, "field 'tupian'");
    view = finder.findRequiredView(source, R.id.jh, "field 'jh'");
    target.jh = finder.castView(view, R.id.jh, "field 'jh'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.ll_no_one_order, "field 'llNoOneOrder'");
    target.llNoOneOrder = finder.castView(view, R.id.ll_no_one_order, "field 'llNoOneOrder'");
  }

  @Override public void reset(T target) {
    target.tupian = null;
    target.jh = null;
    target.tvDetails = null;
    target.llNoOneOrder = null;
  }
}
