// Stand-in for Cloud Functions' context provider (not served), which asks App Check for a token.
package functions;

public class AppCheckProvider {
}
