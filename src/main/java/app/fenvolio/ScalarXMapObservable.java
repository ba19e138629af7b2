/*
 * Maps a single fixed value to an ObservableSource at subscribe time and relays what that source
 * yields.
 */
package app.fenvolio;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import java.util.Objects;
import java.util.concurrent.Callable;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ScalarXMapObservable<T, R> extends Observable<R> {
    public final T value;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public ScalarXMapObservable(T value, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> t) {
        ObservableSource<? extends R> other;

        EmptyDisposable empty = EmptyDisposable.INSTANCE;

        try {
            // A mapper that throws or returns null ends the subscription with an error after an
            // empty disposable.
            other = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null ObservableSource");
        } catch (Throwable ex) {
            t.onSubscribe(empty);
            t.onError(ex);
            return;
        }

        // A callable source is read directly instead of being subscribed to.
        if (other instanceof Callable) {
            R zv;

            try {
                zv = ((Callable<? extends R>)other).call();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                t.onSubscribe(empty);
                t.onError(ex);
                return;
            }

            // A null result counts as an empty source: the observer completes without values.
            if (zv == null) {
                t.onSubscribe(empty);
                t.onComplete();
            } else {
                // Example: a callable yielding 5 makes run() deliver onNext(5) then onComplete,
                // unless the observer disposed sd in between.
                ScalarDisposable<R> sd = new ScalarDisposable<R>(t, zv);
                t.onSubscribe(sd);
                sd.run();
            }

        } else {
            // Any other source gets the downstream observer directly.
            other.subscribe(t);
        }
    }
}
