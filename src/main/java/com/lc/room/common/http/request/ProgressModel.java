/*
 * Holds one progress report (bytes so far, total length and a done flag) so that CallbackAdapter
 * can carry all three values across threads in a single Message object.
 */
package com.lc.room.common.http.request;

import java.io.Serializable;

/**
 * 上传进度
 */
public class ProgressModel implements Serializable {
  /**
   * 字节读取进度
   */
  private long currentBytes;
  /**
   * 内容长度
   */
  private long contentLength;
  /**
   * 是否完成
   */
  private boolean done;

  public ProgressModel(long currentBytes, long contentLength, boolean done) {
    this.currentBytes = currentBytes;
    this.contentLength = contentLength;
    this.done = done;
  }

  public long getContentLength() {
    return contentLength;
  }

  public long getCurrentBytes() {
    return currentBytes;
  }

  public boolean isDone() {
    return done;
  }

  public void setContentLength(long contentLength) {
    this.contentLength = contentLength;
  }

  public void setCurrentBytes(long currentBytes) {
    this.currentBytes = currentBytes;
  }

  public void setDone(boolean done) {
    this.done = done;
  }

  @Override
  public String toString() {
    // Lists all three fields, which is useful when logging reports.
    return "ProgressModel{" +
        "currentBytes=" + currentBytes +
        ", contentLength=" + contentLength +
        ", done=" + done +
        '}';
  }


}
