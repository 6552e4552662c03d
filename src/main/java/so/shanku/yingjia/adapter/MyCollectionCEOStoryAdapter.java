/*
 * Binds CEO story cells through HasClickAdapter's from/to mapping, then loads each story's "Path"
 * picture into img_bg with Picasso, falling back to the ceo_bg drawable.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 她的故事: one cell per CEO story, its picture ("Path") in img_bg and the title, read, comment
 * and flower counts in the views the screen names.
 */
public class MyCollectionCEOStoryAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;

    public MyCollectionCEOStoryAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // Rows must be JsonMap for the reads in getView.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base binds first, and the picture below replaces whatever it set in img_bg.
        View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(R.id.img_bg);
        String path = data.get(position).getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            // With no path, any load pending for this recycled view is cancelled before the
            // fallback is set, so an earlier row's picture cannot replace it.
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.ceo_bg);
        } else {
            // ceo_bg shows while the picture loads and stays if the load fails.
            Picasso.with(context).load(path).placeholder(R.drawable.ceo_bg).error(R.drawable.ceo_bg).into(img);
        }
        return v;
    }
}
