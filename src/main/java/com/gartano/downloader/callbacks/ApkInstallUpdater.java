/*
 * Download listener that opens the package installer for its url's file once the status is
 * DOWNLOADED or DOWNLOADED_OLDFILE, passing fileProvider as the FileProvider authority. Its
 * lifecycle is null, so DownloadEvents never prunes it.
 */
package com.gartano.downloader.callbacks;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.core.DownloadInfo;
import com.gartano.downloader.storage.StorageUtils;

/** Hands the APK to the installer once the download is done. */
public final class ApkInstallUpdater implements DownloadListener {
    public final Context context;
    public final String fileProvider;
    public final String url;

    public ApkInstallUpdater(Context context, String fileProvider, String url) {
        this.context = context;
        this.fileProvider = fileProvider;
        this.url = url;
    }

    @Override
    public LifecycleOwner getLifecycle() {
        return null;
    }

    @Override
    public void onUpdate(DownloadInfo info) {
        if (url.equals(info.url) && info.status.isDownloaded()) {
            StorageUtils.installApk(context, fileProvider, info.apkFile);
        }
    }

    /**
     * Equality by url alone makes adding a second updater for the same url to a listener set a
     * no-op; hashCode also depends only on url.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ApkInstallUpdater && url.equals(((ApkInstallUpdater) obj).url);
    }

    @Override
    public int hashCode() {
        return (url + ApkInstallUpdater.class.getSimpleName()).hashCode();
    }
}
