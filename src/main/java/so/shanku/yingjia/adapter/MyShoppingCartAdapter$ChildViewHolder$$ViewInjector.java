/*
 * Binds each widget field of the cart's product-row holder to the view with the matching id inside
 * a source, and clears those fields again. inject and reset work as a pair over the same
 * thirty-one fields in the same order. inject asks the Finder for each id, which throws with the
 * quoted field description when the id is missing. It then casts the view to the field's widget
 * type, failing the same way on a type mismatch. reset only drops the holder's references and
 * leaves the views themselves untouched.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

/**
 * TARGET is bounded by ChildViewHolder, whose fields are package-private; this class sits in the
 * same package, so it can assign them directly without reflection.
 */
public class MyShoppingCartAdapter$ChildViewHolder$$ViewInjector<TARGET extends MyShoppingCartAdapter.ChildViewHolder> implements ButterKnife.Injector<TARGET> {

    /**
     * source is untyped because the Finder decides how to search it; ChildViewHolder passes the
     * inflated product row view here.
     */
    @Override
    public void inject(ButterKnife.Finder finder, TARGET target, final Object source) {
        // One local is reused for every lookup; each found view is only kept once it has been cast
        // into its field.
        View view;
        // The quoted description is used only in the exception message, so it should keep naming
        // the field it fills.
        view = (View) finder.findRequiredView(source, R.id.tv_cu_xiao, "field 'tvCuXiao'");
        // castView checks the found view against the declared type, so a layout change that swaps
        // tv_cu_xiao for another widget type fails here rather than later in the adapter.
        target.tvCuXiao = (TextView) finder.castView(view, R.id.tv_cu_xiao, "field 'tvCuXiao'");

        view = (View) finder.findRequiredView(source, R.id.productinfo_tv_ordersale_content, "field 'productinfoTvOrdersaleContent'");
        target.productinfoTvOrdersaleContent = (TextView) finder.castView(view, R.id.productinfo_tv_ordersale_content, "field 'productinfoTvOrdersaleContent'");

        view = (View) finder.findRequiredView(source, R.id.productinfo_ll_ordersale, "field 'productinfoLlOrdersale'");
        target.productinfoLlOrdersale = (LinearLayout) finder.castView(view, R.id.productinfo_ll_ordersale, "field 'productinfoLlOrdersale'");

        view = (View) finder.findRequiredView(source, R.id.item_shopping_is_select, "field 'itemShoppingIsSelect'");
        target.itemShoppingIsSelect = (ImageView) finder.castView(view, R.id.item_shopping_is_select, "field 'itemShoppingIsSelect'");

        view = (View) finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'");
        target.llSelect = (RelativeLayout) finder.castView(view, R.id.ll_select, "field 'llSelect'");

        view = (View) finder.findRequiredView(source, R.id.item_show_product, "field 'itemShowProduct'");
        // The layout must use AsyImgView or a subclass at this id; the adapter loads product
        // pictures into this field through Picasso.
        target.itemShowProduct = (AsyImgView) finder.castView(view, R.id.item_show_product, "field 'itemShowProduct'");

        view = (View) finder.findRequiredView(source, R.id.iv_is_import_product, "field 'ivIsImportProduct'");
        target.ivIsImportProduct = (ImageView) finder.castView(view, R.id.iv_is_import_product, "field 'ivIsImportProduct'");

        view = (View) finder.findRequiredView(source, R.id.item_product_name, "field 'itemProductName'");
        target.itemProductName = (TextView) finder.castView(view, R.id.item_product_name, "field 'itemProductName'");

        view = (View) finder.findRequiredView(source, R.id.ll_proudct_name, "field 'llProudctName'");
        target.llProudctName = (LinearLayout) finder.castView(view, R.id.ll_proudct_name, "field 'llProudctName'");

        view = (View) finder.findRequiredView(source, R.id.item_pay_money_sign, "field 'itemPayMoneySign'");
        target.itemPayMoneySign = (TextView) finder.castView(view, R.id.item_pay_money_sign, "field 'itemPayMoneySign'");

        view = (View) finder.findRequiredView(source, R.id.item_pay_money, "field 'itemPayMoney'");
        target.itemPayMoney = (TextView) finder.castView(view, R.id.item_pay_money, "field 'itemPayMoney'");

        view = (View) finder.findRequiredView(source, R.id.item_x_fuhao, "field 'itemXFuhao'");
        target.itemXFuhao = (TextView) finder.castView(view, R.id.item_x_fuhao, "field 'itemXFuhao'");

        view = (View) finder.findRequiredView(source, R.id.item_product_number, "field 'itemProductNumber'");
        target.itemProductNumber = (TextView) finder.castView(view, R.id.item_product_number, "field 'itemProductNumber'");

        view = (View) finder.findRequiredView(source, R.id.tv_item_space, "field 'tvItemSpace'");
        target.tvItemSpace = (TextView) finder.castView(view, R.id.tv_item_space, "field 'tvItemSpace'");

        view = (View) finder.findRequiredView(source, R.id.to_reb_product, "field 'toRebProduct'");
        target.toRebProduct = (LinearLayout) finder.castView(view, R.id.to_reb_product, "field 'toRebProduct'");

        view = (View) finder.findRequiredView(source, R.id.to_show_product_number, "field 'toShowProductNumber'");
        target.toShowProductNumber = (TextView) finder.castView(view, R.id.to_show_product_number, "field 'toShowProductNumber'");

        view = (View) finder.findRequiredView(source, R.id.number_shopping, "field 'numberShopping'");
        target.numberShopping = (RelativeLayout) finder.castView(view, R.id.number_shopping, "field 'numberShopping'");

        view = (View) finder.findRequiredView(source, R.id.to_add_product, "field 'toAddProduct'");
        target.toAddProduct = (LinearLayout) finder.castView(view, R.id.to_add_product, "field 'toAddProduct'");

        // bt_reduce, et_num and bt_add form a minus, count and plus trio; all three ids must exist
        // in the row layout or injection stops at the first one missing.
        view = (View) finder.findRequiredView(source, R.id.bt_reduce, "field 'btReduce'");
        target.btReduce = (Button) finder.castView(view, R.id.bt_reduce, "field 'btReduce'");

        view = (View) finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
        target.etNum = (EditText) finder.castView(view, R.id.et_num, "field 'etNum'");

        view = (View) finder.findRequiredView(source, R.id.bt_add, "field 'btAdd'");
        target.btAdd = (Button) finder.castView(view, R.id.bt_add, "field 'btAdd'");

        // Both ll_change_num1 and ll_change_num are bound, so the layout has to supply each id
        // separately, even though their names differ only by the suffix.
        view = (View) finder.findRequiredView(source, R.id.ll_change_num1, "field 'llChangeNum1'");
        target.llChangeNum1 = (RelativeLayout) finder.castView(view, R.id.ll_change_num1, "field 'llChangeNum1'");

        view = (View) finder.findRequiredView(source, R.id.to_reb_product1, "field 'toRebProduct1'");
        target.toRebProduct1 = (LinearLayout) finder.castView(view, R.id.to_reb_product1, "field 'toRebProduct1'");

        view = (View) finder.findRequiredView(source, R.id.to_show_product_number1, "field 'toShowProductNumber1'");
        target.toShowProductNumber1 = (TextView) finder.castView(view, R.id.to_show_product_number1, "field 'toShowProductNumber1'");

        view = (View) finder.findRequiredView(source, R.id.number_shopping1, "field 'numberShopping1'");
        target.numberShopping1 = (RelativeLayout) finder.castView(view, R.id.number_shopping1, "field 'numberShopping1'");

        view = (View) finder.findRequiredView(source, R.id.to_add_product1, "field 'toAddProduct1'");
        target.toAddProduct1 = (LinearLayout) finder.castView(view, R.id.to_add_product1, "field 'toAddProduct1'");

        view = (View) finder.findRequiredView(source, R.id.ll_change_num, "field 'llChangeNum'");
        target.llChangeNum = (RelativeLayout) finder.castView(view, R.id.ll_change_num, "field 'llChangeNum'");

        view = (View) finder.findRequiredView(source, R.id.tv_colorsize, "field 'tvColorsize'");
        target.tvColorsize = (TextView) finder.castView(view, R.id.tv_colorsize, "field 'tvColorsize'");

        view = (View) finder.findRequiredView(source, R.id.tv_goods_delete, "field 'tvGoodsDelete'");
        // The field is cast to ImageView, so the widget at tv_goods_delete must be an ImageView or
        // a subclass, whatever its id suggests.
        target.tvGoodsDelete = (ImageView) finder.castView(view, R.id.tv_goods_delete, "field 'tvGoodsDelete'");

        view = (View) finder.findRequiredView(source, R.id.ll_edtor, "field 'llEdtor'");
        target.llEdtor = (RelativeLayout) finder.castView(view, R.id.ll_edtor, "field 'llEdtor'");

        // The adapter toggles this container's visibility from the row's ProductStatus, so the
        // view must exist even when it starts hidden.
        view = (View) finder.findRequiredView(source, R.id.shopping_ll_isxiajia, "field 'shoppingLlIsxiajia'");
        target.shoppingLlIsxiajia = (LinearLayout) finder.castView(view, R.id.shopping_ll_isxiajia, "field 'shoppingLlIsxiajia'");

    }

    /**
     * Any field added to inject needs a matching line here, or the holder keeps a reference to
     * that view after reset.
     */
    @Override
    public void reset(TARGET target) {
        target.tvCuXiao = null;
        target.productinfoTvOrdersaleContent = null;
        target.productinfoLlOrdersale = null;
        target.itemShoppingIsSelect = null;
        target.llSelect = null;
        target.itemShowProduct = null;
        target.ivIsImportProduct = null;
        target.itemProductName = null;
        target.llProudctName = null;
        target.itemPayMoneySign = null;
        target.itemPayMoney = null;
        target.itemXFuhao = null;
        target.itemProductNumber = null;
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

    }
}
