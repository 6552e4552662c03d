/*
 * Renders product rows by first letting the superclass build each row view, then optionally
 * attaching a per-position click listener to one child and filling an image, a two-decimal price,
 * a name and an imported badge. Row fields come from two lists read at the same position: the map
 * list passed as data supplies picture, price and imported flag, and sdatatat supplies the name,
 * so both must hold an entry for every position the adapter shows. bindViewOnClickListener must
 * run before rows are drawn for those rows to get a listener.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.log.Log;
import aym.view.asyimgview.AsyImgView;
import aym.view.listview.SimpleAsyImgAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

public class HasClickAdapter2 extends SimpleAsyImgAdapter{
    private final String TAG=HasClickAdapter2.class.getSimpleName();
	private Context context;
	private ItemOneViewClickListener clickListener;
	private int resId;
	private final List<JsonMap<String, Object>> sdatatat;
	private List<Map<String, Object>> data1;

	public HasClickAdapter2(Context context, List<? extends Map<String, ?>> data, List<JsonMap<String, Object>> sdatatat, int resource, String[] from, int[] to,
			int defaultImgResource) {
		super(context, data, resource, from, to, defaultImgResource);
		
		MyUtils.toLo("data数据"+data);
		// The cast only changes the static type; getView later reads ProductPic, ProductPrice and
		// IsImported from these maps.
		this.data1=(List<Map<String, Object>>) data;
		
		this.sdatatat=sdatatat;
	
	}

	/** 绑定监听器 */
	public void bindViewOnClickListener(int resId, ItemOneViewClickListener clickListener) {
		// A resId of 0 or a null listener keeps getView from attaching any listener.
		this.resId = resId;
		this.clickListener = clickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The listener is set again on every bind because row views are reused across positions;
		// each anonymous listener captures the position of this call.
		if(resId != 0 && clickListener != null){
			View v = view.findViewById(resId);
			if(v != null){
				if(this.clickListener != null){ //View的内容的添加监听
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickListener.onClick(v, position);
						}
					});
				}else{//View的内容的去除监听
					v.setOnClickListener(null);
				}
			}else{
				Log.w(TAG, "not find view! ");
			}
		}
		MyUtils.toLo("data数据"+data1);
		Map<String, Object> da = data1.get(position);
		String userPicUrl = (String) da.get("ProductPic");
		// ProductPrice may arrive as an Integer or a Double; the Integer branch widens it, so 12
		// becomes 12.0, while a missing key or any other type fails on the cast or unboxing.
		Object aaaa=da.get("ProductPrice");
		double productPrice;
		if (aaaa instanceof Integer) {
			 productPrice=(int)aaaa;
		}else {
			 productPrice=(double)aaaa;
		}
		String url =userPicUrl;
		
		AsyImgView imag = (AsyImgView) view.findViewById(R.id.i_s_a_o_aiv);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.test)
				.showImageOnFail(R.drawable.test).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(url, imag, options);

		TextView tvprice = (TextView) view.findViewById(R.id.i_s_a_o_money);

		// The pattern keeps at least one integer digit and exactly two decimals: 12.0 prints
		// 12.00, 0.5 prints 0.50, and 3.456 rounds to 3.46 under DecimalFormat's default half-even
		// rounding.
		DecimalFormat df = new DecimalFormat("######0.00");
		
		tvprice.setText(df.format(productPrice));

		TextView tvname = (TextView) view.findViewById(R.id.i_s_a_o_name);
		tvname.setText(sdatatat.get(position).getStringNoNull("ProductSpecificationName"));
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_is_import_product);
		// The Integer cast requires IsImported to be present as an integer; only 1 shows the
		// badge, and the else branch hides it again on reused rows.
		int isImported =(Integer) data1.get(position).get("IsImported");
		if(isImported==1){
            imageView.setVisibility(View.VISIBLE);
		}else {
            imageView.setVisibility(View.GONE);
		}

		return view;
	}
	
	/**
	 * Callback receiving the clicked child view and the row position it was bound to.
	 */
	public interface ItemOneViewClickListener{
		void onClick(View itemOneView, int itemIndex);
	}

}
