// Stand-in for Play Core asset delivery's extraction task base (not served): the task's session.
package assetpack;

public class ExtractionTask {
    public final int sessionId;

    public ExtractionTask(int sessionId) {
        this.sessionId = sessionId;
    }
}
