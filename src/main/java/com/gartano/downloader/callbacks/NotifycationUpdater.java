package com.gartano.downloader.callbacks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.p_2;
import androidx.core.view.c_2;
import androidx.lifecycle.v_2;

import com.gartano.downloader.core.ByteRange;
import com.gartano.downloader.core.DownloadInfo;
import com.gartano.downloader.core.DownloadStaus;
import com.gartano.downloader.core.DownloadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import k4.a_2;

import w.i_2;
import w.l_2;
import w.m_2;
import w.n;
import w.q;

import y2.DownloadEvents;
import z2.DownloadListener;
import a3.StorageUtils;

public final class NotifycationUpdater implements DownloadListener {

    public String url;

    public Context context;

    public n notificationHelper;

    public m_2 notificationBuilder;

    public String fileProvider;

    @Override
    public final v_2 getLifecycle() {
        return null;
    }

    @Override
    public final void onUpdate(DownloadInfo info) {

        if (!url.equals(info.url))
            return ;

        if (info.status.isDownloaded()){

            notificationBuilder.e = "下载完成";
            notificationBuilder.f = "下载完成，点击安装";

            Intent intent = new Intent(context, NotifyBroadcast.class);
            intent.setAction("notification_install");
            intent.putExtra("DOWNLOAD_URL", info.url);
            intent.putExtra("DEST_FILE", info.apkFile.getAbsolutePath());
            intent.putExtra("FILEPROVIDER", fileProvider);
            notificationBuilder.g = PendingIntent.getBroadcast(context, 0, intent, 0);

        } else {

            if (info.status.isFail()){

                notificationBuilder.e = "下载安装包";

                if(info.status == DownloadStaus.FAIL_USER_REMOVE || info.status == DownloadStaus.FAIL_USER_STOP) {
                    notificationBuilder.f = "下载已暂停";
                } else
                    notificationBuilder.f = "下载失败";

                notificationBuilder.p.flags |= Notification.FLAG_AUTO_CANCEL;

            } else {

                notificationBuilder.p.flags |= Notification.FLAG_AUTO_CANCEL;

                notificationBuilder.e = "正在下载安装包";
                notificationBuilder.f = "下载中，点击暂停";

                Intent intent = new Intent(context, NotifyBroadcast.class);
                intent.setAction("notification_cancelled");
                intent.putExtra("DOWNLOAD_URL", info.url);
                notificationBuilder.g = PendingIntent.getBroadcast(context, 0, intent, 0);

                ByteRange range = info.range;
                long start = range.start;
                long end = range.end;
                notificationBuilder.j = (int) start;
                notificationBuilder.k = (int) end;
                notificationBuilder.l = end > start;
            }

        }

        int id = info.url.hashCode();

        // Assemble the platform notification from the compat builder state
        Bundle legacyExtras = new Bundle();
        int sdkInt = Build.VERSION.SDK_INT;
        Context builderContext = notificationBuilder.a;
        String channelId = notificationBuilder.n;
        Notification.Builder builder;
        if (sdkInt >= 26) {
            builder = i_2.b(builderContext, channelId);
        } else {
            builder = new Notification.Builder(builderContext);
        }
        Notification base = notificationBuilder.p;
        builder.setWhen(base.when).setSmallIcon(base.icon, base.iconLevel).setContent(base.contentView)
                .setTicker(base.tickerText, null).setVibrate(base.vibrate)
                .setLights(base.ledARGB, base.ledOnMS, base.ledOffMS)
                .setOngoing((base.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((base.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((base.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(base.defaults)
                .setContentTitle(notificationBuilder.e).setContentText(notificationBuilder.f)
                .setContentInfo(null).setContentIntent(notificationBuilder.g).setDeleteIntent(base.deleteIntent)
                .setFullScreenIntent(null, (base.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0)
                .setProgress(notificationBuilder.j, notificationBuilder.k, notificationBuilder.l);
        builder.setSubText(null).setUsesChronometer(false).setPriority(notificationBuilder.h);
        for (l_2 action : notificationBuilder.b) {
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(null, null, null);
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            if (sdkInt >= 24) {
                g0.d_2.f(actionBuilder);
            }
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (sdkInt >= 28) {
                p_2.o(actionBuilder);
            }
            if (sdkInt >= 29) {
                a_2.a(actionBuilder);
            }
            if (sdkInt >= 31) {
                c_2.f(actionBuilder);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        Bundle builderExtras = notificationBuilder.m;
        if (builderExtras != null) {
            legacyExtras.putAll(builderExtras);
        }
        builder.setShowWhen(notificationBuilder.i);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null)
                .setSound(base.sound, base.audioAttributes);
        ArrayList people = notificationBuilder.q;
        ArrayList<q> persons = notificationBuilder.c;
        if (sdkInt < 28) {
            ArrayList<String> personUris;
            if (persons == null) {
                personUris = null;
            } else {
                personUris = new ArrayList<>(persons.size());
                for (q person : persons) {
                    String uri = person.c;
                    if (uri == null) {
                        CharSequence name = person.a;
                        if (name != null) {
                            uri = "name:" + name;
                        } else {
                            uri = "";
                        }
                    }
                    personUris.add(uri);
                }
            }
            if (personUris != null) {
                if (people == null) {
                    people = personUris;
                } else {
                    int capacity = people.size() + personUris.size();
                    o.c_2 merged = new o.c_2<>(capacity);
                    merged.addAll(personUris);
                    merged.addAll(people);
                    people = new ArrayList<>(merged);
                }
            }
        }
        if (people != null && !people.isEmpty()) {
            Iterator iterator = people.iterator();
            while (iterator.hasNext()) {
                builder.addPerson((String) iterator.next());
            }
        }
        ArrayList<l_2> invisibleActions = notificationBuilder.d;
        if (invisibleActions.size() > 0) {
            if (notificationBuilder.m == null) {
                notificationBuilder.m = new Bundle();
            }
            Bundle carExtensions = notificationBuilder.m.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle actionsBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                Bundle actionBundle = new Bundle();
                actionBundle.putInt("icon", 0);
                actionBundle.putCharSequence("title", null);
                actionBundle.putParcelable("actionIntent", null);
                Bundle actionExtras = new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBundle.putBundle("extras", actionExtras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", false);
                actionBundle.putInt("semanticAction", 0);
                actionsBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", actionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle);
            if (notificationBuilder.m == null) {
                notificationBuilder.m = new Bundle();
            }
            notificationBuilder.m.putBundle("android.car.EXTENSIONS", carExtensions);
            legacyExtras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        if (sdkInt >= 24) {
            g0.d_2.g(builder.setExtras(notificationBuilder.m));
        }
        if (sdkInt >= 26) {
            i_2.g(i_2.n(i_2.m(i_2.k(i_2.a(builder)))));
            if (!TextUtils.isEmpty(channelId)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdkInt >= 28) {
            for (q person : persons) {
                p_2.p(builder, q.a_2.b(person));
            }
        }
        if (sdkInt >= 29) {
            a_2.c(builder, notificationBuilder.o);
            a_2.b(builder);
        }

        Notification notification;
        if (sdkInt >= 26) {
            notification = builder.build();
        } else if (sdkInt >= 24) {
            notification = builder.build();
        } else {
            builder.setExtras(legacyExtras);
            notification = builder.build();
        }

        BaseBundle extras = notification.extras;
        NotificationManager notificationManager = notificationHelper.b;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Hand the notification to the side channel and clear the direct one
            String packageName = notificationHelper.a.getPackageName();
            n.a_2 task = new n.a_2(packageName, id, notification);
            synchronized (n.f) {
                if (n.g == null) {
                    Context applicationContext = notificationHelper.a.getApplicationContext();
                    n.g = new n.c_2(applicationContext);
                }
                n.g.b.obtainMessage(0, task).sendToTarget();
            }
            notificationManager.cancel(null, id);
        } else {
            notificationManager.notify(null, id, notification);
        }
    }

    public static class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String url = intent.getStringExtra("DOWNLOAD_URL");

            if (action.equals("notification_cancelled")) {
                DownloadWorker worker = DownloadEvents.getInstance(context).workers.get(url);
                if (worker != null) {
                    worker.stopped = true;
                }
            }

            else if ("notification_install".equals(action)){

                String destfile = intent.getStringExtra("DEST_FILE");

                File file = new File(destfile);

                StorageUtils.installApk(context, intent.getStringExtra("FILEPROVIDER"), file);

                n notificationHelper = new n(context);

                NotificationManager notificationManager = notificationHelper.b;

                notificationManager.cancel(url.hashCode());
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
        return (url + NotifycationUpdater.class.getSimpleName()).hashCode();
    }
}
