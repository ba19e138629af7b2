/*
 * Holds a map from MultiClassKey to Glide load paths, an atomic slot for one pending key, and a
 * shared Object-to-Object path.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class ConverterRegistry {
    /**
     * Its single decode path has an empty decoder list and a unit transcoder.
     */
    public static final LoadPath<?, ?, ?> EMPTY_CONVERTER = new LoadPath<>(Object.class, Object.class, Object.class,
            Collections.singletonList(
                    new DecodePath<>(Object.class,
                            Object.class, Object.class, Collections.emptyList(),
                            new UnitTranscoder<>(), null)),
            null);

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> converters = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
}
