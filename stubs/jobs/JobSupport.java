// Stand-in for kotlinx-coroutines' JobSupport with the members its inlined await reads (internal or private in the
// library), under the names the copies use.
package jobs;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;

public class JobSupport extends kotlinx.coroutines.JobSupport {

    public JobSupport(boolean active) {
        super(active);
    }

    public final Object getState() {
        return getState$kotlinx_coroutines_core();
    }

    /** 1 when this call started the job, 0 when it was already started. */
    public final int startInternal(Object state) {
        // The state argument is ignored, and -1, which kotlinx-coroutines' startInternal returns
        // to ask for a retry, never comes back.
        return start() ? 1 : 0;
    }

    /** The continuation of a coroutine awaiting a job; cancelled with the job's failure. */
    public static final class AwaitContinuation<T> extends CancellableContinuationImpl<T> {
        final JobSupport job;

        public AwaitContinuation(Continuation<? super T> delegate, JobSupport job) {
            super(delegate, 1);
            this.job = job;
        }

        @Override
        public Throwable getContinuationCancellationCause(Job parent) {
            Object state = job.getState();
            return state instanceof CompletedExceptionally
                    ? ((CompletedExceptionally) state).cause : parent.getCancellationException();
        }
    }
}
