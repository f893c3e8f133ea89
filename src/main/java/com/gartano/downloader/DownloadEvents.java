/*
 * Starts downloads on their own threads and relays their progress to listeners keyed by url.
 * download builds a DownloadWorker, records it in workers so another call for the same url is
 * ignored, and drops it when run returns or throws. The worker reports through the inner
 * DownloadListener, which throttles progress before calling dispatch. dispatch posts a new
 * DownloadInfo to the main looper, where listeners whose lifecycle is destroyed are removed and
 * the rest get onUpdate.
 */
package com.gartano.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.core.DownloadInfo;
import com.gartano.downloader.core.DownloadWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Download manager: one worker thread per url, updates fanned out to that url's listeners on the main thread. */
public final class DownloadEvents {

    private static DownloadEvents instance;

    public final Context context;
    /**
     * Concurrent because each download thread removes its own entry while callers check and add
     * from other threads.
     */
    public final Map<String, DownloadWorker> workers = new ConcurrentHashMap<>();
    private final Map<String, Set<com.gartano.downloader.callbacks.DownloadListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadEvents(Context context) {
        this.context = context;
    }

    /**
     * Only the application context is kept, so the singleton never holds an Activity passed by the
     * first caller.
     */
    public static synchronized DownloadEvents getInstance(Context ctx) {
        if (instance == null) {
            instance = new DownloadEvents(ctx.getApplicationContext());
        }
        return instance;
    }

    public void addListener(String url, com.gartano.downloader.callbacks.DownloadListener listener) {
        Set<com.gartano.downloader.callbacks.DownloadListener> set = listeners.get(url);
        if (set == null) {
            // LinkedHashSet keeps notification in the order listeners were added, and a listener
            // equal to one already present is stored once.
            set = new LinkedHashSet<>();
            listeners.put(url, set);
        }
        set.add(listener);
    }

    /** Starts the download unless one is running; a stopped download resumes from the bytes on disk. */
    public void download(String url) {
        // A url with a live worker is ignored, so repeated calls do not start parallel downloads
        // of it.
        if (workers.containsKey(url)) {
            return;
        }
        final DownloadWorker worker = new DownloadWorker();
        worker.listener = new DownloadListener();
        worker.context = context;
        worker.url = url;
        worker.info = new DownloadInfo(context, url);
        worker.retry = true;
        workers.put(url, worker);
        new Thread(() -> {
            try {
                worker.run();
            } finally {
                // The two-argument remove drops the entry only if it is still this worker, leaving
                // a newer worker under the same url alone.
                workers.remove(url, worker);
            }
        }, "download").start();
    }

    private void dispatch(DownloadInfo info) {
        // A new DownloadInfo built from info is posted rather than info itself, which the worker
        // thread goes on using.
        final DownloadInfo snapshot = new DownloadInfo(info);
        handler.post(() -> {
            Set<com.gartano.downloader.callbacks.DownloadListener> set = listeners.get(snapshot.url);
            if (set == null) {
                return;
            }
            // Iterates over a copy because destroyed listeners are removed from set inside the
            // loop.
            for (com.gartano.downloader.callbacks.DownloadListener l : new ArrayList<>(set)) {
                LifecycleOwner owner = l.getLifecycle();
                // A listener with a null owner is never pruned here.
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    set.remove(l);
                    continue;
                }
                l.onUpdate(snapshot);
            }
        });
    }

    /** Worker callback (worker thread); progress is passed on at most every 300 ms, and when complete. */
    public final class DownloadListener {
        public long lastTime;
        public long lastBytes;
        public int lastCount;

        public void onChanged(DownloadInfo info) {
            long now = System.currentTimeMillis();
            // Skips when an update already went out, the download is unfinished (start below
            // total), and either under 300 ms passed or no bytes arrived; e.g. lastTime 1000, now
            // 1200, start 5000 vs lastBytes 4000 is skipped, while now 1350 is sent.
            if (lastCount > 0 && info.range.start < info.range.total && (now - lastTime < 300 || info.range.start == lastBytes)) {
                return;
            }
            lastTime = now;
            lastBytes = info.range.start;
            lastCount++;
            dispatch(info);
        }

        /**
         * Finishing states are never throttled.
         */
        public void onFinished(DownloadInfo info) {
            dispatch(info);
        }
    }
}
