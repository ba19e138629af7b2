/*
 * Applies a mapping function to each upstream value before passing it on. It is built on RxJava's
 * fuseable observer base, so a fused queue can also be read through poll().
 */
package app.fenvolio;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import java.util.Objects;
import io.reactivex.internal.observers.BasicFuseableObserver;

public final class ObservableMap<T, U> extends UpstreamObservable<T, U> {
    public final Function<? super T, ? extends U> mapper;

    public ObservableMap(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        source.subscribe(new MapObserver<T, U>(t, mapper));
    }

    public static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        public final Function<? super T, ? extends U> mapper;

        public MapObserver(Observer<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In fused mode onNext carries no value; it only tells downstream to pull, and poll()
            // applies the mapper.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                // A throwing or null-returning mapper stops the stream: upstream is disposed, the
                // error goes downstream, and done blocks later values.
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }
            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            // Fusion is refused across a thread boundary, so the mapper does not move to the
            // consumer's thread.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T t = qd.poll();
            // A null from the queue means no item right now and is passed on as null.
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
}
