/*
 * Shows a list of products, one row for each entry copied at construction: picture, name, price,
 * sales count, description and an imported mark. getView reuses the recycled row when there is one
 * and loads the picture with Glide without disk caching. It also sets the picture height from the
 * screen width.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mylibrary.view.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

public class EveryDayUpdataAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A private copy, so later changes to the caller's list never reach this adapter, and there is
	 * no method to refresh it.
	 */
	private List<JsonMap<String, Object>> everydata = new ArrayList<>();

	public EveryDayUpdataAdapter(Context context, List<JsonMap<String, Object>> list_jsonMap) {
		this.context = context;
		everydata.clear();
		everydata.addAll(list_jsonMap);
	}

	@Override
	public int getCount() {
		return everydata.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// Only a missing recycled view is inflated; every child is looked up and rebound on each
		// call.
		if (view == null) {
			view = View.inflate(context, R.layout.item_my_collection_product, null);
		}
		ImageView product_img = (ImageView) view.findViewById(R.id.product_img);//商品图片
		TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);//商品名称
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);//价格
		TextView tv_sale = (TextView) view.findViewById(R.id.tv_sale);// 销售量
		TextView tvProudctDesc = (TextView) view.findViewById(R.id.product_desc);// 销售描述


		JsonMap<String, Object> jsonMap = everydata.get(i);
		String url = jsonMap.getStringNoNull("ProductPic");
		Glide.with(context).load(url).placeholder(R.drawable.gridview_1)
				.error(R.drawable.gridview_1)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.thumbnail(0.1f)
				.into(product_img);

		//根据屏幕宽度去设置合适的高度
		int screenWidth = ScreenUtil.getScreenWidth(context);
		ViewGroup.LayoutParams layoutParams = product_img.getLayoutParams();
		// Height is 70% of half the screen width: a 1080 px screen gives 540 * 0.7 = 378 px. The
		// halving uses integer division, so a 1081 px width also gives 540.
		layoutParams.height = (int) ((screenWidth / 2) * 0.7);
		product_img.setLayoutParams(layoutParams);

		tv_product_name.setText(jsonMap.getStringNoNull("SalesName"));//商品名称

		double price = jsonMap.getDouble("Price");

		String priceStr = jsonMap.getStringNoNull("Price");

		DecimalFormat formatDecimalData = new DecimalFormat("######0.00");
		// The price text is shown exactly as the server sent it.
		tv_money.setText(priceStr);

		String saleNumStr = jsonMap.getStringNoNull("SaleNum");//销量

		// The sales count goes through MyUtils.numberFormat before the 已售 prefix is added.
		String saleSrt = MyUtils.numberFormat(saleNumStr);

		tv_sale.setText("已售" + saleSrt);

		tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));

		ImageView iv_is_import_product = (ImageView) view.findViewById(R.id.iv_is_import_product);
		int isImported = jsonMap.getInt("IsImported");
		// Visibility is set on both branches, so a recycled row never keeps the previous product's
		// imported mark.
		if (isImported == 1) {
			iv_is_import_product.setVisibility(View.VISIBLE);
		} else {
			iv_is_import_product.setVisibility(View.GONE);
		}

		return view;
	}
}
