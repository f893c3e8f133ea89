/*
 * Downloads one URL into a cache file with resume support, retries failed attempts, and reports
 * each state change through the listener. run checks permission, network, an existing apk file and
 * the URL scheme, then loops: each pass calls startDownload to get a ResumableStreamWriter, pumps
 * chunks to end of stream, and on success renames the cache file to the apk file. Progress
 * persists in the data file as total then start, which startDownload reads back to send a Range
 * request. The stopped flag, checked between chunks and during retry waits, aborts with
 * StopException and keeps the files.
 */
package com.gartano.downloader.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.brivaza.base.utils.StreamPermissionUtils;
import com.gartano.downloader.DownloadEvents.DownloadListener;

import com.gartano.downloader.exceptions.RemoveException;
import com.gartano.downloader.exceptions.StopException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

public final class DownloadWorker implements Runnable {

    public DownloadListener listener;
    public Context context;
    public int retryCount;
    public String url;
    public DownloadInfo info;
    public boolean retry;
    public boolean stopped;

    /**
     * Returns a writer positioned at the resume offset, or null after setting FAIL_WAIT_TRY and a
     * message when the response is unusable; throws StopException before any I/O if stopped is
     * set.
     */
    public final ResumableStreamWriter startDownload() throws StopException, IOException {
        if (this.stopped) {
            throw new StopException();
        } else {
            DownloadInfo target = this.info;
            File cacheFile = target.cacheFile;
            File dataFile = target.dataFile;
            ByteRange localByteRange;
            // Resume is considered only when both cache and data files exist; the data file holds
            // total then start, as transferChunk writes them.
            if (cacheFile.exists() && dataFile.exists()) {
                localByteRange = new ByteRange();
                if (dataFile.exists()) {
                    DataInputStream localDataInputStream = null;
                    try {
                        localDataInputStream = new DataInputStream(new FileInputStream(dataFile));
                        localByteRange.total = localDataInputStream.readLong();
                        localByteRange.start = localDataInputStream.readLong();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        StreamPermissionUtils.INSTANCE.closeQuietly(localDataInputStream);
                    }
                }

                // The writer preallocates the cache file to total bytes, so a length that differs
                // from the saved total discards the saved progress. Example: saved total 1000 with
                // a 1000-byte cache file is kept; a 600-byte file resets both values to 0.
                if (localByteRange.total != cacheFile.length()) {
                    localByteRange.total = 0L;
                    localByteRange.start = 0L;
                }
            } else {
                localByteRange = new ByteRange();
            }

            HttpURLConnection conn = (HttpURLConnection) (new URL(this.url)).openConnection();
            conn.setInstanceFollowRedirects(true);
            long savedTotal = localByteRange.total;
            long downloadStart = localByteRange.start;
            // A Range header is sent only when both saved values are positive; otherwise leftover
            // files are deleted and the download starts at byte 0.
            if (savedTotal > 0L && downloadStart > 0L) {
                conn.setRequestProperty("Range", "bytes=" + downloadStart + "-");
            } else {
                localByteRange.total = 0L;
                localByteRange.start = 0L;
                target.dataFile.delete();
                target.cacheFile.delete();
            }

            conn.setConnectTimeout(20000);
            conn.setReadTimeout(50000);
            conn.connect();
            int code = conn.getResponseCode();
            // Any response code above 300 ends this attempt with FAIL_WAIT_TRY.
            if (code > 300) {
                target.status = DownloadStaus.FAIL_WAIT_TRY;
                target.message = "状态码错误,code=" + code;
                conn.disconnect();
                return null;
            }
            String rangeStr = conn.getHeaderField("Content-Range");
            long total;
            // Only a 206 response that carries Content-Range counts as a resume; match group 1 is
            // read as the first byte and group 3 as the full size, each becoming -1 if it does not
            // parse.
            if (code == HttpURLConnection.HTTP_PARTIAL && rangeStr != null) {
                long begin;
                ByteRange range = new ByteRange();
                Matcher matcher = ByteRange.CONTENT_RANGE_PATTERN.matcher(rangeStr);
                if (matcher.find()) {
                    String firstStr = matcher.group(1);
                    long first;
                    try {
                        first = Long.parseLong(firstStr);
                    } catch (Exception e) {
                        first = -1;
                    }
                    String sizeStr = matcher.group(3);
                    long size;
                    try {
                        size = Long.parseLong(sizeStr);
                    } catch (Exception e) {
                        size = -1;
                    }
                    range.start = first;
                    range.total = size;
                }
                total = range.total;
                begin = range.start;
                // The resume is rejected and the local files deleted unless both values are
                // positive, the size equals the saved total, and the server starts at or before
                // the saved offset. Example: saved total 1000 and start 400; a parsed first byte
                // of 400 with size 1000 passes, and writing continues at 400.
                if (total <= 0L || begin <= 0L || total != localByteRange.total || begin > downloadStart) {
                    target.dataFile.delete();
                    target.cacheFile.delete();
                    target.status = DownloadStaus.FAIL_WAIT_TRY;
                    target.message = "响应头错误，断点续传失败：" + rangeStr + ",本地文件大小：" + localByteRange;
                    conn.disconnect();
                    return null;
                }

                localByteRange.start = begin;
            } else {
                // Any other success response restarts at 0; when the length is unknown (-1), a
                // fixed fallback size becomes total, and run later truncates the file to the bytes
                // actually written.
                localByteRange.total = conn.getContentLength() == -1 ? 31457280L : conn.getContentLength();
                localByteRange.start = 0L;
            }

            // target.range is set before the stream opens so listeners see this attempt's total
            // and offset.
            target.range.total = localByteRange.total;
            target.range.start = localByteRange.start;

            try {
                InputStream in = conn.getInputStream();
                DownloadProgress progress = new DownloadProgress();
                // dataOutput starts null; transferChunk opens the data file on the first chunk.
                progress.dataOutput = null;
                progress.dataFile = dataFile;
                progress.total = localByteRange.total;
                progress.start = localByteRange.start;
                return new ResumableStreamWriter(in, cacheFile, progress);
            } catch (IOException e) {
                e.printStackTrace();
                target.status = DownloadStaus.FAIL_WAIT_TRY;
                target.message = "连接失败或者文件创建失败：" + e.getMessage();
                return null;
            }
        }
    }

    /**
     * Counts an attempt and clears retry once retryCount reaches 5, then sleeps ten 500 ms steps.
     * stopped is checked before each step, so a stop ends the wait within about half a second.
     */
    public final void waitRetry() throws StopException, InterruptedException {
        retryCount++;
        this.retry = retryCount < 5;
        int i = 10;
        while (i > 0) {
            if (stopped) {
                throw new StopException();
            }

            Thread.sleep(500L);
            i--;
        }

    }

    @Override
    public final void run() {
        RemoveException exception = null;
        StopException stopException = null;
        boolean delFiles; // 结束后是否删除缓存文件和进度文件
        ResumableStreamWriter writer = null;
        int readLength;
        // Permission is checked first; each early failure below sets FAIL, notifies the listener
        // once and clears retry.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // An existing apk file means an earlier run completed, so no request is made.
                    if (info.apkFile.exists()) { // 文件已经下载需要取消请求
                        info.status = DownloadStaus.DOWNLOADED_OLDFILE;
                        info.message = "旧apk包已存在";
                        listener.onFinished(info);
                        this.retry = false;
                        return;
                    }
                    Uri urlUri = null;
                    Uri tempUri = Uri.parse(url);
                    if (tempUri == null) {
                        urlUri = null;
                    } else if (tempUri.getScheme() == null || !tempUri.getScheme().contains("http")) {
                        urlUri = null;
                    } else {
                        urlUri = tempUri;
                    }

                    if (urlUri == null) {
                        info.status = DownloadStaus.FAIL;
                        info.message = "下载地址错误, 地址=" + url;
                        listener.onFinished(info);
                        retry = false;
                        return;
                    }
                    // A pass repeats while the previous one ended in FAIL_WAIT_TRY and retry is
                    // still set. waitRetry runs at the start of such a pass, so the retry limit is
                    // updated before the condition is checked again.
                    do {
                        // The listener's last-sample fields are reset before every pass.
                        listener.lastTime = 0L;
                        listener.lastBytes = 0L;
                        listener.lastCount = 0;
                        if (info.status == DownloadStaus.PREPARE) { // 文件准备
                            info.status = DownloadStaus.DOWNLOADING;
                            info.message = "准备下载中";
                        }
                        delFiles = true;
                        writer = null;

                        try {
                            if (info.status == DownloadStaus.FAIL_WAIT_TRY) {
                                info.message = "正在重试中...";
                                waitRetry();
                                info.status = DownloadStaus.DOWNLOADING;
                            } else {
                                info.status = DownloadStaus.DOWNLOADING;
                                info.message = "开始下载";
                            }
                            writer = startDownload();
                            // startDownload has already set status and message; continue jumps to
                            // the loop condition, so that failed pass is not reported through
                            // onFinished.
                            if (writer == null) { // 返回null，停止写入
                                if (info.status.isDownloaded()) {
                                    return;
                                }
                                continue;
                            } else {
                                // onChanged runs before and after each chunk; stopped is seen only
                                // between chunks, so a blocked read can delay a stop by up to the
                                // read timeout.
                                while (true) {
                                    listener.onChanged(info);
                                    if (stopped) {
                                        throw new StopException();
                                    }
                                    readLength = writer.transferChunk();
                                    info.range.total = writer.progress.total;
                                    info.range.start = writer.progress.start;
                                    info.message = "正在下载";
                                    listener.onChanged(info);
                                    if (readLength == -1) { // 没有内容
                                        break;
                                    }
                                }
                                // Example: with unknown length, total was the fallback size and
                                // the file was preallocated to it; after 5,000,000 bytes, start is
                                // 5,000,000 and the file is cut to that length.
                                writer.file.setLength(writer.progress.start); // 长度未知时预估的大小，截掉多余部分

                                info.status = DownloadStaus.DOWNLOADED;
                                info.message = "下载成功";
                            }
                        } catch (RemoveException e) {
                            exception = e;
                            info.status = DownloadStaus.FAIL_USER_REMOVE;
                            info.message = "用户手动移除下载任务";
                            exception.printStackTrace();
                        } catch (StopException e) {
                            stopException = e;
                            delFiles = false;
                            info.status = DownloadStaus.FAIL_USER_STOP;
                            info.message = "用户手动暂停下载任务";
                            stopException.printStackTrace();
                        } catch (IOException e) {
                            delFiles = false;
                            info.status = DownloadStaus.FAIL_WAIT_TRY;
                            info.message = "下载异常";
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            delFiles = false;
                            info.status = DownloadStaus.FAIL_WAIT_TRY;
                            info.message = "下载任务被中断";
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            delFiles = false;
                            info.status = DownloadStaus.FAIL_WAIT_TRY;
                            info.message = "没有权限";
                            e.printStackTrace();
                        } catch (Exception e) {
                            delFiles = false;
                            info.status = DownloadStaus.FAIL_WAIT_TRY;
                            info.message = "下载失败";
                            e.printStackTrace();
                        } finally {
                            // Runs on every exit from the try, including the return and continue
                            // inside it.
                            StreamPermissionUtils.INSTANCE.closeQuietly(writer);
                        }


                        if (info.status == DownloadStaus.DOWNLOADED) {
                            File apkFile = info.apkFile;
                            File cacheFile = info.cacheFile;
                            // A failed rename turns success into FAIL_WAIT_TRY while delFiles
                            // stays true, so the cache file is deleted and the next pass downloads
                            // from zero.
                            if (!cacheFile.renameTo(apkFile)) {
                                info.status = DownloadStaus.FAIL_WAIT_TRY;
                                info.message = "文件改名失败:原文件=" + cacheFile + ", 目标文件:" + apkFile;
                            }
                        }

                        if (delFiles) { // 删除文件
                            info.dataFile.delete();
                            info.cacheFile.delete();
                        }

                        Log.e("DownloadTask", "download end=" + info);
                        listener.onFinished(info);
                        // A downloaded status ends the task; any other status falls through to the
                        // loop condition.
                        if (info.status.isDownloaded()) {
                            return;
                        }
                    } while (info.status == DownloadStaus.FAIL_WAIT_TRY && retry);

                    // When the loop ends on a status that isFail() does not accept, it is forced
                    // to FAIL and reported again.
                    if (!info.status.isFail()) {
                        info.status = DownloadStaus.FAIL;
                        listener.onFinished(info);
                    }
                    return;
                } else {
                    info.status = DownloadStaus.FAIL;
                    info.message = "下载失败，没有网络，稍后重试";
                }
            } else {
                info.status = DownloadStaus.FAIL;
                info.message = "下载失败，没有网络，稍后重试";
            }

            listener.onFinished(info);
            this.retry = false;
        } else {
            info.status = DownloadStaus.FAIL;
            info.message = "下载失败，没有网络请求权限";
            listener.onFinished(info);
            this.retry = false;
        }
    }

}
