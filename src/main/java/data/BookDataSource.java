/*
 * Wraps three Realtime Database references taken once at construction. observe gives
 * ReferenceWatcher the books reference and a SnapshotMapper, producing a stream of the node's
 * children. read turns a one-shot value listener into a blocking call by waiting on a latch and
 * rethrowing a cancellation as an exception.
 */
package data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import errors.ErrorMapper;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import watching.ReferenceWatcher;

/**
 * The Realtime Database source of the catalogue: the languages, books and contributors nodes.
 */
public class BookDataSource {
    public final FirebaseDatabase database;
    public final ErrorMapper errorMapper;
    /**
     * One watcher per data source, shared by every observe call.
     */
    public final ReferenceWatcher watcher = new ReferenceWatcher();
    public final DatabaseReference languages;
    public final DatabaseReference books;
    public final DatabaseReference contributors;

    public BookDataSource(FirebaseDatabase database, ErrorMapper errorMapper) {
        this.database = database;
        this.errorMapper = errorMapper;
        this.languages = database.getReference("languages");
        this.books = database.getReference("books");
        this.contributors = database.getReference("contributors");
    }

    /**
     * The books node's children, again after every change.
     */
    public Observable<List<DataSnapshot>> observe() {
        return watcher.observe(books, new SnapshotMapper(this));
    }

    /**
     * Reads a node once, waiting for its value; call it off the main thread when the database
     * answers there.
     */
    public DataSnapshot read(DatabaseReference ref) throws Exception {
        // One-element arrays let the anonymous listener hand values back, since the locals it
        // captures must be effectively final.
        final DataSnapshot[] result = new DataSnapshot[1];
        final DatabaseError[] failure = new DatabaseError[1];
        // A count of 1 means whichever callback fires first releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
                latch.countDown();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                failure[0] = error;
                latch.countDown();
            }
        });
        // Waits with no timeout. The countDown/await pair also makes the listener's writes to the
        // arrays visible to this thread.
        latch.await();
        if (failure[0] != null) {
            // A cancellation takes precedence and is rethrown as the DatabaseException from
            // toException.
            throw failure[0].toException();
        }
        // Reached only after onDataChange has stored the snapshot.
        return result[0];
    }
}
