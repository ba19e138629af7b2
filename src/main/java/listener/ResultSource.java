package listener;

import androidx.annotation.NonNull;

/**
 * Source that delivers each Result to every subscriber added through addSubscriber.
 */
public interface ResultSource<T> {
  void addSubscriber(@NonNull Subscriber<T> subscriber);

  public interface Subscriber<T> {
    void onResult(Result<T> result);
  }
}
