// Stand-in for kotlinx-coroutines' ResumeAwaitOnCompletion (package-private in the library): resumes the awaiting
// continuation with the job's value or failure.
package jobs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

public final class ResumeAwaitOnCompletion<T> implements Function1<Throwable, Unit> {
    private final CancellableContinuationImpl<? super T> continuation;

    public ResumeAwaitOnCompletion(CancellableContinuationImpl<? super T> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(Throwable cause) {
        // Works only with a JobSupport.AwaitContinuation, from which it reads the job; the
        // library's handler holds the job itself.
        Object state = ((JobSupport.AwaitContinuation<?>) continuation).job.getState();
        continuation.resumeWith(state instanceof CompletedExceptionally
                ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : JobSupportKt.unboxState(state));
        return Unit.INSTANCE;
    }
}
