/*
 * Mirrors one download's progress into a system notification and turns taps on that notification
 * back into download actions. onUpdate ignores events for other URLs, rebuilds the shared builder
 * for the finished, failed or running state, and posts it with the URL's hash code as its id. A
 * running notification carries a broadcast that makes NotifyBroadcast set the matching worker's
 * stopped flag. A finished one carries a broadcast that installs the file and cancels that same
 * id. equals and hashCode depend only on the URL, so two updaters for one URL compare equal.
 */
package com.gartano.downloader.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.DownloadEvents;
import com.gartano.downloader.core.ByteRange;
import com.gartano.downloader.core.DownloadInfo;
import com.gartano.downloader.core.DownloadStaus;
import com.gartano.downloader.core.DownloadWorker;
import com.gartano.downloader.storage.StorageUtils;

import java.io.File;

public final class NotifycationUpdater implements DownloadListener {

    public String url;

    public Context context;

    public NotificationManagerCompat notificationHelper;

    /**
     * The single builder is reused across updates, so settings from an earlier state, such as
     * auto-cancel or a content intent, stay in place unless a later branch overwrites them.
     */
    public NotificationCompat.Builder notificationBuilder;

    public String fileProvider;

    public NotifycationUpdater(Context context, String fileProvider, String url) {
        this.context = context;
        this.fileProvider = fileProvider;
        this.url = url;
        this.notificationHelper = NotificationManagerCompat.from(context);
        // Notification channels exist only from API 26; on older versions the channel id passed to
        // the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createNotificationChannel(
                    new NotificationChannel("download", "下载安装包", NotificationManager.IMPORTANCE_LOW));
        }
        this.notificationBuilder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download);
    }

    @Override
    public final LifecycleOwner getLifecycle() {
        return null;
    }

    @Override
    public final void onUpdate(DownloadInfo info) {

        // Events may arrive for other downloads, and this filter keeps the notification tied to
        // its own URL.
        if (!url.equals(info.url))
            return ;

        if (info.status.isDownloaded()){

            notificationBuilder.setContentTitle("下载完成");
            notificationBuilder.setContentText("下载完成，点击安装");

            Intent intent = new Intent(context, NotifyBroadcast.class);
            intent.setAction("notification_install");
            intent.putExtra("DOWNLOAD_URL", info.url);
            intent.putExtra("DEST_FILE", info.apkFile.getAbsolutePath());
            intent.putExtra("FILEPROVIDER", fileProvider);
            // The request code is the URL hash, so each URL keeps its own pending intent.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent that has the same
            // request code and action.
            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, info.url.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        } else {

            if (info.status.isFail()){

                notificationBuilder.setContentTitle("下载安装包");

                // User-removed and user-stopped failures are shown as paused; every other failure
                // gets the generic failure text.
                if(info.status == DownloadStaus.FAIL_USER_REMOVE || info.status == DownloadStaus.FAIL_USER_STOP) {
                    notificationBuilder.setContentText("下载已暂停");
                } else
                    notificationBuilder.setContentText("下载失败");

                notificationBuilder.setAutoCancel(true);

            } else {

                notificationBuilder.setAutoCancel(true);

                notificationBuilder.setContentTitle("正在下载安装包");
                notificationBuilder.setContentText("下载中，点击暂停");

                Intent intent = new Intent(context, NotifyBroadcast.class);
                intent.setAction("notification_cancelled");
                intent.putExtra("DOWNLOAD_URL", info.url);
                notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, info.url.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                ByteRange range = info.range;
                long start = range.start;
                long total = range.total;
                // The bar is indeterminate when total is not positive, so a total of 0 shows an
                // indeterminate bar. With start 500 and total 2000, the bar is a quarter full.
                notificationBuilder.setProgress((int) total, (int) start, total <= 0);
            }

        }

        // Reusing the same id on every update makes each notify replace the previous notification
        // rather than adding another one.
        int id = info.url.hashCode();

        notificationHelper.notify(id, notificationBuilder.build());
    }

    public static class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String url = intent.getStringExtra("DOWNLOAD_URL");

            if (action.equals("notification_cancelled")) {
                // This only flags the worker registered under the URL; if no worker is registered
                // for it, nothing happens.
                DownloadWorker worker = DownloadEvents.getInstance(context).workers.get(url);
                if (worker != null) {
                    worker.stopped = true;
                }
            }

            else if ("notification_install".equals(action)){

                String destfile = intent.getStringExtra("DEST_FILE");

                File file = new File(destfile);

                StorageUtils.installApk(context, intent.getStringExtra("FILEPROVIDER"), file);

                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);

                // This uses the same URL hash as onUpdate, so it removes the notification that was
                // tapped.
                notificationHelper.cancel(url.hashCode());
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {

        if (!(obj instanceof NotifycationUpdater))
            return false;

        NotifycationUpdater t = (NotifycationUpdater) obj;
        return this.url.equals(t.url);
    }

    @Override
    public final int hashCode() {
        // Appending the class name keeps this hash distinct from the bare URL string's hash while
        // staying consistent with equals, which compares only the URL.
        return (url + NotifycationUpdater.class.getSimpleName()).hashCode();
    }
}
