package com.lc.room.common.http.request;

import f.d0;
import f.x;

import g.a0;
import g.k0;
import g.m;
import g.n;
import g.r;

import java.io.IOException;

/**
 * Passes another body through and reports bytes as they are written; length and type come from the
 * wrapped body.
 */
public class ProgressRequestBody extends d0 {
  private final d0 body;
  private final ProgressListener listener;
  private n sink;

  public ProgressRequestBody(d0 body, final ProgressListener listener) {
    this.body = body;
    this.listener = listener;
  }

  private k0 wrapSink(k0 sink) {
    return new r(sink) {
      long bytesWrites = 0L;
      long contentLength = 0L;
      long bytesSinceUpdate = 0L;

      @Override
      public void e(m source, long byteCount) throws IOException {
        super.e(source, byteCount);
        // Length is fetched on first write; 0 counts as not yet known, so a body reporting 0 is
        // asked again each time.
        if (0 == contentLength) {
          contentLength = ProgressRequestBody.this.a();
        }
        bytesWrites += byteCount;
        bytesSinceUpdate += byteCount;
        // Reports at most every 50 KiB (51200 bytes), plus once when the count reaches the length,
        // which sets done.
        if (bytesSinceUpdate >= (50 * 1024) || bytesWrites == contentLength) {
          bytesSinceUpdate = 0L;
          listener.update(bytesWrites, contentLength, bytesWrites == contentLength);
        }
      }

    };
  }

  @Override
  public long a() throws IOException {
    return body.a();
  }

  @Override
  public x b() {
    return body.b();
  }

  @Override
  public void r(n sink) throws IOException {
    // The wrapped sink is built once and reused by later calls.
    if (null == this.sink) {
      this.sink = a0.c(wrapSink(sink));
    }
    body.r(this.sink);
    this.sink.flush();
  }

}
