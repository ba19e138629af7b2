// Stand-in for Play Core's listener registration of any completed task (not served): runs the callback on its executor
// (ActionRunnable).
package tasks;

import billing.core.ActionRunnable;

import java.util.concurrent.Executor;

public final class CompletionRegistration implements TaskRegistration {
    public final Object lock = new Object();
    public CompleteCallback callback;
    private final Executor executor;

    public CompletionRegistration(Executor executor, CompleteCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onComplete(PackTask task) {
        executor.execute(new ActionRunnable(this, task));
    }
}
