/*
 * Shows a list of friend rows built from JSON maps, each with an avatar, name, signature and level
 * icon, and opens that friend's home page when a row is tapped. getView inflates
 * item_my_index_contacts only when no recycled view is given, stores a ViewHolder in the view's
 * tag, and refills every field on each call. The list given to the constructor is kept as is, not
 * copied, so changes to it appear after notifyDataSetChanged.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.utils.CircleTransform;

public class IndexFreindsTwoAdapter extends BaseAdapter {
    /**
     * getCount and getView read this list directly, so it must not be null.
     */
    private final List<JsonMap<String, Object>> data;
    private Context context;

    public IndexFreindsTwoAdapter(Context context, List<JsonMap<String,Object>> dataList) {
        this.context = context;
        this.data = dataList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_index_contacts, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder is read back from the tag for both new and recycled views, so a recycled row
        // reuses the holder set when it was first inflated.
        holder = (ViewHolder) convertView.getTag();
        final JsonMap<String, Object> map = data.get(position);

        Log.i("map", "" + map + "");
        holder.title.setText(map.getStringNoNull("UserName"));
        holder.tv_sign.setText(map.getStringNoNull("UserSignature"));
        String photo = map.getStringNoNull("Photo");
        // An empty Photo sets the userface drawable directly, which also replaces a recycled row's
        // old avatar. Otherwise Picasso crops the image round, neither reads nor writes its memory
        // cache, and shows userface while loading and on error.
        if (!TextUtils.isEmpty(photo)){

            Picasso.with(context).load(photo).
                    placeholder(R.drawable.userface).
                    error(R.drawable.userface).
                    transform(new CircleTransform()).
                    memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE).
                    into(holder.imageFriends);

        } else {
            holder.imageFriends.setImageResource(R.drawable.userface);
        }

        int levelId = map.getInt("LevelId");
        // LevelId selects the level icon through GradeUtils.
        GradeUtils.setGradeImage(levelId, holder.levelImage);
        // A new listener replaces the old one on each bind, so a recycled row opens the user at
        // its current position. The map is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomePageActivity.class);
                // UserInfoId is passed to HomePageActivity as the userId extra.
                intent.putExtra("userId",map.getStringNoNull("UserInfoId"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The fields stay package-private because the generated injector assigns them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.image_friends)
        ImageView imageFriends;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.tv_sign)
        TextView tv_sign;
        @InjectView(R.id.level_image)
        ImageView levelImage;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
