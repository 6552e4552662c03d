/*
 * Lists user search results with avatar, name and level label. The adapter owns its list: setItem
 * replaces the contents and setMoreItem appends, each copying the given rows in and redrawing, so
 * callers keep no link to the shown data. getView reuses row views through a ViewHolder1 kept in
 * each view's tag.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.utils.CircleTransform;

public class SearchPeperAdapter extends BaseAdapter {


    private Context mContext;
    private List<JsonMap<String, Object>> data;

    public SearchPeperAdapter(Context context) {
        mContext = context;
        // Created here and never replaced, so data is not null.
        data = new ArrayList<>();
    }

    /**
     * Clears before copying, so only the given rows remain; a null item throws
     * NullPointerException from addAll.
     */
    public void setItem(List<JsonMap<String, Object>> item) {
        data.clear();
        data.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, e.g. 20 shown plus 20 given makes 40.
     */
    public void setMoreItem(List<JsonMap<String, Object>> item) {
        data.addAll(item);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder1 mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder1();
            // With a null root, LayoutInflater ignores the attachToRoot flag and just returns the
            // inflated row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_peper_fragment, null, true);
            mViewHolder.touxiang = (AsyImgView) convertView.findViewById(R.id.touxiang);
            mViewHolder.storeName = (TextView) convertView.findViewById(R.id.store_name);
            mViewHolder.storeShuliang = (ImageView) convertView.findViewById(R.id.store_shuliang);
            mViewHolder.tvStoreShuliang = (TextView) convertView.findViewById(R.id.tv_store_shuliang);
            mViewHolder.rlDengji = (RelativeLayout) convertView.findViewById(R.id.rl_dengji);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder1) convertView.getTag();
        }

        JsonMap<String, Object> item = data.get(position);
        String vendorName = item.getStringNoNull("RealName");      //商家名字
        String vendorLogo = item.getStringNoNull("Photo");      //商家头像
        int levelId = item.getInt("LevelId");
        String levelid = item.getStringNoNull("LevelName");
        // An empty LevelName hides the level block; otherwise the block is shown again, since a
        // recycled row may have been hidden.
        if (TextUtils.isEmpty(levelid)) {
            mViewHolder.rlDengji.setVisibility(View.GONE);
        } else {
            mViewHolder.rlDengji.setVisibility(View.VISIBLE);
        }
        mViewHolder.tvStoreShuliang.setText(levelid);
        // Cancelling first stops a pending load for this recycled view from replacing the default
        // avatar later.
        if (TextUtils.isEmpty(vendorLogo)) {
            Picasso.with(mContext).cancelRequest(mViewHolder.touxiang);
            mViewHolder.touxiang.setImageResource(R.drawable.userface);
        } else {
            // Loads the avatar made round by CircleTransform, bypassing Picasso's memory cache,
            // with the default face shown while it loads.
            Picasso.with(mContext).load(vendorLogo).placeholder(R.drawable.userface).transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mViewHolder.touxiang);
        }
        mViewHolder.storeName.setText("" + vendorName);


        return convertView;
    }

    /**
     * Child views are found once when a row is inflated and are reused from the tag afterwards.
     */
    static class ViewHolder1 {
        AsyImgView touxiang;//头像
        TextView storeName;
        ImageView storeShuliang;
        TextView tvStoreShuliang;

        RelativeLayout rlDengji;
    }
}
