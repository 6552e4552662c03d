// Stand-in for the Bugly crash-reporting SDK (no Maven registry serves it): reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
