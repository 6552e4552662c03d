/*
 * ButterKnife injector for BaseInderRecyerViewAdaper.ViewHolder. ButterKnife.inject in the
 * holder's constructor reaches inject, which finds each required view by id in the source and
 * casts it into the matching holder field; reset nulls the same fields. The ids and field names
 * here must match the @InjectView annotations on the holder. A required view missing from the
 * layout makes ButterKnife throw, and the quoted field description appears in that error.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.countdown.CountDownView;

/**
 * ButterKnife finds this class by the holder's class name followed by $$ViewInjector.
 */
public class BaseInderRecyerViewAdaper$ViewHolder$$ViewInjector<T extends BaseInderRecyerViewAdaper.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Runs once per holder, at construction, against the inflated item_miaosha_index view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The ids carry a "1" suffix (hour1, minute1, second1) while the field names do not; the
        // mapping is by these explicit ids.
        view = finder.findRequiredView(source, R.id.hour1, "field 'hour'");
        // castView casts to the field's declared type, such as TextView for hour.
        target.hour = finder.castView(view, R.id.hour1, "field 'hour'");
        view = finder.findRequiredView(source, R.id.minute1, "field 'minute'");
        target.minute = finder.castView(view, R.id.minute1, "field 'minute'");
        view = finder.findRequiredView(source, R.id.second1, "field 'second'");
        target.second = finder.castView(view, R.id.second1, "field 'second'");
        view = finder.findRequiredView(source, R.id.Rl_xianshi, "field 'RlXianshi'");
        target.RlXianshi = finder.castView(view, R.id.Rl_xianshi, "field 'RlXianshi'");
        view = finder.findRequiredView(source, R.id.iv_gridview_miaosha, "field 'ivGridviewMiaosha'");
        target.ivGridviewMiaosha = finder.castView(view, R.id.iv_gridview_miaosha, "field 'ivGridviewMiaosha'");
        view = finder.findRequiredView(source, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow'");
        target.productinfoTvPriceNow = finder.castView(view, R.id.productinfo_tv_price_now1, "field 'productinfoTvPriceNow'");
        view = finder.findRequiredView(source, R.id.market_price1, "field 'marketPrice'");
        target.marketPrice = finder.castView(view, R.id.market_price1, "field 'marketPrice'");
        view = finder.findRequiredView(source, R.id.produc_miaosha, "field 'producMiaosha'");
        target.producMiaosha = finder.castView(view, R.id.produc_miaosha, "field 'producMiaosha'");
        // The CountDownView is the widget the adapter starts counting down on bind.
        view = finder.findRequiredView(source, R.id.item_countdown, "field 'itemCountdown'");
        target.itemCountdown = finder.castView(view, R.id.item_countdown, "field 'itemCountdown'");
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
        view = finder.findRequiredView(source, R.id.rl_gengduo, "field 'rlGengduo'");
        target.rlGengduo = finder.castView(view, R.id.rl_gengduo, "field 'rlGengduo'");
    }

    /**
     * Drops each view reference assigned by inject, the same eleven fields.
     */
    @Override public void reset(T target) {
        target.hour = null;
        target.minute = null;
        target.second = null;
        target.RlXianshi = null;
        target.ivGridviewMiaosha = null;
        target.productinfoTvPriceNow = null;
        target.marketPrice = null;
        target.producMiaosha = null;
        target.itemCountdown = null;
        target.tvShopName = null;
        target.rlGengduo = null;
    }
}
