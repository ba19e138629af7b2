/*
 * Runs on the handler it was posted to and calls navigateNext on the splash activity it holds,
 * keeping that activity referenced until it runs.
 */
package splash;

import io.syvotec.android.presentation.splash.SplashActivity;

/**
 * Posted by the splash with its delay; hands over to the next screen.
 */
public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
