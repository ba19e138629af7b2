// Stand-in for RxJava's AbstractObservableWithUpstream (package-private there): an Observable that operates on one
// upstream source.
package app.fenvolio;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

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
