// Stand-in for Firebase's FirebaseApp (not served): keeps the named apps of this process in memory.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final Context context;
    private final FirebaseOptions options;
    private final String name;

    private FirebaseApp(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), options, name);
        // A name already taken is replaced here, where Firebase throws IllegalStateException.
        apps.put(name, app);
        // Firebase registers only the given name; here the first named app also fills the default
        // slot, so getInstance() then succeeds.
        if (!apps.containsKey(DEFAULT_APP_NAME)) {
            apps.put(DEFAULT_APP_NAME, new FirebaseApp(app.context, options, DEFAULT_APP_NAME));
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        FirebaseApp app = apps.get(DEFAULT_APP_NAME);
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }
}
