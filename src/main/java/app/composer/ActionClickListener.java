/*
 * One click listener that behaves one of two ways, fixed by which constructor built it. Type 0
 * goes through the ComposerView's j field as cast below, and type 1 toggles field d of the
 * target's view between VISIBLE and GONE.
 */
package app.composer;

import android.view.View;

import com.twitter.sdk.android.tweetcomposer.ComposerView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 or 1, and it must stay paired with target, because onClick casts target according to
     * it.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ComposerView composerView = (ComposerView) this.target;
                // closes the composer through the callbacks' owning controller
                ((com.twitter.sdk.android.tweetcomposer.a_2.b_2) composerView.j).this$0.a();
                break;
            default:
                com.twitter.sdk.android.tweetui.a_2 tweetView = (com.twitter.sdk.android.tweetui.a_2) this.target;
                // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE on the click.
                if (tweetView.d.getVisibility() == View.VISIBLE) {
                    tweetView.d.setVisibility(View.GONE);
                } else {
                    tweetView.d.setVisibility(View.VISIBLE);
                }
        }
    }

    public ActionClickListener(ComposerView view) {
        this.type = 0;
        this.target = view;
    }

    public ActionClickListener(com.twitter.sdk.android.tweetui.a_2 tweetView) {
        this.type = 1;
        this.target = tweetView;
    }

}
