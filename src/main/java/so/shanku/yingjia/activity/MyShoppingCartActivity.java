/*
 * Shows the user's shopping cart: each resume posts a cart query, and its callback either shows
 * the empty-cart layout or hands the rows to the adapter. The selected rows live in tempList;
 * GetAll fills it with every online product or empties it, and getTotalMoney sums LastPrice times
 * Amount over it and sets both select-all icons. dataShoppingCatList, tempList and isAllChose are
 * shared across these calls. The top-right title text switches between the pay and edit bottom
 * bars.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyShoppingCartAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class MyShoppingCartActivity extends PublicTopActivity {
	@InjectView(R.id.shopping_cart_no_have)
	RelativeLayout noHaveShoppingCat;
	@InjectView(R.id.shopping_cat_list)
	ExpandableListView lmlv_productList;
	@InjectView(R.id.icon_right_image)
	ImageView iconRightImage;
	@InjectView(R.id.to_pay_all_money)
	TextView toPayAllMoney;
	@InjectView(R.id.yingfu)
	TextView yingfu;
	@InjectView(R.id.shopping_cat_all_mone)
	TextView shoppingCatAllMone;
	@InjectView(R.id.shopping_cat_all_money2)
	TextView tvAllMoney;
	@InjectView(R.id.shopping_cat_to_pay_money)
	RelativeLayout isPayButtomView;

	@InjectView(R.id.icon_right_image_edit)
	ImageView iconRightImageEdit;
	@InjectView(R.id.to_del)
	TextView toDel;
	@InjectView(R.id.tv_add_cart)
	TextView tvAddCart;
	@InjectView(R.id.shopping_cat_to_edit)
	RelativeLayout isEditButtomView;

	@InjectView(R.id.shopping_cat_have)
	LinearLayout haveShoppingCat;
	@InjectView(R.id.activity_my_shopping_cart)
	LinearLayout activityMyShoppingCart;
	/**
	 * Bound through afinal's annotation, not ButterKnife, so the generated injector leaves it
	 * unset.
	 */
	@ViewInject(id = R.id.top_tv_function)
	TextView tvOverAndEdit;

	private MyShoppingCartAdapter adapter;// ExpandableListView的数据源

	private List<JsonMap<String, Object>> dataShoppingCatList;// 购物车数据
	/**
	 * The selected rows; getTotalMoney totals only these, and GetAll replaces or clears them.
	 */
	private ArrayList<JsonMap<String, Object>> tempList;
	// 查询购物车数据
	private static final int CODE_GET_DATA_SHOPPING = 1;
	private boolean isEdit;
	/**
	 * Every GetDataUtil built in getShoppingCatListData reports here, with the request tag passed
	 * back as tag.
	 */
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			// Any code other than "0" is shown as an empty cart, hiding the title function text
			// and the list; the return skips parsing info.
			if (!"0".equals(code)) {

				// 暂无商品
				tv.setVisibility(View.GONE);
				haveShoppingCat.setVisibility(View.GONE);
				noHaveShoppingCat.setVisibility(View.VISIBLE);
				return;
			}
			if (what == CODE_GET_DATA_SHOPPING) {
				// 查询购物车数据
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);
				// An empty parsed list gets the same empty-cart views as a failed code.
				if (data.size() == 0) {
					tv.setVisibility(View.GONE);
					haveShoppingCat.setVisibility(View.GONE);
					noHaveShoppingCat.setVisibility(View.VISIBLE);
				} else {
					setShoppingCatListData(data);
				}

			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {

			// Only a network error message is shown; the cart views keep their previous state.
			ShowGetDataError.showNetError(MyShoppingCartActivity.this);

		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Dismisses the loading toast shown when the request started.
			loadingToast.dismiss();

		}
	};
	/**
	 * Once true, later reloads keep the current selection instead of selecting all again; nothing
	 * shown resets it.
	 */
	private boolean isAllChose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopping_cart);
		// Must follow setContentView so the ids resolve in the inflated layout.
		ButterKnife.inject(this);
		setAllTitle(true, R.string.user_shoping, false, 0, true, R.string.to_edit, onClick);
		tvOverAndEdit.setTextColor(getResources().getColor(R.color.black_color));
		tempList = new ArrayList<>();
		tv = (TextView) findViewById(R.id.top_tv_function);
		// Runs after the black color set above on the same view id, so the main app color is what
		// shows.
		tv.setTextColor(getResources().getColor(R.color.app_main_color));
		adapter = new MyShoppingCartAdapter(this);
		lmlv_productList.setAdapter(adapter);
		// 展开属性列表
		int count = adapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			lmlv_productList.expandGroup(i);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removes the default expand arrow from the group rows.
		lmlv_productList.setGroupIndicator(null);
		getShoppingCatListData();
		isEdit = false;
		// Shows "0" until getTotalMoney writes a formatted total.
		tvAllMoney.setText("0");

	}

	private void getShoppingCatListData() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName()
		);
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// The tag CODE_GET_DATA_SHOPPING routes the reply to the cart branch of
		// resultReturnSuccess.
		getDataUtil.doPost(GetDataConfing.Action_GetAllShoppingData, ParamsConfing.typeData, params, CODE_GET_DATA_SHOPPING);

	}

	/**
	 * Stores the rows, gives them to the adapter, selects every online row on the first non-empty
	 * load, then recomputes the total.
	 */
	private void setShoppingCatListData(List<JsonMap<String, Object>> data) {
		if (data.size() == 0) {
			tv.setVisibility(View.GONE);
			haveShoppingCat.setVisibility(View.GONE);
			noHaveShoppingCat.setVisibility(View.VISIBLE);
			return;
		} else {
			dataShoppingCatList = data;
			adapter.setItemZHUData(dataShoppingCatList);
			if (!isAllChose) {
				// GetAll ignores its View argument, so null is passed.
				GetAll(null);
				isAllChose = true;
			}
			getTotalMoney();

		}
	}

	private TextView tv;

	/**
	 * For example, selected rows (LastPrice 12.5, Amount 2) and (3.0, 1) give 28.0, shown as
	 * "28.00". An empty selection shows "0.00" with both icons unselected.
	 */
	private void getTotalMoney() {
		double allMoeny = 0;
		if (tempList.size() == 0) {
			tvAllMoney.setText("0.00");
			iconRightImage.setImageResource(R.drawable.select_unselected);
			iconRightImageEdit.setImageResource(R.drawable.select_unselected);
		} else {

			for (int i = 0; i < tempList.size(); i++) {
				JsonMap<String, Object> mm = tempList.get(i);
				double price = mm.getDouble("LastPrice");
				int count = mm.getInt("Amount");
				allMoeny += count * price;
			}

			// The pattern always keeps one integer digit and two decimals, so 0.5 prints as
			// "0.50".
			DecimalFormat df = new DecimalFormat("######0.00");

			tvAllMoney.setText(df.format(allMoeny));
			List<JsonMap<String, Object>> dataShoppingCatListbb = new ArrayList<JsonMap<String, Object>>();
			dataShoppingCatListbb.clear();
			for (int i = 0; i < dataShoppingCatList.size(); i++) {
				if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")) {
					dataShoppingCatListbb.add(dataShoppingCatList.get(i));
				}
			}
			// Select-all shows as checked when the selected count equals the online row count;
			// counts are compared, not the rows themselves.
			if (tempList.size() == dataShoppingCatListbb.size()) {
				iconRightImage.setImageResource(R.drawable.select_selected);
				iconRightImageEdit.setImageResource(R.drawable.select_selected);
			} else {
				iconRightImage.setImageResource(R.drawable.select_unselected);
				iconRightImageEdit.setImageResource(R.drawable.select_unselected);
			}
		}
	}

	/**
	 * Toggles select-all over online rows: with 3 online rows all selected, the selection is
	 * cleared; with 1 of 3 selected, all 3 are selected. With no online rows, the else branch
	 * leaves tempList empty, and getTotalMoney then resets the icons to unselected.
	 */
	public void GetAll(View v) {

		List<JsonMap<String, Object>> dataShoppingCatListaaa = new ArrayList<JsonMap<String, Object>>();
		dataShoppingCatListaaa.clear();
		for (int i = 0; i < dataShoppingCatList.size(); i++) {
			if (dataShoppingCatList.get(i).getStringNoNull("ProductStatus").equals("online")) {
				dataShoppingCatListaaa.add(dataShoppingCatList.get(i));
			}
		}
		if (dataShoppingCatListaaa.size() != 0 && dataShoppingCatListaaa.size() == tempList.size()) {
			tempList.clear();
			iconRightImage.setImageResource(R.drawable.select_unselected);
			iconRightImageEdit.setImageResource(R.drawable.select_unselected);
			getTotalMoney();
			// Redraws the list after the selection changes.
			adapter.notifyDataSetChanged();
		} else {
			iconRightImage.setImageResource(R.drawable.select_selected);
			iconRightImageEdit.setImageResource(R.drawable.select_selected);
			tempList.clear();
			tempList.addAll(dataShoppingCatListaaa);
			getTotalMoney();
			adapter.notifyDataSetChanged();
		}

	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_tv_function:

				TextView tv = (TextView) v;
				String tvs = tv.getText().toString().trim();
				// The button label itself holds the mode: the to_edit label switches to the edit
				// bar and the finish label, and any other label switches back.
				if (getString(R.string.to_edit).equals(tvs)) {

					tv.setText(getString(R.string.rechargedetail_btn_finish));

					isEditButtomView.setVisibility(View.VISIBLE);
					isPayButtomView.setVisibility(View.GONE);
					isEdit = false;

				} else {
					tv.setText(getString(R.string.to_edit));
					isPayButtomView.setVisibility(View.VISIBLE);
					isEditButtomView.setVisibility(View.GONE);
					isEdit = true;

				}

				break;

			// Clicks from other ids are ignored.
			default:
				break;
			}

		}

	};

}
