/*
 * Fills a shop grid. Each cell shows the shop logo from "LogoPath", loaded with Picasso, and the
 * "ShopName" text. The adapter keeps the list passed to its constructor, not a copy. So setItem
 * clears and refills the caller's list, and it must not be given that same list, since clearing it
 * first would leave nothing to copy.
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
import aym.util.log.Log;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * 所有商铺的适配器
 */
public class AllShopAdapter  extends BaseAdapter {

    private Context context;
    /**
     * Same list object the constructor received; getCount reads its size directly.
     */
    private List<JsonMap<String, Object>> mData;

    public AllShopAdapter(Context context, List<JsonMap<String, Object>> twoProductCategory1) {

        this.context=context;
        this.mData=twoProductCategory1;

    }
    /**
     * Replaces the contents in place and redraws; an empty newData leaves the grid empty.
     */
    public void setItem(List<JsonMap<String, Object>> newData) {
        mData.clear();
        mData.addAll(newData);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            viewHolder=new ViewHolder();
            // Inflating with a null parent means the layout_* attributes of the row's root are not
            // applied.
            view=LayoutInflater.from(context).inflate(R.layout.item_quanbufenlei_1,null);
            viewHolder.iv_bigband= (ImageView) view.findViewById(R.id.iv_bigband);
            viewHolder.tv_bigband_desc= (TextView) view.findViewById(R.id.tv_bigban_desc);
            // The holder is stored as the tag, so recycled views skip the findViewById lookups.
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        JsonMap<String, Object> jsonMap = mData.get(i);
        String path = jsonMap.getStringNoNull("LogoPath");
        Log.i("shoppath",path);
        // Cancelling first stops a pending load started for the recycled view's previous shop from
        // later replacing the default image.
        if(TextUtils.isEmpty(path)){
            Picasso.with(context).cancelRequest(viewHolder.iv_bigband);
            viewHolder.iv_bigband.setImageResource(R.drawable.gridview_1);
        }else {
            // NO_CACHE and NO_STORE skip reading and writing Picasso's memory cache, so each bind
            // loads the logo again; the default image covers loading and errors.
            Picasso.with(context).load(path).placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.iv_bigband);
        }
        String desc = jsonMap.getStringNoNull("ShopName");
        viewHolder.tv_bigband_desc.setText(desc);
        return view;
    }
}
