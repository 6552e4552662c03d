/*
 * Feeds a ViewPager that looks endless over a list of story entries. Each page shows a cover
 * picture, a title, and read, comment and like counts, and tapping the picture opens the story
 * screen or the login screen. instantiateItem takes a view from mViewCache when one is there, or
 * inflates a new one tagged with a ViewHolder. It then binds that view to the entry picked by
 * position modulo the list size and adds it to the container. destroyItem removes the page and
 * puts it back in mViewCache, so the pool only ever holds views the pager has dropped.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * CEO发现头部
 *
 */
public class DiscoveryCEOAdapter extends PagerAdapter{
	private Context context;
	/**
	 * Views dropped by destroyItem wait here for reuse. Each one carries the ViewHolder tag set
	 * when it was first inflated, which instantiateItem reads back.
	 */
	private LinkedList<View> mViewCache = null; // viewpaper缓存
	List<JsonMap<String,Object>> data;
	public DiscoveryCEOAdapter(Context context, List<JsonMap<String,Object>> data){
		this.context =context;
		this.mViewCache = new LinkedList<>();
		this.data = data;
	}

	/**
	 * 返回条目数目
	 */
	@Override
	public int getCount() {
		// The count is huge so the user can keep swiping in either direction. instantiateItem
		// folds every position back onto the real list with a modulo.
		return Integer.MAX_VALUE;
	}

	/**
	 * 判定 “乾坤大挪移”
	 * instantiateItem 返回对象 和 参数view比较,如果相同,则显示对应position数据
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	/**
	 * 在父容器中, 进行初始化对象, 原理和ListView的getView方法类似
	 * 如果当前position对应的view没有初始化,则初始化,并添加到container中
	 * 如果对应的view已经在ViewPager初始化完成,就不再执行container.addView
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ViewHolder holder;
		View convertView;
		if(mViewCache.size() == 0){//当size == 0 说明缓存中没有View对象
			convertView = View.inflate(context, R.layout.item_discovery_ceo,null);
			MyUtils.toLo("输出+++++++++++++++++++++++++");
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.item_godness_aiv);//图片
			holder.tvProdcutName = (TextView) convertView.findViewById(R.id.product_name);//标题
			holder.tvSeenumber = (TextView) convertView.findViewById(R.id.see_number);//阅读数
			holder.tvCommNumber = (TextView) convertView.findViewById(R.id.commident_number);//评论数
			holder.tvZanNumber = (TextView) convertView.findViewById(R.id.zan_number);//点赞数
			holder.ll_buttome = (LinearLayout) convertView.findViewById(R.id.ll_buttome_ll);//底部提示
			convertView.setTag(holder);
		}else{// 缓存中有View对象，直接从集合中获取，并将View对象从集合中删除，即：不能重复利用相同的View，利用其他的View
			// removeFirst takes the view out of the pool, so one view is never handed to two live
			// pages at once.
			convertView  = mViewCache.removeFirst();
			holder = (ViewHolder) convertView.getTag();
		}
		// Maps the pager position onto the list: with 5 entries, position 12 gives index 2. The
		// ternary keeps the divisor at least 1, so an empty list does not cause a division by
		// zero.
		int index = position % (data.size() ==0 ? 1 : data.size());
	
		final JsonMap<String,Object> jsmap = data.get(index);
		Picasso.with(context).load(data.get(index).getStringNoNull("Path")).placeholder(R.drawable.ceo_bg)
		.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
		.priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE,
				MemoryPolicy.NO_STORE).into(holder.ivPic);
		
		holder.tvProdcutName.setText(jsmap.getString("Title"));
		holder.tvSeenumber.setText(jsmap.getString("ReadCount"));
		holder.tvCommNumber.setText(jsmap.getString("CommentCount"));
		holder.tvZanNumber.setText(jsmap.getString("FlowerCount"));
	
		// The listener is set again on every bind, so a reused view always opens the entry it
		// currently shows and not the one it showed before.
		holder.ivPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication ma =(MyApplication) context.getApplicationContext();
				if(TextUtils.isEmpty(ma.getUserId_2())){//点击图片进入,如果没有登录就进入登录界面
					LoginUtils.goLogin(context);
				}else{//进入第一级明星故事
					// The story screen gets the entry id, type 1, the whole entry as JSON and its
					// title. The click is also logged under foundContentDetail with the title
					// before the screen starts.
					Intent intent=new Intent(context, CEOStoryActvitiy.class);
					intent.putExtra("id", jsmap.getString("Id"));
					intent.putExtra("type", 1);//是否是发现进来的
					String data = new JsonMapOrListJsonMap2JsonUtil<JsonMap<String,Object>>().map2Json(jsmap);
					intent.putExtra("data", data);
					intent.putExtra("msg1", jsmap.getStringNoNull("Title"));
					HashMap<String,String> map = new HashMap<String, String>();
					map.put("DiscoveryMsg", jsmap.getStringNoNull("Title"));
					ClickStatisticsUtils.goStatistics(context, "foundContentDetail", map, 1);
					context.startActivity(intent);
				}
				
			}
		});
		container.addView(convertView);
		return convertView;
	}

	/**
	 * 销毁对应位置的对象,并将其放入缓存
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view and pooling it must happen together, since instantiateItem adds
		// whatever it takes from the pool back into the container.
		container.removeView((View) object);
		mViewCache.add((View) object);
	}
	/**
	 * Holds the child views found once at inflation, so reused pages skip the findViewById
	 * lookups.
	 */
	public   final class ViewHolder{
		public ImageView ivPic;
		public LinearLayout ll_buttome;
		public TextView tvProdcutName;
		public TextView tvSeenumber;
		public TextView tvCommNumber,tvZanNumber;

	}
}
