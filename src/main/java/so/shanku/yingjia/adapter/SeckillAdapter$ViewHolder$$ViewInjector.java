/*
 * Binds the ten view fields of SeckillAdapter.ViewHolder to the views of one row by their resource
 * ids, and clears them again. ButterKnife runs inject when the holder calls ButterKnife.inject in
 * its constructor, and reset drops the same ten references, so the two methods must name the same
 * fields for nothing to be left bound.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.countdown.CountDownView;

public class SeckillAdapter$ViewHolder$$ViewInjector<T extends SeckillAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps on the shared local view: findRequiredView fails when source
     * holds no view with that id, and castView fails when the view found is not the field's type.
     * The quoted text names the field in either error.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_seckill, "field 'ivSeckill'");
        target.ivSeckill = (ImageView) finder.castView(view, R.id.iv_seckill, "field 'ivSeckill'");
        view = (View) finder.findRequiredView(source, R.id.tv_seckill_title, "field 'tvSeckillTitle'");
        target.tvSeckillTitle = (TextView) finder.castView(view, R.id.tv_seckill_title, "field 'tvSeckillTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_seckill_miaoshu, "field 'tvSeckillMiaoShu'");
        target.tvSeckillMiaoShu = (TextView) finder.castView(view, R.id.tv_seckill_miaoshu, "field 'tvSeckillMiaoShu'");
        view = (View) finder.findRequiredView(source, R.id.item_countdown, "field 'itemCountdown'");
        target.itemCountdown = (CountDownView) finder.castView(view, R.id.item_countdown, "field 'itemCountdown'");
        view = (View) finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
        target.daojishi = (LinearLayout) finder.castView(view, R.id.daojishi, "field 'daojishi'");
        view = (View) finder.findRequiredView(source, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow1'");
        target.productinfoTvPriceNow1 = (TextView) finder.castView(view, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow1'");
        view = (View) finder.findRequiredView(source, R.id.market_price1, "field 'marketPrice1'");
        target.marketPrice1 = (TextView) finder.castView(view, R.id.market_price1, "field 'marketPrice1'");
        // Here the id tv_sale fills the field tvSal, so the error text names the field, not the
        // id.
        view = (View) finder.findRequiredView(source, R.id.tv_sale, "field 'tvSal'");
        target.tvSal = (TextView) finder.castView(view, R.id.tv_sale, "field 'tvSal'");
        view = (View) finder.findRequiredView(source, R.id.ll_seckill, "field 'llSeckill'");
        target.llSeckill = (LinearLayout) finder.castView(view, R.id.ll_seckill, "field 'llSeckill'");
        view = (View) finder.findRequiredView(source, R.id.ll_seclill_man, "field 'llSeclillMan'");
        target.llSeclillMan = (LinearLayout) finder.castView(view, R.id.ll_seclill_man, "field 'llSeclillMan'");
    }

    /**
     * Sets each field that inject filled back to null, so the holder keeps no reference to the
     * row's views.
     */
    @Override public void reset(T target) {
        target.ivSeckill = null;
        target.tvSeckillTitle = null;
        target.tvSeckillMiaoShu = null;
        target.itemCountdown = null;
        target.daojishi = null;
        target.productinfoTvPriceNow1 = null;
        target.marketPrice1 = null;
        target.tvSal = null;
        target.llSeckill = null;
        target.llSeclillMan = null;
    }
}
