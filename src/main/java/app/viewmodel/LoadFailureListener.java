package app.viewmodel;

import androidx.annotation.NonNull;

import auth.ApiException;

import base.ViewStateHolder;

import com.google.android.gms.tasks.OnFailureListener;

import state.ViewState;

/**
 * When a loading task fails, this executes some contextually-dependent code.
 */
public class LoadFailureListener implements OnFailureListener {

  /**
   * The view model that handles the failure.
   */
  public final AppViewModel viewModel;

  /**
   * Constructs a LoadFailureListener.
   *
   * @param container the view model that handles the failure
   */
  public LoadFailureListener(final AppViewModel container) {
    this.viewModel = container;
  }

  /**
   * {@inheritDoc}
   */

  @Override
  public void onFailure(@NonNull final Exception e) {
    // An ApiException is passed on through its response, while any other exception becomes a
    // failure view state.
    if (e instanceof ApiException)
      this.viewModel.handleResponse(((ApiException) e).response);
    else {
      // The view model is used through its ViewStateHolder type to reach the state.
      final ViewStateHolder holder = this.viewModel;
      holder.state.setValue(ViewState.forFailure(e));
    }
  }

}
