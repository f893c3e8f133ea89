/*
 * Keeps OkHttp cookies in memory, grouped by key, and reloads them at construction from the MMKV
 * store "Cookies_Prefs". The value under each stored key is read as a comma-separated list of
 * cookie names. The value under each name is the hex text of a serialized
 * SerializableOkHttpCookies, which is decoded into a Cookie and filed in the map. get looks up
 * that map by the request host. encodeCookie produces the upper-case hex form that the constructor
 * decodes.
 */
package com.melladex.soundmeter.repo.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class PersistentCookieStore {
    public static PersistentCookieStore instance;
    /**
     * Every instance opens the same MMKV store by ID, so all instances read the same saved data.
     */
    public final MMKV cookiePrefs = MMKV.mmkvWithID("Cookies_Prefs", 0);
    /**
     * Outer key is matched against url.host() in get, and the inner map goes from cookie name to
     * cookie.
     */
    public final HashMap<String, ConcurrentHashMap<String, Cookie>> cookies;

    public PersistentCookieStore(Context context) {
        this.cookies = new HashMap<>();
        String[] allKeys = this.cookiePrefs.allKeys();
        if (allKeys != null) {
            for (String key : allKeys) {
                // A value "a,b" yields the names a and b. An empty value gives no names, and
                // TextUtils.split returns an empty array for it.
                for (String cookieName : TextUtils.split(this.cookiePrefs.getString(key, ""), ",")) {
                    String encoded = this.cookiePrefs.getString(cookieName, null);
                    if (encoded != null) {
                        // Decodes two hex characters into one byte. For example, "4F" gives 4 × 16
                        // + 15 = 79. Character.digit accepts both upper and lower case.
                        int length = encoded.length();
                        byte[] bytes = new byte[length / 2];
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            bytes[i / 2] = (byte) ((Character.digit(encoded.charAt(i), 16) << 4) + Character.digit(encoded.charAt(i + 1), 16));
                            i += 2;
                        }
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                        Cookie decodedCookies;
                        try {
                            // If one cookie fails to deserialize, the error is logged and that
                            // cookie is skipped, while loading carries on with the rest.
                            decodedCookies = ((SerializableOkHttpCookies) new ObjectInputStream(byteArrayInputStream).readObject()).getCookies();
                        } catch (IOException e) {
                            Log.d("PersistentCookieStore", "IOException in decodeCookie", e);
                            decodedCookies = null;
                        } catch (ClassNotFoundException e) {
                            Log.d("PersistentCookieStore", "ClassNotFoundException in decodeCookie", e);
                            decodedCookies = null;
                        }
                        if (decodedCookies != null) {
                            // The inner map for a key is created when that key's first cookie is
                            // decoded.
                            if (!this.cookies.containsKey(key)) {
                                this.cookies.put(key, new ConcurrentHashMap());
                            }
                            this.cookies.get(key).put(cookieName, decodedCookies);
                        }
                    }
                }
            }
        }
    }

    /**
     * The host's stored cookies that have not expired yet.
     */
    public List<Cookie> get(HttpUrl url) {
        ArrayList<Cookie> list = new ArrayList<>();
        ConcurrentHashMap<String, Cookie> hostCookies = this.cookies.get(url.host());
        if (hostCookies != null) {
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies are left out of the result but stay in the map and in the store.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    list.add(cookie);
                }
            }
        }
        return list;
    }

    public static String encodeCookie(SerializableOkHttpCookies serializableOkHttpCookies) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(byteArrayOutputStream).writeObject(serializableOkHttpCookies);
        } catch (IOException e) {
            Log.d("PersistentCookieStore", "IOException in encodeCookie", e);
            // Callers get null when serialization fails.
            return null;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        StringBuilder sb = new StringBuilder(byteArray.length * 2);
        for (byte b : byteArray) {
            // Masking maps a signed byte into 0 to 255, and values below 16 get a leading zero so
            // each byte takes exactly two characters. For example, byte -1 becomes "FF" and byte
            // 10 becomes "0A".
            int i = b & 255;
            if (i < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString().toUpperCase(Locale.US);
    }
}
