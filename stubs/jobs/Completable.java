package jobs;

/** Completes a job with a value; false when it was already complete. */
public interface Completable {

    boolean complete(Object value);
}
