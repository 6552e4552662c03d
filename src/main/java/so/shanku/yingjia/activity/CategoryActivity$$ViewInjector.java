/*
 * Binds five views of a CategoryActivity to its fields by resource id, and releases them again.
 * inject looks up each id in the given source through ButterKnife's finder, which throws if the
 * view is absent, then casts the view to the field's type. reset sets the same fields to null so
 * the activity no longer refers to those views.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import so.shanku.yingjia.R;

public class CategoryActivity$$ViewInjector<T extends CategoryActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.shuaxin, "field 'shuaxin'");
        target.shuaxin = finder.castView(view, R.id.shuaxin, "field 'shuaxin'");

        view = (View) finder.findRequiredView(source, R.id.ll_no_order, "field 'llNoOrder'");
        target.llNoOrder = finder.castView(view, R.id.ll_no_order, "field 'llNoOrder'");


        view = (View) finder.findRequiredView(source, R.id.xiangduibuju, "field 'xiangduibuju'");
        target.xiangduibuju = finder.castView(view, R.id.xiangduibuju, "field 'xiangduibuju'");

        // The sl_tablayout view goes into the field tabLayout_2; the quoted text names the field
        // for error messages.
        view = (View) finder.findRequiredView(source, R.id.sl_tablayout, "field 'tabLayout_2'");
        target.tabLayout_2 = finder.castView(view, R.id.sl_tablayout, "field 'tabLayout_2'");

        view = (View) finder.findRequiredView(source, R.id.buju, "field 'buju'");
        target.buju = finder.castView(view, R.id.buju, "field 'buju'");
    }


    @Override
    public void reset(T target) {

        target.shuaxin = null;

        target.llNoOrder = null;

        target.xiangduibuju = null;

        target.tabLayout_2 = null;

        target.buju = null;
    }
}
