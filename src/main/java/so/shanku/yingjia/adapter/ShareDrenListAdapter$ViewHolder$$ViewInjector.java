/*
 * Binds the eight view fields of ShareDrenListAdapter.ViewHolder to one row's views by resource id
 * and clears them again. ButterKnife runs inject from the holder's constructor, and reset releases
 * the same eight references.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ShareDrenListAdapter$ViewHolder$$ViewInjector<T extends ShareDrenListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * For each field, findRequiredView fails when the id is absent from source, and castView fails
     * when the view has another type; the quoted text names the field in the error.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_the_number, "field 'tvTheNumber'");
        target.tvTheNumber = (TextView) finder.castView(view, R.id.tv_the_number, "field 'tvTheNumber'");
        view = (View) finder.findRequiredView(source, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
        target.shareDrenImageUser = (ImageView) finder.castView(view, R.id.share_dren_image_user, "field 'shareDrenImageUser'");
        view = (View) finder.findRequiredView(source, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
        target.shareDrenTextBlewn = (TextView) finder.castView(view, R.id.share_dren_text_blewn, "field 'shareDrenTextBlewn'");
        view = (View) finder.findRequiredView(source, R.id.share_dren_image_level_use, "field 'shareDrenImageLevelUse'");
        target.shareDrenImageLevelUse = (ImageView) finder.castView(view, R.id.share_dren_image_level_use, "field 'shareDrenImageLevelUse'");
        view = (View) finder.findRequiredView(source, R.id.image_have_zan, "field 'imageHaveZan'");
        target.imageHaveZan = (ImageView) finder.castView(view, R.id.image_have_zan, "field 'imageHaveZan'");
        view = (View) finder.findRequiredView(source, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
        target.llLoveAndNumber = (LinearLayout) finder.castView(view, R.id.ll_love_and_number, "field 'llLoveAndNumber'");
        // Some fields take ids under other names: item_mingci fills tvPaiMing and item_dian_zan
        // fills tvZan.
        view = (View) finder.findRequiredView(source, R.id.item_mingci, "field 'tvPaiMing'");
        target.tvPaiMing = (TextView) finder.castView(view, R.id.item_mingci, "field 'tvPaiMing'");
        view = (View) finder.findRequiredView(source, R.id.item_dian_zan, "field 'tvZan'");
        target.tvZan = (TextView) finder.castView(view, R.id.item_dian_zan, "field 'tvZan'");
    }

    /**
     * Nulls each field that inject set, so the holder holds no views of the row.
     */
    @Override public void reset(T target) {
        target.tvTheNumber = null;
        target.shareDrenImageUser = null;
        target.shareDrenTextBlewn = null;
        target.shareDrenImageLevelUse = null;
        target.imageHaveZan = null;
        target.llLoveAndNumber = null;
        target.tvPaiMing = null;
        target.tvZan = null;
    }
}
