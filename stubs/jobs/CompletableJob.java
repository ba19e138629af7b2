// Stand-in for kotlinx-coroutines' CompletableDeferredImpl (package-private in the library): a job that a call
// completes with a value.
package jobs;

import kotlinx.coroutines.Job;

public final class CompletableJob<T> extends JobSupport implements Completable {

    public CompletableJob(Job parent) {
        super(true);
        initParentJob(parent);
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }

    @Override
    public boolean complete(Object value) {
        return makeCompleting$kotlinx_coroutines_core(value);
    }
}
