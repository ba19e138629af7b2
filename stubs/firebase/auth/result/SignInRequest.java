// Stand-in for Firebase Authentication's internal phone sign-in request (not served): a phone sign-in that needs the
// app verified first: the number it is for.
package firebase.auth.result;

public final class SignInRequest {
   public final String phoneNumber;

   public SignInRequest(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }
}
