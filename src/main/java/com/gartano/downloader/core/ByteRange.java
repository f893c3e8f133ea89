/*
 * Holds how far a download has got (start) out of total; DownloadEvents compares the two to tell
 * whether it is complete.
 */
package com.gartano.downloader.core;

import java.util.regex.Pattern;

public class ByteRange {
    // Content-Range: bytes <first>-<last>/<total>
    public static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile("bytes\\s*(\\d+)-(\\d+)/(\\d+)");

    public long start; // bytes already downloaded
    public long total;

    @Override
    public String toString() {
        return "{start=" + start + ", total=" + total + "}";
    }
}
