// Stand-in for Firebase Authentication's internal attestation checks (not served): holds their shared state; reading
// initMarker loads it.
package firebase.auth.result;

public final class AttestationVerifier {
   public static int initMarker = 0;
}
