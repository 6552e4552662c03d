// Stand-in for the UMeng share SDK's UMShareAPI (no Maven registry serves it): third-party
// sign-in (WeChat, QQ, Weibo) with no service behind it. It makes up no account: a sign-in
// answers onCancel, unless a test's own call has set nextAuthResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /**
     * Test hook. While set, a sign-in completes with this profile (keys as the app reads them:
     * "openid", "id", "screen_name", "gender", "profile_image_url"); getPlatformInfo clears it.
     */
    public static Map<String, String> nextAuthResult;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Authorization (action 0). The answer comes on the main thread, as from the platform's app. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, nextAuthResult, listener);
    }

    /** The signed-in user's profile (action 2). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = nextAuthResult;
        nextAuthResult = null;
        answer(platform, 2, profile, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, Map<String, String> profile, final UMAuthListener listener) {
        final Map<String, String> data = profile == null ? null : new HashMap<>(profile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    /** Answers are given straight from the calls above, so nothing comes back through here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
