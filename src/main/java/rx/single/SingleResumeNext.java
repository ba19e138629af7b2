/*
 * A Single operator that, when the source fails, asks nextFunction for a fallback SingleSource
 * built from the error and continues with it, so downstream sees the fallback's result instead of
 * the first error. ResumeNextObserver keeps the current upstream Disposable in its own
 * AtomicReference and is itself the Disposable that downstream receives, so one dispose call
 * reaches whichever source is active. If nextFunction throws or returns null, downstream gets a
 * CompositeException holding both errors.
 */
package rx.single;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.observers.ResumeSingleObserver;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeNext<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction;

    public SingleResumeNext(SingleSource<? extends T> source,
                            Function<? super Throwable, ? extends  SingleSource<? extends T>> nextFunction)
    {
        this.source = source;
        this.nextFunction = nextFunction;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer)
    {
        // Each subscriber gets its own observer. nextFunction is called at most once per
        // subscription, because errors from the fallback go straight downstream through
        // ResumeSingleObserver.
        source.subscribe(new ResumeNextObserver<>(observer, nextFunction));
    }

    /**
     * Static, so nextFunction is passed into the constructor. Extending AtomicReference makes this
     * object the holder of the current upstream Disposable.
     */
    public static final class ResumeNextObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction;

        public ResumeNextObserver(SingleObserver<? super T> downstream,
                                  Function<? super Throwable, ? extends SingleSource<? extends T>> nextFunction)
        {
            this.downstream = downstream;
            this.nextFunction = nextFunction;
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // downstream.onSubscribe runs only when DisposableHelper.setOnce returns true. It receives
            // this observer, not d.
            if(DisposableHelper.setOnce(this, d))
            {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t)
        {
            // Success from the first source goes straight through, and nextFunction is not called.
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e)
        {
            SingleSource<? extends T> source;

            try {
                // Objects.requireNonNull turns a null fallback into a NullPointerException, which
                // the catch below reports like any other failure of nextFunction.
                source = Objects.requireNonNull(nextFunction.apply(e),
                        "The nextFunction returned a null SingleSource.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the source error and the function's failure are kept; a fatal one has
                // already been rethrown by throwIfFatal.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Reached only with a non-null fallback. It is subscribed with a
            // ResumeSingleObserver built from this observer and downstream.
            source.subscribe(new ResumeSingleObserver<>(this, downstream));
        }

        @Override
        public void dispose()
        {
            // Stores the disposed marker and disposes whichever upstream was held, whether the
            // first source or the fallback.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed()
        {
            // Returns true only once dispose has stored the disposed marker; a live upstream in
            // the reference reads as not disposed.
            return DisposableHelper.isDisposed(get());
        }

    }
}
