/*
 * A Robolectric test that SerializedPreference.put passes the value through its Serializer and
 * stores the resulting string under its key in the PreferencesStore named "session". The
 * serializer adds a "#" prefix, so 7 is stored as "#7", and deserialize would read it back by
 * dropping the first character.
 */
package preferences;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerializedPreferenceTest {

    @Test
    public void putStoresTheSerializedValue() {
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication(), "session");
        new SerializedPreference<>(store, new Serializer<Integer>() {
            public String serialize(Integer input) { return "#" + input; }
            public Integer deserialize(String input) { return Integer.valueOf(input.substring(1)); }
        }, "count").put(7);
        assertEquals("#7", store.preferences.getString("count", null));
    }
}
