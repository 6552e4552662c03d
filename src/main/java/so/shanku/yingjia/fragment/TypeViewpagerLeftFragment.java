/*
 * Builds a page with a non-scrolling grid of icons and a non-scrolling list of service rows, both
 * filled from resource arrays. onCreateView finds both views, copies the icon ids and two string
 * arrays into fields, then calls setDataType. setDataType needs those fields to be set first,
 * because it turns them into adapters. The data callback shows a network error only when a load
 * fails, and it always dismisses the loading toast that BaseFragment provides.
 */
package so.shanku.yingjia.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndexGridViewAdapter;
import so.shanku.yingjia.adapter.TypeFunServiceListViewAdapter;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

public class TypeViewpagerLeftFragment extends BaseFragment {

	private GridViewNoScroll type_gridview;
	private ListViewNoScroll lvns_fun_service;
	private IndexGridViewAdapter typeAdapter;
	private TypeFunServiceListViewAdapter typeFunServiceAdapter;

	private int[] imgs;
	private int[] imgs_relaxation = { R.drawable.icon_order,
			R.drawable.icon_order, R.drawable.icon_order,
			R.drawable.icon_order };
	private String[] text_relaxation;
	private String[] text_funService;
	private List<Map<String, Object>> list_relaxation;
	private List<Map<String, Object>> list_funService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_type_viewpager_left,
				container, false);
		type_gridview = (GridViewNoScroll) view
				.findViewById(R.id.a_t_gridview);
		lvns_fun_service = (ListViewNoScroll) view.findViewById(R.id.a_t_lvns_fun_service);
		//获取资源图片
		TypedArray ar = getResources().obtainTypedArray(R.array.imgs);
		// Each entry that is not a resource reference gets 0 from getResourceId, so imgs always
		// has the same length as R.array.imgs.
		int len = ar.length();
		imgs = new int[len];
		for (int i = 0; i < len; i++){
			imgs[i] = ar.getResourceId(i, 0);
		}
		ar.recycle(); // Recycle the TypedArray, to be re-used by a later caller
		// text_relaxation must hold at least four entries, one for each slot of imgs_relaxation,
		// or the loop in setDataType throws ArrayIndexOutOfBoundsException.
		text_relaxation = getResources().getStringArray(R.array.text_relaxation);
		text_funService = getResources().getStringArray(R.array.text_funService);
		
		setDataType();
		return view;
	}

	/**
	 * 添加服务图标信息
	 */
	private void setDataType() {
		// The grid adapter takes the raw id array from onCreateView, so it shows one cell per
		// entry of R.array.imgs.
		typeAdapter = new IndexGridViewAdapter(getActivity(), imgs, R.layout.item_type_gridview);
		type_gridview.setAdapter(typeAdapter);
		type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		// Each relaxation row pairs entry i of imgs_relaxation under "img" with entry i of
		// text_relaxation under "text". The loop length comes from the image array, so any extra
		// strings are ignored.
		list_relaxation = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < imgs_relaxation.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img",  imgs_relaxation[i]);
			map.put("text",  text_relaxation[i]);
			list_relaxation.add(map);
		}
		// Fun-service rows carry only a "text" key, one row per entry of text_funService; an empty
		// array gives an empty list.
		list_funService = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < text_funService.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text",  text_funService[i]);
			list_funService.add(map);
		}
		
		// The "text" key is bound to R.id.i_t_tv_title in item_type_fun_service_listview, and the
		// relaxation list and icon are passed in alongside.
		typeFunServiceAdapter = new TypeFunServiceListViewAdapter(getActivity(), list_funService, 
				R.layout.item_type_fun_service_listview, new String[]{"text"}, new int[]{R.id.i_t_tv_title}, 
				list_relaxation, R.drawable.icon_order);
		lvns_fun_service.setAdapter(typeFunServiceAdapter);
	}
	
	//------------------------------------------------------------------
	// 数据加载回调方法(数据请求服务类型获取)
	//------------------------------------------------------------------
	private GetServicesDataUtil.IGetServicesDataCallBack callBack_allDataType = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			// On success nothing is shown; on failure a network error is shown, and in both cases
			// the toast is dismissed.
			if (!entity.isOk()) {
				ShowGetDataError.showNetError(getActivity());
			}
			loadingToast.dismiss();
		}
	};
	
}
