package com.lc.room.common.http;

import com.lc.room.common.model.IProguard;

/**
 * 自定义请求头：HttpManager 把它序列化为 JSON，每个顶层属性作为一个请求头发送。
 */
public class CustomHeader implements IProguard {
}
