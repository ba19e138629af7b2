/*
 * Sends the composer's current tweet text to the callback in its j field whenever the text field
 * reports any editor action, the same path ClickHandler takes for type 0.
 */
package app.composer;

import android.view.KeyEvent;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.ComposerView;

public final class ComposerEditorActionListener implements TextView.OnEditorActionListener {
    public final ComposerView composer;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ComposerView composerView = this.composer;
        com.twitter.sdk.android.tweetcomposer.a_2.a_3 composerCallback = composerView.j;
        ((com.twitter.sdk.android.tweetcomposer.a_2.b_2)composerCallback).a(composerView.getTweetText());
        // Returning true marks the action as consumed, so the default editor handling does not
        // run.
        return true;
    }

    public ComposerEditorActionListener(ComposerView composerView) {
        this.composer = composerView;
    }

}
