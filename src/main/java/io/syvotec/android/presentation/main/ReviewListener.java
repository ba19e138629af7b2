/*
 * Adds no behaviour to ReviewInfoListener; only the type differs, for the request made on resume.
 */
package io.syvotec.android.presentation.main;

/**
 * The review request made on each resume of the main screen; handled as the first one.
 */
public class ReviewListener extends ReviewInfoListener {

    public ReviewListener(MainActivity activity) {
        super(activity);
    }
}
