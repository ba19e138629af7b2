/*
 * Converts values of T to strings and back for storage as preferences.
 */
package preferences;

public interface Serializer<T> {
  String serialize(T input);

  T deserialize(String input);
}
