/*
 * Binds the seven view fields of ShareDrenMessageListAdapter.ViewHolder to one row's views by
 * resource id and nulls them again in reset. ButterKnife runs inject from the holder's
 * constructor.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class ShareDrenMessageListAdapter$ViewHolder$$ViewInjector<T extends ShareDrenMessageListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup fails with the quoted field name when the id is absent from source or the view
     * is of another type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The view local is reused for each lookup; only the cast result is kept.
        view = (View) finder.findRequiredView(source, R.id.item_chose, "field 'itemChose'");
        target.itemChose = (ImageView) finder.castView(view, R.id.item_chose, "field 'itemChose'");
        view = (View) finder.findRequiredView(source, R.id.item_type_image, "field 'itemTypeImage'");
        target.itemTypeImage = (ImageView) finder.castView(view, R.id.item_type_image, "field 'itemTypeImage'");
        view = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = (TextView) finder.castView(view, R.id.item_title, "field 'itemTitle'");
        view = (View) finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
        target.itemTime = (TextView) finder.castView(view, R.id.item_time, "field 'itemTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_item_top, "field 'llItemTop'");
        target.llItemTop = (LinearLayout) finder.castView(view, R.id.ll_item_top, "field 'llItemTop'");
        view = (View) finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
        target.itemContent = (TextView) finder.castView(view, R.id.item_content, "field 'itemContent'");
        // The id tv_message_number fills the field itemMessageNum.
        view = (View) finder.findRequiredView(source, R.id.tv_message_number, "field 'itemMessageNum'");
        target.itemMessageNum = (TextView) finder.castView(view, R.id.tv_message_number, "field 'itemMessageNum'");
    }

    /**
     * Releases each view reference set by inject.
     */
    @Override public void reset(T target) {
        target.itemChose = null;
        target.itemTypeImage = null;
        target.itemTitle = null;
        target.itemTime = null;
        target.llItemTop = null;
        target.itemContent = null;
        target.itemMessageNum = null;
    }
}
