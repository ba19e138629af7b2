// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served): there is no messaging
// backend here, so topic subscriptions are only kept in memory and the token is made on this device.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    private String token;

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    @NonNull
    public Task<Void> subscribeToTopic(@NonNull String topic) {
        String name = topic.startsWith("/topics/") ? topic.substring(8) : topic;
        if (!TOPIC.matcher(name).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}."));
        }
        topics.add(name);
        return Tasks.forResult(null);
    }

    @NonNull
    public synchronized Task<String> getToken() {
        if (token == null) {
            // The token is a random UUID held only in memory, so each process start yields a new
            // one, whereas an FCM token persists across restarts until it is rotated or deleted.
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}
