/*
 * Turns a list of JSON tag records into tappable labels for a TagCloudLayout, with the row view
 * supplied by HasClickAdapter. getView styles each label from the record's LabelName and IsRed
 * fields and passes taps to a TagPositionCallBack, together with the row position and the layout
 * given at construction. getCount shows every record when the application's isAssddd flag is set,
 * and otherwise shows at most ten.
 */
package so.shanku.yingjia.view.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.HasClickAdapter;

public class TagBaseSendPostsAdapter extends HasClickAdapter{
    private List<JsonMap<String, Object>> data;
    private Context mContext;
    private TagPositionCallBack mCallBack;
    private TagCloudLayout tagCloud;
    /**
     * Set by the longer constructor and by setboolean; the shorter constructor leaves it false.
     */
    private boolean isDataSize;

    public TagBaseSendPostsAdapter(Context context, List<JsonMap<String, Object>> data,
                                   int itemLayoutId, String[] keys, int[] ids,
                                   int defaultImgResource, TagPositionCallBack callBack,
                                   TagCloudLayout tagView, boolean isDataSize) {
        super(context, data, itemLayoutId, keys, ids, defaultImgResource);
        mContext = context;
        mCallBack = callBack;
        this.data = data;
        tagCloud = tagView;
        this.isDataSize=isDataSize;
    }

    public TagBaseSendPostsAdapter(Context context, List<JsonMap<String, Object>> data,
                                   int itemLayoutId, String[] keys, int[] ids,
                                   int defaultImgResource, TagPositionCallBack callBack,
                                   TagCloudLayout tagView) {
        super(context, data, itemLayoutId, keys, ids, defaultImgResource);
        mContext = context;
        mCallBack = callBack;
        this.data = data;
        tagCloud = tagView;
    }

    /**
     * Stores the flag, then calls notifyDataSetChanged so the attached view asks getCount again
     * and rebuilds its labels.
     */
    public void setboolean(boolean isDataSize){
    this.isDataSize=isDataSize;
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        MyApplication myApplication= (MyApplication) mContext.getApplicationContext();
        Log.e("isDataSize0",""+myApplication.isAssddd);
        // A null or empty list gives zero labels whatever the flag says.
        if(data==null||data.size()==0){
            return  0;
        }else {
            if(myApplication.isAssddd) {
                return data.size();
            }else{
                // 最多显示10个标签
                switch (data.size()) {
                    case 10:
                        return  10;
                    case 9:
                        return  9;
                    case 8:
                        return  8;
                    case 7:
                        return  7;
                    case 6:
                        return  6;
                    case 5:
                        return  5;
                    case 4:
                        return  4;
                    case 3:
                        return  3;
                    case 2:
                        return  2;
                    case 1:
                        return  1;
                    default:
                        return  10;
                }

            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The base class supplies the row view, which must contain search_tv_tag_item for the cast
        // below to succeed.
        View tagItem = super.getView(position, convertView, parent);
        TextView tagBtn = (TextView) tagItem.findViewById(R.id.search_tv_tag_item);
        String searchConetnt = data.get(position).getStringNoNull("LabelName");
        boolean isred= data.get(position).getBoolean("IsRed");
        // A blank LabelName hides the label, but the row keeps its position and still gets a click
        // listener.
        if (TextUtils.isEmpty(searchConetnt)) {
            tagBtn.setVisibility(View.GONE);
        } else {
            // Both colour and background are set on every call because a recycled convertView may
            // still carry the previous row's styling.
            if(isred){
                tagBtn.setTextColor(mContext.getResources().getColor(R.color.TextColorWhite));
                tagBtn.setBackgroundResource(R.drawable.lab_line_red);
            }else {
                tagBtn.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tagBtn.setBackgroundResource(R.drawable.lab_line_gray);
            }
            tagBtn.setVisibility(View.VISIBLE);
            tagBtn.setText(searchConetnt);
        }

        // The captured final position means a recycled view gets a fresh listener bound to the row
        // it now shows.
        tagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.sendPos(position, tagCloud);
            }
        });
        return tagItem;
    }

    /**
     * Gets the tapped row index and the TagCloudLayout given to the adapter, so a receiver shared
     * by several clouds can tell them apart.
     */
    public static interface TagPositionCallBack {
        void sendPos(int position, TagCloudLayout tagCloud);
    }
}
