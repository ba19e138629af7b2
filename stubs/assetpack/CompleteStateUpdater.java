// Stand-in for Play Core asset delivery's pack completion task handler (not served): posts the task's state update (ActionRunnable).
package assetpack;

import billing.core.ActionRunnable;

import java.util.concurrent.Executor;

public final class CompleteStateUpdater implements TaskHandler<CompleteTask> {
    public final PackStateStore stateStore;
    private final Executor executor;

    public CompleteStateUpdater(PackStateStore stateStore, Executor executor) {
        this.stateStore = stateStore;
        this.executor = executor;
    }

    @Override
    public void handle(CompleteTask task) {
        executor.execute(new ActionRunnable(this, task));
    }
}
