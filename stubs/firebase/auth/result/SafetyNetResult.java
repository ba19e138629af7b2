package firebase.auth.result;

/**
 * The app verification a phone sign-in goes on with: a SafetyNet attestation (JWS), or else a
 * reCAPTCHA token.
 */
public final class SafetyNetResult {
   public final String safetyNetToken;
   public final String recaptchaToken;

   public SafetyNetResult(String safetyNetToken, String recaptchaToken) {
      this.safetyNetToken = safetyNetToken;
      this.recaptchaToken = recaptchaToken;
   }
}
