/*
 * Binds the views of the store-details screen into the fields of a ShopDetailsActivity and clears
 * them again. inject looks up each id in the source, casts the view to the field's declared type
 * and assigns it. reset nulls the same fields. The activity calls inject only after it has set its
 * layout, so every id must exist in that layout. Both methods cover the same set of fields, so a
 * field added to one also has to be added to the other and to the activity's @InjectView list.
 */
package so.shanku.yingjia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshSpeceScrollView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * Generic over T so one binder serves the activity and any subclass of it; ButterKnife finds this
 * class by the "$$ViewInjector" suffix on the target's class name.
 */
public class ShopDetailsActivity$$ViewInjector<T extends ShopDetailsActivity> implements ButterKnife.Injector<T> {
    /**
     * Each line first asks the finder for a required view, which fails with the quoted field
     * description when the id is missing. It then casts the view, which fails with the same
     * description when the view is of another type. So a layout change that drops or retypes any
     * one of these ids makes the whole inject fail, not just that field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Header block: background image, the AsyImgView that setShopDetails loads ShopMainImage
        // into, store name, product and fan count labels, and the collect icon whose image follows
        // IsCollection.
        target.mShopDetailsBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shop_details_background, "field 'mShopDetailsBackground'"), R.id.shop_details_background, "field 'mShopDetailsBackground'");
        target.mTouxiang = (AsyImgView) finder.castView((View) finder.findRequiredView(source, R.id.touxiang, "field 'mTouxiang'"), R.id.touxiang, "field 'mTouxiang'");
        target.mStoreName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'"), R.id.store_name, "field 'mStoreName'");
        target.mStoreShuliang = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.store_shuliang, "field 'mStoreShuliang'"), R.id.store_shuliang, "field 'mStoreShuliang'");
        target.mStoreFans = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.store_fans, "field 'mStoreFans'"), R.id.store_fans, "field 'mStoreFans'");
        target.mCollection = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.collection, "field 'mCollection'"), R.id.collection, "field 'mCollection'");
        // Coupon list; its visibility follows whether the store reply carries any VendorCouponList
        // entries.
        target.mRecyleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyle_view, "field 'mRecyleView'"), R.id.recyle_view, "field 'mRecyleView'");
        // Inline sort bar that scrolls with the content: sale, price with two arrows, ping with
        // two arrows, and category with one arrow. The activity listens on the RelativeLayout
        // wrappers, not on the labels.
        target.mSearchBySaleNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_sale_number, "field 'mSearchBySaleNumber'"), R.id.search_by_sale_number, "field 'mSearchBySaleNumber'");
        target.mSearchByMoneyNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_money_number, "field 'mSearchByMoneyNumber'"), R.id.search_by_money_number, "field 'mSearchByMoneyNumber'");
        target.mIvMomeyHeight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_momey_height, "field 'mIvMomeyHeight'"), R.id.iv_momey_height, "field 'mIvMomeyHeight'");
        target.mIvMomeyLow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_momey_low, "field 'mIvMomeyLow'"), R.id.iv_momey_low, "field 'mIvMomeyLow'");
        target.mRlMoney = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_money, "field 'mRlMoney'"), R.id.rl_money, "field 'mRlMoney'");
        target.mSearchByPingNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_ping_number, "field 'mSearchByPingNumber'"), R.id.search_by_ping_number, "field 'mSearchByPingNumber'");
        target.mIvPingHeight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ping_height, "field 'mIvPingHeight'"), R.id.iv_ping_height, "field 'mIvPingHeight'");
        target.mIvPingLow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ping_low, "field 'mIvPingLow'"), R.id.iv_ping_low, "field 'mIvPingLow'");
        target.mRlPing = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ping, "field 'mRlPing'"), R.id.rl_ping, "field 'mRlPing'");
        target.mSearchByFenleiNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_fenlei_number, "field 'mSearchByFenleiNumber'"), R.id.search_by_fenlei_number, "field 'mSearchByFenleiNumber'");
        target.mIvFenleiLow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fenlei_low, "field 'mIvFenleiLow'"), R.id.iv_fenlei_low, "field 'mIvFenleiLow'");
        target.mRlFenlei = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_fenlei, "field 'mRlFenlei'"), R.id.rl_fenlei, "field 'mRlFenlei'");
        // Shows the store's VendorInfo text. It is hidden when that text is empty or when the
        // store request returns a non-"0" code.
        target.mDetails = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.details, "field 'mDetails'"), R.id.details, "field 'mDetails'");
        // Arrows and wrapper for the sale header of the inline bar.
        target.saleUpIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sale_up_iv, "field 'saleUpIv'"), R.id.sale_up_iv, "field 'saleUpIv'");
        target.saleDownIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sale_down_iv, "field 'saleDownIv'"), R.id.sale_down_iv, "field 'saleDownIv'");
        target.rlSale = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_sale, "field 'rlSale'"), R.id.rl_sale, "field 'rlSale'");
        // llShaxun is the inline bar whose top offset decides when the pinned copy ll_shaxun1 is
        // shown.
        target.llShaxun = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_shaxun, "field 'llShaxun'"), R.id.ll_shaxun, "field 'llShaxun'");
        target.ll_shaxun1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_shaxun1, "field 'll_shaxun1'"), R.id.ll_shaxun1, "field 'll_shaxun1'");
        // Product grid, plus the pull-to-refresh scroll view that holds the whole page and drives
        // paging on pull-up.
        target.mGridView = (GridViewNoScroll) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'"), R.id.grid_view, "field 'mGridView'");
        target.mScrollerView = (PullToRefreshSpeceScrollView) finder.castView((View) finder.findRequiredView(source, R.id.foolt_list_666, "field 'mScrollerView'"), R.id.foolt_list_666, "field 'mScrollerView'");
        // Placeholder layout for the no-data state.
        target.mLlNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLlNoData'"), R.id.ll_no_more_data, "field 'mLlNoData'");
        // Fields ending in 1 belong to the pinned copy of the sort bar. The activity restyles both
        // copies together, so the two always show the same sort state.
        target.searchBySaleNumber1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_sale_number1, "field 'searchBySaleNumber1'"), R.id.search_by_sale_number1, "field 'searchBySaleNumber1'");
        target.rlSale1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_sale1, "field 'rlSale1'"), R.id.rl_sale1, "field 'rlSale1'");
        target.searchByMoneyNumber1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_money_number1, "field 'searchByMoneyNumber1'"), R.id.search_by_money_number1, "field 'searchByMoneyNumber1'");
        target.ivMomeyHeight1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_momey_height1, "field 'ivMomeyHeight1'"), R.id.iv_momey_height1, "field 'ivMomeyHeight1'");
        target.ivMomeyLow1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_momey_low1, "field 'ivMomeyLow1'"), R.id.iv_momey_low1, "field 'ivMomeyLow1'");
        target.rlMoney1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_money1, "field 'rlMoney1'"), R.id.rl_money1, "field 'rlMoney1'");
        target.searchByPingNumber1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_ping_number1, "field 'searchByPingNumber1'"), R.id.search_by_ping_number1, "field 'searchByPingNumber1'");
        target.ivPingHeight1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ping_height1, "field 'ivPingHeight1'"), R.id.iv_ping_height1, "field 'ivPingHeight1'");
        target.ivPingLow1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ping_low1, "field 'ivPingLow1'"), R.id.iv_ping_low1, "field 'ivPingLow1'");
        target.rlPing1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ping1, "field 'rlPing1'"), R.id.rl_ping1, "field 'rlPing1'");
        target.searchByFenleiNumber1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_by_fenlei_number1, "field 'searchByFenleiNumber1'"), R.id.search_by_fenlei_number1, "field 'searchByFenleiNumber1'");
        target.ivFenleiLow1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fenlei_low1, "field 'ivFenleiLow1'"), R.id.iv_fenlei_low1, "field 'ivFenleiLow1'");
        target.rlFenlei1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_fenlei1, "field 'rlFenlei1'"), R.id.rl_fenlei1, "field 'rlFenlei1'");
        // Badge label and its wrapper; the wrapper is visible only when the store's IsOfficial
        // value is "1".
        target.tvDetailsIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_details_icon, "field 'tvDetailsIcon'"), R.id.tv_details_icon, "field 'tvDetailsIcon'");
        target.rlDetailsIcon = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_details_icon, "field 'rlDetailsIcon'"), R.id.rl_details_icon, "field 'rlDetailsIcon'");
        // Upper arrow of the inline category header.
        target.ivFenleiHeight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fenlei_height, "field 'ivFenleiHeight'"), R.id.iv_fenlei_height, "field 'ivFenleiHeight'");
    }

    @Override
    public void reset(T target) {
        target.mShopDetailsBackground = null;
        target.mTouxiang = null;
        target.mStoreName = null;
        target.mStoreShuliang = null;
        target.mStoreFans = null;
        target.mCollection = null;
        target.mRecyleView = null;
        target.mSearchBySaleNumber = null;
        target.mSearchByMoneyNumber = null;
        target.mIvMomeyHeight = null;
        target.mIvMomeyLow = null;
        target.mRlMoney = null;
        target.mSearchByPingNumber = null;
        target.mIvPingHeight = null;
        target.mIvPingLow = null;
        target.mRlPing = null;
        target.mSearchByFenleiNumber = null;
        target.mIvFenleiLow = null;
        target.mRlFenlei = null;
        target.mDetails = null;
        target.saleUpIv = null;
        target.saleDownIv = null;
        target.rlSale = null;
        target.llShaxun = null;
        target.ll_shaxun1 = null;
        target.mGridView = null;
        target.mScrollerView = null;
        target.mLlNoData = null;
        target.searchBySaleNumber1 = null;
        target.rlSale1 = null;
        target.searchByMoneyNumber1 = null;
        target.ivMomeyHeight1 = null;
        target.ivMomeyLow1 = null;
        target.rlMoney1 = null;
        target.searchByPingNumber1 = null;
        target.ivPingHeight1 = null;
        target.ivPingLow1 = null;
        target.rlPing1 = null;
        target.searchByFenleiNumber1 = null;
        target.ivFenleiLow1 = null;
        target.rlFenlei1 = null;
        target.tvDetailsIcon = null;
        target.rlDetailsIcon = null;
        target.ivFenleiHeight = null;
    }
}
