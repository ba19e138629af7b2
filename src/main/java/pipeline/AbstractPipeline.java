/*
 * Connects a shared stream to its source on demand, reusing the live connection or atomically
 * installing a new one.
 */
package pipeline;

import io.reactivex.disposables.Disposable;

import operators.SharedStream;

import io.reactivex.flowables.ConnectableFlowable;

public abstract class AbstractPipeline<T> extends ConnectableFlowable<T> {
  /** Connects to the source once and returns the current connection. */
  public final Disposable acquire() {
    // Works only when this object is a SharedStream; otherwise the cast throws ClassCastException.
    SharedStream stream = (SharedStream) this;
    SharedStream.Connection p;

    for (;;) {
      p = (SharedStream.Connection) stream.current.get();

      if (p != null && !p.isReleased()) {
        break;
      }

      SharedStream.Connection newConnection =
          new SharedStream.Connection<>(stream.current, stream.bufferSize);
      if (stream.current.compareAndSet(p, newConnection)) {
        p = newConnection;
        break;
      }
    }

    final boolean needsConnection;
    // The plain read skips the CAS once connected; the CAS lets just one racing caller subscribe
    // p.
    needsConnection = !p.shouldConnect.get() && p.shouldConnect.compareAndSet(false, true);

    if (needsConnection) {
      stream.source.subscribe(p);
    }
    return p;
  }

}
