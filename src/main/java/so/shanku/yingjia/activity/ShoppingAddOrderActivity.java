/*
 * Runs the order-confirmation screen. It renders a server-priced cart, lets the user change
 * address, coupons, payment method and an ID-card number, submits the order, and hands the
 * returned order number to a payment path. Each address or coupon change re-posts the cart
 * (sdatatat), addressId and coupon ids to AddOrderInformation, and setdPageData applies the reply
 * to data, the money fields and addressData. Submission posts to AddOrderDetail. Its PayStatusId
 * and payWay then choose between Alipaye, WeChat (config, prepay id, SDK request, broadcast
 * result) and a wallet password dialog. Each request shows loadingToast first, and every
 * resultFinally dismisses it.
 */
package so.shanku.yingjia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;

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
import so.shanku.yingjia.adapter.ShoppingAddOrderAdapter;
import so.shanku.yingjia.mypay.MyPayTools;
import so.shanku.yingjia.util.DataUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Alipaye;
import so.shanku.yingjia.utils.IDCardValidate;
import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.MyArrayList;
import so.shanku.yingjia.utils.StringUtil;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.wxpay.WeixiPay;

/**
 * Fields bound with ViewInject name their click handlers in the annotation; those handlers are the
 * public methods below that take a View.
 */
public class ShoppingAddOrderActivity extends PublicTopActivity {

    /**
     * Tag sent with the payment-side posts (Alipaye config, WeChat config and prepay, wallet pay);
     * each of those posts carries its own callback object.
     */
    private static final int CODE_ADD_LIST_PAY = 1;
    /**
     * Tag for the AddOrderInformation post from getAddOrderListData; callBacks hands that reply to
     * setPageData.
     */
    private static final int CODE_ADD_ADDRESS_LIST = 7;
    private static final int CODE_GET_ADDRESS_LIST = 2;
    /**
     * callBacks treats tag 2 as the order-submission reply; getData_getDefInfo posts with
     * what_getdefinfo, which also equals 2, as does CODE_GET_ADDRESS_LIST.
     */
    private static final int CODE_ADD_DINGDAN = 2;
    /**
     * Tag for the refresh posted by getSAddOrderListData; callBacks passes that reply to
     * setdPageData.
     */
    private static final int CODE_ADD_ADDRESS_LISD = 12;
    /**
     * Tag for the address update from getAddressListData; on success it switches the ID-card
     * section to its read-only view.
     */
    private static final int CODE_ADD_AND_UPDATE = 10;
    /**
     * Clicks on this button call AppointmentNow, the only path in this screen that submits the
     * order.
     */
    @ViewInject(click = "AppointmentNow", id = R.id.btn_appointment_now)
    private ImageButton btn_appointment_now;
    @ViewInject(id = R.id.service_time)
    private TextView service_time;
    /**
     * itemClick names goProductInfo as the handler for taps on the order rows.
     */
    @ViewInject(id = R.id.add_order_lvns1, itemClick = "goProductInfo")
    private ListViewNoScroll add_order_lvns;
    @ViewInject(id = R.id.tv_address)
    private TextView tvAddress;
    @ViewInject(click = "goChoseAddress", id = R.id.rl_chose_address)
    private RelativeLayout rlChoseAddress;
    @ViewInject(click = "goChoseAddress", id = R.id.rl_address_show)
    private RelativeLayout rlAddressShow;
    /**
     * Entries of VendorShoppingCartItemsList, each holding a Vendor map, a CouponId and an
     * IsImported flag. The list is replaced on every page update and given to a new adapter, and
     * handlers index it by list position.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Working copy of the delivery address. It is created once in onCreate and afterwards only
     * cleared and refilled.
     */
    private JsonMap<String, Object> addressData;
    /**
     * Raw cart JSON from the dataShopping extra, parsed by setPageData.
     */
    private String tt;
    private ShoppingAddOrderAdapter shoppingAddOrderAdapter;
    //===== 红包钱 / 合计 / 商品钱 / 运费钱
    @ViewInject(id = R.id.number_red_packet_moeny)
    TextView tvRedPacket;
    @ViewInject(id = R.id.number_total_money)
    TextView tvTotalMoney;
    @ViewInject(id = R.id.number_product_money)
    TextView tvProductMoney;
    @ViewInject(id = R.id.number_transport_money)
    TextView tvTransportMoney;
    @ViewInject(id = R.id.number_zhekou_money)
    private TextView tvZhekou;
    @ViewInject(click = "SelectPayWay", id = R.id.ll_select_pay_way)
    private RelativeLayout rl_pay_way;
    @ViewInject(click = "goChoseYou", id = R.id.chose_you_hui_juan)
    RelativeLayout rlChoseYou;
    //选择支付方式的key值
    private int payWay;
    /**
     * Coupon item id sent as the whole-order coupon. onCreate sets it to "0" and the whole-order
     * picker replaces it. payWay, declared above, starts at 1, is overwritten by the server's
     * GetpayType and by PayMoneyActivity, and its values 1, 9 and 4 select the payment path.
     */
    private String youId;

    /**
     * 定义一个支付方式
     */
    public final static int PAY_WAY_ALIPAY = 3;
    public final static int PAY_WAY_WECHAT = 4;
    public final static int PAY_WAY_MYWALLET = 5;

    /**
     * Request code for PayMoneyActivity; onActivityResult reads the "result" extra into payWay.
     */
    private final static int REQUEST_CHOSE_PAY_WAY = 6;

    @ViewInject(id = R.id.rl_zhekou)
    private RelativeLayout rl_zhekou;
    @ViewInject(id = R.id.beizhu)
    private EditText etBeizhu;
    private String actualPayPrice;

    /**
     * While true, setdPageData lets the server's GetpayType replace payWay. An address change or a
     * per-vendor coupon change sets it false, and after that the current payWay survives
     * refreshes.
     */
    private boolean isAliPlay;
    private MyApplication application;

    /**
     * 是否含有优惠券
     */
    private static final int CONTEXT_INCLUDE_CONPON = 11;
    /**
     * Request code for the whole-order coupon picker started by goChoseYou; CONTEXT_INCLUDE_CONPON
     * above is the code for the per-vendor picker started from the adapter.
     */
    private static final int REQUEST_CODE_YOU_HUI = 9;
    /**
     * Balance from the cart's TotalCash; SelectPayWay compares it with moneyTotal to tell
     * PayMoneyActivity whether it covers the order.
     */
    private double totalCash;
    private String productSKU_Id;
    private String shopingCartData;
    /**
     * Id of the chosen delivery address, taken from DeliveryAddress or the address picker.
     * Requests that send it put "0" in its place while it is empty, and AppointmentNow refuses to
     * submit without it.
     */
    private String addressId;
    private PayReq req;
    private String prepayId;
    /**
     * Order number from the submission reply. All three payment paths and PaySuessActivity use it,
     * so it must be set before any of them run.
     */
    private String orderNumaaa;
    /*------------提交订单要的
     * 数据源
     */
    public static final int CHOSE_ADDRESS_CODE = 1;
    //地址数据
    //把传过来的值保存一下
    private MyArrayList shoppingCartData;
    @ViewInject(id = R.id.tv_name_and_phone_number)
    private TextView tvNameAndPhoneNumber;
    /**
     * The money fields are copied by both page setters and formatted by setShowMoney. moneyTotal
     * is also the amount given to Alipaye and to PaySuessActivity.
     */
    private double moenyTransport;
    private double moneyProduct;
    private double moneyTotal;
    private double moneyRedPacket;
    //活动打折
    private double orderEventDiscountMoney;
    private String moneyTotal1;

    private final int what_appointment = 1;
    /**
     * Tag used by getData_getDefInfo; its value 2 is the one callBacks handles as
     * CODE_ADD_DINGDAN.
     */
    private final int what_getdefinfo = 2;
    /**
     * Last cart list built by getSAddOrderListData.
     */
    private List<JsonMap<String, Object>> sdata;
    /**
     * Cart items parsed from the ShoppingCartData extra in onCreate and never reassigned
     * afterwards. The submission, refresh and coupon-picker requests all derive their cart list
     * from it.
     */
    private List<JsonMap<String, Object>> sdatatat;

    /**
     * Reads both cart extras, renders the first server pricing through setPageData, and prepares
     * the WeChat request object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tt = getIntent().getStringExtra("dataShopping");
        // setPageData writes to views bound from this layout, so the layout is set before it runs.
        setContentView(R.layout.activity_shopping_add_order);
        setAllTitle(true, R.string.order_confirmation, false, 0, false, 0, null);
        shopingCartData = getIntent().getStringExtra("ShopingCartData");
        sdatatat = JsonParseHelper.getList_JsonMap(shopingCartData);
        application = ((MyApplication) getApplication());
        // isadd starts true here; the adapter's coupon callback sets it false before opening the
        // per-vendor picker.
        application.isadd = true;
        addressData = new JsonMap<>();
        payWay = 1;
        isAliPlay = true;//支付宝支付
        // payWay is set to 1 just above, but setPageData replaces it with the GetpayType id from
        // the cart JSON.
        setPageData(tt);
        youId = "0";
        // msgApi, created with this activity as context, is registered with the app id here and
        // again before each WeChat send.
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        req = new PayReq();
        initPeopleIdView();
    }

    /**
     * Parses the initial cart JSON, which is also the reply under CODE_ADD_ADDRESS_LIST, into
     * data, the money fields, payWay and addressData. It expects ShoppingCartHeaderInfo,
     * GetpayType and DeliveryAddress objects in that JSON, and unlike setdPageData it always takes
     * GetpayType.
     */
    private void setPageData(String tt) {
        JsonMap<String, Object> info = JsonParseHelper.getJsonMap(tt);
        Log.i("info1111", "" + info);
        totalCash = info.getDouble("TotalCash");
        data = info.getList_JsonMap("VendorShoppingCartItemsList");
        JsonMap<String, Object> ShoppingCartHeaderInfo = info.getJsonMap("ShoppingCartHeaderInfo");
        moneyProduct = ShoppingCartHeaderInfo.getDouble("TotalPrice");
        moenyTransport = ShoppingCartHeaderInfo.getDouble("FreightPrice");
        moneyTotal = ShoppingCartHeaderInfo.getDouble("ActualPayPrice");
        moneyRedPacket = ShoppingCartHeaderInfo.getDouble("CouponDiscountMoney");
        orderEventDiscountMoney = ShoppingCartHeaderInfo.getDouble("OrderEventDiscountMoney");
        JsonMap<String, Object> payType = info.getJsonMap("GetpayType");
        int id = payType.getInt("Id");
        payWay = id;
        String payName = payType.getString("Name");
        service_time.setText(payName);
        // Remarks are attached before the adapter is built, so each row starts with an empty
        // Remark.
        setRemarkDate();
        setShowMoney();
        // The address is stored before setAdapter_porList, because setPeopleIdNumberInfo at the
        // end of that method reads IdentityCard from addressData.
        setAddressDataa(info.getJsonMap("DeliveryAddress"));
        setAdapter_porList();
    }

    /**
     * Applies a refresh reply that has already been parsed into a JsonMap. It follows the same
     * steps as setPageData, also keeps ActualPayPrice as text in moneyTotal1, and only takes
     * GetpayType while isAliPlay is true.
     */
    private void setdPageData(JsonMap<String, Object> info) {

        totalCash = info.getDouble("TotalCash");
        data = info.getList_JsonMap("VendorShoppingCartItemsList");
        Log.i("data22222", "" + data);
        JsonMap<String, Object> ShoppingCartHeaderInfo = info.getJsonMap("ShoppingCartHeaderInfo");
        moneyProduct = ShoppingCartHeaderInfo.getDouble("TotalPrice");
        moenyTransport = ShoppingCartHeaderInfo.getDouble("FreightPrice");
        moneyTotal = ShoppingCartHeaderInfo.getDouble("ActualPayPrice");
        moneyTotal1 = ShoppingCartHeaderInfo.getStringNoNull("ActualPayPrice");
        moneyRedPacket = ShoppingCartHeaderInfo.getDouble("CouponDiscountMoney");
        orderEventDiscountMoney = ShoppingCartHeaderInfo.getDouble("OrderEventDiscountMoney");
        if (isAliPlay) {
            JsonMap<String, Object> payType = info.getJsonMap("GetpayType");
            int id = payType.getInt("Id");
            payWay = id;
            String payName = payType.getString("Name");
            service_time.setText(payName);
        }
        setRemarkDate();
        setShowMoney();
        setAddressDataa(info.getJsonMap("DeliveryAddress"));
        setAdapter_porList();
    }

    /**
     * Gives each row a fresh Remarkdata map with an empty Remark, which getData_getDefInfo reads
     * back when building vendorsCouponList. It has to run after every update because data is then
     * a newly parsed list without this key.
     */
    public void setRemarkDate() {
        for (JsonMap<String, Object> map : data) {
            JsonMap<String, Object> Remarkdata = new JsonMap<>();
            Remarkdata.put("Remark", "");
            map.put("Remarkdata", Remarkdata);
        }
    }


    // 身份证相关控件
    @ViewInject(id = R.id.rl_about_people_id)
    private RelativeLayout mRlearPeoPleId;
    @ViewInject(id = R.id.ll_people_id_need_to_add)
    private LinearLayout mLlPeopleIdNumberEdit;
    @ViewInject(id = R.id.ll_people_id_frist)
    private LinearLayout mLLPeoPleIdhave;
    @ViewInject(id = R.id.et_input_password)
    private EditText mEditPeopleId;
    @ViewInject(click = "clearInputPeopleId", id = R.id.iv_clear_input)
    private ImageView mIvclearInputPeopleid;
    @ViewInject(click = "savePeopleIdNumberMothed", id = R.id.tv_save_people_id_number)
    private TextView mTvSavePeopleIdNumber;
    @ViewInject(click = "editPeopleId", id = R.id.iv_image_edit_people_id)
    private ImageView mIvEdit;
    @ViewInject(id = R.id.tv_people_id_number)
    private TextView mTvPeopleNumber;

    /**
     * Toggles the clear icon and the save button background as the ID field gains or loses text.
     * Typing one character shows the icon and the active background; deleting back to empty hides
     * the icon and greys the button.
     */
    private void initPeopleIdView() {
        mEditPeopleId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 如果有数据的话，显示清除身份证号码的 图标
                if (s.length() > 0) {
                    mIvclearInputPeopleid.setVisibility(View.VISIBLE);
                    mTvSavePeopleIdNumber.setBackgroundResource(R.drawable.order_detail_right);

                } else {
                    mIvclearInputPeopleid.setVisibility(View.GONE);
                    mTvSavePeopleIdNumber.setBackgroundResource(R.color.color_cccccc);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置 身份证号码相关的信息
     */
    private void setPeopleIdNumberInfo() {
        if (data.size() >= 0) {

            // 如果包含 需要填写身份证的商品
            // 显示相关的控件
            boolean bisImport = false;
            // Stops at the first entry with IsImported == 1. With such an entry the ID section is
            // shown; with none the whole section is hidden.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getInt("IsImported") == 1) {
                    bisImport = true;
                    break;
                }
            }
            // Inside the section, the stored IdentityCard picks the view: an empty value opens the
            // edit row, while a non-empty value is shown read-only with an edit icon.
            if (bisImport) {
                mRlearPeoPleId.setVisibility(View.VISIBLE);
                // 如果返回的数据 身份证的数据 是空的
                if (TextUtils.isEmpty(addressData.getStringNoNull("IdentityCard"))) {
                    mLLPeoPleIdhave.setVisibility(View.GONE);
                    mLlPeopleIdNumberEdit.setVisibility(View.VISIBLE);
                } else {
                    mLLPeoPleIdhave.setVisibility(View.VISIBLE);
                    mLlPeopleIdNumberEdit.setVisibility(View.GONE);
                    mTvPeopleNumber.setText(addressData.getStringNoNull("IdentityCard"));

                }


            } else {
                // 不包含需要填写身份证的商品
                // 相关控件隐藏
                mRlearPeoPleId.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Formats amounts with at least one integer digit and exactly two decimals, each prefixed with
     * the money_tv_sign string; for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    public void setShowMoney() {
        //保留2位小数位数
        DecimalFormat df = new DecimalFormat("######0.00");
        //===== 红包钱 / 合计 / 商品钱 / 运费钱
        if (moneyRedPacket == 0) {
            // A red-packet amount of exactly 0 leaves the field blank instead of showing 0.00.
            tvRedPacket.setText("");
        } else {
            tvRedPacket.setText(getString(R.string.money_tv_sign) + df.format((moneyRedPacket)));
        }
        // The discount row is visible only for positive discounts, but its text is set below in
        // either case.
        if (orderEventDiscountMoney > 0) {
            rl_zhekou.setVisibility(View.VISIBLE);
        } else {
            rl_zhekou.setVisibility(View.GONE);
        }

        double a = orderEventDiscountMoney;
        tvZhekou.setText(getString(R.string.money_tv_sign) + df.format(a));


        tvTotalMoney.setText(getString(R.string.money_tv_sign) + df.format(moneyTotal));
        tvProductMoney.setText(getString(R.string.money_tv_sign) + df.format(moneyProduct));
        tvTransportMoney.setText(getString(R.string.money_tv_sign) + df.format((moenyTransport)));

    }


    /**
     * Submits the order to AddOrderDetail. It sends one entry per row with its Remark, VendorId
     * and CouponId, plus the cart list from sdatatat, payWay, the address id and youId. The reply
     * reaches callBacks under tag 2 and starts payment.
     */
    private void getData_getDefInfo() {
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        List<JsonMap<String, Object>> RemarkList = new ArrayList<>();
        for (JsonMap<String, Object> jsonMap : data) {
            JsonMap<String, Object> Vendordata = jsonMap.getJsonMap("Vendor");
            Log.i("Vendordata", "" + Vendordata);

            JsonMap<String, Object> Remarkdata1 = new JsonMap<>();
            JsonMap<String, Object> Remarkdata = jsonMap.getJsonMap("Remarkdata");
            JsonMap<String, Object> map2 = new JsonMap<>();
            // A row whose Remarkdata is missing or empty still sends an empty Remark, so the list
            // keeps exactly one entry per row.
            if (Remarkdata != null && Remarkdata.size() > 0) {
                map2.put("Remark", Remarkdata.getStringNoNull("Remark"));
            } else {
                map2.put("Remark", "");
            }
            // Each row needs its Vendor map, because the Vendor Id ties that row's remark and
            // coupon to the vendor.
            map2.put("VendorId", Vendordata.getStringNoNull("Id"));
            map2.put("CouponId", jsonMap.getStringNoNull("CouponId"));
            RemarkList.add(map2);
        }
        MyUtils.dealShoppingData(data);
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        params.put(ParamsConfing.shoppingCartUserName, application.getUserName());
        params.put(ParamsConfing.shoppingCartShoppingCartList, MyUtils.dealShoppingData1(sdatatat));
        params.put(ParamsConfing.shoppingCartPayTypeId, payWay);
        if (TextUtils.isEmpty(addressId)) {
            params.put(ParamsConfing.shoppingCartAddressId, "0");
        } else {
            params.put(ParamsConfing.shoppingCartAddressId, addressId);
        }
        params.put("vendorsCouponList", RemarkList);
        params.put(ParamsConfing.shoppingCartCouponItemId, youId);
        // what_getdefinfo (2) makes callBacks route the reply into the CODE_ADD_DINGDAN branch.
        getDataUtil.doPost("/ShoppingCartWebService.asmx/AddOrderDetail", "data", params, what_getdefinfo);
    }

    //地址回调数据
    public void setAddressDataa(JsonMap<String, Object> addressInfo) {
        // addressData is shared with setAddressData, setPeopleIdNumberInfo and getAddressListData;
        // clearing it first drops any keys left from the previous address.
        addressData.clear();

        addressData.put("consignee", addressInfo.getStringNoNull("consignee"));
        addressData.put("phone", addressInfo.getStringNoNull("phone"));
        addressData.put("consigneeAddress", addressInfo.getStringNoNull("consigneeAddress"));
        addressData.put("id", addressInfo.getStringNoNull("id"));
        addressData.put("isDefault", addressInfo.getBoolean("isDefault"));
        addressData.put("city", addressInfo.getStringNoNull("city"));
        addressData.put("province", addressInfo.getStringNoNull("province"));
        addressData.put("district", addressInfo.getStringNoNull("district"));
        addressData.put("detail", addressInfo.getStringNoNull("detail"));
        addressData.put("IdentityCard", addressInfo.getStringNoNull("IdentityCard"));
        // addressId mirrors the id just stored, so later requests target this address.
        addressId = addressInfo.getStringNoNull("id");
        setAddressData();
    }

    //回调数据源

    private void setAdapter_porList() {
        // Builds a new adapter on every page update, since data is a new list each time, and
        // registers the per-vendor coupon callback on it.
        shoppingAddOrderAdapter = new ShoppingAddOrderAdapter(this, data);
        add_order_lvns.setAdapter(shoppingAddOrderAdapter);
        shoppingAddOrderAdapter.setConponChange(new ShoppingAddOrderAdapter.SetIsConponData() {
            @Override
            public void onConponChange(int position) {
                getMyApplication().isadd = false;
                JsonMap<String, Object> source = data.get(position);
                String id = source.getJsonMap("Vendor").getStringNoNull("Id");
                Intent intent = new Intent(ShoppingAddOrderActivity.this, ChoseYouActivity.class);
                // The per-vendor picker gets the cart list from sdatatat as JSON in msg1, the
                // vendor Id in msg2 and the row position in msg3. onActivityResult uses the
                // returned position to set CouponId on that row.
                List<JsonMap<String, Object>> sdata = MyUtils.dealShoppingData1(sdatatat);
                JsonMapOrListJsonMap2JsonUtil JMLtoJ = new JsonMapOrListJsonMap2JsonUtil();
                String s = JMLtoJ.listJsonMap2Json(sdata);

                intent.putExtra("msg1", s);
                intent.putExtra("msg2", id);
                intent.putExtra("msg3", position);
                startActivityForResult(intent, CONTEXT_INCLUDE_CONPON);
            }
        });

        // Runs last, so the ID section reflects both the new rows and the address stored just
        // before.
        setPeopleIdNumberInfo();
    }

    /**
     * Opens PayMoneyActivity with the current payWay in msg1 and selectPayWay set to 3. When
     * totalCash covers moneyTotal, for example 50 against 30, it adds payMy true. Otherwise, for
     * example 20 against 30, it adds a payWay extra of false.
     */
    public void SelectPayWay(View view) {

        Intent intent = new Intent(this, PayMoneyActivity.class);
        intent.putExtra("msg1", payWay);
        intent.putExtra("selectPayWay", 3);
        if (totalCash >= moneyTotal) {
            intent.putExtra("payMy", true);
        } else {
            intent.putExtra("payWay", false);
        }

        startActivityForResult(intent, REQUEST_CHOSE_PAY_WAY);
    }

    /**
     * Checks the inputs before submitting. Without an address id it shows a toast and stops. While
     * the ID section is visible, the read-only view needs a non-empty number, and the edit view
     * always stops submission: it asks for a number when the field is empty and for a save
     * otherwise. The number therefore has to go through savePeopleIdNumberMothed first.
     */
    public void AppointmentNow(View view) {
        if (TextUtils.isEmpty(addressId)) {
            Toast.makeText(this, "请选择一个地址!", Toast.LENGTH_SHORT).show();
        } else {


            // 设置下订单的逻辑


            // 如果包含 身份证相关的布局 mRlearPeoPleId
            if (mRlearPeoPleId.getVisibility() == View.VISIBLE) {
                // 如果 有 两个 布局显示哪一个 有 身份证的 就显示哪一个
                int visibility = mLLPeoPleIdhave.getVisibility();
                if (visibility == View.VISIBLE) {
                    // 提交
                    String trim = mTvPeopleNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        toast.showToast("请输入身份证");
                        return;
                    }
                } else {
                    String trim = mEditPeopleId.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        toast.showToast("请输入身份证");

                        return;
                    } else {
                        toast.showToast("请保存信息");
                        return;

                    }

                }


            }
            // Records the to_settle_accounts analytics event before the order request.
            MobclickAgent.onEvent(this, "to_settle_accounts");
            toPay();
        }
    }
    /*
    选择地址
    选择优惠券
    选择支付
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code of four pickers. The address and coupon branches post a
        // refresh through getSAddOrderListData; the pay-way branch only updates payWay and its
        // label.
        super.onActivityResult(requestCode, resultCode, data);
        // Exceptions from any branch, such as a null Intent in the pay-way or whole-order coupon
        // branch, are caught and printed, and the state stays as it was before the failing line.
        try {
            if (requestCode == REQUEST_CHOSE_PAY_WAY) {
                // The default of 1 applies when the extra is missing. Labels exist for 1, 9 and 4;
                // any other value keeps the previous label.
                payWay = data.getIntExtra("result", 1);
                if (payWay == 1) {
                    service_time.setText("支付宝");
                } else if (payWay == 9) {
                    service_time.setText("微信");

                } else if (payWay == 4) {
                    service_time.setText("我的钱包");


                }
            }
            // 选择地址返回，CHOSE_ADDRESS_CODE 等于1
            if (requestCode == CHOSE_ADDRESS_CODE && data != null) {
                // From here on, refreshes keep the current payWay instead of taking the server's
                // GetpayType.
                isAliPlay = false;
                addressData.clear();

                // msg1 carries the chosen address as JSON, and its fields are copied into
                // addressData the same way setAddressDataa copies them.
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(data.getStringExtra("msg1"));
                addressData.put("consignee", jsonMap.getStringNoNull("consignee"));
                addressData.put("phone", jsonMap.getStringNoNull("phone"));
                addressData.put("consigneeAddress", jsonMap.getStringNoNull("consigneeAddress"));
                addressData.put("id", jsonMap.getStringNoNull("id"));
                addressData.put("isDefault", jsonMap.getBoolean("isDefault"));
                addressData.put("city", jsonMap.getStringNoNull("city"));
                addressData.put("province", jsonMap.getStringNoNull("province"));
                addressData.put("district", jsonMap.getStringNoNull("district"));
                addressData.put("detail", jsonMap.getStringNoNull("detail"));
                addressData.put("IdentityCard", jsonMap.getStringNoNull("IdentityCard"));
                addressId = jsonMap.getStringNoNull("id");
                setAddressData();
                // The refresh sends the new addressId, so the next reply that setdPageData applies
                // is requested for this address.
                getSAddOrderListData(sdatatat);

            }
/*
从优免卷界面反会来的值
 */
            if (requestCode == REQUEST_CODE_YOU_HUI) {
                // id1 becomes youId, which the refresh sends as couponItemId.
                youId = data.getStringExtra("id1");
                getSAddOrderListData(sdatatat);

            }
            /*
            获取修改过优惠券的值
             */
            if (requestCode == CONTEXT_INCLUDE_CONPON) {
                if (data != null) {
                    isAliPlay = false;
                    String id1 = data.getStringExtra("id1");
                    int postion = data.getIntExtra("postion", 0);
                    //修改 activity 数据源的数据
                    JsonMap<String, Object> itemData = this.data.get(postion);
                    // postion indexes this.data (the field, not the Intent parameter), and a
                    // missing extra selects row 0. The CouponId written here is what
                    // getSAddOrderListData then sends for that vendor.
                    itemData.put("CouponId", id1);
                    getSAddOrderListData(sdatatat);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    获取修订以后的数据源
    ShoppingCartWebService.AddOrderInformation
     */
    private void getSAddOrderListData(List<JsonMap<String, Object>> tempList) {
        // Re-prices the order through AddOrderInformation with the current address, per-vendor
        // coupons and youId; the CODE_ADD_ADDRESS_LISD tag routes the reply to setdPageData.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        /*
        个个数据
         ShoppingCartList		Y	string 	参数json：[{"Id":购物车主键,"ProductSaleName":产品名称,"speStr":产品的规格名称,"Amount":产品数量,"UserAccount":操作者帐号,"ProductId"产品Id},{},{}]
        */

        sdata = MyUtils.dealShoppingData1(tempList);
        // The cart list derived from tempList, which is sdatatat at every shown call site, is kept
        // in the sdata field as well.
        params.put("ShoppingCartList", sdata);
        params.put("UserAccount", getMyApplication().getUserName());
        // The user name goes out twice: as UserAccount and under the TypeGetAllShopping key.
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        if (TextUtils.isEmpty(addressId)) {
            params.put("addressId", "0");
        } else {
            params.put("addressId", addressId);
        }

        // vendorsCouponList is rebuilt from data, so coupon ids set on rows in onActivityResult
        // reach the server.
        List<JsonMap<String, Object>> RemarkList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonMap<String, Object> map2 = new JsonMap<>();
            JsonMap<String, Object> jsonMap = data.get(i);
            String vendorId = jsonMap.getJsonMap("Vendor").getStringNoNull("Id");
            String couponId = jsonMap.getStringNoNull("CouponId");
            map2.put("VendorId", vendorId);
            map2.put("CouponId", couponId);
            RemarkList.add(map2);
        }
        params.put("vendorsCouponList", RemarkList);
        params.put("couponItemId", youId);
        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderInformation", "data", params, CODE_ADD_ADDRESS_LISD);

    }

    /*
    显示地址信息
     */
    private void setAddressData() {
        // Picks between the empty picker row and the filled address row based only on phone. An
        // address with a consignee but no phone still shows the picker row.
        if (!TextUtils.isEmpty(addressData.getString("phone"))) {
            rlChoseAddress.setVisibility(View.GONE);
            rlAddressShow.setVisibility(View.VISIBLE);
            tvNameAndPhoneNumber.setText(addressData.getString("consignee") + "  " + addressData.getString("phone"));
            tvAddress.setText(addressData.getString("consigneeAddress"));
        } else {
            rlChoseAddress.setVisibility(View.VISIBLE);
            rlAddressShow.setVisibility(View.GONE);
        }
    }

    /**
     * Both address rows call this. The picker's JSON reply returns under CHOSE_ADDRESS_CODE and is
     * handled in onActivityResult.
     */
    public void goChoseAddress(View v) {
        //跳转选择地址列表
        Intent intent = new Intent(this, UserAllAddressListActivity.class);
        intent.putExtra("aa", "aa");
        startActivityForResult(intent, CHOSE_ADDRESS_CODE);
    }

    /*
  获取修订以后的数据源
  ShoppingCartWebService.AddOrderInformation
   */
    private void getAddOrderListData(List<JsonMap<String, Object>> tempList) {
        // Requests AddOrderInformation with address and coupon both sent as "0"; setPageData
        // applies the reply under CODE_ADD_ADDRESS_LIST.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        /*
        个个数据
         ShoppingCartList		Y	string 	参数json：[{"Id":购物车主键,"ProductSaleName":产品名称,"speStr":产品的规格名称,"Amount":产品数量,"UserAccount":操作者帐号,"ProductId"产品Id},{},{}]
        */
        List<Map<String, Object>> sdata = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> map = new JsonMap<>();
            Map<String, Object> ObjectMap = data.get(i);
            map.put("ProductSaleName", ObjectMap.get("ProductSaleName"));
            map.put("speStr", ObjectMap.get("speStr"));
            map.put("Amount", ObjectMap.get("Amount"));
            map.put("Id", ObjectMap.get("Id"));
            map.put("UserAccount", ObjectMap.get("UserAccount"));
            map.put("ProductId", ObjectMap.get("ProductId"));
            sdata.add(map);
        }

        // The request's cart list comes from sdatatat through dealShoppingData1, the same source
        // as the other order requests.
        params.put("ShoppingCartList", MyUtils.dealShoppingData1(sdatatat));
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        params.put("addressId", "0");
        params.put("couponItemId", "0");

        MyUtils.toLo("==============================================================" + params.toString());
        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderInformation", "data", params, CODE_ADD_ADDRESS_LIST);
    }

    /**
     * A tap on a row opens ProductInfoActivity with that row's ProductId; position indexes data,
     * which backs the adapter.
     */
    public void goProductInfo(AdapterView<?> parent, View view, int position, long id) {
        //跳转商品详情
        String productId = data.get(position).getString("ProductId");
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra(ProductInfoActivity.pid, productId);
        startActivity(intent);
    }

    /**
     * Opens the whole-order coupon picker with the cart, derived from sdatatat through
     * MyUtils.dealShoppingData, as JSON in msg1; the id1 it returns is stored in youId.
     */
    public void goChoseYou(View v) {
        //跳转选择优惠券
        Intent intent = new Intent(this, ChoseYouActivity.class);
        List<JsonMap<String, Object>> maps = MyUtils.dealShoppingData(sdatatat);
        String shoppingList = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(maps);
        intent.putExtra("msg1", shoppingList);
        startActivityForResult(intent, REQUEST_CODE_YOU_HUI);
    }

    //  回调信息
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
/**
 * Shared callback for the order, refresh and address requests, dispatched on tag. A reply whose
 * code is not "0" changes nothing; the only effect is the loadingToast dismissal in resultFinally.
 */
GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
    @Override
    public void resultReturnSuccess(int tag, SingletEntity entity) {
        final Integer what = tag;
        String code = entity.getCode();
        String smsg = entity.getMsg();
        String infos = entity.getInfo();
        Log.i("infos", infos);
        if ("0".equals(code)) {
            // Tag 1 expects a list, and an empty list shows the network error.
            if (what == 1) {
                MyUtils.toLo("提交订单的结果" + entity.getInfo());
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                if (list.size() == 0) {
                    ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
                } else {
                    JsonMap<String, Object> jsonMap = list.get(0);
                }

            }
            if (what == CODE_ADD_ADDRESS_LIST) {
                setPageData(entity.getInfo());
            }
            // Order submission reply. PayStatusId 1 starts payment for the new order number; 2
            // goes straight to the success screen; any other value does nothing.
            if (what == CODE_ADD_DINGDAN) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                Log.i("jsonMap1111", jsonMap + "");
                if (jsonMap != null) {
                    orderNumaaa = jsonMap.getString("OrderNum");
                    actualPayPrice = jsonMap.getString("ActualPayPrice");

                    int payStatusId = jsonMap.getInt("PayStatusId");
                    // payWay chooses the path: 1 fetches the Alipaye config, 9 goes to WeChat, 4
                    // opens the wallet password dialog, and any other value starts no payment.
                    if (payStatusId == 1) {
                        if (payWay == 1) {
                            service_time.setText("支付宝");
                            //支付宝支付方法
                            getAlipayInfo();
                        } else if (payWay == 9) {
                            service_time.setText("微信");
                            //微信支付
                            if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
                                // Keys keeps the WeChat config in static fields. The config
                                // request therefore runs only while WeiXinPartnerId is empty, and
                                // afterwards orders go straight to the prepay request.
                                initPayByWeChat();
                            } else {
                                getPayWechatPreNumber();
                            }
                        } else if (payWay == 4) {
                            service_time.setText("我的钱包");
                            //我的钱包支付，弹窗，px密码
                            showMyDialogPay();
                        }
                    } else if (payStatusId == 2) {
                        // The reply marks the order as already paid, so PaySuessActivity opens
                        // with type 1, the order number and moneyTotal.
                        Toast.makeText(ShoppingAddOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("orderNumber", orderNumaaa);//订单号
                        String string = tvTotalMoney.getText().toString();
                        intent.putExtra("orderMoney", moneyTotal);//订单金额
                        startActivity(intent);
                        finish();
                    }
                }


            }
            // Refresh reply: it is parsed here and applied by setdPageData.
            if (what == CODE_ADD_ADDRESS_LISD) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                setdPageData(jsonMap);
            }
            // Address update succeeded. addressData already holds the typed number, set in
            // getAddressListData before posting, so the section switches to the read-only view
            // showing it.
            if (what == CODE_ADD_AND_UPDATE) {
                mLLPeoPleIdhave.setVisibility(View.VISIBLE);
                mLlPeopleIdNumberEdit.setVisibility(View.GONE);
                mTvPeopleNumber.setText(addressData.getStringNoNull("IdentityCard"));
            }
        }
    }

    // A network failure only shows the error; there is no state change and no navigation.
    @Override
    public void resultReturnError(int tag, Response response, Exception e) {
        ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
    }

    @Override
    public void resultFinally(int tag, String smsg) {
        loadingToast.dismiss();
    }
};


    private View.OnClickListener funListener = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    /**
     * Payment itself starts from the submission reply in callBacks; this step only submits the
     * order.
     */
    private void toPay() {
        // 提交订单 支付相关的操作
        getData_getDefInfo();
    }

    /*
    支付宝支付
     */
    private void getAlipayInfo() {
        // Fetches the Alipaye configuration without parameters; callBack2 handles the reply and
        // starts payment.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBack2);
        getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, CODE_ADD_LIST_PAY);
    }

    GetDataUtil.ICallBackResult callBack2 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String smsg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list.size() == 0) {
                    ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
                } else {
                    JsonMap<String, Object> infoAlipayJson = list.get(0);
                    // An empty first map shows nothing and leaves payment unstarted.
                    if (infoAlipayJson.size() > 0) {//执行支付操作
                        String partnerID = infoAlipayJson.getStringNoNull("PartnerID");
                        String sellerNo = infoAlipayJson.getStringNoNull("SellerNo");
                        String privateKey = infoAlipayJson.getStringNoNull("PrivateKey");
                        String alipayPublicKey = infoAlipayJson.getStringNoNull("AlipayPublicKey");
                        String validationCodeEffectionTime = infoAlipayJson.getStringNoNull("ValidationCodeEffectionTime");
                        String notifyUrl = infoAlipayJson.getStringNoNull("NotifyUrl");
                        // PartnerID, SellerNo, PrivateKey, AlipayPublicKey and NotifyUrl must all
                        // be non-empty; ValidationCodeEffectionTime is passed on without a check.
                        if ("".equals(partnerID) || "".equals(sellerNo) || "".equals(privateKey) || "".equals(alipayPublicKey) || "".equals(notifyUrl)) {
                            toast.showToast("支付宝配置获取失败");
                            return;
                        }
                        Alipaye alipaye = new Alipaye();
                        // 初始化支付宝参数，支付结果回调为 isSuccess 和 isFail
                        alipaye.initAlipaye(partnerID, sellerNo, privateKey, alipayPublicKey, ShoppingAddOrderActivity.this, validationCodeEffectionTime, notifyUrl);
                        // The amount is moneyTotal concatenated as a double, so 30.5 gives "30.5"
                        // and 30 gives "30.0"; orderNumaaa is sent as the order number.
                        alipaye.payByAlip("示例商城", "订单支付", moneyTotal + "", orderNumaaa);
                        // Success and failure both open PaySuessActivity, with type 1 or 0, and
                        // then finish this screen.
                        alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
                            @Override
                            public void isSuccess() {
                                //跳转
                                Toast.makeText(ShoppingAddOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("orderNumber", orderNumaaa);//订单号
                                String string = tvTotalMoney.getText().toString();
                                intent.putExtra("orderMoney", moneyTotal);//订单金额
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void isFail() {
                                //跳转
                                Intent intent = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("orderNumber", orderNumaaa);//订单号
                                String string = tvTotalMoney.getText().toString();
                                intent.putExtra("orderMoney", moneyTotal);//订单金额
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /*
　* 微信支付，微信配置信息
*/
    private void initPayByWeChat() {
        // Fetches the WeChat config and stores it in the static Keys fields for this order and
        // later ones. It continues to the prepay request only when both the partner id and the
        // partner key are non-empty.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int what = tag;
                String code = entity.getCode();
                String smsg = entity.getMsg();
                String strInfo = entity.getInfo();
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (list.size() == 0) {
                        ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
                    } else {
                        JsonMap<String, Object> infoWeChatJson = list.get(0);

                        Keys.WeiXinPaySignKey = infoWeChatJson.getStringNoNull("WeiXinPaySignKey");
                        Keys.WeiXinPartnerId = infoWeChatJson.getStringNoNull("WeiXinPartnerId");
                        Keys.WeiXinPartnerKey = infoWeChatJson.getStringNoNull("WeiXinPartnerKey");
                        Keys.WeiXinNotifyUrl = infoWeChatJson.getStringNoNull("WeiXinNotifyUrl");
                        if (!"".equals(Keys.WeiXinPartnerId) && !"".equals(Keys.WeiXinPartnerKey)) {
                            getPayWechatPreNumber();
                        } else {
                            toast.showToast("微信配置获取失败");
                        }
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, CODE_ADD_LIST_PAY);
    }
    /*
    获取预支付单号
     */

    private void getPayWechatPreNumber() {
        // Asks the server for a prepay order number for orderNumaaa, sending AppType 1 and a fixed
        // CreateIp, then launches WeChat with that number.
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("OrderNum", orderNumaaa);
        params.put("AppType", "1");
        params.put("CreateIp", "169.254.155.66");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int what = tag;
                String code = entity.getCode();
                String smsg = entity.getMsg();
                String strInfo = entity.getInfo();
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    MyUtils.toLo("微信支付" + entity.getInfo());
                    if (list != null & list.size() > 0) {
                        // An empty WeiXinPrePayOrderNum is only logged, and payment is not
                        // started.
                        prepayId = list.get(0).getStringNoNull("WeiXinPrePayOrderNum");
                        if (!TextUtils.isEmpty(prepayId)) {
                            // req is filled here and then again in goPayByWeChat with the same
                            // prepay id.
                            req = WeixiPay.genPayReq(req, prepayId);
                            goPayByWeChat(prepayId);
                        } else {
                            MyUtils.toLo("========获取预支付单号==========" + "预支付单号获取失败");
                        }

                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, ParamsConfing.typeData, params, CODE_ADD_LIST_PAY);
    }

    private void goPayByWeChat(String toString) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("payresult");
        myIntentFilter.addAction("launcher");
        // The receiver is registered before the request is sent, so it is already listening when
        // the payresult broadcast arrives.
        registerReceiver(mpayBroadcastReceiver, myIntentFilter);
        toast.showToast("即将进入微信支付...");
        req = WeixiPay.genPayReq(req, toString);
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        // Sends the PayReq through msgApi; the outcome comes back through mpayBroadcastReceiver.
        msgApi.sendReq(req);
    }

    /**
     * Receives the WeChat payment outcome. For a payresult broadcast, result 0 counts as success
     * and any other value as failure, and both end on PaySuessActivity. The launcher action is
     * registered but triggers nothing.
     */
    protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("payresult".equalsIgnoreCase(action)) {
                unregisterReceiver(this); // each WeChat payment registers it again
                int rescode = intent.getIntExtra("result", 0);
                if (rescode == 0) {
                    //支付成功
                    Toast.makeText(ShoppingAddOrderActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("orderNumber", orderNumaaa);//订单号
                    String string = tvTotalMoney.getText().toString();
                    intent1.putExtra("orderMoney", moneyTotal);//订单金额
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                    //支付失败
                    intent1.putExtra("type", 0);
                    intent1.putExtra("orderNumber", orderNumaaa);//订单号
                    String string = tvTotalMoney.getText().toString();
                    intent1.putExtra("orderMoney", moneyTotal);//订单金额
                    startActivity(intent1);
                    finish();
                }
            } else if ("launcher".equalsIgnoreCase(action)) {

            }
        }

    };

    /*
    显示弹窗，进行支付
     */
    public void showMyDialogPay() {
        // Shows the wallet password dialog at most once at a time: isShow blocks a second dialog
        // until the listener reports a password or null.
        final MyPayTools tools = new MyPayTools(this);
        if (!isShow) {
            //toast进行弹窗宣示
            tools.showPayDialog(tvAddress);
            //如果弹窗展示true，不展示，false展示
            isShow = true;
            tools.setListener(new MyPayTools.isOverLisenter() {

                @Override
                public void getpwdWord(String px) {
                    isShow = false;
                    // A null password ends on the failure screen; any other string is sent to
                    // goPay.
                    if (px == null) {
                        //支付失败
                        Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                        intent1.putExtra("type", 0);
                        intent1.putExtra("orderNumber", orderNumaaa);//订单号
                        intent1.putExtra("orderMoney", moneyTotal);//订单金额
                        startActivity(intent1);
                        finish();
                    } else {
                        //我的钱包支付调用服务器
                        goPay(px);
                    }
                }
            });
        }
    }

    /**
     * True while the wallet password dialog is open; set by showMyDialogPay and cleared by its
     * listener.
     */
    public boolean isShow = false;

    /*
    我的钱包支付调用服务器
     */
    private void goPay(String px) {
        // Sends userName, ordernum and the entered password to the pay action; callBacktoPays
        // decides the outcome.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("ordernum", orderNumaaa);
        params.put("userPayPassword", px);
        GetDataUtil getDataUtil = new GetDataUtil(callBacktoPays);
        getDataUtil.doPost(GetDataConfing.Action_goPay, ParamsConfing.typeData, params, CODE_ADD_LIST_PAY);
    }

    //密码支付回调数据
    GetDataUtil.ICallBackResult callBacktoPays = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int i = tag;
            String code = entity.getCode();
            String smsg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                // Success requires code "0" and the success word in either msg or info. Any other
                // reply, including code "0" without that word, ends on the failure screen with
                // type 0.
                if (smsg.contains("成功") || info.contains("成功")) {
                    Toast.makeText(ShoppingAddOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("orderNumber", orderNumaaa);//订单号
                    String string = tvTotalMoney.getText().toString();
                    intent1.putExtra("orderMoney", moneyTotal);//订单金额
                    startActivity(intent1);
                    finish();
                } else {
                    //支付失败
                    Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                    intent1.putExtra("type", 0);
                    intent1.putExtra("orderNumber", orderNumaaa);//订单号
                    intent1.putExtra("orderMoney", moneyTotal);//订单金额
                    startActivity(intent1);
                    finish();
                }
            } else {
                Intent intent1 = new Intent(ShoppingAddOrderActivity.this, PaySuessActivity.class);
                intent1.putExtra("type", 0);
                intent1.putExtra("orderNumber", orderNumaaa);//订单号
                intent1.putExtra("orderMoney", moneyTotal);//订单金额
                startActivity(intent1);
                finish();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ShoppingAddOrderActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Parses a response JSON and returns true only when Code is 0. A missing Code, read as -1,
     * returns false with no toast. Any other code, for example 3, returns false after toasting the
     * server's Msg.
     */
    public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        boolean isOk = false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        int resultCode = data.getInt("Code", -1);
        if (-1 != resultCode) {
            if (resultCode == 0) {
                isOk = true;
            } else {
                Toast.makeText(context, data.getString("Msg"), Toast.LENGTH_SHORT).show();
            }
        }

        return isOk;
    }

    /*
     * 修改地址信息
     * CustomerWebService.asmx:UpdateAddress
     * 姓名	consignee
     * 电话	phone
     * 省	province
     * 市	city
     * 区	district
     * 地址	detail
     * 邮编	postCode
     * 用户账号	userName
     * 是否默认	isDefault  BOOL 值，
     * id	addressId
     */
    private void getAddressListData() {
        // Posts an address update that re-sends the stored address with the typed ID number, using
        // addressId or "0". detail fills the detail field and both detail parts, and postCode is
        // sent empty.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.TypeUpdateAddress);
        params.put(ParamsConfing.aboutAddressName, addressData.getStringNoNull("consignee"));
        params.put(ParamsConfing.aboutAddressPhone, addressData.getStringNoNull("phone"));
        params.put(ParamsConfing.aboutAddressProvince, addressData.getString("province"));
        params.put(ParamsConfing.aboutAddressCity, addressData.getString("city"));
        params.put(ParamsConfing.aboutAddressDistrict, addressData.getString("district"));
        params.put(ParamsConfing.aboutAddressDetail, addressData.getStringNoNull("detail"));
        params.put(ParamsConfing.aboutAddressPostCode, "");
        params.put(ParamsConfing.aboutAddressUserName, getMyApplication().getUserName());
        params.put(ParamsConfing.aboutAddressaddressDetailP1, addressData.getStringNoNull("detail"));
        params.put(ParamsConfing.aboutAddressaddressDetailP2, addressData.getStringNoNull("detail"));
        params.put(ParamsConfing.aboutAddressaddressisDefault, addressData.getBoolean("isDefault"));
        params.put("IdentityCard", mEditPeopleId.getText().toString().trim());
        // addressData takes the new number before the reply arrives, so the CODE_ADD_AND_UPDATE
        // branch can display it on success.
        addressData.put("IdentityCard", mEditPeopleId.getText().toString().trim());
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        if (TextUtils.isEmpty(addressId)) {
            params.put(ParamsConfing.addressId, "0");
        } else {
            params.put(ParamsConfing.addressId, addressId);
        }
        MyUtils.toLo("地址的请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_UpdateAddress, ParamsConfing.TypeUpdateAddress, params, CODE_ADD_AND_UPDATE);
    }

    /**
     * Switches to the edit view, prefilled with the stored number. AppointmentNow then blocks
     * submission until the number is saved again.
     */
    public void editPeopleId(View v) {
        mLLPeoPleIdhave.setVisibility(View.GONE);
        mLlPeopleIdNumberEdit.setVisibility(View.VISIBLE);
        mEditPeopleId.setText(addressData.getStringNoNull("IdentityCard"));
    }

    /**
     * Saves only when IDCardValidate returns "right". An empty validator result shows a generic
     * toast, and any other result is shown as the message.
     */
    public void savePeopleIdNumberMothed(View v) {
        if (TextUtils.isEmpty(mEditPeopleId.getText().toString().trim())) {
            toast.showToast("请输入身份证号码");
        } else {
            {
                String idCardTxt = mEditPeopleId.getText().toString().trim();
                if (!TextUtils.isEmpty(idCardTxt) && !"right".equals(IDCardValidate.IDCardValidate(idCardTxt))) {
                    // 如果有值

                    if ("".equals(IDCardValidate.IDCardValidate(idCardTxt))) {
                        toast.showToast("请输入正确的身份证号码");
                    } else {
                        toast.showToast(IDCardValidate.IDCardValidate(idCardTxt));

                    }

                } else {
                    // A validated number goes to getAddressListData, whose success flips the
                    // section to the read-only view.
                    getAddressListData();
                }
            }
        }

    }

    /**
     * Clearing the field fires the TextWatcher, which hides this icon and greys the save button.
     */
    public void clearInputPeopleId(View v) {
        mEditPeopleId.setText("");
    }
}
