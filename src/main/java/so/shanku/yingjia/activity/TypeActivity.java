/*
 * Shows the product category screen: it binds views, checks the network and requests the category
 * list, then turns each returned category into a tab in a horizontal strip above a ViewPager.
 * changeState is the one place that selects a category, and tab clicks, page swipes and the
 * pull-down popup all call it. It restyles every tab, writes the chosen flag into typeData, logs
 * the click, scrolls the strip and moves the pager. typeData is shared by the tabs, changeState
 * and the popup, so it is null until the first successful load.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MyTypeChosePopup;

/**
 * 分类板块
 * 
 */
public class TypeActivity extends PublicTopActivity {

	/** HorizontalScrollView */
	@ViewInject(id = R.id.view_pager_indector)
	HorizontalScrollView viewPagerIndector;
	/** ViewPager */
	@ViewInject(id = R.id.a_t_vp_view)
	private ViewPager vp_view;

	/** 加载控件 */
	@ViewInject(id = R.id.tab_ll)
	private LinearLayout llTabs;// 标签父控件，加载标签
	/**
	 * The click attribute names popupChoseType below as this image's click handler, and the search
	 * box wires goSearchProduct the same way.
	 */
	@ViewInject(id = R.id.type_pull_down, click = "popupChoseType")
	private ImageView mImageTypePullDown;
	@ViewInject(id = R.id.shapping_cart_num)
	private RelativeLayout rl_shopping_cart;

	/** 购物车角标 */
	@ViewInject(id = R.id.tv_shopping_num)
	private TextView mShoppingCartNum;
	/** 搜索框 */
	@ViewInject(id = R.id.index_ll_search, click = "goSearchProduct")
	private LinearLayout llSearch;

	/** view的集合,fragmentList */
	private List<Fragment> listView;

	private int pos;

	/** 是否点击 */
	public static final String ISCHOSE = "isChose";
	/**
	 * Holds the category maps from the last successful load, indexed like the tabs in llTabs.
	 * addTabs and changeState write ISCHOSE into each one.
	 */
	private List<JsonMap<String, Object>> typeData;
	@InjectView(R.id.ll_no_order)
	LinearLayout llNoOrder;
	@InjectView(R.id.shuaxin)
	TextView shuaxin;
	@InjectView(R.id.xiangduibuju)
	LinearLayout xiangduibuju;
	@InjectView(R.id.shuliang)
	TextView shuliang;
	@InjectView(R.id.top_type)
	LinearLayout topType;
	@InjectView(R.id.buju)
	LinearLayout buju;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.inject must follow setContentView, since it looks the injected views up in
		// the inflated layout.
		setContentView(R.layout.activity_type);
		ButterKnife.inject(this);

		initViews();
		getTypeData();
	}

	private void initViews() {
		// 设置下划线
		shuaxin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 设置抗锯齿
		shuaxin.getPaint().setAntiAlias(true);
		// This picks the starting panel from connectivity alone. The request below still runs, and
		// its callbacks switch the panels again.
		if(getMyApplication().isNetworkAvailable(this)){
			llNoOrder.setVisibility(View.GONE);
			buju.setVisibility(View.VISIBLE);
		}
		else{
			llNoOrder.setVisibility(View.VISIBLE);
			buju.setVisibility(View.GONE);
		}
		shuaxin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTypeData();
			}
		});
		rl_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TypeActivity.this, MyShoppingCartTwoActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed on every resume, so a count changed on another screen appears on
		// return. An empty count hides the badge.
		if (TextUtils.isEmpty(getMyApplication().getShoppingcartnumber())) {
			mShoppingCartNum.setVisibility(View.GONE);
		} else {
			mShoppingCartNum.setVisibility(View.VISIBLE);
			mShoppingCartNum.setText(getMyApplication().getShoppingcartnumber());
		}
	}

	public void goSearchProduct(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);

	}

	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(final int position) {
			changeState(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	// 滑动ViewPaper的同时滑动相应的标签
	private void changeState(final int position) {
		// This assumes llTabs holds exactly one TextView per entry of typeData, in the same order,
		// as addTabs builds it.
		for (int i = 0; i < llTabs.getChildCount(); i++) {
			if (i == position) {
				TextView tvSelect = (TextView) llTabs.getChildAt(i);
				tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
				ToolsUtils.setAppTextButtonMianColor(this, tvSelect);

				// Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension, since that
				// already returns pixels.
				tvSelect.setTextSize(0, getResources().getDimension(LablesUtils.MAX_VALUE));
				TextPaint paint = tvSelect.getPaint();
				paint.setFakeBoldText(true);

				typeData.get(i).put(ISCHOSE, true);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("choseType", tvSelect.getText().toString());
				// Only the selected tab is reported, with its visible text under the key
				// choseType.
				ClickStatisticsUtils.goStatistics(this, "Level1typeClick", map);
			} else {
				TextView tvNoSelect = (TextView) llTabs.getChildAt(i);
				tvNoSelect.setTextColor(getResources().getColor(R.color.color_333333));
				ToolsUtils.setAppTextButtonWhiteColor(this, tvNoSelect);

				tvNoSelect.setTextSize(0, getResources().getDimension(LablesUtils.MIN_VALUE));
				TextPaint paint = tvNoSelect.getPaint();
				paint.setFakeBoldText(false);

				typeData.get(i).put(ISCHOSE, false);
			}

		}
		Display dis = getWindowManager().getDefaultDisplay();
		int width = dis.getWidth();

		// The scroll target is a quarter screen per index, shifted back 1.5 steps to keep the
		// chosen tab near the middle. On a 1080 px screen ww1 is 270, so position 3 scrolls to
		// 405, while positions 0 and 1 give negative values that are clamped to 0.
		final int ww1 = width / 4;

		try {
			viewPagerIndector.post(new Runnable() {
				@Override
				public void run() {
					int offsetXNew = (int) (ww1 * (position - 1.5));
					if (offsetXNew < 0) {
						offsetXNew = 0;
					}
					viewPagerIndector.smoothScrollTo(offsetXNew, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This guard stops recursion. setCurrentItem fires onPageSelected, which calls changeState
		// again, but by then the current item already equals position.
		if (vp_view.getCurrentItem() != position) {
			vp_view.setCurrentItem(position);
		}
	}

	private void setViewpagerAdapter(List<JsonMap<String, Object>> data) {
		listView = new ArrayList<Fragment>();
		for (int i = 0; i < data.size(); i++) {
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
		vp_view.setAdapter(adapter);
		// One page on each side of the current one stays alive, and the listener routes page
		// swipes into changeState.
		vp_view.setOffscreenPageLimit(1);
		vp_view.setOnPageChangeListener(changeListener);
	}

	private void getTypeData() {
		loadingToast.show();
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// Tag 1 comes back as the tag argument of the callbacks. The show call above is paired
		// with the dismiss in resultFinally.
		getDataUtil.doPost(GetDataConfing.Action_TypeData, 1);
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(final int tag, SingletEntity entity) {
			Integer requet = (Integer) tag;

			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			// Only code "0" counts as success. Any other code leaves the panels and tabs as they
			// were.
			if ("0".equals(code)) {
				llNoOrder.setVisibility(View.GONE);
				buju.setVisibility(View.VISIBLE);
				JsonMap<String, Object> map = JsonParseHelper.getJsonMap(entity.getInfo());
				List<JsonMap<String, Object>> data = map.getList_JsonMap("Procategroylist");
				// addTabs stores data as typeData before the pager listener that reads it is
				// attached.
				addTabs(data);
				setViewpagerAdapter(data);
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(TypeActivity.this);
			llNoOrder.setVisibility(View.VISIBLE);
			buju.setVisibility(View.GONE);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};

	private void addTabs(List<JsonMap<String, Object>> data) {
		typeData = data;
		for (int i = 0; i < data.size(); i++) {
			pos = i;
			TextView tvTab = new TextView(this);
			// The click listener reads this index back from the tag to select the tab.
			tvTab.setTag(i);
			// Width 0 with weight 1 is then overridden by a fixed width of one fifth of the screen
			// less 100 px. A 1080 px screen gives (1080 - 100) / 5 = 196 px per tab.
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			llParams.setMargins(10, 8, 10, 0);

			Display dis = getWindowManager().getDefaultDisplay();
			int width = dis.getWidth();
			int ww1 = (width - 100) / 5;
			llParams.width = ww1;

			tvTab.setLayoutParams(llParams);

			tvTab.setText(data.get(i).getStringNoNull("name"));
			tvTab.setMaxEms(4);
			tvTab.setSingleLine();
			tvTab.setGravity(Gravity.CENTER);

			// The first tab starts selected, matching the pager's initial page 0.
			if (i == 0) {
				ToolsUtils.setAppTextButtonMianColor(this, tvTab);

				tvTab.setTextSize(0, getResources().getDimension(LablesUtils.MAX_VALUE));
				TextPaint paint = tvTab.getPaint();
				paint.setFakeBoldText(true);
				tvTab.setTextColor(getResources().getColor(R.color.app_main_color));
				data.get(i).put(ISCHOSE, true);
			} else {
				ToolsUtils.setAppTextButtonWhiteColor(this, tvTab);

				tvTab.setTextSize(0, getResources().getDimension(LablesUtils.MIN_VALUE));
				TextPaint paint = tvTab.getPaint();
				paint.setFakeBoldText(false);
				tvTab.setTextColor(getResources().getColor(R.color.color_333333));
				data.get(i).put(ISCHOSE, false);
			}
			tvTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					changeState(i);
				}
			});
			llTabs.setPadding(0, 0, 0, 5);
			llTabs.addView(tvTab);
		}
	}

	/**
	 * Converts dp to pixels and rounds to the nearest value. At density 3, 30 dp gives 90 + 0.5,
	 * which truncates to 90.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void goSearch(View view) {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
	}

	/**
	 * The popup reports the chosen index here, so it reuses the same selection path as tab clicks.
	 */
	MyTypeChosePopup.CallBack callBack = new MyTypeChosePopup.CallBack() {

		@Override
		public void callback(int position) {
			changeState(position);
		}
	};

	public void popupChoseType(View v) {
		// Passing typeData makes the popup list the same categories as the tabs.
		final MyTypeChosePopup popupWindow = new MyTypeChosePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, typeData,
				callBack, 22);
		popupWindow.show(v);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		setWindowAlpa(true);
	}
}
