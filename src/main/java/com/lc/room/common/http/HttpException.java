/*
 * Carries a numeric failure code next to the message for synchronous request failures.
 */
package com.lc.room.common.http;

/**
 * 同步请求的失败：code 为 -2（连接失败）、-1（其他错误）、HTTP 状态码或返回的 result。
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
