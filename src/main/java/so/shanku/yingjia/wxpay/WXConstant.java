/*
 * String action keys for WeChat pay results, WeChat launch and the pay-finished broadcast.
 */
package so.shanku.yingjia.wxpay;

public class WXConstant {
    /**
     * 微信支付回调
     */
    public static final String ACT_WEIXINPAYCODE = "payresult";
    /**
     * 微信启动
     */
    public static final String ACT_WEIXINLAUNCHER = "launcher";
    /**
     * 支付结束广播
     */
    public static final String ACT_PAY_OVER = "pay_over";
}
