/*
 * Wraps one shared OkHttpClient to send JSON, query-string and multipart requests to a server
 * whose replies carry an integer "result" and an optional "msg". Static entry points forward to a
 * lazily created singleton. Most paths build a URL from baseUrl or a given base plus the
 * ReqObject's path, serialize the ReqObject with fastjson, and add generated "sid" and "machineid"
 * headers before executing on the caller's thread or enqueueing. Async replies are parsed and
 * delivered on the main thread through mainHandler, while sync calls return the mapped entity or
 * throw HttpException. init has to run before the first getInstance, because the constructor reads
 * appContext.
 */
package com.lc.room.common.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lc.room.R;
import com.lc.room.common.http.cache.CacheFactory;
import com.lc.room.common.http.callback.DownloadCallback;
import com.lc.room.common.http.callback.HttpCallback;
import com.lc.room.common.http.callback.ResponseCallback;
import com.lc.room.common.http.request.CallbackAdapter;
import com.lc.room.common.http.request.FileRangeBody;
import com.lc.room.common.http.request.ProgressListener;
import com.lc.room.common.http.request.RequestBodies;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.util.Logger;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.Okio;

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
     * Broadcast action sent through appContext whenever a parsed reply's result equals one of the
     * three SESSION_CODE values.
     */
    public static final String SESSION_ACTION = "com.lc.room.ACTION_SESSION";
    /**
     * Result codes that trigger the SESSION_ACTION broadcast in both handleResponse and
     * parseResponse; any other non-zero result is only reported as an error to the caller.
     */
    public static final int SESSION_CODE_1 = 711100;
    public static final int SESSION_CODE_2 = 711200;
    public static final int SESSION_CODE_3 = 711300;
    /**
     * Value of the reply's "result" field that counts as success; a reply with no "result" keeps
     * the default -1 in handleResponse and so is treated as a failure.
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * Prefix put before every ReqObject path whenever a caller passes a null or empty base; set by
     * init.
     */
    public static String baseUrl;
    /**
     * Sent as the "machineid" header on most requests; init stores an empty string when given a
     * null or empty code, so the header gets a value after init.
     */
    public static String machineId;
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile HttpManager instance;
    /**
     * Application context stored by init; the constructor passes it to CacheFactory and
     * broadcastSessionError sends through it, so requests made before init use a null context.
     */
    public static Context appContext;
    /**
     * Maps error-code strings to messages, filled by init from R.array.error_code; being static
     * and never cleared, a second init call adds or overwrites entries instead of replacing the
     * map.
     */
    public static final Map<String, String> errorMessages = new HashMap<>();
    /**
     * Source of the random digits at the end of each sid.
     */
    private static final SecureRandom random = new SecureRandom();

    private final String scheme = "http";

    /**
     * Single client for all calls; progress variants pass it to
     * RequestBodies.addProgressInterceptor and send through the client that call returns.
     */
    private OkHttpClient httpClient;
    private MediaType jsonMediaType;

    /**
     * OkHttp runs enqueue callbacks on its own worker threads, so every user callback that must
     * reach the UI is posted through this main-looper handler.
     */
    private Handler mainHandler;

    /**
     * Connect and read time out after 10 seconds and writes after 30, giving uploads longer to
     * stream; retryOnConnectionFailure lets OkHttp retry a failed connection by itself.
     */
    private HttpManager() {
        // 初始化配置
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(CacheFactory.createCache(appContext))
                .retryOnConnectionFailure(true)
                .build();
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the outer check keeps later calls lock-free, and the inner check
     * stops two threads that both saw null from building two clients.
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
     * Must run before any request, because it sets appContext, baseUrl and machineId that the
     * constructor and every request builder read.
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
                // split takes a regex, so the asterisk is escaped; an entry "1001*Timed out" maps
                // key "1001" to "Timed out", and entries without an asterisk give one piece and
                // are skipped.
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
    public static Call postAsync(ReqObject reqObj, HttpCallback<?> callback) {
        // Goes to baseUrl as a POST with a JSON body; the reply is parsed by handleResponse on the
        // main thread.
        return getInstance().postAsyncDefault(reqObj, callback);
    }

    /**
     * A null or empty baseUrl argument falls back to the static baseUrl inside buildUrl.
     */
    public static Call postAsyncWithUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueuePost(baseUrl, reqObj, callback);
    }

    /**
     * 同步请求
     *
     * @param reqObj 请求参数
     * @return 对应的实体
     */
    public static <T> T postSync(ReqObject reqObj, Type type) throws HttpException {
        // Blocks the calling thread; the request goes out with the PATCH method (see
        // executePostSyncUrl) and the reply is mapped to type.
        return getInstance().postSyncDefault(reqObj, type);
    }

    public static <T> T postSyncUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostSyncUrl(baseUrl, reqObj, type);
    }

    /**
     * Despite the form wording, the body sent is the same JSON body as postAsync, with the POST
     * method.
     */
    public static <T> T postFormSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().postFormSyncDefault(reqObj, type);
    }

    public static <T> T postFormSyncWithUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostFormSync(baseUrl, reqObj, type);
    }

    /**
     * Only builds the Call; nothing is sent until the caller executes or enqueues it. The url is
     * used as given, with no baseUrl prefix.
     */
    public static Call getWithHeader(String url, CustomHeader header, ProgressListener listener) throws HttpException {
        return getInstance().enqueueGetWithHeader(url, header, listener);
    }

    /**
     * Returns the open Response for status 200 or 206; the caller owns it and must close it.
     */
    public static Response getResponseWithHeader(String url, CustomHeader header) throws HttpException {
        return getInstance().executeGetWithHeader(url, header);
    }

    /**
     * GET 异步请求
     *
     * @param reqObj   请求参数
     * @param callback 回调
     */
    public static Call getAsync(ReqObject reqObj, HttpCallback<?> callback) {
        // Request fields are flattened into the query string by buildGetUrl, after the callback's
        // transformRequest has run.
        return getInstance().getAsyncDefault(reqObj, callback);
    }

    public static Call getAsyncWithUrl(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueueGetUrl(url, reqObj, callback);
    }

    /**
     * Unlike getAsync, the callback's transformRequest is not applied, and the raw Response is
     * handed to ResponseCallback.convertResponse.
     */
    public static Call getAsyncResponse(ReqObject reqObj, final ResponseCallback responseCallback) {
        return getInstance().getAsyncResponseDefault(reqObj, responseCallback);
    }

    public static Call getAsyncResponseWithUrl(String url, ReqObject reqObj, final ResponseCallback responseCallback) {
        return getInstance().enqueueGetWithResponse(url, reqObj, responseCallback);
    }

    /**
     * The url is used as given, with no baseUrl prefix and no query string built.
     */
    public static Call getAsyncResponseByUrl(String url, final ResponseCallback responseCallback) {
        return getInstance().enqueueGetResponse(url, responseCallback);
    }

    /**
     * Executes the given call on the calling thread and applies the same result/msg checks as the
     * sync helpers.
     */
    public static <T> T parseCall(Call requestCall, Type type) throws HttpException {
        return getInstance().parseResponse(requestCall, type);
    }

    /**
     * Request fields travel in the query string and the form carries only the files, each under
     * its map key.
     */
    public static Call sendMultipart(ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        Call post = getInstance().enqueueMultipartDefault(reqObj, files, callback);
        return post;
    }

    public static Call sendMultipartWithUrl(String url, ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipartWithQuery(url, reqObj, files, callback);
    }

    /**
     * Returns an unstarted Call, so the caller must execute or enqueue it; only the chosen byte
     * range of the file is sent.
     */
    public static Call sendFileRange(ReqObject reqObj, File file, long start, long end, ProgressListener progressListener) throws HttpException {
        return getInstance().enqueueFileRangeDefault(reqObj, file, start, end, progressListener);
    }

    /**
     * The single file is sent under the form field name "files", with the request fields as text
     * parts.
     */
    public static Call postSingleFile(ReqObject reqObj, File file, HttpCallback<?> callback) {
        return getInstance().enqueueSingleFile(reqObj, file, callback);
    }

    /**
     * Request fields become text form parts and each file goes under its map key.
     */
    public static Call postMultipartAsync(ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipart(reqObj, files, callback);
    }

    public static Call postMultipartWithUrl(String url, ReqObject reqObj, Map<String, File> files, HttpCallback<?> callback) {
        return getInstance().enqueueMultipartWithUrl(url, reqObj, files, callback);
    }

    /**
     * Every file in the list is sent under the same field name "files", giving one repeated part
     * per file.
     */
    public static Call postFilesAsync(ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
        return getInstance().enqueueFilesPost(reqObj, files, callback);
    }

    /**
     * Returns an unstarted Call; progress is reported to listener once the caller executes or
     * enqueues it.
     */
    public static Call postFileWithProgress(ReqObject reqObj, File file, ProgressListener listener) {
        return getInstance().enqueueFileWithProgress(reqObj, file, listener);
    }

    public static Call postFilesWithProgress(ReqObject reqObj, List<File> files, ProgressListener listener) {
        return getInstance().enqueueFilesWithProgress(reqObj, files, listener);
    }

    /**
     * Blocks until the server replies; the single file goes under the field "files".
     */
    public static <T> T uploadFile(ReqObject reqObj, File file, Type type) throws HttpException {
        return getInstance().uploadFileBlocking(reqObj, file, type);
    }

    public static <T> T uploadFileWithProgress(ReqObject reqObj, File file, Type type, ProgressListener listener) throws HttpException {
        return getInstance().uploadFileBlockingWithProgress(reqObj, file, type, listener);
    }

    /**
     * Blocks until the server replies and sends no progress updates.
     */
    public static <T> T uploadFiles(ReqObject reqObj, List<File> files, Type type) throws HttpException {
        return getInstance().uploadFilesBlocking(reqObj, files, type);
    }

    public static <T> T uploadFilesWithProgress(ReqObject reqObj, List<File> files, Type type, ProgressListener listener) throws HttpException {
        return getInstance().uploadFilesBlockingWithProgress(reqObj, files, type, listener);
    }

    /**
     * Blocks the caller; the request fields become the query string and the reply is mapped to
     * type.
     */
    public static <T> T getSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().getSyncDefault(reqObj, type);
    }

    public static <T> T getSyncWithUrl(String url, ReqObject req, Type type) throws HttpException {
        return getInstance().executeGetSync(url, req, type);
    }

    /**
     * Sends fixed access_code and Referer headers in place of the sid and machineid headers.
     */
    public static Call getAccessCodeAsync(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueueAccessCodeGet(url, reqObj, callback);
    }

    /**
     * Returns the open Response only for status 200; the caller must close it.
     */
    public static Response getResponse(String url) throws HttpException {
        return getInstance().executeGet(url);
    }

    /**
     * Blocks the caller; the JSON body goes out with the PUT method (see executePostJsonSync).
     */
    public static <T> T postJsonSync(ReqObject reqObj, Type type) throws HttpException {
        return getInstance().postJsonSyncDefault(reqObj, type);
    }

    public static <T> T postJsonSyncWithUrl(String url, ReqObject reqObj, Type type) throws HttpException {
        return getInstance().executePostJsonSync(url, reqObj, type);
    }

    /**
     * Sent with the PATCH method and a JSON body; the reply goes through handleResponse.
     */
    public static Call patchAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().patchAsyncDefault(reqObj, callback);
    }

    /**
     * Sent with the PUT method and a JSON body; the reply goes through handleResponse.
     */
    public static Call putAsync(ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().putAsyncDefault(reqObj, callback);
    }

    public static Call putAsyncWithUrl(String url, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().enqueuePut(url, reqObj, callback);
    }

    public static Call patchAsyncWithUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        return getInstance().executePatchAsync(baseUrl, reqObj, callback);
    }

    /**
     * GET url and save the body as the callback's dir/fileName. onProgress runs on the download
     * thread; onComplete and onError run on the main thread.
     */
    public static Call enqueueDownload(String url, DownloadCallback callback) {
        // The returned call is already enqueued, so cancelling it is the only way to stop the
        // transfer.
        return getInstance().enqueueDownloadFile(url, callback);
    }

    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }
        Logger.info("http", url);
        return url;
    }

    /**
     * Sends the SESSION_ACTION broadcast, with no extras, only for the three session codes; any
     * other code, including SUCCESS_CODE, does nothing. It depends on appContext from init.
     */
    private void broadcastSessionError(int resultCode) {
        if (resultCode == SESSION_CODE_1 || resultCode == SESSION_CODE_2 || resultCode == SESSION_CODE_3) {
            Intent intent = new Intent(SESSION_ACTION);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * A null callback is ignored; otherwise onSuccess runs later on the main thread, after
     * whatever is already queued there.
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
     * processResponse(null) runs before onError, so the callback gets its usual pre-step, here
     * with no body; both run on the main thread in that order.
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
     * error can be null, as when enqueueResponseCallback gets a non-200 status, so onFailure must
     * accept a null exception.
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
     * Runs entirely on the main thread, so JSON parsing and fastjson mapping happen there.
     * processResponse can rewrite the raw body before it is parsed. Any exception in the block,
     * including one thrown by onSuccess itself or by resolveResponseType, ends in onError(-1,
     * null).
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
                    // Stays -1 when "result" is absent or null, which never equals SUCCESS_CODE
                    // and so lands in the error branch.
                    int resultCode = -1;
                    if (!json.isNull("result")) {
                        resultCode = json.getInt("result");
                    }
                    if (resultCode == SUCCESS_CODE) {
                        Object data = null;
                        // The target type comes from the callback class's generic superclass; a
                        // String argument passes the processed body through unchanged.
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
                    // On a non-success result, session codes are broadcast first, and then onError
                    // receives the code together with "msg", or null when absent.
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
     * Reads the first type argument of the class's direct superclass only. A superclass that is a
     * plain Class, as with a deeper subclass of a concrete callback, throws "Missing type
     * parameter.".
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
     * The sid is "10", then the time in the yyyyMMddHHmmss pattern (14 digits), then six random
     * digits: 22 characters in all. With random digits 0,4,7,1,9,3 it ends in "047193".
     */
    private String generateSid() {
        String sid = "10" + ConnectionConfig.formatDate(new Date(), "yyyyMMddHHmmss") + randomDigits(6);
        Logger.info("http", sid);
        return sid;
    }

    /**
     * Each position gets an independent digit from 0 to 9, so leading zeros are kept; a count of 0
     * returns an empty string.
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
     * Joins base and path with no separator, so base "api/" and path "user/list" give
     * "api/user/list"; a slash must come from one side. The path is then cleared on reqObj before
     * serializeRequest runs in every caller.
     */
    private String buildUrl(String baseUrl, ReqObject reqObj) {
        String resolved = TextUtils.isEmpty(baseUrl) ? HttpManager.baseUrl : baseUrl;
        String url = resolved + reqObj.getUrl();
        reqObj.setUrl(null);
        Logger.info("http", url);
        return url;
    }

    /**
     * The log line shows the JSON before transformRequest. A transformed string must still parse
     * as a JSON object for the GET and multipart callers, or their parameters are silently
     * dropped.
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
     * Flattens the top-level fields of the serialized request into name=value pairs, URL-encoding
     * only the values. A nested object becomes its JSON text. For example, {"page":1,"q":"a b"}
     * gives page=1 and q=a+b in HashMap order, not field order.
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
            // Drops the trailing '&'; an object with no fields adds no '?', and a parse failure
            // above leaves the bare URL.
            if (sb.length() > 0) {
                String paramStr = sb.toString();
                url = url + "?" + paramStr.substring(0, paramStr.length() - 1);
            }
        } catch (Exception e) {
            Logger.error("http", e.getMessage());
        }
        return url;
    }

    /**
     * Executes synchronously. With status 404 the body is closed and HttpException(404, null) is
     * thrown. With status 200 "result" replaces the code, so a reply without "result" throws
     * HttpException(200, msg). An unparsable 200 body throws HttpException(200, null), and a
     * refused connection gives -2.
     */
    private final <T> T parseResponse(Call requestCall, Type type) throws HttpException {
        int code = -1;
        String msg = null;
        String responseBody = null;
        Object result = null;
        try {
            Response response = requestCall.execute();
            code = response.code();
            if (code == 200) {
                responseBody = response.body().string();
                Logger.info("http", responseBody);
                JSONObject jsonObj = new JSONObject(responseBody);
                if (!jsonObj.isNull("result")) {
                    code = jsonObj.getInt("result");
                }
                if (!jsonObj.isNull("msg")) {
                    msg = jsonObj.getString("msg");
                }
            } else {
                response.close();
            }
        } catch (ConnectException e) {
            throw new HttpException(-2, null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.toString());
            throw new HttpException(code, null);
        }
        // Session codes are broadcast before the exception is thrown, so listeners hear of them
        // even though the caller only sees HttpException.
        if (code != SUCCESS_CODE) {
            broadcastSessionError(code);
            throw new HttpException(code, msg);
        }
        // With a null or String type the raw body is returned; otherwise fastjson maps the whole
        // body, envelope fields included, onto type.
        if (type == null || type == String.class) {
            result = responseBody;
        } else {
            result = JSON.parseObject(responseBody, type);
        }
        return (T) result;
    }

    /**
     * Transport failures map to codes: connect, timeout and unknown-host errors become -2, and any
     * other IOException becomes -1. The body of a 200 reply is read on the OkHttp thread and then
     * handed to handleResponse.
     */
    private Call enqueueWithCallback(final HttpCallback<?> callback, Request request) {
        Call post = httpClient.newCall(request);
        post.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e) {
                Logger.error("http", e.getMessage());
                int status = -1;
                if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    status = -2;
                }
                notifyFailure(status, null, callback);
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        Logger.info("http", str);
                        if (callback != null) {
                            HttpManager.this.handleResponse(str, callback);
                        }
                    } else {
                        // For a non-200 status the HTTP status itself becomes the error code, with
                        // a null message, and the body is closed unread.
                        Logger.error("http", response.code() + ":" + response.message());
                        response.close();
                        notifyFailure(response.code(), null, callback);
                    }
                } catch (IOException e) {
                    // An IOException while reading the body is reported as -1, the same as a
                    // generic transport failure.
                    Logger.error("http", e.getMessage());
                    notifyFailure(-1, null, callback);
                }
            }
        });
        return post;
    }

    /**
     * Shared blocking path for every sync helper: it builds the call on httpClient and hands it to
     * parseResponse.
     */
    private final <T> T executeRequest(Request request, Type type) throws HttpException {
        return parseResponse(httpClient.newCall(request), type);
    }

    /**
     * Calls go through a client from addProgressInterceptor that reports download progress to the
     * callback via CallbackAdapter. convertResponse runs on the OkHttp worker thread; only
     * onSuccess and onFailure are posted to the main thread.
     */
    private Call enqueueResponseCallback(final ResponseCallback callback, Request request) {
        Call post = RequestBodies.addProgressInterceptor(httpClient, new CallbackAdapter(callback)).newCall(request);
        post.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e) {
                Logger.error("http", e.getMessage());
                notifyError(e, callback);
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                if (response.code() == 200) {
                    if (callback != null) {
                        Object result = callback.convertResponse(requestCall, response);
                        notifySuccess(result, callback);
                    }
                } else {
                    response.close();
                    notifyError(null, callback);
                }
            }
        });
        return post;
    }

    private Call postAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueuePost(null, reqObj, callback);
    }

    private <T> T postJsonSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostJsonSync(null, reqObj, type);
    }

    /**
     * Sent with the PUT method and a JSON body; the reply is checked and mapped by parseResponse.
     */
    private <T> T executePostJsonSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return executeRequest(new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .put(body).build(), type);
    }

    private Call patchAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return executePatchAsync(null, reqObj, callback);
    }

    /**
     * The string returned by the callback's transformRequest becomes the POST body verbatim, with
     * the JSON media type.
     */
    private Call enqueuePost(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return enqueueWithCallback(callback, new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build());
    }

    private Call putAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueuePut(null, reqObj, callback);
    }

    /**
     * Same steps as enqueuePost, but with the PATCH method.
     */
    private Call executePatchAsync(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return enqueueWithCallback(callback, new Request.Builder()
                .url(url)
                .patch(body)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build());
    }

    /**
     * Same steps as enqueuePost, but with the PUT method.
     */
    private Call enqueuePut(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, callback);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return enqueueWithCallback(callback, new Request.Builder()
                .url(url)
                .put(body)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build());
    }

    private <T> T postSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostSyncUrl(null, reqObj, type);
    }

    /**
     * Sent with the PATCH method and a JSON body; no callback is involved, so transformRequest is
     * not applied.
     */
    private <T> T executePostSyncUrl(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return executeRequest(new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .patch(body)
                .build(), type);
    }

    private Call getAsyncDefault(ReqObject reqObj, HttpCallback<?> callback) {
        return enqueueGetUrl(null, reqObj, callback);
    }

    /**
     * The callback's transformRequest runs before the fields are flattened into the query, so its
     * output decides the parameters.
     */
    private Call enqueueGetUrl(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildGetUrl(baseUrl, reqObj, callback);
        return enqueueWithCallback(callback, new Request.Builder()
                .get()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build());
    }

    public <T> T getSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executeGetSync(null, reqObj, type);
    }

    /**
     * No transform step is applied; the query comes straight from the serialized ReqObject.
     */
    public final <T> T executeGetSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildGetUrl(baseUrl, reqObj, null);
        return executeRequest(new Request.Builder()
                .get()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build(), type);
    }

    public <T> T postFormSyncDefault(ReqObject reqObj, Type type) throws HttpException {
        return executePostFormSync(null, reqObj, type);
    }

    /**
     * The body is the same JSON body with jsonMediaType used elsewhere, sent with the POST method.
     */
    public <T> T executePostFormSync(String baseUrl, ReqObject reqObj, Type type) throws HttpException {
        String url = buildUrl(baseUrl, reqObj);
        String req = serializeRequest(reqObj, null);
        RequestBody body = RequestBody.create(jsonMediaType, req);
        return executeRequest(new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .post(body)
                .build(), type);
    }

    private Call getAsyncResponseDefault(ReqObject reqObj, ResponseCallback callback) {
        // A null base falls back to baseUrl in buildUrl; no callback is passed, so no transform is
        // applied.
        String url = buildGetUrl(null, reqObj, null);
        return enqueueGetResponse(url, callback);
    }

    private Call enqueueGetWithResponse(String baseUrl, ReqObject reqObj, ResponseCallback callback) {
        String url = buildGetUrl(baseUrl, reqObj, null);
        return enqueueGetResponse(url, callback);
    }

    /**
     * No method is set on the builder, so OkHttp's default GET is used.
     */
    private Call enqueueGetResponse(String url, ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        Logger.info("http", url);
        return enqueueResponseCallback(callback, request);
    }

    /**
     * Each top-level field of the serialized CustomHeader is added with addHeader, so a field
     * named sid or machineid adds a second value instead of replacing it. A JSON failure keeps
     * only the headers added so far.
     */
    private Call enqueueGetWithHeader(String url, CustomHeader header, ProgressListener listener) throws HttpException {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId);

        String json = JSON.toJSONString(header);
        try {
            JSONObject headerJson = new JSONObject(json);
            Iterator<String> iter = headerJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object headerValue = headerJson.get(key);
                builder.addHeader(key, headerValue.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = builder.build();
        Logger.info("http", request.toString());

        // With no listener the base client is used; otherwise progress comes from the client
        // returned by addProgressInterceptor.
        OkHttpClient client = listener == null ? httpClient : RequestBodies.addProgressInterceptor(httpClient, listener);
        return client.newCall(request);
    }

    /**
     * Status 200 and 206 (partial content) both return the open response for the caller to read
     * and close. Any other status is closed and thrown as HttpException(status, null). A transport
     * failure throws with code -1 and the exception's message.
     */
    private Response executeGetWithHeader(String url, CustomHeader header) throws HttpException {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId);

        String json = JSON.toJSONString(header);
        try {
            JSONObject headerJson = new JSONObject(json);
            Iterator<String> iter = headerJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object headerValue = headerJson.get(key);
                builder.addHeader(key, headerValue.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = builder.build();
        Logger.info("http", request.toString());
        int code = -1;
        String msg = null;
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            code = response.code();
            if (code == 200) {
                return response;
            } else if (code == 206) {
                return response;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.getMessage());
            msg = e.getMessage();
        }

        throw new HttpException(code, msg);
    }

    /**
     * Only status 200 returns the open response; other statuses close it and throw with that
     * status, and exceptions throw with -1 and their message.
     */
    private Response executeGet(String url) throws HttpException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        Logger.info("http", url);
        int code = -1;
        String msg = null;
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            code = response.code();
            if (code == 200) {
                return response;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("http", e.getMessage());
            msg = e.getMessage();
            code = -1;
        }

        throw new HttpException(code, msg);
    }

    /**
     * Unlike the other GET paths, it sends no sid or machineid header; it adds a fixed access_code
     * header and a Referer header instead.
     */
    private Call enqueueAccessCodeGet(String baseUrl, ReqObject reqObj, HttpCallback<?> callback) {
        String url = buildGetUrl(baseUrl, reqObj, callback);
        return enqueueWithCallback(callback, new Request.Builder()
                .get()
                .url(url)
                .addHeader("access_code", "YOUR_ACCESS_CODE")
                .addHeader("Referer", "http://203.0.113.10:5209/app")
                .build());
    }

    private Call enqueueMultipartDefault(ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        return enqueueMultipartWithQuery(null, reqObj, fileParts, callback);
    }

    // 请求参数拼接在 URL 上，表单只携带文件
    private Call enqueueMultipartWithQuery(String baseUrl, ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        // Each file part uses RequestBody.create(null, file), so parts carry no content type; the
        // map key is the form field name. Progress reaches the callback through CallbackAdapter,
        // and completion comes through enqueueWithCallback.
        String url = buildGetUrl(baseUrl, reqObj, callback);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (fileParts != null) {
            for (String key : fileParts.keySet()) {
                File value = fileParts.get(key);
                RequestBody fileBody = RequestBody.create(null, value);
                builder.addFormDataPart(key, value.getName(), fileBody);
            }
        }
        MultipartBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBodies.createProgressRequestBody(requestBody, new CallbackAdapter(callback)))
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        return enqueueWithCallback(callback, request);
    }

    private Call enqueueMultipart(ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
        return enqueueMultipartWithUrl(null, reqObj, fileParts, callback);
    }

    /**
     * Request fields become text parts with toString values in HashMap order, followed by one file
     * part per map entry named by its key. If the serialized JSON fails to parse, the form carries
     * only the files.
     */
    private Call enqueueMultipartWithUrl(String baseUrl, ReqObject reqObj, Map<String, File> fileParts, HttpCallback<?> callback) {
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        if (fileParts != null) {
            for (String key : fileParts.keySet()) {
                File value = fileParts.get(key);
                RequestBody fileBody = RequestBody.create(null, value);
                builder.addFormDataPart(key, value.getName(), fileBody);
            }
        }
        MultipartBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBodies.createProgressRequestBody(requestBody, new CallbackAdapter(callback)))
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        return enqueueWithCallback(callback, request);
    }

    /**
     * Wraps the one file in a map under the field name "files" and reuses the multipart path that
     * also sends the request fields.
     */
    private Call enqueueSingleFile(ReqObject reqObj, File file, HttpCallback<?> callback) {
        Map<String, File> files = new HashMap<String, File>();
        files.put("files", file);
        return enqueueMultipartWithUrl(null, reqObj, files, callback);
    }

    private Call enqueueFilesPost(ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
        return enqueueFilesWithUrl(null, reqObj, files, callback);
    }

    /**
     * Every file goes under the same field name "files", so the server receives a repeated field
     * with one part per file, in list order.
     */
    private Call enqueueFilesWithUrl(String baseUrl, ReqObject reqObj, List<File> files, HttpCallback<?> callback) {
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(null, file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
        }

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBodies.createProgressRequestBody(requestBody, new CallbackAdapter(callback)))
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        return enqueueWithCallback(callback, request);
    }

    private Call enqueueFileWithProgress(ReqObject reqObj, File file, ProgressListener listener) {
        return enqueueFileWithUrlAndProgress(null, reqObj, file, listener);
    }

    private Call enqueueFilesWithProgress(ReqObject reqObj, List<File> files, ProgressListener listener) {
        return enqueueFilesWithUrlAndProgress(null, reqObj, files, listener);
    }

    /**
     * Wraps the single file in a one-element list so that one code path handles both single and
     * multiple uploads.
     */
    private Call enqueueFileWithUrlAndProgress(String baseUrl, ReqObject reqObj, File file, ProgressListener listener) {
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
     * Builds the same form as enqueueFilesWithUrl but blocks until the reply arrives. The body is
     * wrapped by createProgressRequestBody only when a listener is given, and the reply goes
     * through parseResponse.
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(null, file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
        }

        MultipartBody requestBody = builder.build();
        Request.Builder builder2 = new Request.Builder().url(url);
        // A null listener sends the plain multipart body, so no progress wrapper is created for
        // callers that do not ask for progress.
        if (listener == null) {
            builder2.post(requestBody);
        } else {
            builder2.post(RequestBodies.createProgressRequestBody(requestBody, listener));
        }
        Request request = builder2
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        return executeRequest(request, type);
    }

    /**
     * Builds the same body as executeMultipartBlocking but returns httpClient.newCall(request) directly,
     * with no callback attached and no reply parsed.
     */
    private Call enqueueFilesWithUrlAndProgress(String baseUrl, ReqObject reqObj, List<File> files, ProgressListener listener) {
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        if (files != null) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(null, file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
        }

        MultipartBody requestBody = builder.build();
        Request.Builder builder2 = new Request.Builder().url(url);
        // The progress wrapper is added only for a non-null listener; the returned Call has not
        // been started.
        if (listener == null) {
            builder2.post(requestBody);
        } else {
            builder2.post(RequestBodies.createProgressRequestBody(requestBody, listener));
        }
        Request request = builder2
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        return httpClient.newCall(request);
    }

    private Call enqueueFileRangeDefault(ReqObject reqObj, File file, long start, long end, ProgressListener listener) {
        return enqueueFileRange(null, reqObj, file, start, end, listener);
    }

    /**
     * Text parts come from the request fields, and the file part holds only the bytes
     * FileRangeBody selects from start and end. The Content-Range header is formatted from start,
     * start + end and file.length(): start 1000, end 500 and length 5000 give "bytes
     * 1000-1500/5000".
     */
    private Call enqueueFileRange(String baseUrl, ReqObject reqObj, File file, long start, long end, ProgressListener listener) {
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

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        if (file != null) {
            RequestBody fileBody = new FileRangeBody(null, file, start, end);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Range", String.format("bytes %s-%s/%s", start, start + end, file.length()))
                .post(RequestBodies.createProgressRequestBody(requestBody, listener))
                .addHeader("sid", generateSid())
                .addHeader("machineid", machineId)
                .build();
        // The Call is returned unstarted, so the upload begins only when the caller executes or
        // enqueues it.
        return httpClient.newCall(request);
    }

    /**
     * The body is read through addProgressInterceptor, so onProgress follows the bytes saved. A
     * reply code other than 200 reaches onError as an HttpException with that code and message.
     */
    private Call enqueueDownloadFile(String url, final DownloadCallback callback) {
        // No sid or machineid header is added, so the download URL must work without them.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = RequestBodies.addProgressInterceptor(httpClient, new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                callback.onProgress(bytesRead, contentLength, done);
            }
        }).newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestCall, IOException e) {
                notifyDownloadError(e, callback);
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                try {
                    if (response.code() != 200) {
                        notifyDownloadError(new HttpException(response.code(), response.message()), callback);
                        return;
                    }
                    // Creates the directory and any parents; the result is ignored, so a directory
                    // that cannot be made shows up as an IOException when the sink opens and
                    // reaches onError.
                    new File(callback.getDir()).mkdirs();
                    final File file = new File(callback.getDir(), callback.getFileName());
                    // Opening the sink truncates any existing file with the same name, so a
                    // repeated download replaces it.
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        // writeAll streams the body to disk in buffered chunks rather than holding
                        // it in memory; the progress interceptor sees each chunk as it is read.
                        sink.writeAll(response.body().source());
                    } finally {
                        // The sink is closed before onComplete is posted, so the file is flushed
                        // when the callback gets its path; a failed transfer leaves the bytes
                        // written so far on disk.
                        sink.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    notifyDownloadError(e, callback);
                } finally {
                    // Runs on every path, including the early return for non-200 status, so the
                    // response is always released.
                    response.close();
                }
            }
        });
        return call;
    }

    /**
     * error is an IOException from transport or file writing, or an HttpException carrying a
     * non-200 status and message; onError runs on the main thread.
     */
    private void notifyDownloadError(final Exception error, final DownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
