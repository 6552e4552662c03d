/*
 * Binds the views of CategoryFragment's layout to its fields and wires its sort and filter buttons
 * to goSearch. inject looks up each id in the source, casts the view to the field's type and
 * assigns it on the target; eight of the lookups also attach a click listener. reset clears the
 * same fields when the fragment's view is torn down. The class is generic over T, so a subclass of
 * CategoryFragment is bound the same way.
 */
package so.shanku.yingjia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

/**
 * Sits in the fragment's package so it can write the fragment's package-private fields directly.
 * ButterKnife finds it by the $$ViewInjector suffix on the class name.
 */
public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {
    /**
     * Runs once for each created view hierarchy; source is the object the views are looked up in,
     * which for the fragment is its inflated root. findRequiredView throws when an id is missing,
     * so a layout that lacks any of these ids fails here instead of leaving a null field. The
     * quoted text only feeds that error message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After a button's field is set, it still holds that
        // button when the listener is attached.
        View view;
        // castView casts to the field's declared type, here the pull-to-refresh scroll view, and
        // reports the id and the field text if the cast fails.
        view = finder.findRequiredView(source, R.id.pull_to_refresh_type_scroll_view, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.pull_to_refresh_type_scroll_view, "field 'scrollview'");
        // The description names both the field and goSearch because this view is needed for the
        // binding and for the click handler.
        view = finder.findRequiredView(source, R.id.rl_sale, "field 'rlSaleNumber' and method 'goSearch'");
        target.rlSaleNumber = finder.castView(view, R.id.rl_sale, "field 'rlSaleNumber'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // goSearch once. goSearch receives the clicked view and switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        // The price, rl_ping and rl_xuan buttons are handled the same way. All of them share
        // goSearch, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoneyNumber' and method 'goSearch'");
        target.rlMoneyNumber = finder.castView(view, R.id.rl_money, "field 'rlMoneyNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_ping, "field 'rlPingNumber' and method 'goSearch'");
        target.rlPingNumber = finder.castView(view, R.id.rl_ping, "field 'rlPingNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_xuan, "field 'rlXuan' and method 'goSearch'");
        target.rlXuan = finder.castView(view, R.id.rl_xuan, "field 'rlXuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        // The arrow images and text labels carry no listener. goSearch restyles them to show which
        // sort is active and in which direction.
        view = finder.findRequiredView(source, R.id.iv_xuan_height, "field 'ivXuanHeight'");
        target.ivXuanHeight = finder.castView(view, R.id.iv_xuan_height, "field 'ivXuanHeight'");
        view = finder.findRequiredView(source, R.id.iv_xuan_low, "field 'ivXuanLow'");
        target.ivXuanLow = finder.castView(view, R.id.iv_xuan_low, "field 'ivXuanLow'");
        view = finder.findRequiredView(source, R.id.search_by_xuan_number, "field 'tvXuanNumber'");
        target.tvXuanNumber = finder.castView(view, R.id.search_by_xuan_number, "field 'tvXuanNumber'");
        // The views ending in 1 repeat the inline bar above in the floating copy of the filter
        // bar. Their buttons go to the same goSearch.
        view = finder.findRequiredView(source, R.id.rl_sale1, "field 'rlSaleNumber1' and method 'goSearch'");
        target.rlSaleNumber1 = finder.castView(view, R.id.rl_sale1, "field 'rlSaleNumber1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_money1, "field 'rlMoneyNumber1' and method 'goSearch'");
        target.rlMoneyNumber1 = finder.castView(view, R.id.rl_money1, "field 'rlMoneyNumber1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_ping1, "field 'rlPingNumber1' and method 'goSearch'");
        target.rlPingNumber1 = finder.castView(view, R.id.rl_ping1, "field 'rlPingNumber1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_xuan1, "field 'rlXuan1' and method 'goSearch'");
        target.rlXuan1 = finder.castView(view, R.id.rl_xuan1, "field 'rlXuan1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_xuan_height1, "field 'ivXuanHeight1'");
        target.ivXuanHeight1 = finder.castView(view, R.id.iv_xuan_height1, "field 'ivXuanHeight1'");
        view = finder.findRequiredView(source, R.id.iv_xuan_low1, "field 'ivXuanLow1'");
        target.ivXuanLow1 = finder.castView(view, R.id.iv_xuan_low1, "field 'ivXuanLow1'");
        view = finder.findRequiredView(source, R.id.search_by_xuan_number1, "field 'tvXuanNumber1'");
        target.tvXuanNumber1 = finder.castView(view, R.id.search_by_xuan_number1, "field 'tvXuanNumber1'");
        view = finder.findRequiredView(source, R.id.search_by_sale_number, "field 'tvSaleNumber'");
        target.tvSaleNumber = finder.castView(view, R.id.search_by_sale_number, "field 'tvSaleNumber'");
        view = finder.findRequiredView(source, R.id.search_by_money_number, "field 'tvMoneyNumber'");
        target.tvMoneyNumber = finder.castView(view, R.id.search_by_money_number, "field 'tvMoneyNumber'");
        view = finder.findRequiredView(source, R.id.search_by_ping_number, "field 'tvPingNumber'");
        target.tvPingNumber = finder.castView(view, R.id.search_by_ping_number, "field 'tvPingNumber'");
        view = finder.findRequiredView(source, R.id.iv_momey_height, "field 'ivMoneyTop'");
        target.ivMoneyTop = finder.castView(view, R.id.iv_momey_height, "field 'ivMoneyTop'");
        view = finder.findRequiredView(source, R.id.iv_momey_low, "field 'ivMoneybot'");
        target.ivMoneybot = finder.castView(view, R.id.iv_momey_low, "field 'ivMoneybot'");
        view = finder.findRequiredView(source, R.id.iv_ping_height, "field 'ivPingTop'");
        target.ivPingTop = finder.castView(view, R.id.iv_ping_height, "field 'ivPingTop'");
        view = finder.findRequiredView(source, R.id.iv_ping_low, "field 'ivPingBot'");
        target.ivPingBot = finder.castView(view, R.id.iv_ping_low, "field 'ivPingBot'");
        view = finder.findRequiredView(source, R.id.search_by_sale_number1, "field 'tvSaleNumber1'");
        target.tvSaleNumber1 = finder.castView(view, R.id.search_by_sale_number1, "field 'tvSaleNumber1'");
        view = finder.findRequiredView(source, R.id.search_by_money_number1, "field 'tvMoneyNumber1'");
        target.tvMoneyNumber1 = finder.castView(view, R.id.search_by_money_number1, "field 'tvMoneyNumber1'");
        view = finder.findRequiredView(source, R.id.search_by_ping_number1, "field 'tvPingNumber1'");
        target.tvPingNumber1 = finder.castView(view, R.id.search_by_ping_number1, "field 'tvPingNumber1'");
        view = finder.findRequiredView(source, R.id.iv_momey_height1, "field 'ivMoneyTop1'");
        target.ivMoneyTop1 = finder.castView(view, R.id.iv_momey_height1, "field 'ivMoneyTop1'");
        view = finder.findRequiredView(source, R.id.iv_momey_low1, "field 'ivMoneybot1'");
        target.ivMoneybot1 = finder.castView(view, R.id.iv_momey_low1, "field 'ivMoneybot1'");
        view = finder.findRequiredView(source, R.id.iv_ping_height1, "field 'ivPingTop1'");
        target.ivPingTop1 = finder.castView(view, R.id.iv_ping_height1, "field 'ivPingTop1'");
        view = finder.findRequiredView(source, R.id.iv_ping_low1, "field 'ivPingBot1'");
        target.ivPingBot1 = finder.castView(view, R.id.iv_ping_low1, "field 'ivPingBot1'");
        view = finder.findRequiredView(source, R.id.sale_up_iv, "field 'ivSaleUp'");
        target.ivSaleUp = finder.castView(view, R.id.sale_up_iv, "field 'ivSaleUp'");
        view = finder.findRequiredView(source, R.id.sale_down_iv, "field 'ivSaleDown'");
        target.ivSaleDown = finder.castView(view, R.id.sale_down_iv, "field 'ivSaleDown'");
        // LLShaiXuan is the inline filter bar whose top the fragment's scroll listener compares
        // against. LLShaiXuan1 is the floating copy that the listener shows or hides.
        view = finder.findRequiredView(source, R.id.ll_shaxun, "field 'LLShaiXuan'");
        target.LLShaiXuan = finder.castView(view, R.id.ll_shaxun, "field 'LLShaiXuan'");
        view = finder.findRequiredView(source, R.id.ll_shaxun1, "field 'LLShaiXuan1'");
        target.LLShaiXuan1 = finder.castView(view, R.id.ll_shaxun1, "field 'LLShaiXuan1'");
        // The no-more-data, no-result and result layouts are switched by the fragment's search
        // callback and by setSearchResultData.
        view = finder.findRequiredView(source, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        target.mLLNoMoreData = finder.castView(view, R.id.ll_no_more_data, "field 'mLLNoMoreData'");
        view = finder.findRequiredView(source, R.id.ll_no_search, "field 'rlNoSrearch'");
        target.rlNoSrearch = finder.castView(view, R.id.ll_no_search, "field 'rlNoSrearch'");
        view = finder.findRequiredView(source, R.id.ll_have_search, "field 'llhaveSearch'");
        target.llhaveSearch = finder.castView(view, R.id.ll_have_search, "field 'llhaveSearch'");
        // mGridViewProduct is the GridViewNoScroll that receives the SearchResult adapter.
        view = finder.findRequiredView(source, R.id.search_result, "field 'mGridViewProduct'");
        target.mGridViewProduct = finder.castView(view, R.id.search_result, "field 'mGridViewProduct'");
    }

    /**
     * Clears each field set by inject, in the same order, so the fragment holds no views once its
     * view hierarchy is gone. The fragment's callbacks null-check mLLNoMoreData and scrollview to
     * cope with responses that arrive after this has run.
     */
    @Override
    public void reset(T target) {
        target.scrollview = null;
        target.rlSaleNumber = null;
        target.rlMoneyNumber = null;
        target.rlPingNumber = null;
        target.rlXuan = null;
        target.ivXuanHeight = null;
        target.ivXuanLow = null;
        target.tvXuanNumber = null;
        target.rlSaleNumber1 = null;
        target.rlMoneyNumber1 = null;
        target.rlPingNumber1 = null;
        target.rlXuan1 = null;
        target.ivXuanHeight1 = null;
        target.ivXuanLow1 = null;
        target.tvXuanNumber1 = null;
        target.tvSaleNumber = null;
        target.tvMoneyNumber = null;
        target.tvPingNumber = null;
        target.ivMoneyTop = null;
        target.ivMoneybot = null;
        target.ivPingTop = null;
        target.ivPingBot = null;
        target.tvSaleNumber1 = null;
        target.tvMoneyNumber1 = null;
        target.tvPingNumber1 = null;
        target.ivMoneyTop1 = null;
        target.ivMoneybot1 = null;
        target.ivPingTop1 = null;
        target.ivPingBot1 = null;
        target.ivSaleUp = null;
        target.ivSaleDown = null;
        target.LLShaiXuan = null;
        target.LLShaiXuan1 = null;
        target.mLLNoMoreData = null;
        target.rlNoSrearch = null;
        target.llhaveSearch = null;
        target.mGridViewProduct = null;
    }
}
