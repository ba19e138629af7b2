// Stand-in for Play Core asset delivery's extraction task scheduler (not served): the next task, or null when none is left.
package assetpack;

public interface TaskQueue {
    ExtractionTask next();
}
