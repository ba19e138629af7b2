// Stand-in for SafeDK's instrumentation logger (not served): writes to the log.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
