package com.jalnoren.umeng;

import android.util.Log;

/**
 * Stand-in for the Umeng analytics client, whose service can't be reached here: events are logged.
 */
public final class UmengAnalytics {

    private static final UmengAnalytics instance = new UmengAnalytics();

    public static UmengAnalytics get() {
        return instance;
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        Log.d("UmengAnalytics", eventId + " " + key + "=" + value);
    }
}
