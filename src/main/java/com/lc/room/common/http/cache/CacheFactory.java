/*
 * Gives one OkHttp disk cache, limited to 10 MiB, to the whole process, created on first use.
 */
package com.lc.room.common.http.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

/**
 * HTTP 缓存（OkHttp Cache），位于应用缓存目录下。进程内只有一个实例，clear 清除的就是
 * HttpManager 使用的缓存。
 */
public class CacheFactory {

    private static final String CACHE_DIR = "http_cache";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static CacheFactory instance;

    private final Cache cache;

    private CacheFactory(Context context) {
        cache = new Cache(new File(context.getCacheDir(), CACHE_DIR), CACHE_SIZE);
    }

    public static synchronized CacheFactory getInstance(Context context) {
        if (instance == null) {
            // The application Context keeps the singleton from holding on to a screen.
            instance = new CacheFactory(context.getApplicationContext());
        }
        return instance;
    }

    public static Cache createCache(Context context) {
        // Returns the same Cache object on every call, so clear() affects whatever uses it.
        return getInstance(context).cache;
    }

    /**
     * 清除所有缓存的响应
     */
    public void clear() {
        try {
            // An IOException is only logged, so some entries may remain.
            cache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
