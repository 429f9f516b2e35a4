/*
 * Wraps another request body so that writing it reports upload progress. writeTo puts a counting
 * sink in front of the real one, the wrapped body writes through it, and the counter calls the
 * listener. Length and content type come straight from the wrapped body.
 */
package com.lc.room.common.http.request;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Okio;
import okio.Sink;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
  private final RequestBody body;
  private final ProgressListener listener;
  private BufferedSink sink;

  public ProgressRequestBody(RequestBody body, final ProgressListener listener) {
    this.body = body;
    this.listener = listener;
  }

  private Sink wrapSink(Sink sink) {
    return new ForwardingSink(sink) {
      long bytesWrites = 0L;
      long contentLength = 0L;
      long bytesSinceUpdate = 0L;

      @Override
      public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The length is fetched lazily on the first write. If the body reports -1 (unknown
        // length), the count never equals it, so done is never true and only the size threshold
        // triggers reports.
        if (0 == contentLength) {
          contentLength = ProgressRequestBody.this.contentLength();
        }
        bytesWrites += byteCount;
        bytesSinceUpdate += byteCount;
        // Reports about every 50 KB (51200 bytes), plus once at the exact end. For example, with
        // 8192 byte writes the first report comes at 57344 bytes.
        if (bytesSinceUpdate >= (50 * 1024) || bytesWrites == contentLength) {
          bytesSinceUpdate = 0L;
          listener.update(bytesWrites, contentLength, bytesWrites == contentLength);
        }
      }

    };
  }

  @Override
  public long contentLength() throws IOException {
    return body.contentLength();
  }

  @Override
  public MediaType contentType() {
    return body.contentType();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // The wrapped sink is built over each call's own sink, as a retry writes the body again.
    this.sink = Okio.buffer(wrapSink(sink));
    body.writeTo(this.sink);
    // Flushes so buffered bytes reach the real sink, and the final count is reported, before
    // writeTo returns.
    this.sink.flush();
  }

}
