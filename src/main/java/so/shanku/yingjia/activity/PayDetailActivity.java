/*
 * Shows the user's payment records as a paged list, 10 per page. Pulling to refresh resets to page
 * 1. Reaching the last item requests the next page. The first non-empty response after a reset
 * builds the adapter from dataTemp, and later pages are added to that same list before
 * notifyDataSetChanged is called.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PayDetailAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class PayDetailActivity extends PublicTopActivity {

	@ViewInject(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Inner list of the pull-to-refresh view; it is assigned at the end of onCreate, and setData
	 * needs it when the first response is handled.
	 */
	private ListView actualListView;

	private BaseAdapter adapter;

	/**
	 * Rows gathered across pages; null means the next non-empty page starts over with a new
	 * adapter.
	 */
	List<JsonMap<String, Object>> dataTemp;

	private List<JsonMap<String, Object>> data;
	/**
	 * Page number, starting at 1, sent with every request.
	 */
	private int currentPage = 1;
	private int num = 1;
	public static final int what_getInfo = 0x01;//这个更多数据和更新数据
	GetDataUtil.ICallBackResult callBacks= new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int type, SingletEntity singletEntity) {
			Integer typeCode = type;
			String code = singletEntity.getCode();
			String msg = singletEntity.getMsg();
			Object info = singletEntity.getInfo();
				if("0".equals(code)){//正常情况
					List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
					// An empty page only shows "no more data"; the list stays the same and
					// currentPage is not moved back.
					if(data.size()==0){
						toast.showToast("没有更多数据");
					}else{
						if(what_getInfo == typeCode){//获取信息
							// After a refresh dataTemp is null, so the page replaces the list;
							// otherwise it is appended.
							if (dataTemp == null) {
								dataTemp = data;
								setData();
							} else {
								dataTemp.addAll(data);
								adapter.notifyDataSetChanged();
							}

						}
					}
				}

		}
		@Override
		public void resultReturnError(int type, Response response, Exception e) {
			// A failed page load moves the counter back, never below 1, so the next scroll asks
			// for the same page again.
			if (currentPage > 1)
				currentPage--;
			ShowGetDataError.showNetError(PayDetailActivity.this);
		}
		@Override
		public void resultFinally(int type, String jsonString) {
			// Stops the pull-to-refresh spinner whether the request succeeded or failed.
			mPullRefreshListView.onRefreshComplete();
			loadingToast.dismiss();
		}
	};
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue sdu) {

			MyUtils.toLo("收支明细的返回数据");
			if (!sdu.isOk()) {
				// 显示相关错误提示
				ShowGetDataError.showNetError(PayDetailActivity.this);

			}

			loadingToast.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paydetail);
		setAllTitle(true, R.string.paydetail_tv_title, false, 0, false, 0,
				null);
		getData();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The reset comes before getData so that the response rebuilds the list
						// from page 1.
						currentPage = 1;
						dataTemp = null;
						getData();
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
				});
		//滚动到底部
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
                    // Runs each time the last item becomes visible, so each time asks for one more
                    // page.
                    currentPage++;
					getData();
					if (adapter != null)
						adapter.notifyDataSetChanged();
			}
		});
		actualListView = mPullRefreshListView.getRefreshableView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * 网络请求返回数据
	 *
	 */
	private void getData() {
		// Hidden again in resultFinally.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "selectMemberInfo");
		params.put("userName", getMyApplication().getUserName());
		   params.put("currentPage",currentPage);
		params.put("num",num);
		params.put("pageSize",10);//每页10条
		MyUtils.toLo("手指明细的数据请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil mGetDataUtil = new GetDataUtil(callBacks);
		mGetDataUtil.doPost(GetDataConfing.Action_getPayDetailData, "selectMemberInfo", params, what_getInfo);
	}

	/**
	 * 绑定数据
	 */
	private void setData() {
		// Binds the Remark, StrCreatetime and strCashAmount keys of each row to the three text
		// views of the item layout.
		adapter = new PayDetailAdapter(this, dataTemp,
				R.layout.item_paydetail_list, new String[] { "Remark","StrCreatetime" ,"strCashAmount"},
				new int[] { R.id.item_paydetail_tv_way,
						R.id.item_paydetail_tv_date, R.id.item_paydetail_tv_money },0);
		actualListView.setAdapter(adapter);
	}
}
