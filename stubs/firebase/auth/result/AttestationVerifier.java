package firebase.auth.result;

/**
 * Holds the attestation checks' shared state; reading initMarker loads it.
 */
public final class AttestationVerifier {
   public static int initMarker = 0;
}
