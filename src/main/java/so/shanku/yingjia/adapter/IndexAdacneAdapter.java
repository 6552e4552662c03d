/*
 * Binds home-screen entries: after the superclass builds each row, getView loads the entry's Path
 * image with Glide into index_aiv and writes Title2 into index_tv. The row count comes from the
 * data list, and a null list counts as zero rows.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class IndexAdacneAdapter extends HasClickAdapter {
    private    List<JsonMap<String, Object>> data;
    private Context context;
    private  String[] from;
    private int[] to;

    public IndexAdacneAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, List<JsonMap<String, Object>> getHomeButton) {
        super(context, data, resource, from, to, defaultImgResource);
        // The same list is kept with its JsonMap type so getStringNoNull can be called on its
        // items.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.from = from;
        this.to = to;
        this.imageData = getHomeButton;

    }

    private final List<JsonMap<String, Object>> imageData;

    /**
     * A null data list yields zero rows instead of an exception.
     */
    public int getCount() {
        return data == null?0:data.size();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView imageView = (ImageView) v.findViewById(R.id.index_aiv);
        TextView textView = (TextView) v.findViewById(R.id.index_tv);
        JsonMap<String, Object> imageMap = data.get(position);
        // An empty Path skips Glide and falls through to the fallback drawable.
        if (!TextUtils.isEmpty(imageMap.getStringNoNull("Path"))) {
            // Disk caching is off, so each bind requests the image again, and a thumbnail at one
            // tenth of full size shows while the full image loads.
            Glide
                    .with(context)
                    .load(imageMap.getStringNoNull("Path"))
                    .placeholder(R.drawable.gridview_1)//占位图
                    .error(R.drawable.gridview_1)//错误图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用磁盘缓存
                    .thumbnail(0.1f)//设置缩略图
                    .into(imageView);
        } else {
            // Clearing cancels any Glide load still aimed at this reused ImageView, so it cannot
            // replace the fallback drawable afterwards.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.gridview_1);
        }
        textView.setText(imageMap.getStringNoNull("Title2"));
        return v;
    }
}
