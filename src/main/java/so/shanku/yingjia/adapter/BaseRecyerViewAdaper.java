/*
 * Renders a shop's coupons as fixed-size cards in a RecyclerView. setItemData keeps the caller's
 * list by reference and refreshes it. onBindViewHolder fills the condition text and discount
 * label, sizes each card from the screen width, and colours it by whether the coupon is sold out,
 * already claimed or still open. The adapter is the click listener for every card: binding stores
 * the position as the card's tag, and onClick reads that tag back to call the registered listener.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

/**
 * 店铺详情优惠券适配器
 */
public class BaseRecyerViewAdaper extends RecyclerView.Adapter<BaseRecyerViewAdaper.MyViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<JsonMap<String,Object>> mData;
    private BaseInderRecyerViewAdaper.OnItemClickListener mOnItemClickListener=null;

    /**
     * Stores the reference, not a copy, so edits the caller makes to this list appear after the
     * next notify. Passing null makes getItemCount return 0.
     */
    public void setItemData(List<JsonMap<String,Object>> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public BaseRecyerViewAdaper(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set. The tag must be the Integer written in
        // onBindViewHolder, otherwise the cast fails.
        if (mOnItemClickListener!=null){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(BaseInderRecyerViewAdaper.OnItemClickListener listener){
        mOnItemClickListener=listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_shop_details_recycerview, parent, false);
        MyViewHolder holder=new MyViewHolder(view);
        // One shared listener serves every card; which card was hit comes from its tag, not from
        // the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int listPosition) {
        JsonMap<String,Object> map=mData.get(listPosition);
        String conditions=map.getStringNoNull("ApplyTypeName");
        final String DiscountMoney=map.getStringNoNull("DiscountMoney");
        String DiscountTypeName=map.getStringNoNull("DiscountTypeName");
        boolean IsRobbed=map.getBoolean("IsRobbed");
        boolean IsRobbedOver=map.getBoolean("IsRobbedOver");
        myViewHolder.conditions.setText(conditions);
        myViewHolder.money.setText(DiscountTypeName);
        ViewGroup.LayoutParams params= myViewHolder.itemView.getLayoutParams();

        // Card width is 37% of the screen width. For example, a 1080 px screen gives 399.6, and
        // intValue truncates that to 399 px.
        double widths= mContext.getResources().getDisplayMetrics().widthPixels;
        double scale=0.37;
        double width= widths*scale;
          params.width= new Double(width).intValue();

        // getDimension returns pixels as a float, and the cast truncates the fraction.
        params.height= (int) mContext.getResources().getDimension(R.dimen.width_50);
        myViewHolder.itemView.setLayoutParams(params);
        // This block only settles the sold-out case fully. For coupons that are not sold out, the
        // block below refines it: claimed coupons turn grey with "已领取", and unclaimed ones stay
        // bold in the main colour with "点击领取". getMoney keeps the main colour in both of those
        // cases.
        if (IsRobbedOver){//已抢完
            myViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            myViewHolder.receive.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            myViewHolder.receive.setText("已抢完");
            myViewHolder.money.getPaint().setFakeBoldText(false);
            myViewHolder.getMoney.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }else {//优惠券
            myViewHolder.money.getPaint().setFakeBoldText(true);
            myViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            myViewHolder.receive.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            myViewHolder.getMoney.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
        }
        if (!IsRobbedOver){
            if (IsRobbed){//已领取
                myViewHolder.receive.setText("已领取");
                myViewHolder.money.getPaint().setFakeBoldText(false);
                myViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                myViewHolder.receive.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {//未领取
                myViewHolder.money.getPaint().setFakeBoldText(true);
                myViewHolder.receive.setText("点击领取");
                myViewHolder.money.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                myViewHolder.receive.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        }
        // Written on every bind so a recycled card reports its current position to onClick.
        myViewHolder.itemView.setTag(listPosition);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView conditions;
        TextView receive;
        ImageView itemBackground;
        TextView money;
        TextView getMoney;

        public MyViewHolder(View view) {
            super(view);
            conditions = (TextView) view.findViewById(R.id.conditions);
            receive = (TextView) view.findViewById(R.id.receive);
            itemBackground = (ImageView) view.findViewById(R.id.item_background);
            money= (TextView) view.findViewById(R.id.tv_money);
            getMoney = (TextView) view.findViewById(R.id.moeny);

        }
    }
   /**
    * Callback for a card click, receiving the clicked view and its adapter position.
    */
   public  interface OnItemClickListener {
       void onItemClick(View view, int position);
   }
}
