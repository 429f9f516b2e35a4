package com.lc.room.common.http;

import com.lc.room.common.model.IProguard;

/**
 * HTTP 请求参数的基类。url 为接口路径；HttpManager 取出后把它置为 null，使其不随参数序列化。
 * 子类的其他属性由 fastjson 序列化为请求参数。
 */
public class ReqObject implements IProguard {
    private String url;

    public ReqObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
