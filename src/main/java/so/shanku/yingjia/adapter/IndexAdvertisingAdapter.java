package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 首页广告轮播: the gallery loops, so the count is Integer.MAX_VALUE and every position shows the
 * ad at position % size (the screens start in the middle and map clicks back the same way).
 */
public class IndexAdvertisingAdapter extends HasClickAdapter {

    private List<? extends Map<String, ?>> data;

    public IndexAdvertisingAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null || data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position % data.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position % data.size(), convertView, parent);
    }
}
