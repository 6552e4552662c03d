/*
 * Feeds seckill items, each a JsonMap, to an Android list view. Each row shows a picture, two
 * texts, the current price, a struck-through market price, a sale count and, when EndTime is
 * present, a running countdown. A tap opens ProductInfoActivity with the item's ProductId as the
 * "id" extra. getView inflates item_adapter_seckill only when no recycled view is given and keeps
 * a ButterKnife-bound ViewHolder in the view's tag, and getTime turns EndTime into a number by
 * keeping only its digits.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.view.countdown.CountDownView;

public class SeckillAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Starts as an empty list; setItemData may replace it with null, which getCount treats as zero
     * rows.
     */
    private List<JsonMap<String , Object>> data;
    private long beentime;

    public SeckillAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the attached list view to
     * redraw.
     */
    public void setItemData(List<JsonMap<String , Object>> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * No item objects or ids are exposed; rows are read straight from data in getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflating and binding
        // happen only for new rows.
        if(view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_seckill, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        JsonMap<String , Object> jsonMap = data.get(position);
        String salesName = jsonMap.getStringNoNull("Describe");
        holder.tvSeckillTitle.setText(salesName);

        String describe = jsonMap.getStringNoNull("SalesName");
        holder.tvSeckillMiaoShu.setText(describe);

        double marketPice = jsonMap.getDouble("marketPice");
        double price = jsonMap.getDouble("Price");
        String price1 = jsonMap.getStringNoNull("Price");
        // The pattern always gives two decimals and at least one integer digit: 12.5 becomes 12.50
        // and 0.3 becomes 0.30. The market price is shown with it, the current price as the raw
        // Price string.
        DecimalFormat df=new DecimalFormat("######0.00");
        String formatMarketPice = df.format(marketPice);
        String formatPrice = df.format(price);
        holder.productinfoTvPriceNow1.setText(price1);
        String saleNum = jsonMap.getStringNoNull("SaleNum");
        holder. tvSal.setText(saleNum);

        holder.marketPrice1.setVisibility(View.VISIBLE);
        holder. marketPrice1. setText("￥"+formatMarketPice);
        holder.marketPrice1.setPaintFlags(holder.marketPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        String productPic = jsonMap.getStringNoNull("ProductPic");
        // Cancelling any pending load matters in recycled rows: otherwise an image requested for
        // an earlier item could still arrive and replace the fallback drawable.
        if (TextUtils.isEmpty(productPic)) {
            Picasso.with(mContext).cancelRequest(holder.ivSeckill);
            holder.ivSeckill.setImageResource(R.drawable.banner_1);
        }else {
            // Loads with a banner placeholder and a different error drawable, and neither reads
            // from nor stores into Picasso's memory cache.
            Picasso.with(mContext)
                    .load(productPic)
                    .placeholder(R.drawable.banner_1)
                    .error(R.mipmap.background_user_bbc)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.ivSeckill);
        }

        String  eventEndTime = jsonMap.getStringNoNull("EndTime");
        if (TextUtils.isEmpty(eventEndTime)) {
            holder.itemCountdown.setVisibility(View.GONE);
        }else {
            holder.itemCountdown.setVisibility(View.VISIBLE);
            // Worked case: an EndTime whose digits read 5000, with the clock at 2000, gives a left
            // time of 3000; an end time already past gives a negative value, which is passed on
            // unchanged.
            long time = getTime(eventEndTime);
            long leftTime = time - System.currentTimeMillis();
            holder.itemCountdown.setLeftTime(leftTime);
            holder.itemCountdown.start();
        }

        final String productId = jsonMap.getStringNoNull("ProductId");
        // A new listener is set on each bind, so a recycled row opens the product of the item it
        // now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext , ProductInfoActivity.class);
                intent.putExtra("id" , productId);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Deletes every character that is not a digit 0 to 9 and parses the rest as a long, so "(123)"
     * gives 123. A minus sign is stripped too, and an input with no digits, or with more digits
     * than a long holds, makes Long.parseLong throw NumberFormatException.
     */
    public long getTime(String data) {
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(data).replaceAll("").trim();
        long parseLong = Long.parseLong(trim);
        return parseLong;

    }

    /**
     * ButterKnife binds these fields by their R.id ids. Injection fails if the layout lacks any
     * of them.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_seckill)
        ImageView ivSeckill;
        @InjectView(R.id.tv_seckill_title)
        TextView tvSeckillTitle;
        @InjectView(R.id.tv_seckill_miaoshu)
        TextView tvSeckillMiaoShu;
        @InjectView(R.id.item_countdown)
        CountDownView itemCountdown;
        @InjectView(R.id.daojishi)
        LinearLayout daojishi;
        @InjectView(R.id.productinfo_tv_price_now1)
        TextView productinfoTvPriceNow1;
        @InjectView(R.id.market_price1)
        TextView marketPrice1;
        @InjectView(R.id.tv_sale)
        TextView tvSal;
        @InjectView(R.id.ll_seckill)
        LinearLayout llSeckill;
        @InjectView(R.id.ll_seclill_man)
        LinearLayout llSeclillMan;
        ViewHolder(View view) {
            ButterKnife.inject(this , view);
        }
    }
}
