package app.registry;

import androidx.collection.ArrayMap;

import decoding.DecoderChain;
import decoding.ResourceFactory;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.ResourceKey;

import transcoding.ResourceList;

public class ConverterRegistry {
    /**
     * This is one shared placeholder chain over Object, built from a single ResourceFactory with
     * an empty list.
     */
    public static final DecoderChain<?, ?, ?> EMPTY_CONVERTER = new DecoderChain<>(Object.class, Object.class, Object.class,
            Collections.singletonList(
                    new ResourceFactory<>(Object.class,
                            Object.class, Object.class, Collections.emptyList(),
                            new ResourceList<>(), null)),
            null);

    /**
     * ArrayMap is not synchronized, so concurrent access needs outside locking.
     */
    public final ArrayMap<ResourceKey, DecoderChain<?, ?, ?>> converters = new ArrayMap<>();
    /**
     * This can be read and swapped without a lock.
     */
    public final AtomicReference<ResourceKey> pendingKey = new AtomicReference<>();
}
