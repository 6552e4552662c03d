/*
 * Builds the rows of a list of like and comment notices, each showing who acted, whether they
 * liked or commented, the post's image and text, and the time. data and choseList are the caller's
 * lists, kept by reference, so rows read whatever those lists hold at bind time, and taps on the
 * select icon change choseList for the caller. isShow decides whether the select icon appears.
 * Tapping the avatar opens HomePageActivity and tapping the post block opens PostDetailActivity;
 * both start from the Context given at construction, which must be a SaySayStateActivity.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.postsactivity.PostDetailActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.SaySayStateActivity;
import so.shanku.yingjia.utils.CircleTransform;

/**
 * 说一说状态列表适配器
 */
public class SaySayStateAdapter extends BaseAdapter {
    private final Context context;
    private final List<JsonMap<String, Object>> data;
    private final List<JsonMap<String, Object>> choseList;
    /**
     * Public so the owner can switch edit mode; the change only shows after notifyDataSetChanged,
     * because visibility is applied in getView.
     */
    public boolean isShow;

    /**
     * @param context  上下文
     * @param data     数据
     * @param choseList 选中列表
     * @param isShow   是否显示编辑
     */
    public SaySayStateAdapter(Context context, List<JsonMap<String, Object>> data, List<JsonMap<String, Object>> choseList, boolean isShow) {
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

    /**
     * Returns null for every position; rows are only reachable through the caller's data list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates a row and attaches a holder only when no view is recycled; recycled rows keep
        // their holder in the tag, which the next line reads in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_say_state, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        }
        vh = (ViewHolder) convertView.getTag();
        Log.i("papappa", "" + data);
        String createTimeStr = data.get(position).getStringNoNull("CreateTimeStr");
        vh.mTvTime.setText(createTimeStr);//时间
        // A MsgType of 6 shows "赞了" (liked); any other value, such as 5, shows "评论了" (commented).
        if (data.get(position).getInt("MsgType") == 6) { //MsgType 6 为赞，其余为评论
            vh.mTvZanType.setText("赞了");
        } else {
            vh.mTvZanType.setText("评论了");
        }

        JsonMap<String, Object> userInfoMsg = data.get(position).getJsonMap("UserInfoMsg");
        String zanPhoto = userInfoMsg.getStringNoNull("photo");//赞头像
        // With no photo, any pending Picasso load aimed at this recycled ImageView is cancelled
        // first, so an earlier row's avatar cannot arrive after the default is set.
        if (!TextUtils.isEmpty(zanPhoto)) {
            // NO_CACHE and NO_STORE skip reading and writing Picasso's memory cache, so each bind
            // loads the image again; CircleTransform makes the avatar round.
            Picasso.with(context).load(zanPhoto).placeholder(R.drawable.userface)
                    .error(R.drawable.userface).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .transform(new CircleTransform())
                    .priority(Picasso.Priority.HIGH).into(vh.mZanImageUser);
        } else {
            Picasso.with(context).cancelRequest(vh.mZanImageUser);
            vh.mZanImageUser.setImageResource(R.drawable.userface);
        }
        vh.mZanUserTv.setText(userInfoMsg.getStringNoNull("realName"));//赞名字
        vh.tv_tiezi_title.setText(userInfoMsg.getStringNoNull("realName"));//发帖name
        JsonMap<String, Object> postContentMsg = data.get(position).getJsonMap("PostContentMsg");
        String oneImage = postContentMsg.getStringNoNull("OneImage");
        // The other branch sets the image view back to VISIBLE because a recycled row may have
        // been hidden.
        if (TextUtils.isEmpty(oneImage)) {
            vh.mMySayImage.setVisibility(View.GONE); //是否显示图片
        } else {
            vh.mMySayImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(oneImage).placeholder(R.drawable.banner_1)
                    .error(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH).into(vh.mMySayImage);//发帖图片
        }

        // 0xFFFFFF & joinColor drops the alpha byte and %06X prints six hex digits, e.g.
        // 0xFF1A2B3C becomes "1A2B3C" for the font tag below.
        int joinColor = context.getResources().getColor(R.color.app_main_color);
        int joinColorBlack = context.getResources().getColor(R.color.TextColorBlack);
        // This local shadows the context field and is final so the listeners can use it; the cast
        // throws ClassCastException if the adapter was built with any other Context.
        final SaySayStateActivity context = (SaySayStateActivity) this.context;
        // The row's userName is drawn in the main app color, followed directly by the post Content
        // in gray #4D4D4D with no separator.
        vh.mMyCon.setText(Html.fromHtml("<font color='#" + String.format("%06X", 0xFFFFFF & joinColor) + "'>" + data.get(position).getStringNoNull("userName") + "</font>" +
                "<font color='#4D4D4D'>" + postContentMsg.getStringNoNull("Content") + "</font>"));//发帖信息
        final JsonMap<String, Object> map = data.get(position);
        // Selection is checked with contains, so it depends on JsonMap equality rather than on
        // position.
        if (choseList.contains(map)) {
            vh.item_chose.setImageResource(R.drawable.hook);
        } else {
            vh.item_chose.setImageResource(R.drawable.select_unselected);
        }
        if (isShow) {
            vh.item_chose.setVisibility(View.VISIBLE);
        } else {
            vh.item_chose.setVisibility(View.GONE);
        }
        // Adds the row to choseList, or removes it if already there, and redraws, so the hook
        // image is updated by the next bind.
        vh.item_chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choseList.contains(map)) {
                    choseList.remove(map);
                } else {
                    choseList.add(map);
                }
                notifyDataSetChanged();
            }
        });
        // Reads the row again with data.get(position) at tap time, so the user id comes from
        // whatever row sits at that index then.
        vh.mZanImageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("userId", data.get(position).getJsonMap("UserInfoMsg").getStringNoNull("UserInfoId"));
                context.startActivity(intent);
            }
        });
        vh.rlMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the user id as msg1, PostContentId as msg2 and the post Title as msg3,
                // all read from the row at tap time.
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("msg1", data.get(position).getJsonMap("UserInfoMsg").getStringNoNull("UserInfoId"));
                intent.putExtra("msg2", data.get(position).getStringNoNull("PostContentId"));
                intent.putExtra("msg3", data.get(position).getJsonMap("PostContentMsg").getStringNoNull("Title"));

                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views; ButterKnife.inject fills every field from item_say_state by its
     * InjectView id.
     */
    static class ViewHolder {
        @InjectView(R.id.zan_image_user)
        ImageView mZanImageUser;//赞头像
        @InjectView(R.id.zan_user_tv)
        TextView mZanUserTv;//赞姓名
        @InjectView(R.id.my_say_image)
        ImageView mMySayImage;//发的帖子图
        @InjectView(R.id.my_con)
        TextView mMyCon;//发帖内容
        @InjectView(R.id.tv_time)
        TextView mTvTime;//赞时间
        @InjectView(R.id.tv_zan_type)
        TextView mTvZanType;//赞还是评论
        @InjectView(R.id.item_chose)
        ImageView item_chose;

        @InjectView(R.id.my_ll)
        RelativeLayout rlMy;

        @InjectView(R.id.tv_tiezi_title)
        TextView tv_tiezi_title;
        @InjectView(R.id.tv_tiezifabu_time)
        TextView tv_tiezifabu_timel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
