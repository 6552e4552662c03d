// Replacement for the outside library OkGo (com.lzy.okgo), written from the app's calls:
// the answer callback GetDataUtil subclasses. All three run on the main thread, onAfter last.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** The answer body, for a 2xx answer. */
    public abstract void onSuccess(String result, Call call, Response response);

    /** A failure to connect or read (response null) or a non-2xx answer. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After either of the above: the body (null on error) and the error (null on success). */
    public void onAfter(String result, Exception e) {
    }
}
