package so.shanku.yingjia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 品牌列表: one row per brand, its "text" in the title view.
 */
public class TypeBrandListViewAdapter extends HasClickAdapter {

    public TypeBrandListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
