/*
 * Builds a fixed ten-entry side menu without any data source. getView picks each icon and title by
 * position 0 to 9, and shows view_line only for positions 2 and 7. This splits the menu into
 * homepage/favourites/following, cart through coupons, and service/settings.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import so.shanku.yingjia.R;

/**
 * 侧滑适配器
 */
public class CehuaAdapter extends BaseAdapter{
    private Context context;

    public CehuaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 10 to match the branches for positions 0 to 9 below. Adding an entry means
        // raising this count and adding a branch.
        return 10;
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
        ViewHolder viewHolder = null;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            // With a null root, the row XML's top-level layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cehua, null);
            viewHolder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.view_line = (View)convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every position from 0 to 9 sets both icon and title, so a recycled row never keeps the
        // previous entry's content. Position 4 takes its icon from mipmap, and the others take
        // theirs from drawable.
        if(position == 0){
            viewHolder.iv_icon.setImageResource(R.drawable.home);
            viewHolder.tv_title.setText("我的主页");
        }else if(position == 1){
            viewHolder.iv_icon.setImageResource(R.drawable.collect);
            viewHolder.tv_title.setText("我的收藏");
        }else if(position == 2){
            viewHolder.iv_icon.setImageResource(R.drawable.attention);
            viewHolder.tv_title.setText("我的关注");
        } else if(position == 3){
            viewHolder.iv_icon.setImageResource(R.drawable.shoppingcart);
            viewHolder.tv_title.setText("购物车");
        } else if(position == 4){
            viewHolder.iv_icon.setImageResource(R.mipmap.orderform);
            viewHolder.tv_title.setText("订单");
        } else if(position == 5){
            viewHolder.iv_icon.setImageResource(R.drawable.aftersale1);
            viewHolder.tv_title.setText("售后");
        } else if(position == 6){
            viewHolder.iv_icon.setImageResource(R.drawable.wallet);
            viewHolder.tv_title.setText("钱包");
        } else if(position == 7){
            viewHolder.iv_icon.setImageResource(R.drawable.discount);
            viewHolder.tv_title.setText("优惠券");
        }  else if(position == 8){
            viewHolder.iv_icon.setImageResource(R.drawable.service);
            viewHolder.tv_title.setText("客服与帮助");
        } else if(position == 9){
            viewHolder.iv_icon.setImageResource(R.drawable.set);
            viewHolder.tv_title.setText("设置");
        }

        // Visibility is set on every bind, including GONE, because a row recycled from position 2
        // or 7 would otherwise keep its line visible.
        if (position == 0){
            viewHolder.view_line.setVisibility(View.GONE);
        }else if (position == 2){
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else if (position == 7){
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.view_line.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView iv_icon;
        TextView tv_title;
        View view_line;
    }
}
