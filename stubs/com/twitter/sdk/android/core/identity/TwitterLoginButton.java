// Stand-in for Twitter Kit's TwitterLoginButton (not served; a sign-in service: plain stand-in). Its
// authorize screen is not here: a test answers the request (code 140) with a result: RESULT_OK with
// extras "tk" and "ts" (token, secret; "screen_name", "user_id" optional) signs in, anything else fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Twitter");
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                Activity activity = (Activity) context;
                // This stub starts an activity by class name in the app's own package, while
                // Twitter Kit's button hands authorization to its auth client.
                activity.startActivityForResult(new Intent().setClassName(activity.getPackageName(),
                        "com.twitter.sdk.android.core.identity.OAuthActivity"), TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tk") && data.hasExtra("ts")) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts"));
            callback.success(new Result<>(new TwitterSession(token, data.getLongExtra("user_id", 0L),
                    data.getStringExtra("screen_name")), null));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
