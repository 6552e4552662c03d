/*
 * Shows a popup with three linked wheels for picking a province, city and district from the
 * address JSON held by MyApplication, and reports the pick through ISelectAddressCallBack. The
 * constructor parses the data first and then builds the wheels from it. A change on one wheel
 * records its position by name and refills the wheels below it, so the city and district lists
 * follow the upper choice. On confirm, the shown names are joined, IDs are looked up by the stored
 * positions, and both go to the callback before the window closes.
 */
package so.shanku.yingjia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.util.List;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.view.wheelview.OnWheelChangedListener;
import so.shanku.yingjia.view.wheelview.WheelView;
import so.shanku.yingjia.view.wheelview.adapter.ArrayWheelAdapter;

/**
 * 
 * @ClassName: SelectAddressPopWindow
 * @Description: 从省市区三级数据中选择需要的地址
 */
public class SelectAddressPopWindow extends PopupWindow {

	/**
	 * Host activity; supplies the Application holding the address JSON, the layout inflater and
	 * the context for the wheel adapters.
	 */
	private Activity context;

	/**
	 * Parsed JSON lists: all provinces, plus the city and district lists for the currently chosen
	 * province and city.
	 */
	private List<JsonMap<String, Object>> dataProvince, dataCity, dataDistrict;

	private WheelView wheelviewProvince, wheelviewCity, wheelviewDistrict;

	private TextView tvCancle, tvSure;

	/**
	 * Display names parallel to the lists above, index for index, fed to the wheel adapters.
	 */
	private String[] mProvinceDatas, mCityDatas, mDistrictDatas;

	private String mCurrentProviceName, mCurrentCityName, mCurrentDistrictName;

	/**
	 * Index of the current choice within dataProvince, dataCity and dataDistrict, set by the
	 * change listener by matching names and used on confirm to look up IDs.
	 */
	private int provincePos, cityPos, districtPos;

	private ISelectAddressCallBack selectAddressCallBack;

	/**
	 * Last confirmed result: concatenated names and colon-joined IDs.
	 */
	private String sssNames, sssIds;

	/**
	 * 设置回调接口
	 * 
	 * @param selectAddressCallBack
	 */
	public SelectAddressPopWindow(Activity context, ISelectAddressCallBack selectAddressCallBack) {
		super(context);
		this.context = context;
		this.selectAddressCallBack = selectAddressCallBack;
		// Data must load first because initView builds the wheel adapters from the name arrays
		// filled here.
		setAddressData();
		initView();
	}

	/**
	 * 初始化地址数据
	 */
	private void setAddressData() {

		MyApplication myApp = (MyApplication) context.getApplication();
		String shengshiqu = myApp.getAddressData();

		// The top level is an array of provinces; each holds AdressCVOList of cities, and each
		// city holds AdressDVOList of districts.
		dataProvince = JsonParseHelper.getList_JsonMap(shengshiqu);
		mProvinceDatas = new String[dataProvince.size()];

		for (int i = 0; i < dataProvince.size(); i++) {
			mProvinceDatas[i] = dataProvince.get(i).getStringNoNull("ProviceName");
		}

		// The starting city and district lists come from the first province and its first city,
		// matching the wheels' starting row 0; both the province list and that city list must be
		// non-empty or get(0) throws.
		dataCity = dataProvince.get(0).getList_JsonMap("AdressCVOList");
		mCityDatas = new String[dataCity.size()];
		for (int i = 0; i < dataCity.size(); i++) {
			mCityDatas[i] = dataCity.get(i).getStringNoNull("CityName");
		}

		dataDistrict = dataCity.get(0).getList_JsonMap("AdressDVOList");
		mDistrictDatas = new String[dataDistrict.size()];
		for (int i = 0; i < dataDistrict.size(); i++) {
			mDistrictDatas[i] = dataDistrict.get(i).getStringNoNull("DistrictName");
		}

	}

	/**
	 * 初始化窗体视图
	 */
	private void initView() {

		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.ppw_address_select, null);

		tvCancle = (TextView) view.findViewById(R.id.tv_canal);
		tvSure = (TextView) view.findViewById(R.id.ppw_selectarea_tv_sure);

		tvSure.setOnClickListener(onclickListener);

		// 取消
		tvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				SelectAddressPopWindow.this.dismiss();
			}
		});

		// 初始化三级滚动控件
		wheelviewProvince = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_province);
		wheelviewCity = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_city);
		wheelviewDistrict = (WheelView) view.findViewById(R.id.ppw_selectarea_wheelview_district);

		// 禁止滚筒循环
		wheelviewProvince.setCyclic(false);
		wheelviewCity.setCyclic(false);
		wheelviewDistrict.setCyclic(false);

		// 添加适配器展示数据
		wheelviewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
		wheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, mCityDatas));
		wheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDatas));

		wheelviewProvince.setVisibleItems(7);
		wheelviewCity.setVisibleItems(7);
		wheelviewDistrict.setVisibleItems(7);

		// One listener serves all three wheels and tells them apart by comparing the wheel
		// reference.
		wheelviewProvince.addChangingListener(onWheelChangeListener);
		wheelviewCity.addChangingListener(onWheelChangeListener);
		wheelviewDistrict.addChangingListener(onWheelChangeListener);

		// 设置SelectAddressPopWindow的View
		this.setContentView(view);

		// 设置SelectAddressPopWindow弹出窗体的宽度
		this.setWidth(-1);

		// 设置SelectAddressPopWindow弹出窗体的高度
		this.setHeight(-2);

		// 设置SelectAddressPopWindow弹出窗体可点击
		this.setFocusable(true);

		// 设置SelectAddressPopWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.popwindow_anim_style);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置SelectAddressPopWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	/**
	 * 对应的点击监听事件
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Names are read from the wheels' current rows, while the IDs below come from the
				// positions stored by the change listener.
				int pCurrent = wheelviewProvince.getCurrentItem();
				mCurrentProviceName = mProvinceDatas[pCurrent];

				int cCurrent = wheelviewCity.getCurrentItem();
				mCurrentCityName = mCityDatas[cCurrent];

				int dCurrent = wheelviewDistrict.getCurrentItem();
				mCurrentDistrictName = mDistrictDatas[dCurrent];

				String provinceId = dataProvince.get(provincePos).getStringNoNull("ProviceId");

				String cityId = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList").get(cityPos)
						.getStringNoNull("CityId");

				String districtId = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList").get(cityPos)
						.getList_JsonMap("AdressDVOList").get(districtPos).getStringNoNull("DistrictId");

				// Names are joined with no separator and IDs with colons, e.g. province 1, city
				// 10, district 100 gives "1:10:100".
				sssNames = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;
				sssIds = provinceId + ":" + cityId + ":" + districtId;

				selectAddressCallBack.SelectResultCallBack(sssNames, sssIds);

				// Closes only after the callback returns; if a lookup or the callback throws, the
				// trace is printed and the window stays open with no result sent.
				SelectAddressPopWindow.this.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 设置滚筒选择数据的改变监听事件
	 */
	private OnWheelChangedListener onWheelChangeListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			try {
				// Province change: find its index by name, where the first match wins, then reload
				// the cities, which in turn reloads the districts.
				if (wheel == wheelviewProvince) {
					int pCurrent = wheelviewProvince.getCurrentItem();
					mCurrentProviceName = mProvinceDatas[pCurrent];
					for (int i = 0; i < dataProvince.size(); i++) {
						if (mCurrentProviceName.equals(dataProvince.get(i).getStringNoNull("ProviceName"))) {
							provincePos = i;
							break;
						}
					}
					updateCities();
				} else if (wheel == wheelviewCity) {
					// City change: locate the city within the current province's list and reload
					// its districts.
					int pCurrent = wheelviewCity.getCurrentItem();
					mCurrentCityName = mCityDatas[pCurrent];
					for (int i = 0; i < dataCity.size(); i++) {
						if (mCurrentCityName.equals(dataCity.get(i).getStringNoNull("CityName"))) {
							cityPos = i;
							break;
						}
					}
					updateAreas();
				} else if (wheel == wheelviewDistrict) {
					// District change only records districtPos, since no wheel sits below it to
					// refill.
					int pCurrent = wheelviewDistrict.getCurrentItem();
					mCurrentDistrictName = mDistrictDatas[pCurrent];

					for (int i = 0; i < dataDistrict.size(); i++) {
						if (mCurrentDistrictName.equals(dataDistrict.get(i).getStringNoNull("DistrictName"))) {
							districtPos = i;
							break;
						}
					}
				}

			} catch (Exception e) {
				// Errors are printed and swallowed so a scroll does not crash the popup; any
				// update done before the failing step stays in place.
				e.printStackTrace();
			}

		}

	};

	/**
	 * 滚筒改变时的数据加载显示
	 */
	private void updateCities() {

		// Rebuilds the city names for provincePos, swaps in a new adapter and resets the city
		// wheel to its first row before refreshing the districts.
		dataCity = dataProvince.get(provincePos).getList_JsonMap("AdressCVOList");
		mCityDatas = new String[dataCity.size()];
		for (int i = 0; i < dataCity.size(); i++) {
			mCityDatas[i] = dataCity.get(i).getStringNoNull("CityName");
		}

		wheelviewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, mCityDatas));
		wheelviewCity.setCurrentItem(0);

		updateAreas();
	}

	/**
	 * 滚筒改变显示区域数据
	 */
	private void updateAreas() {

		// Picks the district list within dataCity by the stored cityPos, then shows it with the
		// district wheel reset to its first row.
		dataDistrict = dataCity.get(cityPos).getList_JsonMap("AdressDVOList");

		mDistrictDatas = new String[dataDistrict.size()];

		for (int i = 0; i < dataDistrict.size(); i++) {
			mDistrictDatas[i] = dataDistrict.get(i).getStringNoNull("DistrictName");
		}

		wheelviewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, mDistrictDatas));
		wheelviewDistrict.setCurrentItem(0);

	}

	/**
	 * 定义接口用于返回数据
	 * 
	 */
	public static interface ISelectAddressCallBack {
		/**
		 * Receives the joined names and the colon-separated IDs when the user confirms.
		 */
		public void SelectResultCallBack(String sssNames, String sssIds);
	}

}
