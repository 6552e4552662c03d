// Replacement for the outside library okhttputils (com.zhy.http.okhttp), written from the app's
// calls: ChatActivity's callback, given the answer body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
