/*
 * Binds the header views of PurchaseFragment: inject looks up each required id in the given
 * source, casts the found view to the field's declared type and stores it in the target's field,
 * and reset sets all 24 of those fields back to null. The field list here and the @InjectView
 * fields in the fragment have to stay in step, one lookup and one reset line per field.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyGallery;
import so.shanku.yingjia.view.countdown.CountDownView;

/**
 * The bound T accepts PurchaseFragment or a subclass, and fields are assigned directly on it, so
 * the fragment's bound fields must stay visible within this package and cannot be made private.
 */
public class PurchaseFragment$$ViewInjector<T extends so.shanku.yingjia.mvp.ui.fragment.PurchaseFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines is a lookup followed by a cast. The quoted description goes into the
     * error the ButterKnife finder raises when the id is missing or the view has another type, so
     * a layout mismatch fails here, during onCreateView, rather than as a null later.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable serves every lookup; each result is cast and stored before the next
        // lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.index_gallery_guanggao, "field 'g_guanggao'");
        target.g_guanggao = (MyGallery) finder.castView(view, R.id.index_gallery_guanggao, "field 'g_guanggao'");
        view = (View) finder.findRequiredView(source, R.id.rl_suibianguangguang, "field 'rl_suibianguangguang'");
        target.rl_suibianguangguang = (LinearLayout) finder.castView(view, R.id.rl_suibianguangguang, "field 'rl_suibianguangguang'");
        view = (View) finder.findRequiredView(source, R.id.rl_guangguang, "field 'rl_guangguang'");
        target.rl_guangguang = (RelativeLayout) finder.castView(view, R.id.rl_guangguang, "field 'rl_guangguang'");
        view = (View) finder.findRequiredView(source, R.id.rl_everyday_updata, "field 'rl_everyday_updata'");
        target.rl_everyday_updata = (RelativeLayout) finder.castView(view, R.id.rl_everyday_updata, "field 'rl_everyday_updata'");
        view = (View) finder.findRequiredView(source, R.id.tv_guangguang11, "field 'tv_guangguang11'");
        target.tv_guangguang11 = (TextView) finder.castView(view, R.id.tv_guangguang11, "field 'tv_guangguang11'");
        view = (View) finder.findRequiredView(source, R.id.tv_everyday_11, "field 'tv_everyday_11'");
        target.tv_everyday_11 = (TextView) finder.castView(view, R.id.tv_everyday_11, "field 'tv_everyday_11'");
        view = (View) finder.findRequiredView(source, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
        target.i_ll_guanggao_zhishiqi = (LinearLayout) finder.castView(view, R.id.index_ll_guanggao_zhishiqi, "field 'i_ll_guanggao_zhishiqi'");
        view = (View) finder.findRequiredView(source, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
        target.index_floor2_gridview = (GridViewNoScroll) finder.castView(view, R.id.index_floor2_gridview, "field 'index_floor2_gridview'");
        view = (View) finder.findRequiredView(source, R.id.rl_supermiaosha1, "field 'rl_supermiaosha1'");
        target.rl_supermiaosha1 = (RelativeLayout) finder.castView(view, R.id.rl_supermiaosha1, "field 'rl_supermiaosha1'");
        // The id is spelled with a capital R while the field is lowercase; both must stay as
        // written so the lookup matches R and the fragment field.
        view = (View) finder.findRequiredView(source, R.id.Rl_supermiaosha, "field 'rl_supermiaosha'");
        target.rl_supermiaosha = (RelativeLayout) finder.castView(view, R.id.Rl_supermiaosha, "field 'rl_supermiaosha'");
        view = (View) finder.findRequiredView(source, R.id.id_one_footer1, "field 'id_one_footer1'");
        target.id_one_footer1 = (TextView) finder.castView(view, R.id.id_one_footer1, "field 'id_one_footer1'");
        view = (View) finder.findRequiredView(source, R.id.daojishi1, "field 'daojishi1'");
        target.daojishi1 = (LinearLayout) finder.castView(view, R.id.daojishi1, "field 'daojishi1'");
        view = (View) finder.findRequiredView(source, R.id.item_countdown1, "field 'item_countdown1'");
        target.item_countdown1 = (CountDownView) finder.castView(view, R.id.item_countdown1, "field 'item_countdown1'");
        view = (View) finder.findRequiredView(source, R.id.hour2, "field 'hour2'");
        target.hour2 = (TextView) finder.castView(view, R.id.hour2, "field 'hour2'");
        view = (View) finder.findRequiredView(source, R.id.minute2, "field 'minute2'");
        target.minute2 = (TextView) finder.castView(view, R.id.minute2, "field 'minute2'");
        view = (View) finder.findRequiredView(source, R.id.second2, "field 'second2'");
        target.second2 = (TextView) finder.castView(view, R.id.second2, "field 'second2'");
        view = (View) finder.findRequiredView(source, R.id.tv_gengduo1, "field 'tv_gengduo1'");
        target.tv_gengduo1 = (TextView) finder.castView(view, R.id.tv_gengduo1, "field 'tv_gengduo1'");
        view = (View) finder.findRequiredView(source, R.id.rv_supermiaosha, "field 'rv_supermiaosha'");
        target.rv_supermiaosha = (RecyclerView) finder.castView(view, R.id.rv_supermiaosha, "field 'rv_supermiaosha'");
        // From here some field names differ from their ids, for example ivAdvertising for
        // iv_advertising; the description string always follows the field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising'");
        target.ivAdvertising = (ImageView) finder.castView(view, R.id.iv_advertising, "field 'ivAdvertising'");
        view = (View) finder.findRequiredView(source, R.id.iv_xindong, "field 'ivxindong'");
        target.ivxindong = (ImageView) finder.castView(view, R.id.iv_xindong, "field 'ivxindong'");
        view = (View) finder.findRequiredView(source, R.id.rl_ten_fenlei, "field 'rltenFenlei'");
        target.rltenFenlei = (RelativeLayout) finder.castView(view, R.id.rl_ten_fenlei, "field 'rltenFenlei'");
        view = (View) finder.findRequiredView(source, R.id.ll_bigband, "field 'll_bigband'");
        target.ll_bigband = (LinearLayout) finder.castView(view, R.id.ll_bigband, "field 'll_bigband'");
        view = (View) finder.findRequiredView(source, R.id.gv_bigband, "field 'gv_bigband'");
        target.gv_bigband = (GridViewNoScroll) finder.castView(view, R.id.gv_bigband, "field 'gv_bigband'");
        view = (View) finder.findRequiredView(source, R.id.lv_qingquzhoubian, "field 'lv_qingquzhoubian'");
        target.lv_qingquzhoubian = (ListViewNoScroll) finder.castView(view, R.id.lv_qingquzhoubian, "field 'lv_qingquzhoubian'");
    }

    /**
     * Drops every reference set by inject so the fragment stops holding the old view tree.
     * PurchaseFragment calls this through ButterKnife.reset in onDestroyView, and any later read
     * of these fields sees null.
     */
    @Override
    public void reset(T target) {
        target.g_guanggao = null;
        target.rl_suibianguangguang = null;
        target.rl_guangguang = null;
        target.rl_everyday_updata = null;
        target.tv_guangguang11 = null;
        target.tv_everyday_11 = null;
        target.i_ll_guanggao_zhishiqi = null;
        target.index_floor2_gridview = null;
        target.rl_supermiaosha1 = null;
        target.rl_supermiaosha = null;
        target.id_one_footer1 = null;
        target.daojishi1 = null;
        target.item_countdown1 = null;
        target.hour2 = null;
        target.minute2 = null;
        target.second2 = null;
        target.tv_gengduo1 = null;
        target.rv_supermiaosha = null;
        target.ivAdvertising = null;
        target.ivxindong = null;
        target.rltenFenlei = null;
        target.ll_bigband = null;
        target.gv_bigband = null;
        target.lv_qingquzhoubian = null;
    }
}
