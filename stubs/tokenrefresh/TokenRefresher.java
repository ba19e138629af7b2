// Stand-in for Firebase Authentication's internal TokenRefresher (not served): its logger.
package tokenrefresh;

import com.google.android.gms.common.logging.Logger;

/**
 * Unlike Firebase's TokenRefresher, this stub schedules no refreshes.
 */
public final class TokenRefresher {
    public static final Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");
}
