/*
 * Built only through forSuccess or forFailure, so at most one of value and exception is set; a
 * success with a null value has both fields null.
 */
package state;

/**
 * The state a view model publishes: a value on success, or the exception on failure.
 */
public class ViewState {
    public final Object value;
    public final Exception exception;

    private ViewState(Object value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    public static ViewState forSuccess(Object value) {
        return new ViewState(value, null);
    }

    public static ViewState forFailure(Exception exception) {
        return new ViewState(null, exception);
    }
}
