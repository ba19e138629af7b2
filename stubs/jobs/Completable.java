// Stand-in for kotlinx-coroutines' CompletableDeferred, its complete only: completes a job with a value; false when
// it was already complete.
package jobs;

public interface Completable {

    boolean complete(Object value);
}
