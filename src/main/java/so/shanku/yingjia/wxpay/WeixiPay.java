/*
 * Turns a prepay id from the server into a signed PayReq for the WeChat SDK. genPayReq fills in
 * the app id, partner id, package, a random nonce and a timestamp in seconds, then signs all of
 * them through md5. The caller's req is filled in place and the same object is returned.
 */
package so.shanku.yingjia.wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.security.MessageDigest;
import java.util.Random;

import so.shanku.yingjia.utils.Keys;
import so.shanku.yingjia.utils.StringUtil;

/**
 * 微信支付：用预支付单号生成调起微信的支付请求
 */
public class WeixiPay {

    /** 填好 req 的各字段并签名后返回 req */
    public static PayReq genPayReq(PayReq req, String prepayId) {
        req.appId = StringUtil.WECHAT_APP_ID;
        req.partnerId = Keys.WeiXinPartnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = String.valueOf(new Random().nextInt(1000000000));
        // The timestamp is in seconds, which is why the milliseconds are divided by 1000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 参数按名字的字母序排列，最后接上商户密钥，MD5 后转大写
        String content = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + Keys.WeiXinPartnerKey;
        // md5 writes lowercase hex, and the signature is sent uppercase.
        req.sign = md5(content).toUpperCase();
        return req;
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
                // b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as ff and not
                // as a sign-extended ffffffff. %02x pads each byte to two digits, so the digest is
                // always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 becomes an unchecked exception, so genPayReq needs no throws
            // clause.
            throw new RuntimeException(e);
        }
    }
}
