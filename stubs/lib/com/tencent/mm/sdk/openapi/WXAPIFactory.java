// Stand-in for the WeChat SDK's factory (no Maven registry serves it). WeChat Pay is a billing
// service: with no WeChat behind it, a payment answers "cancelled" (errCode -2), unless a test's
// own call has set nextPayErrCode to 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Test hook: the errCode the next payment answers (0 paid, -2 cancelled); reset after each. */
    public static int nextPayErrCode = -2;

    /** Called in field initializers, before the activity is set up: the context is only kept. */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /**
             * Answers as the app's WeChat pay entry screen would: the broadcast "payresult" with
             * the int extra "result" = errCode.
             */
            @Override
            public boolean sendReq(PayReq req) {
                int errCode = nextPayErrCode;
                nextPayErrCode = -2;
                Log.i("WXAPI", "pay prepayId=" + req.prepayId + " -> errCode " + errCode);
                context.sendBroadcast(new Intent("payresult").setPackage(context.getPackageName())
                        .putExtra("result", errCode));
                return true;
            }
        };
    }
}
