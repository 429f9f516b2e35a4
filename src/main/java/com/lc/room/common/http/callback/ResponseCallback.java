package com.lc.room.common.http.callback;

import com.lc.room.common.http.request.ProgressListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 直接处理响应的异步回调。convertResponse 在 OkHttp 线程把 200 的响应转换为结果；
 * onSuccess / onFailure 在主线程回调，响应码不是 200 时 onFailure 的参数为 null。
 */
public abstract class ResponseCallback implements ProgressListener {

    public abstract Object convertResponse(Call call, Response response) throws IOException;

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Exception e);

    /**
     * 下载进度，默认不处理
     */
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
    }
}
