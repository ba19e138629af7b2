// Stand-in for Transport's LogEventDropped (not served): why events were dropped.
package logging;

public final class DroppedEvent {
    private DroppedEvent() {
    }

    public enum RetryState {
        MAX_RETRIES_REACHED
    }
}
