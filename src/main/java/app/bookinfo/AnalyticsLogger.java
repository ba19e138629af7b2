package app.bookinfo;

import crash.CrashReporter;

import events.Analytics;

import org.json.JSONObject;

public final class AnalyticsLogger {

  /**
   * Writes the crash-log message first, then the analytics event.
   */
  public static void log(String crashMessage, String eventName, JSONObject jsonObject) {
    CrashReporter.getInstance().log(crashMessage);
    Analytics.getInstance().logEvent(eventName, jsonObject);
  }
}
