/*
 * Runnable whose run does nothing; the constructor argument is ignored.
 */
package io.syvotec.android.presentation.main;

public class EmptyRunnable implements Runnable {

    public EmptyRunnable(MainActivity.TokenRefreshTask task) {

    }

    @Override
    public void run() {

    }
}
