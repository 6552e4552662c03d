// Stand-in for the WeChat SDK's API handle (no Maven registry serves it).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Asks WeChat to pay; the answer reaches the app as the broadcast "payresult". */
    boolean sendReq(PayReq req);
}
