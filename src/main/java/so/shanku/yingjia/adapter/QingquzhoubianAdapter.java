/*
 * Adapter for a list whose rows each show one large image above a non-scrolling grid, both filled
 * from the row's TastePeripheryListVO list. getView reuses row views through a ViewHolder kept as
 * the view tag. It loads the first entry's Path into the image with Picasso and hands the entries
 * to a new QingquAdapter for the grid. Clicks on the image or on a grid cell pass the chosen entry
 * to JumpUtils.toJumpeActivity.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * @ClassName: QingquzhoubianAdapter.java
 * @Description: 青趣周边adapter
 */
public class QingquzhoubianAdapter extends BaseAdapter {

	//1 上下文
	private final Context mContext;

	//2 服务器数据
	private final List<JsonMap<String, Object>> mData;

	/**
	 * 3 构造方法
	 * @param context 3 上下文
	 * @param list_jsonMap 4 JsonMap服务器数据
	 */
	public QingquzhoubianAdapter(Context context,
			List<JsonMap<String, Object>> list_jsonMap) {
		super();
		mContext = context;
		mData = list_jsonMap;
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
	 * Shared across getView calls; each call resets it and then points it at the tag of the row
	 * being bound, so it describes the current row only during that call.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_qingquzhoubian_1, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// ②取出立即获取
		holder = (ViewHolder) convertView.getTag();

		//1 取出周边gridView
		final List<JsonMap<String, Object>> tastePeripheryListVO = mData.get(
				position).getList_JsonMap("TastePeripheryListVO");

		// When TastePeripheryListVO is empty, the image shows the default drawable and the grid
		// gets an empty list.
		holder.ivQingquzhoyubian.setOnClickListener(null);
		// With at least one entry, the first one supplies the big image. A blank Path falls back
		// to the default drawable and cancels any pending load, so a recycled row does not later
		// receive an older image.
		if (tastePeripheryListVO.size() > 0) {
			//1 取出第一个图片地址
			String path1 = tastePeripheryListVO.get(0).getStringNoNull("Path");
			if (TextUtils.isEmpty(path1)) {
				Picasso.with(mContext).cancelRequest(holder.ivQingquzhoyubian);
				holder.ivQingquzhoyubian
						.setImageResource(R.drawable.gridview_1);
			} else {
				Picasso.with(mContext).load(path1)
						.placeholder(R.drawable.gridview_1)
						.error(R.drawable.gridview_1)
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.into(holder.ivQingquzhoyubian);
			}

			// The first entry is taken out of the list and tied to the image click only when there
			// are two or more entries. With three entries, the image opens the first and the grid
			// shows the other two. With a single entry nothing is removed, the image has no click
			// listener, and the grid shows that same entry.
			if (tastePeripheryListVO.size() > 1) {
				//1 取出第一个数据
				 final JsonMap<String, Object> remove = tastePeripheryListVO
						.remove(0);
				//设置点击事件
				holder.ivQingquzhoyubian.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpUtils.toJumpeActivity(mContext,remove);
					}
				});

			}
		} else {
			Picasso.with(mContext).cancelRequest(holder.ivQingquzhoyubian);
			holder.ivQingquzhoyubian.setImageResource(R.drawable.gridview_1);
		}

		// 2 设置适配器
		QingquAdapter qingquAdapter = new QingquAdapter(mContext);
		holder.gvQingquzhoubian.setAdapter(qingquAdapter);
		qingquAdapter.setItem(tastePeripheryListVO);

		//3 设置点击事件
		holder.gvQingquzhoubian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list after any removal above, so grid cell 0 is the
				// second original entry whenever two or more existed.
				JumpUtils.toJumpeActivity(mContext, tastePeripheryListVO.get(position));
			}
		});

		return convertView;

	}

	static class ViewHolder {
		//引用ivQingquzhoyubian控件
		@InjectView(R.id.iv_qingquzhoyubian)
		ImageView ivQingquzhoyubian;
		//引用gvQingquzhoubian控件
		@InjectView(R.id.gv_qingquzhoubian)
		GridViewNoScroll gvQingquzhoubian;


		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
