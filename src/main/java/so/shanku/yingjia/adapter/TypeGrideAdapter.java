/*
 * Fills the category grid with square icons and labels sized to a quarter of the screen width left
 * after a fixed 122 dp margin. getView reuses a recycled view and its tagged ViewHolder when given
 * one, and recomputes the sizes on every call. It then sets the name and loads CategotyMobilePic
 * through Picasso, falling back to the banner drawable when that field is empty.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * 分类页面GrideView的适配器
 */
public class TypeGrideAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<JsonMap<String, Object>> typeList;

    public TypeGrideAdapter(Context mContext, List<JsonMap<String, Object>> typeList) {
        this.mContext = mContext;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_type_gride, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ViewGroup.LayoutParams layoutParams = holder.mIvTypeImage.getLayoutParams();
        // Despite the variable name this holds the screen width; the 122 dp subtracted next is
        // taken from that width.
        int screenHeight = ScreenUtil.getScreenWidth(mContext);
        int depx = ScreenUtil.dip2px(mContext, 122);
        int itemall = screenHeight - depx;
        // Example: on a 1080-pixel-wide screen where 122 dp converts to 366 pixels, 714 remain,
        // and a quarter is 178.5, cast down to 178 for both sides of the icon.
        double itemWidth = itemall / 4.0;
        layoutParams.width = (int) itemWidth;
        layoutParams.height = (int) itemWidth;


        holder.mIvTypeImage.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = holder.mItemTypeTv.getLayoutParams();
        layoutParams1.width = (int) itemWidth;
        // Only the label's width is set; its height stays as the layout gave it.
        holder.mItemTypeTv.setLayoutParams(layoutParams1);

        holder.mItemTypeTv.setText(typeList.get(position).getStringNoNull("name"));
        if (!TextUtils.isEmpty(typeList.get(position).getStringNoNull("CategotyMobilePic"))) {
            Picasso.with(mContext).load(typeList.get(position).getStringNoNull("CategotyMobilePic")).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).into(holder.mIvTypeImage);
        } else {
            holder.mIvTypeImage.setImageResource(R.drawable.banner_1);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_type_image)
        ImageView mIvTypeImage;
        @InjectView(R.id.item_type_tv)
        TextView mItemTypeTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
