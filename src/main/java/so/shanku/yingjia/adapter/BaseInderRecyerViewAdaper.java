/*
 * RecyclerView adapter for a flash-sale strip that shows at most three items. Each item shows a
 * title, an image loaded by Glide, a countdown to "EventEndTime", the current price, the market
 * price struck through, and a "more" panel when "gengduo" is true. Click handling is shared: the
 * adapter itself is the listener on every item view. onBindViewHolder stores the position in the
 * view's tag, and onClick reads it back and forwards it to the OnItemClickListener. Each item is
 * sized to 70% of the screen width.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sina.weibo.sdk.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.countdown.CountDownView;

public class BaseInderRecyerViewAdaper extends RecyclerView.Adapter<BaseInderRecyerViewAdaper.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the caller's list after setItemData, not a copy.
     */
    private List<JsonMap<String, Object>> mData;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * End time in milliseconds of the most recently bound item, overwritten on each bind.
     */
    private long beentime;

    public BaseInderRecyerViewAdaper(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Clears the old list before switching the reference, so the list passed in an earlier call is
     * emptied too. getItemCount treats a null newData as empty.
     */
    public void setItemData(List<JsonMap<String, Object>> newData){
        mData.clear();
        mData = newData;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set in onBindViewHolder, unboxed by the cast.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }


    @Override
    public BaseInderRecyerViewAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params but lets
        // RecyclerView add the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_miaosha_index, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One listener is shared by all items; the position comes from the tag, not from the
        // holder.
        v.setOnClickListener(this);
        return vh;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        JsonMap<String, Object> jsonMap = mData.get(position);
        String title = jsonMap.getStringNoNull("Title");
        holder.tvShopName.setText(title);
        String path = jsonMap.getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            holder.ivGridviewMiaosha.setImageResource(R.mipmap.background_user_bbc);
        } else {
            Glide.with(mContext).load(path).
                    placeholder(R.mipmap.background_user_bbc).
                    error(R.mipmap.background_user_bbc).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    thumbnail(0.1f).
                    into(holder.ivGridviewMiaosha);
        }

        String eventEndTime = jsonMap.getStringNoNull("EventEndTime");
        if (!TextUtils.isEmpty(eventEndTime)) {
            // Keeps only the digits of the string, for example "(1234)" gives 1234. The remaining
            // time is that value minus now, in milliseconds.
            beentime = getTime(eventEndTime);
            long l = beentime - System.currentTimeMillis();
            holder.itemCountdown.setLeftTime(l);
            holder.itemCountdown.start();
        }
        double showPrice = jsonMap.getDouble("ShowPrice");
        String showPrice1 = jsonMap.getStringNoNull("ShowPrice");
        double marketingPrice = jsonMap.getDouble("MarketingPrice");
        String marketingPrice1 = jsonMap.getStringNoNull("MarketingPrice");
        DecimalFormat df = new DecimalFormat("######0.00");
        df.format(showPrice);
        holder.productinfoTvPriceNow.setText("" + showPrice1);
        df.format(marketingPrice);
        holder.marketPrice.setVisibility(View.VISIBLE);// 市场价显示
        // Prefixes the market price with the ¥ sign (U+00A5) and shows the raw string from the
        // data.
        holder.marketPrice.setText("\u00A5" + marketingPrice1);
        // 划掉原价格
        holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.RlXianshi.setVisibility(View.VISIBLE);
        holder.producMiaosha.setVisibility(View.VISIBLE);

        // When true, the "more" panel replaces both the countdown block and the sale badge set
        // visible just above.
        boolean gengduo = mData.get(position).getBoolean("gengduo");
        if (gengduo){
            holder.rlGengduo.setVisibility(View.VISIBLE);
            holder.RlXianshi.setVisibility(View.GONE);
            holder.producMiaosha.setVisibility(View.GONE);
        }else {
            holder.rlGengduo.setVisibility(View.GONE);
            holder.RlXianshi.setVisibility(View.VISIBLE);
            holder.producMiaosha.setVisibility(View.VISIBLE);
        }


        // For example, a 1080 px wide screen gives 756.0, which intValue truncates to 756.
        double v = mContext.getResources().getDisplayMetrics().widthPixels * 0.7;
        Double d=new Double (v);
        int b=d.intValue();
        LogUtil.i("text",""+b+"--------------------------------------------------");

        // Overriding the width on every bind keeps recycled views at 70% of the screen.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = b;
        holder.itemView.setLayoutParams(lp);

        // Read back by onClick to report which item was tapped.
        holder.itemView.setTag(position);
    }

    // 字符串转整形
    public int stringToInt(String string) {
        String s = string.substring(0, string.indexOf("."));
        String s1 = string.substring(string.indexOf(".") + 1);
        String str = s + s1;
        int intgeo = Integer.parseInt(str);
        return intgeo;
    }

    // 取出字符串中的数字作为时间戳
    public long getTime(String data) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(data).replaceAll("").trim();
        long parseLong = Long.parseLong(trim);
        return parseLong;

    }

    /**
     * Caps the count at three, for example 5 items show 3 and 2 items show 2; null or empty data
     * shows none.
     */
    @Override
    public int getItemCount() {
        int i=0;
         if (mData==null||mData.size()==0){
             i = 0;
         }else {
             if (mData.size()<3){
             i=mData.size();
             }else {
                 i=3;
             }
         }
        return i;
    }


    /**
     * The fields are not private so the generated injector can assign them. They are filled once
     * when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.hour1)
        TextView hour;
        @InjectView(R.id.minute1)
        TextView minute;
        @InjectView(R.id.second1)
        TextView second;
        @InjectView(R.id.Rl_xianshi)
        RelativeLayout RlXianshi;
        @InjectView(R.id.iv_gridview_miaosha)
        ImageView ivGridviewMiaosha;
        @InjectView(R.id.productinfo_tv_price_now1)
        TextView productinfoTvPriceNow;
        @InjectView(R.id.market_price1)
        TextView marketPrice;
        @InjectView(R.id.produc_miaosha)
        RelativeLayout producMiaosha;
        @InjectView(R.id.item_countdown)
        CountDownView itemCountdown;
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.rl_gengduo)
        RelativeLayout rlGengduo;


        public ViewHolder(View itemView) {
            super(itemView);
            // Reaches BaseInderRecyerViewAdaper$ViewHolder$$ViewInjector, which fills every
            // annotated field from itemView.
            ButterKnife.inject(this, itemView);
        }


    }
}
