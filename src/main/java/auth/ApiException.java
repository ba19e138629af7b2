/*
 * Carries a failed sign-in's response as an exception, so a view state can report the failure and
 * still hold the response.
 */
package auth;

import lifecycle.ViewModelOwner;

/**
 * A sign-in that failed but still carries the response to hand on.
 */
public class ApiException extends Exception {
    public final ViewModelOwner response;

    public ApiException(ViewModelOwner response) {
        this.response = response;
    }
}
