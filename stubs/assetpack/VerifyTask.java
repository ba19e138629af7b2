// Stand-in for Play Core asset delivery's slice verification task (not served).
package assetpack;

public final class VerifyTask extends ExtractionTask {
    public VerifyTask(int sessionId) {
        super(sessionId);
    }
}
