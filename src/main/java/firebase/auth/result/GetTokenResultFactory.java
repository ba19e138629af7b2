/*
 * Wraps a raw token string in a GetTokenResult, together with the claims map that a_2.b returns
 * for it.
 */
package firebase.auth.result;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzll;
import com.google.firebase.auth.internal.a_2;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.auth.GetTokenResult;

public final class GetTokenResultFactory {
   public static final Logger logger = new Logger("GetTokenResultFactory");

   public static GetTokenResult parseToken(String token) {
      Map<String, Object> claimentsMap;
      try {
         claimentsMap = a_2.b(token);
      } catch (zzll e) {
         logger.e("Error parsing token claims", e, new Object[0]);
         claimentsMap = new HashMap<>();
      }

      return new GetTokenResult(token, claimentsMap);
   }
}
