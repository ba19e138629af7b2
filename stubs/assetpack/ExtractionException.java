// Stand-in for Play Core asset delivery's extraction exception (not served): the session it belongs to, -1 for none.
package assetpack;

public final class ExtractionException extends RuntimeException {
    public final int sessionId;

    public ExtractionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }
}
