// Stand-in for the Facebook SDK's LoginManager (a sign-in service: plain stand-in). Its login
// screen is not here: a test answers the login request (code 64206) with a result: RESULT_OK with
// extra "access_token" signs in, RESULT_OK with extra "error" fails, anything else is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent().setClassName(activity.getPackageName(), "com.facebook.FacebookActivity"), LOGIN_REQUEST_CODE);
    }

    /**
     * Only this manager's token is dropped here, while the Facebook SDK's logOut also clears the
     * current AccessToken and Profile.
     */
    public void logOut() {
        currentAccessToken = null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    currentAccessToken = new AccessToken(data.getStringExtra("access_token"));
                    callback.onSuccess(new LoginResult(currentAccessToken));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
