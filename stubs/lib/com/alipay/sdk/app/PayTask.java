// Stand-in for the Alipay SDK's pay task (the SDK the app's utils.Alipaye pays through; no Maven
// registry serves the version it was built on). Alipay is a billing service: every pay answers
// "cancelled" (resultStatus 6001) unless a test's own call to setResultStatus("9000") sets it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    /** For tests only: the resultStatus the next pays answer ("9000" paid, "6001" cancelled). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the signed order; blocks like the SDK, so the caller runs it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "用户取消")
                + "};result={" + ("9000".equals(status) ? orderInfo + "&success=\"true\"" : "") + "}";
    }
}
