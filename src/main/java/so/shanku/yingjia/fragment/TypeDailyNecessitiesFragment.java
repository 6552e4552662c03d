/*
 * Shows one category as a banner image, a horizontally scrolling row of subcategory tabs and a
 * paged product grid for the selected tab. Content is built only when the two-argument constructor
 * supplied the category map. onCreateView builds the tabs from its SubCategoryList, marks the
 * first one selected and requests page 1. A tab click moves the selection, scrolls the row, resets
 * the page to 1 and fetches again, while pulling from the end fetches the next page. One shared
 * callback replaces the product list on page 1 and appends to it on later pages.
 */
package so.shanku.yingjia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.adapter.TypeDataAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

@SuppressLint("ValidFragment")
public class TypeDailyNecessitiesFragment extends BaseFragment {

	private PullToRefreshScrollView scrollview;
	private GridViewNoScroll typeGridView;
	private List<JsonMap<String, Object>> typeDemoArray;
	/**
	 * Adapter for the product grid; it is created on each page-1 result and only notified on later
	 * pages.
	 */
	private TypeDataAdapter typeaaaadapter;
	private Activity context;

	private List<JsonMap<String, Object>> typeList;
	
	/**
	 * Category map from the constructor, holding the banner URL under CategotyMobilePic and the
	 * tabs under SubCategoryList; when it is null, onCreateView returns an empty layout and loads
	 * nothing.
	 */
	private JsonMap<String, Object> data_gridview;
	private myAdapter typeAdapter;

	/**
	 * Subcategory id sent as CategoryId; it is set from the first tab on creation and from the
	 * clicked tab afterwards.
	 */
	private String typeId;

	GridView radioGroup;
	private HorizontalScrollView hScrollView;
	
	/**
	 * Key of a flag stored inside each subcategory map; myAdapter reads it to draw the selected
	 * tab.
	 */
	private final String KEY_CLICK = "isclick";

	public TypeDailyNecessitiesFragment() {

    }
	public TypeDailyNecessitiesFragment(Context context,JsonMap<String, Object> gridviewData) {
		this.context = (Activity)context;
		this.data_gridview = gridviewData;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_type_daily, container,false);

		scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollviewaaa);
		hScrollView = (HorizontalScrollView) view.findViewById(R.id.ho_scroll_view);

		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page is advanced before the request, so the callback sees a page above 1 and
				// appends to the existing products.
				currentPage++;
				getTypeDataById(false);
			}
		});
		scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		typeGridView = (GridViewNoScroll) view.findViewById(R.id.collection_commodity_name);
		typeGridView.setOnItemClickListener(commodityListener);
		if(data_gridview != null){

			//顶部图片
			ImageView topImage = (ImageView) view.findViewById(R.id.index_lv_item_aiv);

			int windowsWifgth = context.getWindowManager().getDefaultDisplay().getWidth();
			// Keeps the banner at a 750:270 ratio of the screen width; for example, 1080 px wide
			// gives 1080*270/750 = 388 px high.
			int height = windowsWifgth*270/750;
			ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
			layoutParams.width = windowsWifgth;
			layoutParams.height = height;
            radioGroup = (GridView) view.findViewById(R.id.fenlei_list);
			String url = data_gridview.getString("CategotyMobilePic");
			Picasso.with(context).load(url).placeholder(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.priority(Picasso.Priority.HIGH).into(topImage);
			topImage.setScaleType(ImageView.ScaleType.FIT_XY);


			typeList = data_gridview.getList_JsonMap("SubCategoryList");

			int screenWidth =context.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
			int maxW = dip2px(context,0);         // 单位转换 将dip或dp值转换为px值，保证尺寸大小不变
			// Sizes a tab so 4.5 fit on one screen; with maxW at 0 dp, a 1080 px screen gives
			// 1080/4.5 = 240 px per column.
			int column = (int) ((screenWidth - maxW) / 4.5);//  每个item的宽度（一屏显示4.5个）
			int columnSpace = dip2px(context,0);// 单位转换 将dip或dp值转换为px值，保证尺寸大小不变
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			//设置水平间距
			radioGroup.setHorizontalSpacing(columnSpace);
			//每个item的宽度
			radioGroup.setColumnWidth(column);
			//GridView的总宽度
			float leng = typeList.size()*(column +columnSpace);
			// The grid is made exactly as wide as all tabs in one row, so six 240 px tabs give
			// 1440 px and the surrounding HorizontalScrollView scrolls it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)leng,LinearLayout.LayoutParams.WRAP_CONTENT);
			radioGroup.setLayoutParams(params);
			radioGroup.setStretchMode(GridView.NO_STRETCH);
			// One column per subcategory keeps every tab in a single row.
			radioGroup.setNumColumns(typeList.size());

			typeAdapter = new myAdapter();
			// 设置适配器
			radioGroup.setAdapter(typeAdapter);
			radioGroup.setOnItemClickListener(new myTypeItemClickLicker());

			if(typeList != null && typeList.size() > 0){
				// Only the first tab starts selected; a new typeId always restarts at page 1.
				typeList.get(0).put(KEY_CLICK, true);
				typeId = typeList.get(0).getString("id");
				currentPage = 1;
				getTypeDataById(false);
			}
			
		}
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 根据屏幕密度适配尺寸:将dp转换成像素
	 * @param context
	 * @param dpValue 尺寸（dp/dip)
	 * @return 像素值
	 */
	public int dip2px(Context context, float dpValue) {
		// Adds 0.5 before truncating so the result rounds to nearest; for example, 30 dp at
		// density 3.0 gives 90.5, which becomes 90, and 0 dp gives 0.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void setDataGridView(List<JsonMap<String, Object>> arrayjsonMap) {
		WindowManager windowManager = context.getWindowManager();
		int screaenWidth = windowManager.getDefaultDisplay().getWidth();
		int dip = dip2px(context, 30);
		// Available item width is the screen minus 30 dp, which is passed to TypeDataAdapter for
		// laying out its cells.
		int width =screaenWidth - dip;
		 // The adapter is built over the typeDemoArray field, which the callback assigned just
		 // before this call; later pages are added to that field and the adapter is only notified.
		 typeaaaadapter = new TypeDataAdapter(context,typeDemoArray,R.layout.item_type_daily_gridview,new String[]{"ProductPic","ProductName","Price","SaleNum"},new int[]{R.id.index_aiv,R.id.index_tv,R.id.index_tv_price,R.id.index_tv_salamount},R.drawable.icon_order,width);
		typeGridView.setAdapter(typeaaaadapter);
	}
	AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view,
				int position, long id) {
			// Looks up the tapped product by its grid position in typeDemoArray and opens
			// ProductInfoActivity with its Id.
			String  productId= typeDemoArray.get(position).getString("Id");
			Intent intent = new Intent(
					TypeDailyNecessitiesFragment.this.context,
					ProductInfoActivity.class);
			intent.putExtra(ProductInfoActivity.pid,productId);
			startActivity(intent);
		}

	};
	// -----------------------------以下为网络请求--------------------------------

	private int currentPage = 1;
	private void getTypeDataById(boolean chearAllData) {

		// The loading indicator is dismissed in resultFinally, which also ends the pull-to-refresh
		// state.
		loadingToast.show();

		com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
		params.put("Params_key",ParamsConfing.typeData);
		params.put("CategoryId", typeId);
		params.put("pageIndex", currentPage);
		// Pages hold 10 products; currentPage decides both the requested page and how the result
		// is merged.
		params.put("pageSize",10);
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetDataByTypeId,ParamsConfing.typeData,params,1);
	}
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int serviceFlag, SingletEntity userEntity) {
			int falg = serviceFlag;
			String code = userEntity.getCode();
			String msg = userEntity.getMsg();
			String data = userEntity.getInfo();
			// Only code "0" changes the grid; any other code leaves the current products on
			// screen.
			if("0".equals(code)) {
                List<JsonMap<String, Object>> arrayjsonMap = JsonParseHelper.getList_JsonMap(userEntity.getInfo());
                // Page 1 replaces the list and rebuilds the adapter, so switching tabs drops the
                // previous subcategory's products.
                if(currentPage == 1){
                    typeDemoArray = arrayjsonMap;
                    setDataGridView(JsonParseHelper.getList_JsonMap(userEntity.getInfo()));
                }else {
                    typeDemoArray.addAll(arrayjsonMap);
                    typeaaaadapter.notifyDataSetChanged();
                }
            }
			
		}
		
		@Override
		public void resultReturnError(int serviceFlag, Response error, Exception excepData) {
			ShowGetDataError.showNetError(context);
		}
		@Override
		public void resultFinally(int pageIndex, String message) {
			loadingToast.dismiss();
			scrollview.onRefreshComplete();
			}
	};


	private class myAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return typeList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row and styles it from the KEY_CLICK flag: white text on
			// a background with alpha 148 when selected, otherwise the unselected colour with
			// alpha 225.
			View mView = View.inflate(context, R.layout.item_type_layout, null);
			TextView tv = (TextView) mView.findViewById(R.id.a_t_rb_type3);
			tv.setText(typeList.get(position).getString("name"));

			boolean b = typeList.get(position).getBoolean(KEY_CLICK);

			if (b) {
				tv.setTextColor(getResources().getColor(R.color.TextColorWhite));
				tv.setBackgroundResource(R.drawable.horlistview_noselect_btn_bg);
				tv.getBackground().setAlpha(148);
			} else {
				tv.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
				tv.setBackgroundResource(R.drawable.horlistview_btn_bg);
				tv.getBackground().setAlpha(225);
			}
			int btnPadding = MyUtils.dip2px(context, 5);

			tv.setPadding(3, btnPadding, 3, btnPadding);
			return mView;
		}
	}
	private class myTypeItemClickLicker implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Sets the flag on the clicked position and clears it on all others, so exactly one
			// tab is selected, and typeId takes that tab's id.
			for (int i = 0; i < typeList.size(); i++) {
				if (i == position) {
					typeList.get(i).put(KEY_CLICK, true);
					typeId = typeList.get(i).getString("id");

				} else {
					typeList.get(i).put(KEY_CLICK, false);
				}
			}
			//屏幕的宽度
			int screaenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
			final int quarterWidth = screaenWidth/4;
			try {
				// The scroll runs as a posted Runnable, so it executes on the UI thread after the
				// current click handling.
				hScrollView.post(new Runnable() {
					@Override
					public void run() {
						// Brings the clicked tab toward the middle: on a 1080 px screen a quarter
						// is 270 px, so position 4 scrolls to 270*2.5 = 675 px, and positions 0
						// and 1 give negative values clamped to 0.
						int position2 = (int)(quarterWidth*(position-1.5));
						if(position2 < 0) {
							position2 = 0;
						}
						hScrollView.smoothScrollTo(position2, 0);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Redraws the tabs so the moved selection shows.
			typeAdapter.notifyDataSetChanged();
			MyUtils.toLo("分类的id"+typeId);
			//刷新数据
			currentPage = 1;
			getTypeDataById(false);
		}
	}
}
