/*
 * Rebuilds the remote-config defaults map from the app's defaults XML, applies the caller's
 * overrides on top and installs the result with setDefaultsAsync.
 */
package io.syvotec.android;

import android.content.res.XmlResourceParser;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;


import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** Test support: the app's remote-config defaults with some values changed. */
public final class RemoteConfigValues {
    private RemoteConfigValues() {
    }

    public static void set(String... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        try {
            XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources()
                    .getXml(R.xml.firebase_remote_config_defaults);
            String tag = null;
            String key = null;
            // Tracks the latest start tag: text under a key tag becomes the pending key and text
            // under a value tag is stored for it, so each key must come before its value.
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, xml.getText());
                }
            }
        } catch (Exception e) {
            // Any parse or resource failure becomes an unchecked exception, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        // Arguments come as key, value pairs; an odd count makes the last i + 1 step past the end
        // and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }
}
