/*
 * Copies view references from the inflated cart layout into thirteen non-private fields of
 * MyShoppingCartTwoActivity, and clears the same thirteen fields again. ButterKnife calls inject
 * from ButterKnife.inject(this) in the activity's onCreate. reset sets every one of those fields
 * back to null. The quoted descriptions appear only in the error raised when an id is missing or
 * its view has another type. Each id here must match the @InjectView annotation on the activity
 * field of the same name.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import so.shanku.yingjia.R;

/**
 * Generic over T, so the same injector also serves subclasses of the activity; every field it
 * writes must stay non-private.
 */
public class MyShoppingCartTwoActivity$$ViewInjector<T extends MyShoppingCartTwoActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls first looks the id up, failing with the quoted description when the
     * layout lacks it. It then casts the view to the field's type, failing the same way on a
     * mismatch. No view is optional.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
        target.noHaveShoppingCat = (PullToRefreshHeaderGridView) finder.castView(view, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
        view = finder.findRequiredView(source, R.id.s_lmlv_shopping_product, "field 'sLmlvShoppingProduct'");
        target.sLmlvShoppingProduct = (ExpandableListView) finder.castView(view, R.id.s_lmlv_shopping_product, "field 'sLmlvShoppingProduct'");
        view = finder.findRequiredView(source, R.id.icon_right_image, "field 'ivAll'");
        target.ivAll = (ImageView) finder.castView(view, R.id.icon_right_image, "field 'ivAll'");
        view = finder.findRequiredView(source, R.id.to_pay_all_money, "field 'toPayAllMoney'");
        target.toPayAllMoney = (ImageButton) finder.castView(view, R.id.to_pay_all_money, "field 'toPayAllMoney'");
        view = finder.findRequiredView(source, R.id.shopping_cat_all_money2, "field 'shoppingCatAllMoney2'");
        target.shoppingCatAllMoney2 = (TextView) finder.castView(view, R.id.shopping_cat_all_money2, "field 'shoppingCatAllMoney2'");
        view = finder.findRequiredView(source, R.id.shopping_cat_all_money21, "field 'shoppingCatAllMoney21'");
        target.shoppingCatAllMoney21 = (TextView) finder.castView(view, R.id.shopping_cat_all_money21, "field 'shoppingCatAllMoney21'");
        view = finder.findRequiredView(source, R.id.shopping_cat_to_pay_money, "field 'shoppingCatToPayMoney'");
        target.shoppingCatToPayMoney = (RelativeLayout) finder.castView(view, R.id.shopping_cat_to_pay_money, "field 'shoppingCatToPayMoney'");
        view = finder.findRequiredView(source, R.id.icon_right_image_edit, "field 'iv2All'");
        target.iv2All = (ImageView) finder.castView(view, R.id.icon_right_image_edit, "field 'iv2All'");
        view = finder.findRequiredView(source, R.id.to_del, "field 'toDel'");
        target.toDel = (ImageButton) finder.castView(view, R.id.to_del, "field 'toDel'");
        view = finder.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart'");
        target.tvAddCart = (ImageButton) finder.castView(view, R.id.tv_add_cart, "field 'tvAddCart'");
        view = finder.findRequiredView(source, R.id.shopping_cat_to_edit, "field 'shoppingCatToEdit'");
        target.shoppingCatToEdit = (RelativeLayout) finder.castView(view, R.id.shopping_cat_to_edit, "field 'shoppingCatToEdit'");
        view = finder.findRequiredView(source, R.id.rl_have_data, "field 'haveShoppingCat'");
        target.haveShoppingCat = (RelativeLayout) finder.castView(view, R.id.rl_have_data, "field 'haveShoppingCat'");
        // The activity also fetches this same id into its own tv field, so tvOverAndEdit and tv
        // point at one view.
        view = finder.findRequiredView(source, R.id.top_tv_function, "field 'tvOverAndEdit'");
        target.tvOverAndEdit = (TextView) finder.castView(view, R.id.top_tv_function, "field 'tvOverAndEdit'");
    }

    /**
     * Nulls exactly the fields set by inject; listeners and adapters already attached to those
     * views are left alone.
     */
    @Override public void reset(T target) {
        target.noHaveShoppingCat = null;
        target.sLmlvShoppingProduct = null;
        target.ivAll = null;
        target.toPayAllMoney = null;
        target.shoppingCatAllMoney2 = null;
        target.shoppingCatAllMoney21 = null;
        target.shoppingCatToPayMoney = null;
        target.iv2All = null;
        target.toDel = null;
        target.tvAddCart = null;
        target.shoppingCatToEdit = null;
        target.haveShoppingCat = null;
        target.tvOverAndEdit = null;
    }
}
