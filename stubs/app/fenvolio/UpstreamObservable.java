package app.fenvolio;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

/**
 * An Observable that operates on one upstream source (RxJava's AbstractObservableWithUpstream, which is
 * package-private there).
 */
abstract class UpstreamObservable<T, U> extends Observable<U> implements HasUpstreamObservableSource<T> {
    protected final ObservableSource<T> source;

    UpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource<T> source() {
        return source;
    }
}
