/*
 * Lists the user's addresses from the server in a swipe-to-delete list, reloading them on every
 * resume. Any entry marked default is moved to the front. A swipe delete removes the row locally
 * first, then asks the server, and reloads the list if the server refuses. When started with extra
 * "aa" equal to "aa", tapping a row returns that address as JSON and closes the screen. An empty
 * result shows a placeholder panel instead.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.AddressListAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.slidedelete.SwipeMenu;
import so.shanku.yingjia.view.slidedelete.SwipeMenuCreator;
import so.shanku.yingjia.view.slidedelete.SwipeMenuItem;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

public class UserAllAddressListActivity extends PublicTopActivity {

	private BaseAdapter adapter;
	/**
	 * Shares the list object the adapter displays, so removals here change what the adapter shows.
	 */
	private List<JsonMap<String, Object>> dataAddressList;

	@InjectView(R.id.tupian)
	ImageView tupian;


	@InjectView(R.id.jh)
	TextView jh;

	@InjectView(R.id.tv_details)
	TextView tvDetails;
	@ViewInject(id = R.id.add_address, click = "AddData")
	private TextView rlAdd;
	@ViewInject(id = R.id.address_show)
	RelativeLayout rlAddressShow;
	@ViewInject(id = R.id.address_no)
	RelativeLayout rlAdressNo;

	@ViewInject(id = R.id.addresslist_lvns_address, itemClick = "ItemClickToEditAddress")
	private ListViewNoScroll lvnsAddress;

	@InjectView(R.id.ll_no_one_order)
	RelativeLayout llNoOneOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useralladdresslist);
		// Must follow `setContentView`, since the binder looks the views up in the inflated
		// layout.
		ButterKnife.inject(this);
		setAllTitle(true, R.string.editaddress_title, false, 0, false, 0, null);

		mListView = (SwipeMenuListView) findViewById(R.id.listView);

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(myitemclicklistener);
        mListView.setOnItemClickListener(new MyItemClickListenter());


		// Fills the placeholder panel that `setAddressListData` shows when the server returns no
		// addresses.
		tupian.setImageResource(R.mipmap.address);
		jh.setText("女神，您没有添加任何地址");
		tvDetails.setText("不添加地址让宝贝寄到哪儿？");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here makes an address added in `AddressItemEditActivity` appear on return.
		getAddressListData();
	}
    // step 1. create a MenuCreator
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        // Gives every row the same single-item swipe menu, so the delete button is always index 0
        // and 74dp wide.
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(R.drawable.order_detail_right);
            // set item width
            deleteItem.setWidth(dp2px(74));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    // step 2. listener item click event
    private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener=new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the only item the creator adds, the delete button.
            switch (index){
                case 0:
                    // The map is read before removal so its "id" is still available for the server
                    // request.
                    JsonMap<String,Object> mmm=dataAddressList.get(position);


                    dataAddressList.remove(position);
                    String id_user=mmm.getString("id");
                    deleteAddress(id_user);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };

	private SwipeMenuListView mListView;

    /**
     * Converts dp to pixels with the display density; at density 2.0, 74dp becomes 148px, with any
     * fraction truncated by the cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


	public void AddData(View v) {
		Intent intent = new Intent(this, AddressItemEditActivity.class);

		intent.putExtra("msg1", "0");
		startActivity(intent);
	}

	/**
	 * 获取地址列表
	 */
	private void getAddressListData() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeAddress);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// Tag 1 is not checked by `callBacks`; every successful reply is treated as an address
		// list.
		getDataUtil.doPost("/UserWebService.asmx/GetAddresslistByUsername",
				ParamsConfing.TypeAddress, params, 1);
	}

	public void ItemClickToEditAddress(AdapterView<?> parent, View view, int pos,long id) {

		Intent intent = new Intent();
		intent.putExtra("msg1", 1);
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			entity.getMsg();
			entity.getInfo();
			// Only code "0" updates the list; other codes leave the current rows as they are and
			// show no message.
			if ("0".equals(code)) {
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());

				setAddressListData(data);
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(UserAllAddressListActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};
	GetDataUtil.ICallBackResult delAddresscallBacks = new GetDataUtil.ICallBackResult() {
		@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer what = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();

				// On a refusal the list is reloaded so the row already removed from the screen
				// comes back.
				if ("0".equals(code)) {
					toast.showToast("删除成功");

				} else {
					toast.showToast(msg);
					getAddressListData();
				}
			}

			@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(UserAllAddressListActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};

/**
 * 删除
 */
	private void deleteAddress(String id) {
		// Sends only the address "Id"; the result goes to `delAddresscallBacks`, not the list
		// callback.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeDelAddress);
		params.put("Id", id);
		GetDataUtil getDataUtil = new GetDataUtil(delAddresscallBacks);
		getDataUtil.doPost(GetDataConfing.Action_DelAddress,
				ParamsConfing.TypeDelAddress, params, 1);
	}

	/**
	 * 处理获取到的地址列表
	 *
	 * @param data
	 */
	private void setAddressListData(List<JsonMap<String, Object>> data) {
		// An empty list hides both address panels and shows the placeholder; the previously set
		// adapter is left as it was.
		if (data.size() == 0) {
			rlAddressShow.setVisibility(View.GONE);
			rlAdressNo.setVisibility(View.GONE);
			llNoOneOrder.setVisibility(View.VISIBLE);

		} else {
			rlAddressShow.setVisibility(View.VISIBLE);
			rlAdressNo.setVisibility(View.GONE);
			llNoOneOrder.setVisibility(View.GONE);

			// Moves each entry whose "isDefault" reads as the string "true" to index 0. For [A,
			// B(default), C], i=1 removes B and reinserts it, giving [B, A, C], and the loop then
			// checks C at i=2.
			for (int i = 0; i < data.size(); i++) {
				String isDefault = data.get(i).getString("isDefault");
				if ("true".equals(isDefault)) {
					JsonMap<String, Object> stringObjectJsonMap = data.get(i);
					// `remove(Object)` deletes the first equal map and returns true when it found
					// one, which guards the reinsertion.
					boolean remove = data.remove(stringObjectJsonMap);

					if (remove) {
						data.add(0, stringObjectJsonMap);

					}

				}
			}

			this.dataAddressList = data;
			// A new adapter is built on every load, binding "consignee" and "consigneeAddress" to
			// the row's two TextViews.
			adapter = new AddressListAdapter(UserAllAddressListActivity.this,
					dataAddressList, R.layout.item_address_list, new String[] {
					"consignee", "consigneeAddress" }, new int[] {
					R.id.item_addresslist_tv_address_parent,
					R.id.item_addresslist_tv_address_detail }, 0);
			mListView.setAdapter(adapter);

		}
	}


	class MyItemClickListenter implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// Taps act only in picker mode. The chosen address goes back as JSON under "msg1" with
			// result code 1, and the activity then finishes.
			if ("aa".equals(getIntent().getStringExtra("aa"))) {
				Intent intent = new Intent();

				JsonMap<String, Object> dataMap = dataAddressList.get(i);

				JsonMapOrListJsonMap2JsonUtil<Object> jsonMapOrListJsonMap2JsonUtil = new JsonMapOrListJsonMap2JsonUtil<Object>();
				String map2Json = jsonMapOrListJsonMap2JsonUtil.map2Json(dataMap);
				intent.putExtra("msg1", map2Json);
				setResult(1, intent);
				finish();
			}
		}
	}

}
