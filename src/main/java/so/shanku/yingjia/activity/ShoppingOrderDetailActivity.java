/*
 * Shows order details in a load-more list backed by ShoppingAllOrderListAdapter and offers buttons
 * that open the cancel and payment screens. setAdatper_orderlist decides by the list's current
 * page whether to bind a fresh adapter or append rows to the one already bound.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.AymActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ShoppingAllOrderListAdapter;
import so.shanku.yingjia.view.MyLoadMoreListView;

public class ShoppingOrderDetailActivity extends AymActivity {

	/**
	 * The backing list of the bound adapter; later pages are appended to it in place.
	 */
	private List<JsonMap<String, Object>> data_orderlist;
	private BaseAdapter adapter_orderlist;
	@ViewInject(click="CancelOrder",id = R.id.cancel_order) private Button cancel_order;
	@ViewInject(click="PaymentOrder",id = R.id.payment) private Button payment;

	@ViewInject(id=R.id.a_s_o_lmlv_myorderlist,itemClick="myOrderItemClick")
	private MyLoadMoreListView lmlv_myorderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_detail);
		initActivityTitle(R.string.order_information, true);
		setAdatper_orderlist(data_orderlist);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {
		// Page 0 is the first load, so the old adapter is detached and a new one is bound.
		if (lmlv_myorderList.getCurrentPage()==0) {
			lmlv_myorderList.setAdapter(null);
			data_orderlist = data;
			data_orderlist=new ArrayList<JsonMap<String,Object>>();
			adapter_orderlist = new ShoppingAllOrderListAdapter(ShoppingOrderDetailActivity.this, data_orderlist, R.layout.item_shopping_order_detail,new String[]{}, new int[]{},0);
			lmlv_myorderList.setAdapter(adapter_orderlist);
		} else {
			// Later pages append to the same list and notify the adapter, so the view refreshes
			// without rebinding.
			data_orderlist.addAll(data);
			adapter_orderlist.notifyDataSetChanged();
		}
	}

	/**
	 * The click attribute names this method as a string, so a rename must be matched in the
	 * annotation.
	 */
	public void CancelOrder(View v){
		Intent intent = new Intent(ShoppingOrderDetailActivity.this,ShoppingCancelOrderActivity.class);
		startActivity(intent);
	}
	public void PaymentOrder(View v){
		Intent intent = new Intent(ShoppingOrderDetailActivity.this,ShoppingOrderPaymentActivity.class);
		startActivity(intent);
	}
}
