// Stand-in for Transport's SQLite event store (not served): its format, dropped-event record and query function.
package persistence;

import encoding.EncodingFormat;
import logging.DroppedEvent;

public interface EventStore {
    EncodingFormat DEFAULT_FORMAT = EncodingFormat.of("proto");

    void recordDropped(int count, DroppedEvent.RetryState reason, String source);

    interface Operation<T, U> {
        U apply(T input);
    }
}
