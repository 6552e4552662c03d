package so.shanku.yingjia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 商品详情轮播图: one cell per product image, its "Path" loaded into the image view; the gallery
 * shows exactly as many cells as images.
 */
public class ProductInfoBannerListAdapter extends HasClickAdapter {

    public ProductInfoBannerListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
