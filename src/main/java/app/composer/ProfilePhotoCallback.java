/*
 * Takes the result of a user request and passes the returned User to setProfilePhotoView on the
 * composer's a field, or null on failure, so the view is set in both cases.
 */
package app.composer;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;

import com.twitter.sdk.android.core.models.User;

import com.twitter.sdk.android.core.Result;

public class ProfilePhotoCallback extends Callback<User> {
    public final com.twitter.sdk.android.tweetcomposer.a_2 composer;

    public ProfilePhotoCallback(com.twitter.sdk.android.tweetcomposer.a_2 composer) {
        this.composer = composer;
    }

    @Override
    public void failure(TwitterException failure) {
        this.composer.a.setProfilePhotoView(null);
    }

    @Override
    public void success(Result success) {
        this.composer.a.setProfilePhotoView((User) success.data);
    }


}
