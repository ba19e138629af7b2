/*
 * Lets one ready value reach an observer, either pushed by run() or pulled by a synchronously
 * fused consumer, with the atomic integer itself holding the state.
 */
package app.fenvolio;

import io.reactivex.Observer;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.internal.fuseable.QueueDisposable;

/**
 * Emits a single value to the downstream observer, either directly through run() or through synchronous fusion.
 * States: 0 ready, 1 fused, 2 emitting, 3 done or disposed.
 */
public final class ScalarDisposable<T> extends AtomicInteger implements QueueDisposable<T>, Runnable {

    public final Observer<? super T> downstream;
    public final T value;

    public ScalarDisposable(Observer<? super T> downstream, T value) {
        this.downstream = downstream;
        this.value = value;
    }

    @Override
    public boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        lazySet(3);
    }

    @Override
    public void dispose() {
        set(3);
    }

    @Override
    public boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(int fuseMode) {
        // 同步
        if ((fuseMode & 1) != 0) {
            // Only synchronous fusion is accepted. After it, isEmpty is false and the consumer
            // takes the value through poll(), while run() does nothing because the state is no
            // longer 0.
            lazySet(1);
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public T poll() throws Exception {
        if (get() == 1) {
            // The value is handed out once; the next poll returns null.
            lazySet(3);
            return value;
        }
        return null;
    }

    @Override
    public void run() {
        // The compare-and-set to 2 lets only one run() emit.
        if (get() == 0 && compareAndSet(0, 2)) {
            downstream.onNext(value);
            // If dispose() ran during onNext the state is 3, so onComplete is skipped.
            if (get() == 2) {
                lazySet(3);
                downstream.onComplete();
            }
        }
    }
}
