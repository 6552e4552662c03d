/*
 * Shows the signed-in user's shopping cart and manages it through a chain of server requests.
 * onResume fetches the cart; the callBacks handler then builds ShoppingCatListAdapter over
 * dataShoppingCatList and selects every online row on first load. tempList holds the selected
 * rows, and getTotalMoney recomputes the total and the select-all icons from it after each change.
 * Deletes and quantity updates share allDataCallBacks; moving items to favourites and placing an
 * order use their own callbacks, which tell requests apart by integer tags. isrequest and
 * pendingAmounts allow only one quantity update request at a time.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.HasClickAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.MyArrayList;
import so.shanku.yingjia.view.slidedelete.SwipeMenu;
import so.shanku.yingjia.view.slidedelete.SwipeMenuCreator;
import so.shanku.yingjia.view.slidedelete.SwipeMenuItem;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class ShoppingCartActvity extends PublicTopActivity {

	/**
	 * The click attribute names the public method of this class that runs when the view is tapped.
	 * Both select-all icons call GetAll and are always redrawn together.
	 */
	@ViewInject(click = "GetAll", id = R.id.icon_right_image)
	private ImageView ivAll;// 左上角全选
	@ViewInject(click = "GetAll", id = R.id.icon_right_image_edit)
	private ImageView iv2All;// 编辑状态下全选

	/**
	 * Tapping runs delAllData, which deletes only after a confirmation dialog.
	 */
	@ViewInject(click = "delAllData", id = R.id.to_del)
	private TextView tvDelData;// 删除选中的数据

	/**
	 * Moves the selected rows to favourites through addCollectData.
	 */
	@ViewInject(click = "addCollection", id = R.id.tv_add_cart)
	TextView tvAddCollect;// 移入到收藏

	@ViewInject(click = "goShopping", id = R.id.go_shopping)
	private Button btnGoShopping;// 去购物车逛逛

	/**
	 * Orders the selected rows through goPay.
	 */
	@ViewInject(click = "goPay", id = R.id.to_pay_all_money)
	private TextView tvGoPay;// 去支付
	@ViewInject(id = R.id.shopping_cat_all_money2)
	private TextView tvAllMoney;// 显示钱的控件

	@ViewInject(id = R.id.shopping_cart_no_have)
	RelativeLayout noHaveShoppingCat;// 购物车中没有商品
	@ViewInject(id = R.id.shopping_cat_have)
	LinearLayout haveShoppingCat;// 购物车中有商品
	@ViewInject(id = R.id.shopping_cat_to_edit)
	RelativeLayout isEditButtomView;// 编辑状态下底部的全选框
	@ViewInject(id = R.id.shopping_cat_to_pay_money)
	RelativeLayout isPayButtomView;// 非编辑状态下展示以后的buttom

	/**
	 * Request tags. The shared callbacks compare the tag passed back with these values to decide
	 * how to handle a response.
	 */
	private final int CODE_DEL = 11;// 删除购物车中的某一条数据
	private final int CODE_UPDATE = 12;// 修改购物车中的数量
	/**
	 * Rows of the last cart response. Deletes remove entries from it in place, and the quantity
	 * buttons write a new "Amount" into its maps.
	 */
	private List<JsonMap<String, Object>> dataShoppingCatList;

	@ViewInject(id = R.id.top_tv_function)
	TextView tvOverAndEdit;

	private BaseAdapter adapter;

	/**
	 * Selected rows. These are the same map objects held in dataShoppingCatList, so removeAll and
	 * contains match the rows after a delete or a redraw.
	 */
	private ArrayList<JsonMap<String, Object>> tempList;// 临时存储选中的商品
	private MyArrayList myarr;

	private SwipeMenuListView mListView;

	private Dialog dialog;

	/**
	 * Set after the first non-empty load so that select-all runs only once per activity instance,
	 * not on each onResume refresh.
	 */
	private boolean isAllChose;
	/**
	 * Toggles the title button between edit mode and normal mode. When the label reads the "edit"
	 * string, it switches to the finish label and shows the delete/favourite bar. Otherwise it
	 * shows the pay bar again. The label text itself is the mode state.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_tv_function:
				TextView tv = (TextView) v;
				String tvs = tv.getText().toString().trim();
				if (getString(R.string.to_edit).equals(tvs)) {
					tv.setText(getString(R.string.rechargedetail_btn_finish));
					isEditButtomView.setVisibility(View.VISIBLE);
					isPayButtomView.setVisibility(View.GONE);
					isEdit = false;
					getTotalMoney();
				} else {
					tv.setText(getString(R.string.to_edit));
					isPayButtomView.setVisibility(View.VISIBLE);
					isEditButtomView.setVisibility(View.GONE);
					isEdit = true;
					getTotalMoney();
				}
				break;

			default:
				break;
			}
		}
	};

	private TextView tv;
	private boolean isEdit;
	/**
	 * Builds each row's swipe menu with one 90dp delete item. The listener gets index 0 when that
	 * item is tapped.
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			// set item background
			deleteItem.setBackground(R.drawable.order_detail_right);
			// set item width
			deleteItem.setWidth(dp2px(90));
			// 添加文字
			deleteItem.setTitle("删除");
			// 字体大小
			deleteItem.setTitleSize(18);
			// 字体颜色
			deleteItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * Clears the selection when the screen loses focus, so the total and the select-all icons read
	 * zero until the cart is reloaded in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 此时应该清除掉tempList 中的数据
		if (tempList != null) {
			tempList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getTotalMoney();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);

		// Puts the "to_edit" string on the title's right button and attaches onClick. The edit
		// toggle compares against that same string.
		setAllTitle(true, R.string.user_shoping, false, 0, true, R.string.to_edit, onClick);

		mListView = (SwipeMenuListView) findViewById(R.id.shopping_cat_list);
		/**
		 * 先创建一个侧滑菜单
		 */
		mListView.setMenuCreator(creator);
		/**
		 * 设置滑动后菜单的点击事件
		 */
		mListView.setOnMenuItemClickListener(myitemclicklistener);
		// tvOverAndEdit and tv are both bound to R.id.top_tv_function, so this colour is
		// immediately replaced by the one set a few lines below.
		tvOverAndEdit.setTextColor(getResources().getColor(R.color.black_color));
		// Must exist before any request returns, because getTotalMoney and the adapter read it on
		// every redraw.
		tempList = new ArrayList<JsonMap<String, Object>>();

		mListView.setOnItemClickListener(new MyOnItemClickListener());

		myarr = new MyArrayList();
		tv = (TextView) findViewById(R.id.top_tv_function);
		tv.setTextColor(getResources().getColor(R.color.app_main_color));
		isAllChose = false;
	}

	/**
	 * Opens the product page for a tapped row, but only when the row's ProductStatus is "online".
	 * Other rows ignore the tap.
	 */
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
			if (dataShoppingCatList.get(postion).getStringNoNull("ProductStatus").equals("online")) {
				Intent intent = new Intent(ShoppingCartActvity.this, ProductInfoActivity.class);
				intent.putExtra("id", dataShoppingCatList.get(postion).getString("ProductId"));
				startActivity(intent);
			}
		}
	}

	/**
	 * Total price of the selected rows, worked out as the sum of LastPrice × Amount. For example,
	 * rows (12.5, 2) and (3, 1) give 28.00. It also sets both select-all icons: they are selected
	 * only when the selection size equals the number of online rows.
	 */
	private void getTotalMoney() {
		double allMoeny = 0.00;
		// An empty selection always shows 0.00 and unselected icons, even if the cart has no
		// online rows at all.
		if (tempList.size() == 0) {
			tvAllMoney.setText("0.00");
			ivAll.setImageResource(R.drawable.select_unselected);
			iv2All.setImageResource(R.drawable.select_unselected);
		} else {
			for (int i = 0; i < tempList.size(); i++) {
				JsonMap<String, Object> mm = tempList.get(i);
				double price = mm.getDouble("LastPrice");
				int count = mm.getInt("Amount");
				allMoeny += (count * price);
			}
			// Two fixed decimals with no grouping, so 1234.5 shows as "1234.50".
			DecimalFormat df = new DecimalFormat("######0.00");
			tvAllMoney.setText(df.format(allMoeny));

			List<JsonMap<String, Object>> dataShoppingCatListbb = new ArrayList<JsonMap<String, Object>>();

			dataShoppingCatListbb.clear();
			// Counts the online rows. Only these can be selected, so this count is the "all
			// selected" target.
			for (int i = 0; i < dataShoppingCatList.size(); i++) {
				if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")) {
					dataShoppingCatListbb.add(dataShoppingCatList.get(i));
				}
			}
			if (tempList.size() == dataShoppingCatListbb.size()) {
				ivAll.setImageResource(R.drawable.select_selected);
				iv2All.setImageResource(R.drawable.select_selected);
			} else {
				ivAll.setImageResource(R.drawable.select_unselected);
				iv2All.setImageResource(R.drawable.select_unselected);
			}
		}

	}

	/**
	 * Reloads the cart every time the screen becomes visible. The "0" shown here is overwritten
	 * once the response arrives and getTotalMoney runs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getShoppingCatListData();
		isEdit = false;
		tvAllMoney.setText("0");// 总价钱
	}

	/**
	 * Starts the cart request and shows the loading toast. callBacks dismisses the toast in
	 * resultFinally and receives the rows under CODE_GET_DATA_SHOPPING.
	 */
	private void getShoppingCatListData() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetAllShoppingData, ParamsConfing.typeData, params, CODE_GET_DATA_SHOPPING);
	}

	/**
	 * True only when the JSON "Code" field is 0. A missing Code reads as -1 and gives false.
	 */
	public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
		JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(jsonStr);
		int _code = jsonMap.getInt("Code", -1);
		return (-1 != _code && _code == 0) ? true : false;
	}

	/**
	 * Switches between the empty-cart and list layouts. For a non-empty list it keeps the list as
	 * the shared data, binds a fresh adapter and refreshes the total.
	 */
	private void setShoppingCatListData(List<JsonMap<String, Object>> data) {
		if (data.size() == 0) {
			tv.setVisibility(View.GONE);
			haveShoppingCat.setVisibility(View.GONE);
			noHaveShoppingCat.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.VISIBLE);
			haveShoppingCat.setVisibility(View.VISIBLE);
			noHaveShoppingCat.setVisibility(View.GONE);

			dataShoppingCatList = data;
			// The from/to arrays pair each map key with a view id in the row. "Amount" fills both
			// the count field and the "x" field.
			adapter = new ShoppingCatListAdapter(this, dataShoppingCatList, R.layout.item_shapping_cat,// 展示图片，名字，规格，价格(单价)数量和去修改数量的控件
					new String[] { "ProductPic", "ProductSpecificationName", "LastPrice", "Amount", "Amount"},
					new int[] { R.id.item_show_product, R.id.item_product_name, R.id.item_pay_money, R.id.item_product_number, R.id.to_show_product_number }, 0);
			mListView.setAdapter(adapter);

			// 进入界面后所有的商品默认全部选中
			if (!isAllChose) {
				// With an empty selection this branch of GetAll selects every online row, so the
				// first load starts fully selected.
				GetAll(null);
				isAllChose = true;
			}
			// 选择后的总价
			getTotalMoney();

		}
	}

	/**
	 * Tag for the order request. callBacks checks it to open the order screen.
	 */
	private static final int CODE_ADD_ADDRESS_LIST = 14;

	public void GoBack(View v) {
		finish();
	}

	/**
	 * Converts dp to pixels at the screen density. For example, 90dp at density 2.0 gives 180px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Select-all toggle. If every online row is already selected, it clears the selection;
	 * otherwise it selects exactly the online rows. With 3 online rows and 3 selected it clears;
	 * with 2 of 3 selected it selects all 3.
	 */
	public void GetAll(View v) {

		List<JsonMap<String, Object>> dataShoppingCatListaaa = new ArrayList<JsonMap<String, Object>>();
		dataShoppingCatListaaa.clear();
		for (int i = 0; i < dataShoppingCatList.size(); i++) {
			if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")) {
				dataShoppingCatListaaa.add(dataShoppingCatList.get(i));
			}
		}

		// The non-zero check sends a cart with no online rows to the else branch. There the
		// selection stays empty, and getTotalMoney then redraws the icons as unselected.
		if (dataShoppingCatListaaa.size() != 0 && dataShoppingCatListaaa.size() == tempList.size()) {
			tempList.clear();
			ivAll.setImageResource(R.drawable.select_unselected);
			iv2All.setImageResource(R.drawable.select_unselected);
			getTotalMoney();
			adapter.notifyDataSetChanged();
		} else {
			ivAll.setImageResource(R.drawable.select_selected);
			iv2All.setImageResource(R.drawable.select_selected);

			// Cleared before addAll so rows selected earlier are not added twice.
			tempList.clear();

			tempList.addAll(dataShoppingCatListaaa);

			getTotalMoney();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks for confirmation only when at least one row is selected; otherwise it shows a toast.
	 */
	public void delAllData(View v) {
		if (dataShoppingCatList.size() >= tempList.size() && tempList.size() > 0) {
			isdeletAll();
		} else {
			Toast.makeText(this, "请至少选中一个", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends a delete. A non-empty pp deletes that single row (flag 0). A null pp deletes every
	 * selected row (flag 1). allDataCallBacks reads flag to choose how to update the list.
	 */
	private void delShoppingCatData(JsonMap<String, Object> pp) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeDelShoppingData);
		String delData = "";
		if (pp != null && pp.size() > 0) {
			flag = 0;
			delData = pp.getString("Id");
			params.put(ParamsConfing.delShoppingData, delData);
		} else {
			// The caller isdeletAll is reached only after delAllData has checked that the
			// selection is not empty, so the substring below has at least one id to keep.
			flag = 1;
			for (JsonMap<String, Object> map : tempList) {
				String stemp = map.getString("Id");
				delData += stemp + ",";
			}
			// Drops the trailing comma: ids 5 and 8 build "5,8," and send "5,8".
			params.put(ParamsConfing.delShoppingData, delData.substring(0, delData.length() - 1));
		}
		GetDataUtil getDataUtil = new GetDataUtil(allDataCallBacks);
		getDataUtil.doPost(GetDataConfing.Action_DelShoppingData, ParamsConfing.TypeDelShoppingData, params, CODE_DEL);
	}

	/**
	 * Needs at least one selected row before it sends the order request.
	 */
	public void goPay(View v) {
		if (tempList.size() == 0) {
			Toast.makeText(this, "请至少选择一个商品", Toast.LENGTH_SHORT).show();
		} else {
			getAddOrderListData(tempList);
		}
	}

	private void setShoppingAmcountNumber(int id, int number) {
		// Only one update request is sent at a time; isrequest is cleared in
		// allDataCallBacks.resultFinally. While a request is pending, a new count is shown, stored
		// in the row and kept, then sent once the pending request finishes. A pending delete,
		// which uses the same callback, also clears this flag when it finishes.
		if (!isrequest) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.TypeUpdateAmount);
			params.put(ParamsConfing.updateAmountId, id);
			params.put(ParamsConfing.updateAmountNumber, number);

			isrequest = true;
			GetDataUtil getDataUtil = new GetDataUtil(allDataCallBacks);
			getDataUtil.doPost(GetDataConfing.Action_UpdataShoppingNumber, ParamsConfing.TypeUpdateAmount, params, CODE_UPDATE);
		} else {
			// LinkedHashMap keeps only the newest count for each row id, so three quick taps on
			// one row queue a single update. Different rows are sent in the order they were first
			// queued.
			pendingAmounts.put(id, number);
		}
	}

	/**
	 * 提交选中的商品生成订单
	 */
	private void getAddOrderListData(ArrayList<JsonMap<String, Object>> tempList) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "addorder");

		// Kept in a field because the success callback sends this same converted list on to the
		// order screen.
		sdata = MyUtils.dealShoppingData(tempList);
		params.put("ShoppingCartList", sdata);
		params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
		// Both are sent as "0", since the order is created here before an address or coupon is
		// chosen.
		params.put("addressId", "0");
		params.put("couponItemId", "0");
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost("/ShoppingCartWebService.asmx/AddOrderInformation", "addorder", params, CODE_ADD_ADDRESS_LIST);
	}

	/**
	 * Converted order payload written by getAddOrderListData and read by callBacks when the order
	 * request succeeds.
	 */
	private List<JsonMap<String, Object>> sdata;

	public void addCollection(View v) {
		addCollectData();
	}

	/**
	 * Sends the selected row ids as one comma-joined "SptrId" value, built the same way as a batch
	 * delete. On success callBack_collections clears the selection and reloads the cart.
	 */
	private void addCollectData() {
		// 没有选中的商品时不提交
		if (tempList.size() == 0) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeShoppingId);
		String sptrid = "";
		for (int i = 0; i < tempList.size(); i++) {
			String id = tempList.get(i).getString("Id");
			sptrid += id + ",";
		}
		sptrid = sptrid.substring(0, sptrid.length() - 1);
		params.put("SptrId", sptrid);
		MyUtils.toLo("设置更改购物车数量的" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBack_collections);
		// No loading toast is shown for this request, yet its resultFinally still calls dismiss.
		getDataUtil.doPost(GetDataConfing.Action_AddCollection, ParamsConfing.TypeShoppingId, params, CODE_ADD_COLLECTION);
	}

	/**
	 * Closes the cart and opens MainActivity, then asks the application's main screen to switch to
	 * view 0.
	 */
	public void goShopping(View v) {
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		getMyApplication().getMain().switchView(0);
	}

	/**
	 * Row adapter. The base class fills the mapped fields, and getView adds status overlays, the
	 * selection mark and the quantity and select handlers.
	 */
	class ShoppingCatListAdapter extends HasClickAdapter {
		private List<JsonMap<String, Object>> data;
		private Context context;
		private int resId = 0;

		/**
		 * The first constructor's two assignments are repeated with the same values, so the repeat
		 * changes nothing.
		 */
		public ShoppingCatListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
			super(context, data, resource, from, to, defaultImgResource);
			this.data = (List<JsonMap<String, Object>>) data;
			this.context = context;
			this.data = (List<JsonMap<String, Object>>) data;
			this.context = context;
		}

		public ShoppingCatListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
			super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
			this.data = (List<JsonMap<String, Object>>) data;
			this.resId = resId;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The base class fills the from/to fields first, and this method then adjusts the same
			// reused row view.
			convertView = super.getView(position, convertView, parent);
			LinearLayout shopping_ll_isxiajia = (LinearLayout) convertView.findViewById(R.id.shopping_ll_isxiajia);
			// "online" hides the unavailable overlay and "offline" shows it. Other status values
			// leave its visibility unchanged.
			if (data.get(position).getStringNoNull("ProductStatus").equals("online")) {
				shopping_ll_isxiajia.setVisibility(View.GONE);
			} else if (data.get(position).getStringNoNull("ProductStatus").equals("offline")) {
				shopping_ll_isxiajia.setVisibility(View.VISIBLE);
			}

			// **订单销售
			LinearLayout llorderSale = (LinearLayout) convertView.findViewById(R.id.productinfo_ll_ordersale);
			TextView tv_msg = (TextView) convertView.findViewById(R.id.productinfo_tv_ordersale_content);
			// An empty TypeOrder hides the order-sale strip; otherwise the strip shows the text.
			String typeOrder = data.get(position).getStringNoNull("TypeOrder");
			if (TextUtils.isEmpty(typeOrder)) {
				llorderSale.setVisibility(View.GONE);
			} else {
				llorderSale.setVisibility(View.VISIBLE);
				tv_msg.setText(typeOrder);
			}
			TextView tvSpace = (TextView) convertView.findViewById(R.id.tv_item_space);
			String space = data.get(position).getStringNoNull("speStrName");
			tvSpace.setText(space);
			final TextView showCount;
			TextView xCount;
			ImageView isCheck = (ImageView) convertView.findViewById(R.id.item_shopping_is_select);// 左侧选择按钮
			RelativeLayout aisCheck = (RelativeLayout) convertView.findViewById(R.id.ll_select);
			LinearLayout addProduct = (LinearLayout) convertView.findViewById(R.id.to_add_product);// 增加
			LinearLayout subProduct = (LinearLayout) convertView.findViewById(R.id.to_reb_product);// 减少
			showCount = (TextView) convertView.findViewById(R.id.to_show_product_number);// 数量显示（可以点击修改）
			xCount = (TextView) convertView.findViewById(R.id.item_product_number);// 商品份数展示（x1，x2...）

			String userPicUrl = data.get(position).getString("ProductPic");
			TextView tvShowMoney = (TextView) convertView.findViewById(R.id.item_pay_money);
			AsyImgView imag = (AsyImgView) convertView.findViewById(R.id.item_show_product);
			imag.setImgUrl(userPicUrl);

			DecimalFormat df = new DecimalFormat("######0.00");
			double lastPrice = data.get(position).getDouble("LastPrice");
			tvShowMoney.setText(df.format(lastPrice));

			ImageView imageImport = (ImageView) convertView.findViewById(R.id.iv_is_import_product);
			// The import badge shows only when IsImported is exactly 1.
			if (data.get(position).getInt("IsImported") == 1) {
				imageImport.setVisibility(View.VISIBLE);
			} else {
				imageImport.setVisibility(View.GONE);
			}

			JsonMap<String, Object> currentData = data.get(position);
			// The row's mark is drawn from selection membership on every redraw, so toggling a row
			// only needs notifyDataSetChanged.
			boolean contains = tempList.contains(currentData);

			if (contains) {
				isCheck.setImageResource(R.drawable.select_selected);
			} else {
				isCheck.setImageResource(R.drawable.select_unselected);
			}

			subProduct.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online")) {
						// Reads the current count from the row's text, which the base class filled
						// from "Amount".
						int pnumber = Integer.parseInt(showCount.getText().toString().trim());
						--pnumber;
						// The count never drops below 1: 1 becomes 0 and then goes back to 1. The
						// update request is still sent.
						if (pnumber <= 0) {
							pnumber = 1;
						}
						// 此时发送网络请求
						JsonMap<String, Object> JsonMap = dataShoppingCatList.get(position);
						// The server update is queued before the local map changes. The new Amount
						// is written into the shared row map so the total recomputes with it right
						// away.
						setShoppingAmcountNumber(JsonMap.getInt("Id"), pnumber);
						showCount.setText(pnumber + "");
						xCount.setText(pnumber + "");
						JsonMap.put("Amount", pnumber);
						notifyDataSetChanged();
						getTotalMoney();
					}
				}
			});
			addProduct.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online")) {
						int pnumber = Integer.parseInt(showCount.getText().toString().trim());
						++pnumber;
						// Mirrors the decrease handler. Incrementing a count of 1 or more never
						// yields 0, so this floor is not reached from those values.
						if (pnumber <= 0) {
							pnumber = 1;
						}
						// 发送网络
						JsonMap<String, Object> JsonMap = dataShoppingCatList.get(position);
						setShoppingAmcountNumber(JsonMap.getInt("Id"), pnumber);

						showCount.setText(pnumber + "");
						xCount.setText(pnumber + "");
						JsonMap.put("Amount", pnumber);
						notifyDataSetChanged();
						getTotalMoney();
					}
				}
			});

			aisCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only online rows can be selected. Tapping an offline row's checkbox does
					// nothing.
					if (dataShoppingCatList.get(position).getStringNoNull("ProductStatus").equals("online")) {
						JsonMap<String, Object> data = dataShoppingCatList.get(position);
						boolean contains = tempList.contains(data);

						if (contains) {
							tempList.remove(data);
						} else {
							tempList.add(data);
						}
						notifyDataSetChanged();
						getTotalMoney();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Position of the row waiting on a single delete. It is set in isBackEdit and reset to -1 once
	 * the delete succeeds.
	 */
	private int pppposition = -1;
	/**
	 * Delete mode for the pending request: 0 means a single row, 1 means the selection.
	 */
	private int flag = 0;

	/**
	 * 下单成功跳转到添加订单界面，获取列表成功则展示购物车数据
	 */
	private GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			// A code of "0" means success. The tag then picks the order path or the cart-list
			// path.
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();

			if ("0".equals(code)) {
				if (what == CODE_ADD_ADDRESS_LIST) {
					MyUtils.toLo("添加订单成功后的数据" + info);
					Intent intent = new Intent(ShoppingCartActvity.this, ShoppingAddOrderActivity.class);
					// The order screen receives both the converted cart rows and the server's
					// order info.
					String s = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(sdata);
					intent.putExtra("ShopingCartData", s);
					intent.putExtra("dataShopping", info);

					startActivity(intent);
				}
				if (what == CODE_GET_DATA_SHOPPING) {
					List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);
					if (data.size() == 0) {
						tv.setVisibility(View.GONE);
						haveShoppingCat.setVisibility(View.GONE);
						noHaveShoppingCat.setVisibility(View.VISIBLE);
					} else {
						setShoppingCatListData(data);
					}
				}
			}else{
				// Any non-zero code, for either request, shows the empty-cart layout.
				tv.setVisibility(View.GONE);
				haveShoppingCat.setVisibility(View.GONE);
				noHaveShoppingCat.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void resultReturnError(int tag, Response arg1, Exception arg2) {
			ShowGetDataError.showNetError(ShoppingCartActvity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Runs after success or error, so the loading toast shown before each request is
			// always closed.
			loadingToast.dismiss();
		}

	};

	/**
	 * 滑动监听
	 */
	private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			// Index 0 is the only swipe item that creator adds, the delete item.
			switch (index) {
			case 0:
				isBackEdit(position);
				break;
			}
		}
	};

	/**
	 * Confirms and deletes a single row. The row is dropped from the selection first, so later
	 * totals and batch deletes do not include it.
	 */
	public void isBackEdit(final int position) {

		// One Dialog is created lazily and reused by both delete confirmations. Each call replaces
		// its content view and button handlers.
		if (dialog == null) {
			dialog = new Dialog(ShoppingCartActvity.this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(ShoppingCartActvity.this).inflate(R.layout.layout_dialog_is_back, null);
		((TextView) view.findViewById(R.id.total_text)).setText("您确定要删除该商品吗？");
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width; for example, 1080px gives 864px.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		lp.width = (int) (screenWidth * 0.8);
		dialogWindow.setAttributes(lp);

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JsonMap<String, Object> pp = dataShoppingCatList.get(position);
				boolean contains = tempList.contains(pp);
				if (contains) {
					tempList.remove(pp);
				}
				// Saved so the success callback can remove this row from the list by position.
				pppposition = position;
				delShoppingCatData(pp);
				dialog.cancel();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
		
	}

	GetDataUtil.ICallBackResult allDataCallBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			Object info = entity.getInfo();
			// Success needs both a "0" code and, for deletes, a message containing the success
			// text. Otherwise a retry toast is shown.
			if ("0".equals(code)) {
				if (CODE_DEL == what) {
					if (msg.contains("成功")) {
						Toast.makeText(ShoppingCartActvity.this, "删除成功！", Toast.LENGTH_SHORT).show();
						// A single delete removes the saved position and lowers the app-wide cart
						// count by 1. A batch delete removes every selected row and lowers the
						// count by the selection size, counted before the selection is cleared.
						if (flag == 0 && pppposition != -1) {
							dataShoppingCatList.remove(pppposition);
							adapter.notifyDataSetChanged();
							getTotalMoney();
							pppposition = -1;
							getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - 1);
						} else {

							dataShoppingCatList.removeAll(tempList);
							getMyApplication().setShoppingNumber(getMyApplication().getShoppingNumber() - tempList.size());
							tempList.clear();
							adapter.notifyDataSetChanged();
							getTotalMoney();// 选择后的总价
						}

						// Once the list is empty it shows the empty layout and resets the title
						// button to the "edit" label with the pay bar shown, matching the normal
						// mode of onClick.
						if (dataShoppingCatList.size() == 0) {
							tv.setVisibility(View.GONE);
							haveShoppingCat.setVisibility(View.GONE);
							noHaveShoppingCat.setVisibility(View.VISIBLE);
							tv.setText(getString(R.string.to_edit));
							isPayButtomView.setVisibility(View.VISIBLE);
							isEditButtomView.setVisibility(View.GONE);
							isEdit = true;
							if (tempList != null) {
								tempList.clear();
							}
						}
					} else {
						Toast.makeText(ShoppingCartActvity.this, "删除失败请重试！", Toast.LENGTH_SHORT).show();
					}
				}

				if (what == CODE_UPDATE) {
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response arg1, Exception arg2) {
			ShowGetDataError.showNetError(ShoppingCartActvity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
			// Runs after success or error, so a failed update still unblocks the queue. Removing
			// the first queued entry and resending it continues the chain until pendingAmounts is
			// empty.
			isrequest = false;
			if (!pendingAmounts.isEmpty()) {
				Integer pid = pendingAmounts.keySet().iterator().next();
				setShoppingAmcountNumber(pid, pendingAmounts.remove(pid));
			}
		}

	};
	/**
	 * True while a quantity update is outstanding. setShoppingAmcountNumber sets it, and
	 * allDataCallBacks clears it in resultFinally.
	 */
	private boolean isrequest = false;
	private final Map<Integer, Integer> pendingAmounts = new LinkedHashMap<Integer, Integer>();

	/**
	 * Confirms and deletes every selected row. The null argument selects batch mode in
	 * delShoppingCatData.
	 */
	public void isdeletAll() {

		if (dialog == null) {
			dialog = new Dialog(ShoppingCartActvity.this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(ShoppingCartActvity.this).inflate(R.layout.layout_dialog_is_back, null);
		((TextView) view.findViewById(R.id.total_text)).setText("确定要删除这些商品么？");
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		lp.width = (int) (screenWidth * 0.8);
		dialogWindow.setAttributes(lp);

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delShoppingCatData(null);
				dialog.cancel();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	GetDataUtil.ICallBackResult callBack_collections = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			Object info = entity.getInfo();
			// On success the selection is cleared before the reload, so the total starts at zero.
			// The fresh cart list then replaces the adapter data.
			if ("0".equals(code)) {
				tempList.clear();
				getShoppingCatListData();
			}
		}

		@Override
		public void resultReturnError(int tag, Response arg1, Exception arg2) {
			ShowGetDataError.showNetError(ShoppingCartActvity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}

	};
	/**
	 * Tags are compared only inside the callback that owns each request.
	 */
	private static final int CODE_ADD_COLLECTION = 63;
	private static final int CODE_GET_DATA_SHOPPING = 77;
}
