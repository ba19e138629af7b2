/*
 * Runs v_2 against a Room database whose open helper and writable database are one recording
 * proxy. Room.inMemoryDatabaseBuilder resolves NotesDb by name to the RoomCopiesTest_NotesDb_Impl
 * class below. The test checks the transaction state left after apply and then closes that
 * transaction itself; the static calls list is the proxy's only channel back to the test.
 */
package androidx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomCopiesTest {
    /** Calls that reached the database; Robolectric's SQLite has no Linux Arm build, so it is not opened. */
    static final List<String> calls = new ArrayList<>();

    @Test
    public void theRoomStepBeginsATransaction() {
        // The static list outlives a single test, so it is cleared to keep the beginTransaction
        // count to the calls made here.
        calls.clear();
        NotesDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NotesDb.class)
            .allowMainThreadQueries().build();
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();

        assertNull(new v_2(db).apply(sqlite));
        assertTrue(db.inTransaction());
        assertEquals(1, calls.stream().filter(c -> c.startsWith("beginTransaction")).count());

        db.setTransactionSuccessful();
        db.endTransaction();
        assertFalse(db.inTransaction());
    }

    abstract static class NotesDb extends RoomDatabase {
    }
}

/** What Room's compiler would generate for RoomCopiesTest.NotesDb, over a recording database. */
class RoomCopiesTest_NotesDb_Impl extends RoomCopiesTest.NotesDb {
    /**
     * Open-transaction nesting depth: each beginTransaction variant adds one, endTransaction
     * subtracts one, and inTransaction reports depth above zero.
     */
    private int depth;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Records every call by name; getWritableDatabase returns the proxy itself, and unhandled
        // methods answer false if they return boolean, else null.
        return (SupportSQLiteOpenHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SupportSQLiteOpenHelper.class, SupportSQLiteDatabase.class}, (proxy, method, args) -> {
                String name = method.getName();
                RoomCopiesTest.calls.add(name);
                if (name.startsWith("beginTransaction")) depth++;
                if (name.equals("endTransaction")) depth--;
                if (name.equals("getWritableDatabase")) return proxy;
                if (name.equals("inTransaction")) return depth > 0;
                return method.getReturnType() == boolean.class ? false : null;
            });
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this);
    }

    @Override
    public void clearAllTables() {
    }
}
