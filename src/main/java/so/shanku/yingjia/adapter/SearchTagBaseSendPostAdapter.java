/*
 * Shows search tags. super.getView supplies each row view, and this adapter sets its text from the
 * row's "name" value and forwards taps to the callback with the tapped position and the
 * TagCloudLayout given at construction. It matches the hot tag adapter except that it reads the
 * lowercase "name" key rather than "Name".
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

public class SearchTagBaseSendPostAdapter extends HasClickAdapter {

    private Context mContext;
    private List<JsonMap<String, Object>> data;
    private TagCloudLayout tagCloud;//标签布局
    private TagPositionCallBack mCallBack;

    public interface TagPositionCallBack {
        void sendPos(int position, TagCloudLayout tagCloud);
    }

    /**
     * @param context         上下文
     * @param data            数据源
     * @param resource        每个条目的布局
     * @param from            每个条目的map的key值
     * @param to              ItemView的id
     * @param defaultImgResId 默认图片id
     */
    public SearchTagBaseSendPostAdapter(Context context, List<JsonMap<String, Object>> data, int resource, String[] from,
                                        int[] to, int defaultImgResId, TagPositionCallBack callBack, TagCloudLayout tagCloud) {
        super(context, data, resource, from, to, defaultImgResId);
        this.mContext = context;
        this.mCallBack = callBack;
        this.data = data;
        this.tagCloud = tagCloud;
    }

    public int getCount() {
        // A null data list counts as zero tags.
        return data == null ? 0 : data.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        TextView tagBtn = (TextView) view.findViewById(R.id.search_tv_tag_item);
        String text = data.get(position).getStringNoNull("name");

        tagBtn.setText(text);
        // Each bind sets a fresh listener capturing this position, so a recycled view reports its
        // current index; mCallBack must be non-null.
        tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.sendPos(position, tagCloud);
            }
        });

        return view;

    }
}
