// Replacement for the outside library OkGo (com.lzy.okgo), written from the app's calls:
// GetDataUtil.doGet's GET request.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().get();
    }
}
