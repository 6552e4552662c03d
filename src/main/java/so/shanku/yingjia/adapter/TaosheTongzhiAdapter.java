/*
 * Fills a list of notification rows from JSON maps, each showing a creation time, a title, a
 * banner image and the content text. getView inflates item_taoshetongzhi only when no recycled
 * view is passed, and it keeps the ButterKnife-bound ViewHolder in the view's tag. On every call
 * it rebinds all fields from data at that position. Images load through Picasso with memory
 * caching off, and a fixed banner drawable stands in when Path is empty or the load fails.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

/**
 * 陶设馆通知适配器
 */
public class TaosheTongzhiAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; after changing it the owner must call notifyDataSetChanged,
     * because getCount and getView read it live.
     */
    private final List<JsonMap<String, Object>> data;
    private final ArrayList<JsonMap<String, Object>> choseList;
    public boolean isShow;


    public TaosheTongzhiAdapter(Context context, List<JsonMap<String, Object>> data, ArrayList<JsonMap<String, Object>> choseList, boolean isShow) {
        super();
        this.context = context;
        this.data = data;
        this.choseList = choseList;
        this.isShow = isShow;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Only a fresh view gets a new holder; a recycled view already carries its holder in the
        // tag, which the next line reads back in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_taoshetongzhi, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        JsonMap<String, Object> jsonMap = data.get(position);
        holder.tv_time.setText(jsonMap.getStringNoNull("CreateTimeStr"));// 时间
        holder.tv_title_taoshe.setText(jsonMap.getStringNoNull("Title"));// 标题
        String path = jsonMap.getStringNoNull("Path");
        Log.i("path1", path);
        if (TextUtils.isEmpty(path)) {
            // Cancelling first matters for recycled rows: a load started for an earlier position
            // that had a path could otherwise finish later and replace the banner drawable set
            // here.
            Picasso.with(context).cancelRequest(holder.iv_image_taoshe);
            holder.iv_image_taoshe.setImageResource(R.drawable.banner_1);
        } else {
            Picasso.with(context)
                    .load(path).placeholder(R.drawable.banner_1).error(R.drawable.banner_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE).into(holder.iv_image_taoshe);
        }
        holder.tv_desc_taoshe.setText(jsonMap.getStringNoNull("Content"));// 通知内容
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.tv_title_taoshe)
        TextView tv_title_taoshe;
        @InjectView(R.id.iv_image_taoshe)
        ImageView iv_image_taoshe;
        @InjectView(R.id.tv_desc_taoshe)
        TextView tv_desc_taoshe;
        @InjectView(R.id.rl_taoshe)
        RelativeLayout rl_taoshe;
        @InjectView(R.id.ll_chakanquanwen)
        LinearLayout ll_chakanquanwen;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
