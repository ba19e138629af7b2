package firebase.auth.result;

/**
 * A phone sign-in that needs the app verified first: the number it is for.
 */
public final class SignInRequest {
   public final String phoneNumber;

   public SignInRequest(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }
}
