/*
 * Renders a list of people from JsonMap rows into item_index_friends views, reusing convertView. A
 * letter header appears above the first row of each initial, which relies on the list being
 * ordered by "Character". Each bind sets fresh click listeners. The follow mark calls toAddAntion,
 * which a subclass overrides to reach its own screen. A tap on the row opens HomePageActivity for
 * that person.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.IndexFrendsActivity;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.utils.CircleTransform;

/**
 * 蜜友/客户/粉丝列表: people sorted by initial ("Character"), a letter header above the first of
 * each letter; photo, name, signature and grade. A tap opens the person's home page; the follow
 * mark, while not followed ("IsGuanZhu"), asks the screen to follow.
 */
public class IndexFriendsAdapter extends BaseAdapter {

    /**
     * Protected so that a subclass can cast it to its own screen in toAddAntion.
     */
    protected Context context;
    private List<JsonMap<String, Object>> data;

    public IndexFriendsAdapter(Context context, List<JsonMap<String, Object>> dataList) {
        this.context = context;
        this.data = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = View.inflate(context, R.layout.item_index_friends, null);
        }
        final JsonMap<String, Object> map = data.get(position);
        String letter = map.getStringNoNull("Character");
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        tvLetter.setText(letter);
        // A header appears only when the letter differs from the row above, e.g. letters A, A, B
        // show headers at positions 0 and 2; a row with an empty letter never shows one.
        boolean first = position == 0 || !letter.equals(data.get(position - 1).getStringNoNull("Character"));
        tvLetter.setVisibility(first && !TextUtils.isEmpty(letter) ? View.VISIBLE : View.GONE);

        ((TextView) convertView.findViewById(R.id.title)).setText(map.getStringNoNull("UserName"));
        ((TextView) convertView.findViewById(R.id.tv_sign)).setText(map.getStringNoNull("UserSignature"));
        ImageView photo = (ImageView) convertView.findViewById(R.id.image_friends);
        String url = map.getStringNoNull("Photo");
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still pending for this recycled view, so an earlier row's photo
            // cannot arrive after the default face is set.
            Picasso.with(context).cancelRequest(photo);
            photo.setImageResource(R.drawable.userface);
        } else {
            // The default face covers both the wait and a failed load, and CircleTransform crops
            // the photo.
            Picasso.with(context).load(url).placeholder(R.drawable.userface).error(R.drawable.userface)
                    .transform(new CircleTransform()).into(photo);
        }
        GradeUtils.setGradeImage(map.getInt("LevelId"), (ImageView) convertView.findViewById(R.id.level_image));

        ImageView antion = (ImageView) convertView.findViewById(R.id.iv_antion);
        // Read once per bind and captured by the listener below, so a row shows a new follow state
        // only after the screen rebinds it.
        final boolean followed = map.getBoolean("IsGuanZhu");
        antion.setImageResource(followed ? R.mipmap.follow_selected_1 : R.mipmap.follow_unselected);
        antion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!followed) {
                    // A tap on a mark that is already followed does nothing.
                    toAddAntion(map.getStringNoNull("UserInfoId"));
                }
            }
        });
        convertView.findViewById(R.id.ll_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person's home page, passing their UserInfoId as userId.
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("userId", map.getStringNoNull("UserInfoId"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /** 关注: the screen sends the request and reloads the list. */
    protected void toAddAntion(String userInfoId) {
        ((IndexFrendsActivity) context).toAddAntion(userInfoId);
    }
}
