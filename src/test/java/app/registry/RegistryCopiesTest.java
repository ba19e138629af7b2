/*
 * Checks that EncoderRegistry matches by assignability: an encoder registered for CharSequence is
 * returned for String, while an Integer lookup finds nothing and gets null. TextEncoder is a
 * do-nothing Glide ResourceEncoder whose only role is to be found.
 */
package app.registry;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RegistryCopiesTest {

    static final class TextEncoder implements ResourceEncoder<CharSequence> {
        @Override
        public EncodeStrategy getEncodeStrategy(Options options) {
            return EncodeStrategy.NONE;
        }

        @Override
        public boolean encode(Resource<CharSequence> data, File file, Options options) {
            return false;
        }
    }

    @Test
    public void aRegistryFindsWhatWasPutInIt() {
        EncoderRegistry encoders = new EncoderRegistry();
        TextEncoder encoder = new TextEncoder();
        // The entry goes straight into the public entries list.
        encoders.entries.add(new EncoderRegistry.RegistryEntry<>(CharSequence.class, encoder));
        assertSame(encoder, encoders.getEncoder(String.class));
        assertNull(encoders.getEncoder(Integer.class));
    }
}
