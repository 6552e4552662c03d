/*
 * Binds six views of a UserActivity layout into the activity's fields and sends the grid's item
 * clicks back to the activity. inject looks up each id in source through the finder, casts the
 * view to the field's type and assigns it, and reset clears the same six fields.
 * UserActivity.onCreate runs inject through ButterKnife.inject(this), after setContentView, so the
 * ids are already present in the inflated layout.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import so.shanku.yingjia.view.GridViewNoScroll;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ElasticScrollView;

public class UserActivity$$ViewInjector<T extends UserActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws if an id is absent from source, so all six views must exist in
        // the layout. The description strings are used only in that error message.
        View view;
        view = (View) finder.findRequiredView(source, R.id.zhuantailan, "field 'zhuantailan'");
        target.zhuantailan = (LinearLayout) finder.castView(view, R.id.zhuantailan, "field 'zhuantailan'");
        view = (View) finder.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'onItemClick'");
        target.gridView = (GridViewNoScroll) finder.castView(view, R.id.gridView, "field 'gridView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                target.onItemClick(adapterView, view, i, l);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_go_shopping_cart, "field 'rlGoShoppingCart'");
        target.rlGoShoppingCart = (RelativeLayout) finder.castView(view, R.id.rl_go_shopping_cart, "field 'rlGoShoppingCart'");
        view = (View) finder.findRequiredView(source, R.id.scroll_view_bbc, "field 'scrollViewBbc'");
        target.scrollViewBbc = (ElasticScrollView) finder.castView(view, R.id.scroll_view_bbc, "field 'scrollViewBbc'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_back_img, "field 'ivUserBackImg'");
        target.ivUserBackImg = (ImageView) finder.castView(view, R.id.iv_user_back_img, "field 'ivUserBackImg'");
        view = (View) finder.findRequiredView(source, R.id.back_user, "field 'backUser'");
        target.backUser = (ImageView) finder.castView(view, R.id.back_user, "field 'backUser'");
    }

    @Override
    public void reset(T target) {

        // Nulling the fields drops the activity's view references. inject must run again before
        // any of these fields is used.
        target.zhuantailan = null;
        target.gridView = null;
        target.rlGoShoppingCart = null;
        target.scrollViewBbc = null;
        target.ivUserBackImg = null;
        target.backUser = null;
    }

}
