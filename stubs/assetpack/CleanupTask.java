// Stand-in for Play Core asset delivery's cleanup task (not served).
package assetpack;

public final class CleanupTask extends ExtractionTask {
    public CleanupTask(int sessionId) {
        super(sessionId);
    }
}
