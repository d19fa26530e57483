/*
 * Forwards debug messages to android.util.Log under the given tag.
 */
package com.jalnoren.utils;

import android.util.Log;

public final class BBLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
