/*
 * Lists brand entries with a picture, title and description from JSON maps in an AdapterView.
 * setItem copies the maps into an owned list and refreshes it. getView reuses rows through a
 * tagged ViewHolder and loads the Path image with Picasso, with the memory cache bypassed for both
 * reading and writing.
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

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class BigbandAdapter extends BaseAdapter{
    private Context context;
    private  List<JsonMap<String,Object>> mData;

    public BigbandAdapter(Context context) {
        this.context = context;
        mData=new ArrayList<>();
    }
    /**
     * Clears the list, then copies, so the caller's list is not kept. Passing null fails at
     * addAll.
     */
    public void setItem(List<JsonMap<String,Object>> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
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
        ViewHolder viewHolder = null;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            // With a null root, the layout_ attributes on the row XML's top view are not applied,
            // and the list gives the row default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bigband, null);

            viewHolder.iv_bigband = (ImageView) convertView.findViewById(R.id.iv_bigband);
            viewHolder.tv_bigband_desc = (TextView) convertView.findViewById(R.id.tv_bigban_desc);
            viewHolder.tv_bigband_title = (TextView) convertView.findViewById(R.id.tv_bigband_title);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JsonMap<String,Object> map=mData.get(position);
        String path=map.getStringNoNull("Path");
        // An empty path cancels any pending Picasso request on the recycled ImageView, so an older
        // image cannot land over the default gridview_1.
        if (TextUtils.isEmpty(path)){
            Picasso.with(context).cancelRequest(viewHolder.iv_bigband);
            viewHolder.iv_bigband.setImageResource(R.drawable.gridview_1);
        }else {
            // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out of it, so
            // each bind loads the image again.
            Picasso.with(context).load(path).placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.iv_bigband);
        }

        String title=map.getStringNoNull("Title");
        viewHolder.tv_bigband_title.setText(title);
        String Describe=map.getStringNoNull("Describe");
        viewHolder.tv_bigband_desc.setText(Describe);

        return convertView;
    }
    public class ViewHolder{
        ImageView iv_bigband;
        TextView tv_bigband_desc;
        TextView tv_bigband_title;
    }
}
