// Stand-in for Play Core's task implementation (not served): keeps the outcome and hands it to the queued listeners.
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class PackTaskImpl extends PackTask {
    public final Queue<TaskRegistration> listenerQueue = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /**
     * A second completion here overwrites the outcome, while Play Core's task rejects being
     * completed twice.
     */
    public void setResult(Object result) {
        synchronized (lock) {
            complete = true;
            this.result = result;
        }
        notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            complete = true;
            this.exception = exception;
        }
        notifyListeners();
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public PackTask addOnSuccessListener(Executor executor, SuccessCallback callback) {
        listenerQueue.add(new SuccessRegistration(executor, callback));
        notifyListeners();
        return this;
    }

    /** Once the task is complete, hands it to every queued listener. */
    public void notifyListeners() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        TaskRegistration registration;
        while ((registration = listenerQueue.poll()) != null) {
            registration.onComplete(this);
        }
    }
}
