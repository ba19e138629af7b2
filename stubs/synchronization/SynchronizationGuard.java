// Stand-in for Transport's SynchronizationGuard (not served): its critical section.
package synchronization;

/**
 * Unlike Transport's SynchronizationGuard, this stub has no runCriticalSection method, only the
 * nested interface.
 */
public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
