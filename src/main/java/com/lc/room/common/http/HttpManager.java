package com.lc.room.common.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lc.room.R;
import com.lc.room.common.http.cache.CacheFactory;
import com.lc.room.common.http.callback.HttpCallback;
import com.lc.room.common.http.callback.ResponseCallback;
import com.lc.room.common.http.request.CallbackAdapter;
import com.lc.room.common.http.request.FileRangeBody;
import com.lc.room.common.http.request.ProgressListener;
import com.lc.room.common.http.request.RequestBodies;
import com.lc.room.util.DateUtils;
import com.lc.room.util.Logger;

import f.c0;
import f.d0;
import f.e0;
import f.e_2;
import f.f_2;
import f.x;
import f.y;
import f.z;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理器
 */
public class HttpManager {
    /**
     * Broadcast through appContext whenever a reply carries one of the three session codes below.
     * Receivers register for this action string.
     */
    public static final String SESSION_ACTION = "com.lc.room.ACTION_SESSION";
    /**
     * Only these three result codes send the session broadcast. Any other non-zero code reaches
     * the caller alone.
     */
    public static final int SESSION_CODE_1 = 711100;
    public static final int SESSION_CODE_2 = 711200;
    public static final int SESSION_CODE_3 = 711300;
    /**
     * The value of the "result" field that marks success. In the callback path a reply without
     * "result" is treated as -1, so it never counts as success.
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * Set by init. Every request built with a null or empty base URL argument is prefixed with
     * this value.
     */
    public static String baseUrl;
    /**
     * Sent as the "machineid" header. init stores "" instead of null, so the header value is never
     * null.
     */
    public static String machineId;
    private static HttpManager instance;
    /**
     * Must be set by init before the first getInstance call. The constructor hands it to
     * CacheFactory, and session broadcasts are sent through it.
     */
    public static Context appContext;
    /**
     * Filled by init from the error_code string array. Keys are the text before the first '*', so
     * lookups need the code as a string. The map is never cleared, so a second init adds to the
     * earlier entries and overwrites matching keys.
     */
    public static final Map<String, String> errorMessages = new HashMap<>();
    /**
     * Shared source for the random tail of every sid.
     */
    private static final SecureRandom random = new SecureRandom();

    private final String scheme = "http";

    private z httpClient;
    private x jsonMediaType;

    private Handler mainHandler;

    /**
     * Runs once, on the first getInstance call. The client and the cache made from appContext are
     * fixed at that moment. A later init changes baseUrl and machineId but not the cache.
     */
    private HttpManager() {
        // 初始化配置
        httpClient = new z.a()
                .k(10, TimeUnit.SECONDS)
                .M0(10, TimeUnit.SECONDS)
                .g0(30, TimeUnit.SECONDS)
                .o(CacheFactory.createCache(appContext))
                .i0(true)
                .f();
        jsonMediaType = x.i("application/json; charset=utf-8");
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the single instance lazily. init should run first, because the constructor reads
     * appContext.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the passed one, so a shorter-lived context is not
     * held. Then stores the default base URL and machine code and loads the error messages.
     */
    public static void init(Context context, String url, String machineCode) {
        appContext = context.getApplicationContext();
        HttpManager.baseUrl = url;
        if (TextUtils.isEmpty(machineCode)) {
            HttpManager.machineId = "";
        } else {
            HttpManager.machineId = machineCode;
        }
        String[] error_code = context.getResources().getStringArray(R.array.error_code);
        if (null != error_code) {
            for (int x = 0; x < error_code.length; x++) {
                // Each entry has the form "code*message". For example, "500*Server busy" gives key
                // "500" and message "Server busy". An entry without '*', or ending in '*', is
                // skipped, because split drops trailing empty parts. Text after a second '*' is
                // dropped.
                String[] split = error_code[x].split("\\*");
                if (null != split && split.length >= 2) {
                    String key = split[0];
                    String msg = split[1];
                    errorMessages.put(key, msg);
                }
            }
        }
    }

    /**
     * POST 异步请求
     *
     * @param reqObj   请求参数
     * @param callback 回调
     */
    public static e_2 postAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().postAsyncDefault(reqObj, callback);
    }

    /**
     * In the forwarders that take a base URL, a null or empty value falls back to the base set by
     * init.
     */
    public static e_2 postAsyncWithUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueuePost(baseUrl, reqObj, callback);
    }

    /**
     * 同步请求
     *
     * @param reqObj 请求参数
     * @return 对应的实体
     */
    public static <T> T postSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().postSyncDefault(reqObj, type);
    }

    public static <T> T postSyncUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostSyncUrl(baseUrl, reqObj, type);
    }

    public static <T> T postFormSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().postFormSyncDefault(reqObj, type);
    }

    public static <T> T postFormSyncWithUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostFormSync(baseUrl, reqObj, type);
    }

    public static e_2 getWithHeader(String url, CustomHeader header, ProgressListener listener) throws HttpException {
        return getInstance().enqueueGetWithHeader(url, header, listener);
    }

    public static e0 getResponseWithHeader(String url, CustomHeader header) throws HttpException {
        return getInstance().executeGetWithHeader(url, header);
    }

    /**
     * GET 异步请求
     *
     * @param reqObj   请求参数
     * @param callback 回调
     */
    public static e_2 getAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().getAsyncDefault(reqObj, callback);
    }

    public static e_2 getAsyncWithUrl(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueueGetUrl(url, reqObj, callback);
    }

    public static e_2 getAsyncResponse(ReqObject reqObj, final ResponseCallback responseCallback) {
        return getInstance().getAsyncResponseDefault(reqObj, responseCallback);
    }

    public static e_2 getAsyncResponseWithUrl(String url, ReqObject reqObj, final ResponseCallback responseCallback) {
        return getInstance().enqueueGetWithResponse(url, reqObj, responseCallback);
    }

    public static e_2 getAsyncResponseByUrl(String url, final ResponseCallback responseCallback) {
        return getInstance().enqueueGetResponse(url, responseCallback);
    }

    /**
     * Reads the reply of an already built request under the same code rules as the sync requests;
     * see parseResponse.
     */
    public static <T> T parseCall(e_2 requestCall, Type type) throws HttpException {
        return getInstance().parseResponse(requestCall, type);
    }

    public static e_2 sendMultipart(ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        e_2 post = getInstance().enqueueMultipartDefault(reqObj, files, callback);
        return post;
    }

    public static e_2 sendMultipartWithUrl(String url, ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipartWithQuery(url, reqObj, files, callback);
    }

    public static e_2 sendFileRange(ReqObject reqObj, File file, long start, long end, ProgressListener progressListener) throws HttpException {
        return getInstance().enqueueFileRangeDefault(reqObj, file, start, end, progressListener);
    }

    public static e_2 postSingleFile(ReqObject reqObj, File file, HttpCallback<?> callback) {
        return getInstance().enqueueSingleFile(reqObj, file, callback);
    }

    public static e_2 postMultipartAsync(ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipart(reqObj, files, callback);
    }

    public static e_2 postMultipartWithUrl(String url, ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipartWithUrl(url, reqObj, files, callback);
    }

    public static e_2 postFilesAsync(ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
        return getInstance().enqueueFilesPost(reqObj, files, callback);
    }

    public static e_2 postFileWithProgress(ReqObject reqObj, File file, ProgressListener listener) {
        return getInstance().enqueueFileWithProgress(reqObj, file, listener);
    }

    public static e_2 postFilesWithProgress(ReqObject reqObj, List<File> files, ProgressListener listener) {
        return getInstance().enqueueFilesWithProgress(reqObj, files, listener);
    }

    public static <T> T uploadFile(ReqObject reqObj, File file, Type type) throws HttpException {
        return getInstance().uploadFileBlocking(reqObj, file, type);
    }

    public static <T> T uploadFileWithProgress(ReqObject reqObj, File file, Type type, ProgressListener listener) throws HttpException {
        return getInstance().uploadFileBlockingWithProgress(reqObj, file, type, listener);
    }

    public static <T> T uploadFiles(ReqObject reqObj, List<File> files, Type type) throws HttpException {
        return getInstance().uploadFilesBlocking(reqObj, files, type);
    }

    public static <T> T uploadFilesWithProgress(ReqObject reqObj, List<File> files, Type type, ProgressListener listener) throws HttpException {
        return getInstance().uploadFilesBlockingWithProgress(reqObj, files, type, listener);
    }

    public static <T> T getSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().getSyncDefault(reqObj, type);
    }

    public static <T> T getSyncWithUrl(String url, ReqObject req, Type type) throws HttpException {
        return getInstance().executeGetSync(url, req, type);
    }

    public static e_2 getAccessCodeAsync(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueueAccessCodeGet(url, reqObj, callback);
    }

    public static e0 getResponse(String url) throws HttpException {
        return getInstance().executeGet(url);
    }

    public static <T> T postJsonSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().postJsonSyncDefault(reqObj, type);
    }

    public static <T> T postJsonSyncWithUrl(String url, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostJsonSync(url, reqObj, type);
    }

    public static e_2 patchAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().patchAsyncDefault(reqObj, callback);
    }

    public static e_2 putAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().putAsyncDefault(reqObj, callback);
    }

    public static e_2 putAsyncWithUrl(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueuePut(url, reqObj, callback);
    }

    public static e_2 patchAsyncWithUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().executePatchAsync(baseUrl, reqObj, callback);
    }

    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        Logger.info("http", url);
        return url;
    }

    /**
     * Needs appContext to be set. A code that is not a session code sends nothing.
     */
    private void broadcastSessionError(int resultCode) {
        if (resultCode == SESSION_CODE_1 || resultCode == SESSION_CODE_2 || resultCode == SESSION_CODE_3) {
            Intent intent = new Intent(SESSION_ACTION);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * A null callback makes this a no-op. Every delivery is posted to mainHandler, so callbacks
     * run on the main thread.
     */
    private void notifySuccess(final Object result, final ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * processResponse is called with null before onError, so implementations must accept a null
     * argument.
     */
    private void notifyFailure(final int errorCode, final String message, final HttpCallback<?> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.processResponse(null);
                callback.onError(errorCode, message);
            }
        });
    }

    /**
     * error is null when the reply arrived with a code other than 200.
     */
    private void notifyError(final Exception error, final ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Runs on the main thread. The text returned by processResponse, not the raw reply, is what
     * gets inspected and parsed.
     */
    private void handleResponse(final String raw, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String processed = callback.processResponse(raw);
                try {
                    JSONObject json = new JSONObject(processed);
                    // A missing or JSON-null "result" leaves -1. That is neither success nor a
                    // session code, so it ends in onError(-1, msg).
                    int resultCode = -1;
                    if (!json.isNull("result")) {
                        resultCode = json.getInt("result");
                    }
                    if (resultCode == SUCCESS_CODE) {
                        Object data = null;
                        // The target type comes from the callback's generic superclass. A String
                        // or null type hands over the processed text unparsed.
                        Type type = resolveResponseType(callback.getClass());
                        if (type == null || type == String.class) {
                            data = processed;
                        } else {
                            Object parsed = JSON.parseObject(processed, type);
                            data = parsed;
                        }
                        callback.onSuccess(data);
                        return;
                    }
                    broadcastSessionError(resultCode);
                    String message = null;
                    if (!json.isNull("msg")) {
                        message = json.getString("msg");
                    }
                    callback.onError(resultCode, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1, null);
                }
            }
        });
    }

    /**
     * The callback's direct superclass must carry a type argument, as in an anonymous new
     * HttpCallback<Foo>() {}. A raw subclass throws. Only the first type argument is used.
     */
    private static Type resolveResponseType(Class<?> callbackClass) {
        Type superType = callbackClass.getGenericSuperclass();
        if (superType instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType paramType = (ParameterizedType) superType;
        return paramType.getActualTypeArguments()[0];
    }

    /**
     * The sid has 22 characters: "10", a 14-digit yyyyMMddHHmmss stamp, then 6 random digits. Two
     * sids made in the same second match with a chance of one in a million.
     */
    private String generateSid() {
        String sid = "10" + DateUtils.format(new Date(), "yyyyMMddHHmmss") + randomDigits(6);
        Logger.info("http", sid);
        return sid;
    }

    /**
     * Each digit is drawn independently from 0 to 9, and leading zeros are kept because the result
     * is text. A count of 0 returns "".
     */
    private String randomDigits(int count) {
        String result = "";
        for (int x = 0; x < count; x++) {
            int rs = random.nextInt(10);
            result += rs;
        }
        return result;
    }

    /**
     * Clears reqObj's url after reading it, so the path is not serialized into the body or query
     * (fastjson leaves out null fields by default). This must run before serializeRequest. A
     * ReqObject therefore serves one request only; reusing it builds the URL from a cleared path.
     */
    private String buildUrl(String baseUrl, ReqObject reqObj) {
        String resolved = TextUtils.isEmpty(baseUrl) ? HttpManager.baseUrl : baseUrl;
        String url = resolved + reqObj.getUrl();
        reqObj.setUrl(null);
        Logger.info("http", url);
        return url;
    }

    /**
     * The log shows the request before transformRequest. With a null callback the JSON is sent
     * unchanged.
     */
    private String serializeRequest(ReqObject reqObj, HttpCallback<?> callback) {
        String req = JSON.toJSONString(reqObj);
        Logger.info("http", req);
        if (callback != null) {
            req = callback.transformRequest(req);
        }
        return req;
    }

    /**
     * Flattens the top-level JSON fields into a query string. Nested objects and arrays go in as
     * their JSON text. Only values are URL-encoded, not keys. HashMap order leaves the parameter
     * order unspecified: {"id":7,"q":"a b"} gives ?id=7&q=a+b or ?q=a+b&id=7.
     */
    private String buildGetUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                sb.append(key).append("=").
                        append(URLEncoder.encode(params.get(key), "utf-8")).
                        append("&");
            }
            // An empty object adds no "?". The substring drops the trailing "&".
            if (sb.length() > 0) {
                String paramStr = sb.toString();
                url = url + "?" + paramStr.substring(0, paramStr.length() - 1);
            }
        } catch (Exception e) {
            // On any failure the URL is returned without a query.
            Logger.error("http", e.getMessage());
        }
        return url;
    }

    /**
     * HttpException codes work like this. ConnectException gives -2. A reply code other than 200
     * is thrown as is, with no body read. Otherwise the "result" field decides. A 200 reply
     * without "result" keeps 200 and throws, since only 0 is success. Any other exception keeps
     * the code reached so far: -1 before a reply, 200 when the body is not JSON.
     */
    private final <T> T parseResponse(e_2 requestCall, Type type) throws HttpException {
        int code = -1;
        String msg = null;
        String responseBody = null;
        Object result = null;
        try {
            e0 response = requestCall.B();
            code = response.A0();
            if (code == 200) {
                responseBody = response.w0().A0();
                Logger.info("http", responseBody);
                JSONObject jsonObj = new JSONObject(responseBody);
                if (!jsonObj.isNull("result")) {
                    code = jsonObj.getInt("result");
                }
                if (!jsonObj.isNull("msg")) {
                    msg = jsonObj.getString("msg");
                }
            }
        } catch (ConnectException e) {
            throw new HttpException(-2, null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.toString());
            throw new HttpException(code, null);
        }
        // Every non-success code is checked against the session codes before throwing, including
        // plain reply codes such as 404.
        if (code != SUCCESS_CODE) {
            broadcastSessionError(code);
            throw new HttpException(code, msg);
        }
        // A String or null type returns the raw body text.
        if (type == null || type == String.class) {
            result = responseBody;
        } else {
            result = JSON.parseObject(responseBody, type);
        }
        return (T) result;
    }

    /**
     * Failures reach the callback as onError codes. Connect, timeout and unknown-host errors give
     * -2. Other I/O errors or a failed body read give -1. A reply code other than 200 is passed on
     * as is, with a null message. A null callback is allowed on every path.
     */
    private e_2 enqueueWithCallback(final HttpCallback<?> callback, c0 request) {
        e_2 post = httpClient.a(request);
        post.y(new f_2() {
            @Override
            public void d(e_2 requestCall, IOException e) {
                Logger.error("http", e.getMessage());
                int status = -1;
                // Only this async path maps timeouts and unknown hosts to -2. parseResponse maps
                // only ConnectException.
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    status = -2;
                }
                notifyFailure(status, null, callback);
            }

            @Override
            public void b(e_2 requestCall, e0 response) throws IOException {
                try {
                    if (response.A0() == 200) {
                        String str = response.w0().A0();
                        Logger.info("http", str);
                        if (callback != null) {
                            HttpManager.this.handleResponse(str, callback);
                        }
                    } else {
                        Logger.error("http", response.A0() + ":" + response.K0());
                        notifyFailure(response.A0(), null, callback);
                    }
                } catch (IOException e) {
                    Logger.error("http", e.getMessage());
                    notifyFailure(-1, null, callback);
                }
            }
        });
        return post;
    }

    private final <T> T executeRequest(c0 request, Type type) throws HttpException {
        return parseResponse(httpClient.a(request), type);
    }

    /**
     * Replies other than 200 reach onFailure with a null exception. convertResponse runs before
     * notifySuccess posts, so it does not run on the main handler.
     */
    private e_2 enqueueResponseCallback(final ResponseCallback callback, c0 request) {
        e_2 post = RequestBodies.clientWithCallback(httpClient, new CallbackAdapter(callback)).a(request);
        post.y(new f_2() {
            @Override
            public void d(e_2 requestCall, IOException e) {
                Logger.error("http", e.getMessage());
                notifyError(e, callback);
            }

            @Override
            public void b(e_2 requestCall, e0 response) throws IOException {
                if (response.A0() == 200) {
                    if (callback != null) {
                        Object result = callback.convertResponse(requestCall, response);
                        notifySuccess(result, callback);
                    }
                } else {
                    notifyError(null, callback);
                }
            }
        });
        return post;
    }

    private e_2 postAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueuePost(null, reqObj, callback);
    }

    private <T> T postJsonSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostJsonSync(null, reqObj, type);
    }

    private <T> T executePostJsonSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        d0 body = d0.f(jsonMediaType, req);
        return executeRequest(new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .s(body).b(), type);
    }

    private e_2 patchAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return executePatchAsync(null, reqObj, callback);
    }

    /**
     * The body is the JSON after the callback's transformRequest.
     */
    private e_2 enqueuePost(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        d0 body = d0.f(jsonMediaType, req);
        return enqueueWithCallback(callback, new c0.a()
                .B(url)
                .r(body)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b());
    }

    private e_2 putAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueuePut(null, reqObj, callback);
    }

    private e_2 executePatchAsync(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        d0 body = d0.f(jsonMediaType, req);
        return enqueueWithCallback(callback, new c0.a()
                .B(url)
                .e(body)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b());
    }

    private e_2 enqueuePut(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        d0 body = d0.f(jsonMediaType, req);
        return enqueueWithCallback(callback, new c0.a()
                .B(url)
                .s(body)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b());
    }

    private <T> T postSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostSyncUrl(null, reqObj, type);
    }

    private <T> T executePostSyncUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        // Sync requests pass no callback, so transformRequest never applies to them.
        String req = serializeRequest(reqObj, null);
        d0 body = d0.f(jsonMediaType, req);
        return executeRequest(new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .e(body)
                .b(), type);
    }

    private e_2 getAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueueGetUrl(null, reqObj, callback);
    }

    private e_2 enqueueGetUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildGetUrl(baseUrl, reqObj, callback);
        return enqueueWithCallback(callback, new c0.a()
                .g()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b());
    }

    public <T> T getSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executeGetSync(null, reqObj, type);
    }

    public final <T> T executeGetSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildGetUrl(baseUrl, reqObj, null);
        return executeRequest(new c0.a()
                .g()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b(), type);
    }

    public <T> T postFormSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostFormSync(null, reqObj, type);
    }

    /**
     * The body is the same JSON text and media type as the other JSON requests, not form-encoded
     * fields.
     */
    public <T> T executePostFormSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        d0 body = d0.f(jsonMediaType, req);
        return executeRequest(new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .r(body)
                .b(), type);
    }

    private e_2 getAsyncResponseDefault(ReqObject reqObj, ResponseCallback callback) {
        // The query is built without a callback, so transformRequest does not apply.
        String url = buildGetUrl(null, reqObj, null);
        return enqueueGetResponse(url, callback);
    }

    private e_2 enqueueGetWithResponse(String baseUrl, ReqObject reqObj, ResponseCallback callback) {
        String url = buildGetUrl(baseUrl, reqObj, null);
        return enqueueGetResponse(url, callback);
    }

    /**
     * url is used unchanged; no base URL is prefixed.
     */
    private e_2 enqueueGetResponse(String url, ResponseCallback callback) {
        c0 request = new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        Logger.info("http", url);
        return enqueueResponseCallback(callback, request);
    }

    /**
     * Every field fastjson writes for the header object becomes a request header, added after sid
     * and machineid. If that JSON cannot be read, only those two headers are sent.
     */
    private e_2 enqueueGetWithHeader(String url, CustomHeader header, ProgressListener listener) throws HttpException {
        c0.a builder = new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId);

        String json = JSON.toJSONString(header);
        try {
            JSONObject header_obj = new JSONObject(json);
            Iterator<String> iter = header_obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object ogj = header_obj.get(key);
                builder.a(key, ogj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c0 request = builder.b();
        Logger.info("http", request.toString());

        return httpClient.a(request);
    }

    /**
     * Returns the reply for codes 200 and 206. Any other code throws HttpException with a null
     * message. An exception throws with -1 and the exception's message.
     */
    private e0 executeGetWithHeader(String url, CustomHeader header) throws HttpException {
        c0.a builder = new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId);

        String json = JSON.toJSONString(header);
        try {
            JSONObject header_obj = new JSONObject(json);
            Iterator<String> iter = header_obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object ogj = header_obj.get(key);
                builder.a(key, ogj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c0 request = builder.b();
        Logger.info("http", request.toString());
        int code = -1;
        String msg = null;
        e0 response = null;
        try {
            response = httpClient.a(request).B();
            code = response.A0();
            if (code == 200) {
                return response;
            } else if (code == 206) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.getMessage());
            msg = e.getMessage();
        }

        throw new HttpException(code, msg);
    }

    /**
     * Only code 200 is returned. Other codes throw with a null message; exceptions throw with -1
     * and their message.
     */
    private e0 executeGet(String url) throws HttpException {
        c0 request = new c0.a()
                .B(url)
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        Logger.info("http", url);
        int code = -1;
        String msg = null;
        e0 response = null;
        try {
            response = httpClient.a(request).B();
            code = response.A0();
            if (code == 200) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.getMessage());
            msg = e.getMessage();
            code = -1;
        }

        throw new HttpException(code, msg);
    }

    private e_2 enqueueAccessCodeGet(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildGetUrl(baseUrl, reqObj, callback);
        return enqueueWithCallback(callback, new c0.a()
                .g()
                .B(url)
                .a("access_code", "YOUR_ACCESS_CODE")
                .a("Referer", "http://203.0.113.10:5209/app")
                .b());
    }

    private e_2 enqueueMultipartDefault(ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        return enqueueMultipartWithQuery(null, reqObj, fileParts, callback);
    }

    // 请求参数拼接在 URL 上，表单只携带文件
    private e_2 enqueueMultipartWithQuery(String baseUrl, ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        // transformRequest applies to the query here, since the callback is passed along.
        String url = buildGetUrl(baseUrl, reqObj, callback);
        y.a builder = new y.a();
        builder.g(y.k);
        if (fileParts != null) {
            for (String key : fileParts.keySet()) {
                File value = fileParts.get(key);
                // The map key is the part name, and the file name sent is File.getName().
                d0 fileBody = d0.e(null, value);
                builder.b(key, value.getName(), fileBody);
            }
        }
        y requestBody = builder.f();

        c0 request = new c0.a()
                .B(url)
                .r(RequestBodies.withProgress(requestBody, new CallbackAdapter(callback)))
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return enqueueWithCallback(callback, request);
    }

    private e_2 enqueueMultipart(ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        return enqueueMultipartWithUrl(null, reqObj, fileParts, callback);
    }

    /**
     * Top-level request fields become text parts placed before the files. If the serialized
     * request cannot be read, only the files are sent. Each map key names its file part.
     */
    private e_2 enqueueMultipartWithUrl(String baseUrl, ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }

        y.a builder = new y.a();
        builder.g(y.k);
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }
        if (fileParts != null) {
            for (String key : fileParts.keySet()) {
                File value = fileParts.get(key);
                d0 fileBody = d0.e(null, value);
                builder.b(key, value.getName(), fileBody);
            }
        }
        y requestBody = builder.f();

        c0 request = new c0.a()
                .B(url)
                .r(RequestBodies.withProgress(requestBody, new CallbackAdapter(callback)))
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return enqueueWithCallback(callback, request);
    }

    private e_2 enqueueSingleFile(ReqObject reqObj, File file, HttpCallback<?> callback) {
        Map<String, File> files = new HashMap<String, File>();
        // A single file goes out under the part name "files", the same name the list uploads use.
        files.put("files", file);
        return enqueueMultipartWithUrl(null, reqObj, files, callback);
    }

    private e_2 enqueueFilesPost(ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
        return enqueueFilesWithUrl(null, reqObj, files, callback);
    }

    /**
     * Every file shares the part name "files", in list order.
     */
    private e_2 enqueueFilesWithUrl(String baseUrl, ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }

        y.a builder = new y.a();
        builder.g(y.k);
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                d0 fileBody = d0.e(null, file);
                builder.b("files", file.getName(), fileBody);
            }
        }

        y requestBody = builder.f();
        c0 request = new c0.a()
                .B(url)
                .r(RequestBodies.withProgress(requestBody, new CallbackAdapter(callback)))
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return enqueueWithCallback(callback, request);
    }

    private e_2 enqueueFileWithProgress(ReqObject reqObj, File file, ProgressListener listener) {
        return enqueueFileWithUrlAndProgress(null, reqObj, file, listener);
    }

    private e_2 enqueueFilesWithProgress(ReqObject reqObj, List<File> files, ProgressListener listener) {
        return enqueueFilesWithUrlAndProgress(null, reqObj, files, listener);
    }

    /**
     * Wraps one file in a list so that single-file and multi-file uploads share one builder.
     */
    private e_2 enqueueFileWithUrlAndProgress(String baseUrl, ReqObject reqObj, File file, ProgressListener listener) {
        return enqueueFilesWithUrlAndProgress(baseUrl, reqObj, Arrays.asList(file), listener);
    }

    private <T> T uploadFileBlocking(ReqObject reqObj, File file, Type type) throws HttpException {
        return uploadFileBlockingWithUrl(null, reqObj, file, type);
    }

    private final <T> T uploadFileBlockingWithProgress(ReqObject reqObj, File file, Type type, ProgressListener listener) throws HttpException {
        return uploadFileBlockingWithUrlAndProgress(null, reqObj, file, type, listener);
    }

    private <T> T uploadFileBlockingWithUrl(String baseUrl, ReqObject reqObj, File file, Type type) throws HttpException {
        return uploadFilesBlockingWithUrl(baseUrl, reqObj, Arrays.asList(file), type);
    }

    private final <T> T uploadFileBlockingWithUrlAndProgress(String baseUrl, ReqObject reqObj, File file, Type type, ProgressListener listener) throws HttpException {
        return executeMultipartBlocking(baseUrl, reqObj, Arrays.asList(file), type, listener);
    }

    private <T> T uploadFilesBlocking(ReqObject reqObj, List<File> files, Type type) throws HttpException {
        return uploadFilesBlockingWithUrl(null, reqObj, files, type);
    }

    private final <T> T uploadFilesBlockingWithProgress(ReqObject reqObj, List<File> files, Type type, ProgressListener listener) throws HttpException {
        return executeMultipartBlocking(null, reqObj, files, type, listener);
    }

    private <T> T uploadFilesBlockingWithUrl(String baseUrl, ReqObject reqObj, List<File> files, Type type) throws HttpException {
        return executeMultipartBlocking(null, reqObj, files, type, null);
    }

    /**
     * The body is wrapped for progress only when a listener is given. transformRequest never
     * applies here.
     */
    private final <T> T executeMultipartBlocking(String baseUrl, ReqObject reqObj, List<File> files, Type type, ProgressListener listener) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }

        y.a builder = new y.a();
        builder.g(y.k);
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                d0 fileBody = d0.e(null, file);
                builder.b("files", file.getName(), fileBody);
            }
        }

        y requestBody = builder.f();
        c0.a builder2 = new c0.a().B(url);
        if (listener == null) {
            builder2.r(requestBody);
        } else {
            builder2.r(RequestBodies.withProgress(requestBody, listener));
        }
        c0 request = builder2
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return executeRequest(request, type);
    }

    /**
     * Builds the same body as executeMultipartBlocking but returns httpClient.a(request) directly,
     * with no callback attached and no reply parsed.
     */
    private e_2 enqueueFilesWithUrlAndProgress(String baseUrl, ReqObject reqObj, List<File> files, ProgressListener listener) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }

        y.a builder = new y.a();
        builder.g(y.k);
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                d0 fileBody = d0.e(null, file);
                builder.b("files", file.getName(), fileBody);
            }
        }

        y requestBody = builder.f();
        c0.a builder2 = new c0.a().B(url);
        if (listener == null) {
            builder2.r(requestBody);
        } else {
            builder2.r(RequestBodies.withProgress(requestBody, listener));
        }
        c0 request = builder2
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return httpClient.a(request);
    }

    private e_2 enqueueFileRangeDefault(ReqObject reqObj, File file, long start, long end, ProgressListener listener) {
        return enqueueFileRange(null, reqObj, file, start, end, listener);
    }

    /**
     * Request fields go as text parts. The file goes through FileRangeBody with start and end,
     * under the part name "files".
     */
    private e_2 enqueueFileRange(String baseUrl, ReqObject reqObj, File file, long start, long end, ProgressListener listener) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(req);
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = jsonObj.get(key);
                params.put(key, value.toString());
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }

        y.a builder = new y.a();
        builder.g(y.k);
        for (String key : params.keySet()) {
            builder.a(key, params.get(key));
        }

        if (file != null) {
            d0 fileBody = new FileRangeBody(null, file, start, end);
            builder.b("files", file.getName(), fileBody);
        }

        y requestBody = builder.f();
        c0 request = new c0.a()
                .B(url)
                .a("Content-Range", String.format("bytes %s-%s/%s", start, start + end, file.length()))
                .r(RequestBodies.withProgress(requestBody, listener))
                .a("sid", generateSid())
                .a("machineid", machineId)
                .b();
        return httpClient.a(request);
    }
}
