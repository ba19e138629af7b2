// Stand-in for Firebase Storage's task scheduler (not served): callbacks run in order on one thread.
package com.google.firebase.storage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageTaskScheduler {
    private static final StorageTaskScheduler INSTANCE = new StorageTaskScheduler();
    private final Executor callbackExecutor = Executors.newSingleThreadExecutor();

    public static StorageTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleCallback(Runnable task) {
        callbackExecutor.execute(task);
    }
}
