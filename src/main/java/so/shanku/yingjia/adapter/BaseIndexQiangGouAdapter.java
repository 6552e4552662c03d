/*
 * Backs a list of flash-sale product cards built from JSON maps. setItemData copies the maps into
 * an owned list and stores a display type. getView then fills each reused row with the picture,
 * description, sales name, current price and a struck-through market price, and shows or hides
 * badges by type and by IsHot. Tapping a row opens ProductInfoActivity with the row's ProductId in
 * the "id" extra. The three static helpers test strings against digit patterns, and checkString is
 * the negation of isNumber2.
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
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;

public class BaseIndexQiangGouAdapter extends BaseAdapter {
    /**
     * Owned copy of the rows. setItemData replaces its contents rather than keeping the caller's
     * list, so later edits to that list only reach the adapter through another setItemData call.
     */
    private List<JsonMap<String,Object>> tempData;
    private Context mContext;
    /**
     * A value of 0 shows the first cart icon and the hot badge and hides tv_bieji. Any other value
     * shows tv_bieji and the second cart icon and hides the hot badge.
     */
    private int type;

    public BaseIndexQiangGouAdapter( Context mContext) {
        this.mContext = mContext;
        this.tempData = new ArrayList<>();
    }
    /**
     * Passing null fails at addAll. An empty list leaves zero rows. The new type takes effect for
     * every row on the refresh triggered here.
     */
    public void setItemData(List<JsonMap<String, Object>> tempData,int type) {
        this.tempData.clear();
        this.tempData.addAll(tempData);
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tempData==null ? 0 : tempData.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers that need a row's data must index by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and its child views are looked up once, then cached in a
        // ViewHolder stored as the tag. Recycled rows read the holder back from the tag.
        if (convertView==null){
            mViewHolder=new ViewHolder();
            // Passing parent with false applies the row XML's layout params without attaching the
            // row, since the list attaches it itself.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_index_qiangou,parent,false);
            mViewHolder.ivHot=(ImageView)convertView.findViewById(R.id.iv_hot);
            mViewHolder.ivhoppingart1S=(ImageView)convertView.findViewById(R.id.iv_shopping_cart1);
            mViewHolder.ivShoppingCart2=(ImageView)convertView.findViewById(R.id.iv_shopping_cart2);
            mViewHolder.tvBieji=(TextView)convertView.findViewById(R.id.tv_bieji);
            mViewHolder.tvSnapupDescribe=(TextView)convertView.findViewById(R.id.tv_snapup_describe);
            mViewHolder.tvSnapupDescribeMiaoshu=(TextView)convertView.findViewById(R.id.tv_snapup_describe_miaoshu);
            mViewHolder.ivQianggou=(ImageView)convertView.findViewById(R.id.iv_qianggou);
            mViewHolder.productinfoTvPriceNow=(TextView)convertView.findViewById(R.id.productinfo_tv_price_now);
            mViewHolder.marketPrice=(TextView)convertView.findViewById(R.id.market_price);

            convertView.setTag(mViewHolder);
        }else {
            mViewHolder=(ViewHolder)convertView.getTag();
        }
        JsonMap<String,Object> hashMap=tempData.get(position);
        String SalesName=hashMap.getStringNoNull("SalesName");

        String path=hashMap.getStringNoNull("ProductPic");
        // With no picture path, any pending Glide load on this recycled ImageView is cleared
        // first, so an older request cannot replace the default banner afterwards.
        if (TextUtils.isEmpty(path)){
            Glide.clear(mViewHolder.ivQianggou);
            mViewHolder.ivQianggou.setImageResource(R.drawable.banner_1);
        }else{
            // The disk cache is off, so each bind fetches again. A 10%-size thumbnail is drawn
            // while the full image loads.
            Glide.with(mContext).load(path).placeholder(R.drawable.banner_1)
                    .error(R.drawable.banner_1)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).into(mViewHolder.ivQianggou);
        }
        String Describe=hashMap.getStringNoNull("Describe");
        mViewHolder.tvSnapupDescribe.setText(Describe);
        mViewHolder.tvSnapupDescribeMiaoshu.setText(SalesName);
        String price=hashMap.getStringNoNull("Price");
        DecimalFormat format=new DecimalFormat("######0.00");
        double yuanjia=hashMap.getDouble("Price");
        // Price is shown as the raw JSON string, so "99.5" stays "99.5" and is not padded to two
        // decimals.
        mViewHolder.productinfoTvPriceNow.setText(price+"");
        String marketPice=hashMap.getStringNoNull("marketPice");
        double marketPriceFu=hashMap.getDouble("marketPice");
        mViewHolder.marketPrice.setVisibility(View.VISIBLE);
        mViewHolder.marketPrice.setText("￥"+marketPice);
        // OR-ing the strike-through flag is idempotent, so repeating it on a recycled view leaves
        // the flags unchanged.
        mViewHolder.marketPrice.setPaintFlags(mViewHolder.marketPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        if (type==0){
            mViewHolder.tvBieji.setVisibility(View.GONE);
            mViewHolder.ivhoppingart1S.setVisibility(View.VISIBLE);
            mViewHolder.ivShoppingCart2.setVisibility(View.GONE);
            mViewHolder.ivHot.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.tvBieji.setVisibility(View.VISIBLE);
            mViewHolder.ivhoppingart1S.setVisibility(View.GONE);
            mViewHolder.ivShoppingCart2.setVisibility(View.VISIBLE);
            mViewHolder.ivHot.setVisibility(View.GONE);
        }
        // Declared final so the anonymous listener can capture it. The listener is replaced on
        // every bind, so a recycled row opens the product it currently shows.
        final String productId=hashMap.getStringNoNull("ProductId");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten= new Intent(mContext,ProductInfoActivity.class);
                inten.putExtra("id",productId);
                mContext.startActivity(inten);
            }
        });
        // This runs after the type branch and overrides its hot-badge choice. With type 0 and
        // IsHot 0 the badge ends up hidden, and with type 1 and IsHot 1 it ends up shown.
        int IsHot=hashMap.getInt("IsHot");
        if (IsHot==0){
            mViewHolder.ivHot.setVisibility(View.GONE);
        }else {
            mViewHolder.ivHot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    static class ViewHolder{
        ImageView ivQianggou;//抢购背景主图
        ImageView ivHot;//热，
        TextView tvSnapupDescribe;//描述，化妆最高50%起
        TextView tvSnapupDescribeMiaoshu;
        TextView productinfoTvPriceNow;
        TextView tvBieji;
        TextView marketPrice;
        ImageView ivhoppingart1S;//购物，
        ImageView ivShoppingCart2;//购物，

    }
    /**
     * Returns true when input is not of the form digits, dot, digits. For example, "12.50" gives
     * false, while "12" and "abc" give true.
     */
    public static boolean checkString(String input){

        if (!isNumber2(input)){
            return true;
        }else{
            return false;
        }

    }

    //整数
    public static boolean isNumber1(String str){
        // True only when the whole string is one or more digits, so "42" gives true while "4.2"
        // and "" give false. Passing null throws.
        return str.matches( "^\\d+$$");
    }

    public static boolean isNumber2(String str){

        // String.matches tests the whole string, so "3.14" gives true, while "3.", ".5" and "3"
        // give false.
        return  str.matches( "\\d+\\.\\d+$");

    }

}
