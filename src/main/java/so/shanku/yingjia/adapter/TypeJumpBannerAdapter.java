/*
 * Lists banner pictures from maps given through setNewItemData, each loaded from "Path". The
 * banner_1 drawable serves as the placeholder, the error picture and the empty-path picture.
 * Tapping a picture passes that row's map to JumpUtils.toJumpeActivity.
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

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.ToolsUtils;

/**
 * 精彩推荐横幅: one banner per row ("Path"), as high as the screen width times 0.5547; a tap
 * opens what the banner links to (JumpUtils).
 */
public class TypeJumpBannerAdapter extends BaseAdapter {

    private Context mContext;
    private List<JsonMap<String, Object>> data;

    /**
     * Starts with an empty list, so getCount is 0 until setNewItemData is called.
     */
    public TypeJumpBannerAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setNewItemData(List<JsonMap<String, Object>> data) {
        // The caller's list is kept by reference and the view is redrawn. Null is allowed and
        // counts as empty in getCount.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(mContext, R.layout.item_banner_image, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.iv_banner_image);
        // This is called on every bind with this list's own ratio, 0.5546666666666666.
        ToolsUtils.setViewHigh(mContext, img, 0.5546666666666666);
        final JsonMap<String, Object> map = data.get(position);
        String path = map.getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            // Cancelling first stops an earlier Picasso load into a reused view from replacing
            // banner_1 later.
            Picasso.with(mContext).cancelRequest(img);
            img.setImageResource(R.drawable.banner_1);
        } else {
            Picasso.with(mContext).load(path).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).into(img);
        }
        // The listener is set on every bind, which replaces that of a reused view, so a tap always
        // uses the map of the row now shown.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toJumpeActivity(mContext, map);
            }
        });
        return convertView;
    }
}
