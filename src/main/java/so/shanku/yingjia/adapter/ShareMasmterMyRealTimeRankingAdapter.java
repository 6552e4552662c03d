/*
 * Fills a list of ranking rows from JSON maps; each row shows a user name, a level badge, a round
 * profile photo, a count with a 人 suffix and a position such as "NO.3". Data arrives through
 * setRealTimeRankingData, which replaces the list and refreshes the list view, and getView reuses
 * rows through a ViewHolder kept in each row's tag. Tapping a row starts HomePageActivity for that
 * user and then calls the GoPopShareDismiss callback, so setCallbacke must be called before any
 * row can be tapped.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.MyImageView;

public class ShareMasmterMyRealTimeRankingAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Replaced wholesale by the setter and not copied; may become null, which getCount reports as
     * zero rows.
     */
    private List<JsonMap<String, Object>> mData;

    private GoPopShareDismiss callbacke;

    public ShareMasmterMyRealTimeRankingAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up only on the next
     * refresh.
     */
    public void setRealTimeRankingData(List<JsonMap<String, Object>> t) {
        mData = t;
        this.notifyDataSetChanged();
    }

    public void setCallbacke(GoPopShareDismiss callbacke) {
        this.callbacke = callbacke;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; the holder goes into the tag so recycled rows skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_realtimeranking, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JsonMap<String, Object> jsonMap = mData.get(i);

        String userName = jsonMap.getStringNoNull("userName");
        holder.tvRankingName.setText(userName);

        // The int form drives the badge choice, while the string form tests presence: an empty
        // LevelId hides the badge, and values outside 1 to 10 keep the badge visible with its
        // image unchanged.
        int levelId = jsonMap.getInt("LevelId");
        String levelIDs = jsonMap.getStringNoNull("LevelId");
        if (TextUtils.isEmpty(levelIDs)) {
            holder.ivRankingPhoto.setVisibility(View.GONE);
        } else {
            holder.ivRankingPhoto.setVisibility(View.VISIBLE);
            switch (levelId) {
                case 1:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_one);
                    break;
                case 2:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_two);
                    break;
                case 3:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_three);
                    break;
                case 4:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_four);
                    break;
                case 5:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_five);
                    break;
                case 6:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_six);
                    break;
                case 7:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_seven);
                    break;
                case 8:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_eight);
                    break;
                case 9:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_nine);
                    break;
                case 10:
                    holder.ivRankingPhoto.setImageResource(R.mipmap.vip_ten);
                    break;
            }
        }

        String photo = jsonMap.getStringNoNull("photo");
        // An empty photo starts no load, so the view keeps what it showed before; otherwise the
        // image is cropped to a circle, userface shows while loading and on error, and both
        // memory-cache flags make each bind skip reading and writing Picasso's memory cache.
        if (!TextUtils.isEmpty(photo)) {
            Picasso.with(mContext).load(photo).placeholder(R.drawable.userface).error(R.drawable.userface).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.mivRankingPhoto);
        }

        String num = jsonMap.getStringNoNull("Num");
        // For example a Num of "12" displays as "12人".
        holder.tvRankingNumber.setText(num + "人");

        int row_number = jsonMap.getInt("row_number");
        // A row_number of 3 displays as "NO.3".
        holder.tvRankingRanking.setText("NO." + row_number);

        // A new listener is set on every bind, replacing the old one, so a recycled row opens the
        // user it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("userId", jsonMap.getStringNoNull("userId"));
                mContext.startActivity(intent);
                // Runs after the activity is started; callbacke must already be set, or this call
                // fails.
                callbacke.goDismiss();
            }
        });

        return view;
    }

    /**
     * The annotated fields are filled by ButterKnife.inject from the row view passed to the
     * constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_ranking_ranking)
        TextView tvRankingRanking;
        @InjectView(R.id.miv_ranking_photo)
        MyImageView mivRankingPhoto;
        @InjectView(R.id.tv_ranking_name)
        TextView tvRankingName;
        @InjectView(R.id.iv_ranking_photo)
        ImageView ivRankingPhoto;
        @InjectView(R.id.tv_ranking_number)
        TextView tvRankingNumber;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Implemented by the adapter's owner to react after a row has opened a user's home page.
     */
    public interface GoPopShareDismiss {
        void goDismiss();
    }
}
