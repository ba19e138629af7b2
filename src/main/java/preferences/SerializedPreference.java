/*
 * Stores a value as the serializer's string under a fixed key.
 */
package preferences;

public class SerializedPreference<T> {
  public final Store store;
  public final Serializer<T> serializer;
  public final String key;

  public SerializedPreference(Store store, Serializer<T> serializer, String key) {
    this.store = store;
    this.serializer = serializer;
    this.key = key;
  }

  /**
   * Needs store to be a PreferencesStore, else ClassCastException; apply() writes asynchronously.
   */
  public void put(T value) {
    ((PreferencesStore)store).preferences.edit().putString(key, serializer.serialize(value)).apply();
  }
}
