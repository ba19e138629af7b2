// Stand-in for Twitter Kit's tweet composer view (not served; internal fields under the names the
// app's copies use).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.User;

public class ComposerView extends LinearLayout {
    /** The composer's callbacks. */
    public a_2.a_3 j;
    final EditText tweetEdit;
    final ImageView avatarView;
    User profilePhotoUser;

    public ComposerView(Context context) {
        super(context);
        tweetEdit = new EditText(context);
        avatarView = new ImageView(context);
        addView(avatarView);
        addView(tweetEdit);
    }

    public String getTweetText() {
        return tweetEdit.getText().toString();
    }

    public void setProfilePhotoView(User user) {
        // Only stores the user; Twitter Kit's view loads the user's profile image into its avatar.
        profilePhotoUser = user;
    }
}
