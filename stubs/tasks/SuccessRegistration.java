// Stand-in for Play Core's listener registration of a successful task (not served): runs the callback on its executor
// (ActionRunnable).
package tasks;

import billing.core.ActionRunnable;

import java.util.concurrent.Executor;

public final class SuccessRegistration implements TaskRegistration {
    public final Object lock = new Object();
    public SuccessCallback callback;
    private final Executor executor;

    public SuccessRegistration(Executor executor, SuccessCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onComplete(PackTask task) {
        if (task.isSuccessful()) {
            executor.execute(new ActionRunnable(this, task));
        }
    }
}
