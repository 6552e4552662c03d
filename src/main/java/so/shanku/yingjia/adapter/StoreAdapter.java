/*
 * Renders store entries, each a JSON map, as rows showing a Picasso-loaded logo, the store name,
 * the product count, the fan count and an icon for official stores. The adapter owns its own list:
 * setItem replaces the contents and setMoreItem appends a page, and both call
 * notifyDataSetChanged. getView reuses views through a ViewHolder1 kept in the row tag.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.utils.CircleTransform;

public class StoreAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<JsonMap<String, Object>> data;
	
	public StoreAdapter(Context context){
		mContext = context;
		data = new ArrayList<JsonMap<String,Object>>();
	}
	
	/**
	 * Copies the elements into the adapter's own list rather than keeping the caller's list, so
	 * the caller may reuse or change its list afterwards. A null argument fails at addAll.
	 */
	public void setItem(List<JsonMap<String, Object>> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the rows already present, for loading a further page, and leaves the earlier
	 * items in place.
	 */
	public void setMoreItem(List<JsonMap<String, Object>> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// data is created in the constructor and only ever cleared or extended, so the null branch
		// cannot be reached through this class.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder1 mViewHolder;
		// The holder is built and its views looked up only on first inflation. Recycled rows take
		// the holder back from the tag.
		if (view == null) {
			mViewHolder = new ViewHolder1();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_store_fragment, null,true);
			mViewHolder.touxiang = (AsyImgView) view.findViewById(R.id.touxiang);
			mViewHolder.storeName = (TextView) view.findViewById(R.id.store_name);
			mViewHolder.storeShuliang = (TextView) view.findViewById(R.id.store_shuliang);
			mViewHolder.storeFans = (TextView) view.findViewById(R.id.store_fans);
			mViewHolder.rlDetailsIcon = (RelativeLayout) view.findViewById(R.id.rl_details_icon);
			mViewHolder.tvDetailsIcon = (TextView) view.findViewById(R.id.tv_details_icon);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder1) view.getTag();
		}

		JsonMap<String, Object> jsonMap = data.get(position);
		//店铺名称
		String storeName = jsonMap.getStringNoNull("VendorName");
		jsonMap.getStringNoNull("VendorId ");
		//店铺头像
		String storeLogo = jsonMap.getStringNoNull("VendorLogo");
		
		String shopTypeName = jsonMap.getStringNoNull("IsOfficial");
		
		// Only the exact string "1" shows the official-store icon; any other value, including an
		// empty one, hides it. Both branches are needed because a recycled row may still show the
		// icon from its last store.
		if ("1".equals(shopTypeName)) {
			mViewHolder.rlDetailsIcon.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.rlDetailsIcon.setVisibility(View.GONE);
		}
		
		
		jsonMap.getStringNoNull("VendorUrl");
		jsonMap.getStringNoNull("Id");
		jsonMap.getStringNoNull("UserId");
		//粉丝
		String collection = jsonMap.getStringNoNull("Collection");

		String productNumber = jsonMap.getStringNoNull("ProductNumber");
		// With no logo the default face image is set after cancelling any pending load, so a
		// recycled row does not later receive another store's logo.
		if (TextUtils.isEmpty(storeLogo)) {
			Picasso.with(mContext).cancelRequest(mViewHolder.touxiang);
			mViewHolder.touxiang.setImageResource(R.drawable.userface);
		}else{
			// The logo passes through CircleTransform before display, and the memory cache is
			// skipped on both read and write.
			Picasso.with(mContext).load(storeLogo)
								.placeholder(R.drawable.userface)
								.transform(new CircleTransform())		
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.priority(Picasso.Priority.HIGH)
								.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
								.into(mViewHolder.touxiang);
		}
		
		
		mViewHolder.storeName.setText(""+storeName);
		// Labels are joined directly to the raw strings: ProductNumber "12" shows "商品12", and an
		// empty value shows the label alone.
		mViewHolder.storeShuliang.setText("商品"+productNumber);
		mViewHolder.storeFans.setText("粉丝"+collection);
		
		return view;
	}
	
	
	
	static class ViewHolder1  { 
		 AsyImgView touxiang;
		 TextView storeName;
		 TextView storeShuliang;
		 TextView storeFans;
		 TextView tvDetailsIcon;
		 RelativeLayout rlDetailsIcon;
	}
	
}
