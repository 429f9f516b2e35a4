/*
 * The constructor fixes the slice length and checks up front that the offset can be skipped.
 * writeTo reopens the file each time, skips to the offset and writes exactly that length, so the
 * same body can be written more than once.
 */
package com.lc.room.common.http.request;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Okio;
import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Body over one slice of a file, starting at offset and covering at most contentLength bytes. Each
 * writeTo opens its own stream over the slice and closes it once it finishes.
 */
public class FileRangeBody extends RequestBody {

  private InputStream inputStream;
  private File file;
  private long offset;
  private MediaType contentType;
  private long contentLength;

  public FileRangeBody(MediaType contentType, File file, long offset, long contentLength) {
    try {
      // The length is capped at what remains after the offset. For example, a 1000 byte file with
      // offset 800 and contentLength 500 gives 200.
      this.contentLength = Math.min(file.length() - offset, contentLength);
      this.contentType = contentType;
      this.file = file;
      this.offset = offset;
      // This stream is opened only to walk past the offset early, so a file that cannot be opened
      // or skipped fails at construction rather than mid-request. The stream is closed right
      // after.
      InputStream is = new FileInputStream(file);

      long skipped;
      while (offset > 0) {
        skipped = is.skip(offset);
        if (skipped == -1) {
          throw new RuntimeException(file + ": " + "unexpected EOF");
        }
        offset -= skipped;
      }
      is.close();
    } catch (Exception e) {
      // Any failure here, including the EOF check, is rethrown unchecked with the file path
      // prefixed to the message.
      throw new RuntimeException(file + e.getMessage());
    }
  }

  @Override
  public long contentLength() throws IOException {
    return contentLength;
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    inputStream = new FileInputStream(file);
    try {
      long remaining = offset;
      while (remaining > 0) {
        long skipped = inputStream.skip(remaining);
        if (skipped == -1) {
          throw new IOException(file + ": " + "unexpected EOF");
        }
        remaining -= skipped;
      }
      // Copies exactly contentLength bytes, starting from the position reached by the skip.
      sink.write(Okio.source(inputStream), contentLength);
    } finally {
      inputStream.close();
    }
  }
}
