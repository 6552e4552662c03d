/*
 * Shows a list of messages, each a JsonMap, with an icon and time picked by message type, a title,
 * content text, and a badge shown only when MessageNum is not zero. In selection mode, set by
 * isShow, each row shows a mark that a tap toggles in choseList, a list shared with the caller.
 * The adapter then redraws so the mark follows. Rows are recycled through a ButterKnife ViewHolder
 * kept in the view's tag.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class ShareDrenMessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<JsonMap<String , Object>> data;
    /**
     * Public and read on every bind, so a caller can flip it and call notifyDataSetChanged to show
     * or hide the marks.
     */
    public boolean isShow;
    /**
     * The caller's list itself, not a copy: selections made here are seen by the caller, and
     * selections the caller adds show after a redraw.
     */
    private final ArrayList<JsonMap<String, Object>> choseList;

    public ShareDrenMessageListAdapter(Context context, List<JsonMap<String , Object>> list,ArrayList<JsonMap<String , Object>> choseList,boolean isShow) {
        this.context = context;
        this.data = list;
        this.choseList = choseList;
        this.isShow = isShow;
    }

    @Override
    public int getCount() {
        return data.size();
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
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_share_dren_message,null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder =(ViewHolder) convertView.getTag();
        final JsonMap<String , Object> map = data.get(position);
        // Logs the whole data list on every bind of every row.
        Log.i("time",""+data);
        viewHolder.itemTitle.setText(map.getStringNoNull("MsgStr"));
        viewHolder.itemContent.setText(map.getStringNoNull("Content"));
        final int msgType = map.getInt("MsgType");
        // MsgType picks the icon and the map key that holds the time text. Type 0 clears the time
        // text, and values outside 0 to 9 change neither icon nor time.
        if(msgType == 0){
            viewHolder.itemTypeImage.setImageResource(R.mipmap.message_new_people);
            viewHolder.itemTime.setText("");
        }else if(msgType == 2){
            viewHolder.itemTypeImage.setImageResource(R.drawable.taoshe);
            viewHolder.itemTime.setText(map.getStringNoNull("TaosheTimeStr"));

        }else if(msgType == 3 || msgType == 1){

            viewHolder.itemTypeImage.setImageResource(R.drawable.wallet1);
            viewHolder.itemTime.setText(map.getStringNoNull("WalletTimeStr"));
        }else if(msgType == 4 || msgType == 6 || msgType == 5){
            viewHolder.itemTypeImage.setImageResource(R.drawable.talk);
            viewHolder.itemTime.setText(map.getStringNoNull("DongtaiTime"));
        }else if(msgType == 8 || msgType == 7){
            viewHolder.itemTypeImage.setImageResource(R.drawable.friend);
            viewHolder.itemTime.setText(map.getStringNoNull("MiyouTime"));

        }else if(msgType == 9){
            viewHolder.itemTypeImage.setImageResource(R.drawable.privateletter);
            viewHolder.itemTime.setText(map.getStringNoNull("SixinTimeStr"));
        }
        // contains and remove compare maps with JsonMap's equals, so the mark follows whatever
        // that method treats as the same row.
        if (choseList.contains(map)) {
            viewHolder.itemChose.setImageResource(R.drawable.select_selected);
        }else{
            viewHolder.itemChose.setImageResource(R.drawable.select_unselected);
        }

        // The mark's image is set even when hidden, so it is already right when isShow turns true.
        if (isShow) {
            viewHolder.itemChose.setVisibility(View.VISIBLE);
        }else {
            viewHolder.itemChose.setVisibility(View.GONE);
        }
        // Set on each bind so the listener captures the map of the row now shown, not of a row
        // this view showed before.
        viewHolder.itemChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles this row's map in the shared list and redraws, so the mark then
                // shows the new state.
                if (choseList.contains(map)) {
                    choseList.remove(map);
                } else {
                    choseList.add(map);
                }
                notifyDataSetChanged();
            }
        });
        int messageNum = map.getInt("MessageNum");
        // Only an exact zero hides the badge; any other value, negative included, shows it, and
        // the badge's text is not set here.
        if (messageNum == 0) {
            viewHolder.itemMessageNum.setVisibility(View.GONE);
        }else {
            viewHolder.itemMessageNum.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.item_chose)
        ImageView itemChose;
        @InjectView(R.id.item_type_image)
        ImageView itemTypeImage;
        @InjectView(R.id.item_title)
        TextView itemTitle;
        @InjectView(R.id.item_time)
        TextView itemTime;
        @InjectView(R.id.ll_item_top)
        LinearLayout llItemTop;
        @InjectView(R.id.item_content)
        TextView itemContent;
        @InjectView(R.id.tv_message_number)
        TextView itemMessageNum;
        ViewHolder(View view) {
            ButterKnife.inject(this , view);
        }
    }
}
