/*
 * Binds JSON records to labels in a TagCloudLayout, taking each label's text from SearchContent
 * and colouring records whose IsRed flag is true in the app's main colour. Every record in the
 * list is shown, and a tap reports its position and the owning layout to a TagPositionCallBack.
 */
package so.shanku.yingjia.view.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.HasClickAdapter;

public class TagBaseTextAdapter extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context mContext;
    private TagPositionCallBack mCallBack;
    private TagCloudLayout tagCloud;

    public TagBaseTextAdapter(Context context, List<JsonMap<String, Object>> data,
                        int itemLayoutId, String[] keys, int[] ids,
                        int defaultImgResource, TagPositionCallBack callBack, TagCloudLayout tagView) {
        super(context, data, itemLayoutId, keys, ids, defaultImgResource);
        mContext = context;
        mCallBack = callBack;
        this.data = data;
        tagCloud = tagView;
    }

    @Override
    public int getCount() {
        // No cap applies here, so the count equals the list size; the list must not be null.
        return data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View tagItem = super.getView(position, convertView, parent);
        TextView tagBtn = (TextView) tagItem.findViewById(R.id.search_tv_tag_item);
        // Reads SearchContent, not LabelName; an empty value hides the label.
        String searchConetnt = data.get(position).getStringNoNull("SearchContent");
        boolean isred= data.get(position).getBoolean("IsRed");
        if (TextUtils.isEmpty(searchConetnt)) {
            tagBtn.setVisibility(View.GONE);
        } else {
            // Only the text colour changes; the background is whatever the row layout supplies.
            if(isred){
                tagBtn.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            }else {
                tagBtn.setTextColor(mContext.getResources().getColor(R.color.TextColorGray3));
            }
            tagBtn.setVisibility(View.VISIBLE);
            tagBtn.setText(searchConetnt);
        }

        tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.sendPos(position, tagCloud);
            }
        });
        return tagItem;
    }

    /**
     * A distinct type from TagBaseSendPostsAdapter.TagPositionCallBack despite the same signature,
     * so receivers must implement this nested one.
     */
    public static interface TagPositionCallBack {
        void sendPos(int position, TagCloudLayout tagCloud);
    }
}
