/*
 * Tells a download where to save the file and receives its progress, error or completed path.
 */
package com.lc.room.common.http.callback;

/**
 * 文件下载回调：下载到 dir 目录下的 fileName 文件。
 */
public abstract class DownloadCallback {

    /**
     * Both fixed at construction, so each download needs its own callback.
     */
    private final String dir;
    private final String fileName;

    public DownloadCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 下载进度：current 为已下载的字节数，total 为总字节数（未知时不大于 0），done 表示下载结束
     */
    public abstract void onProgress(long current, long total, boolean done);

    public abstract void onError(Exception e);

    /**
     * 下载完成，filePath 为文件的完整路径
     */
    public abstract void onComplete(String filePath);
}
