package so.shanku.yingjia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 这个Activity用于处理微信发送的请求和调起微信的返回结果。<br>
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
}
