package app.viewmodel;

import com.google.firebase.auth.AuthResult;

import com.google.android.gms.tasks.OnSuccessListener;

import lifecycle.ViewModelOwner;

/**
 * When a loading task succeeds, this executes some contextually-dependent code.
 */
public class LoadSuccessListener implements OnSuccessListener {

  /**
   * The view model that receives the result.
   */
  public final AppViewModel owner;

  /**
   * Passed along with the result to the view model.
   */
  public final ViewModelOwner callback;

  /**
   * Constructs a LoadSuccessListener.
   *
   * @param container the view model that receives the result
   *     {@link LoadSuccessListener#owner}
   */
  public LoadSuccessListener(final AppViewModel container,
      final ViewModelOwner on_success) {
    this.owner = container;
    this.callback = on_success;
  }

  /**
   * {@inheritDoc}
   */

  @Override
  public void onSuccess(final Object data) {
    // Data must be an AuthResult, or the cast throws. The stored callback is passed through
    // unchanged.
    this.owner.handleSuccess(this.callback, (AuthResult) data);
  }

}
