/*
 * Keeps an ordered list of data-class/encoder pairs and finds an encoder for a class by scanning
 * that list.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<RegistryEntry<?>> entries = new ArrayList<>();

    public static final class RegistryEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public RegistryEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    /**
     * Returns the first entry whose class equals the requested class or is a supertype of it, so
     * list order decides. With entries for Object then String, a String lookup gets the Object
     * encoder. Returns null when nothing matches, including when the list is empty.
     */
    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            RegistryEntry<?> entry = entries.get(i);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }
}
