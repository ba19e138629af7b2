/*
 * A Single operator that runs a consumer on each success value before forwarding it; errors and
 * the subscription pass straight through. If the consumer throws a non-fatal exception, downstream
 * receives that exception instead of the value.
 */
package rx.single;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public final class SingleDoOnSuccess<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Consumer<? super T> onSuccessConsumer;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccessConsumer)
    {
        this.source = source;
        this.onSuccessConsumer = onSuccessConsumer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer)
    {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    public final class DoOnSuccessObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnSuccessObserver(SingleObserver<? super T> downstream)
        {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e)
        {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // The Disposable is not wrapped, so disposal goes straight to the source.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value)
        {
            try
            {
                // The consumer runs on the thread that delivered the value, before downstream sees
                // it.
                onSuccessConsumer.accept(value);
            } catch (Throwable ex)
            {
                Exceptions.throwIfFatal(ex);
                // The return prevents a second terminal signal: downstream gets the consumer's
                // exception and never receives the value.
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

    }
}
