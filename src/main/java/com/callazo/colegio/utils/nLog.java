package com.callazo.colegio.utils;

import android.util.Log;

/**
 * App-wide log helper. Callers often pass a null message (a failed response's body, an
 * exception's message), which android.util.Log rejects, so the message goes through
 * String.valueOf and a null is logged as "null".
 */
public class nLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // Same null handling as d, logged at error level.
        Log.e(tag, String.valueOf(msg));
    }
}
