// Stand-in for Play Core asset delivery's chunk extraction task (not served).
package assetpack;

public final class ExtractTask extends ExtractionTask {
    public ExtractTask(int sessionId) {
        super(sessionId);
    }
}
