/*
 * Confirms a repeat order and pays for it. onCreate turns the product list from the launching
 * intent into an order-information request, and its reply, handled by callBacks under tag 123,
 * fills the amounts, cart list, pay-type label and delivery address through setPageData. Picking
 * another address or coupon sends the same request again with the chosen ids, while the pay-way
 * picker only changes payWay. The order button posts AddOrderDetail under tag 521, keeps the
 * returned order number, then branches on payWay into an Alipay, WeChat or wallet-password flow.
 * The completion handlers of these flows open PaySuessActivity with type 1 for success or 0
 * otherwise, then finish this screen.
 */
package so.shanku.yingjia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.HasClickAdapter;
import so.shanku.yingjia.mypay.MyPayTools;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Alipaye;
import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.MyArrayList;
import so.shanku.yingjia.utils.StringUtil;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.wxpay.WeixiPay;

public class BuyAgainActivity extends PublicTopActivity {
	/**
	 * TotalCash from the order-information reply; SelectPayWay compares it with moneyTotal to
	 * decide which flag it passes to the pay-way picker.
	 */
	private double totalCash;
	/**
	 * Activity request code for the address picker; it shares the value 1 with CODE_ADD_LIST_PAY,
	 * but that one is a callback tag, so the two never meet.
	 */
	public static final int CHOSE_ADDRESS_CODE = 1;
	private static final int REQUEST_CHOSE_PAY_WAY = 12;
	private static final int REQUEST_CODE_YOU_HUI = 1244;
	@ViewInject(click = "goChoseAddress", id = R.id.rl_address_show)
	private RelativeLayout rlAddressShow;// 收货地址
	@ViewInject(id = R.id.number_transport_money)
	TextView tvTransportMoney;
	@ViewInject(id = R.id.number_product_money)
	TextView tvProductMoney;
	@ViewInject(id = R.id.number_red_packet_moeny)
	TextView tvRedPacket;
	@ViewInject(id = R.id.number_total_money)
	TextView tvTotalMoney;

	@ViewInject(id = R.id.tv_address)
	private TextView tvAddress;
	@ViewInject(id = R.id.tv_name_and_phone_number)
	private TextView tvNameAndPhoneNumber;
	/**
	 * Current delivery address, created in onCreate and refilled either by setAddressDataa from
	 * the server reply or by an address-picker result; setAddressData reads its phone entry to
	 * choose which layout shows.
	 */
	private JsonMap<String, Object> addressData;// 地址的信息
	@ViewInject(click = "goChoseAddress", id = R.id.rl_chose_address)
	private RelativeLayout rlChoseAddress;// 选择地址常规布局
	/**
	 * Id of the chosen address; AppointmentNow refuses to submit while it is empty, and
	 * AddOrderDetail sends it.
	 */
	private String addressId;
	/**
	 * Amounts copied from ShoppingCartHeaderInfo by setPageData and printed by setShowMoney;
	 * moneyTotal is also the amount handed to Alipay and to the result screen.
	 */
	private double moenyTransport, moneyProduct, moneyTotal, moneyRedPacket,
			orderEventDiscountMoney;
	/**
	 * Order number returned by AddOrderDetail; the payment requests and every result screen read
	 * it, so it is set before any pay flow starts.
	 */
	private String orderNumaaa;
	@ViewInject(id = R.id.beizhu)
	private EditText etBeizhu;
	/**
	 * Coupon item id sent with order requests; stays "0" until ChoseYouActivity returns one.
	 */
	private String youId;
	@ViewInject(click = "goChoseYou", id = R.id.chose_you_hui_juan)
	RelativeLayout rlChoseYou;// 选择优惠券

	@ViewInject(click = "AppointmentNow", id = R.id.btn_appointment_now)
	private ImageButton btn_appointment_now;
	@ViewInject(id = R.id.service_time)
	private TextView service_time;
	@ViewInject(id = R.id.rl_zhekou)
	private RelativeLayout rl_zhekou;
	@ViewInject(id = R.id.number_zhekou_money)
	private TextView tvZhekou;
	private String actualPayPrice;
	@ViewInject(click = "SelectPayWay", id = R.id.ll_select_pay_way)
	private RelativeLayout rl_pay_way;
	private List<JsonMap<String, Object>> sdatatat;
	/**
	 * Cart items built by getAddOrderListData1 from the intent data; getData_getDefInfo sends this
	 * list as the cart of the order being submitted.
	 */
	private List<Map<String, Object>> mapArrayList;
	@ViewInject(id = R.id.add_order_lvns, itemClick = "goProductInfo")
	private ListViewNoScroll add_order_lvns;
	private static final int CODE_GET_ADDRESS_LIST = 2;
	private static final int CODE_ADD_ADDRESS_LIST = 123;
	private static final int CODE_ADD_LIST_PAY = 1;
	private static final int CODE_ADD_DINGDAN = 521;
	private String prepayId;
	/**
	 * The checks in this class compare payWay with the literals 1, 9 and 4; onActivityResult falls
	 * back to PAY_WAY_ALIPAY when the picker gives no result.
	 */
	private int payWay;// 1支付宝、9微信、4我的钱包
	private final int what_appointment = 1, what_getdefinfo = 2;
	public static final int PAY_WAY_ALIPAY = 1;
	public static final int PAY_WAY_WECHAT = 2;
	public static final int PAY_WAY_MYWALLET = 4;
	/**
	 * Created with this activity as context; registered with the app id in onCreate and again just
	 * before each payment request is sent.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	/**
	 * Cart list from the latest order-information reply; it feeds the adapter, product clicks, the
	 * coupon picker and the address or coupon re-requests.
	 */
	private List<JsonMap<String, Object>> data;

	/**
	 * Shared callback for the two order requests: tag 123 answers AddOrderInformation and tag 521
	 * answers AddOrderDetail.
	 */
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = (Integer) tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			// A reply whose code is not "0" changes nothing here; only resultFinally runs and
			// hides the loading toast.
			if ("0".equals(code)) {
				if (what == CODE_ADD_LIST_PAY) {
					MyUtils.toLo("提交订单的结果" + entity.getInfo());
					List<JsonMap<String, Object>> data = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					MyUtils.toLo(entity.getInfo());
					// An empty list is treated as a failed request, so the user sees the network
					// error.
					if (data.size() == 0) {
						ShowGetDataError.showNetError(BuyAgainActivity.this);
						return;
					} else {
						JsonMap<String, Object> map = data.get(0);
					}
				}
				// Tag 123 is CODE_ADD_ADDRESS_LIST, used by both order-information requests, so
				// every such reply redraws the whole page.
				if (what == 123) {
					setPageData(entity.getInfo());
				}
				if (what == CODE_ADD_DINGDAN) {
					List<JsonMap<String, Object>> data = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					JsonMap<String, Object> map = data.get(0);
					// Later payment steps read this field instead of the reply, so it has to be
					// stored before the branch below starts a flow.
					orderNumaaa = map.getString("OrderNum");
					actualPayPrice = map.getString("ActualPayPrice");// 应支付金额
					// payWay was fixed before submitting; the label is set again so it matches the
					// flow about to start.
					if (payWay == 1) {
						service_time.setText("支付宝");
						getAlipayInfo();
					} else if (payWay == 9) {
						service_time.setText("微信");
						// Keys fields are static, so once initPayByWeChat has filled them, later
						// WeChat payments in the same process skip the config request.
						if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
							// 获取微信配置信息
							// 获取预支付单号
							initPayByWeChat();
						} else {
							// 获取预支付单号
							getPayWechatPreNumber();
						}
					} else if (payWay == 4) {
						service_time.setText("我的钱包");
						showMyDialogPay();
					}
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response response,
				Exception exception) {
			ShowGetDataError.showNetError(BuyAgainActivity.this);
		};

		@Override
		public void resultFinally(int tag, String smsg) {
			// Pairs with the loadingToast.show() made before each request that uses this callback.
			loadingToast.dismiss();
		};

	};
	private MyApplication application;
	private String tt;
	private List<JsonMap<String, Object>> list_jsonMap;
private MyArrayList  shoppingCartData;
	/**
	 * Parses the product list passed in, sends it straight away as an order-information request,
	 * then sets the defaults used by the later steps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_add_order);
		setAllTitle(true, R.string.order_confirmation, false, 0, false, 0, null);
		// The extra key is spelled prodcutData; the launching screen has to use the same spelling
		// or the list comes out empty.
		String prodcutData = this.getIntent().getStringExtra("prodcutData");
		list_jsonMap = JsonParseHelper.getList_JsonMap(prodcutData);
		getAddOrderListData1(list_jsonMap);
		application = (MyApplication) getApplication();
		addressData = new JsonMap<>();
		payWay = 1;
		// The same "0" that getAddOrderListData1 sends as couponItemId.
		youId = "0";
		msgApi.registerApp(StringUtil.WECHAT_APP_ID);// 微信APPid
		req = new PayReq();
	}

	// 页面赋值
	private void setPageData(String tt) {
		// Parses the order-information JSON and copies its totals, cart list, pay-type name and
		// delivery address into fields and views.
		JsonMap<String, Object> info = JsonParseHelper.getJsonMap(tt);
		totalCash = info.getDouble("TotalCash");
		data = info.getList_JsonMap("ShoppingCartList");
		JsonMap<String, Object> ShoppingCartHeaderInfo = info
				.getJsonMap("ShoppingCartHeaderInfo");
		moneyProduct = ShoppingCartHeaderInfo.getDouble("TotalPrice");
		moenyTransport = ShoppingCartHeaderInfo.getDouble("FreightPrice");
		moneyTotal = ShoppingCartHeaderInfo.getDouble("ActualPayPrice");
		moneyRedPacket = ShoppingCartHeaderInfo.getDouble("CouponDiscountMoney");
		orderEventDiscountMoney = ShoppingCartHeaderInfo
				.getDouble("OrderEventDiscountMoney");// 满减优惠金额
		JsonMap<String, Object> getpayType = info.getJsonMap("GetpayType");
		String payName = getpayType.getString("Name");
		service_time.setText(payName);
		// Runs after the money fields are set, because setShowMoney formats them;
		// setAdapter_porList in turn relies on data being replaced first.
		setShowMoney();
		setAddressDataa(info.getJsonMap("DeliveryAddress"));
		setAdapter_porList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置实付款 原价 折扣
	 * 
	 */
	public void setShowMoney() {
		// The pattern always prints two decimals: 12.5 becomes "12.50" and 0 becomes "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		// A zero coupon discount leaves the coupon line blank instead of printing a zero amount.
		if (moneyRedPacket == 0d) {
			tvRedPacket.setText("");
		} else {
			tvRedPacket.setText(getString(R.string.money_tv_sign)
					+ df.format(moneyRedPacket));
		}
		// The full-reduction row is visible only for a positive discount, though its text is
		// always set.
		if (orderEventDiscountMoney > 0) {
			rl_zhekou.setVisibility(View.VISIBLE);
		} else {
			rl_zhekou.setVisibility(View.GONE);
		}
		tvZhekou.setText(getString(R.string.money_tv_sign)
				+ df.format(orderEventDiscountMoney));
		tvTotalMoney.setText(getString(R.string.money_tv_sign)
				+ df.format(moneyTotal));
		tvProductMoney.setText(getString(R.string.money_tv_sign)
				+ df.format(moneyProduct));
		tvTransportMoney.setText(getString(R.string.money_tv_sign)
				+ df.format(moenyTransport));
	}

	/**
	 * 提交订单时，获取的那些信息 请求数据
	 */
	private void getData_getDefInfo() {
		// Builds the submit-order request from the current address, coupon, pay way and remark and
		// posts it under tag 521; toPay is the only caller.
		loadingToast.show();
		MyUtils.dealShoppingData(data);
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", "addorderdetail");
		params.put(ParamsConfing.shoppingCartUserName,
				application.getUserName());
		// Sends the list built in getAddOrderListData1 from the launching intent, not one rebuilt
		// from the latest reply.
		params.put(ParamsConfing.shoppingCartShoppingCartList, mapArrayList);
		params.put(ParamsConfing.shoppingCartCouponItemId, youId);
		// The pay-way code (1, 9 or 4) goes to the server as the pay type id.
		params.put(ParamsConfing.shoppingCartPayTypeId, payWay);
		params.put(ParamsConfing.shoppingCartInvoiceTitle, "发票抬头标题11111");
		params.put(ParamsConfing.shoppingCartAddressId, addressId);
		params.put(ParamsConfing.shoppingCartIsGroup, false);
		params.put(ParamsConfing.shoppingCartIsSeckill, false);
		String beizhu = etBeizhu.getText().toString().trim();
		params.put(ParamsConfing.shoppingCartRemark, beizhu);
		MyUtils.toLo("订单提交a" + (new JsonMapOrListJsonMap2JsonUtil<Map<?, ?>>())
				.map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// Tag 521 (CODE_ADD_DINGDAN) sends the reply to the branch in callBacks that reads
		// OrderNum and starts payment.
		getDataUtil.doPost("/ShoppingCartWebService.asmx/AddOrderDetail",
				"addorderdetail", params, CODE_ADD_DINGDAN);

	}

	/**
	 * 设置收货地址数据，并显示
	 * 
	 * @param jsonMap
	 */
	public void setAddressDataa(JsonMap<String, Object> jsonMap) {

		// Empties the previous address first, so no keys from an earlier choice survive.
		if (addressData != null) {
			addressData.clear();
		}
		addressData.put("consignee", jsonMap.getString("consignee"));// 收货人
		addressData.put("phone", jsonMap.getString("phone"));// 电话
		addressData.put("consigneeAddress",
				jsonMap.getString("consigneeAddress"));// 收货地址
		addressData.put("id", jsonMap.getString("id"));
		// Kept both here and in addressData, because AppointmentNow checks the field while the
		// re-request reads the map.
		addressId = jsonMap.getString("id");
		setAddressData();
	}

	// 设置ListView数据
	private void setAdapter_porList() {
		// Each row binds the four keys of a data item, in order, to the image, name, price and
		// quantity views.
		HasClickAdapter adapter_porList = new HasClickAdapter(this, data,
				R.layout.item_shopping_add_order_listview, new String[] {
						"ProductPic", "ProductSaleName", "ProductPrice",
						"Amount" }, new int[] { R.id.i_s_a_o_aiv,
						R.id.i_s_a_o_name, R.id.i_s_a_o_money,
						R.id.i_s_a_o_num }, 0);
		add_order_lvns.setAdapter(adapter_porList);

	}

	/**
	 * 选择付款方式
	 * 
	 * @param v
	 */
	public void SelectPayWay(View v) {
		// Opens the pay-way picker; the boolean extra tells it whether the balance covers the
		// total.
		Intent intent1 = new Intent(BuyAgainActivity.this, PayMoneyActivity.class);
		intent1.putExtra("selectPayWay", 1);
		// For example, totalCash 50 and moneyTotal 30 put payMy = true; with moneyTotal 60 the
		// else branch puts false under the key payWay.
		if (totalCash >= moneyTotal) {
			intent1.putExtra("payMy", true);
		} else {
			intent1.putExtra("payWay", false);
		}
		startActivityForResult(intent1, REQUEST_CHOSE_PAY_WAY);

	}

	/**
	 * 立即预约
	 * 
	 * @param v
	 */
	public void AppointmentNow(View v) {
		// An empty or null addressId stops submission here, so no order is created without an
		// address.
		if (TextUtils.isEmpty(addressId)) {
			Toast.makeText(BuyAgainActivity.this, "请选择一个地址!", Toast.LENGTH_SHORT).show();
		} else {
			toPay();

		}

	}

	// 界面传值回来
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
		super.onActivityResult(requestCode, resultCode, returnData);
		// A picker closed without a result returns null data, so the earlier choices stay.
		if (returnData == null) {
			return;
		}
		try {
			if (requestCode == REQUEST_CHOSE_PAY_WAY) {
				// 获取数据中的数据 设置
				payWay = returnData.getIntExtra("result", PAY_WAY_ALIPAY);
				if (payWay == PAY_WAY_ALIPAY) {
					service_time.setText("支付宝");
				} else if (payWay == 9) {
					service_time.setText("微信");
				} else if (payWay == 4) {
					service_time.setText("我的钱包");
				}
			}
			// The address picker returns the chosen address as JSON in the msg1 extra.
			if (requestCode == CHOSE_ADDRESS_CODE) {
				addressData.clear();
				JsonMap<String, Object> map = JsonParseHelper
						.getJsonMap(returnData.getStringExtra("msg1"));
				addressData.put("consignee", map.getStringNoNull("consignee"));// 收货人
				addressData.put("phone", map.getStringNoNull("phone"));// 电话
				addressData.put("consigneeAddress",
						map.getStringNoNull("consigneeAddress"));// 收货地址
				addressData.put("id", map.getStringNoNull("id"));
				addressData.put("isDefault", map.getBoolean("isDefault"));
				addressData.put("city", map.getStringNoNull("city"));// 市
				addressData.put("province", map.getStringNoNull("province"));// 省
				addressData.put("district", map.getStringNoNull("district"));// 区
				addressData.put("detail", map.getStringNoNull("detail"));// 详细地址
				addressData.put("IdentityCard",
						map.getStringNoNull("IdentityCard"));// 身份证号
				addressId = map.getStringNoNull("id");
				setAddressData();
				// The new address can change totals such as freight, so the order information is
				// requested again with the current cart list.
				getAddOrderListData(data);
			}
			if (requestCode == REQUEST_CODE_YOU_HUI) {
				youId = returnData.getStringExtra("id1");
				// Re-requests the order information so the coupon discount and totals are
				// recalculated for the new coupon id.
				getAddOrderListData(data);
			}
		} catch (Exception e) {
			// A failure while reading a result is only printed; fields already changed before the
			// failure keep their new values.
			e.printStackTrace();
		}

	}

	private void setAddressData() {

		// The phone entry alone decides which layout shows; with no phone, the picker prompt is
		// shown instead of the address.
		if (!TextUtils.isEmpty(addressData.getString("phone"))) {
			rlChoseAddress.setVisibility(View.GONE);
			rlAddressShow.setVisibility(View.VISIBLE);
			tvNameAndPhoneNumber.setText(addressData.getString("consignee")
					+ "  " + addressData.getString("phone"));
			tvAddress.setText(addressData.getString("consigneeAddress"));
		} else {
			rlChoseAddress.setVisibility(View.VISIBLE);
			rlAddressShow.setVisibility(View.GONE);
		}
	}

	/**
	 * 选择收货地址
	 * 
	 * @param v
	 */
	public void goChoseAddress(View v) {
		// Opens the address list for selection; its result comes back under CHOSE_ADDRESS_CODE.
		Intent intent = new Intent(BuyAgainActivity.this,
				UserAllAddressListActivity.class);
		intent.putExtra("aa", "aa");
		startActivityForResult(intent, CHOSE_ADDRESS_CODE);
	}

	private View.OnClickListener funListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	/**
	 * 正常展现
	 */
	private void getAddOrderListData(List<JsonMap<String, Object>> data2) {
		// Rebuilds the order-information request from the last reply's cart items (using their
		// ProductSaleName and speStr) and the current address and coupon; the reply redraws the
		// page through tag 123.
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", "addorder");
		List<Map<String, Object>> sdata = new ArrayList<>();
		for (int i = 0; i < data2.size(); i++) {
			Map<String, Object> jsonMap = new JsonMap<>();
			JsonMap<String, Object> basicDetails = data2.get(i);
			jsonMap.put("ProductSaleName",
					basicDetails.getStringNoNull("ProductSaleName"));
			jsonMap.put("speStr",
					"" + basicDetails.getStringNoNull("speStr") + "");
			jsonMap.put("Amount", basicDetails.getStringNoNull("Amount"));
			jsonMap.put("Id", getMyApplication().getUserId_2());
			jsonMap.put("UserAccount", getMyApplication().getPhone());
			jsonMap.put("ProductId",
					basicDetails.getStringNoNull("ProductId") + "");
			jsonMap.put("ProductSKU_Id",
					basicDetails.getStringNoNull("ProductSKU_Id"));
			sdata.add(jsonMap);

		}

		params.put("ShoppingCartList", sdata);
		params.put(ParamsConfing.TypeGetAllShopping, getMyApplication()
				.getUserName());
		// Reads the id from addressData, which holds the same value as addressId after either way
		// of setting an address.
		params.put("addressId", addressData.getString("id"));
		params.put("couponItemId", youId);
		MyUtils.toLo("添加购物车的请求数据"
				+ (new JsonMapOrListJsonMap2JsonUtil<Map<?, ?>>())
						.map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(
				"/ShoppingCartWebService.asmx/AddOrderInformation", "addorder",
				params, CODE_ADD_ADDRESS_LIST);

	}

	/**
	 * First order-information request, built from the intent's product list; it also fills
	 * mapArrayList, which later becomes the submitted cart.
	 */
	private void getAddOrderListData1(List<JsonMap<String, Object>> data2) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", "addorder");
		mapArrayList = new ArrayList<>();
		for (int i = 0; i < data2.size(); i++) {
			Map<String, Object> jsonMap = new JsonMap<>();
			JsonMap<String, Object> basicDetails = data2.get(i);
			// Intent items carry the name under Name, while reply items use ProductSaleName; the
			// request always sends ProductSaleName.
			jsonMap.put("ProductSaleName", basicDetails.getStringNoNull("Name"));
			jsonMap.put("speStr", "");
			jsonMap.put("Amount", basicDetails.getStringNoNull("Amount"));
			jsonMap.put("Id", getMyApplication().getUserId_2());
			jsonMap.put("UserAccount", getMyApplication().getPhone());
			jsonMap.put("ProductId", basicDetails.getStringNoNull("ProductId")
					+ "");
			jsonMap.put("ProductSKU_Id",
					basicDetails.getStringNoNull("ProductSKU_Id"));
			mapArrayList.add(jsonMap);

		}
		params.put("ShoppingCartList", mapArrayList);
		params.put(ParamsConfing.TypeGetAllShopping, getMyApplication()
				.getUserName());
		// No address or coupon is known yet, so both go as "0" and the reply supplies the default
		// address.
		params.put("addressId", "0");
		params.put("couponItemId", "0");
		MyUtils.toLo("添加购物车的请求数据"
				+ (new JsonMapOrListJsonMap2JsonUtil<Map<?, ?>>())
						.map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(
				"/ShoppingCartWebService.asmx/AddOrderInformation", "addorder",
				params, CODE_ADD_ADDRESS_LIST);

	}

	/**
	 * 点击进去商品详情
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void goProductInfo(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match the adapter because both read the same data list that setPageData set.
		String pid = data.get(position).getString("ProductId");
		Intent i = new Intent(BuyAgainActivity.this, ProductInfoActivity.class);
		i.putExtra(ProductInfoActivity.pid, pid);
		startActivity(i);

	}

	/**
	 * 选择优惠卷
	 * 
	 * @param v
	 */
	public void goChoseYou(View v) {
		// Sends the cart, as JSON converted by MyUtils.dealShoppingData, under msg1 so the coupon
		// screen can offer matching coupons; the chosen id returns as id1.
		Intent intent = new Intent(BuyAgainActivity.this, ChoseYouActivity.class);
		List<JsonMap<String, Object>> maps = MyUtils.dealShoppingData(data);
		String shoppingList = new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>()
				.listJsonMap2Json(maps);
		intent.putExtra("msg1", shoppingList);
		startActivityForResult(intent, REQUEST_CODE_YOU_HUI);
	}

	/**
	 * 现在开始支付
	 */
	private void toPay() {
		// Submitting the order comes first; payment only starts from the reply to it.
		getData_getDefInfo();

	}

	// 支付宝的 读取配置信息
	private void getAlipayInfo() {
		// 配置信息数据获取
		loadingToast.show();
		// Fetches the Alipay settings under tag 1 with callBacks2, which starts the payment
		// itself.
		GetDataUtil getDataUtil = new GetDataUtil(callBacks2);
		getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, 1);
	}

	/**
	 * Handles the Alipay settings reply and, when they are complete, starts the Alipay payment for
	 * orderNumaaa.
	 */
	GetDataUtil.ICallBackResult callBacks2 = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = (Integer) tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			if ("0".equals(code)) {
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				if (data.size() == 0) {
					ShowGetDataError.showNetError(BuyAgainActivity.this);
					return;
				} else {
					JsonMap<String, Object> map = data.get(0);
					if (map.size() > 0) {
						String partnerID = map.getString("PartnerID");
						String sellerNo = map.getString("SellerNo");
						String privateKey = map.getString("PrivateKey");
						String alipayPublicKey = map
								.getString("AlipayPublicKey");
						String validationCodeEffectionTime = map
								.getString("ValidationCodeEffectionTime");
						String notifyUrl = map.getString("NotifyUrl");
						// Any of these five empty values stops the payment with a toast;
						// ValidationCodeEffectionTime is not checked.
						if ("".equals(partnerID) || "".equals(sellerNo)
								|| "".equals(privateKey)
								|| "".equals(alipayPublicKey)
								|| "".equals(notifyUrl)) {
							toast.showToast("支付宝配置获取失败");
							return;
						}
						Alipaye mAlipaye = new Alipaye();
						// The amount passed to payByAlip is moneyTotal concatenated to a string,
						// so 30.5 is sent as "30.5" and 30 as "30.0".
						mAlipaye.initAlipaye(partnerID, sellerNo, privateKey,
								alipayPublicKey, BuyAgainActivity.this,
								validationCodeEffectionTime, notifyUrl);
						// 调起支付宝
						mAlipaye.payByAlip("示例商城", "订单支付", moneyTotal + "",
								orderNumaaa);
						// Both outcomes open the result screen and close this one; only the type
						// extra differs, 1 on success and 0 on failure.
						mAlipaye.setIsPayListenter(new Alipaye.IsPayListenter() {

							@Override
							public void isSuccess() {
								Toast.makeText(BuyAgainActivity.this, "支付成功",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(BuyAgainActivity.this,
										PaySuessActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra("orderNumber", orderNumaaa);
								String payMoney = tvTotalMoney.getText()
										.toString();
								intent.putExtra("orderMoney", moneyTotal);
								startActivity(intent);
								finish();
							}

							@Override
							public void isFail() {
								Intent intent = new Intent(BuyAgainActivity.this,
										PaySuessActivity.class);
								intent.putExtra("type", 0);
								intent.putExtra("orderNumber", orderNumaaa);
								String payMoney = tvTotalMoney.getText()
										.toString();
								intent.putExtra("orderMoney", moneyTotal);
								startActivity(intent);
								finish();
							}
						});
					}
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response response,
				Exception exception) {
			ShowGetDataError.showNetError(BuyAgainActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};

	/**
	 * 微信支付的配置信息
	 */
	private void initPayByWeChat() {
		// Loads the WeChat pay settings into the static Keys fields, then asks for the prepay
		// number.
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("AppType", "1");
		GetDataUtil getDataUtil = new GetDataUtil(
				new GetDataUtil.ICallBackResult() {

					@Override
					public void resultReturnSuccess(int tag, SingletEntity entity) {
						Integer what = (Integer) tag;
						String code = entity.getCode();
						String msg = entity.getMsg();
						String info = entity.getInfo();
						if ("0".equals(code)) {
							List<JsonMap<String, Object>> data = JsonParseHelper
									.getList_JsonMap(entity.getInfo());
							if (data.size() == 0) {
								ShowGetDataError
										.showNetError(BuyAgainActivity.this);
								return;
							} else {
								JsonMap<String, Object> map = data.get(0);
								Keys.WeiXinPaySignKey = map
										.getStringNoNull("WeiXinPaySignKey");
								Keys.WeiXinPartnerId = map
										.getStringNoNull("WeiXinPartnerId");
								Keys.WeiXinPartnerKey = map
										.getStringNoNull("WeiXinPartnerKey");
								Keys.WeiXinNotifyUrl = "http://services.shop.example/WeiXinPayNotify.aspx";
								// Without a partner id or partner key, the prepay request is not
								// made and the user sees a toast.
								if ("".equals(Keys.WeiXinPartnerId)
										|| "".equals(Keys.WeiXinPartnerKey)) {
									toast.showToast("微信配置获取失败");
									return;
								}
								getPayWechatPreNumber();
							}
						}
					}

					@Override
					public void resultReturnError(int tag, Response response,
							Exception exception) {
						ShowGetDataError.showNetError(BuyAgainActivity.this);
					}

					@Override
					public void resultFinally(int tag, String smsg) {
						loadingToast.dismiss();
					}
				});
		getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, "data",
				params, 1);
	}

	/**
	 * 根据订单号获取预支付单号
	 */
	private void getPayWechatPreNumber() {
		// Asks the server for a WeChat prepay number for orderNumaaa, then starts the WeChat
		// payment.
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("OrderNum", orderNumaaa);
		params.put("AppType", "1");
		params.put("CreateIp", "169.254.155.66");

		GetDataUtil getDataUtil = new GetDataUtil(
				new GetDataUtil.ICallBackResult() {

					@Override
					public void resultReturnSuccess(int tag, SingletEntity entity) {
						Integer what = (Integer) tag;
						String code = entity.getCode();
						String msg = entity.getMsg();
						String info = entity.getInfo();
						if ("0".equals(code)) {
							List<JsonMap<String, Object>> data = JsonParseHelper
									.getList_JsonMap(entity.getInfo());
							MyUtils.toLo("微信支付" + entity.getInfo());

							if (data != null & data.size() > 0) {
								JsonMap<String, Object> map = data.get(0);
								prepayId = map
										.getStringNoNull("WeiXinPrePayOrderNum");
								// An empty prepay number only logs a message; the user gets no
								// toast and stays on this screen.
								if (!TextUtils.isEmpty(prepayId)) {
									req = WeixiPay.genPayReq(req, prepayId);// 微信支付生成预订单
									goPayByWeChat(prepayId);
								} else {
									MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
								}

							}
						}
					}

					@Override
					public void resultReturnError(int tag, Response response,
							Exception exception) {
						ShowGetDataError.showNetError(BuyAgainActivity.this);
					}

					@Override
					public void resultFinally(int tag, String smsg) {
						loadingToast.dismiss();
					}
				});
		getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, "data",
				params, 1);

	}

	/**
	 * Registers the receiver that listens for the payment result, then sends the pay request to
	 * WeChat.
	 */
	private void goPayByWeChat(String prepayId2) {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("payresult");
		myIntentFilter.addAction("launcher");
		// From API 33 on, the not-exported flag is passed so that only broadcasts from this app
		// reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mpayBroadcastReceiver, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mpayBroadcastReceiver, myIntentFilter);
		}
		toast.showToast("即将进入微信支付...");
		// Builds the request again from the given prepay id, so it does not depend on the copy
		// built by the caller.
		req = WeixiPay.genPayReq(req, prepayId2);// 微信支付生成预订单
		msgApi.registerApp(StringUtil.WECHAT_APP_ID);// 微信APPid
		msgApi.sendReq(req);

	}

	/**
	 * Turns the payresult broadcast into the result screen; the launcher action is accepted but
	 * does nothing.
	 */
	protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("payresult".equalsIgnoreCase(action)) {// 支付结果返回
				unregisterReceiver(this); // each WeChat payment registers it again
				int result = intent.getIntExtra("result", 0);
				// Only result 0 counts as success (type 1); -2 and any other value open the same
				// failure screen (type 0).
				if (0 == result) {
					Toast.makeText(BuyAgainActivity.this, "成功", Toast.LENGTH_SHORT)
							.show();

					Intent intent3 = new Intent(BuyAgainActivity.this,
							PaySuessActivity.class);
					intent3.putExtra("type", 1);
					intent3.putExtra("orderNumber", orderNumaaa);
					String payMoney = tvTotalMoney.getText().toString();
					intent3.putExtra("orderMoney", moneyTotal);
					startActivity(intent3);
					finish();

				} else if (-2 == result) {

					Intent intent3 = new Intent(BuyAgainActivity.this,
							PaySuessActivity.class);
					intent3.putExtra("type", 0);
					intent3.putExtra("orderNumber", orderNumaaa);
					String payMoney = tvTotalMoney.getText().toString();
					intent3.putExtra("orderMoney", moneyTotal);
					startActivity(intent3);
					finish();

				} else {
					Intent intent3 = new Intent(BuyAgainActivity.this,
							PaySuessActivity.class);
					intent3.putExtra("type", 0);
					intent3.putExtra("orderNumber", orderNumaaa);
					String payMoney = tvTotalMoney.getText().toString();
					intent3.putExtra("orderMoney", moneyTotal);
					startActivity(intent3);
					finish();

				}

			} else if ("launcher".equalsIgnoreCase(action)) {// 微信返回应用
			}
		}
	};
	/**
	 * Blocks a second password dialog while one is open; the listener resets it when the dialog
	 * reports back.
	 */
	public boolean isShow = false;// 弹窗显示

	/**
	 * 调用支付密码弹窗
	 */
	public void showMyDialogPay() {
		// Shows the wallet password dialog at most once at a time and routes its answer to goPay
		// or to the failure screen.
		final MyPayTools tools = new MyPayTools(BuyAgainActivity.this);
		if (!isShow) {
			tools.showPayDialog(tvAddress);
			isShow = true;
			tools.setListener(new MyPayTools.isOverLisenter() {

				@Override
				public void getpwdWord(String pwd) {
					isShow = false;
					// A null password opens the failure screen without sending any request.
					if (pwd == null) {
						// 直接 支付的结果
						Intent intent = new Intent(BuyAgainActivity.this,
								PaySuessActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("orderNumber", orderNumaaa);
						intent.putExtra("orderMoney", moneyTotal);
						startActivity(intent);
						finish();

					} else {
						goPay(pwd);

					}

				}
			});
		}

	}

	/**
	 * Sends the wallet payment for orderNumaaa with the entered password; callBacktoPays handles
	 * the reply.
	 */
	private void goPay(String pwd) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userName", getMyApplication().getUserName());
		params.put("ordernum", orderNumaaa);
		// 日志中不写入支付密码
		MyUtils.toLo("我的钱包支付请求数据"
				+ (new JsonMapOrListJsonMap2JsonUtil<Map<?, ?>>())
						.map2Json(params));
		// Must stay after the logging call; added earlier, it would be part of the logged JSON.
		params.put("userPayPassword", pwd);

		GetDataUtil getDataUtil = new GetDataUtil(callBacktoPays);
		getDataUtil.doPost(GetDataConfing.Action_goPay, "data", params, 1);
	}

	/**
	 * Maps the wallet payment reply to the result screen; a network error only shows the error and
	 * leaves this screen open.
	 */
	GetDataUtil.ICallBackResult callBacktoPays = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = (Integer) tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			if ("0".equals(code)) {
				// Success needs both code "0" and the text 成功 inside the info; every other reply
				// opens the failure screen.
				if (entity.getInfo().contains("成功")) {
					Toast.makeText(BuyAgainActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(BuyAgainActivity.this,
							PaySuessActivity.class);

					intent.putExtra("type", 1);
					intent.putExtra("orderNumber", orderNumaaa);
					String payMoney = tvTotalMoney.getText().toString();
					intent.putExtra("orderMoney", moneyTotal);
					startActivity(intent);
					finish();

				} else {

					Intent intent = new Intent(BuyAgainActivity.this,
							PaySuessActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("orderNumber", orderNumaaa);
					intent.putExtra("orderMoney", moneyTotal);
					startActivity(intent);
					finish();
				}
			} else {

				Intent intent = new Intent(BuyAgainActivity.this,
						PaySuessActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("orderNumber", orderNumaaa);
				intent.putExtra("orderMoney", moneyTotal);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void resultReturnError(int tag, Response response,
				Exception exception) {

			ShowGetDataError.showNetError(BuyAgainActivity.this);

		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};

	/**
	 * 判断返回数据是否ok，并给出提示
	 * 
	 * @param context
	 * @param jsonStr
	 * @return
	 */
	public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
		// Parses a reply whose Code defaults to -1 when missing: a missing code gives false with
		// no toast, 0 gives true, and any other code shows Msg and gives false; e.g.
		// {"Code":2,"Msg":"x"} shows x and returns false.
		boolean isOk = false;
		JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
		int _code = data.getInt("Code", -1);
		if (-1 != _code) {
			if (_code == 0) {
				isOk = true;
			} else {
				Toast.makeText(context, data.getString("Msg"), Toast.LENGTH_SHORT)
						.show();
			}
		}
		return isOk;
	}

}
