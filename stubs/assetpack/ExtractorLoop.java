// Stand-in for Play Core asset delivery's ExtractorLoop (not served): what ActionRunnable's copy of its loop reads.
package assetpack;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLoop {
    public static final PackLogger logger = new PackLogger("ExtractorLoop");
    public final AtomicBoolean looping = new AtomicBoolean(false);
    public final TaskQueue taskQueue;
    public final PackProvider<AssetPackBridge> serviceProvider;
    public final TaskHandler<ExtractTask> extractHandler;
    public final TaskHandler<VerifyTask> verifyHandler;
    public final TaskHandler<PatchTask> patchHandler;
    public final TaskHandler<MergeTask> mergeHandler;
    public final TaskHandler<CleanupTask> cleanupHandler;
    public final TaskHandler<CompleteTask> completeHandler;

    public ExtractorLoop(TaskQueue taskQueue, PackProvider<AssetPackBridge> serviceProvider,
                         TaskHandler<ExtractTask> extractHandler, TaskHandler<VerifyTask> verifyHandler,
                         TaskHandler<PatchTask> patchHandler, TaskHandler<MergeTask> mergeHandler,
                         TaskHandler<CleanupTask> cleanupHandler, TaskHandler<CompleteTask> completeHandler) {
        this.taskQueue = taskQueue;
        this.serviceProvider = serviceProvider;
        this.extractHandler = extractHandler;
        this.verifyHandler = verifyHandler;
        this.patchHandler = patchHandler;
        this.mergeHandler = mergeHandler;
        this.cleanupHandler = cleanupHandler;
        this.completeHandler = completeHandler;
    }

    /** A failed session's tasks end here. */
    public void onTaskFailed(int sessionId, Exception e) {
        logger.error("Session %d failed: %s", sessionId, e);
    }
}
