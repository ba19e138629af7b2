/*
 * Opens the named SharedPreferences file in MODE_PRIVATE, readable only by the calling app, and
 * exposes it.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore implements Store {
  public final SharedPreferences preferences;

  public PreferencesStore(Context context, String name) {
    preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
