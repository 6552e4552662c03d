/*
 * Builds a non-scrolling brand list from a string array resource. onCreateView finds the list
 * view, loads the brand names, then calls setDataBrand, which wraps each name in a map and binds
 * it through the brand adapter. The data callback reports failed loads and always dismisses the
 * loading toast.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.TypeBrandListViewAdapter;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class TypeViewpagerRightFragment extends BaseFragment {
	
	private ListViewNoScroll lvns_brand;
	private TypeBrandListViewAdapter typebrandAdapter;
	
	private String[] text_brandStr;
	private List<Map<String, Object>> list_brand;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_type_viewpager_right,
				container, false);
		lvns_brand = (ListViewNoScroll) view.findViewById(R.id.a_t_lvns_brand);
		
		// The names must be loaded before setDataBrand runs, since it reads this field.
		text_brandStr = getResources().getStringArray(R.array.text_brandStr);
		
		setDataBrand();
		return view;
	}

	/**
	 * 品牌列表
	 */
	private void setDataBrand() {

		// Each brand name becomes a one-entry map under "text", so an array of three names gives
		// three rows. An empty array gives an empty list.
		list_brand = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < text_brandStr.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text",  text_brandStr[i]);
			list_brand.add(map);
		}
		// The "text" key is bound to R.id.i_b_tv_title in item_brand_listview, and icon_order is
		// passed as the shared drawable.
		typebrandAdapter = new TypeBrandListViewAdapter(getActivity(), list_brand, 
				R.layout.item_brand_listview, new String[]{"text"}, new int[]{R.id.i_b_tv_title}, R.drawable.icon_order);
		lvns_brand.setAdapter(typebrandAdapter);
	}
	
	//------------------------------------------------------------------
	// 数据加载回调方法(数据请求服务类型获取)
	//------------------------------------------------------------------
	private GetServicesDataUtil.IGetServicesDataCallBack callBack_allDataType = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			// The error appears only when the queue is not ok, but the toast is dismissed either
			// way.
			if (!entity.isOk()) {
				ShowGetDataError.showNetError(getActivity());
			}
			loadingToast.dismiss();
		}
	};
	
}
