// Stand-in for Firebase Authentication's internal app verification result (not served): the verification a phone
// sign-in goes on with: a SafetyNet attestation (JWS), or else a reCAPTCHA token.
package firebase.auth.result;

public final class SafetyNetResult {
   public final String safetyNetToken;
   public final String recaptchaToken;

   public SafetyNetResult(String safetyNetToken, String recaptchaToken) {
      this.safetyNetToken = safetyNetToken;
      this.recaptchaToken = recaptchaToken;
   }
}
