/*
 * Binds the views of SalaReturn2Activity's layout to its fields and later clears them. inject
 * looks up each required view by id in the source and casts it to the field's declared type, and
 * reset nulls the same six fields.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.MyLoadMoreListView;

public class SalaReturn2Activity$$ViewInjector<T extends SalaReturn2Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup. The quoted string names the target
        // field, so a missing or mistyped view is reported by the field it was meant for.
        View view;
        view = finder.findRequiredView(source, R.id.ll_show_list, "field 'll_show_list'");
        target.ll_show_list = (LinearLayout) finder.castView(view, R.id.ll_show_list, "field 'll_show_list'");
        view = finder.findRequiredView(source, R.id.a_m_o_lmlv_myorderlist, "field 'lmlv_myorderList'");
        target.lmlv_myorderList = (MyLoadMoreListView) finder.castView(view, R.id.a_m_o_lmlv_myorderlist, "field 'lmlv_myorderList'");
        view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        target.mLLNoMoreData = (LinearLayout) finder.castView(view, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset'");
        target.tv_reset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
        target.tv_complete = (TextView) finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
        view = finder.findRequiredView(source, R.id.rlhhah, "field 'rlhhah'");
        target.rlhhah = (LinearLayout) finder.castView(view, R.id.rlhhah, "field 'rlhhah'");
    }
    @Override
    public void reset(T target) {
        target.ll_show_list = null;
        target.lmlv_myorderList = null;
        target.mLLNoMoreData = null;
        target.tv_reset = null;
        target.tv_complete = null;
        target.rlhhah = null;
    }
}
