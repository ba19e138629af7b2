// Stand-in for kotlinx-coroutines' DisposeOnCancel (package-private in the library): disposes a handle on cancellation.
package jobs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;

public final class DisposeOnCancel implements Function1<Throwable, Unit> {
    private final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle handle) {
        this.handle = handle;
    }

    @Override
    public Unit invoke(Throwable cause) {
        handle.dispose();
        return Unit.INSTANCE;
    }
}
