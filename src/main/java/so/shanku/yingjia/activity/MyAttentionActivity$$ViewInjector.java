/*
 * Binds the two views MyAttentionActivity needs, the list lv_myattention into myattention and the
 * placeholder ll_no_order, by looking up each as a required view and casting it to the field's
 * type; reset sets both fields back to null.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class MyAttentionActivity$$ViewInjector<T extends so.shanku.yingjia.activity.MyAttentionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_myattention, "field 'myattention'");
    target.myattention = finder.castView(view, R.id.lv_myattention, "field 'myattention'");
    view = finder.findRequiredView(source, R.id.ll_no_order, "field 'll_no_order'");
    target.ll_no_order = finder.castView(view, R.id.ll_no_order, "field 'll_no_order'");
  }

  @Override public void reset(T target) {
    target.myattention = null;
    target.ll_no_order = null;
  }
}
