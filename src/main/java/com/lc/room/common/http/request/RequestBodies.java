package com.lc.room.common.http.request;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Intercepter
 */
public class RequestBodies {

  public static ProgressRequestBody createProgressRequestBody(final RequestBody body,
      final ProgressListener listener) {
    return new ProgressRequestBody(body, listener);
  }

  /**
   * Builds a new client rather than changing the one passed in; only client.cache() is taken from it.
   * Every response body is wrapped in ProgressResponseBody, so reading it reports to
   * progressListener.
   */
  public static OkHttpClient addProgressInterceptor(OkHttpClient client, final ProgressListener progressListener) {

    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(200, TimeUnit.SECONDS)
        .writeTimeout(200, TimeUnit.SECONDS)
        .cache(client.cache())
        .retryOnConnectionFailure(true);

    builder.interceptors().add(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Response build = originalResponse.newBuilder()
            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
            .build();
        return build;
      }
    });

    return builder.build();
  }
}
