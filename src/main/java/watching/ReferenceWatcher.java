/*
 * Thin factory: each call wraps a new ReferenceSource, so every subscription to the returned
 * Observable attaches its own database listener.
 */
package watching;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Watches a database node as a stream of mapped values.
 */
public class ReferenceWatcher {
    public <T> Observable<T> observe(DatabaseReference reference, Function<DataSnapshot, T> mapper) {
        return Observable.create(new ReferenceSource<>(reference, mapper));
    }
}
