/*
 * Lists the users the current user follows. Each row shows the "Photo" avatar through Picasso with
 * CircleTransform, the "UserName", and the "TotalPosts" and "FanCount" numbers with Chinese
 * suffixes. The adapter owns its list, which starts empty, so getCount is 0 until setItem copies
 * data in.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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
import so.shanku.yingjia.utils.CircleTransform;

/**
 * 我的关注的listView
 */
public class AttentionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; only setItem changes it.
     */
    private List<JsonMap < String, Object>> attentionData;
    public AttentionAdapter(Context context){
        this.context=context;
        attentionData=new ArrayList<JsonMap<String, Object>>();
    }
    /**
     * Copies newData's entries, so later changes to newData do not show until setItem is called
     * again. Passing the same list twice is harmless because it is never the internal list.
     */
    public void setItem(List<JsonMap<String, Object>> newData) {
        attentionData.clear();
        attentionData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attentionData.size();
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
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            // A null parent means the row root's layout_* attributes are not applied.
            view=LayoutInflater.from(context).inflate(R.layout.item_myattention,null);

            holder.iv_use_imgage= (ImageView) view.findViewById(R.id.iv_use_imgage);
            holder.tv_user_name11= (TextView) view.findViewById(R.id.tv_user_name11);
            holder.tv_tiezi_shuliang= (TextView) view.findViewById(R.id.tv_tiezi_shuliang);
            holder.tv_fensi_shuliang= (TextView) view.findViewById(R.id.tv_fensi_shuliang);

            view.setTag(holder);
        }else {

            holder= (ViewHolder) view.getTag();
        }
        JsonMap<String, Object> jsonMap = attentionData.get(i);
        String touxiang = jsonMap.getStringNoNull("Photo");
        // Cancelling the pending request stops an avatar load started for this recycled view's
        // previous user from overwriting the default face.
        if (TextUtils.isEmpty(touxiang)) {
            Picasso.with(context).cancelRequest(holder.iv_use_imgage);
            holder.iv_use_imgage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.userface));
        }else {
            // The userface image stands in while loading and on error; memory caching is skipped
            // and the request runs at high priority.
            Picasso.with(context).load(touxiang).placeholder(R.drawable.userface).error(R.drawable.userface).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE).transform(new CircleTransform()).priority(Picasso.Priority.HIGH).
                    into(holder.iv_use_imgage);
        }

        String useername = jsonMap.getStringNoNull("UserName");
        holder.tv_user_name11.setText(useername);
        int tiezishuliang = jsonMap.getInt("TotalPosts");
        // For example TotalPosts 12 shows "12篇帖子".
        holder.tv_tiezi_shuliang.setText(""+tiezishuliang+"篇帖子");
        int fensishuliang = jsonMap.getInt("FanCount");
        // For example FanCount 3 shows "3个粉丝".
        holder.tv_fensi_shuliang.setText(""+fensishuliang+"个粉丝");
        return view;
    }
    /**
     * Holds the row's views, found once at inflation and kept in the view's tag.
     */
    public class ViewHolder{
        ImageView iv_use_imgage;
        TextView tv_user_name11;
        TextView tv_tiezi_shuliang;
        TextView tv_fensi_shuliang;


    }
}
