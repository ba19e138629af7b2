/*
 * Holds the integrity flag and advice text read from SafetyNet claims.
 */
package firebase.auth.result;

import androidx.annotation.Nullable;

public final class SafetyNetAttestation {
   public boolean basicIntegrity;
   @Nullable
   public String advice;
}
