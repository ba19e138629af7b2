/*
 * View model restricted to its library group that only passes the application to BaseViewModel.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.RestrictTo;

import base.BaseViewModel;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AppViewModel extends BaseViewModel {
    public AppViewModel(Application app) {
        super(app);
    }
}
