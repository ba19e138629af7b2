/*
 * Relays the source, and if it completes without any value, subscribes the same observer to a
 * fallback source. A SequentialDisposable, passed downstream once, follows whichever source is
 * current, so disposing it cancels the active one.
 */
package app.fenvolio;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class SwitchIfEmptyObservable<T> extends UpstreamObservable<T, T> {

    public final ObservableSource<? extends T> other;

    public SwitchIfEmptyObservable(ObservableSource<T> source, ObservableSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        SwitchIfEmptyObserver<T> parent = new SwitchIfEmptyObserver<T>(t, other);
        // The arbiter is given downstream before the source starts, so it can be disposed at any
        // point.
        t.onSubscribe(parent.arbiter);
        source.subscribe(parent);
    }

    public static final class SwitchIfEmptyObserver<T> implements Observer<T> {
        public final Observer<? super T > downstream;
        public final ObservableSource<? extends T> other;

        public final SequentialDisposable arbiter;

        public boolean isEmpty;

        public SwitchIfEmptyObserver(Observer<? super T> downstream, ObservableSource<? extends T> other) {
            this.downstream = downstream;
            this.other = other;
            this.isEmpty = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Called for the source and later for the fallback; update swaps in the new
            // disposable.
            arbiter.update(d);
        }

        @Override
        public void onNext(T t) {
            if (isEmpty) {
                isEmpty = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onComplete() {
            // Example: the source completes with no items, so the fallback is subscribed. isEmpty
            // is already false, so the fallback's own completion, even if it is empty too, goes
            // straight downstream instead of subscribing again.
            if (isEmpty) {
                isEmpty = false;
                other.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
