/*
 * Wraps a response body so that reading it reports download progress. source wraps the original
 * source once in a counting source, and each read passes the running total and the body's length
 * to the listener.
 */
package com.lc.room.common.http.request;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Okio;
import okio.Buffer;
import okio.Source;
import okio.BufferedSource;
import okio.ForwardingSource;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
  private BufferedSource bufferedSource;
  private final ResponseBody responseBody;
  private final ProgressListener listener;

  public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
    this.responseBody = responseBody;
    this.listener = listener;
  }

  private Source wrapSource(Source source) {
    return new ForwardingSource(source) {

      long totalBytesRead = 0L;

      @Override
      public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // A read returning -1 adds nothing but still reports, with done set to true, so the
        // listener sees the end of the stream.
        totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
        // Reporting is not throttled, so the listener is called as often as the reader pulls data.
        listener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
        return bytesRead;
      }
    };
  }

  @Override public long contentLength() {
    return responseBody.contentLength();
  }

  @Override public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override public BufferedSource source() {
    // Built once and reused, so the running total spans all reads instead of restarting.
    if (null == bufferedSource) {
      bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
    }
    return bufferedSource;
  }
}
