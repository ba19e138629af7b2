/*
 * Bridges a Firebase ValueEventListener into an RxJava Observable. Each subscribe call creates its
 * own listener, which runs every snapshot through the mapper and pushes the result to the emitter.
 * Removal of that listener is tied to the emitter's cancellable, so disposing the subscription
 * detaches it from the node.
 */
package watching;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Emits the mapped value of a node on every change until disposed; a cancelled listener ends the
 * stream with the database error.
 */
public class ReferenceSource<T> implements ObservableOnSubscribe<T> {
    public final DatabaseReference reference;
    public final Function<DataSnapshot, T> mapper;

    public ReferenceSource(DatabaseReference reference, Function<DataSnapshot, T> mapper) {
        this.reference = reference;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) {
        final ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A mapper exception ends the stream as an error instead of escaping from the
                // database callback.
                try {
                    emitter.onNext(mapper.apply(snapshot));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(error.toException());
            }
        };
        emitter.setCancellable(() -> reference.removeEventListener(listener));
        // The database delivers the node's current value first and then every later change.
        reference.addValueEventListener(listener);
    }
}
