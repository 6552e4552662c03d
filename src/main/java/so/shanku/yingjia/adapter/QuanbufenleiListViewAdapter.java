/*
 * Builds each row of the full category list inside QuanbufenleiActivity. A row has a fixed
 * category title above a grid of second-level categories from ProductCategoryList, and a fixed
 * shop title above a grid of shops from ClassifiedLinkedShopVendorVOList. Each getView creates
 * fresh Quanbufenlei1Adapter and AllShopAdapter instances for the two grids. A category click
 * starts CategoryActivity with the constructor's name and id plus the clicked category's
 * PlateInfoId and name, and a shop click starts ShopDetailsActivity with the clicked VendorId.
 */
package so.shanku.yingjia.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CategoryActivity;
import so.shanku.yingjia.activity.QuanbufenleiActivity;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * @ClassName: QuanbufenleiListViewAdapter.java
 * @Description: 全部分类ListViewAdapter
 */
public class QuanbufenleiListViewAdapter extends BaseAdapter {

	//1 上下文对象
	private final QuanbufenleiActivity mContext;
	//2 服务器数据
	private final List<JsonMap<String, Object>> mData;

	/**
	 * Name and id passed in by the constructor are sent unchanged with every category click; id11
	 * must hold a decimal integer because the click handler parses it.
	 */
	private String name11;

	/**
	 * Holds the shop list of the row bound most recently. Because it is a field, the shop click
	 * listener reads whatever list the latest getView call stored here.
	 */
	private List<JsonMap<String,Object>> twoProductCategory1;

	private String id11;

	//ListView的构造方法 需要传递上下文 和数据
	public QuanbufenleiListViewAdapter(QuanbufenleiActivity context, List<JsonMap<String, Object>> list_json, String name1, String id) {
		super();
		this.mContext = context;
		this.mData = list_json;
		this.name11 = name1;
		this.id11 = id;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Same pattern for the category list: the category click listener indexes into this field at
	 * click time, not into a copy taken for its own row.
	 */
	private List<JsonMap<String, Object>> twoProductCategory;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//优化ListView
		if (convertView == null) {
			//步骤1 - 布局转成View对象
			convertView = View.inflate(mContext, R.layout.item_quanbufeilei, null);
			//步骤2 - 据此创建ViewHolder对象
			ViewHolder holder = new ViewHolder(convertView);
			//3 设置绑定标记
			convertView.setTag(holder);
		}

		//② 取出立即获取
		//取出绑定数
		 ViewHolder holder = (ViewHolder) convertView.getTag();
		//设置一级标题
		holder.tvQuanbufenleiTitle.setText("·全部分类·");

		Log.i("mData", mData + "");

		//设置二级目录
		twoProductCategory = mData.get(position).getList_JsonMap("ProductCategoryList");

		Log.i("twoProductCategory", twoProductCategory + "");
		//设置二级目录
		Quanbufenlei1Adapter mQuanbufen1Adapter = new Quanbufenlei1Adapter(mContext);
		holder.gvQuanbufeilei.setAdapter(mQuanbufen1Adapter);
		// setItem copies the list into the grid adapter after it is attached, and its notify call
		// makes the grid draw this row's categories.
		mQuanbufen1Adapter.setItem(twoProductCategory);

		//设置二级全部店铺
		holder.tv_allshop_title.setText("·全部店铺·");

		twoProductCategory1 = mData.get(position).getList_JsonMap("ClassifiedLinkedShopVendorVOList");

		aym.util.log.Log.i("twoProductCategory1", twoProductCategory1 + "");

		//设置店铺列表
		AllShopAdapter mAllShopAdapter = new AllShopAdapter(mContext, twoProductCategory1);
		holder.gv_quanbufeilei_allshop.setAdapter(mAllShopAdapter);

		// Sends the VendorId of the clicked shop as msg1 to ShopDetailsActivity.
		holder.gv_quanbufeilei_allshop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//创建intent对象,跳转到详情的界面
				Intent intent = new Intent(mContext, ShopDetailsActivity.class);
				//存值
				intent.putExtra("msg1", twoProductCategory1.get(position).getStringNoNull("VendorId"));
				//跳转到activity里面
				mContext.startActivity(intent);
			}
		});

		//设置监听
		holder.gvQuanbufeilei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//创建intent对象,跳转到详情的界面
				Intent intent1 = new Intent(mContext, CategoryActivity.class);
				//存值
				intent1.putExtra("msg1", name11);
				aym.util.log.Log.i("name1", name11);
				// Integer.parseInt throws NumberFormatException when id11 is null or not a whole
				// number, and this happens on each click, not at construction. For example, "12"
				// is sent as the int 12 under msg2.
				int id1 = Integer.parseInt(id11);
				intent1.putExtra("msg2", id1);
				aym.util.log.Log.i("id11", id11);
				intent1.putExtra("msg3", twoProductCategory.get(position).getStringNoNull("PlateInfoId"));
				aym.util.log.Log.i("PlateInfoId11", twoProductCategory.get(position).getStringNoNull("PlateInfoId"));
				intent1.putExtra("msg4", twoProductCategory.get(position).getStringNoNull("name"));
				aym.util.log.Log.i("name22", twoProductCategory.get(position).getStringNoNull("name"));
				//跳转到activity里面
				mContext.startActivity(intent1);

			}
		});

		return convertView;
	}

	//处理控件
	static class ViewHolder {
		//类型标题
		@InjectView(R.id.tv_quanbufenlei_title)
		TextView tvQuanbufenleiTitle;

		@InjectView(R.id.line_haohuo)
		RelativeLayout rv_quanbufenlei;

		//一级全部分类的
		@InjectView(R.id.gv_quanbufeilei)
		GridViewNoScroll gvQuanbufeilei;

		//一级全部店铺
		@InjectView(R.id.tv_allshop_title)
		TextView tv_allshop_title;

		@InjectView(R.id.line_haohuo_1)
		RelativeLayout rv_quanbufenlei_1;

		@InjectView(R.id.gv_quanbufeilei_allshop)
		GridViewNoScroll gv_quanbufeilei_allshop;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
