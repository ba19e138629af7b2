/*
 * Checked exception for auth failures, built from a result code and message.
 */
package login;

public class AuthException extends Exception {

    public AuthException(int resultCode, String message, String description) {
        super(message);
    }

}
