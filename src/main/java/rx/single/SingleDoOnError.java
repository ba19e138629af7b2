/*
 * A Single operator that runs a side-effect consumer on the error signal and then forwards the
 * error. Success values and the subscription pass through unchanged. Each subscriber gets its own
 * DoOnErrorObserver wrapped around it, and that observer is subscribed to the source.
 */
package rx.single;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnError<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Consumer<? super Throwable> onErrorConsumer;

    public SingleDoOnError(SingleSource<T> source, Consumer<? super Throwable> onErrorConsumer)
    {
        this.source = source;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer)
    {
        source.subscribe(new DoOnErrorObserver(observer));
    }

    /**
     * Non-static, so it can read the enclosing operator's onErrorConsumer.
     */
    public final class DoOnErrorObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnErrorObserver(SingleObserver<? super T> downstream)
        {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable ex)
        {
            try
            {
                onErrorConsumer.accept(ex);
            } catch (Throwable ex2)
            {
                // throwIfFatal rethrows JVM-fatal errors such as VirtualMachineError. Other
                // failures are merged so downstream sees both; for example, an IOException from
                // the source and an IllegalStateException from the consumer arrive together as one
                // CompositeException.
                Exceptions.throwIfFatal(ex2);
                ex = new CompositeException(ex, ex2);
            }

            downstream.onError(ex);
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // The upstream Disposable is passed through unwrapped, so disposing downstream
            // disposes the source directly.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value)
        {
            downstream.onSuccess(value);
        }
    }
}
