/*
 * Binds the shopping cart activity's ButterKnife-annotated view fields to views in its layout, and
 * clears them again on reset. For each field, inject finds the view by its id in the given source,
 * then casts it to the field's declared type. The quoted description names the field for the error
 * ButterKnife raises when a required view is missing. The afinal-annotated title text view is not
 * set here.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * The type bound lets the same injector serve MyShoppingCartActivity and any subclass of it.
 */
public class MyShoppingCartActivity$$ViewInjector<T extends MyShoppingCartActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines must keep its order: the found view is held in the shared local and cast
   * just before the next lookup replaces it. The target type of castView is inferred from the
   * field being assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For example, the empty-cart layout is looked up by shopping_cart_no_have and stored as a
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
    target.noHaveShoppingCat = finder.castView(view, R.id.shopping_cart_no_have, "field 'noHaveShoppingCat'");
    view = finder.findRequiredView(source, R.id.shopping_cat_list, "field 'lmlv_productList'");
    target.lmlv_productList = finder.castView(view, R.id.shopping_cat_list, "field 'lmlv_productList'");
    view = finder.findRequiredView(source, R.id.icon_right_image, "field 'iconRightImage'");
    target.iconRightImage = finder.castView(view, R.id.icon_right_image, "field 'iconRightImage'");
    view = finder.findRequiredView(source, R.id.to_pay_all_money, "field 'toPayAllMoney'");
    target.toPayAllMoney = finder.castView(view, R.id.to_pay_all_money, "field 'toPayAllMoney'");
    view = finder.findRequiredView(source, R.id.yingfu, "field 'yingfu'");
    target.yingfu = finder.castView(view, R.id.yingfu, "field 'yingfu'");
    view = finder.findRequiredView(source, R.id.shopping_cat_all_mone, "field 'shoppingCatAllMone'");
    target.shoppingCatAllMone = finder.castView(view, R.id.shopping_cat_all_mone, "field 'shoppingCatAllMone'");
    view = finder.findRequiredView(source, R.id.shopping_cat_all_money2, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.shopping_cat_all_money2, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.shopping_cat_to_pay_money, "field 'isPayButtomView'");
    target.isPayButtomView = finder.castView(view, R.id.shopping_cat_to_pay_money, "field 'isPayButtomView'");
    view = finder.findRequiredView(source, R.id.icon_right_image_edit, "field 'iconRightImageEdit'");
    target.iconRightImageEdit = finder.castView(view, R.id.icon_right_image_edit, "field 'iconRightImageEdit'");
    view = finder.findRequiredView(source, R.id.to_del, "field 'toDel'");
    target.toDel = finder.castView(view, R.id.to_del, "field 'toDel'");
    view = finder.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart'");
    target.tvAddCart = finder.castView(view, R.id.tv_add_cart, "field 'tvAddCart'");
    view = finder.findRequiredView(source, R.id.shopping_cat_to_edit, "field 'isEditButtomView'");
    target.isEditButtomView = finder.castView(view, R.id.shopping_cat_to_edit, "field 'isEditButtomView'");
    view = finder.findRequiredView(source, R.id.shopping_cat_have, "field 'haveShoppingCat'");
    target.haveShoppingCat = finder.castView(view, R.id.shopping_cat_have, "field 'haveShoppingCat'");
    // This is the root layout of the cart screen, bound like any other field.
    view = finder.findRequiredView(source, R.id.activity_my_shopping_cart, "field 'activityMyShoppingCart'");
    target.activityMyShoppingCart = finder.castView(view, R.id.activity_my_shopping_cart, "field 'activityMyShoppingCart'");
  }

  /**
   * Nulls all fourteen fields set in inject, so the target no longer holds references to the
   * unbound views.
   */
  @Override public void reset(T target) {
    target.noHaveShoppingCat = null;
    target.lmlv_productList = null;
    target.iconRightImage = null;
    target.toPayAllMoney = null;
    target.yingfu = null;
    target.shoppingCatAllMone = null;
    target.tvAllMoney = null;
    target.isPayButtomView = null;
    target.iconRightImageEdit = null;
    target.toDel = null;
    target.tvAddCart = null;
    target.isEditButtomView = null;
    target.haveShoppingCat = null;
    target.activityMyShoppingCart = null;
  }
}
