/*
 * Turns a request failure into text and shows it, letting subclasses replace the display through
 * onFail.
 */
package com.lc.room.common.http.callback;

import android.content.Context;
import android.text.TextUtils;

import com.lc.room.base.util.Navigator;
import com.lc.room.common.http.HttpManager;

/**
 * 带 Context 的 HttpCallback：失败时把错误码换成错误文本（error_code 表中有该码时用表中的
 * 文本，否则用服务器返回的 msg），交给 onFail；onFail 默认以 Toast 显示。
 */
public abstract class ContextHttpCallback<T> extends HttpCallback<T> {

    protected Context context;

    public ContextHttpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // The table is keyed by the code as text, so -2 is looked up as "-2".
        String message = HttpManager.errorMessages.get(String.valueOf(errorCode));
        if (TextUtils.isEmpty(message)) {
            message = errorMsg;
        }
        onFail(errorCode, message);
    }

    /**
     * Override to handle failures another way; an empty message shows nothing.
     */
    public void onFail(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            Navigator.showToast(context, message);
        }
    }
}
