/*
 * Holds the state of one download: the status and message passed to listeners, the source URL,
 * three files that share one key derived from the URL, and the byte range reached so far.
 * DownloadWorker changes one instance while it downloads, and the copy constructor gives callers a
 * snapshot of it.
 */
package com.gartano.downloader.core;

import android.content.Context;

import com.gartano.downloader.storage.StorageUtils;

import java.io.File;

public class DownloadInfo {
    public DownloadStaus status = DownloadStaus.PREPARE;
    public String message = "";

    public String url = null;
    public File apkFile = null;
    public File cacheFile = null;
    public File dataFile = null;
    /**
     * Final, so copyFrom copies total and start into this object instead of sharing the other
     * instance's range.
     */
    public final ByteRange range = new ByteRange();

    public DownloadInfo(DownloadInfo info) {
        copyFrom(info);
    }

    public DownloadInfo(Context ctx, String url) {
        this.url = url;
        // The three files sit in one directory and differ only by extension: .cache receives the
        // bytes, .data stores progress, and .apk is the finished file.
        this.apkFile = new File(StorageUtils.downloadDir(ctx), StorageUtils.fileKey(url) + ".apk");
        this.cacheFile = new File(StorageUtils.downloadDir(ctx), StorageUtils.fileKey(url) + ".cache");
        this.dataFile = new File(StorageUtils.downloadDir(ctx), StorageUtils.fileKey(url) + ".data");
    }

    public final void copyFrom(DownloadInfo downloadInfo) {
        this.status = downloadInfo.status;
        this.message = downloadInfo.message;
        this.url = downloadInfo.url;
        this.apkFile = downloadInfo.apkFile;
        this.cacheFile = downloadInfo.cacheFile;
        this.dataFile = downloadInfo.dataFile;
        this.range.total = downloadInfo.range.total;
        this.range.start = downloadInfo.range.start;
    }

    @Override
    public final String toString() {
        return new StringBuilder("{staus=").append(this.status).append(", url='")
                .append(this.url).append("', data=").append(this.range).append(", messge='").append(this.message).append("'}").toString();
    }
}
