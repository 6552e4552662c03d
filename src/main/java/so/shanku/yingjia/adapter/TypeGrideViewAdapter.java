/*
 * Shows hot-sale items in grid cells. getView inflates item_hotsale_type only when no recycled
 * view is supplied, and caches the found child views in a ViewHolder stored as the tag. On each
 * call it sets the image from Path and the title and price texts from the item's JSON map. Images
 * load through Picasso with memory caching off, and gridview_1 stands in while loading, on error,
 * or when Path is empty.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

public class TypeGrideViewAdapter extends BaseAdapter {

    private final List<JsonMap<String, Object>> mData;
    private Context mContext = null;

    public TypeGrideViewAdapter(Context context, List<JsonMap<String, Object>> list_jsonMap) {

        mContext = context;
        this.mData = list_jsonMap;

    }

    @Override
    public int getCount() {

        return mData.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // With a null parent, the layout parameters on the XML root are not applied to the
            // inflated view.
            view = mInflater.inflate(R.layout.item_hotsale_type, null);

            holder.hot_image = (ImageView) view.findViewById(R.id.hot_image);
            holder.hot_product_title = (TextView) view.findViewById(R.id.hot_product_title);
            holder.tv_money_sign = (TextView) view.findViewById(R.id.tv_money_sign);
            holder.hot_tv_price = (TextView) view.findViewById(R.id.hot_tv_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String path = mData.get(position).getStringNoNull("Path");

        // An empty path sets the drawable directly instead of asking Picasso, so no request is
        // made for such rows.
        if (TextUtils.isEmpty(path)) {
            holder.hot_image.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(mContext)
                    .load(path).placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE).into(holder.hot_image);
        }
        holder.hot_product_title.setText(mData.get(position).getStringNoNull("Title"));

        holder.hot_tv_price.setText(mData.get(position).getStringNoNull("ShowPrice "));

        return view;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {

        ImageView hot_image;
        TextView hot_product_title;
        TextView tv_money_sign;
        TextView hot_tv_price;

    }

}
