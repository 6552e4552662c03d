// Replacement for the outside library OkGo (com.lzy.okgo), written from the app's calls:
// the cache mode MyApplication sets (no cache).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
