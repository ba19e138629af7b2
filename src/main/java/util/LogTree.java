/*
 * Forwards every Timber call to Log.println at the same priority, and uses "Tools" as the tag when
 * Timber supplies none.
 */
package util;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's Timber tree: every message goes to the Android log.
 */
public class LogTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "Tools" : tag, message);
    }
}
