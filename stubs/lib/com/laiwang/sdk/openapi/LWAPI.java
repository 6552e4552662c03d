// Stand-in for the Laiwang SDK's LWAPI (no Maven registry serves it): only getApplication, which
// the app casts to its own Application.
package com.laiwang.sdk.openapi;

import android.app.ActivityThread;
import android.app.Application;

public class LWAPI {

    /** The running app's Application (nothing registers one with LWAPI). */
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
