/*
 * Turns sign-in outcomes into view states on the inherited LiveData: a success carries the
 * response, and a failure wraps it in an ApiException.
 */
package base;

import android.app.Application;

import auth.ApiException;

import com.google.firebase.auth.AuthResult;

import lifecycle.ViewModelOwner;

import state.ViewState;

/**
 * A sign-in view model: publishes the response once signed in, or a failure that carries it.
 */
public class BaseViewModel extends ViewStateHolder {
    public BaseViewModel(Application app) {
        super(app);
    }

    public void handleSuccess(ViewModelOwner response, AuthResult result) {
        // The AuthResult is not read, so only the response reaches observers. setValue must be
        // called on the main thread.
        state.setValue(ViewState.forSuccess(response));
    }

    public void handleResponse(ViewModelOwner response) {
        state.setValue(ViewState.forFailure(new ApiException(response)));
    }
}
