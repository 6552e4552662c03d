/*
 * Shows one picture per map in a plain list using the item_banner_image layout, loading each map's
 * "Path" with Picasso into iv_banner_image. An empty path gets the gridview_1 drawable, which also
 * stands in while a picture loads and when a load fails.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.ToolsUtils;

/**
 * 分类广告图: one full-width picture ("Path") per row; the screen handles the tap.
 */
public class TypeImageDataAdapter extends BaseAdapter {

    private Context context;
    private List<JsonMap<String, Object>> data;

    public TypeImageDataAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_banner_image, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.iv_banner_image);
        // This is called on every bind with the ratio 0.32, the value this list passes for its
        // pictures' height.
        ToolsUtils.setViewHigh(context, img, 0.32);
        String path = data.get(position).getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            // Cancelling first keeps an earlier load into the reused view from overwriting the
            // default picture.
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(context).load(path).placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1).into(img);
        }
        return convertView;
    }
}
