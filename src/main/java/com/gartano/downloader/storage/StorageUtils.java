/*
 * Static helpers for the downloader: a cache folder for files, a file name derived from the url,
 * and handing an APK to the installer.
 */
package com.gartano.downloader.storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StorageUtils {

    /** &lt;external cache or cache&gt;/download */
    public static File downloadDir(Context ctx) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback.
        File root = ctx.getExternalCacheDir();
        File dir = new File(root != null ? root : ctx.getCacheDir(), "download");
        dir.mkdirs();
        return dir;
    }

    /** md5 of the url, used as the file name */
    public static String fileKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive and %032x pads with leading zeros, so the name is
            // always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static void installApk(Context ctx, String authority, File file) {
        Uri uri = FileProvider.getUriForFile(ctx, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets it
        // open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
