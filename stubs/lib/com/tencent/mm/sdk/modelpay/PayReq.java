// Stand-in for the WeChat SDK's pay request (no Maven registry serves it): the fields the app's
// WeixiPay.genPayReq fills.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
