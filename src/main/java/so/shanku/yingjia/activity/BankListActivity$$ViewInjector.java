/*
 * Binds BankListActivity's llNoData field to the required view R.id.ll_no_data when inject runs,
 * and sets the field back to null on reset.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class BankListActivity$$ViewInjector<T extends so.shanku.yingjia.activity.BankListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    }

    @Override
    public void reset(T target) {
        target.llNoData = null;
    }
}
