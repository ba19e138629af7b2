// Stand-in for Firebase Authentication's internal reCAPTCHA fallback (not served), used when SafetyNet does not vouch
// for the app: this build has no reCAPTCHA service, so the verification fails.
package firebase.auth.result;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

public class SignInHelper {
   public void signIn(FirebaseAuth firebaseAuth, SignInRequest request, Activity activity, TaskCompletionSource taskCompletionSource) {
      taskCompletionSource.setException(new FirebaseException("App verification failed: no reCAPTCHA verification is available"));
   }
}
