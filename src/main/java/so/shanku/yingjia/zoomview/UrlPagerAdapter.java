/*
 * Builds each page as an ImageView that fills the pager and loads its picture with Picasso from
 * the address at that position. Long presses go to the listener set on the base adapter. The
 * returned view is the page object that the base class compares and removes.
 */
package so.shanku.yingjia.zoomview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each page loads one picture from its URL; a long press on it goes to the long-click listener.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = mResources.get(position);
        // An empty or null address leaves the page blank instead of handing it to Picasso.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).into(image);
        }
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is read at press time, so a listener set after the page was built
                // still gets the press.
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(position);
                }
                // The press counts as handled even when there is no listener.
                return true;
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }
}
