/*
 * Binds post cells through HasClickAdapter's from/to mapping, then sizes each cell's image from
 * the width passed in. It loads the post's "OneImage" with Picasso, falling back to icon_order,
 * and puts the title into index_tv.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 帖子网格: each cell shows the post's first image, and its title. Two cells share the
 * width the screen passes (screen width less its margins), so an image is half of it, square.
 */
public class PostsDataAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;
    /**
     * Pixel width the screen passes for two cells together; only half of it is used, as each
     * image's height.
     */
    private int width;

    public PostsDataAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int width) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        JsonMap<String, Object> post = data.get(position);
        ImageView img = (ImageView) v.findViewById(R.id.index_aiv);
        ViewGroup.LayoutParams param = img.getLayoutParams();
        // Integer division: a width of 700 gives a height of 350, and 701 also gives 350. Only the
        // height changes, and the width stays as the layout sets it.
        param.height = width / 2;
        img.setLayoutParams(param);
        String path = post.getStringNoNull("OneImage");
        if (TextUtils.isEmpty(path)) {
            // Cancelling first stops an earlier row's pending load from landing on this recycled
            // view after the fallback is set.
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.icon_order);
        } else {
            // icon_order shows while the image loads and stays if the load fails.
            Picasso.with(context).load(path).placeholder(R.drawable.icon_order).error(R.drawable.icon_order).into(img);
        }
        ((TextView) v.findViewById(R.id.index_tv)).setText(post.getStringNoNull("Title"));
        return v;
    }
}
