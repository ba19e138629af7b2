package app.composer;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import db.c_2;
import db.u_2;
import db.v_2;

import ib.j_2;

import billing.core.w_2;

public class TweetUploadCallback extends c_2<j_2> {
    public final TweetUploadService service;
    public final v_2 session;
    public final String tweetText;
    public TweetUploadCallback(TweetUploadService service, v_2 session, String content) {
        this.service = service;
        this.session = session;
        this.tweetText = content;
    }

    @Override
    public void a(u_2 failure) {
        // The failure goes to the service unchanged.
        this.service.a(failure);
    }

    @Override
    public void b(w_2 success) {
        // Hands the session, the tweet text and field b of the result to the service.
        this.service.b(this.session, this.tweetText, ((j_2)success.b).b);
    }
}
