/*
 * initAlipaye must run first: it stores the partner, seller, key, timeout and notify URL that
 * payByAlip reads. payByAlip builds the order string and signs it on the calling thread, then runs
 * the blocking SDK call on a new thread. Every outcome, a signing failure included, reaches the
 * listener through postResult on the main thread.
 */
package so.shanku.yingjia.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：用服务器下发的商户配置拼出订单串，RSA 签名后交给支付宝 SDK，结果回到主线程的监听
 */
public class Alipaye {
    private String partnerID;
    private String sellerNo;
    private String privateKey;
    private Activity activity;
    /**
     * Sent as it_b_pay, and an empty or null value sends "30m" instead.
     */
    private String validationCodeEffectionTime;
    private String notifyUrl;
    private IsPayListenter isPayListenter;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * produced the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface IsPayListenter {
        void isSuccess();

        void isFail();
    }

    public void setIsPayListenter(IsPayListenter isPayListenter) {
        this.isPayListenter = isPayListenter;
    }

    /**
     * Replaces the stored settings. The activity is kept for the SDK's PayTask.
     */
    public void initAlipaye(String partnerID, String sellerNo, String privateKey, String alipayPublicKey,
                            Activity activity, String validationCodeEffectionTime, String notifyUrl) {
        this.partnerID = partnerID;
        this.sellerNo = sellerNo;
        this.privateKey = privateKey;
        this.activity = activity;
        this.validationCodeEffectionTime = validationCodeEffectionTime;
        this.notifyUrl = notifyUrl;
    }

    /** 调起支付宝。支付在后台线程进行，结果稍后回调 isSuccess（resultStatus 9000）或 isFail */
    public void payByAlip(String subject, String body, String totalPrice, String outTradeNo) {
        // Each pair is key="value" and pairs are joined by &. Values are inserted as given,
        // without escaping.
        String orderInfo = "partner=\"" + partnerID + "\"&seller_id=\"" + sellerNo
                + "\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + totalPrice + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                + "&it_b_pay=\"" + (TextUtils.isEmpty(validationCodeEffectionTime) ? "30m" : validationCodeEffectionTime) + "\"";
        final String payInfo;
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            // The signature covers the exact UTF-8 bytes of orderInfo, so the order string must
            // not change after this point.
            signature.update(orderInfo.getBytes("UTF-8"));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // A Base64 signature can contain +, / and =, so it is URL-encoded before being
            // appended.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            // 商户私钥不可用，无法下单
            e.printStackTrace();
            postResult(false);
            return;
        }
        // PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                // Any result without resultStatus={9000} counts as a failure.
                postResult(result.contains("resultStatus={9000}"));
            }
        }).start();
    }

    private void postResult(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so a listener set after
                // payByAlip was called still gets the result.
                if (isPayListenter == null) {
                    return;
                }
                if (success) {
                    isPayListenter.isSuccess();
                } else {
                    isPayListenter.isFail();
                }
            }
        });
    }
}
