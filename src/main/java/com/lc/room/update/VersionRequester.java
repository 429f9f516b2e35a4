/*
 * Builds the requests for the latest app version and for a pairing code, sends them through
 * HttpManager.getAsync, and reduces each returned page to a single item for the caller's typed
 * callback. Each wrapper forwards processRequestUrl and transformResponse to the caller's callback
 * when there is one, otherwise keeping the default HttpCallback behaviour, and passes failures
 * through unchanged. download hands the URL and callback straight to HttpManager.enqueueDownload
 * and returns the okhttp Call it gives back.
 */
package com.lc.room.update;

import com.lc.room.common.http.HttpManager;
import com.lc.room.common.http.callback.DownloadCallback;
import com.lc.room.common.http.callback.HttpCallback;
import com.lc.room.transfer.entity.HxVersion;
import com.lc.room.transfer.entity.PageResult;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.request.ReqCodeList;
import com.lc.room.transfer.request.ReqVersion;

public class VersionRequester {

    public okhttp3.Call download(String url, DownloadCallback callback) {
        return HttpManager.enqueueDownload(url, callback);
    }

    /**
     * 查询服务器最新版本
     *
     * @param minVersionName 用于过滤的版本号
     * @param listener       接口回调
     */
    public void queryLatestVersion(String minVersionName, final HttpCallback<HxVersion> listener) {
        final ReqVersion requestData = new ReqVersion();
        // The installed version name goes out with a leading "+", e.g. "1.2.0" becomes "+1.2.0".
        requestData.setFilterVersion("+" + minVersionName);
        HttpManager.getAsync(requestData, new HttpCallback<PageResult<HxVersion>>() {
            @Override
            public String processRequestUrl(String requestUrl) {
                if (listener == null) {
                    return super.processRequestUrl(requestUrl);
                }
                return listener.processRequestUrl(requestUrl);
            }

            @Override
            public String transformResponse(String responseJsonStr) {
                // 有监听器，走监听器逻辑
                if (listener == null) {
                    return super.transformResponse(responseJsonStr);
                }
                return listener.transformResponse(responseJsonStr);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(PageResult<HxVersion> result) {
                // With no listener the result is dropped, while the hooks above still fall back to
                // their defaults.
                if (listener == null) {
                    return;
                }
                // The last element of the page is delivered, and it is marked forced if any
                // element in the page has forcesign "Y". Example: forcesign values [Y, N, N] leave
                // the third item with "Y", so a forced version earlier in the page still forces
                // the update. An empty or missing page delivers null, which UpdateManager treats
                // as no new version.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        if ("Y".equals(result.getData().get(i).getForcesign())) {
                            result.getData().get(result.getData().size() - 1).setForcesign("Y");
                        }
                    }
                    listener.onSuccess(result.getData().get(result.getData().size() - 1));
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * 按条件查询配对码，返回第一条结果
     */
    public void queryPairingCode(String term, final HttpCallback<PairingCode> listener) {
        ReqCodeList requestData = new ReqCodeList();
        requestData.setFilter(term);
        HttpManager.getAsync(requestData, new HttpCallback<PageResult<PairingCode>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public String processRequestUrl(String requestUrl) {
                if (listener == null) {
                    return super.processRequestUrl(requestUrl);
                }
                return listener.processRequestUrl(requestUrl);
            }

            @Override
            public String transformResponse(String responseJsonStr) {
                // 有监听器，走监听器逻辑
                if (listener == null) {
                    return super.transformResponse(responseJsonStr);
                }
                return listener.transformResponse(responseJsonStr);
            }

            @Override
            public void onSuccess(PageResult<PairingCode> reqPairingCode) {
                // Only the first matching code is delivered; an empty or missing page yields
                // onSuccess(null), and with no listener nothing is called.
                if (reqPairingCode != null && reqPairingCode.getData() != null && reqPairingCode.getData().size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(reqPairingCode.getData().get(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                }
            }
        });
    }
}
