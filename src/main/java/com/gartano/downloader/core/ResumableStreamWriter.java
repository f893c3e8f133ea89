/*
 * Copies an HTTP body into the cache file at a resume offset and saves the offset after every
 * chunk. The constructor preallocates the file to the expected total and seeks to progress.start;
 * each transferChunk call writes one buffer and rewrites the data file with total then start, the
 * format DownloadWorker reads on resume.
 */
package com.gartano.downloader.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import com.brivaza.base.utils.StreamPermissionUtils;

public final class ResumableStreamWriter implements Closeable {
    public final InputStream input;
    public final DownloadProgress progress;
    public final RandomAccessFile file;
    public final byte[] buffer = new byte[8192];

    public ResumableStreamWriter(InputStream input, File output, DownloadProgress progress) throws IOException {
        this.input = input;
        this.progress = progress;
        file = new RandomAccessFile(output, "rw");
        // Preallocation is skipped for a total of 0 or Long.MAX_VALUE; otherwise the file length
        // equals total, which DownloadWorker compares with the saved total.
        if (progress.total != 0 && progress.total != Long.MAX_VALUE) {
            file.setLength(progress.total);
        }
        file.seek(progress.start);
    }

    public final int transferChunk() throws IOException {
        int read = input.read(buffer);
        if (read != -1) {
            file.write(buffer, 0, read);
            progress.start += read;
            // 把总大小和已下载位置写入进度文件
            if (progress.dataOutput == null) {
                progress.dataOutput = new RandomAccessFile(progress.dataFile, "rw");
            }
            // Seeking to 0 on each write keeps the data file at two longs, overwritten in place.
            progress.dataOutput.seek(0L);
            progress.dataOutput.writeLong(progress.total);
            progress.dataOutput.writeLong(progress.start);
        }
        return read;
    }

    @Override
    public final void close() {
        StreamPermissionUtils.INSTANCE.closeQuietly(input);
        StreamPermissionUtils.INSTANCE.closeQuietly(file);
        StreamPermissionUtils.INSTANCE.closeQuietly(progress);
    }
}
