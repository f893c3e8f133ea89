// Stand-in for the Umeng analytics SDK: records page and event calls in this process and sends
// nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Recorded events as "name" followed by their values, newest last. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId + " " + map);
    }
}
