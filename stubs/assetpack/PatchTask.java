// Stand-in for Play Core asset delivery's patch task (not served).
package assetpack;

public final class PatchTask extends ExtractionTask {
    public PatchTask(int sessionId) {
        super(sessionId);
    }
}
