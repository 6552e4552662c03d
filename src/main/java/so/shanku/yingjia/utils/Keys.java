/*
 * Mutable static fields, so a value written once is seen across the whole process until it is
 * overwritten.
 */
package so.shanku.yingjia.utils;

/**
 * 微信支付的商户配置，由服务器下发后写入（空串表示还未取得）
 */
public class Keys {
    public static String WeiXinPaySignKey = "";
    public static String WeiXinPartnerId = "";
    /** 商户密钥，给支付请求签名 */
    public static String WeiXinPartnerKey = "";
    public static String WeiXinNotifyUrl = "";
}
