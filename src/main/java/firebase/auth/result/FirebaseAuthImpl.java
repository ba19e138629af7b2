/*
 * Subclass of FirebaseAuth that adds nothing and passes the app straight to the superclass
 * constructor.
 */
package firebase.auth.result;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthImpl extends FirebaseAuth {

   public FirebaseAuthImpl(FirebaseApp firebaseApp) {
      super(firebaseApp);
   }
}
