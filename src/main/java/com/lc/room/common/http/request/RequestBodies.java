package com.lc.room.common.http.request;

import f.d0;
import f.e0;
import f.w;
import f.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Intercepter
 */
public class RequestBodies {

  public static ProgressRequestBody createProgressRequestBody(final d0 body,
      final ProgressListener listener) {
    return new ProgressRequestBody(body, listener);
  }

  /**
   * Builds a new client rather than changing the one passed in; only client.S() is taken from it.
   * Every response body is wrapped in ProgressResponseBody, so reading it reports to
   * progressListener.
   */
  public static z addProgressInterceptor(z client, final ProgressListener progressListener) {

    z.a builder = new z.a()
        .k(15, TimeUnit.SECONDS)
        .M0(200, TimeUnit.SECONDS)
        .g0(200, TimeUnit.SECONDS)
        .o(client.S())
        .i0(true);

    builder.Y().add(new w() {
      @Override
      public e0 a(w.a chain) throws IOException {
        e0 originalResponse = chain.i(chain.f());
        e0 build = originalResponse.M0()
            .b(new ProgressResponseBody(originalResponse.w0(), progressListener))
            .c();
        return build;
      }
    });

    return builder.f();
  }
}
