package com.jalnoren.analytics;

import android.util.Log;

/**
 * Stand-in for the Aiolos analytics client, whose service can't be reached here: events are logged.
 */
public final class AiolosAnalytics {

    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.d("AiolosAnalytics", eventId + " " + key + "=" + value);
    }
}
