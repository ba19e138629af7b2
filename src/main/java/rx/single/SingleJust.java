/*
 * A Single that emits one fixed value synchronously to every subscriber during subscribe.
 */
package rx.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class SingleJust<T> extends Single<T> {

    public final T value;

    public SingleJust(T value)
    {
        this.value = value;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer)
    {
        // EmptyDisposable has nothing to cancel, because onSuccess follows immediately within the
        // same call.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(value);
    }
}
