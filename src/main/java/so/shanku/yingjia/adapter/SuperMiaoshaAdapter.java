/*
 * Supplies RecyclerView cards for flash-sale products from a list of JSON maps, showing a title, a
 * Picasso image, the sale price and a struck-through market price. onCreateViewHolder inflates a
 * card, fills its holder and makes this adapter the card's click listener. onBindViewHolder fills
 * the views and stores the position in the card's tag. onClick reads that tag back and forwards
 * view and position to the registered OnItemClickListener, if one is set.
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
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

/**
 * The adapter itself is the click listener for every card, so one onClick serves all positions and
 * tells them apart only by the view's tag.
 */
public class SuperMiaoshaAdapter extends RecyclerView.Adapter<SuperMiaoshaAdapter.ViewHolder> implements View.OnClickListener {
    
    //项目的点击事件接口
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Overwritten on each onCreateViewHolder. onBindViewHolder uses its own parameter of the same
     * name, not this field.
     */
    private ViewHolder viewHolder;
    private JsonMap<String, Object> jsonMap;
    private Context context;
    private List<JsonMap<String, Object>> mData;


    public SuperMiaoshaAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mData = new ArrayList<JsonMap<String,Object>>();
        this.context = context;
    }
    
    /**
     * 替换列表数据并刷新
     * @param data
     */
    public void setItemData(List<JsonMap<String, Object>> data) {
    	// Clears the current list, then adopts the caller's list by reference, so later changes
    	// the caller makes to it show up here.
    	this.mData.clear();
    	this.mData = data;
		notifyDataSetChanged();
	}
    
    /**
     * 
     * 这是一个接口回调,设置了就返回项目的视图,在下面设置tag.通过视图找到位置进行跳转
     *
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }



    @Override
    public void onClick(View v) {
        // Without a registered listener clicks are ignored. The tag is the Integer position set in
        // onBindViewHolder, unboxed here.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), as RecyclerView attaches the view
        // itself.
        View view = mLayoutInflater.inflate(R.layout.item_supermiaosha_1, parent, false);
        viewHolder = new ViewHolder(view);
        viewHolder.iv_supermiaosha = (ImageView) view.findViewById(R.id.iv_supermiaosha);
        viewHolder.tv_supermiaosha_title = (TextView) view.findViewById(R.id.tv_supermiaosha_title);
        viewHolder.tv_supermioahsa_icon = (TextView) view.findViewById(R.id.tv_supermiaoshamoney_sign);
        viewHolder.tv_supermiaosha_price = (TextView) view.findViewById(R.id.tv_supermiaosha_price);
        viewHolder.tv_supermiaoshamoney_sign_1 = (TextView) view.findViewById(R.id.tv_supermiaoshamoney_sign_1);
        viewHolder.tv_supermiaosha_discount_price = (TextView) view.findViewById(R.id.tv_supermiaosha_discount_price);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return viewHolder;
    }
    
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		JsonMap<String, Object> jsonMap = mData.get(position);
		
		//商品标题
		String title = jsonMap.getStringNoNull("Title");
		
		viewHolder.tv_supermiaosha_title.setText(title);
		
		//商品图片
		String path = jsonMap.getStringNoNull("Path");
		
		// An empty Path shows the fallback image and cancels any pending load, so a recycled card
		// does not later receive another product's picture.
		if (TextUtils.isEmpty(path)) {
			Picasso.with(context).cancelRequest(viewHolder.iv_supermiaosha);
			viewHolder.iv_supermiaosha.setImageResource(R.drawable.gridview_1);
		}else{
			// The same drawable serves as placeholder and error image, and the memory cache is
			// neither read nor written.
			Picasso.with(context).load(path)
								 .placeholder(R.drawable.gridview_1)
								 .error(R.drawable.gridview_1)
								 .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								 .into(viewHolder.iv_supermiaosha);
		}
		
		//价格
		double showPrice = jsonMap.getDouble("ShowPrice");
		String showPrice1 = jsonMap.getStringNoNull("ShowPrice");
		DecimalFormat df = new DecimalFormat("######0.00");
		viewHolder.tv_supermioahsa_icon.setText("￥");
		df.format(showPrice);
		// The price shown is the raw ShowPrice string after a separate "￥" view, with no rounding
		// applied.
		viewHolder.tv_supermiaosha_price.setText(""+showPrice1);
		
		//市场价(划线显示)
		jsonMap.getDouble("MarketingPrice");
		String maketprice1 = jsonMap.getStringNoNull("MarketingPrice");
		new DecimalFormat("######0.00");
		viewHolder.tv_supermiaoshamoney_sign_1.setText("￥");
		// Both the currency sign and the market price are drawn struck through, marking the higher
		// pre-discount price.
		viewHolder.tv_supermiaoshamoney_sign_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		df.format(showPrice);
		viewHolder.tv_supermiaosha_discount_price.setText(""+maketprice1);
		viewHolder.tv_supermiaosha_discount_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
		
		
		// Set on every bind, so a recycled card always reports its current position when clicked.
		viewHolder.itemView.setTag(position);
	}
	@Override
	public int getItemCount() {
		// Returns 0 for a null or empty list and the list's size otherwise.
		return mData == null || mData.size() == 0 ? 0 : mData.size();
	}
	
	
	public class ViewHolder extends RecyclerView.ViewHolder{
		
		ImageView iv_supermiaosha;
		TextView tv_supermiaosha_title;
		TextView tv_supermioahsa_icon;
		TextView tv_supermiaosha_price;
		TextView tv_supermiaoshamoney_sign_1;
		TextView tv_supermiaosha_discount_price;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}


}
