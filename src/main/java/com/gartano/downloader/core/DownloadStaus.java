/*
 * States of a download; isFail covers FAIL and the two user-caused failures, and isDownloaded both
 * finished states, which ApkInstallUpdater checks.
 */
package com.gartano.downloader.core;

public enum DownloadStaus {
    PREPARE, DOWNLOADING, DOWNLOADED, DOWNLOADED_OLDFILE, FAIL, FAIL_WAIT_TRY, FAIL_USER_REMOVE, FAIL_USER_STOP;

    // FAIL_WAIT_TRY is still running (waiting for a retry)
    public boolean isFail() {
        return this == FAIL || this == FAIL_USER_REMOVE || this == FAIL_USER_STOP;
    }

    public boolean isDownloaded() {
        return this == DOWNLOADED || this == DOWNLOADED_OLDFILE;
    }
}
