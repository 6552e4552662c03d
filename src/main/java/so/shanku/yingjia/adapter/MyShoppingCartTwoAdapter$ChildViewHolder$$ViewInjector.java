/*
 * Fills every widget field of MyShoppingCartTwoAdapter.ChildViewHolder from one inflated product
 * row, and clears those fields again. ButterKnife.inject, which the holder's constructor calls,
 * finds this class by its name and calls inject with the row as source. Each field is bound in two
 * steps: a required lookup by id, then a cast to the field's declared type. Both steps put the
 * quoted field description into their error messages. reset nulls the same fields, so the holder
 * stops referencing the row's views.
 */
package so.shanku.yingjia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * The bound on T lets the assignments reach ChildViewHolder's package-private fields. The class
 * keeps no state of its own, so a single instance can bind any number of rows.
 */
public class MyShoppingCartTwoAdapter$ChildViewHolder$$ViewInjector<T extends so.shanku.yingjia.adapter.MyShoppingCartTwoAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row view handed to the holder's constructor, and finder resolves every id
   * against it. Lookups run in a fixed order, and the first failing one throws, leaving every
   * later field unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent. A layout that drops
    // any of these ids therefore fails as soon as the holder is built, not later when getChildView
    // first uses the field.
    view = finder.findRequiredView(source, R.id.tv_cu_xiao, "field 'tvCuXiao'");
    // castView converts the found view to the field's declared type, here TextView. A different
    // widget type at this id makes it throw with the same field description.
    target.tvCuXiao = finder.castView(view, R.id.tv_cu_xiao, "field 'tvCuXiao'");
    // The adapter sets rl_item_edit_true and rl_jiajian VISIBLE in both edit states, while
    // rl_shanchu, bound two pairs further down, is visible only in edit mode.
    view = finder.findRequiredView(source, R.id.rl_item_edit_true, "field 'rl_item_edit_true'");
    target.rl_item_edit_true = finder.castView(view, R.id.rl_item_edit_true, "field 'rl_item_edit_true'");
    view = finder.findRequiredView(source, R.id.rl_jiajian, "field 'rl_jiajian'");
    target.rl_jiajian = finder.castView(view, R.id.rl_jiajian, "field 'rl_jiajian'");
    // childerItem is the row container to which the adapter attaches its own click listener; that
    // listener reports the product together with its group and child positions.
    view = finder.findRequiredView(source, R.id.childer_item, "field 'childerItem'");
    target.childerItem = finder.castView(view, R.id.childer_item, "field 'childerItem'");
    view = finder.findRequiredView(source, R.id.rl_shanchu, "field 'rl_shanchu'");
    target.rl_shanchu = finder.castView(view, R.id.rl_shanchu, "field 'rl_shanchu'");
    // The ordersale pair is made visible, and filled with the product's TypeOrder text, only when
    // that value is non-empty.
    view = finder.findRequiredView(source, R.id.productinfo_tv_ordersale_content, "field 'productinfoTvOrdersaleContent'");
    target.productinfoTvOrdersaleContent = finder.castView(view, R.id.productinfo_tv_ordersale_content, "field 'productinfoTvOrdersaleContent'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_ordersale, "field 'productinfoLlOrdersale'");
    target.productinfoLlOrdersale = finder.castView(view, R.id.productinfo_ll_ordersale, "field 'productinfoLlOrdersale'");
    // itemShoppingIsSelect receives a "group,child" tag and the adapter's shared listener. Its
    // image is chosen from the product's IsCheck flag on every bind.
    view = finder.findRequiredView(source, R.id.item_shopping_is_select, "field 'itemShoppingIsSelect'");
    target.itemShoppingIsSelect = finder.castView(view, R.id.item_shopping_is_select, "field 'itemShoppingIsSelect'");
    view = finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'");
    target.llSelect = finder.castView(view, R.id.ll_select, "field 'llSelect'");
    view = finder.findRequiredView(source, R.id.item_show_product, "field 'itemShowProduct'");
    target.itemShowProduct = finder.castView(view, R.id.item_show_product, "field 'itemShowProduct'");
    view = finder.findRequiredView(source, R.id.iv_is_import_product, "field 'ivIsImportProduct'");
    target.ivIsImportProduct = finder.castView(view, R.id.iv_is_import_product, "field 'ivIsImportProduct'");
    view = finder.findRequiredView(source, R.id.item_product_name, "field 'itemProductName'");
    target.itemProductName = finder.castView(view, R.id.item_product_name, "field 'itemProductName'");
    view = finder.findRequiredView(source, R.id.item_product_name1, "field 'itemProductName1'");
    target.itemProductName1 = finder.castView(view, R.id.item_product_name1, "field 'itemProductName1'");
    view = finder.findRequiredView(source, R.id.ll_proudct_name, "field 'llProudctName'");
    target.llProudctName = finder.castView(view, R.id.ll_proudct_name, "field 'llProudctName'");
    view = finder.findRequiredView(source, R.id.item_pay_money_sign, "field 'itemPayMoneySign'");
    target.itemPayMoneySign = finder.castView(view, R.id.item_pay_money_sign, "field 'itemPayMoneySign'");
    // itemPayMoney and itemPayMoney1 both receive the same ProductPrice text. Likewise, the four
    // amount views bound around them all receive the same Amount text.
    view = finder.findRequiredView(source, R.id.item_pay_money, "field 'itemPayMoney'");
    target.itemPayMoney = finder.castView(view, R.id.item_pay_money, "field 'itemPayMoney'");
    view = finder.findRequiredView(source, R.id.item_pay_money1, "field 'itemPayMoney1'");
    target.itemPayMoney1 = finder.castView(view, R.id.item_pay_money1, "field 'itemPayMoney1'");
    view = finder.findRequiredView(source, R.id.item_x_fuhao, "field 'itemXFuhao'");
    target.itemXFuhao = finder.castView(view, R.id.item_x_fuhao, "field 'itemXFuhao'");
    view = finder.findRequiredView(source, R.id.item_product_number, "field 'itemProductNumber'");
    target.itemProductNumber = finder.castView(view, R.id.item_product_number, "field 'itemProductNumber'");
    view = finder.findRequiredView(source, R.id.item_product_number1, "field 'itemProductNumber1'");
    target.itemProductNumber1 = finder.castView(view, R.id.item_product_number1, "field 'itemProductNumber1'");
    view = finder.findRequiredView(source, R.id.tv_item_space, "field 'tvItemSpace'");
    target.tvItemSpace = finder.castView(view, R.id.tv_item_space, "field 'tvItemSpace'");
    // toRebProduct and toAddProduct are the quantity views that the adapter tags. The shared
    // listener turns taps on them into -1 and +1 requests to the host's number callback.
    view = finder.findRequiredView(source, R.id.to_reb_product, "field 'toRebProduct'");
    target.toRebProduct = finder.castView(view, R.id.to_reb_product, "field 'toRebProduct'");
    view = finder.findRequiredView(source, R.id.to_show_product_number, "field 'toShowProductNumber'");
    target.toShowProductNumber = finder.castView(view, R.id.to_show_product_number, "field 'toShowProductNumber'");
    view = finder.findRequiredView(source, R.id.number_shopping, "field 'numberShopping'");
    target.numberShopping = finder.castView(view, R.id.number_shopping, "field 'numberShopping'");
    view = finder.findRequiredView(source, R.id.to_add_product, "field 'toAddProduct'");
    target.toAddProduct = finder.castView(view, R.id.to_add_product, "field 'toAddProduct'");
    // These three fields are cast to Button and EditText, so the layout must use those widget
    // types at these ids, or injection throws here.
    view = finder.findRequiredView(source, R.id.bt_reduce, "field 'btReduce'");
    target.btReduce = finder.castView(view, R.id.bt_reduce, "field 'btReduce'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'");
    target.btAdd = finder.castView(view, R.id.bt_add, "field 'btAdd'");
    view = finder.findRequiredView(source, R.id.ll_change_num1, "field 'llChangeNum1'");
    target.llChangeNum1 = finder.castView(view, R.id.ll_change_num1, "field 'llChangeNum1'");
    // The second set of quantity views is bound just like the first, but the adapter sets no tags
    // or listeners on them.
    view = finder.findRequiredView(source, R.id.to_reb_product1, "field 'toRebProduct1'");
    target.toRebProduct1 = finder.castView(view, R.id.to_reb_product1, "field 'toRebProduct1'");
    view = finder.findRequiredView(source, R.id.to_show_product_number1, "field 'toShowProductNumber1'");
    target.toShowProductNumber1 = finder.castView(view, R.id.to_show_product_number1, "field 'toShowProductNumber1'");
    view = finder.findRequiredView(source, R.id.number_shopping1, "field 'numberShopping1'");
    target.numberShopping1 = finder.castView(view, R.id.number_shopping1, "field 'numberShopping1'");
    view = finder.findRequiredView(source, R.id.to_add_product1, "field 'toAddProduct1'");
    target.toAddProduct1 = finder.castView(view, R.id.to_add_product1, "field 'toAddProduct1'");
    view = finder.findRequiredView(source, R.id.ll_change_num, "field 'llChangeNum'");
    target.llChangeNum = finder.castView(view, R.id.ll_change_num, "field 'llChangeNum'");
    view = finder.findRequiredView(source, R.id.tv_colorsize, "field 'tvColorsize'");
    target.tvColorsize = finder.castView(view, R.id.tv_colorsize, "field 'tvColorsize'");
    // tvGoodsDelete is cast to ImageView. The adapter tags it with the row's positions and routes
    // taps on it to the delete callback.
    view = finder.findRequiredView(source, R.id.tv_goods_delete, "field 'tvGoodsDelete'");
    target.tvGoodsDelete = finder.castView(view, R.id.tv_goods_delete, "field 'tvGoodsDelete'");
    view = finder.findRequiredView(source, R.id.ll_edtor, "field 'llEdtor'");
    target.llEdtor = finder.castView(view, R.id.ll_edtor, "field 'llEdtor'");
    // shoppingLlIsxiajia is shown when ProductStatus is "offline" and hidden when it is "online".
    view = finder.findRequiredView(source, R.id.shopping_ll_isxiajia, "field 'shoppingLlIsxiajia'");
    target.shoppingLlIsxiajia = finder.castView(view, R.id.shopping_ll_isxiajia, "field 'shoppingLlIsxiajia'");
    // The color and size views receive the two parts of the first SpecificationDescribeList
    // entry's Describe text, split around '/'.
    view = finder.findRequiredView(source, R.id.ll_product_descc, "field 'll_product_descc'");
    target.ll_product_descc = finder.castView(view, R.id.ll_product_descc, "field 'll_product_descc'");
    view = finder.findRequiredView(source, R.id.tv_product_color, "field 'tv_product_color'");
    target.tv_product_color = finder.castView(view, R.id.tv_product_color, "field 'tv_product_color'");
    view = finder.findRequiredView(source, R.id.ll_daxiao, "field 'll_daxiao'");
    target.ll_daxiao = finder.castView(view, R.id.ll_daxiao, "field 'll_daxiao'");
    view = finder.findRequiredView(source, R.id.tv_daxiao_desc, "field 'tv_daxiao_desc'");
    target.tv_daxiao_desc = finder.castView(view, R.id.tv_daxiao_desc, "field 'tv_daxiao_desc'");
    // view_line is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  /**
   * ButterKnife.reset on a ChildViewHolder lands here. It only drops the references and leaves the
   * views themselves untouched.
   */
  @Override public void reset(T target) {
    target.tvCuXiao = null;
    target.rl_item_edit_true = null;
    target.rl_jiajian = null;
    target.childerItem = null;
    target.rl_shanchu = null;
    target.productinfoTvOrdersaleContent = null;
    target.productinfoLlOrdersale = null;
    target.itemShoppingIsSelect = null;
    target.llSelect = null;
    target.itemShowProduct = null;
    target.ivIsImportProduct = null;
    target.itemProductName = null;
    target.itemProductName1 = null;
    target.llProudctName = null;
    target.itemPayMoneySign = null;
    target.itemPayMoney = null;
    target.itemPayMoney1 = null;
    target.itemXFuhao = null;
    target.itemProductNumber = null;
    target.itemProductNumber1 = null;
    target.tvItemSpace = null;
    target.toRebProduct = null;
    target.toShowProductNumber = null;
    target.numberShopping = null;
    target.toAddProduct = null;
    target.btReduce = null;
    target.etNum = null;
    target.btAdd = null;
    target.llChangeNum1 = null;
    target.toRebProduct1 = null;
    target.toShowProductNumber1 = null;
    target.numberShopping1 = null;
    target.toAddProduct1 = null;
    target.llChangeNum = null;
    target.tvColorsize = null;
    target.tvGoodsDelete = null;
    target.llEdtor = null;
    target.shoppingLlIsxiajia = null;
    target.ll_product_descc = null;
    target.tv_product_color = null;
    target.ll_daxiao = null;
    target.tv_daxiao_desc = null;
    target.view_line = null;
  }
}
