// Stand-in for Play Core asset delivery's slice merge task handler (not served): posts the task's state update (ActionRunnable).
package assetpack;

import billing.core.ActionRunnable;

import java.util.concurrent.Executor;

public final class MergeStateUpdater implements TaskHandler<MergeTask> {
    public final PackStateStore stateStore;
    private final Executor executor;

    public MergeStateUpdater(PackStateStore stateStore, Executor executor) {
        this.stateStore = stateStore;
        this.executor = executor;
    }

    @Override
    public void handle(MergeTask task) {
        executor.execute(new ActionRunnable(this, task));
    }
}
