/*
 * Lets HasClickAdapter bind a row, then replaces the image of the view whose id is to[0] with a
 * Picasso load of the value under key from[0]. It falls back to gridview_1 when that value is null
 * or empty.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 写评价的商品行: from[0] is the image key (loaded as a URL into to[0]), the other keys are text.
 */
public class WritePingPruductAdapter extends HasClickAdapter {

    private List<? extends Map<String, ?>> data;
    private Context context;
    private String[] from;
    /**
     * These are kept because getView needs the first key and the first view id, so from and to
     * must be non-empty and paired.
     */
    private int[] to;

    public WritePingPruductAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = data;
        this.context = context;
        this.from = from;
        this.to = to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(to[0]);
        // Any value type works, since its toString is taken as the URL.
        Object path = data.get(position).get(from[0]);
        if (path == null || TextUtils.isEmpty(path.toString())) {
            img.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(context).load(path.toString()).placeholder(R.drawable.gridview_1).into(img);
        }
        return v;
    }
}
