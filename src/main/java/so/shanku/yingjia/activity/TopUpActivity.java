/*
 * Runs an account top-up screen: the user enters an amount, picks Alipay or WeChat Pay, and the
 * server first issues a recharge order number for that amount. With Alipay, the payment config is
 * fetched and an Alipaye payment is started, and its listener opens the result screen. With
 * WeChat, the config is loaded into the static Keys fields if they are still empty, a prepay id is
 * requested for the order, and the payment request goes to the WeChat client, whose outcome
 * arrives as a "payresult" broadcast. The amount (ttt), order number, selected way (type) and the
 * shared PayReq are fields that carry state between these chained asynchronous callbacks. Each
 * request shows loadingToast, and its resultFinally dismisses it.
 */
package so.shanku.yingjia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.TopSuccessActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Alipaye;
import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.StringUtil;
import so.shanku.yingjia.wxpay.WeixiPay;

/**
 * 类的功能描述：充值
 */


public class TopUpActivity extends PublicTopActivity {
    @ViewInject(id = R.id.my_wallet_number)
    private TextView tvMyWallet;
    /**
     * The injection annotation binds btn_submit's click to submitView by method name, so renaming
     * that method breaks the button.
     */
    @ViewInject(click = "submitView", id = R.id.btn_submit)
    private TextView buttonSub;
    @ViewInject(id = R.id.the_money)
    private EditText etMoney;


    /**
     * Order number returned by the first request; the Alipay payment and the WeChat prepay request
     * both send it, so it must be set before either runs.
     */
    private String rechargeOrderNumber;

    private String prepayId;

    @ViewInject(id = R.id.tv_alipay_img)
    private TextView tvAlipay;
    @ViewInject(id = R.id.tv_wechat_pay)
    private TextView tvWechat;
    /**
     * Selected payment way: callBacks treats 0 as Alipay and any other value as WeChat; Myclick
     * sets 0 or 1, and onCreate starts at 0.
     */
    int type;

    /**
     * Created without an app id; registerApp in onCreate and again before each send binds it to
     * StringUtil.WECHAT_APP_ID.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * A single PayReq is reused: WeixiPay.genPayReq receives it and its return value is stored
     * back here before sendReq.
     */
    private PayReq req;

    @ViewInject(id = R.id.no_chose_my)
    RelativeLayout rlNoChoseMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        setAllTitle(false, R.string.top_up_activity, false, 0, false, 0, null);
        ivBack.setVisibility(View.VISIBLE);
        // Back opens MainActivity and asks the application's main instance to switch to view 4;
        // any exception from that lookup is only printed, so navigation still happens.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopUpActivity.this, MainActivity.class);
                startActivity(intent);
                try {
                    getMyApplication().getMain().switchView(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*
        初始化控件
         */

        Myclick myClick = new Myclick();
        // Both pay-way rows share one Myclick listener, which tells them apart by view id.
        LinearLayout tabAlipay = (LinearLayout) findViewById(R.id.ll_pay_way_alipay);
        LinearLayout tabWechat = (LinearLayout) findViewById(R.id.ll_pay_way_wechat);

        tabWechat.setOnClickListener(myClick);
        tabAlipay.setOnClickListener(myClick);
        type = 0;

        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        req = new PayReq();
    }


    /*
    监听点击充值按钮的信息
    */

    public void submitView(View v) {         //----充值的方法----
        // Rejects empty text, text that Double.parseDouble cannot read, and any value equal to 0
        // (for example "0" or "0.00"), each with a toast. For "12.5", ttt becomes 12.5 and
        // getTopUpInfo starts the order. The value stays in the field because later callbacks and
        // the result screen read it.
        String etmoney = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(etmoney)) {
            toast.showToast("输入金额数不能为空");
        } else {
            try {
                ttt = Double.parseDouble(etmoney);
            } catch (NumberFormatException e) {
                toast.showToast("请输入正确的金额");
                return;
            }
            if (ttt == 0) {
                toast.showToast("充值金额不能为0");
            } else {
                getTopUpInfo(ttt);
            }
        }
    }

    /**
     * Handles the order-number response: only code "0" with at least one item goes on to payment.
     * Any other code does nothing here, and resultFinally just closes the dialog.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        /*
      成功时回调
      */
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> infoListJson = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                if (infoListJson.size() == 0) {
                    ShowGetDataError.showNetError(TopUpActivity.this);
                } else {
                    JsonMap<String, Object> data = infoListJson.get(0);
                    rechargeOrderNumber = data.getStringNoNull("RechargeOrderNumber");
                    /*
                    通过判断 当前的 支付方式
                    加载不同的支付页面
                     */
                    if (type == 0) {
                        getAlipayInfo();
                    } else {
                        // The WeChat keys live in static Keys fields, so once initPayByWeChat has
                        // filled them, later top-ups in the same process skip the config request
                        // and go straight to the prepay request.
                        if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
                            initPayByWeChat();
                        } else {
                            getPayWechatPreNumber();
                        }
                    }
                }
            }

        }

        /*
        错误时回调
         */
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(TopUpActivity.this);
        }

        /*
        最后执行
        */
        @Override
        public void resultFinally(int tag, String singletEntity) {

        /*
        最后关闭dialig
         */
            loadingToast.dismiss();
        }
    };


    //    ==========================---充值接口---================================
    private void getTopUpInfo(double ttt) {

        // Shown here; resultFinally in callBacks dismisses it.
        loadingToast.show();



        Map<String, Object> params = new HashMap<>();
        // "userInfo" is both the Params_key entry and the second doPost argument; the amount is
        // sent as the parsed double.
        params.put("Params_key", "userInfo");      //添加参数
        params.put("userName", getMyApplication().getUserName());
        params.put("rechargeMoney", ttt);


        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The final argument 1 is the tag passed back to the callbacks; none of them read it.
        getDataUtil.doPost(GetDataConfing.Action_getUserOrderNumber, "userInfo", params, 1);   //开始请求数据了
    }

    /************************************************************************
     * 获取支付宝配置信息
     */
    GetDataUtil.ICallBackResult callBack2 = new GetDataUtil.ICallBackResult() {

        // Reads the Alipay settings from the first item of the response and starts the payment
        // only when they pass the check below; an empty list shows the network error.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();


            if ("0".equals(code)) {

                List<JsonMap<String, Object>> infos = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                if (infos.size() == 0) {
                    ShowGetDataError.showNetError(TopUpActivity.this);
                } else {
                    JsonMap<String, Object> data = infos.get(0);
                    if (data.size() > 0) {
                        String partnerID = data.getString("PartnerID");
                        String sellerNo = data.getString("SellerNo");
                        String privateKey = data.getString("PrivateKey");
                        String alipayPublicKey = data.getString("AlipayPublicKey");
                        String validationCodeEffectionTime = data.getString("ValidationCodeEffectionTime");
                        String notifyUrl = data.getString("NotifyUrl");


                        // Partner id, seller number, private key, public key and notify URL must
                        // all differ from the empty string; the validation-code time is not
                        // checked.
                        if (!"".equals(partnerID) && !"".equals(sellerNo) &&
                                !"".equals(privateKey) && !"".equals(alipayPublicKey) && !"".equals(notifyUrl)) {
                            final Alipaye alipaye = new Alipaye();
                            alipaye.initAlipaye(partnerID, sellerNo, privateKey, alipayPublicKey, TopUpActivity.this, validationCodeEffectionTime, notifyUrl);
                            // The amount becomes text through string concatenation, so 12.5 gives
                            // "12.5" and 100 gives "100.0"; the order number comes from the
                            // earlier callBacks response.
                            alipaye.payByAlip("桃奢生活账户充值订单", "订单支付", "" + ttt, rechargeOrderNumber);
                            alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
                                @Override
                                public void isSuccess() {

                                    // The result screen gets msg1 as the success flag, msg2 as the
                                    // amount and msg3 as the pay-way label; finish removes this
                                    // screen from the back stack.
                                    Intent intent = new Intent(TopUpActivity.this, TopSuccessActivity.class);
                                    intent.putExtra("msg1", true);
                                    intent.putExtra("msg2", ttt);
                                    intent.putExtra("msg3", "支付宝");
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void isFail() {

                                    Intent intent = new Intent(TopUpActivity.this, TopSuccessActivity.class);
                                    intent.putExtra("msg1", false);
                                    intent.putExtra("msg2", ttt);
                                    intent.putExtra("msg3", "支付宝");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }
                    }
                }


            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(TopUpActivity.this);
        }

        @Override
        public void resultFinally(int tag, String singletEntity) {
            loadingToast.dismiss();
        }
    };
    private double ttt;

    /**
     * Marks the tapped way as selected, clears the other one, and sets type to the matching value;
     * taps on other views leave everything unchanged.
     */
    class Myclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.ll_pay_way_alipay: {
                    tvAlipay.setBackgroundResource(R.drawable.select_selected);
                    tvWechat.setBackgroundResource(R.drawable.select_unselected);
                    type = 0;
                }
                break;
                case R.id.ll_pay_way_wechat: {
                    tvWechat.setBackgroundResource(R.drawable.select_selected);
                    tvAlipay.setBackgroundResource(R.drawable.select_unselected);
                    type = 1;
                }
                break;
            }
        }
    }

    /*
    获取支付宝配置信息
     */
    private void getAlipayInfo() {

        loadingToast.show();

        GetDataUtil getDataUtil= new GetDataUtil(callBack2);
        // The Alipay config request sends only the action and tag; callBack2 handles the reply.
        getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, 1);
    }


    /**
     * Fetches the WeChat config for AppType "1", copies four values into the static Keys fields,
     * and continues to the prepay request only if both the partner id and the partner key are
     * non-empty.
     */
    private void initPayByWeChat() {

        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);      //添加参数
        params.put("AppType", "1");


        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();

                if ("0".equals(code)) {

                    List<JsonMap<String, Object>> infos = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    if (infos.size() == 0) {
                        ShowGetDataError.showNetError(TopUpActivity.this);
                    } else {
                        JsonMap<String, Object> data = infos.get(0);
                        // These writes are static, so they persist for later top-ups and make the
                        // Keys.WeiXinPartnerId check in callBacks skip this request next time.
                        Keys.WeiXinPaySignKey = data.getStringNoNull("WeiXinPaySignKey");
                        Keys.WeiXinPartnerId = data.getStringNoNull("WeiXinPartnerId");
                        Keys.WeiXinPartnerKey = data.getStringNoNull("WeiXinPartnerKey");
                        Keys.WeiXinNotifyUrl = data.getStringNoNull("WeiXinNotifyUrl");

                        if (!"".equals(Keys.WeiXinPartnerId) && !"".equals(Keys.WeiXinPartnerKey)) {

                            /*
                            获取微信预支付单号
                             */
                            getPayWechatPreNumber();

                        } else {
                            toast.showToast("微信配置获取失败");
                        }

                    }


                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception error) {
                ShowGetDataError.showNetError(TopUpActivity.this);
            }

            @Override
            public void resultFinally(int tag, String singletEntity) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, ParamsConfing.typeData, params, 1);
    }

    /*
    获取微信预签单号
     */
    private void getPayWechatPreNumber() {

        // Requests a WeChat prepay id for the current recharge order; a non-empty id goes to
        // goPayByWeChat, and an empty one is only logged, leaving the user on this screen.
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);      //添加参数

        // rechargeOrderNumber must already hold the value from callBacks, since this runs only
        // from that chain.
        params.put("OrderNum", rechargeOrderNumber);
        params.put("AppType", "1");
        params.put("CreateIp", "169.254.155.66");

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();

                if ("0".equals(code)) {

                    List<JsonMap<String, Object>> infoListJson = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    MyUtils.toLo("微信支付" + singletEntity.getInfo());
                    if (infoListJson != null & infoListJson.size() > 0) {
                        // Taken from the first response item; an empty value ends the flow with
                        // just a log line.
                        prepayId = infoListJson.get(0).getStringNoNull("WeiXinPrePayOrderNum");
                        if (!TextUtils.isEmpty(prepayId)) {
                            //==========go to wechat to pay============
                            req = WeixiPay.genPayReq(req, prepayId);
                            // Passing the prepay id on registers the result receiver and sends the
                            // request to the WeChat client.
                            goPayByWeChat(prepayId);
                        } else {
                            MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");

                        }
                    }
                }
            }



            @Override
            public void resultReturnError(int tag, Response response, Exception error) {
                ShowGetDataError.showNetError(TopUpActivity.this);
            }

            @Override
            public void resultFinally(int tag, String singletEntity) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, ParamsConfing.typeData, params, 1);

    }

    // 自定义广播接收器，接受微信支付成功和失败状态的广播。
    protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
        // Matches the action without regard to case. On "payresult", an int extra "result" of 0
        // counts as success and any other value as failure; if the extra is missing, the default 0
        // also counts as success. Both cases open the result screen with the WeChat label and
        // close this screen.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();

            if ("payresult".equalsIgnoreCase(action)) {
                unregisterReceiver(this); // each WeChat payment registers it again
                int result = intent.getIntExtra("result", 0);
                if (result == 0) {

                    Intent intent2 = new Intent(TopUpActivity.this, TopSuccessActivity.class);
                    intent2.putExtra("msg1", true);
                    intent2.putExtra("msg2", ttt);
                    intent2.putExtra("msg3", "微信");
                    startActivity(intent2);
                    finish();
                } else {

                    Intent intent2 = new Intent(TopUpActivity.this, TopSuccessActivity.class);
                    intent2.putExtra("msg1", false);
                    intent2.putExtra("msg2", ttt);
                    intent2.putExtra("msg3", "微信");
                    startActivity(intent2);
                    finish();
                }
            } else if ("launcher".equalsIgnoreCase(action)) {

            }
        }
    };

    /*
    去微信 付款
     */
    private void goPayByWeChat(String proNumber) {
        // The receiver is registered before sendReq so that the result broadcast, which comes back
        // after the WeChat client returns, finds it listening.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("payresult");
        myIntentFilter.addAction("launcher");

        registerReceiver(mpayBroadcastReceiver, myIntentFilter);// 注册广播接收器
        toast.showToast("即将进入微信支付...");
        req = WeixiPay.genPayReq(req, proNumber);

        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        // Hands the prepared request to the installed WeChat client; the outcome reaches this
        // screen only through mpayBroadcastReceiver.
        msgApi.sendReq(req);

    }
}
