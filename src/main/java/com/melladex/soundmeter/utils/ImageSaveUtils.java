/*
 * Saves a bitmap into the DCIM folder in one of two ways, both compressing at quality 80.
 * saveImageToGallery inserts a MediaStore row and streams the image into it. It returns the
 * content URI as text, or null after removing a row it could not fill. saveImageToFile writes a
 * file directly under external storage and broadcasts a media-scan request. It returns the file
 * URI as text, or null when the file cannot be opened.
 */
package com.melladex.soundmeter.utils;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ImageSaveUtils {
    @TargetApi(29)
    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat compressFormat) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        // The MIME type follows the format name, so JPEG gives "image/jpeg" and PNG gives
        // "image/png".
        contentValues.put("mime_type", "image/" + compressFormat.name().toLowerCase());
        // Before API 29 the row carries an absolute path in _data. From API 29 on it carries
        // relative_path = DCIM and MediaStore picks the location.
        if (Build.VERSION.SDK_INT < 29) {
            contentValues.put("_data", new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(Environment.DIRECTORY_DCIM).append("/").append(fileName).toString());
        } else {
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // When the provider creates no row there is nothing to clean up, so null is returned
        // straight away.
        if (uri == null) {
            return null;
        }
        OutputStream outputStream = null;
        boolean saved = false;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream != null) {
                // saved stays false if the stream is null, the open throws FileNotFoundException,
                // or compress reports failure.
                saved = bitmap.compress(compressFormat, 80, outputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A row whose image was not written is removed, and the failure reported as null.
        if (!saved) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        return uri.toString();
    }

    public static String saveImageToFile(Context context, String fileName, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        // fileName is used as given, so it must carry any extension the caller wants.
        File dcimDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        File imageFile = new File(dcimDir, fileName);
        // DCIM is created when it does not exist yet.
        if (!dcimDir.exists()) {
            // The image file's parent is the DCIM directory itself, so this creates DCIM and any
            // missing parents.
            imageFile.getParentFile().mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(compressFormat, 80, outputStream);
            Intent intent = new Intent();
            // Asks the media scanner to index the new file so gallery apps can list it.
            intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(imageFile));
            context.sendBroadcast(intent);
            return Uri.fromFile(imageFile).toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // FileNotFoundException covers a file that cannot be created, for example when DCIM is
            // unavailable.
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
