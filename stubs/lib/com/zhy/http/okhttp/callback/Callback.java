// Replacement for the outside library okhttputils (com.zhy.http.okhttp), written from the app's
// calls: the base of StringCallback and BitmapCallback. parseNetworkResponse runs on the
// network thread, onError and onResponse on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
