// Stand-in for Firebase Authentication's failure listener of a token refresh (not served): logs the failure.
package tokenrefresh;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class RefreshFailureListener implements OnFailureListener {
    private final Runnable refresh;

    public RefreshFailureListener(Runnable refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        TokenRefresher.logger.v("Failure to refresh token", e);
    }
}
