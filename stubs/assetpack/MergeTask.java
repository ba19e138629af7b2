// Stand-in for Play Core asset delivery's slice merge task (not served): the pack version and the status it ends in.
package assetpack;

public final class MergeTask extends ExtractionTask {
    public final String packName;
    public final long version;
    public final int status;

    public MergeTask(int sessionId, String packName, long version, int status) {
        super(sessionId);
        this.packName = packName;
        this.version = version;
        this.status = status;
    }
}
