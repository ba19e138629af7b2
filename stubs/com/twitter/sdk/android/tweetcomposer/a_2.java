// Stand-in for Twitter Kit's composer controller (not served; package-private there, so under the
// names the app's copies use): a_3 its callbacks, b_2 their implementation.
package com.twitter.sdk.android.tweetcomposer;

public class a_2 {
    /** The composer view. */
    public final ComposerView a;
    final Runnable onFinish;

    public a_2(ComposerView view, Runnable onFinish) {
        this.a = view;
        this.onFinish = onFinish;
        view.j = new b_2(this);
    }

    /** Closes the composer. */
    public void a() {
        onFinish.run();
    }

    public interface a_3 {
        /** A tweet's text is posted. */
        void a(String text);
    }

    public static class b_2 implements a_3 {
        /** The controller that owns these callbacks. */
        public final a_2 this$0;

        public b_2(a_2 controller) {
            this.this$0 = controller;
        }

        @Override
        public void a(String text) {
            // Ignores the text and only closes, while Twitter Kit's callback first starts the
            // tweet upload.
            this$0.a();
        }
    }
}
