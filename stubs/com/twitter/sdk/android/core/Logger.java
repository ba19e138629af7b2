// Stand-in for Twitter Kit's Logger (not served).
package com.twitter.sdk.android.core;

public interface Logger {
    boolean isLoggable(int priority);
}
