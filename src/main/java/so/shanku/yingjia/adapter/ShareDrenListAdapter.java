/*
 * Shows a ranked list of users, each a JsonMap, in an Android list view. Each row shows the row
 * number, the user's name, photo and level badge, two counts, and a heart drawn filled or empty.
 * Rows are recycled through a ButterKnife ViewHolder kept in the view's tag. A tap on a row's
 * heart area is reported with the row's position to the listener set with
 * setOnItemZanClickListenter; the adapter itself changes no data.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.utils.CircleTransform;

public class ShareDrenListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Holds the caller's list itself, so rows follow changes to it once the adapter is told to
     * redraw; a null list makes getCount throw.
     */
    private final List<JsonMap<String , Object>> dataList;
    /**
     * Null until setOnItemZanClickListenter is called; taps are ignored until then.
     */
    private ItemZanClickListener listener;
    public ShareDrenListAdapter(Context context,List<JsonMap<String , Object>> list) {
        mContext = context;
       this.dataList = list;
    }
    @Override
    public int getCount() {
        return dataList.size();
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
    public View getView(final int position, View convertview, ViewGroup viewGroup) {

        if(convertview == null){
            // With a null root, the layout_ attributes on the row layout's top-level view are not
            // applied.
            convertview = View.inflate(mContext, R.layout.item_share_dren_list,null);
            ViewHolder viewholder = new ViewHolder(convertview);
            convertview.setTag(viewholder);
        }
        ViewHolder viewholder =(ViewHolder) convertview.getTag();
        JsonMap<String , Object> map = dataList.get(position);
        viewholder.shareDrenTextBlewn.setText(map.getStringNoNull("userName"));
        viewholder.tvPaiMing.setText(map.getStringNoNull("Num"));
        viewholder.tvZan.setText(map.getStringNoNull("ZanNum"));
        viewholder.tvTheNumber.setText(map.getStringNoNull("row_number"));
        if(!TextUtils.isEmpty(map.getStringNoNull("photo"))){
            Picasso.with(mContext)
                    .load(map.getStringNoNull("photo"))
                    .placeholder(R.drawable.userface)
                    .error(R.drawable.userface)
                    .transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(viewholder.shareDrenImageUser);

        }else {
            // Cancelling the pending load keeps an earlier photo request from landing in this
            // recycled row after the default face is set.
            Picasso.with(mContext).cancelRequest(viewholder.shareDrenImageUser);
            viewholder.shareDrenImageUser.setImageResource(R.drawable.userface);
        }
        int levelId = map.getInt("LevelId");
        GradeUtils.setGradeImage(levelId, viewholder. shareDrenImageLevelUse);

        int zanNum = map.getInt("Zan");
        // Zan equal to 1 draws the filled heart and colors the count in the main color; any other
        // value draws the empty heart and the gray color.
        if (zanNum == 1) {
            viewholder.imageHaveZan.setImageResource(R.drawable.love_select);
            viewholder.tvZan.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        }else {
            viewholder.imageHaveZan.setImageResource(R.drawable.love_unselect);
            viewholder.tvZan.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));

        }

        // The listener is replaced on each bind, so the position it captures matches the row now
        // shown.
        viewholder.llLoveAndNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.itemClick(position);
            }
        });
        return convertview;
    }

    /**
     * A later call replaces the earlier listener; passing null turns reports off.
     */
    public void setOnItemZanClickListenter(ItemZanClickListener listener){
        this.listener = listener;
    }

    public interface ItemZanClickListener{
        void itemClick(int position);
    }

    static class ViewHolder {
        @InjectView(R.id.share_dren_image_user)
        ImageView shareDrenImageUser;
        @InjectView(R.id.share_dren_text_blewn)
        TextView shareDrenTextBlewn;
        @InjectView(R.id.share_dren_image_level_use)
        ImageView shareDrenImageLevelUse;
        @InjectView(R.id.image_have_zan)
        ImageView imageHaveZan;
        @InjectView(R.id.ll_love_and_number)
        LinearLayout llLoveAndNumber;
        @InjectView(R.id.item_mingci)
        TextView tvPaiMing;
        @InjectView(R.id.item_dian_zan)
        TextView tvZan;
        @InjectView(R.id.tv_the_number)
        TextView tvTheNumber;
        ViewHolder(View view) {
            ButterKnife.inject(this , view);
        }
    }
}
