// Stand-in for Firestore's SQLite document-overlay cache (not served): its serializer's decoder.
package local;

import protos.Overlay;

public class OverlayLoader {
    public final Serializer serializer;

    public OverlayLoader(Serializer serializer) {
        this.serializer = serializer;
    }

    public static class Serializer {
        public final Decoder decoder;

        public Serializer(Decoder decoder) {
            this.decoder = decoder;
        }
    }

    public interface Decoder {
        Object decodeOverlay(Overlay overlay);
    }
}
