/*
 * Callback for byte progress: bytes so far, total length, and whether the transfer has finished.
 */
package com.lc.room.common.http.request;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
