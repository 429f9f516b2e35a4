package com.lc.room.common.http.request;

import f.f0;
import f.x;

import g.a0;
import g.m;
import g.m0;
import g.o;
import g.s;

import java.io.IOException;

/**
 * Counts bytes as they are read from the wrapped source and reports every read to the listener.
 */
public class ProgressResponseBody extends f0 {
  private o bufferedSource;
  private final f0 responseBody;
  private final ProgressListener listener;

  public ProgressResponseBody(f0 responseBody, ProgressListener listener) {
    this.responseBody = responseBody;
    this.listener = listener;
  }

  private m0 wrapSource(m0 source) {
    return new s(source) {

      long totalBytesRead = 0L;

      @Override
      public long V(m sink, long byteCount) throws IOException {
        long bytesRead = super.V(sink, byteCount);
        // -1 marks end of source: it adds nothing to the total and is reported as done.
        totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
        listener.update(totalBytesRead, responseBody.p0(), bytesRead == -1);
        return bytesRead;
      }
    };
  }

  @Override public long p0() {
    return responseBody.p0();
  }

  @Override public x q0() {
    return responseBody.q0();
  }

  @Override public o z0() {
    // Built once so every read goes through the same counter.
    if (null == bufferedSource) {
      bufferedSource = a0.d(wrapSource(responseBody.z0()));
    }
    return bufferedSource;
  }
}
