// Stand-in for Play Core asset delivery's extraction task handlers (not served): one task of its kind each call.
package assetpack;

public interface TaskHandler<T extends ExtractionTask> {
    void handle(T task);
}
