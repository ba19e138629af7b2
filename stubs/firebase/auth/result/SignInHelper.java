package firebase.auth.result;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The fallback when SafetyNet does not vouch for the app: a reCAPTCHA check, which this build has
 * no service for, so the verification fails.
 */
public class SignInHelper {
   public void signIn(FirebaseAuth firebaseAuth, SignInRequest request, Activity activity, TaskCompletionSource taskCompletionSource) {
      taskCompletionSource.setException(new FirebaseException("App verification failed: no reCAPTCHA verification is available"));
   }
}
