/*
 * Checks a SafetyNet attestation and either completes the sign-in task with the attestation's JWS
 * or falls back to another sign-in path. onSuccess reads the JWS from the response and pulls two
 * claims from the map a_2.b returns for it. The check passes only when the integrity claim is true
 * and no advice is present. Each failure is logged, and the same FirebaseAuth, request, activity
 * and TaskCompletionSource are then handed to SignInHelper.signIn, which is left to complete the
 * task.
 */
package firebase.auth.result;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.a_2;

import java.util.Map;

public final class AttestationSuccessListener implements OnSuccessListener {
   public final SignInHelper signInHelper;
   public final TaskCompletionSource taskCompletionSource;
   public final FirebaseAuth firebaseAuth;
   public final SignInRequest signInRequest;
   public final Activity activity;

   public AttestationSuccessListener(SignInHelper signInHelper, TaskCompletionSource taskCompletionSource, FirebaseAuth firebaseAuth, SignInRequest signInRequest, Activity activity) {
      this.signInHelper = signInHelper;
      this.taskCompletionSource = taskCompletionSource;
      this.firebaseAuth = firebaseAuth;
      this.signInRequest = signInRequest;
      this.activity = activity;
   }

   public final void onSuccess(Object result) {
      SafetyNetApi.AttestationResponse response = (SafetyNetApi.AttestationResponse)result;
      // forces AttestationVerifier class initialization
      int initMarker = AttestationVerifier.initMarker;
      boolean passed = false;
      // A null response or an empty JWS goes straight to the fallback without any parsing.
      if (response != null && !TextUtils.isEmpty(response.getJwsResult())) {
         String jwsResult = response.getJwsResult();
         SafetyNetAttestation attestation;
         if (!TextUtils.isEmpty(jwsResult)) {
            Map<String, Object> claims = a_2.b(jwsResult);
            // A claim of the wrong type throws ClassCastException, which is handled the same way
            // as an unparseable token.
            try {
               attestation = new SafetyNetAttestation();
               Object basicIntegrity = claims.get("basicIntegrity");
               // A missing basicIntegrity claim counts as false, so the check fails.
               attestation.basicIntegrity = basicIntegrity != null && (Boolean)basicIntegrity;
               String advice = (String)claims.get("advice");
               // Missing advice becomes an empty string, so only non-empty advice blocks a pass.
               attestation.advice = advice == null ? "" : advice;
            } catch (ClassCastException e) {
               attestation = null;
            }
         } else {
            attestation = null;
         }

         if (attestation == null) {
            Log.e("a0", "Unable to parse SafetyNet AttestationResponse");
         } else if (!attestation.basicIntegrity) {
            Log.e("a0", "SafetyNet Attestation fails basic integrity.");
         } else if (!TextUtils.isEmpty(attestation.advice)) {
            String message = String.valueOf(attestation.advice);
            if (message.length() != 0) {
               message = "SafetyNet Attestation has advice: \n".concat(message);
            } else {
               message = "SafetyNet Attestation has advice: \n";
            }

            Log.e("a0", message);
         } else {
            passed = true;
         }
      } else {
         Log.e("a0", "No SafetyNet AttestationResponse passed.");
      }

      if (passed) {
         // response is non-null here because passed is set only inside the branch that checked it.
         this.taskCompletionSource.setResult(new SafetyNetResult(response.getJwsResult(), null));
      } else {
         this.signInHelper.signIn(this.firebaseAuth, this.signInRequest, this.activity, this.taskCompletionSource);
      }
   }
}
