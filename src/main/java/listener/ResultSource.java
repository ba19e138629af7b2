/*
 * Lets a Subscriber be registered to receive results, each wrapped in a Provider.
 */
package listener;

import androidx.annotation.NonNull;

import com.google.firebase.inject.Provider;

public interface ResultSource<T> {
  void addSubscriber(@NonNull Subscriber<T> subscriber);

  public interface Subscriber<T> {
    void onResult(Provider<T> result);
  }
}
