package com.lc.room.common.http.callback;

import com.lc.room.common.http.request.ProgressListener;

/**
 * HTTP 异步请求回调。T 为返回数据的类型，HttpManager 从直接父类的泛型参数中读取，因此使用时
 * 须写成 new HttpCallback&lt;Foo&gt;() {...} 这样的子类。
 * 结果在主线程回调：成功为 onSuccess，失败经 onError 转到 onFailure。
 */
public abstract class HttpCallback<T> implements ProgressListener {

    /**
     * 请求地址的处理，默认原样返回
     */
    public String processRequestUrl(String requestUrl) {
        return requestUrl;
    }

    /**
     * 发送前对请求 JSON 的处理，默认原样返回
     */
    public String transformRequest(String requestJsonStr) {
        return requestJsonStr;
    }

    /**
     * HttpManager 收到的原始响应（失败时为 null）交给 transformResponse 处理
     */
    public String processResponse(String responseJsonStr) {
        return transformResponse(responseJsonStr);
    }

    /**
     * 对响应文本的处理，默认原样返回
     */
    public String transformResponse(String responseJsonStr) {
        return responseJsonStr;
    }

    /**
     * HttpManager 报告的失败，转给 onFailure
     */
    public void onError(int errorCode, String errorMsg) {
        onFailure(errorCode, errorMsg);
    }

    public abstract void onFailure(int errorCode, String errorMsg);

    public abstract void onSuccess(T result);

    /**
     * 上传进度，默认不处理
     */
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
    }
}
