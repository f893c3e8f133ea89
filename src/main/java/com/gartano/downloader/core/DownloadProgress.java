/*
 * Byte range plus the file being written and its random-access handle; close does nothing when no
 * handle was opened.
 */
package com.gartano.downloader.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadProgress extends ByteRange implements Closeable {
    public RandomAccessFile dataOutput;
    public File dataFile;

    @Override
    public void close() throws IOException {
        if (dataOutput != null) {
            dataOutput.close();
        }
    }
}
