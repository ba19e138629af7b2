/*
 * Records one event twice: the message as a Crashlytics log line, and the named event with its
 * JSON properties in Amplitude.
 */
package app.bookinfo;

import com.amplitude.api.Amplitude;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public final class AnalyticsLogger {

  public static void logEvent(String crashMessage, String eventName, JSONObject jsonObject) {
    FirebaseCrashlytics.getInstance().log(crashMessage);
    Amplitude.getInstance().logEvent(eventName, jsonObject);
  }
}
