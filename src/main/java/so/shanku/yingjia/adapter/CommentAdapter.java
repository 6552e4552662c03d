/*
 * Binds each comment row through HasClickAdapter's from/to mapping, then sets the avatar, user
 * name, date and text itself from the row's JsonMap.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 服务评论: a row per comment with the default face, the user name, the date and the text.
 */
public class CommentAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;

    public CommentAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The unchecked cast holds only if every row is a JsonMap; otherwise getView fails when it
        // reads the row.
        this.data = (List<JsonMap<String, Object>>) data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base binds first, so the lines below overwrite whatever it set in these views; the
        // avatar is always the default face, whatever the row holds.
        View v = super.getView(position, convertView, parent);
        JsonMap<String, Object> comment = data.get(position);
        ((ImageView) v.findViewById(R.id.item_shopping_message_img)).setImageResource(R.drawable.userface);
        ((TextView) v.findViewById(R.id.item_shooping_message_username)).setText(comment.getStringNoNull("UserName"));
        ((TextView) v.findViewById(R.id.tv_time)).setText(comment.getStringNoNull("Date"));
        ((TextView) v.findViewById(R.id.item_shopping_message_ms)).setText(comment.getStringNoNull("CommentContent"));
        return v;
    }
}
