// Stands in for the OkGo 3.x HTTP library (com.lzy.okgo), which no served repository provides.
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE exists here; OkGo also has modes that read its cache.
 */
public enum CacheMode {
    NO_CACHE
}
