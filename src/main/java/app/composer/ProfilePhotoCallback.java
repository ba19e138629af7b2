package app.composer;

import db.c_2;
import db.u_2;

import ib.s_2;

import billing.core.w_2;

public class ProfilePhotoCallback extends c_2<s_2> {
    public final com.twitter.sdk.android.tweetcomposer.a_2 composer;

    public ProfilePhotoCallback(com.twitter.sdk.android.tweetcomposer.a_2 composer) {
        this.composer = composer;
    }

    @Override
    public void a(u_2 failure) {
        this.composer.a.setProfilePhotoView(null);
    }

    @Override
    public void b(w_2 success) {
        this.composer.a.setProfilePhotoView((s_2) success.b);
    }


}
