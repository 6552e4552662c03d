/*
 * Shows an array of drawable ids as grid cells, inflating the given layout and setting each id
 * into its iv_icon image.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import so.shanku.yingjia.R;

/**
 * 服务图标: one cell per drawable id.
 */
public class IndexGridViewAdapter extends BaseAdapter {

    private Context context;
    private int[] imgs;
    private int resource;

    public IndexGridViewAdapter(Context context, int[] imgs, int resource) {
        this.context = context;
        this.imgs = imgs;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid.
        return imgs == null ? 0 : imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id itself, boxed as an Integer.
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout passed to the constructor must contain an ImageView with id iv_icon,
            // which the line below sets on every bind.
            convertView = View.inflate(context, resource, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(imgs[position]);
        return convertView;
    }
}
