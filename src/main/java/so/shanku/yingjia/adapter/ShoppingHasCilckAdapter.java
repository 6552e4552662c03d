/*
 * Feeds a list of order-item JSON maps into rows inflated from item_shopping_add_order_listview,
 * one row per map. getView reuses a ButterKnife-filled ViewHolder stored in the row's tag. It
 * loads the picture with Picasso and shows the name, price, amount and split specification text. A
 * click on a row opens ProductInfoActivity for that product. setItemData replaces the list and
 * triggers a redraw, and getView reads that list by position.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;

public class ShoppingHasCilckAdapter extends BaseAdapter{

	private Context mContext;
	private List<JsonMap<String, Object>> data;
	 
	public ShoppingHasCilckAdapter(Context context,
			List<JsonMap<String, Object>> data) {
		super();
		this.mContext = context;
		this.data = data;
	}
	
	/**
	 * Empties the list held until now, which may be the list the caller passed to the constructor,
	 * and then keeps the new list by reference, so later changes the caller makes to it appear
	 * here.
	 */
	public void setItemData(List<JsonMap<String, Object>> data) {
		this.data.clear();
		this.data = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position in a missing
		// list.
		return data == null ? 0 : data.size();
	}
	
	static class ViewHolder {
		@InjectView(R.id.i_s_a_o_aiv)AsyImgView iSAOAiv;
		@InjectView(R.id.iv_is_import_product)ImageView ivIsImportProduct;
		@InjectView(R.id.i_s_a_o_name)TextView iSAOName;
		@InjectView(R.id.ll_product)LinearLayout llProduct;
		@InjectView(R.id.i_s_a_o_money)TextView iSAOMoney;
		@InjectView(R.id.i_s_a_o_num)TextView iSAONum;
		@InjectView(R.id.i_s_o_a_payment_lift)TextView iSOAPaymentLift;
		@InjectView(R.id.ll_product_descc)RelativeLayout ll_product_descc;
		@InjectView(R.id.tv_product_color)TextView tv_product_color;
		@InjectView(R.id.ll_product_11)LinearLayout ll_product_11;
		@InjectView(R.id.tv_daxiao_desc)TextView tv_daxiao_desc;
		ViewHolder( View view )  {
			ButterKnife.inject(this, view);
		}
		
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder		mHolder;
		// A new row is inflated and bound only when no recycled view is offered. Otherwise the
		// holder stored in the tag is reused, which is why every branch below must set each view
		// it touches.
		if( null==view ){
			view = LayoutInflater.from(mContext ).inflate(R.layout.item_shopping_add_order_listview, parent ,false );
			mHolder = new ViewHolder(view);
			view.setTag( mHolder);
		}else{
			mHolder = (ViewHolder) view.getTag( );
		}
		
		JsonMap<String, Object> itemIndex = data.get( position  );
		
		//图片地址
		String productPic = itemIndex.getStringNoNull("ProductPic");
		//商品图片
		if (TextUtils.isEmpty(productPic)) {
			// Cancelling first stops a load still pending for a recycled row from later replacing
			// the fallback image.
			Picasso.with(mContext).cancelRequest(mHolder.iSAOAiv);
			mHolder.iSAOAiv.setImageResource(R.drawable.gridview_1);
		}else{
			// The memory policy skips Picasso's memory cache for both reads and writes, so each
			// bind loads the image again.
			Picasso.with(mContext).load(productPic)
								.placeholder(R.drawable.gridview_1)
							.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
							.priority(Picasso.Priority.HIGH)
							.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
							.into(mHolder.iSAOAiv);
		}
		
		
		//商品名称
		String productSaleName = itemIndex.getStringNoNull("ProductSaleName");
		String producSaleDesc = itemIndex.getStringNoNull("Describe");
		// Shows Describe, then a middle dot, then ProductSaleName. For example, "A" and "B" give
		// "A·B".
		mHolder.iSAOName.setText(producSaleDesc+"·"+productSaleName);
		//商品价格
		double productPrice = itemIndex.getDouble("ProductPrice");
		String productPriceText = itemIndex.getStringNoNull("ProductPrice");
		DecimalFormat df = new DecimalFormat("######0.00");
		df.format(productPrice);
		// The raw ProductPrice string is what gets shown, not a formatted double.
		mHolder.iSAOMoney.setText(productPriceText);
		//商品数量
		String amount = itemIndex.getStringNoNull("Amount");
		mHolder.iSAONum.setText(amount);
		//是否是进口
		itemIndex.getStringNoNull("IsImported");
		
		List<JsonMap<String, Object>>  specificationList = itemIndex.getList_JsonMap("SpecificationDescribeList");
		Log.i("bbbbbb", specificationList+"");
		// Only the first specification entry is read, so the list must hold at least one entry.
		String string = specificationList.get(0).getStringNoNull("Describe");
		Log.i("aaaaaaa", string);
		// With a slash, the color is the text before the last slash and the size is the text after
		// the first slash. "Red/XL" gives "Red" and "XL"; "A/B/C" gives "A/B" and "B/C". Without a
		// slash the whole text is the color and the size view is hidden.
		if (string.contains("/")) {
			//颜色
			int indexOf = string.lastIndexOf("/");
			String substring = string.substring(0,indexOf);
			mHolder.tv_product_color.setText(substring);
			
			//大小
			int indexOf2 = string.indexOf("/");
			String substring2 = string.substring(indexOf2,string.length());
			String substring3 = substring2.substring(1,substring2.length());
			mHolder.tv_daxiao_desc.setText(substring3);
			mHolder.tv_daxiao_desc.setVisibility(View.VISIBLE);
		}else{
			mHolder.tv_product_color.setText(string);
			mHolder.tv_daxiao_desc.setVisibility(View.GONE);
		}
		
		//商品Id
		final String		productId	= itemIndex.getStringNoNull("ProductId");
		// A fresh listener is attached on every bind, so a recycled row opens the product of its
		// current position, passing ProductId as extra "id".
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductInfoActivity.class);
				intent.putExtra("id", productId);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

}
