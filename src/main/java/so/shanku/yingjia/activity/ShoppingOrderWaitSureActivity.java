/*
 * Shows one order's details and lets the user act on it: cancel, confirm receipt, delete, view
 * logistics, read or write comments, buy again, or pay by Alipay, WeChat or an in-app wallet.
 * onCreate reads the order number from the intent and posts a detail request. The callBacks
 * handler fills the views, keeps the first returned order in info and its ShowOrderButton map in
 * button, and picks the two action-button labels from those flags. listClick and rightClick read
 * the same info and button, so they act only after a successful load. Confirmed actions go through
 * the doDelOrder dialog to requests answered in callBackbbs, which reloads or finishes; every
 * payment path ends by opening PaySuessActivity with type 1 or 0 and finishing this screen.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.OrderDelitAdapter;
import so.shanku.yingjia.mypay.MyPayTools;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Alipaye;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.StringUtil;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.wxpay.WeixiPay;

/**
 * 待确认收货
 * 
 */
public class ShoppingOrderWaitSureActivity extends PublicTopActivity {

	/**
	 * Key of the intent extra that onCreate reads the order number from; callers can use this
	 * constant when putting that extra.
	 */
	public static final String ORDER_NUM = "orderNum";

	private final int what_appointment = 1;
	/**
	 * Tag of the detail request. It shares the value 2 with CODE_CANEL_ORDER, but each request is
	 * given its own callback object, so the two tags are never compared against each other.
	 */
	private final int what_getdefinfo=2;
	/**
	 * Read from the intent and sent as the OrderId of the delete request; the other actions use an
	 * order number instead.
	 */
	String orderId;//订单id
	@InjectView(R.id.ll_check_the_logistics)
	RelativeLayout llCheckTheLogistics;
	@InjectView(R.id.money_icon)
	TextView moneyIcon;
	@InjectView(R.id.tv_details_icon)
	TextView tvDetailsIcon;
	@InjectView(R.id.rl_details_icon)
	RelativeLayout rlDetailsIcon;
	@InjectView(R.id.iv_asy)
	AsyImgView ivAsy;
	@InjectView(R.id.tv_order_number)
	TextView mTvOrderNumber;
	@InjectView(R.id.tv_distribution_name)
	TextView tvDistributionName;
	@InjectView(R.id.tv_wuliu_information)
	TextView tvWuliuInformation;
	@InjectView(R.id.item_product_number)
	TextView itemProductNumber;
	@InjectView(R.id.item_show_total_money)
	TextView itemShowTotalMoney;
	@InjectView(R.id.rl_distribution)
	RelativeLayout rlDistribution;
	@InjectView(R.id.item_lift_item)
	TextView itemLiftItem;
	@InjectView(R.id.item_right_item)
	TextView itemRightItem;
	@InjectView(R.id.tv_time)
	TextView tvTime;
	@InjectView(R.id.tv_shop_detils)
	TextView tvShopDetils;
	@InjectView(R.id.tv_addoder_money)
	TextView tvAddoderMoney;
	@InjectView(R.id.tv_addoder_money1)
	TextView tvAddoderMoney1;
	@InjectView(R.id.et_vendor_note)
	TextView etVendorNote;
	@InjectView(R.id.rl_botten)
	RelativeLayout rlBotten;
	@InjectView(R.id.rl_shop_details)
	RelativeLayout rlShopDetails;


	// 订单状态
	@ViewInject(id = R.id.order_state)
	TextView tvOrderStatue;
	// 需付金额
	@ViewInject(id = R.id.need_pay_money)
	TextView tvNeedPrice;
	// 支付方式
	@ViewInject(id = R.id.pay_way)
	TextView tvPayWay;
	// 订单详情的左按钮
	@ViewInject(click = "listClick", id = R.id.lift_message)
	TextView tvLiftButton;
	// 订单详情的右按钮
	@ViewInject(click = "rightClick", id = R.id.right_message)
	TextView tvRightButton;
	// 收货人姓名
	@ViewInject(id = R.id.tv_username_and_number)
	TextView tvUserNameAndPhone;
	// 收货人所在地区
	@ViewInject(id = R.id.address_detil)
	TextView tvDeltAdress;
	// 商品金额
	@ViewInject(id = R.id.proudct_price)
	TextView tvProdPrice;
	// 运费
	@ViewInject(id = R.id.transport_price)
	TextView tvTranPrice;
	// 支付状态
	@ViewInject(id = R.id.pay_state)
	TextView tvPayStatue;
	// 下单时间
	@ViewInject(id = R.id.order_time)
	TextView tvOrderOrderTime;
	// 订单编号
	@ViewInject(id = R.id.order_number)
	TextView tvOrderNumber;
	// listtview
	@ViewInject(id = R.id.add_order_lvns, itemClick = "goProductInfo")
	private ListViewNoScroll add_order_lvns;
	// 留言
	@ViewInject(id = R.id.message_bei)
	TextView tvbeiMessage;
	// 空数据显示
	@ViewInject(id = R.id.ll_no_order)
	private RelativeLayout ll_no_order;
	/**
	 * Hidden, while ll_no_order is shown, when the detail response succeeds but carries no order.
	 */
	@ViewInject(id = R.id.ll_have_data_2)
	private LinearLayout ll_have_data_2;
	// 存放listview 的数据
	private List<JsonMap<String, Object>> orderDetailVOList;
	// 身份证号
	@ViewInject(id = R.id.ll_people_id)
	private LinearLayout mLLhavePeoPleNumber;
	/**
	 * Filled with IdentityCard only when at least one item of the order is marked imported.
	 */
	@ViewInject(id = R.id.tv_people_id_number)
	private TextView mTvPoepleIdNumber;
	/**
	 * First order map of the detail response. The click handlers and the WeChat result receiver
	 * read it, and it stays null until a load succeeds.
	 */
	private JsonMap<String, Object> info;
	// 获取订单详情
	private void getData_getDefInfo(String orderNum) {
		// The loading indicator is dismissed in resultFinally of callBacks, whether the request
		// succeeds or fails.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", GetDataConfing.TypeOrderNum);
		params.put("orderNum", orderNum);
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// The response arrives later in callBacks, under the tag what_getdefinfo.
		getDataUtil.doPost(GetDataConfing.Action_getMessageByOrderNum,GetDataConfing.TypeOrderNum, params, what_getdefinfo);
	}

	/**
	 * RealTotal as a number. It is the amount passed to every payment path and to
	 * PaySuessActivity.
	 */
	private double realTotal;
	/**
	 * Order number taken from the launching intent. Reloads, the list adapter, logistics and
	 * comment screens use it, while payments use orderNum1, the number the server returned.
	 */
	private String orderNum;
	/**
	 * productId is filled from the response's VendorId and passed to ShopDetailsActivity.
	 */
	private String productId,prodcutData;
	/**
	 * A code other than "0" changes nothing on screen; a null or empty list switches to the empty
	 * layout; otherwise the first map fills every view below and decides the action buttons.
	 */
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			String code = entity.getCode();
			String msg = entity.getMsg();
			if ("0".equals(code)) {
				List<JsonMap<String, Object>> data = JsonParseHelper
						.getList_JsonMap(entity.getInfo());
				Log.i("xiajia", data + "");
				if (data != null && data.size() != 0) {
					// 主页面的订单详情
					info = data.get(0);
					// 1.获取订单状态
					String orderStatus = info.getString("OrderStatus");
					tvOrderStatue.setText(orderStatus);
					// 2.获取订单编号
					orderNum1 = info.getString("OrderNum");
					tvOrderNumber.setText(orderNum1);
					mTvOrderNumber.setText(orderNum1);
					// getStringNoNull is used so the empty check below can rely on an empty
					// string; an empty name is then shown as a placeholder text.
					String logisticsKey = info.getStringNoNull("LogisticsName");
					tvDistributionName.setText(logisticsKey);

					if(TextUtils.isEmpty(logisticsKey)){
						rlDistribution.setVisibility(View.VISIBLE);
						tvDistributionName.setText("无");
					}else{
						rlDistribution.setVisibility(View.VISIBLE);
					}
					
					// 3.下单时间
					String countdown = info.getString("CreateTimeStr");
					tvOrderOrderTime.setText(countdown);
					// 4.收货人姓名和手机号
					String consignee = info.getString("Consignee");
					String tel = info.getString("Tel");
					tvUserNameAndPhone.setText(consignee + "   " + tel);
					// 5. 所在地址
					String address = info.getString("Address");
					tvDeltAdress.setText(address);
					// 6.商品总额
					DecimalFormat df = new DecimalFormat("######0.00");
					double proTotalMoney = info.getDouble("ProTotalMoney");
					tvProdPrice.setText("¥" +df.format(proTotalMoney));
					// 7. 运费
					double freight =info.getDouble("Freight");
					// The freight text is shown as the server sent it, not through df, so its
					// decimals follow the server's formatting.
					String freight2 = info.getStringNoNull("Freight");
					tvTranPrice.setText("¥" +freight2);
					tvAddoderMoney1.setText(freight2);
					// 7.1优惠金..
					double couponDiscount =info.getDouble("CouponDiscount");
					String couponDiscount2 = info.getStringNoNull("CouponDiscount");
					String format=df.format(couponDiscount);
					// Only a positive discount is shown, with the currency icon and the main
					// colour. For example, CouponDiscount 0 shows the placeholder text in grey
					// with the icon hidden.
					if(couponDiscount>0){
						tvAddoderMoney.setText(couponDiscount2);
						moneyIcon.setVisibility(View.VISIBLE);
						tvAddoderMoney.setTextColor(getResources().getColor(R.color.app_main_color));
					}else{
						tvAddoderMoney.setText("无");
						moneyIcon.setVisibility(View.GONE);
						tvAddoderMoney.setTextColor(getResources().getColor(R.color.color_999999));
					}
					// 7.2买家留言...
					String remark = info.getStringNoNull("Remark");

					// Empty remarks get a fallback note, so the field never shows blank.
					if (TextUtils.isEmpty(remark)) {
						etVendorNote.setText("暂无备注信息");
					} else {
						etVendorNote.setText(remark);
					}
					// 8.实付总额
					realTotal =info.getDouble("RealTotal");
					tvNeedPrice.setText("¥" +df.format(realTotal));
					// 9.支付方式
					String payTypeStr = info.getString("PayTypeStr");
					tvPayWay.setText(payTypeStr);
					// 10.留言
					String Remark = info.getString("Remark");
					// The literal text "null" also counts as no message, besides a null or empty
					// value.
					if (Remark == null || TextUtils.isEmpty(Remark)
							|| "null".equals(Remark)) {
						tvbeiMessage.setText("暂无");
					} else {
						tvbeiMessage.setText(Remark);
					}
					// 11.下单时间
					String createTime = info.getStringNoNull("CreateTime");
					tvTime.setText(createTime);
					// 12.物流信息
					String invoiceInfo = info.getStringNoNull("logisticsInfo");
					// Three checks in a row set the logistics row's visibility, and each later one
					// overrides the one before. The final state therefore follows IsSeeWuLiubutton
					// alone, while the logistics text is filled only when the status differs from
					// the to-be-reviewed status.
					if(orderStatus.equals("待评价")){
						llCheckTheLogistics.setVisibility(View.GONE);
					}else{
						llCheckTheLogistics.setVisibility(View.VISIBLE);
						tvWuliuInformation.setText(invoiceInfo);
					}
					if(TextUtils.isEmpty(invoiceInfo)){
						llCheckTheLogistics.setVisibility(View.GONE);
					}else{
						llCheckTheLogistics.setVisibility(View.VISIBLE);
					}
                   //是否显示物流
					boolean orderStatusId = info.getBoolean("IsSeeWuLiubutton");
					if(orderStatusId){
						llCheckTheLogistics.setVisibility(View.VISIBLE);
					}else{
						llCheckTheLogistics.setVisibility(View.GONE);
					}
					// 13.店铺logo
					productId = info.getStringNoNull("VendorId");
					String logoPath = info.getStringNoNull("LogoPath");
					if(TextUtils.isEmpty(logoPath)){
						ivAsy.setImageResource(R.drawable.userface);
					}else{
						// The logo is drawn as a circle, with the default face image shown both
						// while loading and on error. NO_CACHE and NO_STORE make Picasso fetch it
						// again on every load instead of reading or keeping the memory copy.
						Picasso.with(ShoppingOrderWaitSureActivity.this).load(logoPath).placeholder(R.drawable.userface).transform(new CircleTransform()).error(R.drawable.userface).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivAsy);
					}
					// 14.店铺名字
					String vendorShopName = info.getStringNoNull("VendorShopName");
					tvShopDetils.setText(vendorShopName);

					// 15.是否是官方店铺
					String shopTypeName = info.getStringNoNull("IsOfficial");
					// The official-shop badge appears only when IsOfficial is exactly "1".
					if("1".equals(shopTypeName)){
						rlDetailsIcon.setVisibility(View.VISIBLE);
					}else{
						rlDetailsIcon.setVisibility(View.GONE);
					}
					double RealTotal = info.getDouble("RealTotal");
					// This local String shadows the double field realTotal inside this block; the
					// field keeps the numeric value set above for the payment paths.
					String realTotal = info.getStringNoNull("RealTotal");
					itemShowTotalMoney.setText("￥"+realTotal);
					// 16.获取订单支付状态
					String payStatus = info.getString("PayStatus");
					tvPayStatue.setText(payStatus);
					// 17.商品列表
					orderDetailVOList = info
							.getList_JsonMap("OrderDetailVOList");
					// The adapter is rebuilt on every load, so a reload after cancelling or
					// confirming replaces the rows. The item count is set only when the list is
					// present.
					setAdapter_porList();
					if (orderDetailVOList != null) {
						int size = orderDetailVOList.size();
						itemProductNumber.setText("共" + size + "件商品");
					}
					// The loop stops at the first item whose IsImported is 1. For example, with
					// items marked 0, 1 and 0, it stops at the second item and the identity-card
					// row is shown.
					boolean isImportId = false;
					for (int i = 0; orderDetailVOList != null && i < orderDetailVOList.size(); i++) {
						int isImported = orderDetailVOList.get(i).getInt("IsImported");
						if(isImported == 1){
							isImportId = true;
							break;
						}
					}
					// Each flag turns false only when its chain finds no button, and the bottom
					// bar is hidden only when both flags are false.
					boolean isAnotherGone = true;
					boolean isAnotherGone1 = true;
					if(isImportId){
						mLLhavePeoPleNumber.setVisibility(View.VISIBLE);
						mTvPoepleIdNumber.setText(info.getStringNoNull("IdentityCard"));
					}else{
						mLLhavePeoPleNumber.setVisibility(View.GONE);
					}
					// 18.显示订单按钮
					button = info.getJsonMap("ShowOrderButton");
					if (button.getBoolean("IsCancel")) {
						tvLiftButton.setText("取消订单");
						itemLiftItem.setText("取消订单");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsRefundMoney")) {
						tvLiftButton.setText("申请退款");
						itemLiftItem.setText("申请退款");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsReturnGoods")) {
						tvLiftButton.setText("申请退货");
						itemLiftItem.setText("申请退货");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsShowReject")) {
						tvLiftButton.setText("驳回原因");
						itemLiftItem.setText("驳回原因");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsSeeLogistics")) {
						tvLiftButton.setText("查看物流");
						itemLiftItem.setText("查看物流");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsCommentButton")) {
						tvRightButton.setText("查看评论");
						itemLiftItem.setText("查看评论");
						itemLiftItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else {
						tvLiftButton.setVisibility(View.GONE);
						itemLiftItem.setVisibility(View.GONE);
						isAnotherGone = false;
					}
					// Right-hand chain; IsPay takes priority over every other flag here.
					if (button.getBoolean("IsPay")) {
						tvRightButton.setText("立即支付");
						itemRightItem.setText("立即支付");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsCinfirmReceipt")) {
						tvRightButton.setText("确认收货");
						itemRightItem.setText("确认收货");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsSeeLogistics")) {
						tvRightButton.setText("查看物流");
						itemRightItem.setText("查看物流");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsArefundDetails")) {
						tvRightButton.setText("退款详情");
						itemRightItem.setText("退款详情");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsShowComment")) {
						itemRightItem.setText("评一个吧");
						tvRightButton.setText("评一个吧");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsAllComment")) {
						tvRightButton.setText("批量评论");
						itemRightItem.setText("批量评论");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsDeleteOrderButton")) {
						tvRightButton.setText("删除订单");
						itemRightItem.setText("删除订单");
						itemRightItem.setVisibility(View.VISIBLE);
						tvRightButton.setVisibility(View.VISIBLE);
					} else if (button.getBoolean("IsBuyAgainButton")) {
						tvLiftButton.setText("再次购买");
						itemRightItem.setText("再次购买");
						itemRightItem.setVisibility(View.VISIBLE);
						tvLiftButton.setVisibility(View.VISIBLE);
					} else {
						itemRightItem.setVisibility(View.GONE);
						tvRightButton.setVisibility(View.GONE);
						isAnotherGone1 = false;
					}
					if(!isAnotherGone&&!isAnotherGone1){
						rlBotten.setVisibility(View.GONE);
					}else{
						rlBotten.setVisibility(View.VISIBLE);
					}
				} else {
					// Empty-state branch: a successful response with no order hides the detail
					// container.
					ll_no_order.setVisibility(View.VISIBLE);
					ll_have_data_2.setVisibility(View.GONE);
				}

			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			// Network or parse failures only show a generic error; the screen keeps whatever it
			// showed before.
			ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};
	private JsonMap<String, Object> button;

	/**
	 * The four keys map, in order, to the image, name, price and quantity views of each row. For
	 * example, Path goes to i_s_a_o_aiv.
	 */
	private void setAdapter_porList() {
		BaseAdapter adapter = new OrderDelitAdapter(
				ShoppingOrderWaitSureActivity.this, orderDetailVOList,
				R.layout.item_shopping_add_order_listview, new String[] {
						"Path", "ProductName", "SalePirce", "Amount" },
				new int[] { R.id.i_s_a_o_aiv, R.id.i_s_a_o_name,
						R.id.i_s_a_o_money, R.id.i_s_a_o_num },0,orderNum);
		add_order_lvns.setAdapter(adapter);
	}

	private View.OnClickListener funListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// setContentView must run before ButterKnife.inject, because inject looks the ids up
			// in this layout. inject must run before the listeners below, which dereference
			// injected fields.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_shopping_wait_sure);
			ButterKnife.inject(this);
			setAllTitle(true, R.string.order_details, false, 0, false, 0, null);
			Intent intent = getIntent();
			orderNum = intent.getStringExtra("orderNum");
			orderId = intent.getStringExtra("orderId");
			prodcutData = intent.getStringExtra("prodcutData");
			// The request is asynchronous, so the listeners below are attached before the data
			// arrives, and button stays null until the response is handled.
			getData_getDefInfo(orderNum);

			// Registers the app id with the WeChat API and creates the PayReq that
			// getPayWechatPreNumber and goPayByWeChat fill in before sending.
			msgApi.registerApp(StringUtil.WECHAT_APP_ID);
			req = new PayReq();
			llCheckTheLogistics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(ShoppingOrderWaitSureActivity.this, TransportListActivity.class);
					intent.putExtra("OrderNum", orderNum);
					startActivity(intent);
				}
			});
			// The bottom-bar buttons forward to the same handlers as the afinal-bound buttons, so
			// both sets run identical actions.
			itemRightItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					rightClick(itemRightItem);
				}
			});
			itemLiftItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listClick(itemLiftItem);
				}
			});
			rlShopDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(ShoppingOrderWaitSureActivity.this,ShopDetailsActivity.class);
					intent.putExtra("msg1",productId);
					startActivity(intent);
				}
			});
		}

		/**
		 * Bound through the itemClick attribute of add_order_lvns. position indexes
		 * orderDetailVOList, which the adapter shows in the same order.
		 */
		public void goProductInfo(AdapterView<?> parent, View view,
				int position, long id) {
			String productId2 = orderDetailVOList.get(position)
					.getString("ProductId");
			Intent intent = new Intent(this, ProductInfoActivity.class);
			intent.putExtra(ProductInfoActivity.pid, productId2);
			startActivity(intent);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onStop() {
			super.onStop();
		}

		private static final int CODE_CANEL_ORDER = 2;// 取消订单

		/**
		 * Sends the order number and the current user's id. The reply reaches callBackbbs with tag
		 * CODE_CANEL_ORDER.
		 */
		private void cancelOrder(String orderStatusName) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.typeData);
			params.put("orderNum", orderStatusName);
			params.put("userId", getMyApplication().getUserId_2());
			MyUtils.toLo("用户请求"
					+ new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
			GetDataUtil getDataUtil = new GetDataUtil(callBackbbs);
			getDataUtil.doPost(GetDataConfing.Action_CanelOrder,
					ParamsConfing.typeData, params, CODE_CANEL_ORDER);
		}

		private static final int CODE_SHOU_HUO = 1;

		/**
		 * Confirms receipt by order number alone. The reply reaches callBackbbs with tag
		 * CODE_SHOU_HUO.
		 */
		private void isSureShou(String orderStatusName) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", "OrderNum");
			params.put("orderNum", orderStatusName);
			MyUtils.toLo("用户请求"
					+ new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
			GetDataUtil getDataUtil = new GetDataUtil(callBackbbs);
			getDataUtil.doPost(GetDataConfing.Action_SureShou, "OrderNum",
					params, CODE_SHOU_HUO);
		}

		/**
		 * Shared reply handler for cancel, confirm and delete, told apart by tag. Cancel and
		 * confirm reload the details so the buttons reflect the new state; delete shows the server
		 * message and closes the screen. Codes other than "0" are ignored.
		 */
		GetDataUtil.ICallBackResult callBackbbs = new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer what = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if ("0".equals(code)) {
					if (what == CODE_CANEL_ORDER) {
						Toast.makeText(ShoppingOrderWaitSureActivity.this,
								"取消订单成功！", Toast.LENGTH_SHORT).show();
						getData_getDefInfo(orderNum);
						
					}
					if (what == CODE_SHOU_HUO) {
						Toast.makeText(ShoppingOrderWaitSureActivity.this,
								"确认收货成功！", Toast.LENGTH_SHORT).show();
						getData_getDefInfo(orderNum);
						
					}
					if (what == CODE_DEL_ORDER) {
						toast.showToast(msg);
						finish();
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		/**
		 * Runs the left button's action by testing the flags in its own order: cancel, then
		 * logistics, then comments. Other flags do nothing here.
		 */
		public void listClick(View v) {
			if (button.getBoolean("IsCancel")) {
				// Type 1 makes the confirm dialog ask about cancelling, and its OK button calls
				// cancelOrder.
				doDelOrder(info.getString("OrderNum"),1);
			} else if (button.getBoolean("IsSeeLogistics")) {
				Intent intent = null;
					intent = new Intent(ShoppingOrderWaitSureActivity.this,
							TransportListActivity.class);
					String ProductName = new JsonMapOrListJsonMap2JsonUtil<Object>()
							.listJsonMap2Json(orderDetailVOList);
					intent.putExtra("OrderNum", orderNum);
					startActivity(intent);
			}else if(button.getBoolean("IsCommentButton")){
				Intent intent=null;
				try {
						intent = new Intent(ShoppingOrderWaitSureActivity.this,
								LookMyPingActivity.class);
					// With an empty item list, get(0) throws, and the catch turns that into a
					// retry message instead of a crash.
					intent.putExtra("Pid", orderDetailVOList.get(0).getStringNoNull("ProductId"));
					intent.putExtra("OrderNum",orderNum);
					startActivity(intent);
				}catch (Exception e){
					toast.showToast("请稍后重试");
				}
			}
		}

		private static final int CODE_ADD_ADDRESS_LIST = 9;

		/**
		 * Re-submits the order's items as a new order draft; on success it opens
		 * ShoppingAddOrderActivity with the items' JSON and the server's reply.
		 */
		private void getAddOrderListData(List<JsonMap<String, Object>> tempList) {
			loadingToast.show();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", "data");

			// The helper's output is then stamped with the current user's account on each entry
			// before it is sent.
			List<JsonMap<String, Object>> sdata = MyUtils.dealShoppingData2(tempList);
			for (int i = 0; i < sdata.size(); i++) {
				sdata.get(i).put("UserAccount", getMyApplication().getUserName());

			}

			params.put("ShoppingCartList", sdata);
			params.put(ParamsConfing.TypeGetAllShopping, getMyApplication()
					.getUserName());
			params.put("addressId", "0");
			params.put("couponItemId", "0");
			GetDataUtil getDataUtil = new GetDataUtil(
					new GetDataUtil.ICallBackResult() {
						@Override
						public void resultReturnSuccess(int tag,
								SingletEntity entity) {
							if ("0".equals(entity.getCode())) {
								Intent intent = new Intent(
										ShoppingOrderWaitSureActivity.this,
										ShoppingAddOrderActivity.class);
								String s = new JsonMapOrListJsonMap2JsonUtil<Object>()
										.listJsonMap2Json(orderDetailVOList);
								intent.putExtra("ShopingCartData", s);
								intent.putExtra("dataShopping",
										entity.getInfo());
								startActivity(intent);
							}
						}

						@Override
						public void resultReturnError(int tag,
								Response response, Exception e) {
							ShowGetDataError
									.showNetError(ShoppingOrderWaitSureActivity.this);
						}

						@Override
						public void resultFinally(int tag, String smsg) {
							loadingToast.dismiss();
						}
					});
			getDataUtil.doPost("/ShoppingCartWebService.asmx/AddOrderInformation",
					"data", params, CODE_ADD_ADDRESS_LIST);
		}

		/**
		 * Runs the right button's action, testing flags in this order: confirm receipt, single
		 * comment, batch comment, pay, delete, buy again.
		 */
		public void rightClick(View v) {
			if (button.getBoolean("IsCinfirmReceipt")) {
				doDelOrder(info.getString("OrderNum"),2);
			}else if(button.getBoolean("IsShowComment")){
				Intent intent = null;
					intent = new Intent(ShoppingOrderWaitSureActivity.this,
							PingProductActivity.class);
				String   prodcutData = new JsonMapOrListJsonMap2JsonUtil<Object>()
						.listJsonMap2Json(orderDetailVOList);
					intent.putExtra("prodcutData",prodcutData);
					intent.putExtra("OrderNum",orderNum);
					startActivity(intent);
			} else if(button.getBoolean("IsAllComment")){
				Intent intent = null;
				intent = new Intent(ShoppingOrderWaitSureActivity.this,
						PiPingProductActivity.class);
		 String prodcutData = new JsonMapOrListJsonMap2JsonUtil<Object>()
				.listJsonMap2Json(orderDetailVOList);
				intent.putExtra("prodcutData",prodcutData);
				intent.putExtra("OrderNum",orderNum);
				startActivity(intent);

			} else if(button.getBoolean("IsPay")){
				// The payment route follows PayTypeId: 1 goes to Alipay, 9 to WeChat and 4 to the
				// wallet dialog. Any other value does nothing.
				int payTypeId = info.getInt("PayTypeId");
				if (payTypeId == 1){// 支付宝
					getAlipayInfo();
				} else if (payTypeId == 9){
					// Keys holds the WeChat configuration in static fields. An empty partner id
					// means it has not been fetched yet in this process, so the configuration is
					// loaded first and the prepay request follows.
					if (TextUtils.isEmpty(Keys.WeiXinPartnerId)){
						initPayByWeChat();
					}else{
						//获取微信预支付单号
						getPayWechatPreNumber();
					}
				}else if (payTypeId == 4){//自带钱包支付
					showMyDialogPay();
				}
			} else if(button.getBoolean("IsDeleteOrderButton")){
					new JsonMapOrListJsonMap2JsonUtil<Object>()
							.listJsonMap2Json(orderDetailVOList);
				// Type 3 deletes by orderId from the intent, which delOrder sends as OrderId.
				doDelOrder(orderId,3);
			}else if(button.getBoolean("IsBuyAgainButton")){
				// 再次购买
				for(int i=0;i<orderDetailVOList.size();i++){
					JsonMap<String, Object> jsonMap = orderDetailVOList.get(i);
					jsonMap.put("ProductSaleName", jsonMap.getStringNoNull("ProductName"));
					jsonMap.put("UserAccount", getMyApplication().getUserName());
				}
				getAddOrderListData(orderDetailVOList);
			}
		}

		private static final int CODE_DEL_ORDER = 212;
		/**
		 * Reply arrives in callBackbbs under tag 212, which finishes the activity on success.
		 */
		private void delOrder(String orderStatusName) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.typeData);
			params.put("OrderId", orderStatusName);
			MyUtils.toLo("用户请求"
					+ new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
			GetDataUtil getDataUtil = new GetDataUtil(callBackbbs);
			getDataUtil.doPost(GetDataConfing.Action_DelOrder,
					ParamsConfing.typeData, params, CODE_DEL_ORDER);
		}

		private Dialog dialog;

		/**
		 * Shows a yes/no dialog whose title and OK action depend on type: 1 cancels, 2 confirms
		 * receipt and 3 deletes. Any other type keeps the layout's default title, and OK then only
		 * closes the dialog.
		 */
		public void doDelOrder(final String orderNum, final int type) {
			// One Dialog object is reused across calls. A fresh content view is inflated each
			// time, so the listeners capture this call's orderNum and type.
			if (dialog == null) {
				dialog = new Dialog(ShoppingOrderWaitSureActivity.this,
						R.style.MyDialogStyle);
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			View view = LayoutInflater.from(ShoppingOrderWaitSureActivity.this)
					.inflate(R.layout.layout_dialog_is_back, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.total_text);

			switch (type) {
				case 1:
					tvTitle.setText("确定要取消订单吗？");
					break;
				case 2:
					tvTitle.setText("确定要确认收货吗？");
					break;
				case 3:
					tvTitle.setText("确定要删除订单吗？");
					break;
			}


			TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
			TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			// The dialog takes 80% of the screen width: a 1080-pixel-wide screen gives 864.
			lp.width = (int) (screenWidth * 0.8); // 宽度
			dialogWindow.setAttributes(lp);

			tvCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
			tvSure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					switch (type) {
						case 1:
							cancelOrder(orderNum);
							break;
						case 2:
							isSureShou(orderNum);
							break;
						case 3:
							delOrder(orderNum);
							break;
					}

					dialog.cancel();
				}
			});
			// Avoids calling show on a dialog that is already open when the user taps again.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		/**
		 * Fetches the Alipay configuration first; the payment itself starts in callBack2.
		 */
		private void getAlipayInfo() {
			loadingToast.show();
			GetDataUtil getDataUtil = new GetDataUtil(callBack2);
			getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay,1);
		}
		/**
		 * Reads the first configuration map from the reply. An empty list shows a network error; a
		 * map missing any of partner, seller, private key, public key or notify URL shows a
		 * configuration-failure message; otherwise the Alipay payment starts.
		 */
		GetDataUtil.ICallBackResult callBack2 = new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer code2 = tag;
				String code = entity.getCode();
				String info = entity.getInfo();
				String msg = entity.getMsg();
				if ("0".equals(code)) {
					List<JsonMap<String, Object>> data = JsonParseHelper
							.getList_JsonMap(entity.getInfo());
					if (data.size() == 0) {
						ShowGetDataError
								.showNetError(ShoppingOrderWaitSureActivity.this);
					} else {
						JsonMap<String, Object> jsonMap = data.get(0);
						if (jsonMap.size() > 0) {
							String partnerID = jsonMap.getString("PartnerID");
							String sellerNo = jsonMap.getString("SellerNo");
							String privateKey = jsonMap.getString("PrivateKey");
							String alipayPublicKey = jsonMap
									.getString("AlipayPublicKey");
							String validationCodeEffectionTime = jsonMap
									.getString("ValidationCodeEffectionTime");
							String notifyUrl = jsonMap.getString("NotifyUrl");
							if ("".equals(partnerID) || "".equals(sellerNo)
									|| "".equals(privateKey)
									|| "".equals(alipayPublicKey)
									|| "".equals(notifyUrl)) {
								toast.showToast("支付宝配置获取失败");
							} else {
								Alipaye alipaye = new Alipaye();
								alipaye.initAlipaye(partnerID, sellerNo, privateKey,
										alipayPublicKey, ShoppingOrderWaitSureActivity.this,
										validationCodeEffectionTime, notifyUrl);
								// The amount is passed as a Double's string form: 128.5 becomes
								// "128.5" and 100.0 becomes "100.0". The order number is orderNum1
								// from the loaded details.
								alipaye.payByAlip("桃奢生活", "订单支付", realTotal
										+ "", orderNum1);
								// Both outcomes open PaySuessActivity, with type 1 on success and
								// 0 on failure, and close this screen.
								alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
									@Override
									public void isSuccess() {
										Toast.makeText(ShoppingOrderWaitSureActivity.this,
												"支付成功", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(
												ShoppingOrderWaitSureActivity.this,
												PaySuessActivity.class);
										intent.putExtra("type", 1);
										intent.putExtra("orderNumber", orderNum1);
										intent.putExtra("orderMoney", realTotal);
										startActivity(intent);
										finish();
									}

									@Override
									public void isFail() {
										Intent intent = new Intent(
												ShoppingOrderWaitSureActivity.this,
												PaySuessActivity.class);
										intent.putExtra("type", 0);
										intent.putExtra("orderNumber", orderNum1);
										intent.putExtra("orderMoney", realTotal);
										startActivity(intent);
										finish();
									}
								});
							}
						}
					}
				}
			}

			@Override
			public void resultReturnError(int tag, Response response,
					Exception e) {
				ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		/**
		 * Loads the WeChat configuration into the static Keys fields, so later payments in the
		 * same process skip this request. The prepay request is made only when both the partner id
		 * and the key are non-empty.
		 */
		private void initPayByWeChat() {
			loadingToast.show();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.typeData);
			GetDataUtil getDataUtil = new GetDataUtil(
					new GetDataUtil.ICallBackResult() {
						@Override
						public void resultReturnSuccess(int tag,
								SingletEntity entity) {
							Integer code2 = tag;
							String code = entity.getCode();
							String info = entity.getInfo();
							String msg = entity.getMsg();
							if ("0".equals(code)) {
								List<JsonMap<String, Object>> data = JsonParseHelper
										.getList_JsonMap(entity.getInfo());
								if (data.size() == 0) {
									ShowGetDataError
											.showNetError(ShoppingOrderWaitSureActivity.this);
								} else {
									JsonMap<String, Object> jsonMap = data.get(0);

									Keys.WeiXinPaySignKey = jsonMap
											.getStringNoNull("WeiXinPaySignKey");
									Keys.WeiXinPartnerId = jsonMap
											.getStringNoNull("WeiXinPartnerId");
									Keys.WeiXinPartnerKey = jsonMap
											.getStringNoNull("WeiXinPartnerKey");
									Keys.WeiXinNotifyUrl = jsonMap
											.getStringNoNull("WeiXinNotifyUrl");

									if ("".equals(Keys.WeiXinPartnerId)
											|| "".equals(Keys.WeiXinPartnerKey)) {
										toast.showToast("微信配置获取失败");
									} else {
										//获取微信预支付单号
										getPayWechatPreNumber();
									}
								}
							}
						}

						@Override
						public void resultReturnError(int tag,
								Response response, Exception e) {
							ShowGetDataError
									.showNetError(ShoppingOrderWaitSureActivity.this);
						}

						@Override
						public void resultFinally(int tag, String smsg) {
							loadingToast.dismiss();
						}
					});
			getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig,
					ParamsConfing.typeData, params, 1);
		}
		/**
		 * Asks the server for a WeChat prepay number for orderNum1, with AppType "1". A non-empty
		 * number fills req and goes on to goPayByWeChat; an empty one is only logged.
		 */
		private void getPayWechatPreNumber() {
			loadingToast.show();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.typeData);
			params.put("OrderNum", orderNum1);
			params.put("AppType", "1");
			params.put("CreateIp", "169.254.155.66");
			GetDataUtil getDataUtil = new GetDataUtil(
					new GetDataUtil.ICallBackResult() {
						@Override
						public void resultReturnSuccess(int tag,
								SingletEntity entity) {
							Integer code2 = tag;
							String code = entity.getCode();
							String info = entity.getInfo();
							String msg = entity.getMsg();
							if ("0".equals(code)) {
								List<JsonMap<String, Object>> data = JsonParseHelper
										.getList_JsonMap(entity.getInfo());

								MyUtils.toLo("微信支付"+entity.getInfo());
								if (data != null & data.size() > 0) {
									//微信支付
									prepayId = data.get(0).getStringNoNull("WeiXinPrePayOrderNum");
									if(!TextUtils.isEmpty(prepayId)){
										req = WeixiPay.genPayReq(req,prepayId);
										goPayByWeChat(prepayId);
									}else{
										MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
									}

								}
							}
						}

						@Override
						public void resultReturnError(int tag,
													  Response response, Exception e) {
							ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
						}

						@Override
						public void resultFinally(int tag, String smsg) {
							loadingToast.dismiss();
						}
					});
			getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum,
					ParamsConfing.typeData, params, 1);
		}

		/**
		 * Order number as returned by the detail response. Every payment request and result screen
		 * uses it.
		 */
		private String orderNum1;

		private String prepayId;

		/**
		 * The receiver is registered before the request is sent, so the result broadcast can reach
		 * this activity. The same PayReq object is refilled and sent through msgApi.
		 */
		private void goPayByWeChat(String prepayId) {
			//手动注册receiver
			final IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("payresult");
			myIntentFilter.addAction("launcher");
			registerReceiver(mpayBroadcastReceiver, myIntentFilter);
			toast.showToast("即将进入微信支付...");
			req = WeixiPay.genPayReq(req, prepayId);
			msgApi.registerApp(StringUtil.WECHAT_APP_ID);
			msgApi.sendReq(req);
		}

		/**
		 * Created when the activity object is constructed, before onCreate runs.
		 */
		private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		private PayReq req;
		/**
		 * A payresult broadcast opens PaySuessActivity with type 1 when result is 0 and type 0
		 * otherwise, then closes this screen. The launcher action does nothing.
		 */
		protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();

				if ("payresult".equalsIgnoreCase(action)) {
					unregisterReceiver(this); // each WeChat payment registers it again
					// result 为 0 表示支付成功
					int result = intent.getIntExtra("result", 0);
					if(result==0){
						Toast.makeText(ShoppingOrderWaitSureActivity.this, "成功", Toast.LENGTH_SHORT).show();
						Intent intent2 = new Intent(
								ShoppingOrderWaitSureActivity.this,
								PaySuessActivity.class);
						intent2.putExtra("type", 1);
						intent2.putExtra("orderNumber", info.getString("OrderNum"));
						intent2.putExtra("orderMoney",  realTotal + "");
						startActivity(intent2);
						finish();
					}else{
						Intent intent2 = new Intent(
								ShoppingOrderWaitSureActivity.this,
								PaySuessActivity.class);
						intent2.putExtra("type", 0);
						intent2.putExtra("orderNumber", orderNum1);
						intent2.putExtra("orderMoney", realTotal);
						startActivity(intent2);
						finish();
					}
				} else if ("launcher".equalsIgnoreCase(action)) {

				}
			}
		};
		/**
		 * Blocks a second wallet dialog until the current one reports back through getpwdWord.
		 */
		public boolean isShow =false;
		public void showMyDialogPay() {

			MyPayTools myPayTools=new MyPayTools(ShoppingOrderWaitSureActivity.this);
			if (!isShow) {
				myPayTools.showPayDialog(tvLiftButton);
				isShow = true;
				myPayTools.setListener(new MyPayTools.isOverLisenter() {
					@Override
					public void getpwdWord(String words) {
						isShow = false;
						// A null password means the dialog ended without one, and this is treated
						// as a failed payment.
						if (words == null) {
							Intent intent2 = new Intent(
									ShoppingOrderWaitSureActivity.this,
									PaySuessActivity.class);
							intent2.putExtra("type", 0);
							intent2.putExtra("orderNumber", orderNum1);
							intent2.putExtra("orderMoney", realTotal);
							startActivity(intent2);
							finish();
						} else {
							goPay(words);
						}
					}
				});
			}
		}
		/**
		 * Sends the user name, order number and the entered wallet password. The reply is handled
		 * in callBacktoPays.
		 */
		private void goPay(String word) {
			loadingToast.show();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Params_key", ParamsConfing.typeData);;
			params.put("userName", getMyApplication().getUserName());
			params.put("ordernum", orderNum1);
			params.put("userPayPassword", word);
			// 日志中不输出支付密码
			Map<String, Object> logParams = new HashMap<String, Object>(params);
			logParams.remove("userPayPassword");
			MyUtils.toLo("我的钱包支付请求数据"
					+ new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(logParams));
			GetDataUtil getDataUtil = new GetDataUtil(callBacktoPays);
			getDataUtil.doPost(GetDataConfing.Action_goPay,
					ParamsConfing.typeData, params, 1);

		}
		/**
		 * Success needs both code "0" and a message containing the success text. Any other reply
		 * opens the result screen with type 0, and a non-zero code also shows the server message
		 * first.
		 */
		GetDataUtil.ICallBackResult callBacktoPays = new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer what = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if ("0".equals(code)) {
					if (msg.contains("成功")) {
						Toast.makeText(ShoppingOrderWaitSureActivity.this,
								"支付成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(
								ShoppingOrderWaitSureActivity.this,
								PaySuessActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("orderNumber", orderNum1);
						intent.putExtra("orderMoney", realTotal);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(
								ShoppingOrderWaitSureActivity.this,
								PaySuessActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("orderNumber", orderNum1);
						intent.putExtra("orderMoney", realTotal);
						startActivity(intent);
						finish();
					}
				}else {
					toast.showToast(msg);
					Intent intent = new Intent(
							ShoppingOrderWaitSureActivity.this,
							PaySuessActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("orderNumber", orderNum1);
					intent.putExtra("orderMoney", realTotal);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		};
		/**
		 * Returns true only when the JSON's Code is 0. A missing Code reads as -1 and returns
		 * false silently, and any other code, such as 3, shows the Msg text as a toast and returns
		 * false.
		 */
		public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
			boolean isOk = false;
			JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
			int code = data.getInt("Code", -1);
			if (-1 != code) {
				if (code == 0) {
					isOk = true;
				} else {
					Toast.makeText(context, data.getString("Msg"),
							Toast.LENGTH_SHORT).show();
				}
			}
			return isOk;
		}
	}
