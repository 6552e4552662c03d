/*
 * Binds each view field of a ProductlnfoFragment to the child view with its resource ID, and later
 * clears those fields. ButterKnife finds this class by the target's class name plus the
 * $$ViewInjector suffix. It calls inject once the fragment's layout exists and reset when the
 * bindings should be dropped. inject walks the IDs in a fixed order, looking up each view through
 * the Finder and casting it to the field's type. reset nulls the same 56 fields in the same order,
 * so a field added to one method must be added to the other.
 */
package so.shanku.yingjia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.LayoutProductInfoInfoShowView;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyGallery;
import so.shanku.yingjia.view.MyScrollView;
import so.shanku.yingjia.view.countdown.CountDownView2;

/**
 * The bound T extends ProductlnfoFragment lets one injector serve any subclass of the fragment,
 * because each assignment only needs the field declared on ProductlnfoFragment. The fields cannot
 * be private, since this class in the same package writes them directly.
 */
public class ProductlnfoFragment$$ViewInjector<T extends ProductlnfoFragment> implements ButterKnife.Injector<T> {
  /**
   * source is handed straight to the Finder, which decides how an ID is looked up in it. Every ID
   * below must exist there, because findRequiredView throws instead of returning null when one is
   * absent. An exception partway through leaves the fields bound so far set and all later ones
   * untouched, so the target can end up half bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each find is followed at once by the cast
    // into its field, so the two calls must stay paired and in this order.
    View view;
    // The quoted text names the field in the exception message when the view is missing or has the
    // wrong type; it need not match the ID. Here rl_shop_details1 fills rlShopDetails, so renaming
    // either side in code leaves the other unchanged.
    view = finder.findRequiredView(source, R.id.rl_shop_details1, "field 'rlShopDetails'");
    target.rlShopDetails = finder.castView(view, R.id.rl_shop_details1, "field 'rlShopDetails'");
    view = finder.findRequiredView(source, R.id.rl_details, "field 'rlDetails'");
    target.rlDetails = finder.castView(view, R.id.rl_details, "field 'rlDetails'");
    view = finder.findRequiredView(source, R.id.productinfo_myscrollview, "field 'productinfoMyscrollview'");
    target.productinfoMyscrollview = finder.castView(view, R.id.productinfo_myscrollview, "field 'productinfoMyscrollview'");
    // Two scroll containers are bound, productinfo_myscrollview and srollview. Each is its own ID
    // and field, so the layout has to supply both.
    view = finder.findRequiredView(source, R.id.srollview, "field 'srollview'");
    target.srollview = finder.castView(view, R.id.srollview, "field 'srollview'");
    view = finder.findRequiredView(source, R.id.touxiang, "field 'mTouxiang'");
    target.mTouxiang = finder.castView(view, R.id.touxiang, "field 'mTouxiang'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
    // castView resolves the target type from the field's declared class, not from its name. If the
    // view at productinfo_gallery_guanggao1 is not of that class, the cast fails here with this
    // description.
    view = finder.findRequiredView(source, R.id.productinfo_gallery_guanggao1, "field 'g_guanggao'");
    target.g_guanggao = finder.castView(view, R.id.productinfo_gallery_guanggao1, "field 'g_guanggao'");
    view = finder.findRequiredView(source, R.id.chose_spec, "field 'rlChoseSpec'");
    target.rlChoseSpec = finder.castView(view, R.id.chose_spec, "field 'rlChoseSpec'");
    view = finder.findRequiredView(source, R.id.tv_choese_spec, "field 'tvChoseSpec'");
    target.tvChoseSpec = finder.castView(view, R.id.tv_choese_spec, "field 'tvChoseSpec'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    target.i_ll_guanggao_zhishiqi = finder.castView(view, R.id.productinfo_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
    view = finder.findRequiredView(source, R.id.ll_bottem, "field 'llBottem'");
    target.llBottem = finder.castView(view, R.id.ll_bottem, "field 'llBottem'");
    view = finder.findRequiredView(source, R.id.rl_product_miaosha, "field 'rlProductMiaosha'");
    target.rlProductMiaosha = finder.castView(view, R.id.rl_product_miaosha, "field 'rlProductMiaosha'");
    view = finder.findRequiredView(source, R.id.rl_product_qianggou, "field 'rlProductQianggou'");
    target.rlProductQianggou = finder.castView(view, R.id.rl_product_qianggou, "field 'rlProductQianggou'");
    view = finder.findRequiredView(source, R.id.ll_money_xian, "field 'llMoneyXian'");
    target.llMoneyXian = finder.castView(view, R.id.ll_money_xian, "field 'llMoneyXian'");
    // Price views come in numbered pairs: productinfoTvPriceNow1 with marketPrice1, and
    // productinfoTvPriceNow2 with marketPrice2. Swapping a 1 and a 2 here raises no error when
    // both views share the field's type, but the fragment then writes to the wrong view.
    view = finder.findRequiredView(source, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow1'");
    target.productinfoTvPriceNow1 = finder.castView(view, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow1'");
    view = finder.findRequiredView(source, R.id.market_price1, "field 'marketPrice1'");
    target.marketPrice1 = finder.castView(view, R.id.market_price1, "field 'marketPrice1'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_price_now2, "field 'productinfoTvPriceNow2'");
    target.productinfoTvPriceNow2 = finder.castView(view, R.id.productinfo_tv_price_now2, "field 'productinfoTvPriceNow2'");
    view = finder.findRequiredView(source, R.id.market_price2, "field 'marketPrice2'");
    target.marketPrice2 = finder.castView(view, R.id.market_price2, "field 'marketPrice2'");
    // A layout change that swaps the view type at item_countdown fails at bind time in castView,
    // not later when the fragment first uses itemCountdown.
    view = finder.findRequiredView(source, R.id.item_countdown, "field 'itemCountdown'");
    target.itemCountdown = finder.castView(view, R.id.item_countdown, "field 'itemCountdown'");
    view = finder.findRequiredView(source, R.id.tv_shengxia, "field 'tvShengxia'");
    target.tvShengxia = finder.castView(view, R.id.tv_shengxia, "field 'tvShengxia'");
    view = finder.findRequiredView(source, R.id.progress_bar_parent, "field 'progressBarParent'");
    target.progressBarParent = finder.castView(view, R.id.progress_bar_parent, "field 'progressBarParent'");
    view = finder.findRequiredView(source, R.id.store_shuliang, "field 'storeShuliang'");
    target.storeShuliang = finder.castView(view, R.id.store_shuliang, "field 'storeShuliang'");
    view = finder.findRequiredView(source, R.id.tv_store_shuliang, "field 'tv_store_shuliang'");
    target.tv_store_shuliang = finder.castView(view, R.id.tv_store_shuliang, "field 'tv_store_shuliang'");
    view = finder.findRequiredView(source, R.id.tv_store_fans, "field 'tv_store_fans'");
    target.tv_store_fans = finder.castView(view, R.id.tv_store_fans, "field 'tv_store_fans'");
    view = finder.findRequiredView(source, R.id.store_fans, "field 'storeFans'");
    target.storeFans = finder.castView(view, R.id.store_fans, "field 'storeFans'");
    view = finder.findRequiredView(source, R.id.tv_number_peper, "field 'tvNumberPeper'");
    target.tvNumberPeper = finder.castView(view, R.id.tv_number_peper, "field 'tvNumberPeper'");
    view = finder.findRequiredView(source, R.id.tv_store_band_style, "field 'tv_store_band_style'");
    target.tv_store_band_style = finder.castView(view, R.id.tv_store_band_style, "field 'tv_store_band_style'");
    view = finder.findRequiredView(source, R.id.store_band_style, "field 'store_band_style'");
    target.store_band_style = finder.castView(view, R.id.store_band_style, "field 'store_band_style'");
    view = finder.findRequiredView(source, R.id.iv_guangfang_111, "field 'iv_guangfang_111'");
    target.iv_guangfang_111 = finder.castView(view, R.id.iv_guangfang_111, "field 'iv_guangfang_111'");
    view = finder.findRequiredView(source, R.id.iv_into_shop, "field 'iv_into_shop'");
    target.iv_into_shop = finder.castView(view, R.id.iv_into_shop, "field 'iv_into_shop'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.productinfo_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_name_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.productinfo_tv_name_desc, "field 'tvDesc'");
    // The unnumbered tvPriceNow and tvMarketPrice are separate IDs from the numbered pairs above,
    // so all three price groups must exist in the layout together.
    view = finder.findRequiredView(source, R.id.productinfo_tv_price_now, "field 'tvPriceNow'");
    target.tvPriceNow = finder.castView(view, R.id.productinfo_tv_price_now, "field 'tvPriceNow'");
    view = finder.findRequiredView(source, R.id.tv_price_sign, "field 'tvPriceSign'");
    target.tvPriceSign = finder.castView(view, R.id.tv_price_sign, "field 'tvPriceSign'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_product_shuoming, "field 'productinfo_ll_product_shuoming'");
    target.productinfo_ll_product_shuoming = finder.castView(view, R.id.productinfo_ll_product_shuoming, "field 'productinfo_ll_product_shuoming'");
    view = finder.findRequiredView(source, R.id.market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.market_price, "field 'tvMarketPrice'");
    view = finder.findRequiredView(source, R.id.proudct_info, "field 'tvProudctInfo'");
    target.tvProudctInfo = finder.castView(view, R.id.proudct_info, "field 'tvProudctInfo'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_grade, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.productinfo_tv_grade, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_comment_msg, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.productinfo_tv_comment_msg, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.productinfo_lvns_comment, "field 'lvns_comment'");
    target.lvns_comment = finder.castView(view, R.id.productinfo_lvns_comment, "field 'lvns_comment'");
    // btn_buy_now is bound to add_shopping_cat, not to an ID of its own name, so searching the
    // layout for btn_buy_now finds nothing.
    view = finder.findRequiredView(source, R.id.add_shopping_cat, "field 'btn_buy_now'");
    target.btn_buy_now = finder.castView(view, R.id.add_shopping_cat, "field 'btn_buy_now'");
    view = finder.findRequiredView(source, R.id.productinfo_webview, "field 'webviewProDetail'");
    target.webviewProDetail = finder.castView(view, R.id.productinfo_webview, "field 'webviewProDetail'");
    view = finder.findRequiredView(source, R.id.shopping_cart_number, "field 'tvShoppingCartNumber'");
    target.tvShoppingCartNumber = finder.castView(view, R.id.shopping_cart_number, "field 'tvShoppingCartNumber'");
    view = finder.findRequiredView(source, R.id.rl_go_shopping_cart, "field 'rlGoShopping'");
    target.rlGoShopping = finder.castView(view, R.id.rl_go_shopping_cart, "field 'rlGoShopping'");
    // mIvCollect, rlAnttention and mTvIsCollent come from is_collect, rl_collect and
    // tv_is_collect. The field spellings differ from the IDs and must be used as they stand.
    view = finder.findRequiredView(source, R.id.is_collect, "field 'mIvCollect'");
    target.mIvCollect = finder.castView(view, R.id.is_collect, "field 'mIvCollect'");
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlAnttention'");
    target.rlAnttention = finder.castView(view, R.id.rl_collect, "field 'rlAnttention'");
    view = finder.findRequiredView(source, R.id.rl_leak_pinglun, "field 'rlLeakPinglun'");
    target.rlLeakPinglun = finder.castView(view, R.id.rl_leak_pinglun, "field 'rlLeakPinglun'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_productsale, "field 'productinfo_ll_productsale'");
    target.productinfo_ll_productsale = finder.castView(view, R.id.productinfo_ll_productsale, "field 'productinfo_ll_productsale'");
    // productinfollordersale drops the underscores of its ID productinfo_ll_ordersale, unlike its
    // neighbour productinfo_ll_productsale. Going from the ID to the field needs this line, not a
    // naming pattern.
    view = finder.findRequiredView(source, R.id.productinfo_ll_ordersale, "field 'productinfollordersale'");
    target.productinfollordersale = finder.castView(view, R.id.productinfo_ll_ordersale, "field 'productinfollordersale'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_prodoctsale_content, "field 'productinfo_tv_prodoctsale_content'");
    target.productinfo_tv_prodoctsale_content = finder.castView(view, R.id.productinfo_tv_prodoctsale_content, "field 'productinfo_tv_prodoctsale_content'");
    view = finder.findRequiredView(source, R.id.productinfo_tv_ordersale_content, "field 'productinfo_tv_ordersale_content'");
    target.productinfo_tv_ordersale_content = finder.castView(view, R.id.productinfo_tv_ordersale_content, "field 'productinfo_tv_ordersale_content'");
    view = finder.findRequiredView(source, R.id.tv_cu_xiao, "field 'tvCuXiao'");
    target.tvCuXiao = finder.castView(view, R.id.tv_cu_xiao, "field 'tvCuXiao'");
    view = finder.findRequiredView(source, R.id.tv_is_collect, "field 'mTvIsCollent'");
    target.mTvIsCollent = finder.castView(view, R.id.tv_is_collect, "field 'mTvIsCollent'");
    view = finder.findRequiredView(source, R.id.productinfo_ll_product_quan, "field 'productinfo_ll_product_quan'");
    target.productinfo_ll_product_quan = finder.castView(view, R.id.productinfo_ll_product_quan, "field 'productinfo_ll_product_quan'");
    // Only the reference to rv_lungjuan is stored; nothing in this method configures the view.
    view = finder.findRequiredView(source, R.id.rv_lungjuan, "field 'rv_lungjuan'");
    target.rv_lungjuan = finder.castView(view, R.id.rv_lungjuan, "field 'rv_lungjuan'");
    // This is the last lookup. A new field needs a find-and-cast pair here and a matching null
    // line in reset.
    view = finder.findRequiredView(source, R.id.is_import_product, "field 'mIvIsInport'");
    target.mIvIsInport = finder.castView(view, R.id.is_import_product, "field 'mIvIsInport'");
  }

  /**
   * Clears every field that inject sets, in the same order, so the fragment stops holding views
   * from the bound hierarchy. It does no lookup, so a missing ID cannot make it fail, and it also
   * clears fields that a failed inject never reached.
   */
  @Override public void reset(T target) {
    // Nothing else on the target changes here; fields that inject does not bind keep their values.
    target.rlShopDetails = null;
    target.rlDetails = null;
    target.productinfoMyscrollview = null;
    target.srollview = null;
    target.mTouxiang = null;
    target.mStoreName = null;
    target.g_guanggao = null;
    target.rlChoseSpec = null;
    target.tvChoseSpec = null;
    target.i_ll_guanggao_zhishiqi = null;
    target.llBottem = null;
    target.rlProductMiaosha = null;
    target.rlProductQianggou = null;
    target.llMoneyXian = null;
    target.productinfoTvPriceNow1 = null;
    target.marketPrice1 = null;
    target.productinfoTvPriceNow2 = null;
    target.marketPrice2 = null;
    target.itemCountdown = null;
    target.tvShengxia = null;
    target.progressBarParent = null;
    target.storeShuliang = null;
    target.tv_store_shuliang = null;
    target.tv_store_fans = null;
    target.storeFans = null;
    target.tvNumberPeper = null;
    target.tv_store_band_style = null;
    target.store_band_style = null;
    target.iv_guangfang_111 = null;
    target.iv_into_shop = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPriceNow = null;
    target.tvPriceSign = null;
    target.productinfo_ll_product_shuoming = null;
    target.tvMarketPrice = null;
    target.tvProudctInfo = null;
    target.tvCommentNum = null;
    target.tvComment = null;
    target.lvns_comment = null;
    target.btn_buy_now = null;
    target.webviewProDetail = null;
    target.tvShoppingCartNumber = null;
    target.rlGoShopping = null;
    target.mIvCollect = null;
    target.rlAnttention = null;
    target.rlLeakPinglun = null;
    target.productinfo_ll_productsale = null;
    target.productinfollordersale = null;
    target.productinfo_tv_prodoctsale_content = null;
    target.productinfo_tv_ordersale_content = null;
    target.tvCuXiao = null;
    target.mTvIsCollent = null;
    target.productinfo_ll_product_quan = null;
    target.rv_lungjuan = null;
    // A field left out of this list would keep its old view after reset, so the list must match
    // inject one for one.
    target.mIvIsInport = null;
  }
}
