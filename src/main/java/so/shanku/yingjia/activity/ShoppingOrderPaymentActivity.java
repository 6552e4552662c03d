/*
 * Payment screen that binds order items into a horizontal list using the item_index_gridview row
 * layout, starting from an empty list. Its CancelOrder handler opens the cancel-order screen.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import aym.util.json.JsonMap;
import aym.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.AymActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ShoppingAllOrderListAdapter;

public class ShoppingOrderPaymentActivity extends AymActivity {
	@ViewInject(id = R.id.product_list) private HorizontalListView product_list;
	private List<JsonMap<String, Object>> data_orderlist;
	private BaseAdapter adapter_orderlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order_payment);
		initActivityTitle(R.string.order_payment, true);
		// Starts empty so the adapter has a non-null list before any items are known.
		data_orderlist = new ArrayList<JsonMap<String,Object>>();
		setAdatper_orderlist(data_orderlist);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Each call replaces the field and binds a new adapter instead of appending, so earlier items
	 * are dropped.
	 */
	private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {
		data_orderlist = data;
		ShoppingAllOrderListAdapter adapter = new ShoppingAllOrderListAdapter(ShoppingOrderPaymentActivity.this, data,R.layout.item_index_gridview, new String[]{}, new int[]{},0);
		product_list.setAdapter(adapter);
	}
	public void CancelOrder(View v){
		// Opens the cancel-order reason screen on top of this one, and this screen stays on the
		// back stack.
		Intent intent = new Intent(ShoppingOrderPaymentActivity.this,ShoppingCancelOrderActivity.class);
		startActivity(intent);
	}
	public void PaymentOrder(View v){
		Intent intent = new Intent(ShoppingOrderPaymentActivity.this,ShoppingCancelOrderActivity.class);
		startActivity(intent);
	}
}
